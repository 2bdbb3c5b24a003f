/*
 * Couples the history playback fragment and its presenter. The view shows the recording list,
 * toggles between play and pause, shows live bitrate figures and supplies its render surface on
 * request. The presenter fetches the recordings, attaches that surface, starts and stops playback
 * at a given start time and switches the play mode.
 */
package com.solvitec.keyfreecam.freecam.play.historyvideo;

import android.view.SurfaceView;

import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGVideo;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.ArrayList;

public class PlayHistoryContract {

    interface View extends BaseView<Presenter> {

        void  playVideo();

        void stopPlay();

        /**
         * The fragment reverses this list in place before showing it.
         */
        void InitHistoryVideo(ArrayList<JFGVideo> list);

        void setViewListener();

        void enableVideoview();

        void setMic(boolean enableMic);

        void setVoice(boolean enableVoice);

        void showPlayingHistoryData(JFGMsgVideoRtcp msg);

        void setUIToStopPlay();
    }

    interface Presenter extends BasePresenter {

        void sendMsgToGetVideo();

        void enableVideoview(SurfaceView surfaceView);

        void onDestroyView();

        //打开关闭视频
        void stopPlayHistory();

        void startPlayHistory(long beginTime);

        void changePlayMode(boolean realTime, long historyTime);

    }

}
