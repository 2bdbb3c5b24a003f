/*
 * Holds the descriptor UUID that LockProtocolV0 writes to enable notifications.
 */
package com.brarolia.library.ble;

import java.util.UUID;

/**
 * Uuid utility class.
 */
class GattUuids {
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
