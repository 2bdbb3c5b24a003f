package com.talririo.udpMsgPack;

import com.talririo.utils.JfgMsgPackUtils;

import org.msgpack.annotation.Message;

import java.io.IOException;

/**
 * Messages exchanged with a camera on the local network, msgpack-packed. Every message starts
 * with its cmd, so a reply can be unpacked as a UdpHeader first to see what it is.
 */
public class JfgUdpMsg {

    @Message
    public static class UdpHeader {
        public String cmd;

        public UdpHeader() {
        }

        public UdpHeader(String cmd) {
            this.cmd = cmd;
        }

        public byte[] toBytes() {
            try {
                return JfgMsgPackUtils.pack(this);
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
    }

    /**
     * Asks a camera that is not yet bound for its id.
     */
    @Message
    public static class Ping extends UdpHeader {
        public Ping() {
            super("ping");
        }
    }

    @Message
    public static class PingAck extends UdpHeader {
        public String cid;

        public PingAck() {
            super("ping_ack");
        }
    }

    /**
     * Asks every camera on the network for its id, mac and version.
     */
    @Message
    public static class FPing extends UdpHeader {
        public FPing() {
            super("f_ping");
        }
    }

    @Message
    public static class FPingAck extends UdpHeader {
        public String cid;
        public String mac;
        public String version;

        public FPingAck() {
            super("f_ping_ack");
        }
    }

    /**
     * Commands to one camera, named by its cid and mac.
     */
    @Message
    public static class DevCmd extends UdpHeader {
        public String cid;
        public String mac;

        public DevCmd() {
        }

        DevCmd(String cmd, String cid, String mac) {
            super(cmd);
            this.cid = cid;
            this.mac = mac;
        }

        @Override
        public String toString() {
            return cmd + " cid:" + cid + " mac:" + mac;
        }
    }

    /**
     * The cloud server the camera is to connect to.
     */
    @Message
    public static class SetServer extends DevCmd {
        public String server;
        public int port;
        public int webPort;

        public SetServer() {
        }

        public SetServer(String cid, String mac, String server, int port, int webPort) {
            super("set_server", cid, mac);
            this.server = server;
            this.port = port;
            this.webPort = webPort;
        }

        @Override
        public String toString() {
            return super.toString() + " server:" + server + ":" + port + " web port:" + webPort;
        }
    }

    @Message
    public static class SetLanguage extends DevCmd {
        public int language;

        public SetLanguage() {
        }

        public SetLanguage(String cid, String mac, int language) {
            super("set_language", cid, mac);
            this.language = language;
        }

        @Override
        public String toString() {
            return super.toString() + " language:" + language;
        }
    }

    /**
     * The home Wi-Fi the camera is to join; it answers "do_set_wifi_ack".
     */
    @Message
    public static class DoSetWifi extends DevCmd {
        public String ssid;
        public String pwd;

        public DoSetWifi() {
        }

        public DoSetWifi(String cid, String mac, String ssid, String pwd) {
            super("do_set_wifi", cid, mac);
            this.ssid = ssid;
            this.pwd = pwd;
        }

        @Override
        public String toString() {
            return super.toString() + " ssid:" + ssid;
        }
    }

    /**
     * The code the account's bind request must carry for this camera.
     */
    @Message
    public static class FBindDeviceCode extends DevCmd {
        public String bindCode;

        public FBindDeviceCode() {
        }

        public FBindDeviceCode(String cid, String mac, String bindCode) {
            super("f_bind_device_code", cid, mac);
            this.bindCode = bindCode;
        }

        @Override
        public String toString() {
            return super.toString() + " bind code:" + bindCode;
        }
    }
}
