/*
 * Record of an int ret, a cid and an account string, written at indices 0, 1 and 2.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;

public class ShareBack extends BaseDataPoint {

    @Index(0)
    public int ret;

    @Index(1)
    public String cid;

    @Index(2)
    public String account;

}
