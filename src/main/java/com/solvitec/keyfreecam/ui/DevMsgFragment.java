/*
 * Settings page for one device, passed in the arguments under "devset". On start it shows the
 * device name, opens a progress dialog and asks the device for several data points in one
 * robotGetData call. The answers arrive as RobotoGetDataRsp events and fill in the Wi-Fi, SD card,
 * firmware and recording-mode rows. Rows open child fragments for renaming, SD card details and
 * device info, stacked over this one, and dialogs handle SD card formatting and unbinding. The SD
 * card state cached by setSDcardToText decides what the SD row does, and the is_clear_sdcard flag
 * switches the response handler into format follow-up mode.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentDevMessageBinding;
import com.solvitec.keyfreecam.datamodel.InternetType;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevMsgFragment extends BaseFragment{


    FragmentDevMessageBinding binding;
    /**
     * Replaced by onUpdateDevs when a new device list holds the same uuid, so later requests and
     * child bundles use the newest copy.
     */
    JFGDevice device;
    /**
     * Counts SetBack events: the first two only advance it, and every later one shows a toast.
     * Example: three set answers in a row give a toast only for the third.
     */
    int flag = 0;
    /**
     * Filled only by setSDcardToText. Until the first SD card answer arrives, sdcard stays false
     * and tapping the SD row shows the no-card toast.
     */
    private int sdcard_error;
    boolean sdcard;
    /**
     * True from the format confirmation until the next SD card answer is handled. While it is set,
     * the progress dialog is kept open and that answer is read as the format result.
     */
    private boolean is_clear_sdcard = false;
    /**
     * The last unpacked SD card answer, read by setSDcardToText.
     */
    SdCardpoint status;

    public static DevMsgFragment getInstance(Bundle bundle) {
        DevMsgFragment fragment = new DevMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dev_message, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop. The device, the query and the listeners are also set
        // up again on every start, so the data is refreshed whenever the page comes back.
        EventBus.getDefault().register(this);
        device = (JFGDevice) getArguments().getSerializable("devset");//取出设备
        // An empty alias falls back to the uuid as the displayed name.
        if (device.alias.equals("")) {
            binding.tvDeviceName.setText(device.uuid);
        }else {
            binding.tvDeviceName.setText(device.alias);
        }
        // Closed by the first matching data answer, or at once if the request throws.
        showProgressDialog("正在查询，请稍后",true);
        check_dev_msg();//发送查询信息

        //添加控件点击事件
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


    private void addListener() {
        binding.rlToDevname.setOnClickListener(new View.OnClickListener() {//修改设备的名称
            @Override
            public void onClick(View view) {
                ChangeDevAliasFragment fragment  = ChangeDevAliasFragment.getInstance(getBundle(device));
                // add plus hide keeps this fragment alive under the child, and the back stack
                // entry lets popBackStack bring it back.
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName()).addToBackStack("devs_alias")
                        .hide(DevMsgFragment.this).commit();
            }
        });
        binding.rlSdcardMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card with a nonzero error code offers formatting instead of opening the SD
                // card page.
                if (sdcard) {
                    if (sdcard_error != 0) {
                        //显示要格式化sdcard的Dialog
                        showClearSdcardDialog();
                    }else {
                        SDCardFragment fragment = SDCardFragment.getInstance(getBundle(device));
                        getFragmentManager().beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName())
                                .addToBackStack("devs_list").hide(DevMsgFragment.this).commit();
                    }
                }else {
                    showToast(getResources().getString(R.string.java_pf_dnimc));
                }
            }
        });
        binding.rlToDevmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInformationFragment fragment = DeviceInformationFragment.getInstance(getBundle(device));
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName()).addToBackStack("devs_info")
                        .hide(DevMsgFragment.this).commit();
            }
        });
        binding.btnMsgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();//返回
            }
        });
        binding.btnUnbindDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (device != null) {
                    showAndListenerUnbindDialog();
                }
            }
        });
        // Also runs when OnRobotGetDataRsp changes the selection with check, so showing the
        // device's current mode can send that mode back as a set request.
        binding.rgRecordChose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int type ;
                // Only rb_03 maps to value 2; every other button sends 0.
                if(checkedId == R.id.rb_03)
                    type = 2;
                else {
                    type = 0;
                }
                SLog.w("checkedId:"+checkedId);

                ArrayList<JFGDPMsg> list = new ArrayList<>();//JFGDPMsg类实例数组
                // The timestamp is in whole seconds. If packing throws, the message is still added
                // without a packed value.
                JFGDPMsg msg = new JFGDPMsg(303, System.currentTimeMillis()/1000);
                try {
                    msg.packValue = JfgMsgPackUtils.pack(type);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                list.add(msg);
                long seq = 0;
                try {
                    // seq stays 0 when the call throws, and it is used only for the log line.
                    seq = JfgAppCmd.getInstance().robotSetData(device.uuid,list);//设置录像模式
                } catch (JfgException e) {
                    e.printStackTrace();
                }
                SLog.i("seq: " + seq);
            }
        });

    }



    private void showClearSdcardDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_clear_sdcard, null);
        dialogBuilder.setView(dialogView);

        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_sure);
        Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_cancel);

        AlertDialog dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();


        // Sends the format request, sets is_clear_sdcard and queries the card again at once.
        // OnRobotGetDataRsp then uses that answer to decide whether formatting has finished.
        btnDialogSure.setOnClickListener(new View.OnClickListener() {//执行格式化SD卡
            @Override
            public void onClick(View view) {

                ArrayList<JFGDPMsg> list = new ArrayList<>();//JFGDPMsg类实例数组
                JFGDPMsg msg = new JFGDPMsg(218, System.currentTimeMillis()/1000);
                try {
                    msg.packValue = JfgMsgPackUtils.pack(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                list.add(msg);
                long seq = 0;
                try {
                    seq = JfgAppCmd.getInstance().robotSetData(device.uuid,list);//Robot设备删除SD卡数据
                } catch (JfgException e) {
                    e.printStackTrace();
                }
                SLog.i("seq: " + seq);//获取序号


                dialog_new.cancel();
                is_clear_sdcard = true;
                showProgressDialog(true);

                sendSdcardcheck();
            }
        });
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_new.cancel();
            }
        });
    }


    //使用信息dialog，提供警告信息
    private void showAndListenerUnbindDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_unbind_dev, null);
        dialogBuilder.setView(dialogView);

        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_unbind_sure);
        Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_unbind_cancel);
        TextView tvUnbindContent = (TextView) dialogView.findViewById(R.id.tv_unbind_content);
        tvUnbindContent.setText("确定删除“" + device.uuid + "”及相关数据吗？");

        AlertDialog dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();

        // On failure the dialog stays open with an error toast. On success only the dialog closes,
        // and this page stays shown.
        btnDialogSure.setOnClickListener(new View.OnClickListener() {//执行解除关联，删除
            @Override
            public void onClick(View view) {
                try {
                    JfgAppCmd.getInstance().unBindDevice(device.uuid);
                } catch (JfgException e) {
                    e.printStackTrace();
                    showToast("解除关联失败");
                    return;
                }
                dialog_new.cancel();
            }
        });
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_new.cancel();
            }
        });
    }

    /**
     * Asks only for the SD card data point; its answer goes through OnRobotGetDataRsp in the same
     * way as the full query.
     */
    private void sendSdcardcheck() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(204, 0));
        try {
             JfgAppCmd.getInstance().robotGetData(device.uuid, dp , 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    private void check_dev_msg() {
        // All five data points go in one request, and a single RobotoGetDataRsp map carries their
        // answers, keyed by data point id.
        ArrayList<JFGDPMsg> dp = new ArrayList<>();

        //查询网络、存储、SD卡、固件版本和录像模式

            dp.add(new JFGDPMsg(201, 0));
            dp.add(new JFGDPMsg(203, 0));
            dp.add(new JFGDPMsg(204, 0));
            dp.add(new JFGDPMsg(208, 0));
            dp.add(new JFGDPMsg(303, 0));


        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid,dp,1,false,0);
        } catch (JfgException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack setback) {
        SLog.e("");
        // When flag is 0 or 1, a SetBack is only counted; from the third one on, each shows the
        // java_sf_ss toast.
        if (flag == 0) {
            flag = 1;
        }else if (flag == 1) {
            flag = 2;
        }else if (flag == 2) {
            showToast(getResources().getString(R.string.java_sf_ss));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException{
        // Any registered subscriber receives each RobotoGetDataRsp, so answers for other devices
        // are skipped by comparing identity with the uuid.
        if (TextUtils.equals(rsp.identity, device.uuid)) {
            // While a format is pending, the progress dialog stays up until the SD card branch
            // closes it or the follow-up query's answer arrives.
            if (!is_clear_sdcard) {
                dismissProgressDialog();
            }
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if (entry.getKey() == 201 && !entry.getValue().isEmpty()) {//WIFI名称
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        InternetType netType = JfgMsgPackUtils.unpack( dp , InternetType.class);
                        // net values -1, 0 and 1 each set a text; any other value leaves the
                        // previous text in place.
                        if (netType.net == -1) {
                            binding.tvWifiName.setText(getResources().getString(R.string.java_dmf_connect));
                        }else if (netType.net == 0) {
                            binding.tvWifiName.setText(getResources().getString(R.string.java_dmf_offline));
                        }else if (netType.net == 1) {
                            binding.tvWifiName.setText(netType.ssid);
                        }
                    }
                }else if (entry.getKey() == 203 && !entry.getValue().isEmpty()) {

                    if (entry.getValue().size() > 0) {
                        byte[] packValue = entry.getValue().get(0).packValue;
                    }
                }else if (entry.getKey() == 204 && !entry.getValue().isEmpty()) {//SD卡信息

                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
                        SLog.e("是否有卡："+status.sdcard_get + "；卡的错误号：" + status.sdcard_error + "；" );

                        // In format mode, a present card with zero bytes used counts as formatted;
                        // otherwise the user is told to check back later. Both paths clear the
                        // flag and query again, so the next answer goes through setSDcardToText
                        // and closes the progress dialog.
                        if (is_clear_sdcard) {
                            if (status.storage_used == 0 && status.sdcard_get) {
                                dismissProgressDialog();
                                is_clear_sdcard = false;
                                showToast("格式化成功");
                                sendSdcardcheck();
                            }else {
                                is_clear_sdcard = false;
                                showToast("正在格式化，请稍后返回查询！");
                                sendSdcardcheck();
                            }
                        }else {
                            setSDcardToText();
                        }
                    }


                }else if (entry.getKey() == 208 && !entry.getValue().isEmpty()) {//设备固件版本

                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        String system = JfgMsgPackUtils.unpack(dp, String.class);
                        // An empty version string is shown as a read error.
                        if (system.equals("")) {
                            binding.tvDevCode.setText(getResources().getString(R.string.java_dif_read_error));
                        }else {
                            binding.tvDevCode.setText(system);
                        }
                    }


                }else if (entry.getKey() == 303 && !entry.getValue().isEmpty()) {//录像模式

                    if (entry.getValue().size() > 0) {
                        byte[] data = entry.getValue().get(0).packValue;
                        // state is used as a child index of the radio group, so it must be within
                        // the group's child count.
                        int state = JfgMsgPackUtils.unpack(data, Integer.class);
                        binding.rgRecordChose.check(binding.rgRecordChose.getChildAt(state).getId());
                        SLog.e("key:" + entry.getKey() + " ,value: " + state);
                        ((RadioButton) (binding.rgRecordChose.getChildAt(state))).setChecked(true);
                    }
                }
            }
        }
    }

    //生成传递设备的Bundle
    @NonNull
    private Bundle getBundle(JFGDevice device) {
        // Child fragments receive the device under the key "device", not the "devset" key this
        // fragment reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        return bundle;
    }


    /**
     * 根据缓存设置SD卡容量
     */
    private void setSDcardToText() {
        // Sizes are turned into whole gibibytes by integer division, which rounds down. Example:
        // storage 32,000,000,000 and storage_used 1,500,000,000 give 29 and 1, shown as "1G/29G".
        long storage = status.storage;//sd卡总容量
        long storage_used = status.storage_used;//已用容量
        // These cached values are what the SD row's click handler reads.
        sdcard_error = status.sdcard_error;
        sdcard = status.sdcard_get;
        if (sdcard_error == 0) {
            int sd_storage = (int) (storage / (1024*1024*1024));
            int sd_storage_used = (int) (storage_used / (1024*1024*1024));
            binding.tvSdcardStorage.setText(sd_storage_used + "G/" + sd_storage + "G");//设置值
        }else {
            // A nonzero error shows the error label followed by the raw code instead of sizes.
            binding.tvSdcardStorage.setText(getResources().getString(R.string.java_dmf_error) + sdcard_error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] devs) {
        // Device lists that arrive while the fragment is not resumed are dropped, not applied
        // later.
        if (!isResumed()) return;
        for(JFGDevice dev: devs){
            if(dev.uuid.equals(device.uuid)){
                this.device = dev;
                // An empty alias in the update leaves the current name text unchanged.
                if (!dev.alias.equals("")) {
                    binding.tvDeviceName.setText(dev.alias);
                }
            }
        }
    }


    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
