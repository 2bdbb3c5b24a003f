/*
 * Tests the live video screen of a bound camera. Each test clicks controls through AppHost and
 * checks both the screen and the Cloud object's state: the stream it serves and the audio path it
 * reports. boundCamera and openCamera are public static so other test classes reuse the same
 * account, camera and saved login. playing waits for the bit-rate label before a test goes on.
 */
package com.solvitec.keyfreecam.freecam.play;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.AppHost;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Live video of a bound camera, opened from its row on the main screen: play and pause, sound,
 * push-to-talk, snapshot and full screen, through the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    /**
     * The camera ID that other test classes also use through static imports and references.
     */
    public static final String CID = "200000000001";

    /** A user with one bound camera (CID) whose login is saved, so that the next start logs in. */
    public static void boundCamera() {
        AppHost.prepare();
        Cloud.get().addAccount("u@x.com", "pw123456");
        // The camera is added and bound before the login is saved, so the device list of the first
        // login already holds it.
        Cloud.get().addCamera(CID, "DOG-5W-0001", 0);
        Cloud.get().bindCamera(CID, "u@x.com", "home");
        AppHost.savedLogin("u@x.com", "pw123456");
    }

    /** Logged in with one bound camera (online or not); its row tapped on the main screen. */
    public static Activity openCamera(boolean online) {
        boundCamera();
        // The online state is set before start, so the camera's state is in place before the app
        // starts.
        Cloud.get().setOnline(CID, online);
        AppHost.start();
        RecyclerView list = AppHost.settle().findViewById(R.id.lv_cid_list);
        // Row 0 is the only camera, and tapping it opens its live video screen.
        return AppHost.tap(AppHost.row(list, 0));
    }

    private static Activity playing() {
        Activity play = AppHost.click(openCamera(true), R.id.iv_play);
        // Waiting for the bit-rate label keeps the tests from reading state before the label
        // shows.
        AppHost.until(() -> play.findViewById(R.id.tv_bitRate).getVisibility() == View.VISIBLE);
        return play;
    }

    @Test
    public void playShowsBitRateAndPauseStops() {
        Activity play = playing();
        assertEquals(CID + " live", Cloud.get().stream());
        TextView bitRate = play.findViewById(R.id.tv_bitRate);
        assertEquals(View.VISIBLE, bitRate.getVisibility());
        // the rate agrees with the bytes received: one second's bytes are at most all of them, and
        // at least a share of the few seconds played
        String text = bitRate.getText().toString();
        // Expected form: a rate in kB/s, then the total received with a unit, for example "12kB/s
        // 40.5KB".
        Matcher shown = Pattern.compile("(\\d+)kB/s (\\d+(?:\\.\\d+)?)(B|KB|MB)").matcher(text);
        assertTrue(text, shown.matches());
        // Converts the total to bytes; 40.5KB gives 40.5 × 1024 = 41472.
        double received = Double.parseDouble(shown.group(2)) * (shown.group(3).equals("B") ? 1 : shown.group(3).equals("KB") ? 1024 : 1 << 20);
        // The kB/s figure is taken as thousands of bytes, so 12 gives 12000.
        long rate = Long.parseLong(shown.group(1)) * 1000;
        // The rate may not exceed all bytes received, with 1% slack for rounding, and five seconds
        // at that rate must cover the total. With 12000 and 41472, both 12000 ≤ 41886.72 and 60000
        // ≥ 41472 hold.
        assertTrue(text, rate > 0 && rate <= received * 1.01 && rate * 5 >= received);

        AppHost.touch(play.findViewById(R.id.rl_video), MotionEvent.ACTION_DOWN);
        AppHost.click(play, R.id.iv_play);
        // Pausing must end the cloud's stream and show the state view.
        assertNull(Cloud.get().stream());
        assertEquals(View.VISIBLE, play.findViewById(R.id.vs_state_view).getVisibility());
    }

    @Test
    public void offlineCameraGivesDisconnectMessage() {
        Activity play = openCamera(false);
        AppHost.click(play, R.id.iv_play);
        // An offline camera gives the disconnect toast; no stream is opened and the bit-rate label
        // stays GONE.
        assertEquals(play.getString(R.string.java_pf_devoutline), ShadowToast.getTextOfLatestToast());
        assertNull(Cloud.get().stream());
        assertEquals(View.GONE, play.findViewById(R.id.tv_bitRate).getVisibility());
    }

    @Test
    public void soundOnAndOff() {
        Activity play = playing();
        AppHost.click(play, R.id.tb_voice_switch);
        // audio reports the current path as text; the empty string after the second click means no
        // audio at all.
        assertEquals("phone speaker, camera mic", Cloud.get().audio());
        AppHost.click(play, R.id.tb_voice_switch);
        assertEquals("", Cloud.get().audio());
    }

    @Test
    public void pushToTalk() {
        Activity play = playing();
        // Opening the talk panel must also turn listening on before any press.
        AppHost.click(play, R.id.rl_talk_ready_to);
        View talk = play.findViewById(R.id.btn_camera_talk_to_dev);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_camera_talk_to_dev).getVisibility());
        assertEquals("phone speaker, camera mic", Cloud.get().audio());
        // While the button is held the direction flips to talking; releasing it restores
        // listening, and closing the panel turns audio off.
        AppHost.touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals("phone mic, camera speaker", Cloud.get().audio());
        AppHost.touch(talk, MotionEvent.ACTION_UP);
        assertEquals("phone speaker, camera mic", Cloud.get().audio());
        AppHost.click(play, R.id.rl_talk_ready_to);
        assertEquals(View.GONE, play.findViewById(R.id.rl_camera_talk_to_dev).getVisibility());
        assertEquals("", Cloud.get().audio());
    }

    @Test
    public void snapshotIsSavedAsPicture() {
        Activity play = playing();
        AppHost.click(play, R.id.btn_cut_pic);
        // The snapshot toast's text is the saved file's path, so it is opened as a File directly.
        File file = new File(ShadowToast.getTextOfLatestToast());
        assertTrue(file.getPath(), file.isFile());
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        // The decoded picture must be 640 by 480.
        assertEquals(640, picture.getWidth());
        assertEquals(480, picture.getHeight());
    }

    @Test
    public void fullScreenAndBackKeepTheScreen() {
        Activity play = playing();
        AppHost.click(play, R.id.btn_all_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        // rotate must keep the same activity instance, so the stream and the hidden controls carry
        // over the orientation change.
        assertSame(play, AppHost.rotate());
        assertEquals(View.GONE, play.findViewById(R.id.layout_control).getVisibility());
        assertEquals(CID + " live", Cloud.get().stream());

        // In full screen the first back only returns to portrait on the same screen; the second
        // back reaches the main screen.
        AppHost.click(play, R.id.btn_play_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertSame(play, AppHost.rotate());
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_control).getVisibility());
        assertEquals(CID + " live", Cloud.get().stream());

        assertEquals(MainUIActivity.class, AppHost.click(play, R.id.btn_play_back).getClass());
    }
}
