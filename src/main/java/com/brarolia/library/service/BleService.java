/*
 * Runs as a bound Android service that owns a single BLE link to a lock. It scans for advertisers
 * of one service UUID and reports each result to the scan listener. On connect it stops scanning,
 * picks a DeviceProtocol for the device through LockProtocolFactory and opens GATT, after which
 * GATT events flow from gattCallback into that protocol. The connect listener fires once the
 * protocol's descriptor writes complete. The connecting, connectFinished and subscribeCount fields
 * are shared between the public calls and the callbacks, and a disconnect resets them and resumes
 * scanning. Command methods forward to the protocol, so connect must come first.
 */
package com.brarolia.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.brarolia.library.LockProtocolFactory;
import com.brarolia.library.ble2.LockController;
import com.brarolia.library.ble.LockBleSession;
import com.brarolia.library.ble.LockProtocolV0;
import com.brarolia.library.protocol.DeviceProtocol;
import com.brarolia.library.manager.AddAdminBleCallback;
import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.BluetoothStateBleCallback;
import com.brarolia.library.manager.CalibrateTimeBleCallback;
import com.brarolia.library.manager.ConnectBleCallback;
import com.brarolia.library.manager.DisconnectBleCallback;
import com.brarolia.library.manager.FoundDeviceBleCallback;
import com.brarolia.library.manager.PacketCallback;
import com.brarolia.library.manager.StatusCallback;
import com.brarolia.library.manager.TimedPacketCallback;
import com.brarolia.library.module.Device;

import java.util.UUID;

/**
 * @Title: BleService
 * @Description: SDK蓝牙服务类
 */
public class BleService extends Service {

    /**
     * 蓝牙相关
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set by connect and passed to the connect listener when the connection completes; cleared in
     * onDestroy.
     */
    private BluetoothDevice device;
    /**
     * The GATT client from the latest connect; the connection callback uses this field rather than
     * its gatt argument for discovery and teardown.
     */
    private BluetoothGatt gatt;
    /**
     * Chosen per device in connect; every command method and most GATT callbacks delegate to it,
     * so it is null until the first connect.
     */
    private DeviceProtocol protocol;

    /**
     * 服务绑定类
     */
    private LocalBinder binder;

    /**
     * 蓝牙状态广播接收者
     */
    private BluetoothStateReceiver stateReceiver;
    /**
     * 连接状态
     */
    private boolean scanning;
    /**
     * True from connect until a STATE_DISCONNECTED callback; while set, further connect calls are
     * ignored and scanRunnable stops rescheduling itself.
     */
    private boolean connecting;
    /**
     * Keeps onConnect from being reported twice for one connection; reset on disconnect so the
     * next connection reports again.
     */
    private boolean connectFinished;// 标记是否连接完成
    /**
     * Counts descriptor writes for LockProtocolV0 during a connection: the first triggers
     * resendPendingNotify, and the second completes the connection and resets the count to 0.
     */
    public int subscribeCount = -1;// 订阅次数

    /**
     * handler管理器
     */
    private Handler handler;

    /**
     * 各种回调
     */
    private ConnectBleCallback connectListener;
    private FoundDeviceBleCallback scanListener;
    private BluetoothStateBleCallback stateListener;
    private DisconnectBleCallback disconnectListener;

