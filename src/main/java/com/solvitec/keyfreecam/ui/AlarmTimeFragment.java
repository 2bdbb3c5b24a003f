/*
 * Shows three alarm-schedule rows for one device and keeps them in step with the device's data
 * point 502. onStart reads the device from the arguments, registers with EventBus before asking
 * for the current 502 value, and then wires the row clicks. The reply later reaches
 * OnRobotGetDataRsp, which unpacks it and ticks the matching row through setAlarmUI. A row click
 * ticks its own image at once and writes 127, 0 or 124 to 502 through setALarmTime, and
 * OnRobotSetDataRsp counts the SetBack events that arrive.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentAlarmTimeBinding;
import com.solvitec.keyfreecam.datamodel.AlarmTimeInt;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmTimeFragment extends BaseFragment {

    /**
     * Read from the "device" argument in onStart. Its uuid addresses both the read and the write
     * and filters incoming replies.
     */
    JFGDevice device;
    FragmentAlarmTimeBinding binding;
    /**
     * Counts SetBack events. Values 0 and 1 only advance it, and at 2 each further event shows the
     * toast. It is never reset, so the count lasts for this fragment instance.
     */
    private int flag;

    public AlarmTimeFragment() {
    }

    /**
     * The bundle must hold a Serializable JFGDevice under "device". Without it, device is null and
     * check_alarm_time throws when it reads device.uuid.
     */
    public static AlarmTimeFragment getInstance(Bundle bundle) {
        AlarmTimeFragment fragment = new AlarmTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself. The
        // binding is kept for the click listeners and the reply handlers.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alarm_time, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Read again on each start, before check_alarm_time needs the uuid.
        device = (JFGDevice) getArguments().getSerializable("device");

        check_alarm_time();
        addListener();
    }

    /**
     * Each row sets its own image to bg_chosen and the other two to bg_chosen_not before it
     * writes. The UI therefore changes even when the write later fails, since setALarmTime only
     * logs exceptions.
     */
    private void addListener() {
        binding.rlEveryday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivEveryday.setImageResource(R.drawable.bg_chosen);
                binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
                binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
                setALarmTime(127);
            }
        });
        binding.rlNeverAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
                binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen);
                binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
                setALarmTime(0);
            }
        });

        binding.rlWorkday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
                binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
                binding.ivWorkday.setImageResource(R.drawable.bg_chosen);
                setALarmTime(124);
            }
        });
        // Back leaves the screen by popping the fragment back stack.
        binding.btnSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

    }


    /**
     * Builds a one-entry list with data point 502, packs the int through JfgMsgPackUtils and sends
     * it with robotSetData. The returned sequence number is only logged, and it stays 0 if the
     * call throws.
     */
    private void setALarmTime(int time) {
        ArrayList<JFGDPMsg> ls = new ArrayList<>();
        // The stamp is Unix time in seconds. For example, a click at 1,700,000,000,123 ms is
        // stamped 1,700,000,000.
        JFGDPMsg msg = new JFGDPMsg(502, System.currentTimeMillis() / 1000);
        try {
            msg.packValue = JfgMsgPackUtils.pack(time);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ls.add(msg);

        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotSetData(device.uuid, ls);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i("seq: " + seq);
    }

    /**
     * Requests only data point 502, and nothing is returned here. The value arrives later through
     * EventBus in OnRobotGetDataRsp, so the fragment must already be registered.
     */
    private void check_alarm_time() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(502, 0));
        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }

    /**
     * Runs on the main thread, so showToast can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack back) {
        SLog.e("");
        /***
         * 用标志位令第三次响应起才显示提示
         */
        if (flag == 0) {
            flag = 1;
        } else if (flag == 1) {
            flag = 2;

        } else if (flag == 2) {
            showToast(getResources().getString(R.string.java_sf_ss));
        }
    }


    /**
     * Replies for other devices are ignored. In a matching reply, only the first message of a
     * non-empty 502 list is used. A failure in unpack leaves this subscriber as an IOException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        if (TextUtils.equals(rsp.identity, device.uuid)) {
            SLog.i(rsp.identity);
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> map : rsp.map.entrySet()) {
                if (map.getKey() == 502 && !map.getValue().isEmpty()) {
                    JFGDPMsg jfgdpMsg = map.getValue().get(0);
                    AlarmTimeInt alarmTime = JfgMsgPackUtils.unpack(jfgdpMsg.packValue, AlarmTimeInt.class);
                    SLog.e("cid: " + rsp.identity + " , alarmTime: " + alarmTime.alarm_time);
                    setAlarmUI(alarmTime);
                }
            }
        }
    }

    /**
     * Only 127, 124 and 0 change the images. Any other value, for example 5, leaves the rows as
     * they were.
     */
    private void setAlarmUI(AlarmTimeInt alarmTime) {
        if (alarmTime.alarm_time == 127) {
            binding.ivEveryday.setImageResource(R.drawable.bg_chosen);
            binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
            binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
        } else if (alarmTime.alarm_time == 124) {
            binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
            binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
            binding.ivWorkday.setImageResource(R.drawable.bg_chosen);
        } else if (alarmTime.alarm_time == 0) {
            binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
            binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen);
            binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
        }

    }


    private void setManageImg() {
        binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
        binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
        binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
    }

    /**
     * Registers only when onPause has unregistered, so a resume straight after onStart does not
     * register a second time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering while paused means get and set replies that arrive during the pause are not
     * delivered here.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Uses the fragment's context, which exists only while the fragment is attached.
     */
    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
