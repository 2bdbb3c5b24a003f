/*
 * Drives the live-view screen for one camera by passing playback, rendering, audio and screenshot
 * requests from the view to the JfgAppCmd singleton, and by turning EventBus events back into view
 * updates. start() wires up the view, asks the device for several data points, and then pushes the
 * phone's time zone to it. The replies come back later through OnRobotGetDataRsp. Events reach
 * this object only between onStart(), which registers it with EventBus, and removeVideoview(),
 * which unregisters it. The device field can be swapped for a newer object with the same uuid
 * while the screen is shown.
 */
package com.solvitec.keyfreecam.freecam.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceView;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.interfases.CallBack;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.solvitec.keyfreecam.datamodel.StringAndInt;
import com.lordario.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayVideoPresenter implements PlayVideoContract.Presenter {
    /**
     * Set by the constructor and replaced in onUpdateDevs when a matching uuid arrives, so
     * getDevice() always returns the latest object received.
     */
    private JFGDevice device;
    private Context mContext;
    private PlayVideoContract.View mView;

    public PlayVideoPresenter(Context mContext, JFGDevice p_device, PlayVideoContract.View view) {
        this.mContext = mContext;
        this.mView = view;
        this.device = p_device;
        // The presenter attaches itself to the view here, so the view can call back before start()
        // runs.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.setViewListener();
        mView.initShowMsg(device);
        mView.setVideoShare(device.shareAccount);

        //获取SD卡容量信息
        sendDpmsg();
    }


    /**
     * 获取设备 sdcard 容量信息
     */
    private void sendDpmsg() {
        //query sdcard info
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        // Three data points are requested in one call. OnRobotGetDataRsp later reads id 204 as an
        // SdCardpoint and id 214 as a StringAndInt.
        dp.add(new JFGDPMsg(203, 0));
        dp.add(new JFGDPMsg(204, 0));
        dp.add(new JFGDPMsg(214, 0));
        long seq = 0;
        try {
            // Only a sequence number comes back here, and it stays 0 if the call throws. The
            // actual values arrive separately as a RobotoGetDataRsp event.
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(device.uuid + " seq:" + seq);

        //设置设备时间
        timeZoneSet();
    }

    //发送时区信息给设备
    private void timeZoneSet() {
        final ArrayList<JFGDPMsg> dps = new ArrayList<>();
        // Id 214 is the same id that OnRobotGetDataRsp unpacks as a StringAndInt, so the packed
        // value uses that same layout.
        JFGDPMsg msg = new JFGDPMsg(214, System.currentTimeMillis());
        StringAndInt pack = new StringAndInt();
        // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 1000 gives
        // seconds. For example, an offset of 28800000 ms is sent as 28800.
        pack.intValue = TimeZone.getDefault().getRawOffset() / 1000;
        pack.strValue = TimeZone.getDefault().getID();
        SLog.e("时区 ：" + pack.strValue + " ; 时间：" + pack.intValue + "; TimeZone.getdefault().getRawOffset = " + TimeZone.getDefault().getRawOffset());
        msg.packValue = pack.toBytes();
        dps.add(msg);
        try {
            // A failure is only printed, and callers of start() are not told.
            JfgAppCmd.getInstance().robotSetData(device.uuid, dps);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroyView() {

    }

    @Override
    public void startPlayVideo() {
        try {
            JfgAppCmd.getInstance().playVideo(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPlayVideo() {
        try {
            JfgAppCmd.getInstance().stopPlay(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeVideoview(SurfaceView videoView) {
        try {
            // Rendering is turned off first, and then the EventBus unregister ends the event
            // delivery that onStart() began.
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(false, videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void enableVideoview(SurfaceView videoView) {
        try {
            JfgAppCmd.getInstance().enableRenderSingleRemoteView(true, videoView);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScreenShot() {
        // The screenshot is delivered asynchronously. Both outcomes end with hideLoading, either
        // in savePic or in onFailure.
        JfgAppCmd.getInstance().screenshot(false, new CallBack<Bitmap>() {
            @Override
            public void onSucceed(Bitmap bitmap) {
                savePic(bitmap);
            }

            @Override
            public void onFailure(String string) {
                SLog.e(string);
                mView.hideLoading();
            }
        });
    }

    @Override
    public void setCloseVoice() {
        // Every voice mode makes two setAudio calls, first with true and then with false. Close
        // mode uses all false and open mode uses all true. Listen and speak modes mirror each
        // other: the second and third flags swap between the two calls.
        JfgAppCmd.getInstance().setAudio(true, false, false);
        JfgAppCmd.getInstance().setAudio(false, false, false);
    }

    @Override
    public void setOpenVoice() {
        JfgAppCmd.getInstance().setAudio(true, true, true);
        JfgAppCmd.getInstance().setAudio(false, true, true);
    }

    @Override
    public void setListenVoice() {
        JfgAppCmd.getInstance().setAudio(true, false, true);
        JfgAppCmd.getInstance().setAudio(false, true, false);
    }

    @Override
    public void setSpeakToDev() {
        JfgAppCmd.getInstance().setAudio(true, true, false);
        JfgAppCmd.getInstance().setAudio(false, false, true);
    }

    @Override
    public JFGDevice getDevice() {
        return device;
    }

    @Override
    public void onStart() {
        // This must be balanced by removeVideoview, which is the only place in this class that
        // unregisters.
        EventBus.getDefault().register(this);
    }



    /**
     * 存储图片
     *
     * @param bitmap
     */
    private void savePic(Bitmap bitmap) {
        // The millisecond clock value names the file, giving pic/pic_<millis>.png under external
        // storage.
        long time = System.currentTimeMillis();
        File file;
        String showMsg;
        //指定文件夹存储
        File parent = new File(Environment.getExternalStorageDirectory(), "pic");
        // mkdir creates only this single folder and its result is not checked. If the folder is
        // still missing, the FileOutputStream throws and the catch path runs.
        if (!parent.exists()) {
            parent.mkdir();
        }
        file = new File(parent, "pic_" + time + ".png");
        showMsg = file.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmap2Bytes(bitmap));
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e(e.getMessage());
            mView.hideLoading();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        mView.hideLoading();
        mView.showMsg(showMsg);
        //把文件插入到系统图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        // The scan broadcast asks the system to index the new file so that it shows up in the
        // gallery.
        mContext.sendBroadcast(intent);
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The whole image is held in memory
        // before it is written.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] devices) {
        // Updates apply only while getFragmentState() is true. Every array entry with the same
        // uuid replaces device, and the title shows the alias, or the uuid when the alias is
        // empty.
        if (mView.getFragmentState()) {
            for (JFGDevice device1 : devices) {
                if (device1.uuid.equals(device.uuid)) {
                    device = device1;
                    if (!device1.alias.equals("")) {
                        mView.setPlayUITitle(device1.alias);
                    } else {
                        mView.setPlayUITitle(device1.uuid);
                    }
                }
            }
        }
    }

    /**
     * 播放视频过程中视频陈掉线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoDisconnect(final JFGMsgVideoDisconn msgVideoDisconn) {
        // Only the disconnect code is passed to the view.
        mView.OnVideoDisconnect(msgVideoDisconn.code);
    }

    /**
     * 收到视频的宽高
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyResolution(JFGMsgVideoResolution msg) {
        //启动渲染
        mView.enableVideoview();
        // The first resolution notice starts rendering and resets the mic and voice indicators to
        // off. Only the false-flag setAudio call is made here.
        mView.setMic(false);
        mView.setVoice(false);
        JfgAppCmd.getInstance().setAudio(false, false, false);
    }

    /**
     * 设备的在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLineStatus(JfgEvent.OnLineState state) {
        if (!state.online) {
            mView.OnLineStatus();
        }
    }

    /**
     * 视频的帧率
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp msg) {
        // bitRate / 8 uses integer division, so a bit rate from 0 to 7 yields 0 and
        // changeToPlayingUI is not called. A bit rate of 8000 gives 1000 and passes if frameRate
        // is also above zero.
        if (msg.bitRate / 8 > 0 && msg.frameRate > 0) {
            mView.changeToPlayingUI(msg);
        }
        SLog.d("rtcp:bitRate: %s,fram: %d FPS,time: %d, %s", JfgUtils.size2String(msg.bitRate / 8), msg.frameRate, msg.timestamp, JfgUtils.size2String(msg.videoRecved));
    }


    /**
     * 设备信息
     *
     * @param rsp
     * @throws IOException
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // The response is ignored unless getActivityState() is true. Empty lists are skipped and
        // only the first message of a matching entry is unpacked. An unpack IOException propagates
        // out of this subscriber.
        if (mView.getActivityState()){
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                //get sdcard
                if (entry.getKey() == 204 && entry.getValue().size() > 0) {
                    byte[] dp = entry.getValue().get(0).packValue;
                    SdCardpoint status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
                    // The first argument is always true here, because reaching this branch means a
                    // 204 value came back.
                    mView.setSDState(true, status.sdcard_get, status.sdcard_error);
                    SLog.e("cid: " + rsp.identity + " , Status: " + status.storage_used);
                }

                //get timezone
                if (entry.getKey() == 214 && entry.getValue().size() > 0) {
                    byte[] dp = entry.getValue().get(0).packValue;
                    StringAndInt timezone = JfgMsgPackUtils.unpack(dp, StringAndInt.class);
                    SLog.e("设备的时区是：" + timezone.strValue + ";时间是:" + timezone.intValue);
                }
            }
        }
    }
}