    /**
     * Returned from onBind so a client in the same process can call getService and use the public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public BleService() {
        binder = new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the thread running onCreate, the main thread for a service, so scanRunnable
        // runs on that thread's looper.
        handler = new Handler();
        // State is reset before initBluetooth, which registers the stateReceiver created here.
        initState();
        initBluetooth();
    }

    private void initState() {
        subscribeCount = 0;
        connecting = false;
        connectFinished = false;
        scanning = false;
        stateReceiver = new BluetoothStateReceiver();
    }

    /**
     * 初始化蓝牙设备
     */
    private void initBluetooth() {
        // Without BLE or an adapter, bluetoothAdapter stays null. isBluetoothEnabled then reports
        // false and startScan does nothing.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "Ble is not supported", Toast.LENGTH_SHORT).show();
        } else {
            
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The request goes through the application context, so FLAG_ACTIVITY_NEW_TASK
                    // is required to start an activity from outside an activity.
                    getApplicationContext().startActivity(enableIntent);
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                // Registered only when an adapter exists; onDestroy unregisters under the same
                // condition, so the two stay paired.
                registerReceiver(stateReceiver, filter);
            }
        }
    }

    /**
     * 功能: 开始蓝牙扫描
     */
    public void startScan() {
        // The scanning flag stops a second call from posting a second scan loop; stopScan clears
        // it.
        if (!scanning && bluetoothAdapter != null) {
            // Posting with no delay runs the first scan on the handler thread instead of inside
            // this call.
            handler.postDelayed(scanRunnable, 0);
            scanning = true;
        }
    }

    /**
     * 功能: 停止蓝牙扫描
     */
    public void stopScan() {
        // Clears the flag so startScan can restart the loop later, and removes any pending
        // scanRunnable so the 5-second cycle ends.
        scanning = false;
        if (bluetoothAdapter != null)
            bluetoothAdapter.stopLeScan(leScanCallback);
        handler.removeCallbacks(scanRunnable);
    }

    /**
     * 蓝牙扫描Runnable
     */
    private Runnable scanRunnable = new Runnable() {

        @Override
        public void run() {
            // Once a connection starts, the runnable returns without reposting, ending the cycle
            // until startScan posts it again.
            if (!connecting) {
                // Stopping before starting restarts the scan each cycle instead of stacking a
                // second scan on the same callback.
                bluetoothAdapter.stopLeScan(leScanCallback);
                bluetoothAdapter.startLeScan(new UUID[]{UUID.fromString("00001910-0000-1000-8000-00805f9b34fb")}, leScanCallback);
                // 每 5 秒重新开始一次扫描
                handler.postDelayed(this, 5000L);
            }
        }
    };

    /**
     * 扫描回调
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice scannedDevice, int rssi, byte[] scanRecord) {
            // Results are dropped when no listener is set; each advertisement is wrapped in a
            // Device with its RSSI and raw scan record, and the same lock may be reported again on
            // later cycles.
            if (scanListener != null) {
                scanListener.onFoundDevice(Device.newInstance(scannedDevice, rssi, scanRecord));
            }
        }
    };


    /**
     * @param device
     * @param connectListener
     * @Title: connect
     * @Description: 连接门锁
     */
    public void connect(Device device, ConnectBleCallback connectListener) {
        // A second connect while one is in progress is ignored, including its listener.
        if (!connecting) {

            // Scanning stops first so scanRunnable cannot restart scans during the attempt, and
            // subscribeCount restarts from zero for the new connection's descriptor writes.
            stopScan();
            subscribeCount = 0;
            connecting = true;
            // The protocol and listener are assigned before connectGatt below, because GATT
            // callbacks read both fields and may arrive as soon as the link opens.
            this.device = device.getBluetoothDevice();
            /**使用连接工厂创建协议类*/
            this.protocol = LockProtocolFactory.createProtocol(device);
            /**设置连接监听*/
            this.connectListener = connectListener;
            /**连接门锁*/
            gatt = this.device.connectGatt(this, false, gattCallback);
            Log.i("BleService", "connectDevice: 正在连接....");
        }
    }

    /**
     * 发送添加管理员请求
     *
     * @param addAdminBleCallback
     */
    public void addAdmin(AddAdminBleCallback addAdminBleCallback) {
        // Needs a prior connect, since protocol is assigned there.
        protocol.addAdmin(addAdminBleCallback);
    }

    /**
     * 发送管理员控制命令
     *
     * @param adminPassword
     * @param userPassword
     * @param flag                    命令类型
     * @param key
     * @param adminOperationBleCallback
     * @Title: sendAdminCommand
     * @Description:
     */
    public void sendAdminCommand(String adminPassword, String userPassword, int flag, byte[] key, AdminOperationBleCallback adminOperationBleCallback) {
        // Passed unchanged to the protocol; the result comes back through the callback.
        protocol.sendAdminCommand(adminPassword, userPassword, flag, key, adminOperationBleCallback);
    }

    /**
     * 仅 LockBleSession 协议可用
     * @param adminPassword
     * @param userPassword
     * @param type
     * @param key
     * @param packetCallback
     */
    public void sendExtendedPacket(String adminPassword, String userPassword, int type, byte[] key, PacketCallback packetCallback) {
        // With any other protocol the call does nothing and the callback is never invoked.
        if (protocol instanceof LockBleSession) {
            ((LockBleSession) protocol).startAuthWithListener(adminPassword, userPassword, type, key, packetCallback);
        }
    }
    /**
     * 仅 LockBleSession 协议可用
     * @param adminPassword
     * @param userPassword
     * @param type
     * @param key
     * @param packetCallback
     */
    public void sendExtendedPacketV2(String adminPassword, String userPassword, int type, byte[] key, PacketCallback packetCallback) {
        // Same check as sendExtendedPacket, but routes to startAuth instead of
        // startAuthWithListener; other protocols ignore the call.
        if (protocol instanceof LockBleSession) {
            ((LockBleSession) protocol).startAuth(adminPassword, userPassword, type, key, packetCallback);
        }
    }

    /**
     * 同步服务器时间
     *
     * @param type
     * @param key
     * @param calibrateTimeBleCallback
     */
    public void calibrateTime(String adminPassword, int type, byte[] key, CalibrateTimeBleCallback calibrateTimeBleCallback) {
        // Goes to whichever protocol connect chose for this device.
        protocol.calibrateTime(adminPassword, type, key, calibrateTimeBleCallback);
    }

    /**
     * 仅 LockBleSession 协议可用
     * @param userPassword
     * @param startTime
     * @param endTime
     * @param type
     * @param key
     * @param packetCallback
     */
    public void sendTimedExtendedPacket(String userPassword, long startTime, long endTime, int type, byte[] key,
                                        TimedPacketCallback packetCallback) {
        // Only LockBleSession handles timed extended packets; otherwise the call returns without
        // calling back.
        if (protocol instanceof LockBleSession) {
            ((LockBleSession) protocol).sendTimedCommandWithListener(userPassword, startTime, endTime, type, key, packetCallback);
        }
    }

    /**
     * 仅 LockBleSession 协议可用
     * @param userPassword
     * @param startTime
     * @param endTime
     * @param type
     * @param key
     * @param packetCallback
     */
    public void sendTimedExtendedPacketV2(String userPassword, long startTime, long endTime, int type, byte[] key,
                                                TimedPacketCallback packetCallback) {
        // Like sendTimedExtendedPacket but routes to sendTimedCommand.
        if (protocol instanceof LockBleSession) {
            ((LockBleSession) protocol).sendTimedCommand(userPassword, startTime, endTime, type, key, packetCallback);
        }
    }

    /**
     * 发送定时命令
     *
     * @param userPassword
     * @param startTime
     * @param endTime
     * @param type
     * @param key
     * @param statusCallback
     * @Title: sendTimedPacket
     * @Description:
     */
    public void sendTimedPacket(String userPassword, long startTime, long endTime, int type, byte[] key,
                                StatusCallback statusCallback) {
        protocol.sendTimedPacket(userPassword, startTime, endTime, type, key, statusCallback);
    }

    /**
     * 手动同步时间
     *
     * @param calibrateTimeBleCallback
     * @Title: syncTime
     * @Description:
     */
    public void syncTime(CalibrateTimeBleCallback calibrateTimeBleCallback) {
        // Only LockProtocolV0 supports manual time sync; with any other protocol the callback is
        // not called.
        if (protocol instanceof LockProtocolV0)
            ((LockProtocolV0) protocol).syncTime(calibrateTimeBleCallback);
    }

    /**
     * @Title: setDisconnectListener
     * @Description: 设置断连监听器
     */
    public void setDisconnectListener(DisconnectBleCallback disconnectListener) {
        this.disconnectListener = disconnectListener;
    }

    /**
     * @Title: setScanListener
     * @Description: 设置扫描监听器
     */
    public void setScanListener(FoundDeviceBleCallback scanListener) {
        // Read on each scan result, so it can be swapped while a scan is running.
        this.scanListener = scanListener;
    }

    /**
     * @Title: setStateListener
     * @Description: 设置蓝牙状态监听器
     */
    public void setStateListener(BluetoothStateBleCallback stateListener) {
        // Read by BluetoothStateReceiver on each adapter state change.
        this.stateListener = stateListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        device = null;
        // Disconnects and closes the GATT client if connect ever opened one.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // Scan stop and receiver removal depend on a non-null adapter, matching initBluetooth,
        // which registers the receiver only in that case; unregistering a receiver that was never
        // registered would throw.
        if (bluetoothAdapter != null) {
            stopScan();
            unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Every bind gets the same LocalBinder.
        return binder;
    }

    /**
     * GATT监听回调
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            // Service discovery is the next step, and its result arrives in onServicesDiscovered;
            // intermediate states such as connecting or disconnecting are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功，接下来发现服务。
                BleService.this.gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 断开连接，关闭相关资源。
                connecting = false;
                // Resetting both flags lets a later connect proceed and report onConnect again.
                connectFinished = false;
                BleService.this.gatt.disconnect();
                // The client is closed here, so reconnecting needs a new connect call, which opens
                // a fresh one.
                BleService.this.gatt.close();
                // Scanning resumes automatically; connecting is already false, so scanRunnable
                // keeps rescheduling.
                startScan();
                if (disconnectListener != null) {
                    disconnectListener.onDisconnect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery results go straight to the protocol, whatever the status value.
            super.onServicesDiscovered(gatt, status);
            // 成功发现服务。
            protocol.onServicesDiscovered(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // descriptor 写入完成后读取其所属的特征值
            gatt.readCharacteristic(descriptor.getCharacteristic());

            // For LockController the first descriptor write completes the connection, and
            // connectFinished keeps later writes from reporting it again.
            if (protocol instanceof LockController) {
                if (!connectFinished && (connectListener != null)) {
                    connectListener.onConnect(device);
                    Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                    connectFinished = true;
                }
            }

            // LockProtocolV0 needs two descriptor writes: on the first the count is 1 and pending
            // notifications are resent, and on the second the count is 2 and onConnect fires.
            if (protocol instanceof LockProtocolV0){
                subscribeCount++;
                if (subscribeCount == 1){
                    ((LockProtocolV0)protocol).resendPendingNotify(gatt);
                }
                if (subscribeCount == 2){
                    Log.i("BleService","第二次订阅成功");
                    if (connectListener != null) {
                        if (!connectFinished) {
                            Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                            connectListener.onConnect(device);
                        }
                    }
                    // Set even without a listener, so the connection counts as finished either
                    // way; after the reset, a third write would start a new count of two.
                    connectFinished = true;
                    subscribeCount = 0;
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // 每写一次characteristic都会调用此方法
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Each completed write is handed to LockController's writeNextChunk, chaining the next
            // write off this completion.
            if (protocol instanceof LockController) {
                ((LockController) protocol).writeNextChunk(characteristic);
            }
            /**写入 通知*/
            if (protocol instanceof LockProtocolV0){
                ((LockProtocolV0)protocol).onWriteComplete();
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Every notification's value is passed with its characteristic to the protocol,
            // whatever its type.
            byte[] value = characteristic.getValue();
            protocol.onCharacteristicChanged(characteristic, value);
        }
    };

    /**
     * 判断蓝牙是否开启
     *
     * @return
     * @Title: isBluetoothEnabled
     * @Description:
     */
    public boolean isBluetoothEnabled() {
        // Returns false when the device lacks BLE or an adapter, since the adapter is then null.
        if (bluetoothAdapter != null)
            return bluetoothAdapter.isEnabled();
        return false;
    }

    /**
     * 蓝牙状态广播接收者
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is -1 when the extra is missing; that value and the TURNING_ON and
            // TURNING_OFF states are not forwarded.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // 监听到蓝牙状态改变时，进行相关操作
            if (blueState == BluetoothAdapter.STATE_OFF) {
                // 蓝牙关闭
                if (stateListener != null)
                    stateListener.onStateChange(blueState);
            }

            // Only STATE_OFF and STATE_ON reach the state listener.
            if (blueState == BluetoothAdapter.STATE_ON) {
                // 蓝牙打开
                if (stateListener != null)
                    stateListener.onStateChange(blueState);
            }
        }

    }
}
