/*
 * Pairs the presenter and view interfaces of the doorbell call screen, which BellCallFragment uses
 * from the view side. Both are package-private, so only types in this package can implement them.
 */
package com.solvitec.keyfreecam.freecam.bellcall;

import android.view.SurfaceView;

import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class BellCallContract {
    interface Presenter extends BasePresenter {
        /**
         * 停止可视门铃的铃声
         */
        void StopBellSound();

        /**
         * 视频开始
         */
        void StartPlayBellVideo();

        /**
         * 向设备说话
         */
        void setTalkToDev();

        /**
         * 收听设备声音
         */
        void setListenDev();

        /**
         * 设置播放UI界面
         */
        void setPlayUIView(SurfaceView videoView);

        /**
         * 关闭和设备视频通话
         */
        void setCloseTalk();

        /**
         * 截屏可视门铃屏幕
         */
        void getBellCallVideoPicture();
        /**
         * 视图销毁时调用
         */
        void onDestroyView();
    }

    /**
     * Typed on this contract's Presenter, so the setPresenter that BellCallFragment overrides
     * receives exactly that presenter.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 按钮监听，点击事件
         */
        void setViewListener();

        /**
         * 初始化view
         */
        void InitView(String cid);

        /**
         * 视频流量的显示
         */
        void setVideoFlowShow(JFGMsgVideoRtcp msg);

        /**
         * 视频开始播放后，切换界面
         */
        void setPlayUIView();


    }
}
