/*
 * Persists a user id, a password, a token, a phone number and per-device auto-unlock flags in the
 * app's default SharedPreferences through one lazily created shared instance. Every setter writes
 * through the single editor made in the constructor and calls commit at once, so the value is on
 * disk when the setter returns. Getters fall back to an empty string, or to false for auto-unlock,
 * when a key was never written.
 */
package com.solvitec.keyfreecam.edenkey.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class LocalUserInfo {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext;

    private static LocalUserInfo instance;

    private LocalUserInfo(Context appcontext) {
        this.mContext = appcontext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appcontext);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * The first caller's Context is the one kept; once the instance exists, later arguments are
     * ignored.
     */
    public static LocalUserInfo getInstance(Context mContext) {
        if (instance == null) {
            instance = new LocalUserInfo(mContext);
        }
        return instance;
    }

    private String UID = "UID";
    private String PASSWORD = "PASSWORD";
    private String EXTRA_ATO = "ATO";
    private String PHONE = "PHONE";
    private String TOKEN = "TOKEN";

    private boolean DEFAULT_AUTO_UNLOCK = false;


    public String getUid() {
        return mSharedPreferences.getString(UID, "");
    }

    public void setUid(String uid) {
        mEditor.putString(UID, uid);
        mEditor.commit();
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, "");
    }

    /**
     * Stores what EncryptUtil.makeMD5 returns for pwd, so getPassword hands back that derived
     * string rather than the text passed in.
     */
    public void setPassword(String pwd) {
        pwd = EncryptUtil.makeMD5(pwd);
        mEditor.putString(PASSWORD, pwd);
        mEditor.commit();
    }

    public String getToken() {
        return mSharedPreferences.getString(TOKEN, "");
    }

    public void setToken(String token) {
        mEditor.putString(TOKEN, token);
        mEditor.commit();
    }

    public String getUserPhone() {
        return mSharedPreferences.getString(PHONE, "");
    }

    public void setUserPhone(String phone) {
        mEditor.putString(PHONE, phone);
        mEditor.commit();
    }

    /**
     * 根据mac地址设置是否自动开锁
     *
     * @param mac          保存mac地址的key
     * @param autoUnlock 对应mac地址自动开锁的状态保存
     */
    public void setAutoUnlockByMac(String mac, boolean autoUnlock) {
        if (!TextUtils.isEmpty(mac)) {
            // The key is the mac string with ATO appended, e.g. mac "AA:BB" is stored under
            // "AA:BBATO"; an empty or null mac writes nothing.
            mEditor.putBoolean(mac + EXTRA_ATO, autoUnlock);
            mEditor.commit();
        }
    }

    /**
     * 根据mac地址获取自动开锁的状态
     *
     * @param key 根据key获取自动开锁状态
     */
    public boolean getAutoUnlockByMac(String key) {
        if (!TextUtils.isEmpty(key)) {
            return mSharedPreferences.getBoolean(key + EXTRA_ATO, DEFAULT_AUTO_UNLOCK);
        }
        return DEFAULT_AUTO_UNLOCK;
    }

    /**
     * 清理所有数据
     */
    public void clearAll() {
        // Clears every key in the default preferences file, including keys this class does not
        // define.
        mEditor.clear();
        mEditor.commit();
    }
}
