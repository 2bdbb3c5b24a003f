package com.solvitec.keyfreecam.freecam.user.reset;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resetting the password: by mail for an e-mail account, with an SMS code for a phone account. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    private static final String PHONE = "13800000002";

    /** The reset screen, reached from the login screen, after sending it the account. */
    private Activity reset(String account) {
        Activity login = LoginTest.loginScreen();
        Cloud.get().addAccount(PHONE, "old1");
        Activity reset = AppHost.click(login, R.id.tv_forget_pwd);
        AppHost.type(reset, R.id.et_account, account);
        return AppHost.click(reset, R.id.btn_reset_pwd_account);
    }

    @Test
    public void emailAccountGetsTheMailSentPanel() {
        Activity reset = reset(LoginTest.ANN);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_email_send).getVisibility());
        // The message names the address the mail went to.
        assertTrue(((TextView) reset.findViewById(R.id.tv_msg_show)).getText().toString().contains(LoginTest.ANN));
    }

    @Test
    public void phoneAccountSetsANewPasswordWithTheSmsCodeAndLogsIn() {
        Activity reset = reset(PHONE);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_phone_pwd_reset).getVisibility());
        AppHost.type(reset, R.id.view_first_password, "new1");
        AppHost.type(reset, R.id.view_second_password, "new2");
        String code = Cloud.get().smsCode(PHONE);
        AppHost.type(reset, R.id.view_set_num, code);
        // passwords that differ change nothing
        assertEquals(reset, AppHost.click(reset, R.id.btn_reset_by_phone));
        AppHost.type(reset, R.id.view_second_password, "new1");
        // The passwords now match, so only the code is wrong. The real code is avoided the same
        // way as in registration.
        AppHost.type(reset, R.id.view_set_num, code.equals("000000") ? "000001" : "000000");
        // a wrong code changes nothing
        assertEquals(reset, AppHost.click(reset, R.id.btn_reset_by_phone));
        AppHost.type(reset, R.id.view_set_num, code);
        // With matching passwords and the real code, the app logs in and the main screen is in
        // front.
        assertEquals(MainUIActivity.class, AppHost.click(reset, R.id.btn_reset_by_phone).getClass());
    }
}
