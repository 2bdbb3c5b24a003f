/*
 * Drives the camera's safety settings through real taps and finger drags under Robolectric, then
 * leaves the screen and opens it again, so each assertion reads what the new screen loaded rather
 * than what the old one still showed. The helpers read back which drawable resource a view was
 * built from, through its Robolectric shadow. pick sets the time screen's two wheels by
 * dispatching touch strokes to the window, then confirms.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.assist.TimeActivity;
import com.solvitec.keyfreecam.freecam.assist.WheelView;
import com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime.AlarmTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppHost;

import static com.solvitec.keyfreecam.freecam.play.PlayVideoTest.openCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Motion detection settings and the alarm schedule: each choice is stored on the camera and shown
 * again when the screen opens anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSetTest {

    /**
     * The resource id that a view's background drawable was inflated from, so tests can compare it
     * with R.drawable values.
     */
    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the picker's wheels to a time and confirms it; returns the alarm schedule screen. */
    private static Activity pick(Activity time, int hour, int minute) {
        turn(time.findViewById(R.id.id_city), hour, 24);
        turn(time.findViewById(R.id.id_district), minute, 60);
        return AppHost.click(time, R.id.btn_confirm);
    }

    /**
     * A finger turns the wheel (of count items, round) to the item, the shorter way: it drags the
     * items up or down from the wheel's middle, at most five at a time, then holds still and lifts,
     * so that the wheel does not fling.
     */
    private static void turn(WheelView wheel, int item, int count) {
        assertTrue("the wheel is shown", wheel.isShown() && wheel.getHeight() > 0);
        // floorMod keeps the distance in 0..count-1 even when the item lies below the current one.
        // Above half the wheel it goes the other way round, so on 24 hours, going from 23 to 18
        // gives 19, then 19 - 24 = -5.
        int turns = Math.floorMod(item - wheel.getCurrentItem(), count);
        turns = turns > count / 2 ? turns - count : turns;
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, middle = at[1] + wheel.getHeight() / 2f;
        // The stroke lengths assume 40 dp per item.
        float itemHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        while (turns != 0) {
            // At most five items per stroke, so 9 turns are done as 5, then 4.
            int n = Math.max(-5, Math.min(5, turns));
            long down = SystemClock.uptimeMillis();
            // The stroke is centred on the wheel's middle. For positive n it starts half its
            // length below the middle and moves up n item heights in four 20 ms steps.
            float y = middle + n * itemHeight / 2;
            finger(wheel, down, MotionEvent.ACTION_DOWN, x, y);
            for (int step = 1; step <= 4; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                finger(wheel, down, MotionEvent.ACTION_MOVE, x, y - step * n * itemHeight / 4);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            finger(wheel, down, MotionEvent.ACTION_UP, x, y - n * itemHeight);
            turns -= n;
        }
        // settle runs the main thread until the wheel's scroll has ended on an item, before the
        // current item is read or confirmed.
        AppHost.settle();
    }

    private static void finger(View view, long down, int action, float x, float y) {
        // Sent to the root view, so the window's own dispatch decides which view takes the finger.
        // All events of one stroke share its down time.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void motionSettingsStoredAndShownAgain() {
        Activity set = AppHost.click(openCamera(true), R.id.btn_safe_set);
        assertEquals(SafeSetActivity.class, set.getClass());
        AppHost.click(set, R.id.layout_high);
        AppHost.click(set, R.id.layout_never);
        AppHost.click(set, R.id.sw_motion_detection);

        // Back, then Safe Set again opens a new activity, so the checks below see only what was
        // stored.
        set = AppHost.click(AppHost.click(set, R.id.btn_set_back), R.id.btn_safe_set);
        // The level row is hidden and the switch shows off after its single tap, yet both earlier
        // choices stay marked.
        assertEquals(View.GONE, set.findViewById(R.id.rl_motion_level).getVisibility());
        assertEquals(R.drawable.bg_motion_off, background(set, R.id.sw_motion_detection));
        assertEquals(R.drawable.bg_blue_chosen, background(set, R.id.iv_high));
        assertEquals(R.drawable.bg_blue_chosen, background(set, R.id.iv_no_video));
    }

    @Test
    public void alarmScheduleStoredAndShownAgain() {
        Activity alarm = AppHost.click(AppHost.click(openCamera(true), R.id.btn_safe_set), R.id.rl_to_alarm_time);
        assertEquals(AlarmTimeActivity.class, alarm.getClass());
        // A new schedule starts on every day.
        assertEquals(R.drawable.bg_chosen, image(alarm, R.id.iv_everyday));
        AppHost.click(alarm, R.id.rl_workday);

        alarm = pick(AppHost.click(alarm, R.id.rl_show_start_time), 8, 30);
        assertEquals("8时30分", text(alarm, R.id.tv_start_time));
        Activity time = AppHost.click(alarm, R.id.rl_show_end_time);
        assertEquals(TimeActivity.class, time.getClass());
        // the wheels start from the stored end of the schedule, 23:59
        assertEquals(23, ((WheelView) time.findViewById(R.id.id_city)).getCurrentItem());
        assertEquals(59, ((WheelView) time.findViewById(R.id.id_district)).getCurrentItem());
        // From 23:59, the hour wheel goes 5 back in one stroke (floorMod(-5, 24) = 19, less 24),
        // and the minute wheel goes one forward (floorMod(-59, 60) = 1).
        alarm = pick(time, 18, 0);

        alarm = AppHost.click(AppHost.click(alarm, R.id.btn_set_back), R.id.rl_to_alarm_time);
        assertEquals(R.drawable.bg_chosen, image(alarm, R.id.iv_workday));
        // Workday replaced everyday, so only one day option is chosen.
        assertEquals(R.drawable.bg_chosen_not, image(alarm, R.id.iv_everyday));
        assertEquals("8时30分", text(alarm, R.id.tv_start_time));
        assertEquals("18时0分", text(alarm, R.id.tv_end_time));
    }
}
