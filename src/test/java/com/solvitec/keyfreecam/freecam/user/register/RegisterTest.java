/*
 * Goes from the login selection to the register screen and registers one account by e-mail and one
 * by phone, checking which screen is in front after each tap.
 */
package com.solvitec.keyfreecam.freecam.user.register;

import android.app.Activity;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering by e-mail, and by phone with the SMS code the cloud sends. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Activity register() {
        AppHost.launch();
        // settle brings up the screen a fresh launch shows, whose register button leads here.
        return AppHost.click(AppHost.settle(), R.id.skip_register);
    }

    @Test
    public void registerByEmailOpensLogin() {
        Activity register = register();
        AppHost.type(register, R.id.view_email_account, "ann@example.com");
        AppHost.type(register, R.id.view_email_password, "secret1");
        assertEquals(LoginActivity.class, AppHost.click(register, R.id.register).getClass());
        // The confirmation toast is checked against the register activity's strings after the
        // login screen is up.
        assertTrue(ShadowToast.showedToast(register.getString(R.string.java_rf_ars)));
    }

    @Test
    public void registerByPhoneTakesTheSmsCode() {
        Activity register = AppHost.click(register(), R.id.tv_to_phone_register);
        AppHost.type(register, R.id.view_user_phone, "13800000001");
        AppHost.click(register, R.id.tv_send_sms_num);
        AppHost.type(register, R.id.view_first_password, "secret1");
        AppHost.type(register, R.id.view_second_password, "secret1");
        String code = Cloud.get().smsCode("13800000001");
        // Of 000000 and 000001, it types the one that differs from the real code, so the
        // wrong-code tap can never be right by chance.
        AppHost.type(register, R.id.view_set_num, code.equals("000000") ? "000001" : "000000");
        // a wrong code registers nobody
        assertEquals(register, AppHost.click(register, R.id.btn_register_by_phone));
        AppHost.type(register, R.id.view_set_num, code);
        assertEquals(LoginActivity.class, AppHost.click(register, R.id.btn_register_by_phone).getClass());
    }
}
