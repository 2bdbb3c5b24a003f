/*
 * Builds JfgUdpMsg command packets (fping, ping, server address, language, Wi-Fi credentials, bind
 * code), logs them, and hands their bytes to JfgAppCmd.sendLocalMessage for the given device IP.
 * It also filters the phone's Wi-Fi scan results by SSID prefix to list candidate devices. One
 * lazily created instance holds the Context used for scanning. A JfgException from a send is
 * printed and swallowed, so callers get no signal that a command failed.
 */
package com.talririo.jfgapp.jni;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.util.Log;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.JfgEnum;
import com.talririo.ex.JfgException;
import com.talririo.udpMsgPack.JfgUdpMsg;
import com.talririo.utils.JfgNetUtils;

import java.util.ArrayList;

/**
 * Singleton that sends one-shot UDP commands to devices on the local network through JfgAppCmd.
 * Every command goes to port JfgConstants.UDP_PORT.
 */
public class JfgAppUdpCmd {
    /**
     * Created on the first getInstance call; later calls return it and ignore the Context they
     * pass.
     */
    static JfgAppUdpCmd udp = null;

    String TAG = "UDP";
    private Context ctx;

    Handler handler;

    private JfgAppUdpCmd(Context ctx) {
        this.ctx = ctx;
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance.
        handler = new Handler();
    }

    public static JfgAppUdpCmd getInstance(Context ctx) {
        if (udp == null) {
            udp = new JfgAppUdpCmd(ctx);
        }
        return udp;
    }

    /**
     * The port is narrowed to short for JfgAppCmd; header.toBytes() supplies the packet body.
     */
    private void sendByte(String ip, int port, JfgUdpMsg.UdpHeader header) {
        try {
            JfgAppCmd.getInstance().sendLocalMessage(ip, (short) port, header.toBytes());
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    private void print(String str) {
        Log.i(TAG, "print: " + str);
    }

    /**
     * Case-sensitive prefix match of the SSID against the type's name.
     */
    private boolean verifySSID(JfgEnum.DeviceSSIDType type, String ssid) {
        return ssid.startsWith(type.getName());
    }

    private boolean verifySSID(String startstr, String ssid) {
        return ssid.startsWith(startstr);
    }


    /**
     * 扫描到的wifi列表
     */

    public ArrayList<String> getDeviceList(JfgEnum.DeviceSSIDType type) {
        // A null scan list yields an empty result rather than null.
        ArrayList<ScanResult> list = JfgNetUtils.getInstance(ctx).getScanResult();
        ArrayList<String> wifiResult = new ArrayList<>();

        if (list != null) {
            for (ScanResult result : list) {
                // Double quotes are stripped so the prefix check compares the bare network name.
                String ssid = result.SSID.replace("\"", "");
                if (verifySSID(type, ssid)) {
                    wifiResult.add(ssid);
                }
            }
        }
        return wifiResult;
    }

    public ArrayList<String> getDeviceList() {
        ArrayList<ScanResult> list = JfgNetUtils.getInstance(ctx).getScanResult();
        ArrayList<String> wifiResult = new ArrayList<>();

        if (list != null && list.size() != 0) {
            for (ScanResult result : list) {
                String ssid = result.SSID.replace("\"", "");
                // Same filtering as the typed overload, but with the fixed prefix "DOG".
                if (verifySSID("DOG", ssid)) {
                    wifiResult.add(ssid);
                }
            }
        }
        return wifiResult;
    }

    /**
     * 探测局域网
     */
    public void fping(String ip) {
        JfgUdpMsg.FPing f = new JfgUdpMsg.FPing();
        sendByte(ip, JfgConstants.UDP_PORT, f);
        print(f.cmd + " " + ip + ":" + JfgConstants.UDP_PORT);
    }

    /**
     * 探测是否激活
     */
    public void ping(String ip) {
        JfgUdpMsg.Ping ping = new JfgUdpMsg.Ping();
        sendByte(ip, JfgConstants.UDP_PORT, ping);
        print(ping.cmd + " " + ip + ":" + JfgConstants.UDP_PORT);
    }


    /**
     * 设置服务器地址
     */
    public void setServerAddress(String ip, String cid, String mac) {
        // ADDR is split as "host:port": str[0] is the host and str[1] is parsed as an integer. For
        // example, "h:443" gives host "h" and 443. A value without a colon or with a non-numeric
        // port throws before anything is sent.
        String[] str = JfgConstants.ADDR.split(":");
        JfgUdpMsg.SetServer server = new JfgUdpMsg.SetServer(cid, mac, str[0], Integer.valueOf(str[1]), 80);
        print(server.toString());
        sendByte(ip, JfgConstants.UDP_PORT, server);
    }


    /**
     * 设置语言
     */
    public void setLanguage(String ip, String cid, String mac) {
        // The language value is always 0 here.
        JfgUdpMsg.SetLanguage set = new JfgUdpMsg.SetLanguage(cid, mac, 0);
        print(set.toString());
        sendByte(ip, JfgConstants.UDP_PORT, set);
    }

    /**
     * 设置WiFi配置
     */
    public void setWifiCfg(String ip, String cid, String mac, String ssid, String pwd) {
        JfgUdpMsg.DoSetWifi wifi = new JfgUdpMsg.DoSetWifi(cid, mac, ssid, pwd);
        print(wifi.toString());
        sendByte(ip, JfgConstants.UDP_PORT, wifi);
    }


    /**
     * 设置绑定码
     */
    public void setBindCode(String ip, String cid, String mac, String bindCode) {
        JfgUdpMsg.FBindDeviceCode code = new JfgUdpMsg.FBindDeviceCode(cid, mac, bindCode);
        print(code.toString());
        sendByte(ip, JfgConstants.UDP_PORT, code);
    }


}
