/*
 * Main key-list screen: each time it starts, it decides whether the user must verify again by SMS,
 * logs in to the cloud service, lists the lock keys stored on the device and unlocks nearby locks
 * automatically. onStart takes the shared EdenApi from the application and calls start. start runs
 * LoginJudge, which reads a login counter from the "data" preferences and either shows a
 * verification dialog (register, falling back to reset, then login) or logs in at once with the
 * saved phone and password. A successful login stores uid and token in LocalUserInfo and calls
 * startMainKeyUI, which loads the keys, syncs their state with the server and registers a
 * found-device listener. When a scanned device's MAC matches a key, the fragment connects, runs an
 * admin or user unlock and plays a sound on success; for admins it also calibrates the lock's
 * clock.
 */
package com.solvitec.keyfreecam.key.main;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAdminUnlockCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetAllKeyListCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentKeyMainBinding;
import com.solvitec.keyfreecam.key.manage.key.KeysManagerFragment;
import com.solvitec.keyfreecam.key.manage.key.backup.KeysBackupListFragment;
import com.solvitec.keyfreecam.key.network.HttpMethod;
import com.solvitec.keyfreecam.key.network.model.LoginResponse;
import com.solvitec.keyfreecam.key.network.model.RegisterResponse;
import com.solvitec.keyfreecam.key.network.model.ResetResponse;
import com.solvitec.keyfreecam.key.network.model.SendMsgCodeResponse;
import com.solvitec.keyfreecam.key.scan.ScanKeyFragment;
import com.solvitec.keyfreecam.key.utils.EncryptUtil;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;
import com.lordario.SLog;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeyMainFragment extends BaseFragment {
    FragmentKeyMainBinding binding;

    /**
     * Static so that freshMainUI can refresh the list without an instance. Every onStart reassigns
     * it, so it points at the adapter of the most recently started instance.
     */
    private static MainAdapter mMainAdapter;
    /**
     * Static for the same reason as the adapter; every onStart sets it from the application
     * object.
     */
    private static EdenApi mEdenApi;
    /**
     * Zero has two roles: it is the login counter's "no verified login yet" value, and it is the
     * success status compared in the user-unlock callback.
     */
    private static final int DEFAULT_FLAG = 0;
    /**
     * Keys last loaded from EdenApi for mUserId. foundDevice searches this list by MAC, and
     * showDeleteDialog indexes it by list position, so it must stay the same list last passed to
     * showLocalKeys.
     */
    private ArrayList<LocalKey> mLocalKeys;
    private LocalUserInfo mLocalUserInfo;
    /**
     * Instance fetched in LoginJudge; after a successful login it receives the uid, token and
     * phone.
     */
    private LocalUserInfo mLocalUserInfo_check;
    private static String mUserId;
    private String mToken;
    private LocalKey mLocalKey;
    /**
     * Subset of mLocalKeys whose MAC has auto-unlock enabled in LocalUserInfo. startMainKeyUI
     * builds it, and these are the only keys matched while the application reports it is in the
     * background.
     */
    private ArrayList<LocalKey> mAllowBackLocalKeys;
    /**
     * Holds only the most recent network call, because each request overwrites it; onDestroy
     * unsubscribes whichever call it holds then.
     */
    private Subscription subscription_check;

    /**
     * Saved phone and plain password, stored in the "data" preferences under "phone" and "pwd";
     * getDataToSave loads them as empty strings when nothing is saved.
     */
    private String Phone_check;
    private String Pwd_check;
    private EditText etPhone_check;
    private EditText etSmsCode_check;
    private EditText etPassword_check;
    private Button btnBack_check;
    private Button btnSubmit_check;
    private TextView tvSendSmsCode_check;
    /**
     * Count of successful logins, stored under "keylogin". A value of 0 or 100 forces the SMS
     * verification dialog; any other value logs in without the dialog and adds one.
     */
    private int KeyLogin_check;
    private AlertDialog dialog_new;

    /**
     * Seconds left before the send-code label can be tapped again.
     */
    private int mCount_check;
    private int TATAWELCOME = R.raw.tata_welcome;
    private MediaPlayer lock_mp = new MediaPlayer();
    private int DEFAULT_TIME = 60;
    private Handler mHandler = new Handler();
    /**
     * Countdown tick for the send-code label. showTime sets the count to 60 and posts this at
     * once, so the first tick shows 59 and disables the label. Each later tick runs one second
     * after the previous one. The tick that reaches 0 stops reposting, re-enables the label and
     * shows the retry text, so the label stays disabled for about 59 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCount_check--;
            if (mCount_check == 0) {
                mHandler.removeCallbacks(this);
                tvSendSmsCode_check.setEnabled(true);
                tvSendSmsCode_check.setText("重新获取");
            } else {
                tvSendSmsCode_check.setText(mCount_check + "秒");
                tvSendSmsCode_check.setEnabled(false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public static KeyMainFragment getInstance(Bundle bundle) {
        KeyMainFragment fragment = new KeyMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_main, container, false);
        View mainView = binding.getRoot();
        // The receiver is registered here and unregistered in onDestroyView, so it lives as long
        // as the view does.
        IntentFilter mIntentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        getContext().registerReceiver(mReceiver, mIntentFilter);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * For discovery broadcasts about a device that is not yet bonded, shows and logs the signal
     * strength carried in EXTRA_RSSI; it ignores every other action.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    showMsg("rssi = " + rssi);
                    SLog.e("rssi = " + rssi);
                }
            }
        }
    };

    /**
     * Wires the list screen's controls; onStart calls it after start. An item click opens
     * KeysManagerFragment with the tapped key under "KEY_MSG", a long click asks to delete the
     * key, and the two buttons open the scan and backup screens.
     */
    private void KeyListUIListener() {
        binding.btnKeyListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        binding.lvMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mData = new Bundle();
                LocalKey localKey = mMainAdapter.getItem(position);
                SLog.e("LocalKey.mLockMac = " + localKey.mLockMac + " ; LocalKey.mRoomId = " + localKey.mRoomId + ";");
                mData.putParcelable("KEY_MSG", localKey);

                KeysManagerFragment fragment = KeysManagerFragment.getInstance(mData);
                // Each transaction adds the new screen over fl_container, hides this fragment and
                // pushes onto the back stack, so popping the stack shows this list again without
                // recreating it.
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName())
                        .addToBackStack("KEYMAINTOMANAGE").hide(KeyMainFragment.this).commit();
            }
        });
        binding.lvMainList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        binding.btnScanKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanKeyFragment fragment = ScanKeyFragment.getInstance(null);
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment,
                        fragment.getClass().getName()).addToBackStack("KEYMAIN").hide(KeyMainFragment.this).commit();
            }
        });
        binding.btnShowSavedKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeysBackupListFragment fragment = KeysBackupListFragment.getInstance(null);
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment,
                        fragment.getClass().getName()).addToBackStack("KEYMAIN").hide(KeyMainFragment.this).commit();
            }
        });
    }

    /**
     * Requests an SMS code for the phone typed in the dialog. The phone must match the saved one
     * only when the counter is nonzero. mSendMsgCodeObserver gets the reply and starts the
     * countdown on success.
     */
    public void sendSmsCode() {
        String phone = getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            if (isActive()) {
                showMsg("手机号不能为空");
            }
            return;
        }
        if (KeyLogin_check != DEFAULT_FLAG && !phone.equals(Phone_check)) {
            showMsg("手机号码错误，请重新输入");
            return;
        }
        showLoading();
        // The request runs on the io scheduler and delivers its result on the main thread, so the
        // observers can touch views directly.
        subscription_check = HttpMethod.getUserApi().sendMsgCode(phone, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSendMsgCodeObserver);
    }

    /**
     * Checks the dialog fields in the order phone, code, password and stops at the first empty one
     * with a toast. It then requires the typed password to equal the saved one and, when the
     * counter is nonzero, the typed phone to equal the saved one. The password goes through
     * EncryptUtil.makeMD5 before sending, the same step login and reset apply.
     */
    public void register() { //用户注册
        String phone = getUserPhone();
        String psd = getUserPsd();
        String smsCode = getSmsCode();
        if (TextUtils.isEmpty(phone)) {
            if (isActive()) {
                showMsg("手机号不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            if (isActive()) {
                showMsg("验证码不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            if (isActive()) {
                showMsg("密码不能为空");
            }
            return;
        }
        if (!psd.equals(Pwd_check)) {
            showMsg("密码错误，请重新输入");
            return;
        }
        if (KeyLogin_check != DEFAULT_FLAG && !phone.equals(Phone_check)) {
            showMsg("手机号码错误，请重新输入");
            return;
        }
        showLoading();
        psd = EncryptUtil.makeMD5(psd);
        subscription_check = HttpMethod.getUserApi().register(phone, psd, smsCode, "YOUR_APP_ID",
                "YOUR_APP_SECRET").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRegisterObserver);
    }

    /**
     * The saved key's MAC and name are read by list position before the dialog opens, so the
     * confirm handler works on the key that was long-pressed.
     */
    public void showDeleteDialog(int position) {
        final String mac = mLocalKeys.get(position).mLockMac;
        final String LockName = mLocalKeys.get(position).mLockName;
        new AlertDialog.Builder(getActivity()).setMessage("是否删除本地钥匙")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor ReLockNameSP = getContext().
                                getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                        // Blanks the entry keyed by the lock's name in the "data" preferences, the
                        // same file that holds the login phone, password and counter.
                        ReLockNameSP.putString(LockName, "");
                        ReLockNameSP.commit();
                        deleteLocalKey(mac);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Removes the key from EdenApi's local store by MAC, then reloads and redisplays the list, so
     * mLocalKeys and the adapter stay aligned for later position lookups.
     */
    public void deleteLocalKey(String mac) {
        mEdenApi.deleteLocalKeyByMac(mUserId, mac);
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);
        showLocalKeys(mLocalKeys);
    }

    /**
     * The login decision runs first, then the application starts its Bluetooth lock setup. Login
     * finishes asynchronously, so the setup does not wait for it.
     */
    public void start() {
        LoginJudge();
        ((LsvtApplication) getContext().getApplicationContext()).blueToothLockInit();
    }

    /**
     * Loads the saved phone, password and counter, then decides. A counter of 0 (nothing saved
     * yet) or 100 resets the counter to 0, saves it and shows the verification dialog; any other
     * value logs in with the saved credentials. Example: after the first verified login the
     * counter is 1. Each later start logs in without the dialog and adds one, the start that finds
     * 99 saves 100, and the next start shows the dialog again.
     */
    public void LoginJudge() { //用户首次或一百次登录后，需要手机验证；
        mLocalUserInfo_check = LocalUserInfo.getInstance(getContext());
        getDataToSave();
        if ((KeyLogin_check == DEFAULT_FLAG) || (KeyLogin_check == 100)) {
            SLog.e("首次或第一百次登陆，需验证");
            KeyLogin_check = DEFAULT_FLAG;
            putLoginCheckToSave();
            showdialogCheck();
        } else {
            login(Phone_check, Pwd_check);
        }
    }

    /**
     * Rejects an empty phone or password with a toast; otherwise sends the transformed password
     * and lets mLoginObserver finish the login. Callers pass either the saved credentials or the
     * dialog values after register or reset.
     */
    public void login(String phone, String psd) { //登录云平台并获得Token和UserId
        if (TextUtils.isEmpty(phone)) {
            if (isActive()) {
                showMsg("手机号不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            if (isActive()) {
                showMsg("密码不能为空");
            }
            return;
        }
        showLoading();
        psd = EncryptUtil.makeMD5(psd);
        subscription_check = HttpMethod.getUserApi().login(phone, psd, "YOUR_APP_ID",
                "YOUR_APP_SECRET").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLoginObserver);
    }

    /**
     * Restarts the countdown at 60 seconds; mSendMsgCodeObserver calls this only after the code
     * has been sent.
     */
    public void showTime() {
        mCount_check = DEFAULT_TIME;
        mHandler.post(mRunnable);
    }

    /**
     * Runs the same field checks as register but without the saved-password comparison, then calls
     * resetPsd. mRegisterObserver reaches this when registration returns 40004, reusing the fields
     * the user already typed.
     */
    public void reset() {
        String phone = getUserPhone();
        String psd = getUserPsd();
        String smsCode = getSmsCode();
        if (TextUtils.isEmpty(phone)) {
            if (isActive()) {
                showMsg("手机号不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            if (isActive()) {
                showMsg("验证码不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            if (isActive()) {
                showMsg("密码不能为空");
            }
            return;
        }
        if (KeyLogin_check != DEFAULT_FLAG && !phone.equals(Phone_check)) {
            showMsg("手机号码错误，请重新输入");
            return;
        }
        showLoading();
        psd = EncryptUtil.makeMD5(psd);
        subscription_check = HttpMethod.getUserApi().resetPsd(phone, psd, smsCode, "YOUR_APP_ID",
                "YOUR_APP_SECRET").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResetObserver);
    }

    /**
     * Reads the uid and token that the login just stored, shows the local keys at once and builds
     * the auto-unlock subset. It then registers the device listener and asks the server for the
     * state of every key.
     */
    public void startMainKeyUI() {
        SLog.e("startMainKeyUI");
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mUserId = mLocalUserInfo.getUid();
        mToken = mLocalUserInfo.getToken();
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);
        mAllowBackLocalKeys = new ArrayList<>();
        showLocalKeys(mLocalKeys);
        for (LocalKey l : mLocalKeys) {
            SLog.e("startMainKeyUI for ");
            if (mLocalUserInfo.getAutoUnlockByMac(l.mLockMac)) {     //允许自动开锁的钥匙
                mAllowBackLocalKeys.add(l);
            }
        }
        mEdenApi.setOnFoundDeviceListener(mOnFoundDeviceListener);
        // On status 0 the callback reloads the keys from local storage and shows them, so the list
        // refreshes after the sync; any other status only shows an error toast.
        mEdenApi.getAllKeyStateList(mUserId, mToken, new OnGetAllKeyListCallback() {
            @Override
            public void OnGetUserKeyListCallback(int status) {
                SLog.e("status = " + status + " ; UserId = " + mUserId + " ; ");
                if (status == 0) {
                    mLocalKeys = mEdenApi.getLocalKeys(mUserId);
                    if (isActive()) {
                        showLocalKeys(mLocalKeys);
                    }
                } else {
                    if (isActive()) {
                        showMsg("错误:" + status);
                    }
                }
            }
        });
    }

    /**
     * Static refresh for callers without an instance. It relies on onStart having set mMainAdapter
     * and mEdenApi, and on startMainKeyUI having set mUserId.
     */
    public static void freshMainUI() {
        mMainAdapter.updateData(mEdenApi.getLocalKeys(mUserId));
    }

    public void showLoading() {
        showProgressDialog(true);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * onCompleted and onError both clear the progress dialog; onError only logs the failure.
     */
    Observer<LoginResponse> mLoginObserver = new Observer<LoginResponse>() {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            SLog.e("登录异常");
        }

        @Override
        public void onNext(LoginResponse loginResponse) {
            SLog.e("login return code : " + loginResponse.getCode()
                    + " ; login return msg : " + loginResponse.getMessage() + " ; ");
            if (loginResponse.isSuccess()) {
                SLog.e("UserId = " + loginResponse.getData().getUserId());
                // A counter other than 0 or 100 means a login with saved credentials: the counter
                // is only incremented and saved. Otherwise the call came through the dialog: the
                // counter is still incremented, the typed phone and password become the saved
                // credentials, all three values are written and the dialog is closed.
                if (KeyLogin_check != DEFAULT_FLAG && KeyLogin_check != 100) {
                    KeyLogin_check += 1;
                    putLoginCheckToSave();
                } else {
                    KeyLogin_check += 1;
                    Phone_check = getUserPhone();
                    Pwd_check = getUserPsd();
                    putDataToSave();
                    dialog_new.cancel();
                    showMsg("验证成功");
                }
                // The uid, token and phone are stored before startMainKeyUI runs, because that
                // method reads the uid and token back from LocalUserInfo.
                mLocalUserInfo_check.setUid(loginResponse.getData().getUserId());
                mLocalUserInfo_check.setToken(loginResponse.getData().getToken());
                mLocalUserInfo_check.setUserPhone(Phone_check);
                startMainKeyUI();
            } else {
                showMsg(loginResponse.getMessage());
            }
        }
    };

    /**
     * A successful registration saves the typed phone and password, then logs in with them. Code
     * 40004 switches to a password reset with the same fields. Any other failure only shows a
     * toast.
     */
    Observer<RegisterResponse> mRegisterObserver = new Observer<RegisterResponse>() {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            showMsg("请稍后再试");
        }

        @Override
        public void onNext(RegisterResponse registerResponse) {
            if (registerResponse.isSuccess()) {
                Phone_check = getUserPhone();
                Pwd_check = getUserPsd();
                putDataToSave();
                login(Phone_check, Pwd_check);
            } else {
                if (registerResponse.getCode() == 40004) {
                    SLog.e("注册回调结果为4004 ： " + registerResponse.getCode() + " ; 注册提示信息为 ： " + registerResponse.getMessage());
                    reset();
                } else {
                    SLog.e("注册回调结果为 ：" + registerResponse.getCode() + " ; 注册提示信息为 ： " + registerResponse.getMessage());
                    showMsg("验证失败，请检查后再行验证");
                }
            }
        }
    };

    /**
     * A successful reset saves the typed credentials and logs in, the same way a successful
     * registration does; a failure shows a toast.
     */
    Observer<ResetResponse> mResetObserver = new Observer<ResetResponse>() {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            showMsg("请稍后再试");
        }

        @Override
        public void onNext(ResetResponse resetResponse) {
            SLog.e("修改密码回调值为 ：" + resetResponse.getCode() + " ; 修改密码回调的消息为 : " +
                    resetResponse.getMessage());
            if (resetResponse.isSuccess()) {
                SLog.d("修改成功");
                Phone_check = getUserPhone();
                Pwd_check = getUserPsd();
                putDataToSave();
                login(Phone_check, Pwd_check);
            } else {
                showMsg("验证失败，请检查后重新验证");
            }
        }
    };

    /**
     * A successful send starts the 60-second countdown; a failure shows the server's message.
     */
    Observer<SendMsgCodeResponse> mSendMsgCodeObserver = new Observer<SendMsgCodeResponse>() {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            showMsg("请稍后再试");
        }

        @Override
        public void onNext(SendMsgCodeResponse sendMsgCodeResponse) {
            if (sendMsgCodeResponse.isSuccess()) {
                showMsg("发送成功");
                showTime();
            } else {
                showMsg(sendMsgCodeResponse.getMessage());
            }
        }
    };

    /**
     * These getters read the dialog fields, so they work only after findViewForCheck has run
     * inside showdialogCheck.
     */
    public String getUserPhone() {
        return etPhone_check.getText().toString();
    }

    public String getUserPsd() {
        return etPassword_check.getText().toString();
    }

    public String getSmsCode() {
        return etSmsCode_check.getText().toString();
    }

    /**
     * Writes only the counter, synchronously with commit, and leaves the saved phone and password
     * untouched.
     */
    private void putLoginCheckToSave() {
        SharedPreferences.Editor LoginCheckSP = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        LoginCheckSP.putInt("keylogin", KeyLogin_check);
        LoginCheckSP.commit();
    }

    /**
     * Writes the password, phone and counter together in one synchronous commit.
     */
    public void putDataToSave() {
        SharedPreferences.Editor LoginSharedPreferences = getContext().
                getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        LoginSharedPreferences.putString("pwd", Pwd_check);
        LoginSharedPreferences.putString("phone", Phone_check);
        LoginSharedPreferences.putInt("keylogin", KeyLogin_check);
        LoginSharedPreferences.commit();
    }

    /**
     * Missing entries default to empty strings and to 0, which sends LoginJudge down the
     * verification path.
     */
    public void getDataToSave() {
        SharedPreferences ReturnSharedPreferences = getContext().
                getSharedPreferences("data", Context.MODE_PRIVATE);
        Pwd_check = ReturnSharedPreferences.getString("pwd", "");
        Phone_check = ReturnSharedPreferences.getString("phone", "");
        KeyLogin_check = ReturnSharedPreferences.getInt("keylogin", DEFAULT_FLAG);
    }

    /**
     * The dialog cannot be cancelled, so the user leaves it only with its back button or by
     * completing verification. Its views are bound before the listeners are attached to them.
     */
    private void showdialogCheck() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.fragment_key_user_check, null);
        dialogBuilder.setView(dialogView);
        findViewForCheck(dialogView);
        dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();
        dialogViewListener();
    }

    /**
     * Back closes the dialog and pops the fragment back stack. Submit starts with register, and
     * the send-code label requests an SMS.
     */
    private void dialogViewListener() {
        btnBack_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
                getFragmentManager().popBackStack();
            }
        });
        btnSubmit_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        tvSendSmsCode_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
    }

    private void findViewForCheck(View dialogView) {
        etPhone_check = (EditText) dialogView.findViewById(R.id.et_register_phone);
        etSmsCode_check = (EditText) dialogView.findViewById(R.id.et_register_smsCode);
        etPassword_check = (EditText) dialogView.findViewById(R.id.et_register_password);
        btnBack_check = (Button) dialogView.findViewById(R.id.btn_key_user_back);
        btnSubmit_check = (Button) dialogView.findViewById(R.id.bt_register_submit);
        tvSendSmsCode_check = (TextView) dialogView.findViewById(R.id.tv_register_sendSmsCode);
    }

    /**
     * Releases the previous player, including the one created with the field, before creating a
     * new one for the welcome sound, so at most one player is held. Looping is off, and errors are
     * only logged.
     */
    private void PlayOpenVoice() {
        if (lock_mp != null) {
            lock_mp.release();
        }
        lock_mp = MediaPlayer.create(getContext(), TATAWELCOME);
        lock_mp.start();
        lock_mp.setLooping(false);
        lock_mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SLog.e("OnError error code : " + what + "; Extra code : " + extra + ";");
                return false;
            }
        });
    }

    /**
     * Matches the scanned device's MAC against the keys. In the foreground any local key counts
     * and the search stops at the first match; in the background only auto-unlock keys count. The
     * matched key stays in mLocalKey so mOnConnectCallback can choose admin or user unlock.
     */
    private OnFoundDeviceListener mOnFoundDeviceListener = new OnFoundDeviceListener() {
        @Override
        public void foundDevice(Device device) {
            String mac = device.getBluetoothDevice().getAddress();
            if (!((LsvtApplication) getContext().getApplicationContext()).isBack()) {
                for (LocalKey localKey : mLocalKeys) {
                    if (localKey.mLockMac.equals(mac)) {
                        mLocalKey = localKey;
                        mEdenApi.connectDevice(mUserId, device, mOnConnectCallback);
                        break;
                    }
                }
            } else {
                for (LocalKey l : mAllowBackLocalKeys) {
                    if (l.mLockMac.equals(mac)) {
                        mLocalKey = l;
                        mEdenApi.connectDevice(mUserId, device, mOnConnectCallback);
                    }
                }
            }
        }
    };

    /**
     * Once connected, shows the signal strength and branches on whether the remembered key is an
     * admin key.
     */
    private OnConnectCallback mOnConnectCallback = new OnConnectCallback() {
        @Override
        public void connectSuccess(final Device device) {
            SLog.e("门锁-信号强度 = " + device.getRssi() + " ; UserId is :" + mUserId);
            showMsg("门锁-信号强度 = " + device.getRssi() + " ; ");
            if (mLocalKey.isAdmin) {
                SLog.e("管理员开锁");
                // Admin path: status 0 means unlocked. The sound then plays and the lock's clock
                // is calibrated by its MAC; each result is shown only while the fragment is
                // attached.
                mEdenApi.adminUnlock(mUserId, mToken, 0, device, new OnAdminUnlockCallback() {
                    @Override
                    public void OnAddAdminCallback(int status, int bat) {
                        SLog.e("OnAddAdminCallback   ; status = " + status);
                        if (status == 0) {
                            if (isActive()) {
                                showMsg("管理员开锁成功");
                            }
                            PlayOpenVoice();
                            mEdenApi.calibrateTime(mUserId, device.getBluetoothDevice().getAddress(),
                                    new OnCalibrateTimeCallback() {
                                        @Override
                                        public void CalibrateTime(int status) {
                                            if (status == 0) {
                                                if (isActive()) {
                                                    showMsg("管理员校验时间成功");
                                                }
                                            } else {
                                                if (isActive()) {
                                                    showMsg("管理员校验时间失败" + status);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            if (isActive()) {
                                SLog.e("管理员开锁失败" + status);
                                showMsg("管理员开锁失败" + status);
                            }
                        }
                    }
                });
            } else {
                SLog.e("普通用户开锁");
                // User path: status 0 plays the sound, and the status is shown in every case while
                // the fragment is attached.
                mEdenApi.userUnlock(mUserId, mToken, device, new OnUserUnlockCallback() {
                    @Override
                    public void OnUserUnlockCallback(int status, int bat) {
                        if (status == DEFAULT_FLAG) {
                            PlayOpenVoice();
                        }
                        if (isActive()) {
                            showMsg("普通用户开锁结果" + status);
                        }
                    }
                });
            }
            // This line is logged as soon as the unlock request is issued; the unlock results
            // arrive later in the callbacks.
            SLog.e("管理员开锁动作结束");
        }

        // Connection failures are only logged; nothing retries.
        @Override
        public void connectError(int error) {
            SLog.e("connectError and error : " + error);
        }
    };

    public void showLocalKeys(ArrayList<LocalKey> localKeys) {
        mMainAdapter.updateData(localKeys);
    }

    public boolean isBleEnable() {
        return mEdenApi.isBleEnable();
    }

    /**
     * isAdded turns false once the fragment is detached, so callbacks that arrive after that skip
     * toasts and list updates.
     */
    public boolean isActive() {
        return this.isAdded();
    }

    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    /**
     * Runs on every start, so each return to this fragment creates a new adapter, runs the login
     * decision again and reattaches the listeners. mEdenApi and the adapter are set before start,
     * because the login path later uses both.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMainAdapter = new MainAdapter(getContext());
        mEdenApi = ((LsvtApplication) getContext().getApplicationContext()).getEdenApi();
        binding.lvMainList.setAdapter(mMainAdapter);
        start();
        KeyListUIListener();
    }

    /**
     * Reloads and shows the keys for the current user without deleting anything.
     */
    public void freshKeyList() {
        mLocalKeys = mEdenApi.getLocalKeys(mUserId);
        showLocalKeys(mLocalKeys);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops any pending countdown tick and cancels the last network subscription, so that call's
     * observer does not fire on the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        if (subscription_check != null && !subscription_check.isUnsubscribed()) {
            subscription_check.unsubscribe();
        }
    }
}
