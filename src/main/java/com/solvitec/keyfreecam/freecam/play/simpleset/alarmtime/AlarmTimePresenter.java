/*
 * Reads and writes a device's alarm period as one packed data point that holds a week value and
 * begin and end times. start registers for EventBus events and sends a read request. The reply
 * arrives later in OnRobotGetDataRsp, which updates the view and stores the values in static
 * fields. setAlarmWeek sends a week together with those stored times, and onStart sends them again
 * after a time row was used. onDestroyView must follow start to undo the registration.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime;

import android.content.Context;
import android.text.TextUtils;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.AlarmTimeData;
import com.solvitec.keyfreecam.datamodel.AlarmTimeInt;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报警时间段Presenter
 */

public class AlarmTimePresenter implements AlarmTimeContract.Presenter {

    private AlarmTimeContract.View mView;
    private Context mContext;
    private JFGDevice device;
    /**
     * Public and static, so these values are shared by every presenter instance and outlive this
     * screen; they stay 0 until a read reply or other code sets them.
     */
    public static int start_time;
    public static int end_time;
    public static int start_hour;
    public static int start_minute;
    public static int end_hour;
    public static int end_minute;
    /**
     * This holds the last week value read from the device or chosen; it stays 0 until then.
     */
    private static int setWeek;

    /**
     * Counts set acknowledgements: the first two only advance it, and from the third on each one
     * shows a toast.
     */
    private int flag;

    public AlarmTimePresenter(Context context, JFGDevice dev, AlarmTimeContract.View view) {
        mContext = context;
        mView = view;
        device = dev;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // Registers before checkAlarmTime sends its request, so this object is already subscribed
        // when the reply event is posted.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        checkAlarmTime();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setAlarmWeek(int week) {

        ArrayList<JFGDPMsg> list = new ArrayList<>();
        AlarmTimeInt setTime = new AlarmTimeInt();
        // Only the week comes from the caller; begin and end times are the static values, so
        // choosing a week before any reply arrives sends 0 for both.
        setTime.week = week;
        setWeek = week;
        setTime.begin_time = start_time;
        setTime.end_time = end_time;

        // 502: 报警时间段数据点
        JFGDPMsg msg = new JFGDPMsg(502, System.currentTimeMillis() / 1000);
        try {
            msg.packValue = JfgMsgPackUtils.pack(setTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(msg);
        long seq = 0;
        try {
            // If the call throws, seq stays 0, a toast reports the failure and 0 is logged.
            seq = JfgAppCmd.getInstance().robotSetData(device.uuid, list);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg("设置失败");
        }
        SLog.i("seq: " + seq);
    }

    private void checkAlarmTime() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(502, 0));
        long seq = 0;
        try {
            // The call only returns a sequence number, and the values arrive later through
            // OnRobotGetDataRsp; a JfgException is only logged, so no row is then marked.
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }


    /**
     * Any value other than ALL_DAY, WORK_DAY or NEVER leaves every choice as it was.
     */
    private void setAlarmUI(int alarmTime) {
        if (alarmTime == AlarmTimeData.ALL_DAY) {
            mView.showAlarmAllDay();
        } else if (alarmTime == AlarmTimeData.WORK_DAY) {
            mView.showAlarmWorkDay();
        } else if (alarmTime == AlarmTimeData.NEVER) {
            mView.showAlarmNever();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack back) {
        SLog.e("");

        if (flag == 0) {
            flag = 1;
        } else if (flag == 1) {
            flag = 2;
        } else if (flag == 2) {
            mView.showMsg(mContext.getResources().getString(R.string.java_sf_ss));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Replies for other devices are ignored; only the first message under 502 is decoded, and
        // an empty list leaves the view unchanged.
        if (TextUtils.equals(rsp.identity, device.uuid)) {
            SLog.i(rsp.identity);
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if (entry.getKey() == 502) {
                    if (!entry.getValue().isEmpty()) {
                        byte[] data = entry.getValue().get(0).packValue;

                        AlarmTimeInt alarmTime = JfgMsgPackUtils.unpack(data, AlarmTimeInt.class);
                        SLog.e("cid: " + rsp.identity + " , alarm start Time: " + alarmTime.begin_time +
                                ", alarm end time:" + alarmTime.end_time);

                        setAlarmUI(alarmTime.week);
                        setAlarmTime(alarmTime);
                    }
                }
            }
        }
    }

    private void setAlarmTime(AlarmTimeInt alarmTime) {

        setWeek = alarmTime.week;
        start_time = alarmTime.begin_time;
        end_time = alarmTime.end_time;

        // 时间编码: 高位为小时, 低8位为分钟
        start_hour = alarmTime.begin_time >> 8;
        // Subtracting hour << 8 keeps the low 8 bits: begin_time 2078 gives hour 2078 >> 8 = 8 and
        // minute 2078 - 2048 = 30, shown as 8时30分.
        start_minute = alarmTime.begin_time - (start_hour << 8);

        end_hour = alarmTime.end_time >> 8;
        end_minute = alarmTime.end_time - (end_hour << 8);
        mView.showStartTime(start_hour + "时" + start_minute + "分");
        mView.showEndTime(end_hour + "时" + end_minute + "分");
    }

    @Override
    public void onStart(int is_set) {
        // Resubmits the last week value read from the device or chosen, together with the static times.
        if (is_set != 0) {
            setAlarmWeek(setWeek);
            // The times shown come from the static fields, so any value written to them while
            // TimeActivity was open appears here.
            mView.showStartTime(start_hour + "时" + start_minute + "分");
            mView.showEndTime(end_hour + "时" + end_minute + "分");
        }
    }

}
