/*
 * MessagePack record with an int at index 0 and a string at index 1, the reverse field order of
 * StringAndInt.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class IntAndString extends BaseDataPoint {

    @Index(0)
    public int intValue;

    @Index(1)
    public String strValue;
}
