/*
 * Drives the reset screen's UI. The presenter registers itself through setPresenter; initView then
 * calls start, which makes the presenter call setViewListener, so both the binding from setView
 * and the presenter must exist by then. Clicks read the account, code and both password fields and
 * pass them to the presenter, which answers by switching panels, updating the resend button or
 * opening the main screen. onStart, onStop and onDestroyView are forwarded so the presenter's
 * event subscription and countdown follow the fragment's lifecycle.
 */
package com.solvitec.keyfreecam.freecam.user.reset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentResetPwdBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.main.MainUIActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;
import com.lordario.SLog;

public class ResetPwdFragment extends BaseFragment implements ResetPwdContract.View {

    private ResetPwdContract.Presenter mPresenter;

    private FragmentResetPwdBinding binding;

    /**
     * first_pwd and second_pwd track the two password fields; account holds the value read at the
     * first step and is reused when the code is resent and when the reset is submitted.
     */
    private String first_pwd;
    private String second_pwd;
    private String account;

    public static ResetPwdFragment newInstance() {
        Bundle args = new Bundle();
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        //忘记密码，获取验证码
        binding.btnResetPwdAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in the field, not only passed on, because the resend button and the phone
                // reset reuse it later; it stays null until this button has been pressed.
                account = binding.etAccount.getText().toString();
                mPresenter.checkInputAccount(account);
                SLog.e(account);
            }
        });

        //确定向邮箱发送邮件返回登陆界面
        binding.btnSureToBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //重置密码页面返回
        binding.btnResetpwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //获取短信验证码重发计时
        binding.tvSendSmsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendPhoneCode already switches to the phone panel and starts the countdown;
                // showTime cancels any pending tick before restarting, so one countdown still runs
                // after both calls.
                mPresenter.sendPhoneCode(account);
                mPresenter.showTime();
            }
        });

        binding.viewFirstPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only stores the text; the comparison with the second field runs from the second
                // field's watcher and on submit, not from here.
                first_pwd = binding.viewFirstPassword.getEditText().getText().toString();
            }
        });
        binding.viewSecondPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit of the second field re-compares it with first_pwd and shows or clears
                // the mismatch hint.
                setPhoneRegisterSecondPwd(binding.viewSecondPassword.getEditText().getText().toString());
            }
        });
        binding.btnResetByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reading both fields makes the check use the text on screen at submit time; on
                // a mismatch the hint is shown and the submit stops without reaching the
                // presenter.
                first_pwd = binding.viewFirstPassword.getEditText().getText().toString();
                setPhoneRegisterSecondPwd(binding.viewSecondPassword.getEditText().getText().toString());
                if (!second_pwd.equals(first_pwd)) {
                    return;
                }
                // Sends the stored account, the confirmed password and the text of the code field;
                // the presenter goes on only if it already holds an SMS token.
                mPresenter.resetPwdByPhone(account, second_pwd, binding.viewSetNum.getEditText().getText().toString());

            }
        });
    }

    //手机注册流程确认第二次输入密码
    private void setPhoneRegisterSecondPwd(String pwd) {
        // Stored before comparing so the submit handler sees the same value; equal strings clear
        // the error, and any difference, including one field being empty, shows the message that
        // the two entries differ.
        second_pwd = pwd;
        if (pwd.equals(first_pwd)) {
            setHintText(false, "");
        } else {
            setHintText(true, "两次输入密码不一致，请重新输入");
        }
    }

    //设置显示输入错误文本
    private void setHintText(boolean b, String pwd_erroe) {
        // Disabling the error on the layout hides it, so error text is set only when enabling.
        binding.viewSecondPassword.setErrorEnabled(b);
        if (b) {
            binding.viewSecondPassword.setError(pwd_erroe);
        }
    }

    //切换页面到邮箱发送提醒
    @Override
    public void showEmailView(String account) {
        // Hides the account and phone panels and shows the email panel, with a message naming the
        // address the reset mail was sent to.
        binding.llFirstDo.setVisibility(View.GONE);
        binding.llPhonePwdReset.setVisibility(View.GONE);
        binding.llEmailSend.setVisibility(View.VISIBLE);
        String showMsg = "已发送邮件到"+account+"，请点击邮箱内的链接重置密码";
        binding.tvMsgShow.setText(showMsg);
    }

    //显示短信验证码发送状态
    @Override
    public void setPhoneCodeMsgShow(boolean status, String time) {
        // The presenter's countdown calls this each second: disabled with the seconds left while
        // counting, and enabled again with the retry text at the end.
        binding.tvSendSmsNum.setEnabled(status);
        binding.tvSendSmsNum.setText(time);
    }

    //切换到手机号码发送验证码和设置密码页面
    @Override
    public void showPhoneView() {
        binding.llFirstDo.setVisibility(View.GONE);
        binding.llEmailSend.setVisibility(View.GONE);
        binding.llPhonePwdReset.setVisibility(View.VISIBLE);
    }

    //重置密码成功后，跳转到主界面
    @Override
    public void showMainUI() {
        // Opens the main screen, then finishes the host activity through closeView.
        Intent intent = new Intent(mContext, MainUIActivity.class);
        startActivity(intent);
        closeView();

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        mPresenter.start();
    }

    @Override
    protected int setView() {
        // Sets the layout as the host activity's content view and keeps the binding; every
        // listener and panel method depends on this binding.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_reset_pwd);
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void setPresenter(ResetPwdContract.Presenter presenter) {
        // Called from the presenter's constructor, before initView triggers start.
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
        // Reports whether the fragment is currently attached to its activity.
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
    public void onStart() {
        super.onStart();
        // Registers the presenter for result events while started; onStop unregisters it, so
        // results posted while stopped do not reach it.
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so it stops posting updates to this view.
        mPresenter.onDestroyView();
    }
}
