/*
 * MessagePack record of an alarm window, with begin_time, end_time and week written at indices 0,
 * 1 and 2.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class AlarmTimeInt extends  BaseDataPoint {
    @Index(0)
    public int begin_time;

    @Index(1)
    public int end_time;
    @Index(2)
    public int week;



}
