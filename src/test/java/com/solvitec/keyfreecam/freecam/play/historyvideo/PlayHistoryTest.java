/*
 * Tests the recordings screen opened from live video. history opens an online camera, adds one
 * 60-second recording for each begin time given in seconds, then clicks the history button. One
 * test plays the second recording and pauses it; the other checks the no-recordings toast both on
 * opening the screen and on pressing play.
 */
package com.solvitec.keyfreecam.freecam.play.historyvideo;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvitec.keyfreecam.R;
import com.talririo.entity.jniCall.JFGVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import stubs.cloud.Cloud;

import static com.solvitec.keyfreecam.freecam.play.PlayVideoTest.CID;
import static com.solvitec.keyfreecam.freecam.play.PlayVideoTest.openCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The recordings on the camera's SD card, opened from the live video screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    /**
     * Recordings are added after live video opens but before the history click; with no arguments
     * the card is empty.
     */
    private static Activity history(long... begins) {
        Activity play = openCamera(true);
        for (long begin : begins) {
            Cloud.get().addRecording(CID, begin, 60);
        }
        Activity history = AppHost.click(play, R.id.btn_history_video);
        assertEquals(PlayHistoryActivity.class, history.getClass());
        return history;
    }

    @Test
    public void recordingsListedPlayedAndStopped() {
        // Two recordings ten minutes (600 s) apart.
        Activity history = history(1_700_000_000L, 1_700_000_600L);
        ListView list = history.findViewById(R.id.lv_history_list);
        assertEquals(2, list.getCount());

        // The list's item is a JFGVideo, and its beginTime names what the cloud must stream.
        JFGVideo second = (JFGVideo) list.getItemAtPosition(1);
        AppHost.tap(AppHost.row(list, 1));
        AppHost.until(() -> history.findViewById(R.id.tv_history_bitRate).getVisibility() == View.VISIBLE);
        // The stream text joins the camera ID and the begin time, which shows that tapping row 1
        // picked this recording.
        assertEquals(CID + " from " + second.beginTime, Cloud.get().stream());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_history_bitRate).getVisibility());

        AppHost.touch(history.findViewById(R.id.rl_history_videos), MotionEvent.ACTION_DOWN);
        AppHost.click(history, R.id.iv_history_play);
        assertNull(Cloud.get().stream());
        assertEquals(View.VISIBLE, history.findViewById(R.id.vs_history_state_view).getVisibility());
    }

    @Test
    public void noRecordingsSaysSo() {
        Activity history = history();
        assertEquals(0, ((ListView) history.findViewById(R.id.lv_history_list)).getCount());
        assertEquals(history.getString(R.string.java_phf_nhvf), ShadowToast.getTextOfLatestToast());
        // play with nothing to play says so again
        ShadowToast.reset();
        AppHost.click(history, R.id.iv_history_play);
        assertEquals(history.getString(R.string.java_phf_nhvf), ShadowToast.getTextOfLatestToast());
        // No stream may start when there is nothing to play.
        assertNull(Cloud.get().stream());
    }
}
