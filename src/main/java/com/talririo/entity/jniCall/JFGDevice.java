package com.talririo.entity.jniCall;

import java.io.Serializable;

/**
 * A device of the account, as the server reports it.
 */
public class JFGDevice implements Serializable {

    public String uuid;
    public String alias;
    public int pid;
    /**
     * The account that shared this device with the current one; "" when it is the account's own.
     */
    public String shareAccount = "";
    public String vid;
    /**
     * Null until the device's state is known.
     */
    public JFGDevBaseValue base;

    public JFGDevice() {
    }
}
