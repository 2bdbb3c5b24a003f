package com.brarolia.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAdminOptParkLockCallback;
import com.brarolia.library.api.OnAdminUnlockCallback;
import com.brarolia.library.api.OnBackupKeyCallback;
import com.brarolia.library.api.OnBackupKeyListCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDefaultCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnDownloadBackupKeyCallback;
import com.brarolia.library.api.OnDownloadUserKeyCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetAllKeyListCallback;
import com.brarolia.library.api.OnGetRecordCallback;
import com.brarolia.library.api.OnGetRoomUserCallback;
import com.brarolia.library.api.OnGetUserKeyListCallback;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnLoginCallback;
import com.brarolia.library.api.OnRegisterCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.api.OnResetPsdCallback;
import com.brarolia.library.api.OnSendKeyCallback;
import com.brarolia.library.api.OnSendMsgCodeCallback;
import com.brarolia.library.api.OnSetBluetoothStateListener;
import com.brarolia.library.api.OnUnauthorizedLoginCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.manager.ServiceConnectionListener;
import com.brarolia.library.manager.LockManager;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

/**
 * The lock api.
 */
@SuppressWarnings("unused")
public class EdenApi {
    /**
     * Single shared instance. The first getInstance call fixes the context, app key and secret for
     * the rest of the process.
     */
    private static EdenApi instance;
    /**
     * 蓝牙开启时的状态
     */
    public static final int STATE_ON = BluetoothAdapter.STATE_ON;

    /**
     * 蓝牙关闭时的状态
     */
    public static final int STATE_OFF = BluetoothAdapter.STATE_OFF;


    /* Middle ware*/
    private LockManager mMiddleLayer;
    /* 初始化成功的回调 */
    private OnInitSuccessCallback mInitSuccessCallback;
    /* 平台申请的appKey及appSecret */
    private final String mAppKey;
    /**
     * Sent only with login, register, resetPsd and unauthorizedLogin. The other server calls carry
     * mAppKey alone.
     */
    private String mAppSecret;

    /**
     * 构造函数
     *
     * @param context 调用者的ApplicationContext
     * @param appKey  平台申请的appKey
     * @param secret  平台申请的appScrect
     */
    private EdenApi(Context context, String appKey, String secret) {
        // All BLE and server work in this class goes through this one manager.
        this.mMiddleLayer = LockManager.getInstance(context);
        this.mAppKey = appKey;
        this.mAppSecret = secret;

    }

    /**
     * 获取实例
     *
     * @param context 调用者的ApplicationContext
     * @param appKey  平台申请的appKey
     * @param secret  平台申请的appScrect
     * @return 实例
     */
    public static EdenApi getInstance(Context context, String appKey, String secret) {
        // Later calls return the first instance unchanged, so a different context, appKey or
        // secret passed here is ignored.
        if (instance == null) {
            instance = new EdenApi(context, appKey, secret);
        }
        return instance;
    }

