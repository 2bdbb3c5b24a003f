package com.solvitec.keyfreecam.edenkey;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnSendKeyCallback;
import com.brarolia.library.http.HttpApiImpl;
import com.brarolia.library.http.callback.ApiCallback;
import com.brarolia.library.http.codec.HexUtils;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.UploadRecordResponse;
import com.brarolia.library.manager.LockManager;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.DoorKey;
import com.brarolia.library.utils.DoorKeyStore;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.main.KeyMainPresenter;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.ContextUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppHost;
import keyserver.KeyServer;
import locks.Lock;
import locks.LockHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where the door-key tests start: a camera login, the key login through the verification dialog,
 * a new lock made mine over Bluetooth through the scan screen (addLock) and, for the key-server
 * jobs that need no lock, a lock's room and admin key made the way the lock library makes them
 * after a Bluetooth addAdmin (adminRoom).
 */
public final class KeyFixture {
    /** The camera account's password; the key login must repeat it. */
    public static final String PASSWORD = "secret1";
    private static final String MAIL = "me@home.example";
    private static final String USER_PS = "12345678";
    private static final byte[] AES = "0123456789abcdef".getBytes();
    /** The media players the app has made since fresh(). */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    private KeyFixture() {
    }

    /**
     * Before each test: the lock library, user info and the app's context as a new process has
     * them (their singletons outlive a test here), an empty key server, and Bluetooth on.
     */
    public static KeyServer fresh() {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Class<?> type : new Class<?>[]{EdenApi.class, LockManager.class, LocalUserInfo.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(ContextUtils.class, "context", null);
        KeyServer server = AppHost.keyServer();
        server.reset();
        LockHost.prepare();
        return server;
    }

    /** Registers a camera account and logs in through the login screen; returns the main screen. */
    public static Activity cameraLogin() throws Exception {
        AppHost.launch();
        Activity select = AppHost.settle();
        JfgAppCmd.getInstance().register(0, MAIL, PASSWORD, 1, "");
        Activity login = AppHost.click(select, R.id.skip_login);
        AppHost.type(login, R.id.account, MAIL);
        AppHost.type(login, R.id.password, PASSWORD);
        AppHost.click(login, R.id.login);
        until(() -> AppHost.front() instanceof MainUIActivity);
        return AppHost.front();
    }

    /**
     * Presses the main screen's key button; returns the dialog in front: the verification dialog,
     * unless an automatic login runs.
     */
    public static Dialog keyButton(Activity main) {
        AppHost.click(main, R.id.jump_to_key);
        return ShadowDialog.getLatestDialog();
    }

    /** Asks the key server for a code for the phone; returns the code it sent. */
    public static String sendCode(Dialog dialog, String phone) {
        type(dialog.findViewById(R.id.et_register_phone), phone);
        toast(() -> AppHost.tap(dialog.findViewById(R.id.tv_register_sendSmsCode)));
        return AppHost.keyServer().smsCode(phone);
    }

    /** Fills in the code and the password and submits; returns the message the app shows. */
    public static String submit(Dialog dialog, String code, String password) {
        type(dialog.findViewById(R.id.et_register_smsCode), code);
        type(dialog.findViewById(R.id.et_register_password), password);
        return toast(() -> AppHost.tap(dialog.findViewById(R.id.bt_register_submit)));
    }

    /** The key login of this phone from the main screen; returns the key list screen. */
    public static Activity keyLogin(Activity main, String phone) {
        Dialog dialog = keyButton(main);
        assertEquals("验证成功", submit(dialog, sendCode(dialog, phone), PASSWORD));
        return AppHost.front();
    }

    /** Runs the app until the condition holds (the key server answers from its own threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppHost.settle(50);
        }
        AppHost.settle();
    }

    /**
     * Runs the app with the main looper's clock moving on, by which the locks advertise, the
     * library rescans and a lock drops an idle phone, until the condition holds.
     */
    public static void air(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppHost.settle(10);
        }
        AppHost.settle();
    }

    /**
     * The logged-in user makes a new lock his, as the scan screen does it: the lock comes in range,
     * the screen lists it, a tap connects and becomes its admin, and the key list is back in front.
     */
    public static <L extends Lock> L addLock(Activity keys, L lock) {
        lock.enterRange();
        Activity scan = AppHost.click(keys, R.id.btn_scan_key);
        ListView found = scan.findViewById(R.id.lv_scan_newLock);
        air(() -> row(found, lock) >= 0);
        tap(scan, R.id.lv_scan_newLock, row(found, lock));
        air(() -> AppHost.front() == keys);
        return lock;
    }

