/*
 * Declares the view and presenter interfaces for the video playback screen. The presenter side
 * exposes the device and commands for playback, audio and screenshots. The view side receives the
 * title, connection and SD-card state, audio toggles and the switch to the playing UI.
 */
package com.solvitec.keyfreecam.freecam.play;

import android.view.SurfaceView;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class PlayVideoContract {

    interface View extends BaseView<Presenter> {

        void setPlayUITitle(String title);
        void setViewListener();
        void enableVideoview();
        void changeToPlayingUI(JFGMsgVideoRtcp rtcp);

        void setVideoShare(String shareUrl);
        boolean getFragmentState();
        boolean getActivityState();

        /**
         * The SD-card state arrives in three parts: whether it is known, whether a card is
         * present, and an integer error code.
         */
        void setSDState(boolean sdStateKnown, boolean hasSdCard, int sdError);

        void setVoice(boolean i);
        void setMic(boolean isOn);
        void OnVideoDisconnect(int reason);

        void OnLineStatus();

        void initShowMsg(JFGDevice device);

    }

    interface Presenter extends BasePresenter {

        JFGDevice getDevice();

        void enableVideoview(SurfaceView JGLSurfaceView);

        void removeVideoview(SurfaceView JGLSurfaceView);

        void startPlayVideo();

        void setOpenVoice();

        void setCloseVoice();

        void setListenVoice();

        void setSpeakToDev();

        void startScreenShot();

        void stopPlayVideo();

        void onDestroyView();

        void onStart();
    }

}
