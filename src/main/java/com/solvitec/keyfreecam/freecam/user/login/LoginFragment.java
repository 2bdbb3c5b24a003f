package com.solvitec.keyfreecam.freecam.user.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentLoginTalririoBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;
import com.solvitec.keyfreecam.freecam.user.reset.ResetPwdActivity;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    private LoginContract.Presenter mPresenter;
    private FragmentLoginTalririoBinding binding;

    /**
     * The arguments Bundle is left empty because the fragment takes no parameters.
     */
    public static LoginFragment newInstance( ) {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {

        // Uses the binding created in setView, so this must run after the layout is bound; both
        // clear icons empty only the on-screen field, not the saved preferences.
        binding.ivClearLoginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.account.setText("");
            }
        });
        binding.ivClearUserPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.password.setText("");
            }
        });

        // Goes to the selection screen and closes this one, the same path the activity takes on
        // the back key.
        binding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext, LoginSelectActivity.class);
                startActivity(intent);
                finish();
            }
        });
        binding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 调用Presenter，登录
                mPresenter.login();
            }
        });
        binding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext, ResetPwdActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public String getUserAccount() {
        // Trims surrounding whitespace, so "  bob " reaches the presenter as "bob" and a field of
        // only spaces counts as empty.
        return binding.account.getText().toString().trim();
    }

    @Override
    public String getUserPwd() {
        // The password is trimmed too, so leading or trailing spaces are never sent.
        return binding.password.getText().toString().trim();
    }

    @Override
    public void setUserAccount(String userName) {
        binding.account.setText(userName);
    }

    @Override
    public void setUserPwd(String pwd) {
        binding.password.setText(pwd);
    }

    @Override
    public void showMainUI() {
        // 登录成功，显示主界面
        Intent intent = new Intent(mContext, MainUIActivity.class);
        startActivity(intent);
        closeView();
    }

    @Override
    protected int setView() {
        // Inflates the layout into the activity's content view through DataBindingUtil and keeps
        // the generated binding for every listener and getter; the id is still returned to the
        // base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_login_talririo);

        return R.layout.fragment_login_talririo;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // 启动Presenter：设置监听并显示已保存的用户数据
        mPresenter.start();

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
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
        // Lets the presenter unregister from EventBus, so results stop reaching a view whose
        // layout is gone.
        mPresenter.onDestroyView();
    }
}
