/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package com.talririo.entity.jniCall;

public class RobotMsg {

    public RobotMsg() {
    }
}
