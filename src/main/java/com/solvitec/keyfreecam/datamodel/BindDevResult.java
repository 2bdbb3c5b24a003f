/*
 * Record of an int result at index 0 and a cid string at index 1, serialized through
 * BaseDataPoint.toBytes.
 */
package com.solvitec.keyfreecam.datamodel;

import org.msgpack.annotation.Index;

public class BindDevResult extends BaseDataPoint {
    @Index(0)
    public int    intResult  ;
    @Index(1)
    public String strCid    ;
}
