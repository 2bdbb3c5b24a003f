package com.solvitec.keyfreecam.start;

import android.app.Activity;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginTest;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;
import com.solvitec.keyfreecam.freecam.user.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static org.junit.Assert.assertEquals;

/**
 * A fresh install starts on the login selection, whose two buttons lead to login and register;
 * after a successful login the next start logs in with the saved account.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity loginSelection() {
        AppHost.launch();
        Activity screen = AppHost.settle();
        assertEquals(LoginSelectActivity.class, screen.getClass());
        return screen;
    }

    @Test
    public void loginButtonOpensLogin() {
        assertEquals(LoginActivity.class, AppHost.click(loginSelection(), R.id.skip_login).getClass());
    }

    @Test
    public void registerButtonOpensRegister() {
        assertEquals(RegisterActivity.class, AppHost.click(loginSelection(), R.id.skip_register).getClass());
    }

    @Test
    public void savedLoginLogsInAtStart() {
        LoginTest.loggedIn();
        AppHost.relaunch();
        assertEquals(MainUIActivity.class, AppHost.settle().getClass());
    }
}
