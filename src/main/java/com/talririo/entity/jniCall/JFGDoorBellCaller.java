/*
 * Door bell call record. compareTo compares the other record's time against this one, so sorting
 * puts the newest call first; for example, time 20 sorts before time 10.
 */
package com.talririo.entity.jniCall;

import java.io.Serializable;

public class JFGDoorBellCaller implements Serializable, Comparable<JFGDoorBellCaller> {

    public String cid;// 设备序列号
    public long time; // 时间戳
    public int regionType; // 如果非0，则为超过该regionType的区域
    public boolean isAnswer; // 是否处于通话状态

    public JFGDoorBellCaller(){

    }
    @Override
    public int compareTo(JFGDoorBellCaller o) {
        return Long.compare(o.time, this.time);
    }
}
