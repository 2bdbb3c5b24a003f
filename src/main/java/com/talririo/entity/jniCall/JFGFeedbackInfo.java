/*
 * Feedback entry made of a time and a message text. Two entries are equal when their times match
 * and their messages are equal or both null. hashCode uses 0 for a null message, which keeps it
 * consistent with equals.
 */
package com.talririo.entity.jniCall;

import java.io.Serializable;

/**
 * 意见反馈
 */

public class JFGFeedbackInfo implements Serializable {

    public long time; // 时间1466470437
    public String msg; // 意见 或者留言msg

    public JFGFeedbackInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JFGFeedbackInfo that = (JFGFeedbackInfo) o;

        if (time != that.time) return false;
        return msg != null ? msg.equals(that.msg) : that.msg == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        return result;
    }
}
