/*
 * Runs the key screen of a Bluetooth door-lock app. At start it either logs in automatically with
 * stored credentials or shows a manual login dialog. It handles registration, password reset and
 * SMS code requests through EdenApi callbacks, and after any successful login it loads the user's
 * keys and shows them. The phone, the password and a login counter are kept in the "data"
 * SharedPreferences file and mirrored in the *_check fields, which register, reset and sendSmsCode
 * compare input against. Once keys are loaded, a device-found listener connects to matching locks
 * and unlocks them as admin or user, and start must run before login, because login writes to the
 * user-info object that LoginJudge creates.
 */
package com.solvitec.keyfreecam.edenkey.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAdminUnlockCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetAllKeyListCallback;
import com.brarolia.library.api.OnLoginCallback;
import com.brarolia.library.api.OnRegisterCallback;
import com.brarolia.library.api.OnResetPsdCallback;
import com.brarolia.library.api.OnSendMsgCodeCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.lordario.SLog;

import java.util.ArrayList;

public class KeyMainPresenter implements KeyMainContract.Presenter {

    /**
     * Static, like mEdenApi, mLocalKeys and mUserId, so that the static freshMainUI can reach
     * them; each new presenter overwrites them.
     */
    private static KeyMainContract.View mView;

    private Context mContext;

    private static EdenApi mEdenApi;

    /**
     * Key list last read from EdenApi for mUserId; showDeleteDialog indexes it by list position
     * and foundDevice matches its lock MACs.
     */
    private static ArrayList<LocalKey> mLocalKeys;
    
    /**
     * Subset of mLocalKeys whose per-MAC auto-unlock flag is set, rebuilt in startMainKeyUI; while
     * the app is in the background, foundDevice only connects to these keys.
     */
    private ArrayList<LocalKey> mAllowBackLocalKeys;

    /**
     * Key matched by the latest foundDevice, read by connectSuccess to choose between admin and
     * user unlock.
     */
    private LocalKey mLocalKey;

    private static String mUserId;

    /**
     * Stays null until startMainKeyUI runs, so resume only refreshes after a successful login.
     */
    private String mToken;

    /**
     * Status value that every EdenApi callback here treats as success; it is also passed as the
     * flag argument to adminUnlock.
     */
    private static final int DEFAULT_FLAG = 0;

    private LocalUserInfo mLocalUserInfo;

    /**
     * Replaced on every unlock sound; PlayOpenVoice releases the previous player first.
     */
    private MediaPlayer lock_mp = new MediaPlayer();
    /**
     * 门锁开锁提示音
     */
    private int TATAWELCOME =R.raw.tata_welcome;
    /**
     * 是否登陆的标识
     */
    private int KeyLogin_check;
    /**
     * 是否登陆的标识对应的手机号码
     */
    private String Phone_check;
    /**
     * 是否登陆的标识对应的手机密码
     */
    private String Pwd_check;
    /**
     * 登陆校验时保存用户信息的对象
     */
    private LocalUserInfo mLocalUserInfo_check;

    /**
     * Binds itself to the view and takes the EdenApi instance held by the application object.
     */
    public KeyMainPresenter(Context context, KeyMainContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mContext = context;
        mEdenApi = ((LsvtApplication) context.getApplicationContext()).getEdenApi();
        mLocalUserInfo = LocalUserInfo.getInstance(context);
    }

