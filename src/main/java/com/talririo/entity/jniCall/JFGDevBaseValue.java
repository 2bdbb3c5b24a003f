/*
 * A serializable holder of a device's network name, charging flag and battery level, filled field
 * by field.
 */
package com.talririo.entity.jniCall;

import java.io.Serializable;

public class JFGDevBaseValue implements Serializable {

    /**
     * 0 offline, 1 online through Wi-Fi.
     */
    public int netType;
    public String netName;
    public boolean charging;
    public int battery;

    public JFGDevBaseValue() {
    }
}