    private static int row(ListView list, Lock lock) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((Device) list.getItemAtPosition(i)).getBluetoothDevice().equals(lock.device())) {
                return i;
            }
        }
        return -1;
    }

    /** How many times the app has started playing this sound (a raw resource) since fresh(). */
    public static int played(int sound) {
        int n = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound && player.getState() == ShadowMediaPlayer.State.STARTED) {
                n++;
            }
        }
        return n;
    }

    /** Runs the app until the screen shows the text (texts joined by " | "). */
    public static void await(Activity screen, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (!shown(screen).contains(text)) {
            assertTrue(shown(screen), System.currentTimeMillis() < end);
            AppHost.settle(50);
        }
    }

    /** Does the action and runs the app until it shows a message; returns the message. */
    public static String toast(Runnable action) {
        int count = ShadowToast.shownToastCount();
        action.run();
        until(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows once a frame has been laid out, one line. */
    public static String shown(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return String.join(" | ", AppHost.texts(screen));
    }

    /**
     * Back to the main screen and the key login of another phone, as after a camera login, which
     * sets the automatic login counter to 0.
     */
    public static Activity switchTo(String phone) {
        while (!(AppHost.front() instanceof MainUIActivity)) {
            AppHost.back();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("keylogin", 0).commit();
        return keyLogin(AppHost.front(), phone);
    }

    /**
     * The logged-in key user becomes the admin of a lock, as LockManager.addAdministrator does
     * once the lock has taken the admin over Bluetooth: the room on the key server, the admin's key
     * in the phone's key store, and the key list refreshed as the scan screen does. Returns the
     * room id.
     */
    public static String adminRoom(String lockName, String mac) {
        final Application app = RuntimeEnvironment.getApplication();
        final LocalUserInfo me = LocalUserInfo.getInstance(app);
        final String[] room = new String[1];
        new HttpApiImpl(app).addAdministrator(app, LsvtApplication.APP_KEY, me.getToken(), "0", USER_PS, mac, lockName, "0",
                HexUtils.toHex(AES), new ApiCallback<AddAdministratorResponse>() {
                    @Override
                    public void onSuccess(AddAdministratorResponse response) {
                        room[0] = response.getData().getRoomId();
                        new DoorKeyStore(app).insert(new DoorKey(me.getUid(), response.getData().getKeyId(), lockName, mac, true,
                                "87654321", USER_PS, AES, "0", "0", room[0], 0, 0, false, 0, 0, ""));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        until(() -> room[0] != null);
        KeyMainPresenter.freshMainUI();
        return room[0];
    }

    /** The logged-in admin sends a key of the lock to a phone, as the send key screen does. */
    public static void sendKey(String mac, String phone, long startMillis, long endMillis) {
        Application app = RuntimeEnvironment.getApplication();
        LocalUserInfo me = LocalUserInfo.getInstance(app);
        final int[] status = {-1};
        ((LsvtApplication) app).getEdenApi().sendKeyByPhone(me.getUid(), me.getToken(), mac, phone, startMillis, endMillis, "",
                new OnSendKeyCallback() {
                    @Override
                    public void onSendKeyCallback(int result) {
                        status[0] = result;
                    }
                });
        until(() -> status[0] != -1);
        assertEquals(0, status[0]);
    }

    /** What LockManager uploads after the logged-in user has opened the room's lock. */
    public static void unlocked(String roomId) {
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        new HttpApiImpl(app).uploadRecord(app, LsvtApplication.APP_KEY, System.currentTimeMillis(), roomId,
                LocalUserInfo.getInstance(app).getToken(), new ApiCallback<UploadRecordResponse>() {
                    @Override
                    public void onSuccess(UploadRecordResponse response) {
                        assertTrue(response.isSuccess());
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        until(() -> done[0]);
    }

    /** Taps the row of a list; returns the screen in front. */
    public static Activity tap(Activity screen, int listId, int row) {
        return AppHost.tap(AppHost.row(screen.findViewById(listId), row));
    }

    /** Taps the first key of the key list; returns its key manager. */
    public static Activity manager(Activity keys) {
        return tap(keys, R.id.lv_main_list, 0);
    }

    /** Presses a button of the dialog in front. */
    public static void press(int button) {
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** Downloads the first key sent to the logged-in user, from the key list's scan screen. */
    public static void downloadKeySentToMe(Activity keys) {
        Activity scan = AppHost.click(keys, R.id.btn_scan_key);
        until(() -> ((ListView) scan.findViewById(R.id.lv_scan_eKey)).getCount() > 0);
        tap(scan, R.id.lv_scan_eKey, 0);
        assertEquals("下载成功", toast(() -> press(DialogInterface.BUTTON_POSITIVE)));
    }

    /** A long press on the row of the key list. */
    public static void longPress(Activity keyList, int row) {
        AppHost.longPress(AppHost.row(keyList.findViewById(R.id.lv_main_list), row));
    }

    public static void type(View editText, String text) {
        AppHost.type(editText, text);
    }
}
