package com.solvitec.keyfreecam.freecam.main;

import android.app.Dialog;

import com.solvitec.keyfreecam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import stubs.cloud.Cloud;
import stubs.vendor.VendorPage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen reads the newest version from the vendor's page (here its stand-in) and offers
 * the update when it differs from the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** Starts logged in while the page announces a version; returns once the app has read it. */
    private void startWith(String newest) {
        AppHost.prepare();
        VendorPage.publish(newest);
        Cloud.get().addAccount("u@x.com", "pw123456");
        AppHost.savedLogin("u@x.com", "pw123456");
        AppHost.start();
        AppHost.settle();
        for (int i = 0; i < 100 && VendorPage.served() == 0; i++) {
            AppHost.settle(100);
        }
        assertTrue(VendorPage.served() > 0);
        AppHost.settle();
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        startWith("key_3.0.221.171020");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.sure_to_updata));
    }

    @Test
    public void sameVersionOffersNothing() {
        startWith("key_3.0.220.170810");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
