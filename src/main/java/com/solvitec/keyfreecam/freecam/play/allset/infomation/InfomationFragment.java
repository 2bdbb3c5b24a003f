/*
 * Displays device details pushed in by the presenter. The presenter is injected through
 * setPresenter, and initView asks it to start. Each setter writes one text field of the data-bound
 * layout. The back button finishes the screen, and onDestroyView tells the presenter to detach.
 */
package com.solvitec.keyfreecam.freecam.play.allset.infomation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentInfomationBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

public class InfomationFragment extends BaseFragment implements InfomationContract.View{
    private InfomationContract.Presenter mPresenter;
    private FragmentInfomationBinding binding;
    public static InfomationFragment newInstance() {
        Bundle args = new Bundle();
        InfomationFragment fragment = new InfomationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setView() {
        // The layout is bound as the activity's content view, not inside the fragment; binding
        // stays null until this runs, and every setter and setViewListener dereference it.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_infomation);
        return R.layout.fragment_infomation;
    }

    @Override
    protected void initView() {
        // mPresenter must already be set, which happens in the presenter's constructor; otherwise
        // this throws.
        mPresenter.start();
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void setPresenter(InfomationContract.Presenter presenter) {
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
        // Counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void setViewListener() {
        binding.btnInfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                closeView();
            }
        });
    }

    @Override
    public void setDevName() {
        // Reads uuid and alias straight from the presenter's device, so a missing intent extra
        // would fail here.
        binding.tvInfoUuid.setText(mPresenter.getDevice().uuid);
        binding.tvInfoName.setText(mPresenter.getDevice().alias);
    }

    @Override
    public void setWifiName(String ssid) {
        binding.tvInfoWifi.setText(ssid);
    }

    @Override
    public void setDevMac(String msg) {
        binding.tvInfoMac.setText(msg);
    }

    @Override
    public void setDevSdcard(String msg) {
        binding.tvInfoSdcard.setText(msg);
    }

    @Override
    public void setDevPower(int power) {
        // Adds a percent sign, e.g. 80 shows as "80%".
        binding.tvInfoBattery.setText(power+"%");
    }

    @Override
    public void setDevSoft(String msg) {
        binding.tvInfoSoft.setText(msg);
    }

    @Override
    public void setDevSysInfo(String msg) {
        binding.tvInfoSys.setText(msg);
    }

    @Override
    public void setDevRunTime(String msg) {
        binding.tvInfoRuntime.setText(msg);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter from the event bus; otherwise it keeps getting responses after
        // the view is gone.
        mPresenter.onDestroyView();
    }
}
