/*
 * MessagePack record of storage state: total and used storage as longs, then an int sdcard_error
 * and a boolean flag, at indices 0 to 3.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class SdCardpoint extends BaseDataPoint {

    @Index(0)
    public long storage;

    @Index(1)
    public long storage_used;

    @Index(2)
    public int sdcard_error;

    @Index(3)
    public boolean sdcard_get;
}
