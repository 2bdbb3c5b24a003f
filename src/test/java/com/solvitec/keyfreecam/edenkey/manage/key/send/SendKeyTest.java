package com.solvitec.keyfreecam.edenkey.manage.key.send;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static com.solvitec.keyfreecam.edenkey.manage.key.KeyManagerTest.manager;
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

    @Test
    public void timedKeySentToAPhoneReachesThatPhone() throws Exception {
        Activity keys = keyLogin(cameraLogin(), "13800000001");
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        Activity manager = manager(keys);
        Activity send = AppHost.click(manager, R.id.tv_manager_send);
        type(((TextInputLayout) send.findViewById(R.id.view_send_psd_receiver_account)).getEditText(), GUEST);
        type(((TextInputLayout) send.findViewById(R.id.view_send_psd_description_info)).getEditText(), "for the weekend");
        AppHost.click(send, R.id.view_send_psd_always);
        AppHost.click(send, R.id.bt_send_psd_end_date);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        AppHost.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("发送钥匙成功", toast(() -> AppHost.click(send, R.id.bt_send_psd_send_key)));

        AppHost.back();
        Activity users = AppHost.click(manager, R.id.tv_manager_user);
        await(users, GUEST + " | 未冻结,未下载 | 期限钥匙");

        Activity guestKeys = switchTo(GUEST);
        Activity scan = AppHost.click(guestKeys, R.id.btn_scan_key);
        await(scan, "ISD-0001");
    }
}
