package com.talririo.entity.jniCall;

/**
 * Periodic statistics of a running video stream.
 */
public class JFGMsgVideoRtcp {

    /**
     * Bits per second.
     */
    public int bitRate;
    public int frameRate;
    /**
     * Seconds since the stream started.
     */
    public long timestamp;
    /**
     * Bytes received so far.
     */
    public long videoRecved;

    public JFGMsgVideoRtcp() {
    }
}
