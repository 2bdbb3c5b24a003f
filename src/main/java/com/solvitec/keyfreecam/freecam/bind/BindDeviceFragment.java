/*
 * Implements the bind screen's view. Confirming the first dialog shows the device list and starts
 * the presenter's scan. Tapping a device SSID asks the presenter to connect, and showWifiSetUI
 * then switches to a panel where the user picks a Wi-Fi network from a spinner and sends its SSID
 * and password. The presenter reports back through setOutTime and setPhoneNet (prompts to open
 * system Wi-Fi settings), setForceBindShow (forced-bind dialog) and setBindSuccessShow. adapter
 * holds whichever list was built last: the device list after readyToScanDevice, the Wi-Fi list
 * after showWifiSetUI.
 */
package com.solvitec.keyfreecam.freecam.bind;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.databinding.FragmentBindDeviceBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.ArrayList;

public class BindDeviceFragment extends BaseFragment implements BindDeviceContract.View {
    private FragmentBindDeviceBinding binding;
    private BindDeviceContract.Presenter mPresenter;
    /**
     * ssids backs the device ListView and ssidList the Wi-Fi spinner; each is replaced by a new
     * list when its panel is built, then refilled in place.
     */
    ArrayList<String> ssids, ssidList;
    ArrayAdapter<String> adapter;

    private static AlertDialog dialog_connect_dev;
    private AlertDialog dialog_new;//设备连接手机wifi提示dialog
    private Button btnDialogSure;//设备连接手机wifi提示dialog
    private AlertDialog dialogForceBindDev;//强制绑定的dialog
    private TextView tvDialogForceMsg;
    private Button btnDialogSureToForceDev;
    private Button btnDialogCancelToForceDev;
    /**
     * Keeps the forced-bind dialog from opening more than once; cancelling either dialog resets
     * it.
     */
    private boolean isForceBinding = false;
    public static BindDeviceFragment newInstance() {
        Bundle args = new Bundle();
        BindDeviceFragment fragment = new BindDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // Binding through the activity's setContentView makes this layout the activity's content,
        // and binding points at those views.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_bind_device);
        return R.layout.fragment_bind_device;
    }

