/*
 * Shows an incoming door-bell call for the device passed in the "bell_device" argument, looping a
 * ring tone until the user goes back, hangs up or answers. Answering stops the tone, swaps the
 * before and after panels, and asks the JfgAppCmd singleton to play the device's video. EventBus
 * then delivers disconnect, RTCP and resolution events on the main thread; the first resolution
 * hides the mask, binds the renderer view and sets the audio pair. The fragment registers with
 * EventBus in onStart and unregisters in onStop, and onPause stops playback, clears
 * LsvtApplication.isRecerived and releases the tone.
 */
package com.solvitec.keyfreecam.ui;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.interfases.CallBack;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentBellCallBinding;
import com.lordario.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.videoengine.ViERenderer;

public class BellCallFragment extends BaseFragment implements SurfaceHolder.Callback {

    FragmentBellCallBinding binding;
    /**
     * Holds the looping ring tone from PlayBell; StopBellSound sets it back to null.
     */
    MediaPlayer mp;                         //BellCall sound
    Fragment fragment;
    /**
     * Read from the arguments in onViewCreated, which runs before onStart and onPause, so its cid
     * is set for the title, playVideo and both stopPlay calls.
     */
    JFGDoorBellCaller calls;
    /**
     * Created by ViERenderer in onViewCreated and handed to enableRenderSingleRemoteView once a
     * resolution event arrives.
     */
    SurfaceView videoView;

    int talkOrNot = 0;


    /**
     * The bundle must hold a JFGDoorBellCaller under "bell_device", because onViewCreated casts
     * and dereferences it without a check.
     */
    public static BellCallFragment getInstance(Bundle bundle) {
        BellCallFragment bellCallFragment = new BellCallFragment();
        bellCallFragment.setArguments(bundle);
        return bellCallFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bell_call, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //set the height of wrap equal to 0.7 * screen_width
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.rlBellCallWrap.getLayoutParams();
        // Uses the full system display width rather than the container width, for example 1080 px
        // gives a height of 756 px.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        lp.height = (int) (width * 0.7);
        binding.rlBellCallWrap.setLayoutParams(lp);

        // The play area starts hidden with the load-failed cover as its background, and is shown
        // only when the call is answered.
        binding.rlBellCallPlay.setBackgroundResource(R.drawable.bg_doorbell_cover_loadfailed);


        // A missing "bell_device" entry leaves calls null, and the next line throws.
        calls = (JFGDoorBellCaller) getArguments().getSerializable("bell_device");

        binding.tvBellCallTitle.setText(calls.cid);


        videoView = ViERenderer.CreateRenderer(getContext(), true);
        // Index 0 places the renderer before any children the play layout already has.
        binding.rlBellCallPlay.addView(videoView, 0);//add the videoView into frontLayout
        binding.rlBellCallPlay.setVisibility(View.GONE);

        // The ring starts as soon as the view exists, before any button is wired in onStart.
        PlayBell();
    }

