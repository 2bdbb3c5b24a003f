/*
 * Exercises the scan screen on a fresh fixture. In the first test a new simulated lock at 60%
 * battery is added; the user becomes its admin, and the key list row shows the battery with the
 * high-power icon. In the second, the admin sends a permanent key to another phone; after
 * switching to that phone, the key is downloaded from the scan screen and listed as an ordinary
 * user's key.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.app.Activity;
import android.widget.ImageView;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import locks.V0Lock;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen: a new lock nearby becomes mine (its admin), and keys sent to me are listed with
 * their lock's name and downloaded into the key list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void newLockNearbyBecomesMineAndShowsItsBattery() throws Exception {
        Activity keys = keyLogin(cameraLogin(), "13800000001");
        V0Lock lock = new V0Lock("ISD-0001", "00:11:22:33:44:01");
        // 60 must appear as "60%" and select the high-power drawable checked below.
        lock.setBattery(60);
        addLock(keys, lock);
        assertTrue(ShadowToast.showedToast("添加管理员成功"));
        // The simulated lock itself records that it now has an admin, apart from what the UI
        // shows.
        assertTrue(lock.hasAdmin());
        air(() -> shown(keys).contains("ISD-0001 | 管理员 | 60%"));
        ImageView power = keys.findViewById(R.id.iv_lock_battery);
        assertEquals(R.drawable.bg_power_high, shadowOf(power.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void keySentToMeIsDownloadedIntoTheKeyList() throws Exception {
        keyLogin(cameraLogin(), "13800000001");
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        sendKey("00:11:22:33:44:01", "13800000002", 0, 0);

        Activity keys = switchTo("13800000002");
        // Before the download the guest's list lacks the lock, so the later row can only come from
        // the download.
        assertFalse(shown(keys).contains("ISD-0001"));
        downloadKeySentToMe(keys);
        // After the download the key list must be back in front, not the scan screen.
        assertSame(keys, AppHost.front());
        String shown = shown(keys);
        // The shown text is passed as the message, so a failure prints the whole list.
        assertTrue(shown, shown.contains("ISD-0001 | 普通用户 | (正常使用)"));
    }
}