    //刷新钥匙信息UI
    public static void freshMainUI() {
        SLog.e("freshMainUI");
        // Needs mUserId to have been set by startMainKeyUI; reloads the list and pushes it to
        // whichever view was bound last.
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);
        mView.freshMainUI(mLocalKeys);
    }

    @Override
    public void start() {

        //初始化蓝牙锁所有数据
        ((LsvtApplication) mContext.getApplicationContext()).blueToothLockInit();

        // Fetched again after blueToothLockInit, so the presenter holds the api object as it
        // stands after initialization.
        mEdenApi = ((LsvtApplication) mContext.getApplicationContext()).getEdenApi();
        //初始化一系列点击事件
        mView.setViewListener();
        //进行登录状态判断
        LoginJudge();
    }

    /**
     * 登录判断
     */
    public void LoginJudge(){
        //实例化登陆参数信息对象
        mLocalUserInfo_check = LocalUserInfo.getInstance(mContext);
        //获取是否登陆的判断标识所需数据信息
        loadLoginCheck();
        //判断登陆判断标识所需数据信息
        if (KeyLogin_check == 0 || KeyLogin_check == 100){
            //重置是否登陆的判断标识数据信息
            KeyLogin_check = 0;
            //保存是否登陆的判断标识数据信息
            putLoginCheckToSave();
            /**
             * 显示用户自己输入手机号码跟密码进行登录界面
             */
            mView.showdialogCheck();
        }else{
            /**
             * 调用自动登录方法
             */
            login(Phone_check, Pwd_check);
        }
    }

    /**
     * 保存是否登陆的判断标识数据信息
     */
    private void putLoginCheckToSave(){
        //调用存储数据工具类
        SharedPreferences.Editor LoginCheckSP = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        //调用存储方法
        LoginCheckSP.putInt("keylogin",KeyLogin_check);
        //提交
        LoginCheckSP.commit();

    }

    /**
     * 保存是否登陆的判断标识所需数据信息
     */
    public void putDataToSave(){
        //调用存储工具类
        SharedPreferences.Editor LoginSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        //调用存储数据方法
        LoginSharedPreferences.putString("pwd", Pwd_check);
        // putDataToSave writes phone, password and counter in one commit, while
        // putLoginCheckToSave rewrites only the counter.
        LoginSharedPreferences.putString("phone", Phone_check);
        LoginSharedPreferences.putInt("keylogin", KeyLogin_check);
        //提交
        LoginSharedPreferences.commit();
    }

    /**
     * 获取是否登陆的判断标识所需数据信息
     */
    public void loadLoginCheck(){
        //调用获取数据工具类
        SharedPreferences ReturnSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Empty strings and 0 are the defaults used when nothing has been saved yet.
        Pwd_check = ReturnSharedPreferences.getString("pwd", "");
        Phone_check = ReturnSharedPreferences.getString("phone", "");
        // Counter read by LoginJudge: 0 or 100 resets it to 0 and shows the manual login dialog;
        // any other value auto-logs in with the stored phone and password.
        KeyLogin_check = ReturnSharedPreferences.getInt("keylogin", 0);

    }

    //跳转至scanlocalkeydevice界面,扫描
    @Override
    public void showScanFragment() {
        mView.showScanFragment();
    }

    //跳转至keymanager界面，钥匙详情
    @Override
    public void showKeyManagerFragment(int position) {
        mView.showKeyManagerFragment(position);
    }

    /**
     * Deletes by MAC, then re-reads and redisplays the list, so mLocalKeys and the list positions
     * stay aligned.
     */
    @Override
    public void deleteLocalKey(String mac) {
        mEdenApi.deleteLocalKeyByMac(mUserId, mac);
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);
        mView.showLocalKeys(mLocalKeys);
    }

    @Override
    public void showDeleteDialog(int position) {
        // position indexes mLocalKeys, so it must match the order last shown; the dialog gets the
        // MAC that deleteLocalKey later uses.
        String mac = mLocalKeys.get(position).mLockMac;
        mView.showDeleteDialog(mac);
    }

    //判断蓝牙是否可用
    @Override
    public boolean isBleEnable() {
        return mEdenApi.isBleEnable();
    }

    @Override
    public void register() {
        // Values are read from the form on each call, not cached.
        String phone = mView.getUserPhone();
        String psd = mView.getUserPsd();
        String smsCode = mView.getSmsCode();
        // Checks run in this order: phone, SMS code, password, then the password must equal the
        // stored Pwd_check, then the phone must equal the stored Phone_check once the counter is
        // nonzero; the first failure shows a message and stops. Empty-field messages appear only
        // while the view is active, but mismatch messages always do.
        if (TextUtils.isEmpty(phone)) {
            if (mView.isActive()) {
                mView.showMsg("手机号不能为空");
            }
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            if (mView.isActive()) {
                mView.showMsg("验证码不能为空");
            }
            return;
        } else if (TextUtils.isEmpty(psd)) {
            if (mView.isActive()) {
                mView.showMsg("密码不能为空");
            }
            return;
        }else if (!psd.equals(Pwd_check)) {
            //判断判断标识的密码和输入密码是否一致
            mView.showMsg("密码错误，请重新输入");
            return;
        }else if (KeyLogin_check !=0 && !phone.equals(Phone_check)) {
            //判断判断标识的手机号码和输入手机号码是否一致
            mView.showMsg("手机号码错误，请重新输入");
            return;
        }
        mView.showLoading();
        mEdenApi.register(phone, psd, smsCode, new OnRegisterCallback() {
            @Override
            public void onRegisterCallback(int status) {
                mView.hideLoading();
                // On success the form's phone and password become the saved credentials, and login
                // runs with them.
                if (status == DEFAULT_FLAG) {
                    //获取输入的手机号、密码后作为判断是否登录的判断标识信息
                    //保存输入的手机号码到Phone_check
                    Phone_check = mView.getUserPhone();
                    //Pwd_check是为了作为登陆、修改密码验证通过后的密码
                    Pwd_check = mView.getUserPsd();
                    //保存数据
                    putDataToSave();
                    //调用自动登录
                    login(Phone_check, Pwd_check);
                } else if (status == 40004) {
                    // Status 40004 runs reset() with the same form values instead of showing an
                    // error.
                    SLog.e("注册回调结果为4004 ： " + status + " ；");
                    reset();
                }else{
                    SLog.e("注册回调结果为 ：" + status + " ；");
                    mView.showMsg("验证失败，请查证后再行验证");
                }
            }
        });
    }

    /**
     * Used both for automatic login from LoginJudge and after register or reset succeeds; it
     * writes into mLocalUserInfo_check, which only LoginJudge assigns.
     */
    public void login(String phone, String psd) {
        if (TextUtils.isEmpty(phone)) {
            if (mView.isActive()) {
                mView.showMsg("手机号不能为空");
            }
            return;
        } else if (TextUtils.isEmpty(psd)) {
            if (mView.isActive()) {
                mView.showMsg("密码不能为空");
            }
            return;
        }
        // hideLoading runs in the callback whatever the status.
        mView.showLoading();
        mEdenApi.login(phone, psd, new OnLoginCallback() {
            @Override
            public void onLoginCallback(int status, LoginResponse.DataBean dataBeen) {
                mView.hideLoading();
                if (status == DEFAULT_FLAG) {
                    SLog.e("UserId = " + dataBeen.getOpenId());
                    // Trace: a counter of 0 takes this branch, becomes 1, stores the form
                    // credentials and closes the dialog. Auto-logins take the else branch, 1
                    // becomes 2 and so on, so after the 99th auto-login the saved value is 100 and
                    // the next LoginJudge forces manual login again.
                    if (KeyLogin_check == 0 || KeyLogin_check == 100){
                        //每次登录，判断标识的次数进行增加
                        KeyLogin_check += 1;
                        //登录成功后，获取手机号码填入判断标识手机号码
                        Phone_check = mView.getUserPhone();
                        //登录成功后，获取密码填入判断标识密码
                        Pwd_check = mView.getUserPsd();
                        //保存输入的手机号码及密码信息
                        putDataToSave();
                        //取消用户自动输入登录界面
                        mView.CancelCheckDialog();
                        mView.showMsg("验证成功");
                    }else{
                        //每次登录，判断标识的次数进行增加
                        KeyLogin_check += 1;
                        putLoginCheckToSave();
                    }
                    //保存用户信息
                    mLocalUserInfo_check.setUid(dataBeen.getOpenId());
                    mLocalUserInfo_check.setToken(dataBeen.getToken());
                    mLocalUserInfo_check.setUserPhone(Phone_check);
                    //保存完毕用户信息，调用startMainKeyUI
                    startMainKeyUI();
                } else {
                    // Any nonzero status only shows the raw code in a toast.
                    ToastUtils.showMessage(mContext,"" + status);
                }
            }
        });
    }

    /**
     * Uses the same checks as register except the match with the stored password, since this call
     * sets a new password.
     */
    public void reset() {
        String phone = mView.getUserPhone();
        String psd = mView.getUserPsd();
        String smsCode = mView.getSmsCode();
        if (TextUtils.isEmpty(phone)) {
            if (mView.isActive()) {
                mView.showMsg("手机号不能为空");
            }
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            if (mView.isActive()) {
                mView.showMsg("验证码不能为空");
            }
            return;
        } else if (TextUtils.isEmpty(psd)) {
            if (mView.isActive()) {
                mView.showMsg("密码不能为空");
            }
            return;
        }else if (KeyLogin_check !=0 && !phone.equals(Phone_check)) {
            mView.showMsg("手机号码错误，请重新输入");
            return;
        }
        mView.showLoading();
        mEdenApi.resetPsd(phone, psd, smsCode, new OnResetPsdCallback() {
            @Override
            public void onResetPsdCallback(int status) {
                mView.hideLoading();
                // The new password becomes the stored credential before the login call, so later
                // auto-logins use it.
                if (status == DEFAULT_FLAG) {
                    SLog.d("修改成功");
                    //获取输入的手机号、密码后作为判断是否登录的判断标识信息
                    //保存输入的手机号码到判断标识
                    Phone_check = mView.getUserPhone();
                    //保存输入的密码到判断标识Pwd_check
                    Pwd_check = mView.getUserPsd();
                    //保存数据
                    putDataToSave();
                    //调用自动登录
                    login(Phone_check, Pwd_check);
                } else {
                    mView.showMsg("验证失败，请查证后重新验证");
                }
            }
        });
    }


    @Override
    public void resume() {
        // Redraws keys only once a login has set the token.
        if (mToken != null) {
            startMainKeyUI();
        }
    }

    //登录成功后进行
    public void startMainKeyUI() {
        SLog.e("startMainKeyUI");
        // Reads the uid and token that login stored, loads the local keys and shows them at once,
        // before the server refresh below.
        mLocalUserInfo = LocalUserInfo.getInstance(mContext);
        //获取用户UID、Token等信息
        mUserId = mLocalUserInfo.getUid();
        mToken = mLocalUserInfo.getToken();
        //获取用户钥匙清单
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);

        // Must be filled before the device listener is registered below, because foundDevice walks
        // this list and mLocalKeys.
        mAllowBackLocalKeys = new ArrayList<>();
        //显示用户钥匙清单
        mView.showLocalKeys(mLocalKeys);
        
        // Rebuilding from mLocalKeys each time keeps background unlocking in step with the current
        // list and each lock's auto-unlock setting.
        for (LocalKey l : mLocalKeys) {
            if (mLocalUserInfo.getAutoUnlockByMac(l.mLockMac)) {
                mAllowBackLocalKeys.add(l);
             }
        }
        //设置搜索设备的回调
        mEdenApi.setOnFoundDeviceListener(mOnFoundDeviceListener);
        //从服务器获取用户所有钥匙状态
        mEdenApi.getAllKeyStateList(mUserId, mToken, new OnGetAllKeyListCallback() {
            @Override
            public void OnGetUserKeyListCallback(int status) {
                SLog.e("status = " + status + " ; UserId = " + mUserId + " ; ");
                // After the server call the local keys are re-read, and they are shown only if the
                // view is still active.
                if (status == DEFAULT_FLAG) {
                    //获取钥匙信息
                    mLocalKeys = mEdenApi.getLocalKeys(mUserId);
                    //显示钥匙信息到前端
                    if (mView.isActive()) {
                        mView.showLocalKeys(mLocalKeys);
                    }
                } else {
                    if (mView.isActive()) {
                        // A failed server fetch leaves the list shown earlier in place and only
                        // reports the status.
                        mView.showMsg("错误:" + status);
                    }
                }
            }
        });
    }

    @Override
    public void sendSmsCode() {
        String phone = mView.getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            if (mView.isActive()) {
                mView.showMsg("手机号不能为空");
            }
            return;
        }else if (KeyLogin_check !=0 && !phone.equals(Phone_check)) {
            mView.showMsg("手机号码错误，请重新输入");
            return;
        }
        mView.showLoading();
        //发送信息给手机
        mEdenApi.sendMsgCode(phone, new OnSendMsgCodeCallback() {
            @Override
            public void onSendMsgCodeCallback(int status) {
                mView.hideLoading();
                if (status == DEFAULT_FLAG) {
                    mView.showMsg("发送成功");
                    // showTime starts only after a successful send.
                    mView.showTime();
                } else {
                    mView.showMsg("发送失败！");
                }
            }
        });
    }

    //搜索设备回调
    private OnFoundDeviceListener mOnFoundDeviceListener = new OnFoundDeviceListener() {
        @Override
        public void foundDevice(Device device) {
            // MAC of the found device, compared with each key's mLockMac.
            String mac = device.getBluetoothDevice().getAddress();
            //判断当前处于前台还是后台开锁
            if (!(((LsvtApplication) mContext.getApplicationContext()).isBack())){
                for (LocalKey l : mLocalKeys) {
                    if (l.mLockMac.equals(mac)) {
                        // Set before connectDevice, because connectSuccess reads it to choose the
                        // unlock path.
                        mLocalKey = l;
                        //蓝牙连接回调，获取device对象
                        mEdenApi.connectDevice(mUserId, device, mOnConnectCallback);
                        break;
                    }
                }
            }else{
                //后台开锁,连接允许后台开锁的设备
                for (LocalKey l : mAllowBackLocalKeys) {
                    if (l.mLockMac.equals(mac)) {
                        mLocalKey = l;
                        //蓝牙连接回调，获取device对象
                        mEdenApi.connectDevice(mUserId, device, mOnConnectCallback);
                    }
                }
            }
        }
    };

    //开锁回调
    private OnConnectCallback mOnConnectCallback = new OnConnectCallback() {
        @Override
        public void connectSuccess(final Device device) {
            SLog.e("门锁-信号强度 = " + device.getRssi() + " ; UserId is :" + mUserId);
            //判断普通用户还是管理员开锁
            if (mLocalKey.isAdmin) {
                SLog.e("管理员开锁");
                mEdenApi.adminUnlock(mUserId, mToken, DEFAULT_FLAG, device, new OnAdminUnlockCallback() {
                    @Override
                    public void OnAddAdminCallback(int status, int battery) {
                        SLog.e("OnAddAdminCallback   ; status = " + status);
                        // On admin success it plays the sound, then saves the battery level, which
                        // also reloads the key list through startMainKeyUI. It then asks the lock
                        // to calibrate its time by MAC, and the calibration result is only
                        // reported.
                        if (status == DEFAULT_FLAG) {
                            if (mView.isActive()) {
                                mView.showMsg("管理员开锁成功");
                            }
                            //开锁音乐
                            PlayOpenVoice();
                            //保存电池信息并刷新显示
                            changeDeviceBattery(device, battery);
                            //管理员校验时间
                            mEdenApi.calibrateTime(mUserId, device.getBluetoothDevice().getAddress(), new OnCalibrateTimeCallback() {
                                @Override
                                public void CalibrateTime(int status) {
                                    if (status == DEFAULT_FLAG) {
                                        if (mView.isActive()) {
                                            mView.showMsg("管理员校验时间成功");
                                        }
                                    } else {
                                        if (mView.isActive()) {
                                            mView.showMsg("管理员校验时间失败" + status);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (mView.isActive()) {
                                SLog.e("管理员开锁失败" + status);
                                mView.showMsg("管理员开锁失败" + status);
                            }
                        }
                    }
                });
            } else {
                SLog.e("普通用户开锁");
                mEdenApi.userUnlock(mUserId, mToken, device, new OnUserUnlockCallback() {
                    @Override
                    public void OnUserUnlockCallback(int status,int battary) {
                        //开锁音乐
                        if (status == DEFAULT_FLAG) {
                            // The user path plays the sound on success but ignores the battery
                            // value; the result message is shown for every status.
                            PlayOpenVoice();
                        }
                        if (mView.isActive()) {
                            mView.showMsg("普通用户开锁结果" + status);
                        }
                    }
                });
            }
            // Logged right after the unlock request is sent, before its callback runs.
            SLog.e("管理员开锁动作结束");

        }

        @Override
        public void connectError(int error) {
            // Connect errors are only logged; no message reaches the view.
            SLog.e("connectError and error : " + error);
        }
    };

    /**
     * 管理员开锁后更改电池信息
     * param device
     * param lockBat
     */
    private void changeDeviceBattery(Device device, int lockBat) {
        // Battery levels go to a separate "battery" preferences file, one int per lock MAC.
        SharedPreferences.Editor LockBatteryMsg = mContext.getSharedPreferences("battery", Context.MODE_PRIVATE).edit();
        LockBatteryMsg.putInt(device.getLockMac(), lockBat);
        // After the commit, startMainKeyUI reloads and redisplays the keys.
        LockBatteryMsg.commit();
        //更新显示
        startMainKeyUI();
    }

    /**
     * 开锁音乐
     */
    private void PlayOpenVoice() {
        if (lock_mp != null) {
            // The field starts as a fresh MediaPlayer, so the first call releases that one. Each
            // later call frees the previous sound's player before creating the next.
            lock_mp.release();
        }
        lock_mp = MediaPlayer.create(mContext, TATAWELCOME);
        lock_mp.start();
        lock_mp.setLooping(false);
        lock_mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Errors are only logged; returning false marks them as not handled.
                SLog.e("OnError error code : "+what+"; Extra code : "+extra+";");
                return false;
            }
        });
    }


}
