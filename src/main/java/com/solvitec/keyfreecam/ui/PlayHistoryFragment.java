/*
 * Plays a device's recorded videos. The device comes from the fragment arguments. On view creation
 * it sizes the video area, adds a renderer surface, asks for the device's video list and shows a
 * loading dialog. The list comes back as an EventBus event that fills the adapter, closes the
 * dialog and picks the first entry's begin time. The play button or a list tap sends
 * playHistoryVideo with curreHistoryTime. Resolution, RTCP and disconnect events then drive
 * rendering, the bit-rate label and the state overlay. The fragment gets events only between
 * onResume and onPause, and stopPlay runs on pause, stop, back and offline.
 */
package com.solvitec.keyfreecam.ui;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGVideo;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgNetUtils;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.JfgEvent;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentPlayHistoryBinding;
import com.lordario.SLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.videoengine.ViERenderer;

/**
 * 历史录像播放界面
 */
public class PlayHistoryFragment extends BaseFragment implements SurfaceHolder.Callback {


    /**
     * Set in onCreateView. Every listener and event handler reaches the views through it, so none
     * of them may run before onCreateView.
     */
    FragmentPlayHistoryBinding binding;

    /**
     * Set by playVideo and by a list click as soon as the request is sent. Cleared by stopPlay and
     * by a disconnect event. It is the only guard against duplicate start and stop calls.
     */
    boolean playing;//是否正在播放
    /**
     * Read from the "device" argument in onViewCreated. Its uuid is sent with every list, play and
     * stop request, and its alias is the dialog title.
     */
    JFGDevice device;
    boolean realTime = true;//实时播放默认
    /**
     * Backing list of videoAdapter. ArrayAdapter works on this same list, so new results are
     * copied into it in place and the field is never reassigned.
     */
    ArrayList<JFGVideo> videos;//展示的历史视频列表

    ArrayAdapter videoAdapter;

    boolean enableMic;
    boolean enableVoice;
    /**
     * WebRTC renderer surface. It is added at index 0 of rlHistoryVideos, so it is drawn first and
     * the other children stay on top of the video.
     */
    SurfaceView videoView;
    boolean isReady;
    /**
     * Loading dialog from showDialog. It is closed when a list result arrives, or in onDestroy if
     * it is still showing.
     */
    AlertDialog dialog;

    /**
     * Begin time of the recording to play. It starts at 0, which playVideo treats as "none chosen"
     * and replaces with the first list entry's begin time.
     */
    long curreHistoryTime;
    /**
     * The bundle must hold a serializable JFGDevice under "device". onViewCreated casts it and
     * reads its uuid without a null check.
     */
    public static PlayHistoryFragment getInstance(Bundle bundle) {
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定layout到FragmentPlayHistoryBinding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_history, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置播放画面比例
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlHistoryVideos.getLayoutParams();
        // Uses the whole screen width, not the parent's width. For example, 1080 px wide gives a
        // height of (int)(1080 * 0.7) = 756 px.
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = (int) (w * 0.7f);
        binding.rlHistoryVideos.setLayoutParams(params);
        device = (JFGDevice) getArguments().getSerializable("device");
        videoView = ViERenderer.CreateRenderer(getContext(), true);
        SLog.i("create videView.");
        binding.rlHistoryVideos.addView(videoView, 0);
        videos = new ArrayList<>();
        videoAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, videos);
        binding.lvHistoryList.setAdapter(videoAdapter);
        addListener();
        //查询历史视频列表
        try {
            // The reply does not come back from this call. It arrives later as an ArrayList event
            // handled by OnUpdateHistoryVideos. If the call throws, the trace is printed and the
            // dialog is still shown.
            JfgAppCmd.getInstance().getVideoList(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
        }

        showDialog(device.alias);
    }

