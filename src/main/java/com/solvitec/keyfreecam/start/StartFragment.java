/*
 * Start screen view: it binds its layout, starts the presenter in initView and turns the
 * presenter's navigation calls into launches of LoginSelectActivity or MainUIActivity, closing
 * itself each time. On view teardown it tells the presenter, which stops listening for login
 * results.
 */
package com.solvitec.keyfreecam.start;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentFirstViewBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

public class StartFragment extends BaseFragment implements StartContract.View {
    private FragmentFirstViewBinding binding;
    private StartContract.Presenter mPresenter;

    public static StartFragment newInstance() {
        Bundle args = new Bundle();
        StartFragment fragment = new StartFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setView() {
        // The binding is set as the whole content view of the host activity, not inflated into a
        // fragment container.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_first_view);
        return R.layout.fragment_first_view;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // mPresenter must already be set; StartPresenter's constructor calls setPresenter before
        // this runs.
        mPresenter.start();
    }

    @Override
    public void setPresenter(StartContract.Presenter presenter) {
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
        // True only while the fragment is attached to an activity.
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
        // The presenter unregisters from EventBus here, so login results arriving after teardown
        // reach no view.
        mPresenter.onDestroyView();
    }

    @Override
    public void showLoginSelectView() {
        Intent intent = new Intent(mContext, LoginSelectActivity.class);
        startActivity(intent);
        // Closing the start screen after launching keeps it out of the back stack.
        finish();
    }

    @Override
    public void showTalririoDevListView() {
        Intent intent = new Intent(mContext, MainUIActivity.class);
        startActivity(intent);
        // closeView calls the same finish, so both routes leave the start screen the same way.
        closeView();
    }

}