    /**
     * 必须初始化蓝牙
     */
    public void init(OnInitSuccessCallback initSuccessCallback) {
        // A second init replaces the stored callback. The listener reads the field when the
        // service connects, so only the latest callback fires.
        this.mInitSuccessCallback = initSuccessCallback;
        mMiddleLayer.setConnectionListener(new ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                // A null callback is accepted; the connection then goes unreported.
                if (mInitSuccessCallback != null) {
                    mInitSuccessCallback.initSuccess();
                }
            }
        });
    }

    /**
     * 设置搜索设备的回调
     *
     * @param onFoundDeviceListener The callback will be called when a valid device was found.
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener onFoundDeviceListener) {
        // This calls startScan, so setting the listener is also the scan request, not only a
        // registration.
        mMiddleLayer.startScan(onFoundDeviceListener);
    }

    /**
     * 连接设备
     *
     * @param userId               用户的ID
     * @param device               设备实例
     * @param onDeviceConnectState The callback will indicate connect state.
     */
    public void connectDevice(String userId, Device device, OnConnectCallback onDeviceConnectState) {
        // Only device is checked here. A null userId or callback is passed on to the manager.
        if (device == null) {
            throw new NullPointerException();
        }
        mMiddleLayer.connectDevice(userId, device, onDeviceConnectState);
    }

    /**
     * 连接断开的回调
     *
     * @param onDisConnectState 连接断开回调
     */
    public void setOnDisconnectCallback(OnDisconnectCallback onDisConnectState) {
        mMiddleLayer.setDisconnectListener(onDisConnectState);
    }

    /**
     * 只有启动后才能搜索到周围的智能设备
     */
    public void startScanDevice() {
        // Calls initBle rather than startScan. startScan is called by setOnFoundDeviceListener.
        mMiddleLayer.initBle();
    }

    /**
     * 停止后将会停止搜索
     */
    public void stopScanDevice() {
        mMiddleLayer.stopScan();
    }

    /**
     * 在使用完API后，一定调用当前法，释放资源
     */
    public void unBindBleService() {
        // The singleton is not cleared here, so getInstance keeps returning this object after
        // release.
        mMiddleLayer.release();
    }


    /* 操作设备 */

    /**
     * 添加管理员
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param device     设备实例
     * @param callback   添加管理员的回调
     */
    public void addAdmin(String userId, String token, Device device, OnAddAdminCallback callback) {
        // Device and server operations get mAppKey added here; callers never pass it.
        mMiddleLayer.addAdministrator(mAppKey, userId, token, device, callback);
    }

    /**
     * 管理员开锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param flag       类型
     * @param deviceInfo 某些设备需要的参数
     * @param callback   管理员开锁回调
     */
    public void adminUnlock(String userId, String token, int flag, Device deviceInfo, final OnAdminUnlockCallback callback) {
        mMiddleLayer.adminUnlock(mAppKey, userId, token, flag, deviceInfo, callback);
    }

    /**
     * 管理员升起车位锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param flag       类型
     * @param deviceInfo 某些设备需要的参数
     * @param callback   管理员升起车位锁的回调
     */
    public void adminParkUnlock(String userId, String token, int flag, Device deviceInfo, final OnAdminOptParkLockCallback callback) {
        // Despite the name this raises the parking lock. adminParkLock below lowers it.
        mMiddleLayer.adminRaiseParkLock(mAppKey, userId, token, flag, deviceInfo, callback);
    }

    /**
     * 管理员下降车位锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param flag       类型
     * @param deviceInfo 某些设备需要的参数
     * @param callback   管理员下降车位锁的回调
     */
    public void adminParkLock(String userId, String token, int flag, Device deviceInfo, final OnAdminOptParkLockCallback callback) {
        mMiddleLayer.adminLowerParkLock(mAppKey, userId, token, flag, deviceInfo, callback);
    }

    /**
     * 用户开锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param deviceInfo 某些设备需要的参数
     * @param callback   用户开锁回调
     */
    public void userUnlock(String userId, String token, Device deviceInfo, final OnUserUnlockCallback callback) {
        mMiddleLayer.userUnlock(mAppKey, userId, token, deviceInfo, callback);
    }

    /**
     * 用户升起车位锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param deviceInfo 某些设备需要的参数
     * @param callback   用户升起车位锁回调
     */
    public void userParkUnlock(String userId, String token, Device deviceInfo, final OnUserOptParkLockCallback callback) {
        // Same pairing for users: userParkUnlock raises, userParkLock lowers.
        mMiddleLayer.userRaiseParkLock(mAppKey, userId, token, deviceInfo, callback);
    }

    /**
     * 用户下降车位锁
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param deviceInfo 某些设备需要的参数
     * @param callback   用户下降车位锁回调
     */
    public void userParkLock(String userId, String token, Device deviceInfo, final OnUserOptParkLockCallback callback) {
        mMiddleLayer.userLowerParkLock(mAppKey, userId, token, deviceInfo, callback);
    }

    /**
     * 校准锁设备的时间
     *
     * @param userId   用户的ID
     * @param mac      锁的MAC地址
     * @param callback 回调
     */
    public void calibrateTime(String userId, String mac, OnCalibrateTimeCallback callback) {
        // Unlike the other lock operations, no app key is sent.
        mMiddleLayer.calibrateTime(userId, mac, callback);
    }

    /**
     * 设置蓝牙状态的回调
     *
     * @param callback 蓝牙状态的回调
     */
    public void setonBluetoothStateCallback(OnSetBluetoothStateListener callback) {
        mMiddleLayer.setBluetoothStateListener(callback);
    }

    /**
     * 获取本地密码列表
     */
    public ArrayList<LocalKey> getLocalKeys(String userId) {
        return mMiddleLayer.getLocalKeys(userId);
    }

    /**
     * 删除本地密码
     */
    public void deleteLocalKeyByMac(String userId, String mac) {
        mMiddleLayer.deleteKey(userId, mac);
    }

    /**
     * 通过手机号发送钥匙
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param mac        锁的MAC地址
     * @param phone      接收钥匙的手机号
     * @param startTime  钥匙的启用时间
     * @param endTime    钥匙的结束时间
     * @param message    附言
     */
    public void sendKeyByPhone(String userId, String token, String mac, String phone, long startTime,
                               long endTime, String message, OnSendKeyCallback callback) {
        // Phone-based keys go to sendKey and openId-based keys go to sendKeyToOpenId. Both take the
        // same time window and message.
        mMiddleLayer.sendKey(mAppKey, userId, token, mac, phone, startTime, endTime, message, callback);
    }

    /**
     * 通过openId发送钥匙
     *
     * @param userId     用户的ID
     * @param token      用户的token
     * @param mac        锁的MAC地址
     * @param openId     接收钥匙的openId
     * @param startTime  钥匙的启用时间
     * @param endTime    钥匙的结束时间
     * @param message    附言
     * @param callback   回调
     */
    public void sendKeyByOpenId(String userId, String token, String mac, String openId, long startTime,
                                long endTime, String message, OnSendKeyCallback callback) {
        mMiddleLayer.sendKeyToOpenId(mAppKey, userId, token, mac, openId, startTime, endTime, message, callback);
    }

    /**
     * 登陆
     *
     * @param phone    用户手机号
     * @param password 用户密码
     */
    public void login(String phone, String password, OnLoginCallback callback) {
        // login, register and resetPsd send both the app key and the secret.
        mMiddleLayer.login(phone, password, mAppKey, mAppSecret, callback);
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public void sendMsgCode(String phone, OnSendMsgCodeCallback callback) {
        mMiddleLayer.sendMsgCode(phone, mAppKey, callback);
    }

    /**
     * 注册
     *
     * @param phone    电话号码
     * @param password 密码
     * @param msgCode  验证码
     */
    public void register(String phone, String password, String msgCode, OnRegisterCallback callback) {
        mMiddleLayer.register(phone, password, msgCode, mAppKey, mAppSecret, callback);
    }

    /**
     * 重置密码
     *
     * @param phone    用户手机号
     * @param password 新密码
     * @param msgCode  验证码
     */
    public void resetPsd(String phone, String password, String msgCode, OnResetPsdCallback callback) {
        mMiddleLayer.resetPassword(phone, password, msgCode, mAppKey, mAppSecret, callback);
    }

    /**
     * 获取用户的密码列表
     *
     * @param token    用户的token
     * @param callback 回调
     */
    public void getUserKeyList(String token, OnGetUserKeyListCallback callback) {
        mMiddleLayer.getUserKeyList(mAppKey, token, callback);
    }

    /**
     * 下载用户的密码
     *
     * @param userId 用户的ID
     * @param token  用户的token
     * @param roomId 房间id
     * @param keyId  密码的id
     */
    public void downloadUserKey(String userId, String token, String roomId, String keyId, OnDownloadUserKeyCallback callback) {
        mMiddleLayer.downloadUserKey(mAppKey, userId, token, roomId, keyId, callback);
    }

    /**
     * 设置设备别名
     *
     * @param userId    用户的ID
     * @param mac       锁的MAC地址
     * @param aliasName 你所定义设备别名
     */
    public void setLockAliasName(String userId, String mac, String aliasName) {
        // The alias is keyed by both userId and mac, with no app key and no callback. Read it
        // back with the same pair.
        mMiddleLayer.setKeyAlias(userId, mac, aliasName);
    }

    /**
     * 获取设备别名
     *
     * @param userId 用户的ID
     * @param mac    锁的MAC地址
     */
    public String getLockAliasName(String userId, String mac) {
        return mMiddleLayer.getKeyAlias(userId, mac);
    }

    /**
     * 获取开锁记录
     *
     * @param userId            用户的ID
     * @param token             用户的token
     * @param mac               锁的MAC地址
     */
    public void getUnlockRecordList(String userId, String token,
                                    String mac, int pageIndex, int pageSize,
                                    long timeStart, long timeEnd, OnGetRecordCallback callback) {
        // Paging and time bounds are passed on unchanged. This call carries no app key.
        mMiddleLayer.getUnlockRecords(userId, token, mac, pageIndex, pageSize, timeStart, timeEnd, callback);
    }

    /**
     * 备份密码
     *
     * @param userId         用户的ID
     * @param token          用户的token
     * @param mac            需要备份的钥匙所属锁的MAC地址
     * @param backupPassword 为备份设置的密码
     * @param callback       备份的密码
     */
    public void backupKey(String userId, String token, String mac, String backupPassword, OnBackupKeyCallback callback) {
        mMiddleLayer.backupKey(mAppKey, userId, token, mac, backupPassword, callback);
    }

    /**
     * 获取某个用户所有备份出来的密码列表
     *
     * @param userId   用户的ID
     * @param token    用户的token
     * @param callback 回调
     */
    public void backupKeyList(String userId, String token, OnBackupKeyListCallback callback) {
        mMiddleLayer.getBackupKeyList(mAppKey, userId, token, callback);
    }

    /**
     * 下载备份的密码
     *
     * @param userId         用户的ID
     * @param token          用户的token
     * @param mac            锁的MAC地址
     * @param roomId         房间id
     * @param keyId          密码的id
     * @param backupPassword 备份时设置的密码
     * @param backKeyCallback 备份结果回调
     */
    public void downloadBackupKey(String userId, String token, String mac,
                                  String roomId, String keyId,
                                  String backupPassword,
                                  OnDownloadBackupKeyCallback backKeyCallback) {
        mMiddleLayer.downloadBackupKey(mAppKey, userId, token, mac, roomId, keyId, backupPassword, backKeyCallback);
    }

    /**
     * 删除某个备份密码
     *
     * @param userId            用户的ID
     * @param token             用户的token
     * @param mac               锁的MAC地址
     * @param roomId            房间id
     * @param keyId             密码的id
     * @param backUpKyeCallback 回调
     */
    public void removeBackupKey(String userId, String token, String mac,
                                String roomId, String keyId, OnRemoveBackupKyeCallback backUpKyeCallback) {
        mMiddleLayer.removeBackupKey(mAppKey, userId, token, mac, roomId, keyId, backUpKyeCallback);
    }

    /**
     * 获取长属于指定房间的所有用户
     *
     * @param token              用户的token
     * @param room_id            房间id
     * @param getRoomUserCallback 回调
     */
    public void getRoomUser(String token, String room_id, OnGetRoomUserCallback getRoomUserCallback) {
        mMiddleLayer.getRoomUsers(mAppKey, token, room_id, getRoomUserCallback);
    }

    /**
     * 删除密码
     *
     * @param token             用户的token
     * @param roomId            房间id
     * @param keyId             密码的id
     */
    public void removeUserKey(String token, String roomId,
                              String keyId, OnDefaultCallback onDefaultCallback) {
        // removeUserKey, frozenKey and unFrozenKey share one signature and differ only in the
        // manager method called.
        mMiddleLayer.removeKey(mAppKey, token, roomId, keyId, onDefaultCallback);
    }

    /**
     * 冻结钥匙
     *
     * @param token             用户的token
     * @param roomId            房间id
     * @param keyId             密码的id
     */
    public void frozenKey(String token, String roomId,
                          String keyId, OnDefaultCallback onDefaultCallback) {
        mMiddleLayer.freezeKey(mAppKey, token, roomId, keyId, onDefaultCallback);
    }

    /**
     * 解冻钥匙
     *
     * @param token             用户的token
     * @param roomId            房间id
     * @param keyId             密码的id
     */
    public void unFrozenKey(String token, String roomId,
                            String keyId, OnDefaultCallback onDefaultCallback) {
        mMiddleLayer.unfreezeKey(mAppKey, token, roomId, keyId, onDefaultCallback);
    }

    /**
     * 同步所有密码的状态
     *
     * @param userId 用户的ID
     * @param token  用户的token
     */
    public void getAllKeyStateList(String userId, String token,
                                   OnGetAllKeyListCallback onGetAllKeyListCallback) {
        mMiddleLayer.syncAllKeyStates(mAppKey, userId, token, onGetAllKeyListCallback);
    }

    /**
     * 返回当前的蓝牙状态
     *
     * @return 是否蓝牙可用
     */
    public boolean isBleEnable() {
        // Returns at once, unlike the callback-based calls.
        return mMiddleLayer.isBluetoothEnabled();
    }

    /**
     * Logs in with the app key and secret plus the given openId; no phone or password is involved.
     */
    public void unauthorizedLogin(String openId, OnUnauthorizedLoginCallback unauthorizedLoginCallback) {
        mMiddleLayer.unauthorizedLogin(mAppKey, mAppSecret, openId, unauthorizedLoginCallback);
    }

}
