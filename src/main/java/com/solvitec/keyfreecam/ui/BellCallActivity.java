/*
 * Drives an incoming doorbell call from ring to live video. onCreate shows the window over the
 * lock screen, disables the keyguard, sizes the video area, creates the renderer surface and
 * starts a looping ring. onStart registers with EventBus and wires the buttons. Answering stops
 * the ring, swaps the before and after panels and calls playVideo. The resolution event then binds
 * the renderer and sets audio, RTCP events update the bit-rate label, and disconnect events turn
 * codes into toasts. onDestroy stops play and sound, and it re-enables the keyguard.
 */
package com.solvitec.keyfreecam.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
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
import com.solvitec.keyfreecam.databinding.ActivityBellCallBinding;
import com.solvitec.keyfreecam.datamodel.BellCallGet;
import com.lordario.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.videoengine.ViERenderer;

/**
 * Incoming doorbell call screen. It rings until the user answers or declines, then plays video
 * from bellCall.cid and offers push-to-talk and screenshots.
 */
public class BellCallActivity extends Activity implements SurfaceHolder.Callback {


    Fragment fragment;
    ActivityBellCallBinding binding;
    SurfaceView videoView;
    /**
     * cid comes from LsvtApplication.BellCallCid and url from the "url" intent extra. cid is the
     * target of playVideo, stopPlay and the title text.
     */
    BellCallGet bellCall = new BellCallGet();
    JFGDoorBellCaller calls;

