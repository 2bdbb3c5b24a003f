/*
 * Shows one device's storage state and lets the user clear the card. onStart reads the JFGDevice,
 * shows a progress dialog, asks for keys 203 and 204 through checkSdCard, then registers with
 * EventBus; onStop unregisters. Replies reach OnRobotGetDataRsp on the main thread, which closes
 * the dialog and, only while the fragment is resumed, decodes 203 into SDcard_boolean and 204 into
 * status, which setSdCardUI turns into gigabyte labels and a bar. The clear button sends a set
 * request for key 218, and a reply holding 218 shows a toast and calls checkSdCard again so the
 * figures refresh.
 */
package com.solvitec.keyfreecam.ui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.solvitec.keyfreecam.databinding.FragmentSdcardMessageBinding;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDCardFragment extends BaseFragment {

    ArrayList<JFGDPMsg> dp ;
    /**
     * Last SdCardpoint decoded from key 204; it is null until the first such reply, and
     * setSdCardUI is only called right after it is assigned.
     */
    SdCardpoint status ;
    /**
     * Decoded key 203 value; it is only logged.
     */
    boolean SDcard_boolean;
    FragmentSdcardMessageBinding binding;
    /**
     * Set in each onStart; its uuid addresses every get and set request made here.
     */
    private JFGDevice device;

    /**
     * onStart casts the Serializable stored under "device" to JFGDevice and reads its uuid, so
     * args must carry one under that exact key.
     */
    public static SDCardFragment getInstance(Bundle args) {

        SDCardFragment fragment = new SDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here (last argument false) because the fragment manager
        // attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_sdcard_message,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, so a restarted fragment always queries the device it was created
        // for.
        device = (JFGDevice) getArguments().getSerializable("device");
        dp = new ArrayList<>();
        // Asks for keys 203 and 204. The progress dialog shown first is closed by the first reply
        // that reaches OnRobotGetDataRsp, or at once if the request throws.
        showProgressDialog("正在查询，请稍后",true);
        checkSdCard();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setOnClickListener keeps one listener per view, so repeated calls
        // replace the listeners rather than add more.
        addListener();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop matches the register in onStart, so no reply is
        // handled while the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void addListener() {

        binding.btnSdcardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.btnClearSdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation step; the negative button passes a null listener, so it only closes
                // the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setMessage(getResources().getString(R.string.java_sdcf_fsdc))
                        .setNegativeButton(getResources().getString(R.string.java_dl_no), null)
                        .setPositiveButton(getResources().getString(R.string.java_dl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request formatting of the SD card
                                ArrayList<JFGDPMsg> dps = new ArrayList<>();
                                // The second argument is the current time in seconds, the
                                // millisecond clock divided by 1000.
                                JFGDPMsg msg = new JFGDPMsg(218, System.currentTimeMillis()/1000L);
                                try {
                                    msg.packValue = JfgMsgPackUtils.pack(0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                dps.add(msg);

                                // Stays 0 when robotSetData throws, so a logged "seq: 0" marks a
                                // request that was never sent.
                                long seq = 0;
                                try {
                                    // The outcome arrives later as an event; OnRobotGetDataRsp
                                    // treats a map entry under key 218 as the result.
                                    seq = JfgAppCmd.getInstance().robotSetData(device.uuid, dps);
                                } catch (JfgException e) {
                                    e.printStackTrace();
                                    showToast("格式化失败");
                                }
                                SLog.i("seq: " + seq);
                            }
                        })
                        .create()
                        .show();

            }
        });

    }


    /**
     * Both keys go in one request. If it throws, the dialog is dismissed here, since no reply will
     * come to close it.
     */
    private void checkSdCard() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(203, 0));
        dp.add(new JFGDPMsg(204, 0));

        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid,dp,1,false,0);
        } catch (JfgException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }

    /**
     * MAIN thread mode lets this touch views directly. The dialog is dismissed for any reply,
     * before the resumed check, and only the first message of each non-empty key list is decoded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        dismissProgressDialog();
        if (this.isResumed()) {
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if (entry.getKey() == 203 && entry.getValue().size() > 0) {
                    byte[] dp = entry.getValue().get(0).packValue;
                    SDcard_boolean = JfgMsgPackUtils.unpack(dp,boolean.class);
                    SLog.e("cid: " + rsp.identity + " , SDcard: " + SDcard_boolean);
                }

                if (entry.getKey() == 204 && entry.getValue().size() > 0) {
                    byte[] dp = entry.getValue().get(0).packValue;
                    status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
                    SLog.e("cid: " + rsp.identity + " , Status: " + status.storage_used);
                    // The UI is redrawn only from key 204; key 203 changes no view.
                    setSdCardUI();
                }

                if (entry.getKey() == 218 && entry.getValue().size() > 0) {
                    showToast(getResources().getString(R.string.java_sdcf_cs));
                    byte[] dp = entry.getValue().get(0).packValue;
                    int rsp_format = JfgMsgPackUtils.unpack(dp,int.class);
                    SLog.i("格式化回调结果为：" + rsp_format);
                    // Queries 203 and 204 again so the bar shows the new usage; no progress dialog
                    // is shown for this second query.
                    checkSdCard();
                }
            }

        }
    }

    private void setSdCardUI() {
        // 1073741824 is 1024^3. The division is done in float, so both values keep fractional
        // gigabytes, e.g. 5368709120 bytes gives 5.0.
        float SD_used = status.storage_used/1073741824f;
        float SD_storage = status.storage/1073741824f;
        // A zero total gives 0 instead of a NaN from 0/0. Example: storage 8589934592 and used
        // 2147483648 give 8.0 and 2.0, so Percentage is 0.25 and the bar animates to 25.
        float Percentage = SD_storage > 0 ? SD_used/SD_storage : 0;

        // The float is appended with its default string form, so labels read like "2.0GB" or carry
        // several decimals.
        binding.tvUsedSdcard.setText(SD_used+"GB");
        binding.tvStorageSdcard.setText(SD_storage+"GB");
        binding.plSdcardBar.animateToPercent(100*Percentage);

        SLog.e(
                "已使用的百分比为："+Percentage+
                "; 已使用容量：" + status.storage_used + "; 总容量 ：" + status.storage);
    }


    private void showToast(String str){
        Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
