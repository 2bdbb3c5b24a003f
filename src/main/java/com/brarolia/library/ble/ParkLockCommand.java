/*
 * Subclass of LockProtocolV0 that adds no fields or methods.
 */
package com.brarolia.library.ble;

public class ParkLockCommand extends LockProtocolV0 {

}
