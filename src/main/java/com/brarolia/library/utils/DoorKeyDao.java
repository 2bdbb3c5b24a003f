/*
 * Defines door-key storage operations, with keys looked up by user plus lock MAC or room;
 * DoorKeyStore implements it over SQLCipher.
 */
package com.brarolia.library.utils;

import com.brarolia.library.module.DoorKey;

import java.util.ArrayList;

public interface DoorKeyDao {
    long insert(DoorKey key);

    int deleteByUserAndMac(String userId, String lockMac);

    int update(DoorKey key);

    ArrayList<DoorKey> queryByUserId(String userId);

    DoorKey queryByUserAndMac(String userId, String lockMac);

    boolean existsByUserAndMac(String userId, String lockMac);

    boolean existsByUserAndRoom(String userId, String roomId);
}