    MediaPlayer mp = new MediaPlayer();
    int talkOrNot = 0;
    Bundle bundle = new Bundle();
    /**
     * Kept so that onDestroy can re-enable the keyguard that onCreate disabled.
     */
    KeyguardManager.KeyguardLock kl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show over the lock screen, wake the screen and keep it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_bell_call);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bell_call);
        //get KeyguardManager system service
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        //get KeyguardLock object and pass parameter tag
        kl = keyguardManager.newKeyguardLock("");
        //disable keyguard layout display
        kl.disableKeyguard();

        // The play area height is 70% of the full display width. For example, a display 1080 px
        // wide gives 756 px.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.rlBellCallWrap.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        param.height = (int) (screenWidth * 0.7);
        binding.rlBellCallWrap.setLayoutParams(param);
        binding.rlBellCallPlay.setBackgroundResource(R.drawable.bg_doorbell_cover_loadfailed);
        bellCall.cid = LsvtApplication.BellCallCid;
        bellCall.url = getIntent().getStringExtra("url");
        binding.tvBellCallTitle.setText(bellCall.cid);

        // The renderer's SurfaceView goes in at index 0, beneath the area's other children. The
        // whole area stays hidden until the call is answered.
        videoView = ViERenderer.CreateRenderer(this, true);
        binding.rlBellCallPlay.addView(videoView, 0);
        binding.rlBellCallPlay.setVisibility(View.GONE);

        // The ring starts as soon as the screen is created, before any button is wired in onStart.
        PlayBell();
    }

    private void PlayBell() {
        SLog.d("PlayBell Voice");

        // The MediaPlayer built at field initialisation is released and replaced by create. The partial wake lock,
        // which needs the WAKE_LOCK permission, keeps the CPU awake while the ring loops.
        if (mp != null) {
            mp.release();
        }
        // create returns a player that is already prepared, so start can follow directly.
        mp = MediaPlayer.create(this, R.raw.lsvt_beep_1);
        mp.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        //开始播放音频文件
        mp.start();
        //设置播放音频文件的循环播放
        mp.setLooping(true);
        // Returning false leaves the error unhandled, so MediaPlayer goes on to its completion
        // path. The codes are only logged here.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SLog.e("OnError error code : " + what + "; Extra code : " + extra + ";");
                return false;
            }
        });


    }

    /**
     * Setting mp to null after release makes a second call do nothing. For example, the back
     * button stops the sound and finishes, and onDestroy then calls this again.
     */
    private void StopBellSound() {
        if (mp != null) {
            mp.stop();
            mp.release(); // 释放播放器资源
            mp = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        SLog.e("onStart onStart onStart onStart onStart onStart onStart onStart onStart onStart onStart  ");

        // onStart registers with EventBus whenever not already registered, and onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Listeners are set on every start, and each new listener replaces the one set before.
        AddBellCallListener();
    }

    @Override
    protected void onStop() {
        SLog.e(" onStop onStop onStop onStop onStop onStop onStop onStop onStop onStop onStop onStop onStop");
        super.onStop();
        // After unregistering, video events that arrive while the activity is stopped are not
        // received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.e("onPause onPause onPause onPause onPause onPause onPause onPause onPause onPause onPause onPause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SLog.e("onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy onDestroy ");
        // Resets LsvtApplication.isRecerived to false, as the hang-up button also does.
        LsvtApplication.isRecerived = false;
        try {
            // stopPlay runs even if the call was never answered. A JfgException is only logged.
            JfgAppCmd.getInstance().stopPlay(bellCall.cid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        StopBellSound();
        // The check is needed because onStop has normally unregistered already by this point.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (kl != null) {
            kl.reenableKeyguard();
        }
    }

    private void AddBellCallListener() {

        // Back and decline both stop the ring and finish. onDestroy then stops play and restores
        // the keyguard.
        binding.btnBellCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopBellSound();
                finish();
            }
        });
        binding.btnBellCallDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopBellSound();
                finish();
            }
        });
        // The playing icon is hidden here and shown again by StartPlayBellVideo only after
        // playVideo succeeds.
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
        // Hang-up calls setAudio(true, false, false) before stopPlay. finish then leads onDestroy
        // to call stopPlay a second time.
        binding.btnBellCallUpToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //设置音频
                JfgAppCmd.getInstance().setAudio(true, false, false);

                try {
                    JfgAppCmd.getInstance().stopPlay(bellCall.cid);
                } catch (JfgException e) {
                    e.printStackTrace();
                }

                LsvtApplication.isRecerived = false;
                //结束当前Activity。
                finish();
            }
        });
        // Takes a screenshot of the current video frame and saves it through
        // getBellCallVideoPictire.
        binding.btnBellCallCutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBellCallVideoPictire();
            }
        });
        //talk
        binding.btnBellCallTalk.setOnTouchListener(new TalkListener());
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
     * On press and on release, each handler makes two setAudio calls. The release pair matches the
     * pair set in OnVideoNotifyResolution, so releasing returns audio to the state it had when
     * video started.
     */
    class TalkListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int what = event.getAction();
            if (what == MotionEvent.ACTION_DOWN) {
                SLog.d("talk is pressed and action is :" + what);
                JfgAppCmd.getInstance().setAudio(true, true, false);
                JfgAppCmd.getInstance().setAudio(false, false, true);
            } else if (what == MotionEvent.ACTION_UP || what == MotionEvent.ACTION_CANCEL) {
                SLog.d("talk is relax and action is :" + what);
                JfgAppCmd.getInstance().setAudio(true, false, true);
                JfgAppCmd.getInstance().setAudio(false, true, false);
            }

            // Returning false passes the event on to the view's own touch handling. ACTION_UP
            // reaches this listener only if that handling claims the ACTION_DOWN gesture.
            // ACTION_CANCEL restores listening as ACTION_UP does; other actions change nothing.
            return false;
        }
    }

    /**
     * screenshot passes either a bitmap to onSucceed, which saves it as a file, or an error text
     * to onFailure, which is logged and shown.
     */
    private void getBellCallVideoPictire() {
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

    private void saveBellCallVideoPicture(Bitmap bitmap) {
        long dataTake = System.currentTimeMillis();
        File dir = new File(Environment.getExternalStorageDirectory(), "pic");
        if (!dir.exists())
            dir.mkdir();
        // Files go to a "pic" folder at the external storage root, named pic_<millis>.png. mkdir
        // creates only that one folder level. A write failure is shown as a toast.
        File file = new File(dir, "pic_" + dataTake + ".png");
        FileOutputStream fos = null;
        // If write throws before the in-try close, finally closes the stream. After a successful
        // write, the second close in finally is swallowed.
        try {
            fos = new FileOutputStream(file);
            fos.write(bimap2Bytes(bitmap));
            fos.flush();
            fos.close();
            SLog.i(file.getAbsolutePath() + "");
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
     * PNG is lossless, so the quality argument 100 has no effect.
     */
    private byte[] bimap2Bytes(Bitmap bm) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, boas);
        return boas.toByteArray();
    }

    /**
     * If playVideo throws, the toast shows java_pf_errcode followed by the exception message, and
     * the loading views are left unchanged.
     */
    private void StartPlayBellVideo() {


        //开始播放视频。
        try {
            JfgAppCmd.getInstance().playVideo(bellCall.cid);
        } catch (JfgException e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.java_pf_errcode) + e.getMessage());
            return;
        }
        // The loading switcher turns to child 1 once playVideo has been issued. OnVideoNotifyResolution
        // hides it again once video arrives.
        binding.vsBellPlayOrNot.setVisibility(View.VISIBLE);
        binding.ivPlayingBellCall.setVisibility(View.VISIBLE);
        binding.vsBellPlayOrNot.setDisplayedChild(1);
        binding.ivPlayingBellCall.setImageResource(R.drawable.btn_pause);

    }

    //收到视频结束通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(JFGMsgVideoDisconn disconn) {
        // Codes 100 to 103 each have their own message. Any other code, for example 7, shows
        // java_pf_errcode followed by that number.
        if (disconn.code == 100) {
            showToast(getResources().getString(R.string.java_pf_outline));
        } else if (disconn.code == 101) {
            showToast(getResources().getString(R.string.java_pf_devoutline));
        } else if (disconn.code == 102) {
            showToast(getResources().getString(R.string.java_pf_isplaying));
        } else if (disconn.code == 103) {
            showToast(getResources().getString(R.string.java_pf_appoffline));
        } else {
            showToast(getResources().getString(R.string.java_pf_errcode) + disconn.code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp rtcp) {

        // bitRate is divided by 8 before the "KB/s" unit, so 800 shows as 100KB/s, followed by the
        // received total from size2String.
        binding.tvBellCallBitRate.setText(rtcp.bitRate / 8 + "KB/s " + JfgUtils.size2String(rtcp.videoRecved));
        SLog.d("rtcp:bitRate: %s, fram: %d FPS, time: %d, %s", JfgUtils.size2String(rtcp.bitRate / 8), rtcp.frameRate, rtcp.timestamp, JfgUtils.size2String(rtcp.videoRecved));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyResolution(JFGMsgVideoResolution resolution) {

        // Each resolution event hides the loading switcher, shows the bit-rate label and attaches
        // videoView to the remote stream.
        binding.vsBellPlayOrNot.setVisibility(View.GONE);
        binding.tvBellCallBitRate.setVisibility(View.VISIBLE);
        try {
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true, videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }

        //设置音频
        JfgAppCmd.getInstance().setAudio(true, false, true);
        JfgAppCmd.getInstance().setAudio(false, true, false);

    }


    /**
     * The one- and two-argument constructors delegate to the three-argument one with null
     * attributes and a style of 0.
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
     * Uses the activity itself as the toast context.
     */
    private void showToast(String msg) {
        Toast.makeText(BellCallActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


}
