/*
 * Binds a camera through the stub cloud, with a saved login and the phone on its home Wi-Fi. Setup
 * resets the JfgNetUtils singleton by reflection so it uses this test's application, adds the
 * account and camera, connects to "home" and fakes a Wi-Fi scan. wifiFormOnCameraHotspot goes from
 * the main screen's add button through the scan dialog to the hotspot list, joins the first camera
 * hotspot and reports Wi-Fi connected. send picks a network in the form's spinner, types its
 * password and sends. Both tests expect the camera id on the main screen: once after a plain bind,
 * once after forcing the bind away from another account.
 */
package com.solvitec.keyfreecam.freecam.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.talririo.utils.JfgNetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera: the phone joins the camera's hotspot, the LAN exchange gives the camera the
 * home Wi-Fi and a bind code, then the cloud binds it to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceTest {
    /**
     * The id the main screen must list once bound; the camera's hotspot SSID is the name given to
     * addCamera.
     */
    private static final String CID = "200000000001";
    private WifiManager wifi;

    @Before
    public void phoneOnHomeWifi() throws Exception {
        // Clearing the static instance makes the next getInstance build it again for this test's
        // application.
        Field netUtils = JfgNetUtils.class.getDeclaredField("instance");
        netUtils.setAccessible(true);
        netUtils.set(null, null);
        JfgNetUtils.getInstance(RuntimeEnvironment.getApplication()); // the test's application, not an earlier one
        AppHost.prepare();
        Cloud.get().addAccount("u@x.com", "pw123456");
        Cloud.get().addCamera(CID, "DOG-5W-0001", 0);
        AppHost.savedLogin("u@x.com", "pw123456");
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        // Android expects a WifiConfiguration SSID inside double quotes.
        home.SSID = "\"home\"";
        wifi.enableNetwork(wifi.addNetwork(home), true);
        wifi.reconnect();
        // Besides two camera hotspots the scan holds a café network and the home one, which the
        // hotspot list must leave out.
        scan("cafe", "DOG-5W-0001", "BELL-0002", "home");
    }

    private void scan(String... ssids) {
        ArrayList<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            // Each BSSID ends in the list's size so far, so four SSIDs get 02:00:00:00:00:00 to
            // ...:03; all share -50 dBm and 2412 MHz.
            results.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + results.size(), "[WPA2]", -50, 2412));
        }
        shadowOf(wifi).setScanResults(results);
    }

    /** From the main screen to the Wi-Fi form, once the phone has joined the camera's hotspot. */
    private Activity wifiFormOnCameraHotspot() {
        AppHost.start();
        Activity bind = AppHost.click(AppHost.settle(), R.id.rl_add_device);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure_to_scan_dev));
        ListView hotspots = bind.findViewById(R.id.lv_ssid_list);
        // The camera hotspots appear in scan order, with the other networks filtered out.
        assertEquals(Arrays.asList("DOG-5W-0001", "BELL-0002"), Arrays.asList(hotspots.getItemAtPosition(0), hotspots.getItemAtPosition(1)));
        assertEquals(2, hotspots.getCount());
        AppHost.tap(AppHost.row(hotspots, 0));
        // The stub has to be told that the join completed; settle then shows the Wi-Fi form.
        AppHost.wifiConnected();
        AppHost.settle();
        return bind;
    }

    /** Picks the Wi-Fi from the list that its field opens, types the password, and sends them. */
    @SuppressWarnings("unchecked")
    private Activity send(Activity bind, String ssid, String password) {
        Spinner wifis = bind.findViewById(R.id.sp_wifi_list);
        AppHost.tap(wifis);
        // The adapter position is used as the row in the spinner's dialog list, so that list must
        // follow the adapter's order.
        AppHost.tap(AppHost.row(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), ((ArrayAdapter<String>) wifis.getAdapter()).getPosition(ssid)));
        // the list refreshes (every 10 s) while the password is typed; the pick stays
        scan("cafe", ssid);
        AppHost.until(() -> ((ArrayAdapter<String>) wifis.getAdapter()).getPosition("cafe") == 0);
        AppHost.type(bind, R.id.et_wifi_pwd, password);
        assertEquals(ssid, wifis.getSelectedItem());
        return AppHost.click(bind, R.id.btn_send);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bindsACameraThroughItsHotspot() {
        // Only camera hotspots at first, so home is missing from the form's list until the later
        // rescan.
        scan("DOG-5W-0001", "BELL-0002");
        Activity bind = wifiFormOnCameraHotspot();
        // the home Wi-Fi shows up once the list of Wi-Fis refreshes (every 10 s)
        scan("DOG-5W-0001", "home");
        Spinner wifis = bind.findViewById(R.id.sp_wifi_list);
        // Waits for that refresh rather than assuming that home is already listed.
        AppHost.until(() -> ((ArrayAdapter<String>) wifis.getAdapter()).getPosition("home") >= 0);
        Activity main = send(bind, "home", "homepass");
        assertEquals(MainUIActivity.class, main.getClass());
        assertTrue(AppHost.describe(main), AppHost.texts(main).contains(CID));
    }

    @Test
    public void aCameraBoundToAnotherAccountIsBoundByForce() {
        Cloud.get().addAccount("v@x.com", "pw123456");
        Cloud.get().bindCamera(CID, "v@x.com", "office");
        // The camera is bound to another account and then reset, so sending ends in the force-bind
        // dialog instead of the main screen.
        Cloud.get().resetCamera(CID);
        send(wifiFormOnCameraHotspot(), "home", "homepass");
        // Confirming the force-bind dialog leads to the main screen.
        Activity main = AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure_to_force_dev));
        assertEquals(MainUIActivity.class, main.getClass());
        assertTrue(AppHost.describe(main), AppHost.texts(main).contains(CID));
    }
}
