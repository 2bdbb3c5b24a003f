/*
 * Keeps the signed-in user's account, password digest, token, phone number and per-device
 * auto-unlock flags in the app's default SharedPreferences, through one lazily created shared
 * instance. Every setter writes through the single cached editor and commits synchronously, so the
 * value is on disk when the call returns. Getters return an empty string for keys that were never
 * written.
 */
package com.solvitec.keyfreecam.key.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lordario.SLog;

public class LocalUserInfo {
	private  String UID = "UID";// 账号用于登录
	private  String PASSWORD="PASSWORD";
	private  String EXTRA_ATO ="ATO";//设备的自动解锁标签
	private  String PHONE = "PHONE";// 手机号
	private  String TOKEN = "TOKEN";
	private boolean DEFAULT_AUTO_UNLOCK = false;

	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	
	private static LocalUserInfo instance;
	
	private LocalUserInfo(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mEditor = mSharedPreferences.edit();
	}

	/**
	 * The first caller's context is the one kept; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static LocalUserInfo getInstance(Context context) {
		if (instance == null) {
			instance = new LocalUserInfo(context);
		}
		return instance;
	}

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

	public void setPassword(String password) {
		// The MD5 digest is stored rather than the given text, so getPassword returns that digest.
		mEditor.putString(PASSWORD, EncryptUtil.makeMD5(password));
		mEditor.commit();
	}
	
	public String getToken() {
		return mSharedPreferences.getString(TOKEN,"");
	}
	
	public void setToken(String Token) {
		mEditor.putString(TOKEN, Token);
		mEditor.commit();
	}

	public String getUserPhone() {
		return mSharedPreferences.getString(PHONE, "");
	}

	public void setUserPhone(String phoneNumber) {
		mEditor.putString(PHONE, phoneNumber);
		mEditor.commit();
	}

	public void setAutoUnlockByMac(String mac,boolean isAutoUnlock) {
		// A null or empty MAC writes nothing. Otherwise the key is the MAC followed by "ATO", so
		// mac "00:11" is stored under "00:11ATO".
		if (!TextUtils.isEmpty(mac)) {
			SLog.e("isAutoUnlock is :"+isAutoUnlock);
			mEditor.putBoolean(mac+EXTRA_ATO, isAutoUnlock);
			mEditor.commit();
		}
	}

	public boolean getAutoUnlockByMac(String mac) {
		// A null or empty MAC, or a MAC never saved, yields false.
		return !TextUtils.isEmpty(mac) ? mSharedPreferences.getBoolean(mac+EXTRA_ATO,DEFAULT_AUTO_UNLOCK):DEFAULT_AUTO_UNLOCK;
	}

	public void clearAll() {
		// Clearing the editor removes every key in the default preferences file, not only the ones
		// this class writes.
		mEditor.clear();
		mEditor.commit();
	}

}
