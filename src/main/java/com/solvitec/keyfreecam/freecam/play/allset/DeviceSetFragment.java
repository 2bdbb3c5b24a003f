/*
 * Shows the device settings screen and turns taps into presenter calls or navigation. The
 * presenter arrives through setPresenter before initView calls start(), and the fragment forwards
 * its onStart, onStop and onDestroyView callbacks to it. Rows open the alias, SD card and
 * information activities, passing the current device as a serializable extra. SD card clearing and
 * unbinding first go through dialogs that call the presenter only when confirmed. The static
 * card_change text is shown once on the next onStart.
 */
package com.solvitec.keyfreecam.freecam.play.allset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentDevMessageBinding;
import com.solvitec.keyfreecam.datamodel.InternetType;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.play.allset.alias.AliasActivity;
import com.solvitec.keyfreecam.freecam.play.allset.infomation.InfomationActiviyt;
import com.solvitec.keyfreecam.freecam.play.allset.sdcard.SdcardActivity;

public class DeviceSetFragment extends BaseFragment implements DeviceSetContract.View {
    private DeviceSetContract.Presenter mPresenter;
    private FragmentDevMessageBinding binding;
    /**
     * This is static and shared by all instances, so any code can leave an SD card text here. A
     * non-empty value is written to the storage label in onStart and then reset to "", so it
     * appears only once.
     */
    public static String card_change = "";

    public DeviceSetFragment() {
    }

    /**
     * 实例化 fragment 实例
     *
     * @return fragment 对象
     */
    public static DeviceSetFragment newInstance() {
        // An empty Bundle is attached as arguments. Nothing in this class reads it.
        Bundle args = new Bundle();
        DeviceSetFragment fragment = new DeviceSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // The binding is created through DataBindingUtil.setContentView on the host activity,
        // which makes the layout that activity's content. Every later binding access depends on
        // this having run, and the same layout id is returned.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_dev_message);
        return R.layout.fragment_dev_message;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // mPresenter must already have been set through setPresenter, or this call throws a
        // NullPointerException.
        mPresenter.start();
    }


    @Override
    public void setPresenter(DeviceSetContract.Presenter presenter) {
        this.mPresenter = presenter;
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
        mPresenter.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();

        // An empty string means nothing is pending. Clearing the value after showing it stops the
        // same text from being reapplied on later starts.
        if (!card_change.equals("")) {
            binding.tvSdcardStorage.setText(card_change);
            card_change = "";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void setViewListener() {
        binding.rlToDevname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDevAliasView();
            }
        });
        binding.rlSdcardMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a card, a toast is shown. With a card and a non-zero error code, the
                // clear dialog opens. With a card and an error code of 0, SdcardActivity opens.
                if (mPresenter.getSdcard()) {
                    int code = mPresenter.getCardError();
                    if (code != 0) {
                        showClearSdcardDialog();
                    } else {
                        showSdcardMsgView();
                    }
                } else {
                    showMsg(getResources().getString(R.string.java_pf_dnimc));
                }
            }
        });
        binding.rlToDevmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDevInfomationView();
            }
        });

        binding.btnMsgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        binding.btnUnbindDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null device is skipped, because the unbind dialog reads the device's uuid for
                // its text.
                if (mPresenter.getDevice() != null) {
                    showAndListenerUnbindDialog();
                }
            }
        });

    }

    /**
     * 显示 清除 sdcard 的dialog
     */
    private void showClearSdcardDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_clear_sdcard, null);
        dialogBuilder.setView(dialogView);
        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_sure);
        Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_cancel);

        // Because the dialog is not cancelable, the back key and outside touches do not close it,
        // so only its buttons can. The listeners are attached after show() because the buttons
        // belong to the inflated view.
        final AlertDialog dialog_new = dialogBuilder
                .setCancelable(false)
                .create();
        dialog_new.show();

        //确定清除
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear request is sent before the dialog closes. Any result reaches this
                // fragment only through View callbacks.
                mPresenter.setClearSdcard();
                dialog_new.cancel();
            }
        });
        //取消清除
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
            }
        });
    }

    /**
     * 解绑设备的对话框
     */
    private void showAndListenerUnbindDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_unbind_dev, null);
        dialogBuilder.setView(dialogView);
        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_unbind_sure);
        Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_unbind_cancel);
        TextView tvUnbindContent = (TextView) dialogView.findViewById(R.id.tv_unbind_content);
        // The confirmation text names the device by its uuid, not by its alias.
        tvUnbindContent.setText("确定删除“" + mPresenter.getDevice().uuid + "”及相关数据吗？");

        final AlertDialog dialog_new = dialogBuilder
                .setCancelable(false)
                .create();
        dialog_new.show();

        //确定解绑
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setUnbindDevice();
                dialog_new.cancel();
            }
        });
        //取消解绑
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
            }
        });
    }

    /**
     * 解绑超时
     */
    @Override
    public void setUnbindOutTime() {
        // The progress dialog is dismissed first so that it does not sit over the timeout dialog.
        // The screen stays open afterward.
        hideLoading();
        showUnbindOutTimeDialog();
    }

    private void showUnbindOutTimeDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_unbind_out_time, null);
        dialogBuilder.setView(dialogView);
        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_unbind_out_time);
        TextView tvUnbindContent = (TextView) dialogView.findViewById(R.id.tv_unbind_content);
        tvUnbindContent.setText("未能获取到删除设备的结果，请返回查看");

        final AlertDialog dialog_new = dialogBuilder
                .setCancelable(false)
                .create();
        dialog_new.show();

        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
            }
        });
    }

    @Override
    public void setDeviceName(String alias) {
        binding.tvDeviceName.setText(alias);
    }

    @Override
    public void setNetTypeShow(InternetType netType) {
        // A value of -1 or 0 shows a fixed string resource, and 1 shows the SSID. Any other value
        // leaves the label unchanged.
        if (netType.net == -1) {
            binding.tvWifiName.setText(getResources().getString(R.string.java_dmf_connect));
        } else if (netType.net == 0) {
            binding.tvWifiName.setText(getResources().getString(R.string.java_dmf_offline));
        } else if (netType.net == 1) {
            binding.tvWifiName.setText(netType.ssid);
        }
    }

    @Override
    public void setSdcardMsg(String msg) {
        binding.tvSdcardStorage.setText(msg);
    }

    @Override
    public void setDevSystemShow(String show) {
        binding.tvDevCode.setText(show);
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * 设备的别名
     */
    private void showSetDevAliasView() {
        Intent intent = new Intent(mContext, AliasActivity.class);
        Bundle bundle = new Bundle();
        // Each target activity receives the same device under its own key: "alias" here, "sdcard"
        // for SdcardActivity, and "infomation" for InfomationActiviyt.
        bundle.putSerializable("alias", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示设备 sdcard 存储信息详情
     */
    private void showSdcardMsgView() {
        Intent intent = new Intent(mContext, SdcardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sdcard", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示设备的信息
     */
    private void showDevInfomationView() {
        Intent intent = new Intent(mContext, InfomationActiviyt.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("infomation", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
