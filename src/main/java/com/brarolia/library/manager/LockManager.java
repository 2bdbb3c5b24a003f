/*
 * Coordinates a Bluetooth lock service, a remote HTTP API and a local store of door keys behind
 * one shared instance. Binding starts when a connection listener is set. Once the service
 * connects, it is kept in a field, the listener is told, and scanning starts. Each lock command
 * looks up the stored key by user and MAC, checks the key's state, sends an encrypted BLE command,
 * and on success reports back and uploads an unlock record. Each server call reports 0 on success,
 * the server's code on a rejected response, or -88 on a transport failure. Most Bluetooth methods
 * do nothing while the service is not connected.
 */
package com.brarolia.library.manager;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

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
import com.brarolia.library.http.HttpApi;
import com.brarolia.library.http.HttpApiImpl;
import com.brarolia.library.http.callback.ApiCallback;
import com.brarolia.library.http.codec.HexUtils;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.brarolia.library.http.model.BackupKeyResponse;
import com.brarolia.library.http.model.DownloadBackupKeyResponse;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.brarolia.library.http.model.DownloadUserKeyResponse;
import com.brarolia.library.http.model.FrozenKeyResponse;
import com.brarolia.library.http.model.GetAllKeyStateListResponse;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.http.model.RegisterResponse;
import com.brarolia.library.http.model.RemoveBackupKeyResponse;
import com.brarolia.library.http.model.RemoveKeyResponse;
import com.brarolia.library.http.model.ResetResponse;
import com.brarolia.library.http.model.SendKeyResponse;
import com.brarolia.library.http.model.SendMsgCodeResponse;
import com.brarolia.library.http.model.UnFrozenKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.http.model.UploadRecordResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.DoorKey;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.DoorKeyDao;
import com.brarolia.library.utils.DoorKeyStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared entry point for the BLE and HTTP operations; it is obtained through getInstance,
 * never constructed directly.
 */
public class LockManager {

    /**
     * Receives the bound BleService through its LocalBinder. It is the only place bleService
     * becomes non-null, so every Bluetooth method that checks bleService stays inert until
     * onServiceConnected has run.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the binder comes from BleService running in the same
            // process; a binder from any other service would throw ClassCastException here.
            BleService.LocalBinder binder = (BleService.LocalBinder) service;
            bleService = binder.getService();
            if (connectionListener != null) {
                connectionListener.onServiceConnected();
            }
            // Scanning starts by itself as soon as the service connects, after the listener has
            // been told. startScan(listener) only attaches a listener to this scan; it does not
            // start one.
            initBle();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared. bound stays true, so release still unbinds,
            // and the connection listener gets no notice of the loss.
            bleService = null;
        }
    };
    /**
     * Notified once each time the service connects. It is set through setConnectionListener, which
     * also starts binding.
     */
    private ServiceConnectionListener connectionListener;

    /**
     * Null until onServiceConnected, and again after onServiceDisconnected or release. Most public
     * methods test it and return quietly when it is null, without calling their callback.
     */
    private BleService bleService;
    /**
     * Holds the result of bindService, so release unbinds only when a bind actually succeeded.
     */
    private boolean bound;

