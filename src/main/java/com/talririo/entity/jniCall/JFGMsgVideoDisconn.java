package com.talririo.entity.jniCall;

/**
 * A video stream ended or could not start: code 100 client offline, 101 device offline,
 * 102 video already open, 103 app offline.
 */
public class JFGMsgVideoDisconn {

    public String remote;
    public int code;

    public JFGMsgVideoDisconn() {
    }
}
