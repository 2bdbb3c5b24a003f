/*
 * Fetches a device's status and feeds it to the information view. start registers on the default
 * EventBus, shows the device name and a loading dialog, then sends one robotGetData request for a
 * batch of data-point ids. The reply arrives as a RobotoGetDataRsp on the main thread. It hides
 * the dialog and, if it is for this device, turns the first message of each recognised id into a
 * display string for the view. onDestroyView must be called to unregister from the bus.
 */
package com.solvitec.keyfreecam.freecam.play.allset.infomation;

import android.content.Context;
import android.text.TextUtils;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.InternetType;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.lordario.SLog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfomationPresenter implements InfomationContract.Presenter{
    private Context mContext;
    private InfomationContract.View mView;
    private JFGDevice device;

    /**
     * Injects itself into the view at once, so the view has a presenter before its initView calls
     * start.
     */
    public InfomationPresenter(Context context, JFGDevice dev,  InfomationContract.View view) {
        mContext = context;
        mView = view;
        device = dev;
        mView.setPresenter(this);
    }
    @Override
    public void start() {
        // Registration comes before the request is sent, so the reply cannot arrive before this
        // presenter is subscribed.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        mView.setDevName();
        mView.showLoading();
        sendCheckMsg();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    private void sendCheckMsg(){
        // Collects the ids to request in one batch; the reply handler looks up each of these ids
        // except 203 in the response map.
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        //获取外网类型
        dp.add(new JFGDPMsg(201, 0L));
        //获取mac
        dp.add(new JFGDPMsg(202, 0L));
        //获取储存卡状态
        dp.add(new JFGDPMsg(203, 0L));
        //获取sdcard状态（插入，卸载）
        dp.add(new JFGDPMsg(204, 0L));
        //获取电量
        dp.add(new JFGDPMsg(206, 0L));
        //获取软件版本
        dp.add(new JFGDPMsg(207, 0L));
        //获取系统版本
        dp.add(new JFGDPMsg(208, 0L));
        //获取开机时间
        dp.add(new JFGDPMsg(210, 0L));

        // Stays 0 if the call throws. The failure is logged and the loading dialog is hidden, since
        // no response will arrive.
        long seq = 0;
        try {
            // Sends the whole batch for this device's uuid in one call; the returned sequence
            // number is only logged, because replies are matched by identity, not by seq.
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.hideLoading();
        }
        SLog.i(device.uuid+" seq:"+seq);
    }

    @Override
    public JFGDevice getDevice() {
        return device;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException, ParseException {
        mView.hideLoading();
        if (TextUtils.equals(rsp.identity, device.uuid)){
            SLog.i(rsp.identity);
            // Only the first message in each id's list is read; ids not matched below are ignored.
            for(Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()){
                if(entry.getKey() == 201 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        InternetType netType = JfgMsgPackUtils.unpack(dp, InternetType.class);
                        mView.setWifiName(netType.ssid);
                    }
                }else if (entry.getKey() == 202 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        String mac = JfgMsgPackUtils.unpack(dp, String.class);
                        String msg ;
                        // An empty MAC string is replaced by the java_dif_re resource text.
                        if (mac.equals("")) {
                            msg = mContext.getResources().getString(R.string.java_dif_re);
                        }else {
                            msg = mac;
                        }
                        mView.setDevMac(msg);
                    }

                }else if (entry.getKey() == 204 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        SdCardpoint statu = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
                        boolean sdcard = statu.sdcard_get;
                        // Totals are divided by 1024*1024*1024 (1,073,741,824). Free space is
                        // total minus used and gets the java_dif_usable suffix only when a card is
                        // present.
                        double all = statu.storage/(1024*1024*1024);
                        double used = statu.storage_used/(1024*1024*1024);
                        double free = all - used;
                        String msg ;
                        if (sdcard) {
                            msg = free+mContext.getResources().getString(R.string.java_dif_usable);
                        } else {
                            msg = mContext.getResources().getString(R.string.java_dif_nocard);
                        }
                        mView.setDevSdcard(msg);
                    }
                }else if (entry.getKey() == 206 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        // The unpacked int goes to setDevPower, which adds the percent sign.
                        int power = JfgMsgPackUtils.unpack(dp,int.class);
                        mView.setDevPower(power);
                    }
                }else if (entry.getKey() == 207 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        String  soft= JfgMsgPackUtils.unpack(dp,String.class);
                        String msg ;
                        // An empty version string shows the read-error text instead; the system
                        // version below follows the same rule.
                        if (soft.equals("")) {
                            msg = mContext.getResources().getString(R.string.java_dif_read_error);
                        }else {
                            msg = soft;
                        }
                        mView.setDevSoft(msg);
                    }
                }else if (entry.getKey() == 208 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        String sys = JfgMsgPackUtils.unpack(dp, String.class);
                        String msg ;
                        if (sys.equals("")) {
                            msg = mContext.getResources().getString(R.string.java_dif_read_error);
                        }else {
                            msg = sys;
                        }
                        mView.setDevSysInfo(msg);
                    }
                }else if (entry.getKey() == 210 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        long bootTime = JfgMsgPackUtils.unpack(dp, long.class);
                        // Scaled by 1000 from seconds to milliseconds, which
                        // SimpleDateFormat.format takes as epoch milliseconds.
                        long bootMillis = bootTime*1000;
                        SLog.e("bootMillis = "+(bootMillis));
                        // Formatting both times and parsing them back cuts each to whole seconds
                        // before subtracting. If parsing fails, upTime stays 0 and every part
                        // shows 0.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String bootDate = sdf.format(bootMillis);
                        Date d = new Date();
                        String nowDate = sdf.format(d);
                        SLog.e("bootDate is : "+ bootDate +"; " + "nowDate is : " +nowDate +";");
                        Date d1,d2;
                        long upTime = 0;
                        try {
                            d1 = sdf.parse(bootDate);
                            d2 = sdf.parse(nowDate);
                            upTime = d2.getTime() - d1.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SLog.e("upTime is : "+ upTime +";");
                        // E.g. an upTime of 93,780,000 ms gives 1 day, 26 − 24 = 2 hours and 1563 −
                        // 1440 − 120 = 3 minutes. A boot time later than now gives negative parts.
                        long day = upTime/(24*60*60*1000)
                                ;//计算整数天数


                        long hour=upTime/(60*60*1000)-day*24;//计算整数小时数

                        // Minutes left after removing whole days and hours; leftover seconds are
                        // dropped.
                        long min=upTime/(60*1000)-day*24*60-hour*60;
//计算整数分钟数
                        mView.setDevRunTime(day+mContext.getResources().getString(R.string.java_dif_day)+hour+mContext.getResources().getString(R.string.java_dif_hour)+min+mContext.getResources().getString(R.string.java_dif_min));
                    }
                }
            }
        }
    }
}
