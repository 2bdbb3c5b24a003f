/*
 * Subclass of LockProtocolV0 that declares no members of its own.
 */
package com.brarolia.library.ble;

public class NotifyCommand extends LockProtocolV0 {
}
