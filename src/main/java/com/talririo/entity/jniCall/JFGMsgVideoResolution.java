/*
 * Holds a video frame size as two ints, both 0 until set.
 */
package com.talririo.entity.jniCall;

public class JFGMsgVideoResolution {

    public int width;
    public int height;

    public JFGMsgVideoResolution() {
    }
}
