package com.brarolia.library.manager;

/**
 * Result of a lock command: state 0 or a negative code, and the battery or status byte.
 */
public interface PacketCallback {
    void onResult(int state, int battery);
}
