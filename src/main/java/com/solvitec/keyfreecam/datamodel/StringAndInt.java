/*
 * MessagePack record with a string at index 0 and an int at index 1, the reverse of IntAndString.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class StringAndInt extends BaseDataPoint {

    @Index(0)
    public String strValue;

    @Index(1)
    public int intValue;
}
