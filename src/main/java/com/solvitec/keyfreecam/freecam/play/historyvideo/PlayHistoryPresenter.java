/*
 * Drives playback of a device's recorded video: it asks the native command layer for the recording
 * list, starts and stops history playback for the device's uuid, and turns events from the default
 * EventBus into calls on the view. start() must run before any event can arrive, since it
 * registers the presenter; onDestroyView() stops playback, switches video mode off and
 * unregisters. Recording lists, resolution, RTCP statistics, disconnects and online state changes
 * each have a handler. The flag field makes the first RTCP report with data after each
 * startPlayHistory() call enable audio and show playback data only once.
 */
package com.solvitec.keyfreecam.freecam.play.historyvideo;

import android.content.Context;
import android.view.SurfaceView;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGVideo;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryPresenter implements PlayHistoryContract.Presenter {

    private Context mContext;

    private PlayHistoryContract.View mView;

    private JFGDevice device;

    /**
     * Cleared by startPlayHistory() and set by the first RTCP report that shows data flowing, so
     * audio is switched on and playback data shown once per playback.
     */
    private boolean flag = false;
    public PlayHistoryPresenter(Context context, JFGDevice dev, PlayHistoryContract.View view){
        mContext = context;
        mView = view;
        device = dev;
        // Hands this presenter to the view, which later calls start() to register for events.
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // Without this registration none of the @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
        //开始设置UI监听
        mView.setViewListener();


    }

    @Override
    public void onDestroyView() {
        // Playback is stopped and video mode reset before unregistering, so teardown does not
        // depend on any later event.
        stopPlayHistory();//关闭视频回放
        JfgAppCmd.getInstance().switchVideoMode(false, 0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendMsgToGetVideo() {
        // The list does not come back from this call; it arrives later in OnUpdateHistoryVideos(),
        // which hides the loading indicator.
        try {
            JfgAppCmd.getInstance().getVideoList(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
            // On failure no list is expected, so the loading indicator is not shown.
            return;
        }

        mView.showLoading();
    }

    @Override
    public void changePlayMode(boolean model, long time) {
        JfgAppCmd.getInstance().switchVideoMode(model, time);
    }

    @Override
    public void startPlayHistory(long time) {
        // Clearing the flag lets the next RTCP report with data enable audio and refresh the
        // playback display for this new start time.
        flag = false;
        try {
            JfgAppCmd.getInstance().playHistoryVideo(device.uuid, time);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPlayHistory(){
        // Same audio setting as on disconnect, applied before the stop request.
        JfgAppCmd.getInstance().setAudio(true, false, false);
        try {
            JfgAppCmd.getInstance().stopPlay(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableVideoview(SurfaceView videoView) {
        try {
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true, videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(JFGMsgVideoDisconn msg){
        JfgAppCmd.getInstance().setAudio(true, false, false);
        mView.setUIToStopPlay();

        SLog.i(msg.remote + " errCode:" + msg.code);

        // Any code other than 100 to 103 shows the generic error text followed by the number, for
        // example 104 gives that text plus "104".
        if (msg.code == 100){//客户端已离线
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_outline));
        }else if (msg.code == 101){//设备离线
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_devoutline));
        }else if (msg.code == 102){//视频已开启
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_isplaying));
        }else if (msg.code == 103){//app离线
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_appoffline));
        }else{
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_errcode)+msg.code);
        }
    }

    /**
     * Declared without a thread mode, so EventBus runs it on the thread that posted the event.
     */
    @Subscribe
    public void OnVideoNotifyResolution(JFGMsgVideoResolution msg){
        SLog.e("********************OnVideoNotifyResolution*******************");
        // Once a resolution is reported, rendering is enabled and mic and speaker are shown as
        // off, with audio set to false, true, true until the first RTCP report with data sets it
        // to true, true, true.
        mView.enableVideoview();
        mView.setMic(false);
        mView.setVoice(false);
        JfgAppCmd.getInstance().setAudio(false, true, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp msg){

        // Integer division means any bitRate below 8 counts as no data; for example bitRate 4000
        // and frameRate 15 on the first report after a start pass the check, while later reports
        // are only logged.
        if((msg.bitRate/8 > 0)&&(msg.frameRate > 0)&&(!flag)){
            JfgAppCmd.getInstance().setAudio(true, true, true);
            mView.showPlayingHistoryData(msg);
            flag = true;
        }

        SLog.d("rtcp:bitRate: %s,fram: %d FPS,time: %d, %s",
                JfgUtils.size2String(msg.bitRate / 8),
                msg.frameRate,
                msg.timestamp,
                JfgUtils.size2String(msg.videoRecved));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateHistoryVideos(ArrayList<JFGVideo> list) {
        // Receives the list requested in sendMsgToGetVideo(); an empty list is passed through and
        // still hides the loading indicator.
        mView.InitHistoryVideo(list);
        SLog.e("LSVT_alexsmith NOW IS LOADING HISTORY VIDEOS && and video.size is : " + list.size());
        mView.hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLineStatus(JfgEvent.OnLineState state) {
        // Only going offline is handled; coming back online does nothing here.
        if(!state.online) {
            mView.showMsg("客户端已离线，请检查网络");
            mView.stopPlay();

        }
    }
}
