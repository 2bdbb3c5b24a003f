/*
 * Tests the camera settings screen, reached by tapping the camera's row on the main screen and
 * then iv_dev_msg on live video. The set-up only prepares PlayVideoTest's account, camera and
 * saved login. settings() starts the app, so a test can change the Cloud before calling it. Each
 * test opens one sub-screen from settings and checks what the cloud reports or what changes after
 * an action.
 */
package com.solvitec.keyfreecam.freecam.play.allset;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.play.PlayVideoTest;
import com.solvitec.keyfreecam.freecam.play.allset.alias.AliasActivity;
import com.solvitec.keyfreecam.freecam.play.allset.infomation.InfomationActiviyt;
import com.solvitec.keyfreecam.freecam.play.allset.sdcard.SdcardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Device settings, reached from the list through live video: rename, information, SD card, unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetTest {
    /**
     * The camera that PlayVideoTest.boundCamera binds.
     */
    private static final String CID = PlayVideoTest.CID;
    /**
     * Set by settings(); the rename test reads this main screen's list after coming back.
     */
    private Activity main;

    @Before
    public void loggedInWithACamera() {
        // Start is left to settings(), so a test can first set power or add recordings.
        PlayVideoTest.boundCamera();
    }

    private Activity settings() {
        AppHost.start();
        main = AppHost.settle();
        // Row 0 opens live video, and iv_dev_msg there opens the settings screen.
        Activity settings = AppHost.click(AppHost.tap(AppHost.row((RecyclerView) main.findViewById(R.id.lv_cid_list), 0)), R.id.iv_dev_msg);
        assertEquals(DeviceSetActivity.class, settings.getClass());
        return settings;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewNameShowsInTheList() {
        Activity alias = AppHost.click(settings(), R.id.rl_to_devname);
        assertEquals(AliasActivity.class, alias.getClass());
        AppHost.type(alias, R.id.et_new_alias, "porch");
        assertEquals(DeviceSetActivity.class, AppHost.click(alias, R.id.btn_ensure_new_name).getClass());
        // main is the instance opened in settings(), so the new name must reach its list without a
        // restart. The texts are passed as the failure message so the actual list is shown.
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("porch"));
    }

    @Test
    public void informationShowsWhatTheCameraReports() {
        // Power is set before settings() starts the app, so the information screen can show 57%.
        Cloud.get().setPower(CID, 57, false);
        Activity info = AppHost.click(settings(), R.id.rl_to_devmsg);
        assertEquals(InfomationActiviyt.class, info.getClass());
        assertEquals(CID, text(info, R.id.tv_info_uuid));
        // The Wi-Fi line shows the network name that bindCamera gave.
        assertEquals("home", text(info, R.id.tv_info_wifi));
        assertEquals("57%", text(info, R.id.tv_info_battery));
    }

    @Test
    public void theSdCardShowsItsUsageAndFormats() {
        // One 60-second recording that began an hour ago, so the card reports some usage before
        // formatting.
        Cloud.get().addRecording(CID, System.currentTimeMillis() / 1000 - 3600, 60);
        Activity card = AppHost.click(settings(), R.id.rl_sdcard_msg);
        assertEquals(SdcardActivity.class, card.getClass());
        assertEquals("3.75M", text(card, R.id.tv_used_sdcard));
        assertEquals("16.00GB", text(card, R.id.tv_storage_sdcard));
        AppHost.click(card, R.id.btn_clear_sdcard);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear_sdcard_sure));
        // A full second of settling lets the format finish before the usage is read again.
        AppHost.settle(1000);
        assertEquals("0.00M", text(card, R.id.tv_used_sdcard));
        assertEquals("格式化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindingClosesTheScreensAndTheCameraLeavesTheList() {
        AppHost.click(settings(), R.id.btn_unbind_dev);
        // Confirming the unbind must close settings and live video alike and bring the main screen
        // forward, now without the camera and showing the empty-list text.
        Activity front = AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_unbind_sure));
        assertEquals(MainUIActivity.class, front.getClass());
        assertFalse(AppHost.texts(front).contains(CID));
        assertEquals(front.getString(R.string.no_video_msg), text(front, R.id.show_text));
    }
}
