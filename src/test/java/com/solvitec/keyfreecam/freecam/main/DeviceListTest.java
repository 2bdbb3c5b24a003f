package com.solvitec.keyfreecam.freecam.main;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.play.PlayVideoActivity;
import com.talririo.entity.jniCall.JFGDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import stubs.cloud.Cloud;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device list: one row a camera with its name, online state, power and whether it is shared
 * with the account; pulled down it asks the cloud again; a row opens live video.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /** The row of the camera with this name, or null. */
    private static View row(Activity main, String alias) {
        RecyclerView list = main.findViewById(R.id.lv_cid_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_dev_alias)).getText().toString().equals(alias)) return row;
        }
        return null;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_dev_online_or_other)).getText().toString();
    }

    private static int power(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_dev_power)).getDrawable()).getCreatedFromResId();
    }

    /** A finger pulling the list down from its top, dispatched to its window as AppHost does a tap. */
    private static void pull(View list) {
        assertTrue(list.isShown());
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] ys = {0, 150, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), actions[i], x, at[1] + 10 + ys[i], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void rowsShowTheCamerasAPullRefreshesThemAndARowOpensVideo() {
        AppHost.prepare();
        Cloud.get().addAccount("u@x.com", "pw123456");
        Cloud.get().addAccount("v@x.com", "pw123456");
        Cloud.get().addCamera("200000000001", "DOG-5W-0001", 0);
        Cloud.get().addCamera("200000000002", "DOG-5W-0002", 0);
        Cloud.get().bindCamera("200000000001", "u@x.com", "home");
        Cloud.get().setOnline("200000000001", false);
        Cloud.get().bindCamera("200000000002", "v@x.com", "office");
        AppHost.savedLogin("u@x.com", "pw123456");
        AppHost.start();
        Activity main = AppHost.settle();
        View own = row(main, "200000000001");
        assertEquals("离线", state(own));
        assertEquals(R.drawable.bg_power_no_power, power(own));
        assertEquals(View.GONE, own.findViewById(R.id.iv_video_share).getVisibility());
        assertNull(row(main, "200000000002"));

        // v shares its camera from another phone; the cloud tells nobody until the list is asked for
        Cloud.get().shareCamera("200000000002", "u@x.com");
        pull(main.findViewById(R.id.lv_cid_list));
        AppHost.settle(3500);
        View shared = row(main, "200000000002");
        assertEquals("wifi在线", state(shared));
        assertEquals(R.drawable.bg_power_power_on, power(shared));
        assertEquals(View.VISIBLE, shared.findViewById(R.id.iv_video_share).getVisibility());

        Activity video = AppHost.tap(shared);
        assertEquals(PlayVideoActivity.class, video.getClass());
        assertEquals("200000000002", ((JFGDevice) video.getIntent().getSerializableExtra("device")).uuid);
    }
}
