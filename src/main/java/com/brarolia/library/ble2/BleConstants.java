package com.brarolia.library.ble2;

import java.util.UUID;

/**
 * Constants of the ble2 lock protocol.
 */
class BleConstants {
    /**
     * Client Characteristic Configuration descriptor; writing it enables notifications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * AES key and IV of the handshake (status 25) frames, until the lock's reply hands out the
     * session key.
     */
    public static final byte[] defaultKey = "0123456789abcdef".getBytes();
}
