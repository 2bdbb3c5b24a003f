/*
 * MessagePack record of a warning: a long time, then the ints isRecode, files and type, written at
 * indices 0 to 3.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class MsgWarningInfo extends BaseDataPoint {

    @Index(0)
    public long time;

    @Index(1)
    public int isRecode;

    @Index(2)
    public int files;

    @Index(3)
    public int type;

}
