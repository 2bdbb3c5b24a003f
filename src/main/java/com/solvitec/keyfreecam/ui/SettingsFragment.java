/*
 * Loads and edits one device's settings. onStart reads the JFGDevice, registers with EventBus,
 * shows a progress dialog and sends one get request for keys 501, 303 and 503, then a second one
 * for 203 and 204. OnRobotGetDataRsp handles replies for this device's uuid: 204 is decoded into
 * status, 503 picks a radio button by index and 501 sets the switch. The radio group and switch
 * listeners send set requests for 503 and 501 with the new value, and two counters show a toast
 * only after several set replies have arrived. A row opens AlarmTimeFragment over this one.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.JfgEvent;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentSettingsBinding;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment {

    JFGDevice device;
    FragmentSettingsBinding binding;
    /**
     * Last SdCardpoint decoded from key 204, read by setSDcardToText.
     */
    SdCardpoint status ;
    /**
     * Counts SetBack events: the first three move it from 0 to 3, and from the fourth on every
     * event shows the toast, since it stays at 3.
     */
    int flag = 0;
    /**
     * Counts RobotoSetDataRsp events; the check runs before the increment, so events one to three
     * see 0, 1 and 2 and stay silent, and the fourth and later show the toast.
     */
    int new_msg = 0;
    public static SettingsFragment getInstance(Bundle args) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_settings,container,false);
        return binding.getRoot();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The key here is "Device" with a capital D; the argument must be stored under exactly
        // that string.
        device = (JFGDevice) getArguments().getSerializable("Device");
        EventBus.getDefault().register(this);

        showProgressDialog("正在查询配置，请稍后",true);

        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        JFGDPMsg type = new JFGDPMsg(501,0);
        JFGDPMsg motion = new JFGDPMsg(303,0);
        JFGDPMsg sns = new JFGDPMsg(503,0);
        dp.add(type);
        dp.add(motion);
        dp.add(sns);

        try {
            // No seq is kept. On failure the dialog is dismissed, but check_sdcard_station still
            // runs below.
            JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }

        check_sdcard_station();
    }

    /**
     * Same keys as the storage screen's query, but a failure here leaves the progress dialog
     * alone.
     */
    private void check_sdcard_station() {
        ArrayList<JFGDPMsg> dps = new ArrayList<>();
        dps.add(new JFGDPMsg(203, 0));
        dps.add(new JFGDPMsg(204, 0));

        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid,dps,1,false,0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }


    @Override
    public void onResume() {
        super.onResume();
        addListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered after super.onStop, matching the register in onStart so replies stop once
        // the fragment stops.
        EventBus.getDefault().unregister(this);
    }

    private void addListener() {

        // Maps rb_2 to 1, rb_3 to 2 and any other id to 0. The reply handler selects by child
        // index instead, so the two agree only if the group's children come in that order.
        binding.rgSensType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int data;
                if (checkedId == R.id.rb_2) {
                    data = 1;
                }else if (checkedId == R.id.rb_3){
                    data = 2;
                }else {
                    data = 0;
                }

                SLog.w("checkedId:" + checkedId);

                ArrayList<JFGDPMsg> dps = new ArrayList<>();
                // Timestamp in seconds; the value sent is the int chosen above.
                JFGDPMsg msg = new JFGDPMsg(503, System.currentTimeMillis()/1000L);
                try {
                    msg.packValue = JfgMsgPackUtils.pack(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dps.add(msg);

                long seq = 0;
                try {
                    seq = JfgAppCmd.getInstance().robotSetData(device.uuid, dps);
                } catch (JfgException e) {
                    e.printStackTrace();
                }
                SLog.i("seq: " + seq);

            }
        });

        binding.swMotionDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                ArrayList<JFGDPMsg> dps = new ArrayList<>();
                // The switch state is packed as a boolean under key 501, the same type the reply
                // handler unpacks for that key.
                JFGDPMsg msg = new JFGDPMsg(501, System.currentTimeMillis()/1000L);
                try {
                    msg.packValue = JfgMsgPackUtils.pack(isChecked);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dps.add(msg);
                long seq = 0;
                try {
                    seq = JfgAppCmd.getInstance().robotSetData(device.uuid, dps);
                } catch (JfgException e) {
                    e.printStackTrace();
                }
                SLog.i("seq: " + seq);

            }
        });

        binding.rlToAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmTimeFragment fragment = AlarmTimeFragment.getInstance(getBundle(device));
                // add plus hide keeps this fragment and its views alive underneath; popping the
                // back stack entry "devs_list" shows it again.
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_container , fragment, fragment.getClass().getName())
                        .addToBackStack("devs_list")
                        .hide(SettingsFragment.this)
                        .commit();
            }
        });



        binding.btnSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

    }

    /**
     * Stores the device under lower-case "device", the key the opened fragment is given.
     */
    @NonNull
    private Bundle getBundle(JFGDevice d) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", d);
        return bundle;
    }

    @Subscribe
    public void onResult(JFGResult result) {
        if (result.event == 4 && result.code == 0) {}
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread.
     */
    @Subscribe
    public void onSetDataRsp(JfgEvent.RobotoSetDataRsp rsp){
        SLog.w("setData seq: " + rsp.seq);
        if (new_msg >= 3){
            showToast(getResources().getString(R.string.java_sf_ss));
        }
        new_msg ++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        dismissProgressDialog();
        // Only replies for this device's uuid are read, though the dialog above is closed by any
        // reply.
        if (TextUtils.equals(rsp.identity, device.uuid))
        {
            SLog.i(rsp.identity);
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {

                // 204 and 503 go through this if chain, and every entry then also reaches the
                // switch below, where 204, 303 and 203 fall to default and are logged as
                // unhandled.
                if(entry.getKey()==204 && !entry.getValue().isEmpty() ){
                    JFGDPMsg dp = entry.getValue().get(0);
                    status = JfgMsgPackUtils.unpack(dp.packValue, SdCardpoint.class);
                    SLog.e("cid: " + rsp.identity + " , Status: " + status.storage_used);
                    setSDcardToText();

                }else if (entry.getKey() == 503){
                    SLog.i("");

                    if (entry.getValue().size()>0) {
                        byte[] data = entry.getValue().get(0).packValue;
                        // The decoded value is used as a child index: 0, 1 and 2 select the first,
                        // second and third child. When that differs from the current selection,
                        // checking it fires the listener from addListener, which sends the value
                        // back as a set request.
                        int state = JfgMsgPackUtils.unpack(data, Integer.class);
                        binding.rgSensType.check(binding.rgSensType.getChildAt(state).getId());
                        SLog.e("key:" + String.valueOf(entry.getKey()) + " ,value: " + state);
                        RadioButton rbn = (RadioButton) binding.rgSensType.getChildAt(state);
                        rbn.setChecked(true);
                    }

                }

                switch (entry.getKey()){
                            case 501:
                                if (entry.getValue().size()>0) {

                                    byte[] data = entry.getValue().get(0).packValue;
                                    // Unboxed to boolean. setChecked fires the switch listener
                                    // only when the state actually changes, and that listener then
                                    // sends a 501 set request.
                                    boolean state = JfgMsgPackUtils.unpack(data, Boolean.class);
                                    SLog.e("key:" + String.valueOf(entry.getKey()) + " ,value: " + state);
                                    binding.swMotionDetection.setChecked(state);
                                }
                                break;
                    case 503:
                        // already handled above
                        break;
                            default:
                                SLog.i("unhandle key " + entry.getKey());
                        }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack setback){
        SLog.e("");
        if (flag == 0){
            flag = 1;
        }else if(flag == 1){
            flag = 2;
        }else if(flag == 2){
            flag = 3;
        }else if(flag == 3){
            showToast(getResources().getString(R.string.java_sf_ss));
        }
    }

    private void setSDcardToText() {
        int sdcard_error = status.sdcard_error;
        if (sdcard_error == 0) {
            long total = status.storage;
            long used = status.storage_used;
            // The long division truncates: 1610612736 bytes gives 1, not 1.5. The int product
            // 1024*1024*1024 is 1073741824, which still fits in an int.
            int total_GB = (int) (total/(1024*1024*1024));
            int used_GB = (int) (used/(1024*1024*1024));
        }

    }


    private void showToast(String str){
        Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
