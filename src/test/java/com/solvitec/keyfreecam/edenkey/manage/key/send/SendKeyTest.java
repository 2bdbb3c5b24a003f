/*
 * Sends a timed key from the admin's key manager to a guest phone and follows it to that phone.
 * The test types the receiver and a description, switches the form from permanent to timed, and
 * sets the start time and the end date and time through pick. It then sends the key and compares
 * the window stored by the stub key server with the chosen times, to the minute. Last, it checks
 * the room users list and, as the guest, the scan screen that lists the lock.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.send;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;

/**
 * Sending a key from a lock's key manager: a timed key to a phone, which that phone's user then
 * finds under the keys sent to him.
 */
@RunWith(RobolectricTestRunner.class)
public class SendKeyTest {
    private static final String GUEST = "13800000002";

    @Before
    public void setUp() {
        fresh();
    }

    /** Taps the button, sets the picker it opens to this time of the calendar and taps its OK. */
    private static void pick(Activity send, int button, Calendar at, boolean date) {
        // The button opens a date or time picker, taken here as the latest dialog; the cast below
        // must match the date flag.
        AppHost.click(send, button);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the fields this picker shows are set from the calendar; the date of a time pick and
        // the time of a date pick are ignored.
        if (date) {
            ((DatePickerDialog) picker).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        } else {
            ((TimePickerDialog) picker).updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        }
        // The form only takes the value once the picker's OK is tapped.
        AppHost.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void timedKeySentToAPhoneReachesThatPhone() throws Exception {
        Activity keys = keyLogin(cameraLogin(), "13800000001");
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        Activity manager = manager(keys);
        Activity send = AppHost.click(manager, R.id.tv_manager_send);
        type(((TextInputLayout) send.findViewById(R.id.view_send_psd_receiver_account)).getEditText(), GUEST);
        type(((TextInputLayout) send.findViewById(R.id.view_send_psd_description_info)).getEditText(), "for the weekend");
        // the form opens as the presenter starts, permanent; a tap on that row shows the times
        assertEquals("是", ((TextView) send.findViewById(R.id.tv_send_psd_isAlways)).getText().toString());
        // While the key is permanent the start time button is hidden.
        assertFalse(send.findViewById(R.id.bt_send_psd_start_time).isShown());
        AppHost.click(send, R.id.view_send_psd_always);
        assertEquals("否", ((TextView) send.findViewById(R.id.tv_send_psd_isAlways)).getText().toString());
        // Start keeps today's date and gets only 00:05, with no start date pick, so the assertion
        // below holds only if the form's start date starts out as today.
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 5);
        // The end is two days ahead at 21:40; for example, from a Monday the key ends on Wednesday
        // at 21:40.
        end.add(Calendar.DAY_OF_MONTH, 2);
        end.set(Calendar.HOUR_OF_DAY, 21);
        end.set(Calendar.MINUTE, 40);
        pick(send, R.id.bt_send_psd_start_time, start, false);
        pick(send, R.id.bt_send_psd_end_date, end, true);
        pick(send, R.id.bt_send_psd_end_time, end, false);
        assertEquals("发送钥匙成功", toast(() -> AppHost.click(send, R.id.bt_send_psd_send_key)));
        // The stub returns the guest's window as {start, end}.
        long[] window = AppHost.keyServer().keyWindow(GUEST);
        // Both sides come down to whole minutes: calendar millis / 60000 and the window value /
        // 60, so the window is in seconds. For example, a calendar at 00:05:37 and a stored
        // 00:05:00 both give the same minute.
        assertEquals(start.getTimeInMillis() / 60000, window[0] / 60);
        assertEquals(end.getTimeInMillis() / 60000, window[1] / 60);

        AppHost.back();
        Activity users = AppHost.click(manager, R.id.tv_manager_user);
        // Shown as not yet downloaded and as a timed key.
        await(users, GUEST + " | 未冻结,未下载 | 期限钥匙");

        // As the guest, the key is only listed on the scan screen until it is downloaded.
        Activity guestKeys = switchTo(GUEST);
        Activity scan = AppHost.click(guestKeys, R.id.btn_scan_key);
        await(scan, "ISD-0001");
    }
}
