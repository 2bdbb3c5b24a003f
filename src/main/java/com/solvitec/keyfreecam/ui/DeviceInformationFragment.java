/*
 * Shows a camera's identity and status details. onStart reads the device from the arguments, fills
 * in its id and name, shows a progress dialog and sends one data request for eight status keys.
 * The reply comes back through EventBus to OnRobotGetDataRsp on the main thread, which closes the
 * dialog and fills one text view for each key it finds. The subscription lasts only from onStart
 * to onStop, so a reply delivered while the fragment is stopped is not handled here. The back
 * button pops the fragment back stack.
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
import com.solvitec.keyfreecam.databinding.FragmentDevInfomationBinding;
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

public class DeviceInformationFragment extends BaseFragment {

    FragmentDevInfomationBinding binding;

    /**
     * Set from the arguments in each onStart; the response handler compares its uuid with the
     * sender of each reply.
     */
    private JFGDevice device;

    /**
     * Callers must put a serializable JFGDevice under the key "device", since onStart reads it
     * back and uses it without a null check.
     */
    public static DeviceInformationFragment getInstance(Bundle bundle){
        DeviceInformationFragment fragment = new DeviceInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_dev_infomation,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before sendCheckMsg runs, so the reply to the request sent below finds a
        // subscriber.
        EventBus.getDefault().register(this);
        device = (JFGDevice) getArguments().getSerializable("device");
        binding.tvInfoUuid.setText(device.uuid);
        // alias must be non-null here. An empty alias falls back to the uuid, so alias "" with
        // uuid "abc" shows "abc" in both fields.
        if(device.alias.equals("")){
            binding.tvInfoName.setText(device.uuid);
        }else {
            binding.tvInfoName.setText(device.alias);
        }
        // The dialog stays up until OnRobotGetDataRsp runs or the request throws in sendCheckMsg.
        showProgressDialog("正在查询，请稍后",true);
        sendCheckMsg();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void addListener(){
        binding.btnInfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty back stack the call does nothing.
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Builds one request listing every key to read, each paired with 0, and sends it in a single
     * call. The values are not returned here; they are applied when the response event reaches
     * OnRobotGetDataRsp.
     */
    private void sendCheckMsg(){
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
//       网络类型 201
            dp.add(new JFGDPMsg(201,0));
//       Macaddr  202
            dp.add(new JFGDPMsg(202,0));
//      sdcard 203
            dp.add(new JFGDPMsg(203,0));
//      sdcardpoing 204
            dp.add(new JFGDPMsg(204,0));
//       电池 206
            dp.add(new JFGDPMsg(206,0));
//      当前版本号 207
            dp.add(new JFGDPMsg(207,0));
//       系统版本号 208
            dp.add(new JFGDPMsg(208,0));
//       开机时间  210
            dp.add(new JFGDPMsg(210, 0));
        // Stays 0 when robotGetData throws, so the log line below then shows seq:0 after the error
        // toast.
        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp,1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast(getResources().getString(R.string.java_dif_read_error));
        }
        SLog.i(device.uuid + " seq:" + seq);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException, ParseException {
        // Closed before the identity check, so a reply for any device ends the wait, while only a
        // matching uuid updates the views.
        dismissProgressDialog();
        if (TextUtils.equals(rsp.identity, device.uuid)){
            SLog.i(rsp.identity);
            // Keys are matched one by one. A key outside the requested set falls through every
            // branch untouched, and for each key only the first message in its list is decoded.
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()){
                if (entry.getKey() == 201 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    InternetType netType = JfgMsgPackUtils.unpack(dp, InternetType.class);
                        binding.tvInfoWifi.setText(netType.ssid);
                    }
                }else if (entry.getKey() == 202 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    String mac;
                    mac = JfgMsgPackUtils.unpack(dp, String.class);
                        if (mac.equals("")){
                            binding.tvInfoMac.setText(getResources().getString(R.string.java_dif_re));
                        }else {
                            binding.tvInfoMac.setText(mac);
                        }
                    }

                }else if (entry.getKey() == 203 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                        byte[] dp = entry.getValue().get(0).packValue;
                        boolean sdcard= JfgMsgPackUtils.unpack(dp,boolean.class);
                        SLog.e("SDcard is : " + sdcard);
                        // A true value leaves the text unchanged, so the card text comes only from
                        // key 204 when that key is present.
                        if (!sdcard){
                            binding.tvInfoSdcard.setText(getResources().getString(R.string.java_dif_nocard));
                        }
                    }

                }else if (entry.getKey() == 204 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                        SdCardpoint status= JfgMsgPackUtils.unpack(dp,SdCardpoint.class);
                        // whole gigabytes, truncated before conversion
                        double all = status.storage/1024/1024/1024;
                        double used = status.storage_used/1024/1024/1024;
                        // all and used are doubles, so with all 30 and used 10 the text becomes
                        // "20.0" followed by the usable label.
                        double use = all - used;
                    binding.tvInfoSdcard.setText(use + getResources().getString(R.string.java_dif_usable));
                    SLog.e("存储卡错误号：" + status.sdcard_error + "；存储卡容量：" + all + "G；");

                    }
                }else if (entry.getKey() == 206 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    int power= JfgMsgPackUtils.unpack(dp,int.class);
                        binding.tvInfoBattery.setText(power + "%");
                    }

                }else if (entry.getKey() == 207 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    String soft;
                    soft = JfgMsgPackUtils.unpack(dp,String.class);
                        if (soft.equals("")){
                            binding.tvInfoSoft.setText(getResources().getString(R.string.java_dif_read_error));
                        }else {
                            binding.tvInfoSoft.setText(soft);
                        }
                    }
                    }else if (entry.getKey() == 208 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size()>0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    String system;
                    system = JfgMsgPackUtils.unpack(dp,String.class);
                        if (system.equals("")){
                            binding.tvInfoSys.setText(getResources().getString(R.string.java_dif_read_error));
                        }else {
                            binding.tvInfoSys.setText(system);
                        }

                    }
                    }else if (entry.getKey() == 210 && !entry.getValue().isEmpty()){
                    if (entry.getValue().size() > 0){
                    byte[] dp = entry.getValue().get(0).packValue;
                    long bootTime;
                    bootTime = JfgMsgPackUtils.unpack(dp,long.class);
                        // The device value is treated as seconds since the epoch and scaled to
                        // milliseconds for formatting.
                        long bootMillis = bootTime*1000;
                    SLog.e("sec = " + bootMillis);
                    // Both timestamps go through the same pattern and are parsed back in the
                    // default time zone, so the difference is in whole seconds. For example, boot
                    // at 10:00:00.000 and now at 10:05:30.900 give 330000 ms.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String data1 = sdf.format(bootMillis);
                    Date date = new Date();
                    SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String data2 = simp.format(date);
                    SLog.e("data1 is : " + data1 + "; data2 is : " + data2 + ";");
                    // Left at 0 if either parse fails, which then shows as 0 days, 0 hours and 0
                    // minutes.
                    long runMillis = 0;
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date d1 = sd.parse(data1);
                        Date d2 = sd.parse(data2);
                        runMillis = d2.getTime() - d1.getTime();
                        SLog.e("d2.getTime : " + d2.getTime() + "; d1.getTime is : " + d1.getTime() + ";");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SLog.e("charge is : " + runMillis + ";");
                    // Each unit subtracts the larger units already counted, and leftover seconds
                    // are dropped. For example, 90061000 ms gives 1 day, 25 − 24 = 1 hour and 1501
                    // − 1440 − 60 = 1 minute.
                    long days = runMillis / (1000 * 60 * 60 * 24);
                    long hours = (runMillis / (1000 * 60 * 60)) - (days * 24);
                    long min = ((runMillis / (60 * 1000)) - (days * 24 * 60) - (hours * 60));
                        binding.tvInfoRuntime.setText(days + getResources().getString(R.string.java_dif_day) +
                                                    hours + getResources().getString(R.string.java_dif_hour) +
                                                    min + getResources().getString(R.string.java_dif_min));

                    }
                }
            }
        }

    }

    private void showToast(String str){
        Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
