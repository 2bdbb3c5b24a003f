/*
 * Tests the doorbell call path against the stub cloud, with a saved login to an account that owns
 * one bell camera. Every MediaPlayer created is recorded, and ringing() is true while any of them
 * plays on a loop. main starts the app at its main screen; ring has the cloud ring the bell and
 * expects the call screen titled with the camera id. The tests then answer, decline, let another
 * phone answer or wait out the timeout, or ring while another app is in front or the screen is
 * locked. The application's static call fields are reset after each test.
 */
package com.solvitec.keyfreecam.freecam.bellcall;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.base.keyfreecamService;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doorbell camera's call opens the call screen, in front, in the background and on the lock
 * screen; it rings until it is answered, declined, answered elsewhere or times out.
 */
@RunWith(RobolectricTestRunner.class)
public class BellCallTest {
    /**
     * The camera id that the call screen shows as its title.
     */
    private static final String BELL = "200000000086";
    /**
     * Every player created during the test; ringing() scans all of them, so any earlier player
     * still looping counts.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void loggedIn() {
        AppHost.prepare();
        // Registered before the app starts, so the ringtone player is caught whichever code
        // creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Cloud.get().addAccount("u@x.com", "pw123456");
        Cloud.get().addCamera(BELL, "BELL-0086", 86);
        Cloud.get().bindCamera(BELL, "u@x.com", "home");
        AppHost.savedLogin("u@x.com", "pw123456");
    }

    /** The app's static state is left as a new process has it. */
    @After
    public void newProcess() {
        // The static fields outlive activities and tests; they are reset here so no test sees a
        // caller or a flag left by the one before.
        LsvtApplication.bellCaller = null;
        LsvtApplication.isReceived = false;
        LsvtApplication.isBellCallCome = false;
    }

    private Activity main() {
        AppHost.start();
        Activity main = AppHost.settle();
        // The saved login must lead to the main screen, or the later steps that expect it do not
        // hold.
        assertEquals(MainUIActivity.class, main.getClass());
        return main;
    }

    private Activity ring() {
        // The call arrives through the cloud stub; settle lets the app react and returns the
        // activity in front.
        Cloud.get().ring(BELL);
        Activity call = AppHost.settle();
        assertEquals(BellCallActivity.class, call.getClass());
        assertEquals(BELL, ((TextView) call.findViewById(R.id.tv_bell_call_title)).getText().toString());
        return call;
    }

    private boolean ringing() {
        for (MediaPlayer player : players) {
            // Looping marks the ringtone, so a sound played once does not count as ringing.
            if (player.isPlaying() && player.isLooping()) return true;
        }
        return false;
    }

    @Test
    public void callIsAnsweredWithVideoAndSnapshotThenHungUp() {
        main();
        assertNotNull(AppHost.service(keyfreecamService.class));
        Activity call = ring();
        assertTrue(ringing());

        AppHost.click(call, R.id.btn_bell_call_up);
        // 1500 ms gives the answered call time to stop the ring and show a text ending in KB,
        // checked below.
        AppHost.settle(1500);
        assertFalse(ringing());
        assertTrue(AppHost.texts(call).stream().anyMatch(text -> text.endsWith("KB")));

        AppHost.click(call, R.id.btn_bell_call_cut_pic);
        // The snapshot's toast text is a file path, and that file must exist.
        assertTrue(new File(ShadowToast.getTextOfLatestToast()).isFile());

        assertEquals(MainUIActivity.class, AppHost.click(call, R.id.btn_bell_call_up_to_down).getClass());
    }

    @Test
    public void declinedCallClosesAndTheNextOneRings() {
        main();
        // Declining goes back to the main screen; the second ring then shows that a new call still
        // opens its screen after a decline.
        assertEquals(MainUIActivity.class, AppHost.click(ring(), R.id.btn_bell_call_down).getClass());
        assertFalse(ringing());
        ring();
    }

    @Test
    public void callClosesWhenAnsweredElsewhere() {
        Cloud.get().addCamera("200000000001", "DOG-5W-0001", 0);
        Cloud.get().bindCamera("200000000001", "u@x.com", "home");
        main();
        Activity call = ring();
        // An answer for a different camera leaves this call open; only an answer for the ringing
        // bell closes it.
        Cloud.get().answeredElsewhere("200000000001");
        assertEquals(call, AppHost.settle());
        Cloud.get().answeredElsewhere(BELL);
        assertEquals(MainUIActivity.class, AppHost.settle().getClass());
        assertEquals("其他用户已接听", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unansweredCallClosesAfterItsTimeout() {
        main();
        Activity call = ring();
        // Still open after 29 s and closed after 2 s more, so the timeout lies between 29 and 31
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(call, AppHost.settle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainUIActivity.class, AppHost.settle().getClass());
        assertFalse(ringing());
    }

    @Test
    public void callOpensWhileAnotherAppIsInFront() throws InterruptedException {
        main();
        // Lists the launcher's task ahead of the app's, so the app is not in front when the call
        // comes.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
        ours.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainUIActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Arrays.asList(other, ours));
        // the app's work thread brings its task to the front before the main thread takes the call
        Cloud.get().ring(BELL);
        // The flag is set off the main thread, so the test polls it with real sleeps, up to 500 ×
        // 10 ms = 5 s, before it settles the main looper.
        for (int i = 0; i < 500 && !LsvtApplication.isBellCallCome; i++) {
            Thread.sleep(10);
        }
        assertTrue(LsvtApplication.isBellCallCome);
        Activity call = AppHost.settle();
        assertEquals(BellCallActivity.class, call.getClass());
    }

    @Test
    public void callOpensOnTheLockScreenThroughTheBroadcast() {
        // locked from the start: the start-up broadcast carries no call and opens nothing
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class))
                .setinRestrictedInputMode(true);
        Activity main = main();
        // the system has reclaimed the main screen, so only the broadcast can open the call
        main.finish();
        // settle carries out the finish, so no main screen is left to show the call.
        AppHost.settle();
        // The call screen must still open, now only through the broadcast.
        ring();
    }
}
