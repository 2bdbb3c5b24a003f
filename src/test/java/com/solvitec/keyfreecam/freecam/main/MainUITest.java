/*
 * Drives the main screen's account page in three tests, each starting from LoginTest.loggedIn()
 * and opening the page with rl_to_user. The password change is tried with a wrong old password and
 * then the right one, and a relaunch must then land on the main screen. The nickname change is
 * checked on the account page's label. Logout is tried with both dialog answers, and a relaunch
 * after each shows whether the saved login survived.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.password.UserPasswordActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginTest;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account jobs of the main screen: password, nickname, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainUITest {

    @Test
    public void changePasswordChecksTheOldOne() {
        // The returned account page is kept as main because the later clicks are expected to come
        // back to this same instance, not to a new one.
        Activity main = AppHost.click(LoginTest.loggedIn(), R.id.rl_to_user);
        Activity change = AppHost.click(main, R.id.rl_to_change_pwd);
        AppHost.type(change, R.id.et_o_pwd, "wrong");
        AppHost.type(change, R.id.et_new_pwd, "secret2");
        // A wrong old password must leave the change screen in front and show the error toast, so
        // the flow stays put instead of closing.
        assertEquals(UserPasswordActivity.class, AppHost.click(change, R.id.btn_change_pwd_ensure).getClass());
        assertTrue(ShadowToast.showedToast(change.getString(R.string.java_cpf_topyeii)));
        // Only the old field is retyped; the new password typed earlier stays, and the second
        // ensure must return to the same account page.
        AppHost.type(change, R.id.et_o_pwd, LoginTest.SECRET);
        assertEquals(main, AppHost.click(change, R.id.btn_change_pwd_ensure));
        // the next start logs in with the new password
        AppHost.relaunch();
        // relaunch restarts the app, and the screen it settles on must be the main screen, so the
        // automatic login used the changed password.
        assertEquals(MainUIActivity.class, AppHost.settle().getClass());
    }

    @Test
    public void newNicknameShowsOnMyAccount() {
        Activity main = AppHost.click(LoginTest.loggedIn(), R.id.rl_to_user);
        // back without a change: nothing new to show
        assertEquals(main, AppHost.click(AppHost.click(main, R.id.rl_to_nickname_ui), R.id.btn_nickname_back));
        // The screen is opened a second time, after the back-without-change check, so the rename
        // starts again from the account page.
        Activity alias = AppHost.click(main, R.id.rl_to_nickname_ui);
        AppHost.type(alias, R.id.et_nickname_input, "Annie");
        // The sure click alone is not expected to leave the screen; back is clicked next to
        // return.
        AppHost.click(alias, R.id.btn_sure_change_nickname);
        assertEquals(main, AppHost.click(alias, R.id.btn_nickname_back));
        // main is the instance opened first, so the label must update in place once the page comes
        // back.
        assertEquals("Annie", ((TextView) main.findViewById(R.id.tv_set_nickname)).getText().toString());
    }

    @Test
    public void logoutEndsAutoLogin() {
        // No keeps the saved login
        AppHost.click(AppHost.click(LoginTest.loggedIn(), R.id.rl_to_user), R.id.btn_logout);
        // BUTTON_NEGATIVE is the No answer; the relaunch that follows must still reach the main
        // screen.
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppHost.relaunch();
        Activity main = AppHost.settle();
        assertEquals(MainUIActivity.class, main.getClass());
        // A second logout from the relaunched main screen; this time BUTTON_POSITIVE must bring
        // the login selection screen forward.
        AppHost.click(AppHost.click(main, R.id.rl_to_user), R.id.btn_logout);
        assertEquals(LoginSelectActivity.class,
                AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).getClass());
        AppHost.relaunch();
        // After the confirmed logout a relaunch stops at login selection, so the saved login is
        // gone.
        assertEquals(LoginSelectActivity.class, AppHost.settle().getClass());
    }
}
