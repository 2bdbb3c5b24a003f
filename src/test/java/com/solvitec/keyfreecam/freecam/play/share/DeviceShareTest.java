/*
 * Tests sharing the bound camera, reached by tapping its row and then btn_sweet_share on live
 * video. Set-up adds a second account as the share target. The tests share with it, remove it, or
 * try an unregistered or already shared account, and read the toasts and the shared list. The
 * first test then logs in as the second account to see the camera marked as shared.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.play.PlayVideoTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a camera with other accounts, reached from the list through live video.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {
    private static final String CID = PlayVideoTest.CID;

    @Before
    public void loggedInWithACamera() {
        PlayVideoTest.boundCamera();
        // A second registered account to share with.
        Cloud.get().addAccount("w@x.com", "pw654321");
    }

    /**
     * Both lists used here are RecyclerViews, and row 0 is the first camera or the first shared
     * account.
     */
    private static View firstRow(Activity activity, int list) {
        return AppHost.row((RecyclerView) activity.findViewById(list), 0);
    }

    private static String firstSharedAccount(Activity share) {
        return ((TextView) firstRow(share, R.id.lv_share_friend).findViewById(R.id.tv_shared_account)).getText().toString();
    }

    /**
     * Started inside each test, after any Cloud.shareCamera call, so the share screen opens on
     * that state.
     */
    private Activity sharing() {
        AppHost.start();
        Activity main = AppHost.settle();
        Activity share = AppHost.click(AppHost.tap(firstRow(main, R.id.lv_cid_list)), R.id.btn_sweet_share);
        assertEquals(DeviceShareActivity.class, share.getClass());
        return share;
    }

    private static void shareWith(Activity share, String account) {
        AppHost.type(share, R.id.et_share_num, account);
        AppHost.click(share, R.id.btn_share_sure);
    }

    @Test
    public void theAccountSharedWithSeesTheCameraAsShared() {
        Activity share = sharing();
        shareWith(share, "w@x.com");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The account shared with must head the shared list.
        assertEquals("w@x.com", firstSharedAccount(share));

        // Replacing the saved login and starting again logs in as the second account.
        AppHost.savedLogin("w@x.com", "pw654321");
        AppHost.start();
        Activity main = AppHost.settle();
        assertTrue(AppHost.texts(main).contains(CID));
        // iv_video_share must show on the row, which marks the camera as shared rather than owned.
        assertEquals(View.VISIBLE, firstRow(main, R.id.lv_cid_list).findViewById(R.id.iv_video_share).getVisibility());
    }

    @Test
    public void anAccountIsRemovedFromTheSharedList() {
        // The share is made in the cloud before start, so the screen opens with one entry.
        Cloud.get().shareCamera(CID, "w@x.com");
        Activity share = sharing();
        assertEquals("w@x.com", firstSharedAccount(share));
        AppHost.tap(firstRow(share, R.id.lv_share_friend));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure));
        // Once the only entry is removed, the list view is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.lv_share_friend).getVisibility());
    }

    @Test
    public void sharingWithAnUnknownAccountOrTwiceShowsWhy() {
        Cloud.get().shareCamera(CID, "w@x.com");
        Activity share = sharing();
        // The unregistered account and the repeated share must each give their own toast.
        shareWith(share, "nobody@x.com");
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
        shareWith(share, "w@x.com");
        assertEquals("已经分享给该账号", ShadowToast.getTextOfLatestToast());
    }
}
