package com.solvitec.keyfreecam.edenkey.scan;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;

/**
 * Keys sent to me, on the scan screen: listed with their lock's name, and downloaded into the key list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void keySentToMeIsDownloadedIntoTheKeyList() throws Exception {
        keyLogin(cameraLogin(), "13800000001");
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        sendKey("00:11:22:33:44:01", "13800000002", 0, 0);

        Activity keys = switchTo("13800000002");
        assertFalse(shown(keys).contains("ISD-0001"));
        downloadKeySentToMe(keys);
        assertSame(keys, AppHost.front());
        String shown = shown(keys);
        assertTrue(shown, shown.contains("ISD-0001 | 普通用户 | (正常使用)"));
    }
}
