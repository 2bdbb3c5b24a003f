/*
 * Data point message made of an id, a version and an optional packed byte payload. Equality and
 * hashing use only id and version, so two messages that differ only in payload are equal and
 * collapse to one entry in a HashSet.
 */
package com.talririo.entity.jniCall;

import java.io.Serializable;
import java.util.Arrays;

public class JFGDPMsg implements Serializable {

    public long id;
    public long version;
    public byte[] packValue;

    public JFGDPMsg(long id, long version) {
        this.id = id;
        this.version = version;
    }

    public JFGDPMsg(long id, long version, byte[] value) {
        this.id = id;
        this.version = version;
        packValue = value;
    }

    /**
     * int ids are widened to long, so JFGDPMsg(5, v) equals JFGDPMsg(5L, v).
     */
    public JFGDPMsg(int id, long version) {
        this.id = (long) id;
        this.version = version;
    }

    public JFGDPMsg(int id, long version, byte[] value) {
        this.id = (long) id;
        this.version = version;
        packValue = value;
    }
    public JFGDPMsg(){}

    @Override
    public String toString() {
        return "JFGDPMsg{" +
                "id=" + id +
                ", version=" + version +
                ", packValue=" + Arrays.toString(packValue) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JFGDPMsg jfgdpMsg = (JFGDPMsg) o;

        if (id != jfgdpMsg.id) return false;
        return version == jfgdpMsg.version;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int; for id 5 and version 0 the result is 31*5 + 0 = 155.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (version ^ (version >>> 32));
        return result;
    }
}
