/*
 * Tests a lock's key manager as the admin on a fresh fixture. One test adds two simulated locks of
 * different kinds, takes both out of range and turns on auto-unlock from the key manager. With the
 * app sent home, both come back into range and only the auto-unlock lock may open. The other test
 * renames a lock through its alias dialog and waits for the new name in the key list.
 */
package com.solvitec.keyfreecam.edenkey.manage.key;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import locks.Ble2Lock;
import locks.V0Lock;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;

/**
 * A lock's key manager: its auto-unlock switch lets the lock open when it comes in range while the
 * app is in the background, and a new name for the lock shows in the key list.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyManagerTest {
    private static final String ADMIN = "13800000001";

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void inTheBackgroundOnlyTheAutoUnlockLockOpens() throws Exception {
        Activity keys = keyLogin(cameraLogin(), ADMIN);
        V0Lock auto = addLock(keys, new V0Lock("ISD-0001", "00:11:22:33:44:01"));
        // Taken out of range first, so the later enterRange is the event that the background logic
        // reacts to.
        auto.leaveRange();
        Ble2Lock other = addLock(keys, new Ble2Lock("BLE-0002", "00:11:22:33:44:02"));
        other.leaveRange();
        AppHost.click(manager(keys), R.id.switch_management_automaticLock);
        AppHost.back();

        AppHost.home();
        // Open counts are read just before entering range, so opens made while the locks were
        // being added are not counted.
        int opens = auto.opens(), otherOpens = other.opens();
        // The other lock enters range first, which gives it the earlier chance to open; its count
        // is only compared after auto's open has been seen.
        other.enterRange();
        auto.enterRange();
        air(() -> auto.opens() > opens);
        assertEquals(otherOpens, other.opens());
    }

    @Test
    public void newNameShowsInTheKeyList() throws Exception {
        Activity keys = keyLogin(cameraLogin(), ADMIN);
        addLock(keys, new V0Lock("ISD-0001", "00:11:22:33:44:01")).leaveRange();
        AppHost.click(manager(keys), R.id.tv_lock_alias);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(((TextInputLayout) dialog.findViewById(R.id.view_lock_alias_set)).getEditText(), "Front door");
        assertEquals("设置成功", toast(() -> AppHost.tap(dialog.findViewById(R.id.btn_sure_change_lock_alias))));
        AppHost.back();
        // The awaited row text puts the alias ahead of the lock name and role, with two spaces
        // between them.
        await(keys, "Front door  ISD-0001 | 管理员");
    }
}