    /**
     * Creates the instance on first use. Only the context from that first call is kept; the
     * context passed to any later call is ignored.
     */
    public static LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context);
        }
        return instance;
    }

    /**
     * Builds the HTTP client and the key store from the same context. No Bluetooth work happens
     * here; that waits for setConnectionListener.
     */
    private LockManager(Context context) {
        this.context = context;
        httpApi = new HttpApiImpl(context);
        keyStore = new DoorKeyStore(context);
    }

    /**
     * The listener is always replaced, but a bind starts only when no service is held yet. Calling
     * this again after release therefore binds afresh.
     */
    public void setConnectionListener(ServiceConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        if (bleService == null) {
            bindBleService();
        }
    }

    /**
     * BIND_AUTO_CREATE starts BleService if it is not already running. The binding result arrives
     * later, on the main thread, through serviceConnection.
     */
    private void bindBleService() {
        Intent serviceIntent = new Intent(context, BleService.class);
        bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called automatically from onServiceConnected. Calling it by hand before the service connects
     * does nothing.
     */
    public void initBle() {
        if (bleService != null)
            bleService.startScan();
    }

    /**
     * Registers the listener that receives each device found by the running scan. If the service
     * is not connected yet, the listener is dropped and no devices are reported.
     */
    public void startScan(final OnFoundDeviceListener callback) {
        if (bleService != null) {
            // Wraps the public listener in the service's internal callback type. A null public
            // callback is tolerated, and found devices are then ignored.
            bleService.setScanListener(new FoundDeviceBleCallback() {
                @Override
                public void onDeviceFound(Device device) {
                    if (callback != null)
                        callback.foundDevice(device);
                }
            });
        }
    }

    /**
     * Stops the scan started by initBle. There is no matching public call to restart it besides
     * initBle.
     */
    public void stopScan() {
        if (bleService != null)
            bleService.stopScan();
    }

    /**
     * Refuses to connect when the stored key for this user and MAC is in state 2, 3 or 4, and
     * reports -94 in that case. A user with no stored key may still connect.
     */
    public void connectDevice(String userId, final Device device, final OnConnectCallback callback) {
        // The lookup uses the device's Bluetooth address as the MAC, the same value used when keys
        // are stored in addAdministrator.
        DoorKey key = keyStore.queryByUserAndMac(userId, device.getBluetoothDevice().getAddress());
        // The callback is called here without a null check, so callers must pass one. No Bluetooth
        // connection is attempted on this path.
        if (key != null && (key.getState() == 2 || key.getState() == 3 || key.getState() == 4)) {
            callback.connectError(-94);
            return;
        }
        // Only a successful connection is forwarded. If the service is not connected, the callback
        // is never called.
        if (bleService != null)
            bleService.connect(device, new ConnectBleCallback() {
                @Override
                public void onConnected(BluetoothDevice bluetoothDevice) {
                    callback.connectSuccess(device);
                }
            });
    }

    /**
     * Replaces any earlier disconnect listener held by the service. The callback is called without
     * a null check when a disconnect happens.
     */
    public void setDisconnectListener(final OnDisconnectCallback callback) {
        if (bleService != null) {
            bleService.setDisconnectListener(new DisconnectBleCallback() {
                @Override
                public void onDisconnected() {
                    callback.disconnect();
                }
            });
        }
    }

    /**
     * After this call every Bluetooth method is inert until setConnectionListener binds again.
     * Unbinding when bound is false is skipped, because unbindService throws for a connection that
     * was never bound.
     */
    public void release() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        // Cleared explicitly because unbinding does not trigger onServiceDisconnected.
        bleService = null;
    }

    /**
     * Checks run in this order: a missing service returns silently, blank credentials throw
     * IllegalArgumentException, a null device returns silently, and an existing key for this user
     * and MAC reports -89. Only after these checks does the lock receive the addAdmin command.
     */
    public void addAdministrator(final String appKey, final String userId, final String token, final Device device, final OnAddAdminCallback callback) {
        if (bleService == null) {
            return;
        }
        // Because the service check comes first, bad arguments do not throw while the service is
        // disconnected.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException();
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        // One key per user and MAC: a second admin registration for the same lock is refused
        // before any Bluetooth traffic.
        if (keyStore.existsByUserAndMac(userId, mac)) {
            callback.onAddAdminCallback(-89);
            return;
        }
        // The BLE reply supplies the admin password, user password and AES key. These three values
        // reach both the server call and the stored key, so the lock, server and local store share
        // them.
        bleService.addAdmin(new AddAdminBleCallback() {
            @Override
            public void onResponse(int status, final String adminPs, final String userPs, final byte[] aesKey) {
                // Any non-zero BLE status is passed straight to the caller, and no server call is
                // made.
                if (status == 0) {
                    final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                    // The AES key is sent as hex text. After BLE status 0, a local key is written
                    // only if the server also reports success; a server rejection or transport
                    // failure leaves the local store unchanged.
                    httpApi.addAdministrator(context, appKey, token, device.getLockVersion(), userPs,
                            bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                            device.getProtocolVersion(), HexUtils.toHex(aesKey),
                            new ApiCallback<AddAdministratorResponse>() {
                                @Override
                                public void onSuccess(AddAdministratorResponse response) {
                                    if (response.isSuccess()) {
                                        // The server assigns the keyId and roomId. Later calls
                                        // such as uploadUnlockRecord, sendKey and getUnlockRecords
                                        // read the roomId back from this stored key.
                                        AddAdministratorResponse.DataBean bean = response.getData();
                                        // 保存管理员钥匙
                                        DoorKey doorKey = new DoorKey(userId, bean.getKeyId(), bluetoothDevice.getName(),
                                                bluetoothDevice.getAddress(), true, adminPs, userPs, aesKey,
                                                device.getLockVersion(), device.getProtocolVersion(), bean.getRoomId(), 0, 0, false, 0, 0, "");

                                        // The stored admin key has 0 in the positions where
                                        // downloadUserKey puts the key's start and end times. It
                                        // also has false, 0 and an empty string in the positions
                                        // where downloadBackupKey puts true, the flag and the
                                        // alias.
                                        keyStore.insert(doorKey);
                                        if (callback != null) {
                                            callback.onAddAdminCallback(0);
                                        }
                                    } else {
                                        if (callback != null)
                                            callback.onAddAdminCallback(response.getCode());
                                    }
                                }

                                // A transport failure after a successful BLE exchange is reported
                                // as -88, the same code used for every network failure in this
                                // class.
                                @Override
                                public void onFailure(Throwable t) {
                                    if (callback != null)
                                        callback.onAddAdminCallback(-88);
                                }
                            });
                } else {
                    // This branch carries the raw BLE status, so callers see lock status codes and
                    // server codes through the same int.
                    if (callback != null)
                        callback.onAddAdminCallback(status);
                }
            }
        });
    }

    /**
     * A stored key for this user and MAC is required, because doorKey is used without a null
     * check. The given flag is saved to that key before its state is checked, so the flag is kept
     * even when state 4 ends the call with -91.
     */
    public void adminUnlock(final String appKey, final String userId, final String token, final int flag, final Device device, final OnAdminUnlockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        doorKey.setFlag(flag);
        keyStore.update(doorKey);
        // Admin operations refuse only state 4, reported as -91 with battery 0. User operations
        // refuse states 2, 3 and 4.
        if (doorKey.getState() == 4) {
            callback.OnAddAdminCallback(-91, 0);
            return;
        }
        // The command carries both stored passwords, the flag and the stored AES key, so it needs
        // a key created by addAdministrator or a backup that includes an admin password.
        bleService.sendAdminCommand(doorKey.getAdminPs(), doorKey.getUserPs(), flag, doorKey.getEncryptKey(), new AdminOperationBleCallback() {
            @Override
            public void onResult(int state, int battery) {
                if (state == 0) {
                    if (callback != null) {
                        callback.OnAddAdminCallback(0, battery);
                    }
                    // The record upload runs after the caller has already been told of success.
                    // Its outcome is never reported.
                    uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                } else {
                    if (callback != null)
                        callback.OnAddAdminCallback(state, battery);
                }
            }
        });
    }

    /**
     * Follows adminUnlock step for step. The only difference is that sendExtendedPacket carries
     * the command, and the -91 state check works the same way.
     */
    public void adminRaiseParkLock(final String appKey, final String userId, final String token, final int flag, final Device device, final OnAdminOptParkLockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        doorKey.setFlag(flag);
        keyStore.update(doorKey);
        if (doorKey.getState() == 4) {
            callback.adminOptParkLockCallback(-91, 0);
            return;
        }
        // adminLowerParkLock uses sendExtendedPacketV2 with the same arguments. That method choice
        // is the only difference between raising and lowering for admins.
        bleService.sendExtendedPacket(doorKey.getAdminPs(), doorKey.getUserPs(), flag, doorKey.getEncryptKey(), new PacketCallback() {
            @Override
            public void onResult(int state, int battery) {
                if (state == 0) {
                    if (callback != null) {
                        callback.adminOptParkLockCallback(0, battery);
                    }
                    uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                } else {
                    if (callback != null)
                        callback.adminOptParkLockCallback(state, battery);
                }
            }
        });
    }

    /**
     * Same as adminRaiseParkLock except for the BLE method. This copy also saves the flag before
     * its state check.
     */
    public void adminLowerParkLock(final String appKey, final String userId, final String token, final int flag, final Device device, final OnAdminOptParkLockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        doorKey.setFlag(flag);
        keyStore.update(doorKey);
        if (doorKey.getState() == 4) {
            callback.adminOptParkLockCallback(-91, 0);
            return;
        }
        // Same arguments as the raise command. Only the V2 method differs, so changes to argument
        // handling belong in both methods.
        bleService.sendExtendedPacketV2(doorKey.getAdminPs(), doorKey.getUserPs(), flag, doorKey.getEncryptKey(), new PacketCallback() {
            @Override
            public void onResult(int state, int battery) {
                if (state == 0) {
                    if (callback != null) {
                        callback.adminOptParkLockCallback(0, battery);
                    }
                    uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                } else {
                    if (callback != null)
                        callback.adminOptParkLockCallback(state, battery);
                }
            }
        });
    }

    /**
     * Fire-and-forget upload of one record for the room, stamped with the current time in
     * milliseconds. Success and failure are both ignored, and the success branch is empty.
     */
    private void uploadUnlockRecord(String appKey, String roomId, String token) {
        long time = System.currentTimeMillis();
        // The time here stays in milliseconds, while sendKey divides its start and end times by
        // 1000 before sending.
        httpApi.uploadRecord(context, appKey, time, roomId, token, new ApiCallback<UploadRecordResponse>() {
            @Override
            public void onSuccess(UploadRecordResponse response) {
                if (response.isSuccess()) {

                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Needs a stored key for this user and MAC. States 2, 3 and 4 are refused with -92 and battery
     * 0. Only the user password, the key's start and end dates and the AES key are sent, so a key
     * from downloadUserKey is enough.
     */
    public void userUnlock(final String appKey, String userId, final String token, final Device device, final OnUserUnlockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        // The state comes from the local store, so it reflects the last syncAllKeyStates run
        // rather than the server's current view.
        if (doorKey.getState() == 2 || doorKey.getState() == 3 || doorKey.getState() == 4) {
            callback.OnUserUnlockCallback(-92, 0);
            return;
        }

        // When the device reports it needs its clock set, the timed packet goes out only after the
        // syncTime callback reports status 0. Any other status ends the attempt with no callback
        // to the caller.
        if (device.isNeedSettingTime() == 1) {
            bleService.syncTime(new CalibrateTimeBleCallback() {
                @Override
                public void onResult(int status) {
                    // Only case 0 is handled; every other status falls out of the switch.
                    switch (status) {
                        case 0:
                            bleService.sendTimedPacket(doorKey.getUserPs(), doorKey.getStartDate(), doorKey.getEndDate(),
                                    0, doorKey.getEncryptKey(), new TimedPacketCallback() {
                                        @Override
                                        public void onResult(int state, int battery) {
                                            if (state == 0) {
                                                if (callback != null) {
                                                    callback.OnUserUnlockCallback(0, battery);
                                                }
                                                uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                                            } else {
                                                if (callback != null)
                                                    callback.OnUserUnlockCallback(state, battery);
                                            }
                                        }
                                    });
                            break;
                    }
                }
            });
        } else {
            // Same timed packet and result handling as the branch after syncTime, so a change to
            // one branch usually needs the same change in the other.
            bleService.sendTimedPacket(doorKey.getUserPs(), doorKey.getStartDate(), doorKey.getEndDate(),
                    0, doorKey.getEncryptKey(), new TimedPacketCallback() {
                        @Override
                        public void onResult(int state, int battery) {
                            if (state == 0) {
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(0, battery);
                                }
                                uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                            } else {
                                if (callback != null)
                                    callback.OnUserUnlockCallback(state, battery);
                            }
                        }
                    });
        }
    }

    /**
     * A user-level park lock raise that mirrors userUnlock's state check and result handling, with
     * no clock step, sent through sendTimedExtendedPacket.
     */
    public void userRaiseParkLock(final String appKey, String userId, final String token, final Device device, final OnUserOptParkLockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        if (doorKey.getState() == 2 || doorKey.getState() == 3 || doorKey.getState() == 4) {
            callback.userOptParkLockCallback(-92, 0);
            return;
        }
        // The fourth argument is the same constant 0 that userUnlock passes to sendTimedPacket.
        bleService.sendTimedExtendedPacket(doorKey.getUserPs(), doorKey.getStartDate(), doorKey.getEndDate(),
                0, doorKey.getEncryptKey(), new UserParkLockBleCallback() {
                    @Override
                    public void onResult(int state, int battery) {
                        if (state == 0) {
                            if (callback != null) {
                                callback.userOptParkLockCallback(0, battery);
                            }
                            uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                        } else {
                            if (callback != null)
                                callback.userOptParkLockCallback(state, battery);
                        }
                    }
                });
    }

    /**
     * Identical to userRaiseParkLock except that sendTimedExtendedPacketV2 carries the command.
     */
    public void userLowerParkLock(final String appKey, String userId, final String token, final Device device, final OnUserOptParkLockCallback callback) {
        if (bleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        if (doorKey.getState() == 2 || doorKey.getState() == 3 || doorKey.getState() == 4) {
            callback.userOptParkLockCallback(-92, 0);
            return;
        }
        bleService.sendTimedExtendedPacketV2(doorKey.getUserPs(), doorKey.getStartDate(), doorKey.getEndDate(),
                0, doorKey.getEncryptKey(), new UserParkLockBleCallback() {
                    @Override
                    public void onResult(int state, int battery) {
                        if (state == 0) {
                            if (callback != null) {
                                callback.userOptParkLockCallback(0, battery);
                            }
                            uploadUnlockRecord(appKey, doorKey.getRoomId(), token);
                        } else {
                            if (callback != null)
                                callback.userOptParkLockCallback(state, battery);
                        }
                    }
                });
    }

    /**
     * Pure server call that touches neither the local store nor Bluetooth. On success the response
     * data goes to the callback; otherwise the data is null and the code is the server's code or
     * -88.
     */
    public void login(String userPhone, String password, String appKey, String appSecret, final OnLoginCallback callback) {
        httpApi.login(context, userPhone, password, appKey, appSecret, new ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onLoginCallback(0, response.getData());
                } else {
                    if (callback != null)
                        callback.onLoginCallback(response.getCode(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onLoginCallback(-88, null);
            }
        });
    }

    /**
     * Server-only. The msgCode is presumably the value delivered after sendMsgCode, but nothing
     * here links the two calls.
     */
    public void register(String userPhone, String password, String msgCode, String appKey, String appSecret, final OnRegisterCallback callback) {
        httpApi.register(context, userPhone, password, msgCode, appKey, appSecret, new ApiCallback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onRegisterCallback(0);
                } else {
                    if (callback != null)
                        callback.onRegisterCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onRegisterCallback(-88);
            }
        });
    }

    /**
     * Server-only. It reports 0, the server's code, or -88, and carries no data.
     */
    public void sendMsgCode(String userPhone, String appKey, final OnSendMsgCodeCallback callback) {
        httpApi.sendMsgCode(context, userPhone, appKey, new ApiCallback<SendMsgCodeResponse>() {
            @Override
            public void onSuccess(SendMsgCodeResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onSendMsgCodeCallback(0);
                } else {
                    if (callback != null)
                        callback.onSendMsgCodeCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onSendMsgCodeCallback(-88);
            }
        });
    }

    /**
     * Server-only, with the same 0, server code or -88 mapping as register.
     */
    public void resetPassword(String userPhone, String newPassword, String msgCode, String appKey, String appSecret, final OnResetPsdCallback callback) {
        httpApi.resetPassword(context, userPhone, newPassword, msgCode, appKey, appSecret, new ApiCallback<ResetResponse>() {
            @Override
            public void onSuccess(ResetResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onResetPsdCallback(0);
                } else {
                    if (callback != null)
                        callback.onResetPsdCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onResetPsdCallback(-88);
            }
        });
    }

    /**
     * A local key for this user and MAC must exist, because its roomId is what gets sent.
     */
    public void sendKey(String appKey, String userId, String token, String mac, String receiver,
                        long startTime, long endTime, String message, final OnSendKeyCallback callback) {
        // doorKey is used without a null check, so a missing key throws NullPointerException
        // before any request is sent.
        DoorKey doorKey = this.keyStore.queryByUserAndMac(userId, mac);
        long time = System.currentTimeMillis();
        String roomId = doorKey.getRoomId();
        // Start and end times are converted from milliseconds to seconds by integer division,
        // which truncates. For example, 90500 ms becomes 90. The final 0 is the only argument that
        // differs from sendKeyToOpenId, which passes 1.
        httpApi.sendKey(context, appKey, token, time, receiver, startTime / 1000, endTime / 1000, message, roomId, 0, new ApiCallback<SendKeyResponse>() {
            @Override
            public void onSuccess(SendKeyResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onSendKeyCallback(0);
                } else {
                    if (callback != null)
                        callback.onSendKeyCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onSendKeyCallback(-88);
            }
        });
    }

    /**
     * Identical to sendKey except that the receiver is an openId: it passes 1 instead of 0 as the
     * last argument (receiverType) to httpApi.sendKey.
     */
    public void sendKeyToOpenId(String appKey, String userId, String token, String mac, String receiver,
                                long startTime, long endTime, String message, final OnSendKeyCallback callback) {
        // Same lookup and precondition as sendKey: the local key for this user and MAC supplies
        // the roomId.
        DoorKey doorKey = this.keyStore.queryByUserAndMac(userId, mac);
        long time = System.currentTimeMillis();
        String roomId = doorKey.getRoomId();
        // Start and end times are truncated to seconds here too; for example, 1999 ms becomes 1.
        httpApi.sendKey(context, appKey, token, time, receiver, startTime / 1000, endTime / 1000, message, roomId, 1, new ApiCallback<SendKeyResponse>() {
            @Override
            public void onSuccess(SendKeyResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onSendKeyCallback(0);
                } else {
                    if (callback != null)
                        callback.onSendKeyCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onSendKeyCallback(-88);
            }
        });
    }

    /**
     * Only admin keys may set the lock's clock; a non-admin key reports -90 without any BLE
     * traffic. The stored key must exist, and the callback is called without a null check.
     */
    public void calibrateTime(String userId, String mac, final OnCalibrateTimeCallback callback) {
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        if (!doorKey.isAdmin()) {
            callback.CalibrateTime(-90);
            return;
        }
        // The admin password and AES key come from the stored key. A disconnected service means
        // the callback is never called.
        if (bleService != null)
            bleService.calibrateTime(doorKey.getAdminPs(), 0, doorKey.getEncryptKey(), new CalibrateTimeBleCallback() {
                @Override
                public void onResult(int status) {
                    callback.CalibrateTime(status);
                }
            });
    }

    /**
     * Forwards the service's Bluetooth state values unchanged. The listener is dropped if the
     * service is not connected yet.
     */
    public void setBluetoothStateListener(final OnSetBluetoothStateListener callback) {
        if (bleService != null)
            bleService.setStateListener(new BluetoothStateBleCallback() {
                @Override
                public void onState(int state) {
                    callback.onBluetoothState(state);
                }
            });
    }

    /**
     * Builds new LocalKey objects from each stored key for the user, so editing the returned list
     * or its items does not change the store. Passwords and the AES key are left out of the
     * copies.
     */
    public ArrayList<LocalKey> getLocalKeys(String userId) {
        ArrayList<DoorKey> doorKeys = keyStore.queryByUserId(userId);
        ArrayList<LocalKey> keys = new ArrayList<LocalKey>();
        for (DoorKey doorKey : doorKeys) {
            keys.add(new LocalKey(doorKey.getLockName(), doorKey.getLockMac(),
                    doorKey.getKeyId(), doorKey.getRoomId(),
                    doorKey.isAdmin(), doorKey.isBackup(),
                    doorKey.getState(), doorKey.getStartDate(),
                    doorKey.getEndDate(), doorKey.getFlag(),
                    doorKey.getAlias(), doorKey.getLockVersion(), doorKey.getProtocolVersion()));
        }
        return keys;
    }

    /**
     * Deletes only the local copy of the key; the server is not told.
     */
    public void deleteKey(String userId, String mac) {
        this.keyStore.deleteByUserAndMac(userId, mac);
    }

    /**
     * Always passes the constant 1L; callers cannot choose another value.
     */
    public void getUserKeyList(String appKey, String token, final OnGetUserKeyListCallback callback) {
        httpApi.getUserKeyList(context, appKey, token, 1L, new ApiCallback<GetUserKeyListResponse>() {
            @Override
            public void onSuccess(GetUserKeyListResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.OnGetUserKeyListCallback(0, response.getData());
                } else {
                    if (callback != null)
                        callback.OnGetUserKeyListCallback(response.getCode(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.OnGetUserKeyListCallback(-88, null);
            }
        });
    }

    /**
     * Duplicates are checked by user and room here, whereas downloadBackupKey checks by user and
     * MAC. An existing key for the room reports -93 without contacting the server.
     */
    public void downloadUserKey(String appKey, final String userId, String token, final String roomId, final String keyId, final OnDownloadUserKeyCallback callback) {
        if (keyStore.existsByUserAndRoom(userId, roomId)) {
            if (callback != null)
                callback.OnDownloadUserKeyCallback(-93);
            return;
        }
        httpApi.downloadUserKey(context, appKey, keyId, roomId, token, new ApiCallback<DownloadUserKeyResponse>() {
            @Override
            public void onSuccess(DownloadUserKeyResponse response) {
                if (response.isSuccess()) {
                    DownloadUserKeyResponse.DataBean data = response.getData();
                    // The server's start and end times are in seconds and are stored in
                    // milliseconds; for example, 90 becomes 90000. The L suffix makes the product
                    // long, so an int-typed value cannot overflow. The key is stored as a
                    // non-admin key with an empty admin password.
                    DoorKey doorKey = new DoorKey(userId, keyId, data.getLockName(), data.getLockMac(), false, "", data.getUserPassword(), HexUtils.fromHex(data.getAesKey()), data.getLockVersion(), data.getProtocolVersion(),
                            data.getRoomId(), data.getKeyStartTime() * 1000L, data.getKeyEndTime() * 1000L, false, 0, 0, "");
                    keyStore.insert(doorKey);
                    if (callback != null)
                        callback.OnDownloadUserKeyCallback(0);
                } else {
                    if (callback != null)
                        callback.OnDownloadUserKeyCallback(response.getCode());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.OnDownloadUserKeyCallback(-88);
            }
        });
    }

    /**
     * Uploads the stored admin password, room, alias, key id and flag under the given backup
     * password. The local key must exist, because it is read before the request.
     */
    public void backupKey(String appKey, String userId, String token, String mac, String backupPassword, final OnBackupKeyCallback callback) {
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        httpApi.backupKey(context, appKey, System.currentTimeMillis(), doorKey.getAdminPs(), token, backupPassword,
                doorKey.getRoomId(), doorKey.getAlias(), doorKey.getKeyId(), doorKey.getFlag(),
                new ApiCallback<BackupKeyResponse>() {
                    @Override
                    public void onSuccess(BackupKeyResponse response) {
                        if (response.isSuccess()) {
                            // The backup mark is set on the same object read before the request,
                            // then written back. Any change made to that key in the store in the
                            // meantime is overwritten.
                            doorKey.setBackup(true);
                            keyStore.update(doorKey);
                            if (callback != null)
                                callback.OnBackupKeyCallback(0);
                        } else {
                            if (callback != null)
                                callback.OnBackupKeyCallback(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null)
                            callback.OnBackupKeyCallback(-88);
                    }
                });
    }

    /**
     * The server request uses the roomId and keyId arguments, not the stored key. The local key is
     * only used to clear its backup mark, so a missing key still lets the call succeed.
     */
    public void removeBackupKey(String appKey, final String userId, String token, String mac, String roomId, String keyId, final OnRemoveBackupKyeCallback callback) {
        final DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        httpApi.removeBackupKey(context, appKey, roomId, keyId, token, System.currentTimeMillis(),
                new ApiCallback<RemoveBackupKeyResponse>() {
                    @Override
                    public void onSuccess(RemoveBackupKeyResponse response) {
                        if (response.isSuccess()) {
                            if (doorKey != null) {
                                doorKey.setBackup(false);
                                keyStore.update(doorKey);
                            }
                            if (callback != null)
                                callback.OnRemoveBackupKyeCallback(0);
                        } else {
                            if (callback != null)
                                callback.OnRemoveBackupKyeCallback(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null)
                            callback.OnRemoveBackupKyeCallback(-88);
                    }
                });
    }

    /**
     * Marks each server backup whose lock MAC matches any local key of this user. The same list
     * from response.getData() is then passed to the callback with those marks set.
     */
    public void getBackupKeyList(String appKey, final String userId, String token, final OnBackupKeyListCallback callback) {
        httpApi.getBackupKeyList(context, appKey, token, new ApiCallback<BackupKeyListResponse>() {
            @Override
            public void onSuccess(BackupKeyListResponse response) {
                if (response.isSuccess()) {
                    List<BackupKeyListResponse.DataBean> beans = response.getData();
                    List<DoorKey> doorKeys = keyStore.queryByUserId(userId);
                    for (BackupKeyListResponse.DataBean bean : beans) {
                        for (DoorKey doorKey : doorKeys) {
                            // The comparison is exact and case-sensitive, so a MAC stored in a
                            // different letter case would not be marked.
                            if (bean.getLockMac().equals(doorKey.getLockMac())) {
                                bean.setExits(true);
                            }
                        }
                    }
                    if (callback != null)
                        callback.OnBackupKeyCallback(0, response.getData());
                } else {
                    if (callback != null)
                        callback.OnBackupKeyCallback(response.getCode(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.OnBackupKeyCallback(-88, null);
            }
        });
    }

    /**
     * Refuses with -89 when this user already holds a key for the MAC, which is the same code
     * addAdministrator uses for that case.
     */
    public void downloadBackupKey(String appKey, final String userId, String token, String mac, final String roomId, final String keyId, String backupPassword, final OnDownloadBackupKeyCallback callback) {
        if (keyStore.existsByUserAndMac(userId, mac)) {
            if (callback != null)
                callback.OnDownloadUserKeyCallback(-89);
            return;
        }
        httpApi.downloadBackupKey(context, appKey, roomId, keyId, token, backupPassword, System.currentTimeMillis(),
                new ApiCallback<DownloadBackupKeyResponse>() {
                    @Override
                    public void onSuccess(DownloadBackupKeyResponse response) {
                        if (response.isSuccess()) {
                            DownloadBackupKeyResponse.DataBean data = response.getData();
                            // Whether the key is an admin key depends only on whether the server
                            // returned a non-empty admin password.
                            boolean isAdmin = !data.getAdminPassword().equals("");
                            // The roomId comes from the argument rather than the response, the
                            // backup position is true, and the flag and alias are restored from
                            // the backup. The start and end times are 0.
                            DoorKey doorKey = new DoorKey(userId, keyId, data.getLockName(), data.getLockMac(), isAdmin,
                                    data.getAdminPassword(), data.getUserPassword(), HexUtils.fromHex(data.getAesKey()),
                                    data.getLockVersion(), data.getProtocolVersion(), roomId, 0, 0, true, 0, data.getFlag(), data.getLockAlias());
                            keyStore.insert(doorKey);
                            if (callback != null)
                                callback.OnDownloadUserKeyCallback(0);
                        } else {
                            if (callback != null)
                                callback.OnDownloadUserKeyCallback(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null)
                            callback.OnDownloadUserKeyCallback(-88);
                    }
                });
    }

    /**
     * The room is found through the local key looked up by userId and this MAC, so that key
     * must exist.
     */
    public void getUnlockRecords(String userId, String token, String mac, final int index, int size, long startTime, long endTime, final OnGetRecordCallback callback) {
        // The stored key must exist, because its roomId is read without a null check.
        DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        // No appKey is taken here; the fixed string "1" is passed as the second argument. The
        // start and end times are passed through unchanged, unlike sendKey, which converts them to
        // seconds.
        httpApi.downloadUnlockRecord(context, "1", index, size, token, startTime, endTime, doorKey.getRoomId(), new ApiCallback<DownloadUnlockRecordResponse>() {
            @Override
            public void onSuccess(DownloadUnlockRecordResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onGetRecordCallback(0, response.getData());
                } else {
                    if (callback != null)
                        callback.onGetRecordCallback(response.getCode(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onGetRecordCallback(-88, null);
            }
        });
    }

    /**
     * Server-only room query that does not read or change local keys.
     */
    public void getRoomUsers(String appKey, String token, String roomId, final OnGetRoomUserCallback callback) {
        httpApi.getRoomAllUser(context, appKey, roomId, token, new ApiCallback<GetRoomAllUserResponse>() {
            @Override
            public void onSuccess(GetRoomAllUserResponse response) {
                if (response.isSuccess()) {
                    if (callback != null)
                        callback.onGetRoomUserCallback(0, response.getData());
                } else {
                    if (callback != null)
                        callback.onGetRoomUserCallback(response.getCode(), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onGetRoomUserCallback(-88, null);
            }
        });
    }

    /**
     * Removes the key on the server only. Local keys stay as they are until deleteKey or
     * syncAllKeyStates changes them.
     */
    public void removeKey(String appKey, final String token, String roomId, String keyId, final OnDefaultCallback callback) {
        httpApi.removeKey(context, appKey, roomId, System.currentTimeMillis(), token, keyId,
                new ApiCallback<RemoveKeyResponse>() {
                    @Override
                    public void onSuccess(RemoveKeyResponse response) {
                        if (response.isSuccess()) {
                            if (callback != null) callback.onResult(0);
                        } else {
                            if (callback != null) callback.onResult(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) callback.onResult(-88);
                    }
                });
    }

    /**
     * Server-only freeze. The local key keeps its old state until the next syncAllKeyStates, so
     * local checks still allow it until then.
     */
    public void freezeKey(String appKey, String token, String roomId, String keyId, final OnDefaultCallback callback) {
        httpApi.frozenKey(context, appKey, roomId, System.currentTimeMillis(), token, keyId,
                new ApiCallback<FrozenKeyResponse>() {
                    @Override
                    public void onSuccess(FrozenKeyResponse response) {
                        if (response.isSuccess()) {
                            if (callback != null) callback.onResult(0);
                        } else {
                            if (callback != null) callback.onResult(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) callback.onResult(-88);
                    }
                });
    }

    /**
     * Server-only, like freezeKey. Local state catches up only through syncAllKeyStates.
     */
    public void unfreezeKey(String appKey, String token, String roomId, String keyId, final OnDefaultCallback callback) {
        httpApi.unfrozenKey(context, appKey, roomId, System.currentTimeMillis(), token, keyId,
                new ApiCallback<UnFrozenKeyResponse>() {
                    @Override
                    public void onSuccess(UnFrozenKeyResponse response) {
                        if (response.isSuccess()) {
                            if (callback != null) callback.onResult(0);
                        } else {
                            if (callback != null) callback.onResult(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) callback.onResult(-88);
                    }
                });
    }

    /**
     * Every local key of the user is first set to state 4, then takes the server's status when a
     * server entry has the same keyId. A key the server does not list stays at 4, so admin
     * commands then return -91 and user commands return -92.
     */
    public void syncAllKeyStates(String appKey, final String userId, String token, final OnGetAllKeyListCallback callback) {
        httpApi.getAllKeyStateList(context, appKey, System.currentTimeMillis(), token,
                new ApiCallback<GetAllKeyStateListResponse>() {
                    @Override
                    public void onSuccess(GetAllKeyStateListResponse response) {
                        if (response.isSuccess()) {
                            List<GetAllKeyStateListResponse.DataBean> data = response.getData();
                            List<DoorKey> doorKeys = keyStore.queryByUserId(userId);
                            // When the store returns null the method ends here without calling the
                            // callback.
                            if (doorKeys == null) return;
                            for (DoorKey doorKey : doorKeys) {
                                // Because of this default, a null or empty server list marks every
                                // local key with state 4.
                                doorKey.setState(4);
                                if (data != null && !data.isEmpty()) {
                                    for (GetAllKeyStateListResponse.DataBean bean : data) {
                                        // keyId equality is the only link between server entries
                                        // and local keys. The first match wins, and the break
                                        // skips later entries with the same id.
                                        if (doorKey.getKeyId().equals(bean.getKeyId())) {
                                            doorKey.setState(bean.getKeyStatus());
                                            keyStore.update(doorKey);
                                            break;
                                        }
                                    }
                                    // A matched key is written twice, once inside the loop and
                                    // once here. An unmatched key is written once, with state 4.
                                    keyStore.update(doorKey);
                                } else {
                                    keyStore.update(doorKey);
                                }
                            }
                            // The callback carries only a code; callers read the new states
                            // through getLocalKeys.
                            if (callback != null) callback.OnGetUserKeyListCallback(0);
                        } else {
                            if (callback != null) callback.OnGetUserKeyListCallback(response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) callback.OnGetUserKeyListCallback(-88);
                    }
                });
    }

    /**
     * Requires a stored key for this user and MAC, and changes only the local alias. The server
     * receives the alias only through backupKey.
     */
    public void setKeyAlias(String userId, String mac, String alias) {
        DoorKey doorKey = keyStore.queryByUserAndMac(userId, mac);
        doorKey.setAlias(alias);
        keyStore.update(doorKey);
    }

    /**
     * Throws NullPointerException when no key is stored for this user and MAC.
     */
    public String getKeyAlias(String userId, String mac) {
        return keyStore.queryByUserAndMac(userId, mac).getAlias();
    }

    /**
     * Reads bleService without a null check, so callers may use it only after the service has
     * connected.
     */
    public boolean isBluetoothEnabled() {
        return bleService.isBluetoothEnabled();
    }

    /**
     * Server login with an openId instead of a phone and password. It reports 0 with data, or the
     * server's code or -88 with null data.
     */
    public void unauthorizedLogin(String appKey, String appSecret, String openId, final OnUnauthorizedLoginCallback callback) {
        httpApi.unauthorizedLogin(context, appKey, appSecret, openId, new ApiCallback<UnauthorizedLoginResponse>() {
            @Override
            public void onSuccess(UnauthorizedLoginResponse response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.unauthorizedLogin(0, response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.unauthorizedLogin(response.getCode(), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.unauthorizedLogin(-88, null);
                }
            }
        });
    }

    /**
     * Set once by getInstance and never cleared, so the instance and its context live for the rest
     * of the process.
     */
    private static LockManager instance;

    /**
     * The context from the first getInstance call, used for binding, unbinding and every HTTP
     * request.
     */
    private Context context;
    /**
     * Created once in the constructor and shared by every server call.
     */
    private HttpApi httpApi;
    /**
     * Declared as the DAO interface and backed by a DoorKeyStore built in the constructor. Every
     * key lookup, insert, update and delete in this class goes through it.
     */
    private DoorKeyDao keyStore;
}
