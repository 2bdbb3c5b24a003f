/*
 * MessagePack record of an int net value at index 0 and an ssid string at index 1.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class InternetType extends BaseDataPoint {

    @Index(0)
    public int net;
    @Index(1)
    public String ssid;

}