    /**
     * The ssid parameter receives the device alias as the dialog title. Because the dialog is
     * cancelable, the user can dismiss it before the list arrives.
     */
    private void showDialog(String ssid){
        dialog = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_loading_history_item)
                .setTitle(ssid)
                .setCancelable(true)
                .create();
        dialog.show();
        SLog.i("is showing load history video dialog");
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause. EventBus throws if an object registers twice, so
        // the two calls must stay in matching lifecycle methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SLog.i("isPlay ? " + playing);
        // Stops the stream before this fragment stops receiving events. Playback therefore never
        // runs while the fragment is paused.
        if (playing){
            stopPlay();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(playing){
            stopPlay();
        }
        try {
            // Detaches videoView from the remote stream that OnVideoNotifyResolution attached to
            // it.
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(false,videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }


    private void addListener() {
        binding.ivHistoryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playing){
                    SLog.e("DEV_TRACE is playing");
                    stopPlay();
                }else {
                    SLog.e("DEV_TRACE is not playing");
                    playVideo();
                }
            }
        });

        binding.rlHistoryVideos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts. Returning true claims the whole gesture. The overlay
                // shows child 0 and is hidden 2 s later only if playback is still running, so
                // while stopped it stays visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.vsHistoryStateView.setVisibility(View.VISIBLE);
                    binding.vsHistoryStateView.setDisplayedChild(0);
                    binding.ivHistoryPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(playing){
                                binding.vsHistoryStateView.setVisibility(View.GONE);
                            }
                        }
                    },2000);

                }
                return true;
            }
        });

        binding.lvHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击单个历史视频的播放
                SLog.e("DEV_TRACE click list before do play");
                // This starts playback directly. Like playVideo, it sets playing and changes the
                // play button.
                curreHistoryTime = videos.get(position).beginTime;
                // Unlike playVideo, this skips the network check and leaves the overlay as it is.
                // playing and the pause icon are set only if the request does not throw.
                try {
                    JfgAppCmd.getInstance().playHistoryVideo(device.uuid,curreHistoryTime);
                    playing = true;
                    binding.ivHistoryPlay.setImageResource(R.drawable.btn_pause);
                } catch (JfgException e) {
                    e.printStackTrace();
                }
                SLog.e("DEV_TRACE click list after do play");
            }
        });

        binding.ivHistoryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.i("isPlay ? " + playing);
                if (playing){
                    stopPlay();
                }
                // stopPlay has already cleared playing, so the onPause that follows has nothing
                // left to stop.
                getFragmentManager().popBackStack();
            }
        });
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Resets the screen to stopped: play icon, overlay child 0, bit rate hidden. Codes 100 to 103
     * each map to their own string. Any other code shows the java_pf_errcode string with the
     * number appended, so code 7 shows that text followed by "7".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(JFGMsgVideoDisconn msg) {

        /**
         * 音视频断开连接
         *
         * @param remote  远程cid
         * @param code    返回码
         */

        playing = false;
        binding.vsHistoryStateView.setVisibility(View.VISIBLE);
        binding.ivHistoryPlay.setImageResource(R.drawable.btn_play);
        binding.vsHistoryStateView.setDisplayedChild(0);
        binding.tvHistoryBitRate.setVisibility(View.GONE);

        SLog.i(msg.remote + " errCode:" + msg.code);
        if (msg.code == 100) {
            showToast(getResources().getString(R.string.java_pf_outline));
        }else if (msg.code == 101){
            showToast(getResources().getString(R.string.java_pf_devoutline));
        }else if (msg.code == 102){
            showToast(getResources().getString(R.string.java_pf_isplaying));
        }else if (msg.code == 103){
            showToast(getResources().getString(R.string.java_pf_appoffline));
        }else {
            showToast(getResources().getString(R.string.java_pf_errcode) + msg.code);
        }
    }

    /**
     * Hides the overlay, shows the bit rate and the video area, attaches the renderer to
     * videoView, clears the mic and speaker flags and calls setAudio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyResolution(JFGMsgVideoResolution msg) {
        SLog.i("setRenderRemoteView");
        binding.vsHistoryStateView.setVisibility(View.GONE);
        binding.tvHistoryBitRate.setVisibility(View.VISIBLE);
        binding.rlHistoryVideos.setVisibility(View.VISIBLE);
        try {
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true,videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }

        //设置麦克风和扬声器权限
        enableMic = false;
        enableVoice = false;
        JfgAppCmd.getInstance().setAudio(false,true,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp msg) {
        // bitRate / 8 is integer division, so 1003 shows as 125. videoRecved is formatted by
        // JfgUtils.size2String.
        binding.tvHistoryBitRate.setText(msg.bitRate / 8 + "kB/s " + JfgUtils.size2String(msg.videoRecved));
        SLog.d("rtcp:bitRate: %s,fram: %d FPS,time: %d, %s", JfgUtils.size2String(msg.bitRate / 8), msg.frameRate, msg.timestamp, JfgUtils.size2String(msg.videoRecved));
    }

    /**
     * EventBus matches events by runtime class, and the element type is erased, so this receives
     * whatever ArrayList is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateHistoryVideos(ArrayList<JFGVideo> list) {
        videos.clear();
        videos.addAll(list);
        videoAdapter.notifyDataSetChanged();
        SLog.e("DEV_TRACE NOW IS LOADING HISTORY VIDEOS && and video.size is : " + videos.size());
        // Closes the loading dialog for any result, empty or not.
        if(dialog != null && dialog.isShowing())dialog.cancel();
        if(videos.size() != 0) {
            curreHistoryTime = videos.get(0).beginTime;
            // Only switches mode to the first entry's begin time and does not start playback. A
            // later tap on play uses this preset curreHistoryTime.
            JfgAppCmd.getInstance().switchVideoMode(true, curreHistoryTime);
        }else {
            showToast(getResources().getString(R.string.java_phf_nhvf));
        }
    }

    private void playVideo() {

        // A net type of -1 shows a toast and returns before any state changes.
        if (JfgNetUtils.getInstance(getContext()).getNetType() == -1) {
            showToast(getResources().getString(R.string.java_phf_pinnoc));
            return;
        }

        if (!playing) {
            SLog.e("the history time is : " + curreHistoryTime);
                // With no recording chosen yet, falls back to the first entry. An empty list stops
                // here with a toast.
                if(curreHistoryTime == 0) {
                    if (videos.isEmpty()) {
                        showToast(getResources().getString(R.string.java_phf_nhvf));
                        return;
                    }
                    curreHistoryTime = videos.get(0).beginTime;
                }
                try {
                    JfgAppCmd.getInstance().playHistoryVideo(device.uuid,curreHistoryTime);
                } catch (JfgException e) {
                    e.printStackTrace();
                    // Returning here keeps playing false and leaves the UI unchanged, so the next
                    // tap tries again.
                    return;
                }
            binding.vsHistoryStateView.setVisibility(View.VISIBLE);
            // Child 1 stays visible until OnVideoNotifyResolution hides the overlay.
            binding.vsHistoryStateView.setDisplayedChild(1);
            binding.ivHistoryPlay.setImageResource(R.drawable.btn_pause);
            SLog.w("play video : " + device.uuid);
            // Set only if the request above did not throw. The UI then shows the loading state
            // until a disconnect or stop.
            playing = true;
        }
    }


    private void stopPlay() {
        // The guard makes repeated calls harmless, for example onPause followed by onStop, or back
        // followed by onPause.
        if (playing){
            try {
                JfgAppCmd.getInstance().stopPlay(device.uuid);
            } catch (JfgException e) {
                // Even if the stop request throws, the UI below is still reset and playing is
                // still cleared.
                e.printStackTrace();
            }
            binding.vsHistoryStateView.setVisibility(View.VISIBLE);
            binding.vsHistoryStateView.setDisplayedChild(0);
            binding.ivHistoryPlay.setImageResource(R.drawable.btn_play);
            playing = false;
            isReady = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Offline always shows a toast. stopPlay does nothing if playback is not running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLineStatus(JfgEvent.OnLineState state){
        if (!state.online){
            showToast("phone is off line ");
            stopPlay();
        }
    }

    /**
     * Posts through tvCid so the Toast is built on the UI thread. The string and context are read
     * when the Runnable runs.
     */
    private void showToast(final String str) {
        binding.tvCid.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
