/*
 * Manages a guest's key from the admin's side. adminWithGuest gives the admin a lock and sends the
 * guest a key with zero start and end. roomUsers opens the users list once the guest shows, and
 * choose taps the first row and returns the toast of the dialog button it presses. One test
 * freezes, unfreezes and deletes the guest; the other has the guest download first, freezes the
 * key as admin, and checks the guest's own list.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.user;

import android.app.Activity;
import android.content.DialogInterface;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;

/**
 * The room's users in a lock's key manager: frozen, unfrozen and deleted; the holder of a frozen
 * key sees it frozen in his key list.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyUserManagerTest {
    private static final String ADMIN = "13800000001", GUEST = "13800000002", MAC = "00:11:22:33:44:01";

    @Before
    public void setUp() {
        fresh();
    }

    /** The admin's key list, his lock and a permanent key sent to the guest. */
    private Activity adminWithGuest() throws Exception {
        Activity keys = keyLogin(cameraLogin(), ADMIN);
        adminRoom("ISD-0001", MAC);
        // Zero for both times gives a permanent key, as the row text awaited in the first test
        // shows.
        sendKey(MAC, GUEST, 0, 0);
        return keys;
    }

    private Activity roomUsers(Activity keys) {
        Activity users = AppHost.click(manager(keys), R.id.tv_manager_user);
        await(users, GUEST);
        return users;
    }

    private String choose(Activity users, int button) {
        // choose always acts on row 0, and the tests rely on the guest being that row.
        tap(users, R.id.lv_key_user_manage, 0);
        return toast(() -> press(button));
    }

    @Test
    public void roomUserIsFrozenUnfrozenAndDeleted() throws Exception {
        Activity users = roomUsers(adminWithGuest());
        await(users, GUEST + " | 未冻结,未下载 | 永久钥匙");
        assertEquals("冻结成功", choose(users, DialogInterface.BUTTON_NEGATIVE));
        // Each action changes the row text; waiting for it keeps the next tap from acting on the
        // old state.
        await(users, "已冻结,未下载");
        assertEquals("解除冻结成功", choose(users, DialogInterface.BUTTON_POSITIVE));
        await(users, "未冻结,未下载");
        assertEquals("删除成功", choose(users, DialogInterface.BUTTON_NEUTRAL));
        until(() -> !shown(users).contains(GUEST));
    }

    @Test
    public void frozenKeyShowsFrozenInItsHoldersKeyList() throws Exception {
        adminWithGuest();
        // The guest downloads before the freeze, so the admin's row then reads both frozen and
        // downloaded.
        downloadKeySentToMe(switchTo(GUEST));
        Activity users = roomUsers(switchTo(ADMIN));
        assertEquals("冻结成功", choose(users, DialogInterface.BUTTON_NEGATIVE));
        await(users, "已冻结,已下载");

        Activity guestKeys = switchTo(GUEST);
        // Switching back to the guest reloads his key list, where the frozen state shows on the
        // lock's row.
        await(guestKeys, "ISD-0001 | 普通用户 | (已结冻)");
    }
}
