/*
 * Serves as the view of the login selection screen, whose two buttons open either the login or the
 * register screen and then close this one. Its layout is bound onto the host activity in setView,
 * initView starts the presenter received through setPresenter, and onDestroyView passes teardown
 * to that presenter.
 */
package com.solvitec.keyfreecam.freecam.user.loginselect;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentLoginSelectBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;
import com.solvitec.keyfreecam.freecam.user.register.RegisterActivity;
import com.lordario.SLog;

public class LoginSelectFragment extends BaseFragment implements LoginSelectContract.View{
    private LoginSelectContract.Presenter mPresenter;
    private FragmentLoginSelectBinding binding;

    public static LoginSelectFragment newInstance( ) {
        Bundle args = new Bundle();
        LoginSelectFragment fragment = new LoginSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定布局
     * @return 布局id
     */
    @Override
    protected int setView() {
        SLog.e("**************setView****************");
        //这里将layout填写进去
        binding= DataBindingUtil.setContentView(getActivity(),R.layout.fragment_login_select);

        return R.layout.fragment_login_select;
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void setViewListener() {
        // Both buttons start their target and then close this view; the login screen's back key
        // later starts a fresh selection screen rather than returning to this one.
        binding.skipLogin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 跳转到登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                closeView();
            }
        });
        binding.skipRegister.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext,RegisterActivity.class);
                startActivity(intent);
                closeView();
            }
        });
    }


    /**
     * mPresenter must already be set through setPresenter, since start is called on it without a
     * null check.
     */
    @Override
    protected void initView() {
        SLog.e("**************initView****************");
        // 初始化V，也就是F。
        mPresenter.start();
    }

    @Override
    public void setPresenter(LoginSelectContract.Presenter presenter) {
        SLog.e("**************setPresenter****************");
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
        ToastUtils.showMessage(mContext,msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and also needs mPresenter to be set.
        mPresenter.onDestroyView();
    }


}
