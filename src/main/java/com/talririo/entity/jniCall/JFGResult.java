package com.talririo.entity.jniCall;

/**
 * Result of an account or device request: event names the request (0 verify SMS, 1 register,
 * 2 login, 3 bind, 4 unbind, 6 reset password, 7 change password), code is 0 on success.
 */
public class JFGResult {

    public int event;
    public int code;

    public JFGResult() {
    }

    public JFGResult(int event, int code) {
        this.event = event;
        this.code = code;
    }
}
