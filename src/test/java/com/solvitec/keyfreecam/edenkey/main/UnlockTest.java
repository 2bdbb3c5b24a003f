package com.solvitec.keyfreecam.edenkey.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import locks.Ble2Lock;
import locks.Lock;
import locks.LockHost;
import locks.V0Lock;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.showedToast;

/**
 * Opening the locks from the key list: a lock in range that I hold a key for opens (as its admin,
 * with the time calibration, or as a user inside the key's window), the unlock sound plays and the
 * record reaches the key server; a wrong admin or user password, a key outside its window and a
 * frozen key are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private static final String ADMIN = "13800000001", GUEST = "13800000002", MAC = "00:11:22:33:44:01";

    @Before
    public void setUp() {
        fresh();
    }

    /** The admin's lock records, from the key list of the one logged in. */
    private static void recordsShow(Activity keys, String phone) {
        await(AppHost.click(manager(keys), R.id.tv_manager_record), phone);
    }

    /** The admin's lock, and a key of it the guest has downloaded, valid from..to (ms); returns the guest's key list. */
    private static Activity guestKey(Lock lock, long from, long to) throws Exception {
        addLock(keyLogin(cameraLogin(), ADMIN), lock).leaveRange();
        sendKey(MAC, GUEST, from, to);
        Activity keys = switchTo(GUEST);
        downloadKeySentToMe(keys);
        return keys;
    }

    @Test
    public void adminOpensTheLockAndSetsItsClock() throws Exception {
        Activity keys = keyLogin(cameraLogin(), ADMIN);
        Ble2Lock lock = new Ble2Lock("BLE-0001", MAC);
        lock.setClock(System.currentTimeMillis() - 3 * 3600_000L);
        addLock(keys, lock);
        air(() -> showedToast("管理员校验时间成功"));
        assertTrue(showedToast("管理员开锁成功"));
        assertTrue(lock.opens() > 0);
        assertTrue(played(R.raw.tata_welcome) > 0);
        assertTrue(Math.abs(System.currentTimeMillis() - lock.clock()) < 120_000);
        lock.leaveRange();
        recordsShow(keys, ADMIN);
    }

    @Test
    public void userOpensTheLockWithTheKeyTheAdminSent() throws Exception {
        long now = System.currentTimeMillis();
        Ble2Lock lock = new Ble2Lock("BLE-0001", MAC);
        guestKey(lock, now - 3600_000, now + 3600_000);
        int opens = lock.opens(), sounds = played(R.raw.tata_welcome);
        lock.enterRange();
        air(() -> showedToast("普通用户开锁结果0"));
        assertTrue(lock.opens() > opens);
        assertTrue(played(R.raw.tata_welcome) > sounds);
        lock.leaveRange();
        recordsShow(switchTo(ADMIN), GUEST);
    }

    @Test
    public void lockRefusesAKeyOutsideItsWindowAndTheAppAFrozenOne() throws Exception {
        long now = System.currentTimeMillis();
        V0Lock lock = new V0Lock("ISD-0001", MAC);
        guestKey(lock, now + 3600_000, now + 7200_000);
        int opens = lock.opens();
        lock.enterRange();
        air(() -> showedToast("普通用户开锁结果-41"));
        lock.leaveRange();

        Activity users = AppHost.click(manager(switchTo(ADMIN)), R.id.tv_manager_user);
        await(users, GUEST);
        tap(users, R.id.lv_key_user_manage, 0);
        assertEquals("冻结成功", toast(() -> press(DialogInterface.BUTTON_NEGATIVE)));
        await(switchTo(GUEST), "(已结冻)");
        boolean[] connected = {false};
        long end = SystemClock.uptimeMillis() + 3 * LockHost.ADVERTISING_MS;
        lock.enterRange();
        air(() -> (connected[0] |= lock.isConnected()) || SystemClock.uptimeMillis() > end);
        assertFalse(connected[0]);
        assertEquals(opens, lock.opens());
    }

    @Test
    public void keysAreRefusedOnceAnotherPhoneSetTheLockUp() throws Exception {
        long now = System.currentTimeMillis();
        V0Lock lock = new V0Lock("ISD-0001", MAC);
        guestKey(lock, now - 3600_000, now + 3600_000);
        lock.factoryReset();
        lock.setUp("12345678", "87654321");
        int opens = lock.opens(), sounds = played(R.raw.tata_welcome);
        lock.enterRange();
        air(() -> showedToast("普通用户开锁结果1"));
        assertEquals(sounds, played(R.raw.tata_welcome));
        lock.leaveRange();

        switchTo(ADMIN);
        lock.enterRange();
        air(() -> showedToast("管理员开锁失败-30"));
        assertFalse(showedToast("管理员开锁失败-90"));
        assertEquals(opens, lock.opens());
    }
}
