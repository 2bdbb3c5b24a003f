package com.talririo.entity.jniCall;

/**
 * The outcome of storing one data point: ret is 0 on success.
 */
public class JFGDPMsgRet {

    public long id;
    public int ret;

    public JFGDPMsgRet() {
    }
}