    private void PlayBell() {
        // create returns a prepared player, so start can follow directly, and looping keeps it
        // ringing until StopBellSound.
        mp = MediaPlayer.create(getContext(), R.raw.lsvt_beep_1);
        mp.start();
        mp.setLooping(true);

        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SLog.e("OnError error code : " + what + "; Extra code : " + extra + ";");
                // The error is only logged, and returning false reports it as unhandled to the
                // player.
                return false;
            }
        });
    }

    /**
     * The null check and the reset to null let back, hang-up, answer and onPause all call this
     * without a double release.
     */
    private void StopBellSound() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached again on every onStart, replacing the previous ones on the same
        // buttons.
        EventBus.getDefault().register(this);
        AddBellCallListener();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whether or not the call was answered, so stopPlay is sent for the cid even if
        // playVideo never ran; a failure is only printed.
        LsvtApplication.isRecerived=false;
        try {
            JfgAppCmd.getInstance().stopPlay(calls.cid);
        } catch (JfgException e) {
            e.printStackTrace();
        }

        StopBellSound();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void AddBellCallListener() {
        // Back and hang-down only silence the tone and pop the back stack, leaving the stopPlay
        // call and the flag reset to onPause.
        binding.btnBellCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopBellSound();
                getFragmentManager().popBackStack();
            }
        });

        binding.btnBellCallDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopBellSound();
                getFragmentManager().popBackStack();
            }
        });

        // Answer: the playing icon is hidden here and shown again by StartPlayBellVideo only if
        // playVideo does not throw.
        binding.btnBellCallUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopBellSound();
                binding.rlBellCallPlay.setVisibility(View.VISIBLE);
                binding.rlBellCallBefore.setVisibility(View.GONE);
                binding.rlBellCallAfter.setVisibility(View.VISIBLE);
                binding.ivPlayingBellCall.setVisibility(View.GONE);

                StartPlayBellVideo();
            }
        });

        binding.btnBellCallUpToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里设置成没有语音状态 关闭本机和发像头音频
                JfgAppCmd.getInstance().setAudio(true, false, false);
                // stopPlay runs after the audio is switched off, and onPause sends it again when
                // the pop removes the fragment.
                try {
                    JfgAppCmd.getInstance().stopPlay(calls.cid);
                } catch (JfgException e) {
                    e.printStackTrace();
                }

                LsvtApplication.isRecerived=false;
                getFragmentManager().popBackStack();
            }
        });

        binding.btnBellCallCutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBellCallVideoPictire();
            }
        });

        // Talk is push-to-hold, driven by touch events. The onClick of TalkListener is never
        // attached.
        binding.btnBellCallTalk.setOnTouchListener(new TalkListener());
    }


    /*---------------------------surfaceView stands for the Video ----------------------------------------*/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    private void getBellCallVideoPictire() {
        // A captured frame goes to saveBellCallVideoPicture, and a failure message is logged and
        // shown as a toast.
        JfgAppCmd.getInstance().screenshot(false, new CallBack<Bitmap>() {
            @Override
            public void onSucceed(Bitmap bitmap) {
                saveBellCallVideoPicture(bitmap);
            }

            @Override
            public void onFailure(String s) {
                SLog.i(s);
                showToast(s);
            }
        });
    }



    /**
     * Saves to "pic" under external storage, named by the current millisecond, for example
     * pic_<millis>.png. mkdir creates only that last folder. Any exception is printed and toasted,
     * and the path is toasted only after a successful write.
     */
    private void saveBellCallVideoPicture(Bitmap bitmap) {

        long CurrentMilliseconds = System.currentTimeMillis();//当前的毫秒值

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, "pic");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, "pic_" + CurrentMilliseconds + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The whole PNG is built in memory by bimap2Bytes before one write.
            fos.write(bimap2Bytes(bitmap));
            fos.flush();
            fos.close();

            SLog.i("" + file.getAbsolutePath());
            showToast(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * bitmap转为PNG字节
     */

    private byte[] bimap2Bytes(Bitmap bm) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, boas);
        return boas.toByteArray();
    }

    /**
     * A playVideo failure is printed and toasted. Otherwise the loading mask (child 1) stays up
     * until a resolution event arrives.
     */
    private void StartPlayBellVideo() {
        try {
            JfgAppCmd.getInstance().playVideo(calls.cid);
        } catch (JfgException e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.java_pf_errcode) + e.getMessage());
            return;
        }
        // Reached only when playVideo did not throw; the pause icon marks the playing state.
        binding.vsBellPlayOrNot.setVisibility(View.VISIBLE);
        binding.ivPlayingBellCall.setVisibility(View.VISIBLE);
        binding.vsBellPlayOrNot.setDisplayedChild(1);
        binding.ivPlayingBellCall.setImageResource(R.drawable.btn_pause);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(JFGMsgVideoDisconn videoDisconn) {
        // Codes 100 to 103 each pick their own string, and any other code is appended to the
        // generic error text, for example 104 shows that text followed by 104.
        if (videoDisconn.code == 100) {
            showToast(getResources().getString(R.string.java_pf_outline));
        } else if (videoDisconn.code == 101) {
            showToast(getResources().getString(R.string.java_pf_devoutline));
        } else if (videoDisconn.code == 102) {
            showToast(getResources().getString(R.string.java_pf_isplaying));
        } else if (videoDisconn.code == 103) {
            showToast(getResources().getString(R.string.java_pf_appoffline));
        } else {
            showToast(getResources().getString(R.string.java_pf_errcode) + videoDisconn.code);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp videoRtcp) {
        // The bit rate is divided by 8 for display, so a bitRate of 800 shows as 100 followed by
        // KB/s and then the received size from size2String.
        binding.tvBellCallBitRate.setText(((videoRtcp.bitRate / 8) + "KB/s") + " " + JfgUtils.size2String(videoRtcp.videoRecved));
        SLog.d("rtcp:bitRate: %s, fram: %d FPS, time: %d, %s",
                JfgUtils.size2String(videoRtcp.bitRate / 8), videoRtcp.frameRate, videoRtcp.timestamp,
                JfgUtils.size2String(videoRtcp.videoRecved));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyResolution(JFGMsgVideoResolution videoResolution) {
        //remove the mask videoView
        binding.vsBellPlayOrNot.setVisibility(View.GONE);
        binding.tvBellCallBitRate.setVisibility(View.VISIBLE);
        try {
            // A rendering failure is only printed, and the audio pair below is still applied.
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true, videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        // This pair of setAudio calls is the same pair restored on talk-button release in
        // TalkListener, so both places must change together.
        JfgAppCmd.getInstance().setAudio(true, false, true);

        //将设备状态设置为 android talk device
        JfgAppCmd.getInstance().setAudio(false, true, false);
    }


    private void showToast(String story) {
        Toast.makeText(getContext(), story, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every constructor chains to the three-argument one, with null attributes and style 0 by
     * default.
     */
    public class My_View extends View {

        public My_View(Context context) {
            this(context, null);
        }

        public My_View(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public My_View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    /**
     * Only the touch half is used: AddBellCallListener attaches an instance with
     * setOnTouchListener.
     */
    class TalkListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN sets both setAudio calls to the talk state, and UP or CANCEL puts back the pair set in
            // OnVideoNotifyResolution. Returning false leaves the button's own touch handling in
            // place.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                SLog.d("talk is pressed and action is :" + action);
               //set the state to talk_Android and to Device

                JfgAppCmd.getInstance().setAudio(true, true, false);
                JfgAppCmd.getInstance().setAudio(false, false, true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                SLog.d("talk is relax and action is :" + action);
                //set the state to Device talk and to Android

                JfgAppCmd.getInstance().setAudio(true, false, true);
                JfgAppCmd.getInstance().setAudio(false, true, false);
            }
            return false;
        }
    }
}
