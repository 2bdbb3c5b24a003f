/*
 * MessagePack record that pairs a cid string at index 0 with a url string at index 1.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class BellCallGet extends BaseDataPoint {

    @Index(0)
    public String cid;

    @Index(1)
    public String url;

}
