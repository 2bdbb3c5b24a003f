/*
 * MessagePack record of a cid, a boolean share flag and an account string, at indices 0 to 2.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Sharedevices extends BaseDataPoint {

    @Index(0)
    public String cid;

    @Index(1)
    public boolean isShare;

    @Index(2)
    public String account;

}
