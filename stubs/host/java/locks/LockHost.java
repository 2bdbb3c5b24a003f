package locks;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.brarolia.library.service.BleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Host side of the Bluetooth door lock stand-in ({@link Lock}): what a phone gives the lock library
 * and Robolectric does not. {@link #prepare()} (tests and the start command call it before the app
 * runs) gives the phone Bluetooth LE, switched on, and makes bindService reach the library's
 * BleService; the air carries the advertisements of the locks in range to the LE scans the library
 * started, every {@link #ADVERTISING_MS} on the main looper.
 */
public final class LockHost {
    public static final long ADVERTISING_MS = 1000;
    private static final int RSSI = -60;
    private static final List<Lock> inRange = new ArrayList<>();
    private static boolean advertising;

    private LockHost() {
    }

    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowPackageManager) Shadow.extract(app.getPackageManager()))
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ((ShadowBluetoothAdapter) Shadow.extract(adapter())).setEnabled(true);
        inRange.clear();
        advertising = false;
        BleService service = Robolectric.setupService(BleService.class);
        ((ShadowApplication) Shadow.extract(app)).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleService.class), service.onBind(null));
    }

    static BluetoothAdapter adapter() {
        Application app = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    static void enter(Lock lock) {
        if (!inRange.contains(lock)) {
            inRange.add(lock);
        }
        if (!advertising) {
            advertising = true;
            new Handler(Looper.getMainLooper()).post(LockHost::advertise);
        }
    }

    static void leave(Lock lock) {
        inRange.remove(lock);
    }

    static boolean inRange(Lock lock) {
        return inRange.contains(lock);
    }

    /** One advertisement of each lock in range and not connected, to each scan that is on. */
    private static void advertise() {
        if (inRange.isEmpty()) {
            advertising = false;
            return;
        }
        ShadowBluetoothAdapter air = Shadow.extract(adapter());
        for (Lock lock : new ArrayList<>(inRange)) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(air.getLeScanCallbacks())) {
                if (!lock.isConnected() && air.getLeScanCallbacks().contains(scan) && inRange.remove(lock)) {
                    inRange.add(lock); // heard last next time
                    scan.onLeScan(lock.device(), RSSI, lock.advertisement());
                }
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(LockHost::advertise, ADVERTISING_MS);
    }
}
