/*
 * Nickname form: the confirm button sends the trimmed field text to the presenter. When the
 * presenter sees the account come back with that alias, it calls setReturnData, which stores the
 * alias in MainUIFragment's static aliasName. The presenter must be set before initView, whose
 * start call binds the listeners through setViewListener.
 */
package com.solvitec.keyfreecam.freecam.main.useralias;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentUserAliasBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.main.MainUIFragment;

/**
 * 功能描述：修改用户昵称界面
 */
public class UserAliasFragment extends BaseFragment implements UserAliasContract.View {
    private UserAliasContract.Presenter  mPresenter;
    private FragmentUserAliasBinding  binding;


    public static UserAliasFragment newInstance() {
        Bundle args = new Bundle();
        UserAliasFragment fragment = new UserAliasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        binding.btnNicknameBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAliasFragment.this.closeView();

            }
        });

        // The refresh icon only empties the input field; nothing is reloaded.
        binding.ivRefreshNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etNicknameInput.setText("");

            }
        });

        binding.btnSureChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is passed as-is, so "  " arrives at the presenter as an empty
                // string.
                String Nickname = binding.etNicknameInput.getText().toString().trim();
                mPresenter.setNewNickname(Nickname);

            }
        });
    }

    @Override
    public void setReturnData(String nickName) {
        // The field is static, so the new alias is readable through MainUIFragment.aliasName
        // without passing it back through the activity.
        MainUIFragment.aliasName = nickName;
    }

    @Override
    protected int setView() {
        // Sets the layout as the activity's content and keeps the binding used by setViewListener.
        binding = DataBindingUtil.setContentView(getActivity(),R.layout.fragment_user_alias);
        return R.layout.fragment_user_alias;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(UserAliasContract.Presenter presenter) {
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
        // Unregisters the presenter from EventBus.
        mPresenter.onDestroyView();
    }

}
