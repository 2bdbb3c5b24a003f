/*
 * Wraps the Android connectivity, telephony and Wi-Fi system services behind one lazily created
 * instance that keeps the first Context it is given. Network queries start at getNetType, which
 * returns the active ConnectivityManager type; getJfgNetType then maps that type, and mobile
 * subtypes, to the JFG_NET_* codes. Wi-Fi setup builds a configuration with createWifiConfig, then
 * adds, enables and reconnects it through connect2Wifi. When a saved configuration for the SSID
 * already exists, connect2Wifi reuses it instead. Most Wi-Fi getters read the current WifiInfo and
 * return an empty string or -1 when that lookup throws.
 */
package com.talririo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JfgNetUtils {
    /**
     * Codes returned by getJfgNetType; the mobile values come from getNetworkClassByType.
     */
    public static final int JFG_NET_OFFLINE = 0;
    public static final int JFG_NET_WIFI = 1;
    public static final int JFG_NET_2G = 2;
    public static final int JFG_NET_3G = 3;
    public static final int JFG_NET_4G = 4;
    public static final int JFG_NET_5G = 5;
    /**
     * Sentinel for "no active network"; it is also a case label in getNetworkClassByType.
     */
    private final int NETWORK_TYPE_UNAVAILABLE = -1;
    private final int NETWORK_CLASS_UNAVAILABLE = -1;

    private static JfgNetUtils instance;

    public Context ctx;

    private JfgNetUtils(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Only the first call creates the instance, so a Context passed on later calls is ignored and
     * the first one stays referenced from the static field.
     */
    public static JfgNetUtils getInstance(Context ctx) {
        if (instance == null) {
            instance = new JfgNetUtils(ctx);
        }
        return instance;
    }

    /**
     * 获取当前的网络接入点类型
     *
     * @return
     */
    public int getNetType() {
        ConnectivityManager connectMgr = getConnectivityManager();
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // Returns a ConnectivityManager.TYPE_* value, or -1 when there is no active network.
        return (info != null ? info.getType() : NETWORK_TYPE_UNAVAILABLE);
    }

    /**
     * 获取当前的网络接入大类型
     *
     * @return
     */
    public int getJfgNetType() {
        // Example: mobile on LTE gives 4 and Wi-Fi gives 1; Ethernet, or no network at all, falls
        // to the default and gives 0.
        switch (getNetType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileNetWorkType();
            case ConnectivityManager.TYPE_WIFI:
                return JFG_NET_WIFI;
            default:
                return JFG_NET_OFFLINE;
        }
    }

    public String getNetName() {
        int type = getNetType();
        // Any active network other than Wi-Fi, not only mobile, reports the carrier name.
        if (type == NETWORK_TYPE_UNAVAILABLE) {
            return "offLine";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return getSSID();
        } else {
            return getSimName();
        }
    }

    // 打开/关闭 数据连接
    public void setMobileDataEnabled(boolean enable) {
        ConnectivityManager cm = getConnectivityManager();
        try {
            // The method is looked up by reflection on the runtime ConnectivityManager class; if
            // it is missing or the call is refused, the exception is only printed and nothing
            // changes.
            Method m = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            m.invoke(cm, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @return
     * @brief 获得SIM卡的名称
     */
    public String getSimName() {
        return this.getTelephonyManager().getNetworkOperatorName();
    }

    /**
     * @return
     * @brief 检测是否存在sim卡
     */
    public boolean checkimCard() {
        // True only for SIM_STATE_READY; an absent, locked or not-yet-ready SIM gives false.
        return this.getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    // 连接状态
    public final int IS_OPENING = 1;
    public final int IS_CLOSING = 2;
    public final int IS_OPENED = 3;
    public final int IS_CLOSED = 4;

    /**
     * 返回Sim卡的Transient state
     *
     * @return
     */
    public int getSimState() {
        // Returns 1 when the SIM is ready and 0 otherwise.
        if (checkimCard())
            return 1;
        else
            return 0;
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Collapses a TelephonyManager.NETWORK_TYPE_* subtype into 2, 3 or 4, or -1 for the
     * unavailable sentinel.
     */
    private int getNetworkClassByType(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:


                return JFG_NET_3G;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return JFG_NET_2G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return JFG_NET_4G;

            // Any unlisted subtype, such as NETWORK_TYPE_UNKNOWN, yields 0; getJfgNetType passes
            // this on, and it has the same value as JFG_NET_OFFLINE.
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * @return
     * @brief 获取移动网络类型
     */
    public int getMobileNetWorkType() {
        return getNetworkClassByType(this.getTelephonyManager().getNetworkType());
    }

    public boolean isFastMobileData(Context context) {
        // Only 3G and 4G count as fast; 2G, unknown subtypes (0) and -1 all return false.
        switch (getMobileNetWorkType()) {
            case JFG_NET_3G:
            case JFG_NET_4G:
                return true;
            case JFG_NET_2G:
            default:
                return false;
        }
    }

    public WifiManager getWifiManager() {
        return (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @Description 打开Wifi
     */
    public void openWifi() {
        getWifiManager().setWifiEnabled(true);

    }

    /**
     * 关闭Wifi
     */
    public void closeWifi() {
        getWifiManager().setWifiEnabled(false);
    }

    /**
     * @return
     * @Description 获取Wifi状态
     */
    public int getWifitate() {
        // Translates WifiManager.WIFI_STATE_* into the IS_* codes; WIFI_STATE_UNKNOWN or any other
        // value gives -1.
        int tag = getWifiManager().getWifiState();
        switch (tag) {
            case WifiManager.WIFI_STATE_DISABLED:
                tag = IS_CLOSED;
                break;

            case WifiManager.WIFI_STATE_DISABLING:
                tag = IS_CLOSING;
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                tag = IS_OPENED;
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                tag = IS_OPENING;
                break;

            default:
                tag = -1;
                break;
        }
        return tag;

    }

    /**
     * 扫描WIFI热点
     *
     * @return
     */
    public ArrayList<ScanResult> getScanResult() {        // 扫描所有wifi热点
        WifiManager wm = getWifiManager();
        // Wi-Fi is switched on if needed, followed by a 300 ms pause before the scan request.
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
            SystemClock.sleep(300);
        }
        wm.startScan();
        // startScan only requests a scan; after this 100 ms pause, getScanResults returns whatever
        // results the system holds at that moment.
        SystemClock.sleep(100);
        ArrayList<ScanResult> wifiResult = (ArrayList<ScanResult>) wm.getScanResults();
        return wifiResult;
    }

    /**
     * 获取wifi热点的下标
     *
     * @param netName 热点名字
     * @return id
     */
    public int getTagWifiId(String netName) {

        // Each call runs a new scan, including its pauses. The result is a position in that scan
        // list, not a network id, and -1 when no entry matches. Scan SSIDs are compared against
        // the bare, unquoted name.
        ArrayList<ScanResult> list = getScanResult();
        if (list != null) {
            ScanResult tag;
            for (int i = 0; i < list.size(); i++) {
                tag = list.get(i);
                if (tag.SSID.equals(netName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 断开
     */
    public void disconnectWifi() {
        // netId is -1 when the WifiInfo lookup throws. The network is disabled before
        // disconnecting so that the system does not pick it again on its own.
        int netId = getNetworkId();
        WifiManager wm = getWifiManager();
        wm.disableNetwork(netId);
        wm.disconnect();
    }

    /**
     * Within this class only NETWORK_CLASS_UNKNOWN is read, as the fallback value of
     * getNetworkClassByType.
     */
    public final int NETWORK_CLASS_UNKNOWN = 0;
    public final int NETWORK_CLASS_2_G = 2;
    public final int NETWORK_CLASS_3_G = 3;
    public final int NETWORK_CLASS_4_G = 4;

    /**
     * Security type codes accepted by createWifiConfig.
     */
    public final int JFG_WIFI_OPEN = 0;
    public final int JFG_WIFI_WEP = 1;
    public final int JFG_WIFI_WPA = 2;
    public final int JFG_WIFI_WPA2 = 3;

    /**
     * @param SSID     wifi 名字
     * @param Password wifi 密码
     * @param type     参见 JFG_WIFI_*
     * @return
     * @Description 生成 WifiConfiguration
     */
    public WifiConfiguration createWifiConfig(String SSID, String Password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        //Expend SSID
        config.SSID = "\"" + SSID + "\"";

        // A type outside 0–3 leaves only the SSID set, with no key management chosen.
        switch (type) {
            case JFG_WIFI_OPEN:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case JFG_WIFI_WEP:
                //hex|ASCII
                int length = Password.length();
                // A WEP key of 10, 26 or 58 hex digits is stored raw as hex. Any other key is
                // wrapped in double quotes as an ASCII key; for example, a 5-character key gets
                // quotes.
                if ((length == 10 || length == 26 || length == 58) && Password.matches("[0-9A-Fa-f]*")) {
                    config.wepKeys[0] = Password;
                } else {
                    config.wepKeys[0] = "\"" + Password + "\"";
                }
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // Slot 0 holds the key just set and is the one used for transmit.
                config.wepTxKeyIndex = 0;
                break;

            case JFG_WIFI_WPA:
            case JFG_WIFI_WPA2:
                // Exactly 64 hex digits is taken as a raw pre-shared key; any other password is
                // quoted as a passphrase. WPA and WPA2 get identical settings here.
                if (Password.matches("[0-9A-Fa-f]{64}")) {
                    //Hex password
                    config.preSharedKey = Password;
                } else {
                    //ASCII
                    config.preSharedKey = "\"" + Password + "\"";
                }
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
        }
        return config;
    }

    /**
     * 连接wifi
     *
     * @param config
     * @return
     */
    public boolean connect2Wifi(WifiConfiguration config) {
        WifiManager wm = getWifiManager();
        wm.saveConfiguration();
        int retry = 0;
        // 添加网络失败时重试，每次多等待100毫秒，最多15次
        while (true) {
            // Sleeps 0, 100, 200 … ms before attempts 1, 2, 3 …. If all 15 attempts fail, the
            // pauses add up to 10.5 s and networkId is left at -1.
            SystemClock.sleep(100 * retry);
            retry++;
            removeWifiConfigurated(config.SSID);
            config.networkId = wm.addNetwork(config);
            Log.i("JfgNetUtils", "addNetwork " + retry + " times!");
            // Stops on the first id other than -1, or after the 15th attempt.
            if (config.networkId != -1 || retry >= 15) {
                break;
            }
        }

        wm.saveConfiguration();
        // Disconnecting first, then calling enableNetwork with disableOthers set to true, leaves
        // this network as the one that reconnect joins.
        wm.disconnect();
        boolean enable = wm.enableNetwork(config.networkId, true);
        boolean connect = wm.reconnect();
        Log.i("JfgNetUtils", "connect2Wifi: " + config.SSID + ", networkId:" + config.networkId + ", enable:" + enable + ", connect:" + connect);
        // Returns only whether reconnect was accepted, not whether the network associated; enable
        // is only logged.
        return connect;
    }

    /**
     * 连接wifi
     *
     * @param pos
     * @return
     */
    public boolean connect2Wifi(int pos) {
        // pos is passed to enableNetwork as a saved network id, not as a scan index.
        WifiManager wm = getWifiManager();
        wm.disconnect();
        wm.enableNetwork(pos, true);
        boolean connect = wm.reconnect();
        return connect;
    }

    /**
     * 连接到Wifi
     *
     * @param ssid 热点名称
     * @param pwd  热点密码
     * @param type 参见 JFG_WIFI_*
     * @return 连接结果
     */
    public boolean connect2Wifi(String ssid, String pwd, int type) {
        // Looks up the saved configuration whose SSID equals the quoted ssid, without removing it.
        // When one is found, its networkId is reused and pwd and type are ignored.
        WifiConfiguration cfg = removeWifiConfigurated(ssid);
        if (cfg != null) {
            Log.e("JfgNetUtils", "connect2Wifi: " + cfg);
            return connect2Wifi(cfg.networkId);
        } else {
            Log.e("JfgNetUtils", "connect2Wifi: new cfg.");
            return connect2Wifi(createWifiConfig(ssid, pwd, type));
        }
    }

    public boolean getWifiConnectState() {
        // True whenever getConnectionInfo returns an object; the SSID and connection state are not
        // inspected.
        return getWifiInfo() != null;
    }

    /**
     * 获取SSID
     *
     * @return
     */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        String ssidStr = "";

        // 获取连接的wifi对象
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            // 去掉SSID两端的引号
            try {
                // Quotes are stripped; a null SSID throws inside the try and yields an empty
                // string.
                ssidStr = connectionInfo.getSSID().replace("\"", "");
            } catch (Exception e) {
                ssidStr = "";
            }
        }
        return ssidStr;
    }

    public int getNetworkId() {
        try {
            // Returns -1 when there is no WifiInfo or the call throws.
            return getWifiInfo().getNetworkId();
        } catch (Exception e) {
            return -1;
        }
    }

    public String getIPAddress() {
        //取出IP地址
        int ip = getWifiInfo().getIpAddress();
        String strIp = formatIPAddress(ip);
        return strIp;
    }

    /**
     * The int holds the address low byte first, and each step masks and shifts one byte out.
     * Example: 0x0101A8C0 gives 192, 168, 1, 1. The last mask, 0xFFFFFFFFL, clears the sign bits
     * that a negative int gains when widened to long.
     */
    private static String formatIPAddress(long longIP) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((longIP & 0x000000FF)));
        sb.append(".");
        sb.append(String.valueOf(((longIP & 0x0000FFFF) >>> 8)));
        sb.append(".");
        sb.append(String.valueOf(((longIP & 0x00FFFFFF) >>> 16)));
        sb.append(".");
        sb.append(String.valueOf(((longIP & 0xFFFFFFFFL) >>> 24)));
        return sb.toString();
    }

    public String getWayIpAddress() {
        //取出网关地址
        WifiManager wm = getWifiManager();
        DhcpInfo dhcpinfo = wm.getDhcpInfo();
        // gateway uses the same low-byte-first layout as the IP address.
        return formatIPAddress(dhcpinfo.gateway);
    }

    public String getMacAddress() {
        try {
            // Returns an empty string when the lookup throws; otherwise returns whatever the
            // platform reports.
            return getWifiInfo().getMacAddress();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取当前连接热点
     *
     * @return 当前连接热点的BSSID
     */
    public String getBSSID() {
        String bssid = "";
        try {
            // The empty default remains only if the lookup throws; a null BSSID from the platform
            // is returned as null.
            bssid = getWifiInfo().getBSSID();
        } catch (Exception e) {

        }
        return bssid;
    }

    public WifiInfo getWifiInfo() {
        return getWifiManager().getConnectionInfo();
    }

    public List<WifiConfiguration> getConfiguration() {
        return getWifiManager().getConfiguredNetworks();
    }

    public boolean connectConfiguratedWifi(String wifi_SSID) {
        boolean bool = true;
        WifiManager wm = getWifiManager();
        // This is a substring match on the current SSID, so being on "Home2" counts as already
        // connected for "Home". Otherwise the SSID must be both saved and seen in a new scan. The
        // result of enableNetwork is not checked.
        if (!(getSSID().contains(wifi_SSID))) {
            int id = getWifiConfigurated(wifi_SSID);
            if (id != -1) {
                if (getTagWifiId(wifi_SSID) != -1) {
                    wm.enableNetwork(id, true);
                } else {
                    bool = false;
                }
            } else {
                bool = false;
            }
        }
        return bool;
    }

    public int getWifiConfigurated(String wifi_SSID) {
        List<WifiConfiguration> list = getConfiguration();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                // Saved SSIDs are stored quoted, so the bare name is wrapped before comparing, and
                // the first match wins.
                if (list.get(j).SSID.equals("\"" + wifi_SSID + "\"")) {
                    return list.get(j).networkId;
                }
            }
        }
        return -1;

    }

    /**
     * Returns the first saved configuration for the SSID, or null; the list itself is not changed.
     */
    public WifiConfiguration removeWifiConfigurated(String ssid) {
        List<WifiConfiguration> list = getConfiguration();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).SSID.equals("\"" + ssid + "\"")) {
                    return list.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Removes every non-null saved Wi-Fi network, then persists the change; a null or empty list
     * returns early.
     */
    public void cleanWifi() {
        WifiManager wm = getWifiManager();
        List<WifiConfiguration> list = wm.getConfiguredNetworks();
        if (list == null || list.size() == 0) {
            return;
        }
        for (WifiConfiguration exist : list) {
            if (exist != null) {
                wm.removeNetwork(exist.networkId);
            }
        }
        wm.saveConfiguration();
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // isAvailable reports that a connection is possible, not that one is established;
                // a null context or no active network gives false.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
