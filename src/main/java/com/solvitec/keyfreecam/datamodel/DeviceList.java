/*
 * Serializable wrapper that holds an array of JFGDevice entries, marked as MessagePack index 0.
 */
package com.solvitec.keyfreecam.datamodel;

import com.talririo.entity.jniCall.JFGDevice;

import java.io.Serializable;

import org.msgpack.annotation.Index;

public class DeviceList implements Serializable {
    @Index( 0 )
    public JFGDevice[] devicelist;
}
