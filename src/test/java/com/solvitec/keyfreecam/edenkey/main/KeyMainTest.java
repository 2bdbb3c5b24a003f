/*
 * Robolectric tests that drive the real camera and key screens through KeyFixture. Each test
 * starts from fresh(), which empties the key server and resets the library singletons, so no login
 * or key carries over between tests. Most tests follow the same path: cameraLogin, the key button,
 * the verification dialog, then the key list. Where a list state is needed, adminRoom and sendKey
 * create it directly on the key server, and await polls the rendered texts until the expected line
 * appears.
 */
package com.solvitec.keyfreecam.edenkey.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppHost;
import keyserver.KeyServer;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The key list screen: the key login through the verification dialog and its automatic logins,
 * the states of the keys, and deleting a key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyMainTest {
    private static final String PHONE = "13800000001";
    private KeyServer server;

    @Before
    public void setUp() {
        // Kept so that a test can move the key server's clock, which only expiredKeyShowsExpired
        // does.
        server = fresh();
    }

    @Test
    public void verificationRegistersAndOpensTheKeyList() throws Exception {
        Dialog dialog = keyButton(cameraLogin());
        String code = sendCode(dialog, PHONE);
        TextView resend = dialog.findViewById(R.id.tv_register_sendSmsCode);
        // Right after a send, the resend link counts down from 59 seconds and is disabled; idling
        // the main looper for 60 seconds must enable it again.
        assertEquals("59秒", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());

        assertEquals("验证成功", submit(dialog, code, PASSWORD));
        assertFalse(dialog.isShowing());
        assertEquals(KeyMainActivity.class, AppHost.front().getClass());
    }

    @Test
    public void automaticLoginsOpenTheKeyListUntilTheHundredth() throws Exception {
        Activity main = cameraLogin();
        keyLogin(main, PHONE);
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        AppHost.back();
        // At 99, the next press must log in automatically, so the dialog has no phone field, and
        // the press after that must show the verification dialog again.
        main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("keylogin", 99).commit();
        assertNull(keyButton(main).findViewById(R.id.et_register_phone));
        await(AppHost.front(), "ISD-0001 | 管理员");
        AppHost.back();
        assertNotNull(keyButton(main).findViewById(R.id.et_register_phone));
    }

    @Test
    public void aChangedCameraPasswordIsVerifiedAnew() throws Exception {
        Activity main = cameraLogin();
        keyLogin(main, PHONE);
        AppHost.back();
        Activity change = AppHost.click(AppHost.click(main, R.id.rl_to_user), R.id.rl_to_change_pwd);
        AppHost.type(change, R.id.et_o_pwd, PASSWORD);
        AppHost.type(change, R.id.et_new_pwd, "secret2");
        // Confirming returns to the main screen; the next key login then succeeds only with the
        // new password.
        assertEquals(main, AppHost.click(change, R.id.btn_change_pwd_ensure));
        Dialog dialog = keyButton(main);
        assertEquals("验证成功", submit(dialog, sendCode(dialog, PHONE), "secret2"));
        assertEquals(KeyMainActivity.class, AppHost.front().getClass());
    }

    @Test
    public void verificationRefusesAWrongPasswordOrSmsCode() throws Exception {
        Dialog dialog = keyButton(cameraLogin());
        String code = sendCode(dialog, PHONE);
        assertEquals("密码错误，请重新输入", submit(dialog, code, "not-the-camera-password"));
        // The wrong code is picked so that it can't match the sent one: 000000, or 111111 if the
        // server sent 000000.
        assertEquals("验证失败，请查证后再行验证", submit(dialog, code.equals("000000") ? "111111" : "000000", PASSWORD));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void expiredKeyShowsExpired() throws Exception {
        keyLogin(cameraLogin(), PHONE);
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        long now = System.currentTimeMillis();
        // The key ends one hour from now; advancing the server clock by 7200 seconds moves it two
        // hours ahead, past that end.
        sendKey("00:11:22:33:44:01", "13800000002", now, now + 3600_000);
        downloadKeySentToMe(switchTo("13800000002"));
        server.advanceClock(7200);
        AppHost.back();
        keyButton(AppHost.front());
        await(AppHost.front(), "ISD-0001 | 普通用户 | (已失效)");
    }

    @Test
    public void longPressDeletesThatKey() throws Exception {
        Activity keys = keyLogin(cameraLogin(), PHONE);
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        adminRoom("ISD-0002", "00:11:22:33:44:02");
        // Row 1 holds ISD-0002, the second room added; confirming the delete must leave ISD-0001
        // shown and ISD-0002 gone.
        longPress(keys, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        String shown = shown(keys);
        assertTrue(shown, shown.contains("ISD-0001") && !shown.contains("ISD-0002"));
    }
}
