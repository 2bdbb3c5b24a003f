/*
 * Shows the alias editor and forwards its input to the presenter. initView starts the presenter,
 * which registers on EventBus and calls back setViewListener to attach the click handlers. The
 * confirm button trims the text and rejects an empty result before calling setAliasByCid.
 * Destroying the view tells the presenter to unregister.
 */
package com.solvitec.keyfreecam.freecam.play.allset.alias;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentAliasBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

public class AliasFragment extends BaseFragment implements AliasContract.View {
    private AliasContract.Presenter mPresenter;
    private FragmentAliasBinding binding;

    public static AliasFragment newInstance() {
        Bundle args = new Bundle();
        AliasFragment fragment = new AliasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // DataBindingUtil.setContentView makes the layout the activity's content view and returns
        // its binding; the layout id is also returned for BaseFragment.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_alias);
        return R.layout.fragment_alias;
    }

    @Override
    protected void initView() {
        // mPresenter must already be set through the presenter's constructor, as AliasActivity
        // does in initData.
        mPresenter.start();
    }

    @Override
    protected void initDate() {
    }

    @Override
    public void setPresenter(AliasContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setViewListener() {
        binding.btnChangeAliasBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
        binding.ivClearNewAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etNewAlias.setText("");
            }
        });
        binding.btnEnsureNewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input empty, so it gets the prompt instead of
                // reaching the presenter.
                String new_alias = binding.etNewAlias.getText().toString().trim();//获取新别名
                if (new_alias.equals("")) {
                    showMsg(getResources().getString(R.string.java_cdaf_youcsaea));
                } else {
                    mPresenter.setAliasByCid(new_alias);
                }
            }
        });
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
        // The presenter unregisters from EventBus here, ending the registration made in start.
        mPresenter.onDestroyView();
    }

}
