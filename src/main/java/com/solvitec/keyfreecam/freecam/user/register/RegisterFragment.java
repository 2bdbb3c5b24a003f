/*
 * Registration screen view: it binds the layout, wires every control to the presenter, and shows
 * messages, errors, the SMS countdown and navigation the presenter asks for. The layout holds an
 * email panel and a phone panel, and one of them is shown at a time. Setup runs from initView
 * through presenter.start(), which calls back into setViewListener, so the presenter must be set
 * and the binding created before then. When the view is destroyed, the presenter is told, so it
 * can stop listening for events and stop the countdown.
 */
package com.solvitec.keyfreecam.freecam.user.register;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentRegisterTalririoBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

public class RegisterFragment extends BaseFragment
        implements RegisterContract.View {
    private RegisterContract.Presenter mPresenter;
    private FragmentRegisterTalririoBinding binding;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        // Email registration: the presenter pulls the trimmed email and password back through
        // getUserEmail and getUserEmailPwd.
        binding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.registerByEmail();
            }
        });

        // The title back arrow behaves like the activity's back key: it opens login-select and
        // closes this screen.
        binding.registerTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext, LoginSelectActivity.class);
                startActivity(intent);
                closeView();
            }
        });

        binding.ivClearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.viewEmailAccount.getEditText().setText("");
            }
        });

        binding.ivClearRegPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.viewEmailPassword.getEditText().setText("");
            }
        });

        // Every edit of the first password is pushed to the presenter, so it always holds the
        // current text for the match check.
        binding.viewFirstPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setPhoneRegisterFirstPwd(binding.viewFirstPassword.getEditText().getText().toString());
            }
        });
        // Each edit of the second password makes the presenter compare it with the first and show
        // or clear the mismatch error through setHintText.
        binding.viewSecondPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setPhoneRegisterSecondPwd(binding.viewSecondPassword.getEditText().getText().toString());
            }
        });
        // An empty phone number is rejected here. Otherwise the code is requested and the
        // countdown starts at once, without waiting for the send result.
        binding.tvSendSmsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (TextUtils.isEmpty(binding.viewUserPhone.getEditText().getText().toString())) {
                    showMsg("手机号码不能为空");
                } else {
                    mPresenter.sendPhoneCode(binding.viewUserPhone.getEditText().getText().toString());
                    mPresenter.showTime();
                }
            }
        });
        binding.btnRegisterByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The code is passed untrimmed; the presenter checks it and the stored phone,
                // passwords and token before verifying.
                String userPhoneCode = binding.viewSetNum.getEditText().getText().toString();
                mPresenter.registerByPhone(userPhoneCode);
            }
        });
        // These two listeners switch between the phone and email panels by hiding one and showing
        // the other.
        binding.tvShowEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.rlRegisterByPhone.setVisibility(android.view.View.GONE);
                binding.rlRegisterByEmail.setVisibility(android.view.View.VISIBLE);
            }
        });
        binding.tvToPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                binding.rlRegisterByEmail.setVisibility(android.view.View.GONE);
                binding.rlRegisterByPhone.setVisibility(android.view.View.VISIBLE);
            }
        });

    }

    @Override
    public String getUserEmail() {
        // Trimmed, so input made only of spaces reaches the presenter as empty and fails its empty
        // check.
        return binding.viewEmailAccount.getEditText().getText().toString().trim();
    }

    @Override
    public String getUserEmailPwd() {
        return binding.viewEmailPassword.getEditText().getText().toString().trim();
    }

    @Override
    public void setHintText(boolean enable, String msg) {
        // Turning error display off clears any shown error; msg is ignored in that case.
        binding.viewSecondPassword.setErrorEnabled(enable);
        if (enable) {
            binding.viewSecondPassword.setError(msg);
        }
    }

    @Override
    public void setPhoneCodeMsgShow(boolean enable, String msg) {
        // Disabling the button during the countdown blocks repeat requests; the text shows either
        // the seconds left or the retry label.
        binding.tvSendSmsNum.setEnabled(enable);
        binding.tvSendSmsNum.setText(msg);
    }

    @Override
    public void showLoginView() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        closeView();
    }

    @Override
    protected int setView() {
        // The binding is created on the host activity's content view, and the layout id is still
        // returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_register_talririo);
        return R.layout.fragment_register_talririo;
    }


    @Override
    protected void initDate() {
    }

    @Override
    protected void initView() {
        // start() registers the presenter for events and calls back into setViewListener, so
        // listeners exist only after this point.
        mPresenter.start();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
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
        // Reports whether the fragment is currently attached to an activity.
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
        // Lets the presenter unregister from EventBus and cancel the pending countdown tick.
        mPresenter.onDestroyView();
    }
}
