/*
 * Drives the backup flow through the key UI on a fresh fixture. backedUpKey makes the admin a
 * lock, turns on backup in its key manager with a password, and opens the backup list once the
 * lock's name is shown there. download taps the list's first row, confirms, types a password and
 * returns the toast that follows. One test deletes the local key and restores it from the backup;
 * the other deletes the backup itself.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;

import com.solvitec.keyfreecam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

import static com.solvitec.keyfreecam.edenkey.KeyFixture.*;
import static org.junit.Assert.*;

/**
 * Backups: the key manager's backup switch backs a key up with a password; the backup list
 * downloads it again (password checked) or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupListTest {
    /**
     * The password given when backing up; download only gives the expected toast with this same
     * string.
     */
    private static final String BACKUP_PASSWORD = "backup-pw";

    @Before
    public void setUp() {
        fresh();
    }

    /** Backs the admin's key up from its key manager; returns the backup list. */
    private Activity backedUpKey(Activity keys) {
        adminRoom("ISD-0001", "00:11:22:33:44:01");
        // The switch opens a password dialog, so the latest dialog read next is that one.
        AppHost.click(manager(keys), R.id.switch_management_backup);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(((TextInputLayout) dialog.findViewById(R.id.view_dialog_edit_password)).getEditText(), BACKUP_PASSWORD);
        // The backup is made only on the positive button, so the toast is captured around that
        // press.
        assertEquals("托管成功", toast(() -> press(DialogInterface.BUTTON_POSITIVE)));
        AppHost.back();
        Activity backups = AppHost.click(keys, R.id.btn_show_saved_key);
        // await holds until the row appears, so callers can tap row 0 at once.
        await(backups, "ISD-0001");
        return backups;
    }

    private String download(Activity backups, String password) {
        // Always row 0: each test backs up a single key, so the first row is that backup.
        AppHost.tap(AppHost.row(backups.findViewById(R.id.sr_backupList), 0));
        press(DialogInterface.BUTTON_POSITIVE);
        type(((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_edit_password)).getEditText(), password);
        return toast(() -> press(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void backupIsDownloadedWithItsPasswordOnly() throws Exception {
        Activity keys = keyLogin(cameraLogin(), "13800000001");
        Activity backups = backedUpKey(keys);
        AppHost.back();
        // Removing the local key first means the key list row checked at the end can only come
        // from the download.
        longPress(keys, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown(keys).contains("ISD-0001"));

        backups = AppHost.click(keys, R.id.btn_show_saved_key);
        await(backups, "ISD-0001");
        // The wrong password goes first; the row stays, so the second download can tap the same
        // row again.
        assertEquals("错误:40010", download(backups, "not-the-backup-password"));
        assertEquals("下载成功", download(backups, BACKUP_PASSWORD));
        assertTrue(shown(keys).contains("ISD-0001 | 管理员"));
    }

    @Test
    public void backupIsDeleted() throws Exception {
        Activity backups = backedUpKey(keyLogin(cameraLogin(), "13800000001"));
        AppHost.tap(AppHost.row(backups.findViewById(R.id.sr_backupList), 0));
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("删除成功", toast(() -> press(DialogInterface.BUTTON_POSITIVE)));
        // The row is polled until it is gone rather than checked once.
        until(() -> !shown(backups).contains("ISD-0001"));
    }
}
