/*
 * Shows SD card usage for one device and lets the user clear the card. The presenter is set
 * through setPresenter and started from initView; it then wires the buttons back here and requests
 * the card status, and the usage arrives later through setUIMsg. Clearing needs network type 1 and
 * a confirmation in a non-cancelable dialog. When the view is destroyed, the presenter is told so
 * it can unsubscribe and stop its timer thread.
 */
package com.solvitec.keyfreecam.freecam.play.allset.sdcard;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentSdcardBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

public class SdcardFragment extends BaseFragment implements SdcardContract.View {

    private SdcardContract.Presenter mPresenter;
    private FragmentSdcardBinding binding;

    public SdcardFragment() {
        // Required empty public constructor
    }


    /**
     * The fragment gets an empty argument bundle, and a presenter must still be attached through
     * setPresenter before initView runs, since initView starts it.
     */
    public static SdcardFragment newInstance() {
        // Fragment args
        Bundle args = new Bundle();
        SdcardFragment fragment = new SdcardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setViewListener() {
        binding.btnSdcardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        binding.btnClearSdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a network type of 1 opens the confirmation; any other value shows a toast
                // saying the device is offline and the action cannot run.
                if (mPresenter.getDeviceNet() == 1) {
                    showClearSdcardDialog();
                } else {
                    showMsg("设备未联网，无法执行此操作");
                }
            }
        });
    }

    //显示清除对话框
    private void showClearSdcardDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_clear_sdcard, null);
        dialogBuilder.setView(dialogView);
        final Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_sure);
        final Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_clear_sdcard_cancel);
        // Because setCancelable(false) ignores back presses and outside taps, the dialog closes
        // only through one of its two buttons.
        final AlertDialog dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除sdcard
                mPresenter.setClearSdcard();
                // The dialog closes right away without waiting for the result, because the
                // presenter shows its own loading dialog while the clear runs.
                dialog_new.cancel();
            }
        });

        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
            }
        });
    }

    @Override
    public boolean getActivityState() {
        // The presenter drops status replies unless this returns true, so replies that arrive
        // while the screen is paused are ignored.
        return this.isResumed();
    }

    @Override
    public void setUIMsg(String used, String sd_storage, double percentage) {
        binding.tvUsedSdcard.setText(used);
        binding.tvStorageSdcard.setText(sd_storage + "GB");
        // A fraction of 0.25, for example, is drawn as 25 on the bar.
        binding.plSdcardBar.animateToPercent((float) percentage*100);
    }


    @Override
    protected int setView() {

        // The layout is bound to the host activity's content view, so binding points at those
        // views, and the same layout id is returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_sdcard);

        return R.layout.fragment_sdcard;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // Starting the presenter wires setViewListener, shows loading and requests the card
        // status, so mPresenter must already be set when this runs.
        mPresenter.start();
    }

    @Override
    public void setPresenter(SdcardContract.Presenter presenter) {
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
        // Lets the presenter unregister from EventBus and stop its timeout thread.
        mPresenter.onDestroyView();
    }
}
