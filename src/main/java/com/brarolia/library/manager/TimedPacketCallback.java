package com.brarolia.library.manager;

/**
 * Result of a command bounded by a key's validity window.
 */
public interface TimedPacketCallback extends StatusCallback {
}
