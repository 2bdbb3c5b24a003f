/*
 * Record with a long sequence number at index 0 and a list of JFGDPMsgRet entries at index 1.
 */
package com.solvitec.keyfreecam.datamodel;

import com.talririo.entity.jniCall.JFGDPMsgRet;

import java.util.ArrayList;

import org.msgpack.annotation.Index;

public class SetBack extends BaseDataPoint {

    @Index(0)
    public long seq;

    @Index(1)
    public ArrayList<JFGDPMsgRet> dataList;

}
