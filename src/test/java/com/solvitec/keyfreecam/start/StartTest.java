package com.solvitec.keyfreecam.start;

import android.app.Activity;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginTest;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;
import com.solvitec.keyfreecam.freecam.user.register.RegisterActivity;
import com.talririo.entity.jniCall.JFGResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        // relaunch closes the open activities but keeps the cloud's accounts and the saved
        // preferences.
        AppHost.relaunch();
        assertEquals(MainUIActivity.class, AppHost.settle().getClass());
    }

    @Test
    public void anotherLoginFailureAtStartIsRetriedOnceThenReturnsToLoginSelection() {
        AppHost.prepare();
        AppHost.savedLogin("13800000000", "secret");
        final List<String> shown = new ArrayList<>();
        // The view only records which of the two screens it is told to show.
        StartPresenter presenter = new StartPresenter(RuntimeEnvironment.getApplication(), new StartContract.View() {
            public void showLoginSelectView() { shown.add("login selection"); }
            public void showTalririoDevListView() { shown.add("device list"); }
            public void showLoading() {}
            public void hideLoading() {}
            public void showMsg(String msg) {}
            public void setPresenter(StartContract.Presenter presenter) {}
            public void closeView() {}
            public boolean isActive() { return true; }
        });
        presenter.start();
        presenter.onResult(new JFGResult(2, 160));
        // The same failure is given twice, so the list must hold the login selection exactly once
        // and never the device list.
        presenter.onResult(new JFGResult(2, 160));
        presenter.onDestroyView();
        assertEquals(Collections.singletonList("login selection"), shown);
    }
}
