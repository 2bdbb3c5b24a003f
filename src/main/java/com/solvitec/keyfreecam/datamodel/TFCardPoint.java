/*
 * MessagePack record of a boolean card flag and an int error; it does not extend BaseDataPoint, so
 * it has no toBytes.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class TFCardPoint {

    @Index(0)
    public boolean card;
    @Index(1)
    public int error;

}
