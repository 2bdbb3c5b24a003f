package com.talririo.entity;

import com.talririo.entity.jniCall.JFGDPMsg;

import java.util.ArrayList;

/**
 * Events that the app's SDK callback posts on the EventBus for its screens.
 */
public class JfgEvent {

    /**
     * A message from a device on the local network.
     */
    public static class LocalMsg {
        public String ip;
        public int port;
        public byte[] data;

        public LocalMsg(String ip, int port, byte[] data) {
            this.ip = ip;
            this.port = port;
            this.data = data;
        }

        @Override
        public String toString() {
            return "LocalMsg{ip=" + ip + ", port=" + port + ", length=" + (data == null ? 0 : data.length) + "}";
        }
    }

    public static class OnLineState {
        public boolean online;

        public OnLineState(boolean online) {
            this.online = online;
        }
    }

    public static class RobotoSetDataRsp {
        public long seq;

        public RobotoSetDataRsp(long seq) {
            this.seq = seq;
        }
    }

    /**
     * Data points a device pushed (fromDev) or another client changed.
     */
    public static class RobotoSyncData {
        public boolean fromDev;
        public String identity;
        public ArrayList<JFGDPMsg> list;

        public RobotoSyncData(boolean fromDev, String identity, ArrayList<JFGDPMsg> list) {
            this.fromDev = fromDev;
            this.identity = identity;
            this.list = list;
        }
    }

    /**
     * error is 0 when the code was sent; token then names the code in the calls that check it.
     */
    public static class SmsCodeResult {
        public int error;
        public String token;

        public SmsCodeResult(int error, String token) {
            this.error = error;
            this.token = token;
        }
    }

    public static class DelDpResult {
        public long seq;
        public int ret;

        public DelDpResult(long seq, int ret) {
            this.seq = seq;
            this.ret = ret;
        }
    }
}
