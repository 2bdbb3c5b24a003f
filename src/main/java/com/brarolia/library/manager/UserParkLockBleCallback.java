package com.brarolia.library.manager;

/**
 * Result of a user's park lock operation.
 */
public interface UserParkLockBleCallback extends TimedPacketCallback {
}
