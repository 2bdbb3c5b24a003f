/*
 * Password-change form: on confirm it trims both typed passwords and checks the old one against
 * the password saved under "pwd" in the "data" preferences. Only on a match does it show the
 * loading dialog and pass the saved user name and both passwords to the presenter. The presenter
 * is attached through setPresenter, and initView's start call is what binds the button listeners,
 * so mPresenter and binding must both be set by then. The presenter then drives closing, loading
 * and messages back through the view methods.
 */
package com.solvitec.keyfreecam.freecam.main.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentChangePasswordBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

/**
 * 功能描述：修改密码界面
 */
public class UserPasswordFragment extends BaseFragment implements UserPasswordContract.View{
    private UserPasswordContract.Presenter  mPresenter;
    private FragmentChangePasswordBinding  binding;
    /**
     * Trimmed field contents and saved credentials, refreshed on every confirm tap.
     */
    private String  oldPwd;
    private String  newPwd;
    private String  UserName;
    private String  Pwd;

    public static UserPasswordFragment newInstance() {
        Bundle args = new Bundle();
        UserPasswordFragment fragment = new UserPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setView() {
        // Sets the layout as the activity's content and keeps the binding that setViewListener
        // dereferences; the layout id is returned as well.
        binding = DataBindingUtil.setContentView(getActivity(),R.layout.fragment_change_password);
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initDate() {

    }
    @Override
    protected void initView() {
        // The presenter registers on EventBus here and calls back setViewListener.
        mPresenter.start();
    }

    @Override
    public void setPresenter(UserPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        this.showProgressDialog(true);
    }

    @Override
    public void hideLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void closeView() {
        this.finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext,msg);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter unregister from EventBus so it stops receiving results once the view
        // is gone.
        mPresenter.onDestroyView();
    }

    @Override
    public void setViewListener() {

        binding.btnChangePwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeView();

            }
        });

        binding.ivClearNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etNewPwd.setText("");

            }
        });

        binding.ivClearOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etOPwd.setText("");

            }
        });

        binding.btnChangePwdEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePwdDoIt();

            }
        });

    }

    private void ChangePwdDoIt() {
        oldPwd = binding.etOPwd.getText().toString().trim();
        newPwd = binding.etNewPwd.getText().toString().trim();
        SharedPreferences   ReturnSharedPreferences=getContext().getSharedPreferences("data",Context.MODE_PRIVATE);
        UserName = ReturnSharedPreferences.getString("username", "");
        Pwd = ReturnSharedPreferences.getString("pwd", "");
        // Checked after trimming, so an input of only spaces such as "   " becomes empty and is
        // rejected.
        if(oldPwd.equals("")||newPwd.equals("")){
            showMsg(getResources().getString(R.string.java_cpf_tchei));
            return;
        }
        // A typed old password that differs from the saved one, e.g. "abc" against "abd", stops
        // here with a message and no server call.
        if (!oldPwd.equals(Pwd)) {

            showMsg(getResources().getString(R.string.java_cpf_topyeii));
            return;
        } else {

            if (oldPwd.equals(Pwd))

            {

                // The presenter dismisses this dialog when the command throws or when the
                // follow-up login result arrives.
                showLoading();
                mPresenter.changePassword(UserName, oldPwd, newPwd);

            }

        }

    }




}