    @Override
    public void setViewListener() {

        //返回按钮事件
        binding.btnAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
        //点击列表具体ssid，连接如下wifi
        binding.lvSsidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ssids, the list behind the ListView's adapter.
                mPresenter.setConnectDev(ssids.get(position));
            }
        });

        //点击发送按钮
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns -1 when nothing is selected, and the range check
                // also covers a list shortened by a refill. A null or empty SSID sends nothing and
                // shows no loading. An empty password is still sent.
                int position = binding.spWifiList.getSelectedItemPosition();
                //未选中wifi时不发送
                String ssid = (position >= 0 && position < ssidList.size()) ? ssidList.get(position) : null;
                String pwd = binding.etWifiPwd.getText().toString().trim();
                if(!TextUtils.isEmpty(ssid)) {
                    showLoading();
                    mPresenter.setBindDevInfo(ssid, pwd);
                }
            }
        });
        //删掉输入框的内容
        binding.ivClearBindWifiPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etWifiPwd.setText("");
            }
        });

        //显示wifi密码
        binding.btnShowBindWifiPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowPwd starts false, matching the hidden state;
                // HideReturnsTransformationMethod shows the text as typed.
                if (isShowPwd) {
                    //隐藏密码
                    binding.etWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.btnShowBindWifiPwd.setBackgroundResource(R.drawable.bg_pwd_hide);
                    isShowPwd = false;
                } else {
                    //显示密码
                    binding.etWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.btnShowBindWifiPwd.setBackgroundResource(R.drawable.bg_pwd_show);
                    isShowPwd = true;
                }
            }
        });
    }

    private boolean isShowPwd = false;

    @Override
    public void showAddDialogView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_add_dev_lemp, null);
        dialogBuilder.setView(dialogView);
        btnDialogSure = (Button) dialogView.findViewById(R.id.dialog_btn_sure_to_scan_dev);
        // Not cancelable, so only the button closes it.
        dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();

        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描附近的设备，扫描成功进行下一步，设置配置
                binding.llSelectDevToConnect.setVisibility(View.VISIBLE);
                binding.llSetDecInternet.setVisibility(View.GONE);
                // The device-list adapter is built here, before the scan starts, so results have a
                // list to fill.
                readyToScanDevice();
                dialog_new.cancel();
            }
        });


    }

    @Override
    public void setDevListChange(ArrayList<String> list) {
        notifyDataChange(list);
    }

    @Override
    public void setOutTime(String ssid) {
        // Stops the loading indicator and offers the system Wi-Fi settings; the ssid argument is
        // not used.
        hideLoading();
        showSystemWifiDialog();
    }

    private void showSystemWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_show_system_wifi, null);
        builder.setView(dialogView);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.show();

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
                dialog.cancel();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared bind state in LsvtApplication and resets isForceBinding before
                // finishing, the same as cancelling the forced-bind dialog.
                LsvtApplication.bindBean = null;
                LsvtApplication.bindModel = false;
                isForceBinding = false;
                dialog.cancel();
                closeView();
            }
        });
    }

    @Override
    public void setPhoneNet() {
        hideLoading();
        showPhoneWifiDialog();
    }

    /**
     * A single button, so the only way out of the dialog is the Wi-Fi settings screen.
     */
    private void showPhoneWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_show_phone_wifi, null);
        builder.setView(dialogView);
        Button btnGo = (Button) dialogView.findViewById(R.id.btn_go);
        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.show();
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
                dialog.cancel();
            }
        });
    }

    @Override
    public void setWifiSpinner(final ArrayList<ScanResult> wifiList) {
        // Refilled in place because adapter wraps this instance. Networks with an empty SSID are
        // skipped. The refill and setAdapter are posted so they run on the UI thread; the Wi-Fi
        // picked before stays picked while it is still listed.
        binding.spWifiList.post(new Runnable() {
            @Override
            public void run() {
                // The current pick is read before the clear. indexOf compares strings by equals:
                // if "Home" is now at index 2, selection 2 is restored. If it is gone, or nothing
                // was picked, indexOf gives -1 and the default stays; null never matches because
                // empty SSIDs are skipped.
                Object picked = binding.spWifiList.getSelectedItem();
                ssidList.clear();
                for (ScanResult s : wifiList) {
                    if (!TextUtils.isEmpty(s.SSID))
                        ssidList.add(s.SSID);
                }
                // setAdapter resets the selection to the first item, which is why the earlier pick
                // is restored after it.
                binding.spWifiList.setAdapter(adapter);
                int position = ssidList.indexOf(picked);
                if (position >= 0) binding.spWifiList.setSelection(position);
            }
        });

    }

    @Override
    public void showWifiSetUI(ArrayList<ScanResult> list) {
        binding.llSelectDevToConnect.setVisibility(View.GONE);
        binding.llSetDecInternet.setVisibility(View.VISIBLE);
        // showWifiSetUI must run before setWifiSpinner, since it creates the ssidList and adapter
        // that setWifiSpinner refills.
        ssidList = new ArrayList<>();
        if (null != list && list.size() != 0) {
            ssidList.clear();
            for (ScanResult s : list) {
                if (!TextUtils.isEmpty(s.SSID))
                    ssidList.add(s.SSID);
            }
        }

        // This adapter wraps ssidList, so later refills in setWifiSpinner show up through it.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ssidList);
        binding.spWifiList.setAdapter(adapter);
    }

    @Override
    public void setBindSuccessShow() {
        hideLoading();
        // If the forced-bind dialog was open it is closed, and isForceBinding stays true so a
        // later setForceBindShow does not reopen it.
        if (dialogForceBindDev != null) {
            dialogForceBindDev.cancel();
            isForceBinding = true;
        }

        showMsg("绑定成功");
    }

    @Override
    public void setForceBindShow() {
        if (!isForceBinding) {
            showForceBindDevView();
            isForceBinding = true;
        }

    }

    /**
     * 设备已被绑定，输入强制绑定的dialog
     */
    private void showForceBindDevView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_force_bind_dev, null);
        dialogBuilder.setView(dialogView);
        tvDialogForceMsg = (TextView) dialogView.findViewById(R.id.dialog_force_msg);
        btnDialogSureToForceDev = (Button) dialogView.findViewById(R.id.btn_dialog_sure_to_force_dev);
        btnDialogCancelToForceDev = (Button) dialogView.findViewById(R.id.btn_dialog_cancel_to_force_dev);

        btnDialogSureToForceDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bind again with 1 for forced; the dialog stays open with loading shown
                // until setBindSuccessShow closes it.
                mPresenter.sendBindDeviceMsg(1);
                showLoading();
            }
        });

        btnDialogCancelToForceDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsvtApplication.bindBean = null;
                LsvtApplication.bindModel = false;
                isForceBinding = false;
                dialogForceBindDev.cancel();
                closeView();
            }
        });

        // Assigned after the listeners are set; the cancel listener reads this field only when
        // clicked, by which time it is set.
        dialogForceBindDev = dialogBuilder.setCancelable(false).create();
        dialogForceBindDev.show();

    }

    private void notifyDataChange(final ArrayList<String> list) {
        // Posted so the list is refilled and the adapter notified on the UI thread.
        binding.lvSsidList.post(new Runnable() {
            @Override
            public void run() {
                // Refilled in place because adapter wraps this same ssids instance; assigning a
                // new list would leave the ListView showing the old one.
                ssids.clear();
                ssids.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void readyToScanDevice() {
        // Must run before setDevListChange, which refills ssids and notifies adapter, both created
        // here.
        ssids = new ArrayList<>();
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ssids);
        binding.lvSsidList.setAdapter(adapter);
        mPresenter.InitScan();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // mPresenter must already have been set through setPresenter, or this call throws.
        mPresenter.start();
    }

    @Override
    public void setPresenter(BindDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is attached to its activity.
        return isAdded();
    }


    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards to the presenter after the fragment's own teardown, so the presenter releases
        // its side once the views are gone.
        mPresenter.onDestroyView();
    }
}
