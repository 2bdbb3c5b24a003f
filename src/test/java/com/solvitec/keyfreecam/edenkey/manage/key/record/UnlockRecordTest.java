/*
 * Checks the unlock records for the admin's lock: after one unlock through the fixture, the
 * records screen opened from the key manager must show the admin's phone number.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

import android.app.Activity;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;

/**
 * A lock's unlock records, as the key server holds them, from the lock's key manager.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRecordTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void recordsOfTheLockAreListed() throws Exception {
        Activity keys = keyLogin(cameraLogin(), "13800000001");
        unlocked(adminRoom("ISD-0001", "00:11:22:33:44:01"));
        Activity records = AppHost.click(manager(keys), R.id.tv_manager_record);
        // A record is recognised by the account that unlocked, here the admin's number.
        await(records, "13800000001");
    }
}
