/*
 * Feedback form. It binds the layout, and once the presenter has started, it wires the send and
 * close buttons. Input is passed to the presenter only when the message text is not empty. The
 * fragment also gives the presenter its contract calls: loading dialog, messages, active state and
 * closing.
 */
package com.solvitec.keyfreecam.freecam.main.feedback;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentFeedbackBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

public class FeedBackFragment extends BaseFragment implements FeedBackContract.View {


    private FragmentFeedbackBinding binding;

    private FeedBackContract.Presenter mPresenter;

    public static FeedBackFragment newInstance() {
        Bundle args = new Bundle();
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        binding.btnCommintSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so a message made only of spaces counts as empty. The
                // email field may be empty and is passed on as it is.
                String edit = binding.etInput.getText().toString().trim();
                String Address = binding.etEmail.getText().toString().trim();
                if (edit.equals("")) {
                    showMsg(getResources().getString(R.string.java_cf_imie));
                } else {
                    mPresenter.sendMessage(edit, Address);
                }
            }
        });

        binding.btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting activity and does not send anything.
                closeView();
            }
        });
    }

    @Override
    protected int setView() {
        // The layout is bound straight onto the activity. The binding must exist before
        // setViewListener reads its buttons.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_feedback);
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // start calls back into setViewListener, so the presenter must already be set by the time
        // this runs.
        mPresenter.start();
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {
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
        // Reports whether the fragment is attached, through isAdded.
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
        // Passes the destroy on to the presenter after the fragment's own teardown.
        mPresenter.onDestroyView();
    }
}
