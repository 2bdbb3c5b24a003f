/*
 * Runs the screen for an incoming doorbell call. start registers for EventBus video events, sets
 * up the view, starts a background handler thread and loops a ring tone; a delayed message stops
 * the ring and closes the view after 30 seconds. The view then calls back to start the remote
 * video, bind a SurfaceView for rendering, switch audio between talk and listen, save a screenshot
 * as a PNG, or end the call. Disconnect, bit-rate, resolution and answered-elsewhere events reach
 * the @Subscribe methods on the main thread. onDestroyView relies on start having created the
 * handler thread.
 */
package com.solvitec.keyfreecam.freecam.bellcall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.view.SurfaceView;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.interfases.CallBack;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.lordario.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BellCallPresenter implements BellCallContract.Presenter {
    private Context mContext;
    private BellCallContract.View mView;
    private JFGDoorBellCaller device;
    private MediaPlayer mp;
    /**
     * Static, so it is shared by every instance of the presenter; each start replaces it with a
     * handler on that instance's own thread.
     */
    private static Handler handler;
    private HandlerThread handlerThread;

    /**
     * The presenter hands itself to the view through setPresenter, so the view holds it as soon as
     * construction returns.
     */
    public BellCallPresenter(Context context, JFGDoorBellCaller dev, BellCallContract.View view) {
        mContext = context;
        mView = view;
        this.device = dev;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registration comes first so the @Subscribe methods get video messages for as long as the
        // call screen is up; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        mView.InitView(device.cid);
        // initHandler must run before PlayBell, because PlayBell posts its timeout on the handler
        // created here.
        initHandler();
        PlayBell();
    }

    private void initHandler() {
        handlerThread = new HandlerThread("BellCall");
        handlerThread.start();
        // Messages run on the "BellCall" thread, not the main thread. what 1 is the ring timeout,
        // posted by PlayBell and removed by StopBellSound; any other what value is ignored but
        // still reported as handled.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        StopBellSound();
                        mView.closeView();//关闭界面，三十秒无操作，自动挂断
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 播放门铃
     */
    private void PlayBell() {
        SLog.d("PlayBell Voice");

        // MediaPlayer.create returns a prepared player, so start can follow at once. The partial
        // wake lock keeps the CPU awake while the tone loops until StopBellSound, or the 30 * 1000
        // = 30000 ms timeout posted below.
        mp = MediaPlayer.create(mContext, R.raw.lsvt_beep_1);
        mp.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        mp.start();
        mp.setLooping(true);
        // Returning false lets the framework go on to any completion listener; none is set, so an
        // error is only logged.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                SLog.e("OnError error code : " + what + "; Extra code : " + extra + ";");
                return false;
            }
        });

        //30秒后关闭门铃播放
        handler.sendEmptyMessageDelayed(1, 30 * 1000);
    }

    @Override
    public void onDestroyView() {
        // Clears the shared isReceived flag, as setCloseTalk also does.
        LsvtApplication.isReceived = false;
        try {
            // Stops this device's stream before the ring is stopped and the thread quit.
            JfgAppCmd.getInstance().stopPlay(device.cid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        //停止播放门铃
        StopBellSound();
        // quit drops any messages still queued; StopBellSound has already removed the timeout.
        handlerThread.quit();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public synchronized void StopBellSound() {

        // Synchronized because it is reached both from the BellCall thread (timeout) and from view
        // callbacks. The pending timeout is removed first so it cannot close the view after the
        // user has already stopped the ring, and nulling mp makes a second call do nothing.
        handler.removeMessages(1);
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void StartPlayBellVideo() {
        try {
            // A JNI failure is only printed; once video flows, the resolution and RTCP events
            // below arrive.
            JfgAppCmd.getInstance().playVideo(device.cid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the talk by resetting audio, stopping the stream and clearing the shared isReceived
     * flag; unlike onDestroyView it leaves the ring tone, handler thread and EventBus registration
     * alone.
     */
    @Override
    public void setCloseTalk() {
        //关闭声音
        JfgAppCmd.getInstance().setAudio(true, false, false);
        //关闭视频
        try {
            JfgAppCmd.getInstance().stopPlay(device.cid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        LsvtApplication.isReceived = false;
    }

    /**
     * 对门铃拍照
     */
    @Override
    public void getBellCallVideoPicture() {
        // The result comes back through the callback: success writes the bitmap to storage,
        // failure shows the message text.
        JfgAppCmd.getInstance().screenshot(false, new CallBack<Bitmap>() {
            @Override
            public void onSucceed(Bitmap bitmap) {
                saveBellCallVideoPicture(bitmap);
            }

            @Override
            public void onFailure(String msg) {
                SLog.i(msg);
                mView.showMsg(msg);
            }
        });
    }

    @Override
    public void setPlayUIView(SurfaceView videoView) {
        try {
            //设置rander绘制视图
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true, videoView);

        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对讲功能
     */
    @Override
    public void setTalkToDev() {
        // Talk and listen send the same two setAudio calls with the second and third flags
        // swapped: talk is (true, true, false) then (false, false, true), listen is (true, false,
        // true) then (false, true, false), which is also the pair OnVideoNotifyResolution applies.
        JfgAppCmd.getInstance().setAudio(true, true, false);
        JfgAppCmd.getInstance().setAudio(false, false, true);
    }

    /**
     * 监听功能
     */
    @Override
    public void setListenDev() {
        JfgAppCmd.getInstance().setAudio(true, false, true);
        JfgAppCmd.getInstance().setAudio(false, true, false);
    }

    //保存截图
    private void saveBellCallVideoPicture(Bitmap bitmap) {
        // The current time in milliseconds names the file, giving pic_<millis>.png.
        long time = System.currentTimeMillis();
        File file = null;
        // The "pic" folder sits straight under external storage, so a single mkdir creates it.
        File dir = new File(Environment.getExternalStorageDirectory(), "pic");
        if (!dir.exists()) {
            dir.mkdir();
        }
        file = new File(dir, "pic_" + time + ".png");
        final String showMsg = file.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            // Any failure while writing shows the exception text and returns before the success
            // message and the scan broadcast; finally still closes the stream.
            fos = new FileOutputStream(file);
            fos.write(bitmap2Bytes(bitmap));
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            mView.showMsg(e.toString());
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SLog.i(showMsg);
        mView.showMsg(showMsg);
        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bm.compress(Bitmap.CompressFormat.PNG, 100, boas);
        return boas.toByteArray();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(JFGMsgVideoDisconn msg) {
        // Codes 100 to 103 each map to their own string; any other code shows the generic error
        // text with the code appended, e.g. 104 gives that text followed by "104".
        if (msg.code == 100) {
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_outline));
        } else if (msg.code == 101) {
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_devoutline));
        } else if (msg.code == 102) {
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_isplaying));
        } else if (msg.code == 103) {
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_appoffline));
        } else {
            mView.showMsg(mContext.getResources().getString(R.string.java_pf_errcode) + msg.code);
        }
    }

    //视屏流量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp msg) {
        mView.setVideoFlowShow(msg);
        // bitRate is divided by 8 before formatting, e.g. 800000 becomes 100000.
        SLog.d("rtcp:bitRate: %s, fram: %d FPS, time: %d, %s",
                JfgUtils.size2String(msg.bitRate / 8), msg.frameRate, msg.timestamp,
                JfgUtils.size2String(msg.videoRecved));
    }

    //设置视频画面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyResolution(JFGMsgVideoResolution msg) {
        // A resolution message means frames are arriving, so the render view is attached and audio
        // is set to the listen pair.
        mView.setPlayUIView();
        //设置是否开启监听门铃周围的声音
        JfgAppCmd.getInstance().setAudio(true, false, true);
        JfgAppCmd.getInstance().setAudio(false, true, false);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOtherClientAnswerCall(String cid) {
        SLog.e(cid);
        if (cid.equals(device.cid)) {
            mView.showMsg("其他用户已接听");
            mView.closeView();
        }

    }


}
