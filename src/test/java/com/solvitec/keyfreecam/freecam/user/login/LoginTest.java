package com.solvitec.keyfreecam.freecam.user.login;

import android.app.Activity;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with account and password; also the fixture that other tests start from: one
 * account in the cloud, logged in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    public static final String ANN = "ann@example.com", SECRET = "secret1";

    /** Launches the app with the account ANN (password SECRET) in the cloud and opens the login screen. */
    public static Activity loginScreen() {
        AppHost.launch();
        Cloud.get().addAccount(ANN, SECRET);
        return AppHost.click(AppHost.settle(), R.id.skip_login);
    }

    /** Types account and password on the login screen and logs in; returns the screen in front. */
    public static Activity logIn(Activity login, String account, String password) {
        AppHost.type(login, R.id.account, account);
        AppHost.type(login, R.id.password, password);
        return AppHost.click(login, R.id.login);
    }

    /** ANN logged in: the main screen. */
    public static Activity loggedIn() {
        Activity main = logIn(loginScreen(), ANN, SECRET);
        assertEquals(MainUIActivity.class, main.getClass());
        return main;
    }

    @Test
    public void loginOpensTheMainScreen() {
        loggedIn();
        assertEquals(ANN, LsvtApplication.account);
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsWhyAndStays() {
        Activity login = loginScreen();
        assertEquals(login, logIn(login, ANN, "wrong"));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.java_lf_aope)));
        assertEquals(login, logIn(login, "bob@example.com", SECRET));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.java_lf_tainr)));
    }
}
