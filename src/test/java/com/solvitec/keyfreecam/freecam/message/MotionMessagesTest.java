/*
 * Runs motion alarms from the cloud to the screens. PlayVideoTest.boundCamera sets up a logged-in
 * user with one camera, and Cloud.motion raises alarms for it. The first test follows the
 * notification into the devices list, the camera's message list and one picture, swipes to the
 * next picture, then backs out to find the red dot cleared. The second raises twelve one-picture
 * alarms to check paging at ten rows and deletion by long press. Lists and pictures arrive after
 * the screens open, so until polls between settle steps, and swipe sends raw touch events through
 * the window.
 */
package com.solvitec.keyfreecam.freecam.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.message.msgpictures.ShowDevPicListActivity;
import com.solvitec.keyfreecam.freecam.message.showonepic.ShowPictureActivity;
import com.solvitec.keyfreecam.freecam.play.PlayVideoTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera's motion alarm shows the red dot and a notification; the messages screen lists the
 * cameras and marks their messages read; a camera's messages show its alarm pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionMessagesTest {
    /**
     * The same camera ID that boundCamera binds, so the alarms belong to the user's one camera.
     */
    private static final String CAM = PlayVideoTest.CID;
    /**
     * Captured in set-up; the tests read its red dot after leaving and returning, so it must stay
     * the same instance.
     */
    private Activity main;

    @Before
    public void loggedIn() {
        PlayVideoTest.boundCamera();
        AppHost.start();
        main = AppHost.settle();
    }

    /** Lets the app run until the condition holds (pictures come from the cloud's server). */
    private static void until(BooleanSupplier condition) {
        // Runs at most 100 rounds of 50 ms, about five seconds of app time, and stops as soon as
        // the condition holds. The assert after the loop fails the test if the condition never
        // holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppHost.settle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * A finger's swipe across the view, from its middle by dx pixels: DOWN, MOVE and UP go to its
     * window, as AppHost's taps do.
     */
    private static void swipe(View view, float dx) {
        // A view that is not shown or has no size would give a touch point outside it, so the
        // swipe fails here instead of touching nothing.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts from the view's centre in window coordinates; for example, a view at (0, 200)
        // sized 640 by 480 gives (320, 440).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // The end point must stay inside the window; a swipe that ends outside it would not be a
        // real finger's path.
        assertTrue(x + dx >= 0 && x + dx < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        // DOWN at now, MOVE halfway at now + 50 and UP at the end at now + 100 all share one down
        // time, so they form a single gesture. A negative dx moves left.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppHost.settle();
    }

    /** Opens the camera's messages from the messages screen and waits for the first page. */
    private static Activity cameraMessages(Activity devices, int rows) {
        // Row 0 is the only camera, and tapping it must open ShowDevPicListActivity.
        Activity messages = AppHost.tap(AppHost.row(list(devices, R.id.lv_dev_list), 0));
        assertEquals(ShowDevPicListActivity.class, messages.getClass());
        // The row count is polled, not read once, because the first page comes from the cloud
        // after the screen opens.
        until(() -> list(messages, R.id.rv_msg_list).getAdapter().getItemCount() == rows);
        return messages;
    }

    @Test
    public void alarmNotifiesAndItsPicturesShow() throws Exception {
        // One alarm with two pictures; its row later shows two filled slots and an empty third.
        Cloud.get().motion(CAM, 2);
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_dot).getVisibility());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // Exactly one notification for the single alarm, and its text must name the camera ID.
        assertTrue(shadowOf(notifications.get(0)).getContentText().toString().contains(CAM));

        // Sending the notification's content intent acts as the user's tap; the settle after it
        // returns the devices screen.
        notifications.get(0).contentIntent.send();
        Activity devices = AppHost.settle();
        assertEquals(MotionDevicesActivity.class, devices.getClass());
        assertTrue(AppHost.texts(devices).contains("1 条未读消息"));

        Activity messages = cameraMessages(devices, 1);
        View row = list(messages, R.id.rv_msg_list).getChildAt(0);
        ImageView first = row.findViewById(R.id.iv_msg_pic_1);
        // Both slots are polled together because each image loads on its own.
        until(() -> first.getDrawable() != null && ((ImageView) row.findViewById(R.id.iv_msg_pic_2)).getDrawable() != null);
        assertNull(((ImageView) row.findViewById(R.id.iv_msg_pic_3)).getDrawable());
        // the empty slot opens nothing
        assertEquals(messages, AppHost.tap(row.findViewById(R.id.iv_msg_pic_3)));

        Activity picture = AppHost.tap(first);
        assertEquals(ShowPictureActivity.class, picture.getClass());
        ImageView shown = picture.findViewById(R.id.iv_pic_msg);
        until(() -> shown.getDrawable() != null);
        Drawable one = shown.getDrawable();
        // A left swipe of 150 px must bring the next picture. The drawable must become a different
        // object, not merely stay non-null.
        swipe(shown, -150);
        until(() -> shown.getDrawable() != null && shown.getDrawable() != one);

        // back on the main screen, the messages are read
        AppHost.back();
        // Together with the back above, the three backs close the picture, the message list and
        // the devices screen, in that order.
        AppHost.back();
        assertEquals(MainUIActivity.class, AppHost.back().getClass());
        // Opening the camera's messages marked them read, so the dot on the same main instance is
        // now GONE.
        assertEquals(View.GONE, main.findViewById(R.id.iv_red_dot).getVisibility());
    }

    @Test
    public void messagesPageOnAndLongPressDeletes() {
        // Twelve one-picture alarms one second apart in cloud time, so no two share a time.
        for (int i = 0; i < 12; i++) {
            Cloud.get().passTime(1000);
            Cloud.get().motion(CAM, 1);
        }
        AppHost.settle();
        Activity devices = AppHost.click(main, R.id.btn_show_dev_msg_list);
        // Only ten of the twelve rows come with the first page.
        Activity messages = cameraMessages(devices, 10);
        RecyclerView rows = list(messages, R.id.rv_msg_list);
        // Scrolling toward row 9 and idling the main looper for two seconds lets the smooth scroll
        // finish; the next page, and so all twelve rows, must follow.
        rows.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> rows.getAdapter().getItemCount() == 12);

        rows.scrollToPosition(0);
        AppHost.settle();
        List<String> before = AppHost.texts(messages);
        AppHost.longPress(AppHost.row(rows, 0));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_unbind_sure));
        until(() -> rows.getAdapter().getItemCount() == 11);
        // The text right after the camera ID among the collected texts belongs to row 0, the
        // message that was just deleted.
        String newest = before.get(before.indexOf(CAM) + 1);
        assertFalse(AppHost.texts(messages).contains(newest));

        // the cloud deleted it: opened again, the list starts with the next one
        assertEquals(MotionDevicesActivity.class, AppHost.back().getClass());
        // Reopening loads the first page again from the cloud; eleven messages remain, so ten rows
        // show, and the deleted one must not return.
        Activity again = cameraMessages(devices, 10);
        assertFalse(AppHost.texts(again).contains(newest));
    }
}
