package com.solvitec.keyfreecam.freecam.play.simpleset;

import android.app.Activity;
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

import static com.solvitec.keyfreecam.freecam.play.PlayVideoTest.openCamera;
import static com.solvitec.keyfreecam.freecam.play.PlayVideoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Motion detection settings and the alarm schedule: each choice is stored on the camera and shown
 * again when the screen opens anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSetTest {

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the picker's wheels to a time and confirms it; returns the alarm schedule screen. */
    private static Activity pick(Activity time, int hour, int minute) {
        ((WheelView) time.findViewById(R.id.id_city)).setCurrentItem(hour);
        ((WheelView) time.findViewById(R.id.id_district)).setCurrentItem(minute);
        return tap(time, R.id.btn_confirm);
    }

    @Test
    public void motionSettingsStoredAndShownAgain() {
        Activity set = tap(openCamera(true), R.id.btn_safe_set);
        assertEquals(SafeSetActivity.class, set.getClass());
        tap(set, R.id.layout_high);
        tap(set, R.id.layout_never);
        tap(set, R.id.sw_motion_detection);

        set = tap(tap(set, R.id.btn_set_back), R.id.btn_safe_set);
        assertEquals(View.GONE, set.findViewById(R.id.rl_motion_level).getVisibility());
        assertEquals(R.drawable.bg_motion_off, background(set, R.id.sw_motion_detection));
        assertEquals(R.drawable.bg_blue_chosen, background(set, R.id.iv_high));
        assertEquals(R.drawable.bg_blue_chosen, background(set, R.id.iv_no_video));
    }

    @Test
    public void alarmScheduleStoredAndShownAgain() {
        Activity alarm = tap(tap(openCamera(true), R.id.btn_safe_set), R.id.rl_to_alarm_time);
        assertEquals(AlarmTimeActivity.class, alarm.getClass());
        assertEquals(R.drawable.bg_chosen, image(alarm, R.id.iv_everyday));
        tap(alarm, R.id.rl_workday);

        alarm = pick(tap(alarm, R.id.rl_show_start_time), 8, 30);
        assertEquals("8时30分", text(alarm, R.id.tv_start_time));
        Activity time = tap(alarm, R.id.rl_show_end_time);
        assertEquals(TimeActivity.class, time.getClass());
        // the wheels start from the stored end of the schedule, 23:59
        assertEquals(23, ((WheelView) time.findViewById(R.id.id_city)).getCurrentItem());
        assertEquals(59, ((WheelView) time.findViewById(R.id.id_district)).getCurrentItem());
        alarm = pick(time, 18, 0);

        alarm = tap(tap(alarm, R.id.btn_set_back), R.id.rl_to_alarm_time);
        assertEquals(R.drawable.bg_chosen, image(alarm, R.id.iv_workday));
        assertEquals(R.drawable.bg_chosen_not, image(alarm, R.id.iv_everyday));
        assertEquals("8时30分", text(alarm, R.id.tv_start_time));
        assertEquals("18时0分", text(alarm, R.id.tv_end_time));
    }
}
