/*
 * Displays one lock's unlock records. setView binds the layout, initDate attaches an empty adapter
 * to the list, and initView calls the presenter's start. The presenter then drives loading, the
 * list and messages through the contract methods. Every UI call from the presenter's async
 * callback is gated on isActive, which here means the fragment is still added.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentUnlockRecordBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.ArrayList;

public class UnlockRecordFragment extends BaseFragment implements UnlockRecordContract.View{

    /**
     * Assigned in setView; initDate and setOnClickListener depend on it being set first.
     */
    FragmentUnlockRecordBinding binding;
    private UnlockRecordContract.Presenter mPresenter;
    private UnlockRecordAdapter mUnlockRecordAdapter;

    public static UnlockRecordFragment newInstance() {
        Bundle args = new Bundle();

        UnlockRecordFragment fragment = new UnlockRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // Sets the layout as the activity's content view through data binding and also returns the
        // layout id to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_unlock_record);
        return R.layout.fragment_unlock_record;
    }

    @Override
    protected void initDate() {
        // Uses a vertical linear list. The adapter starts with an empty list, so nothing shows
        // until showList delivers data.
        binding.srUnlockRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnlockRecordAdapter = new UnlockRecordAdapter(mContext);
        binding.srUnlockRecord.setAdapter(mUnlockRecordAdapter);
    }

    @Override
    protected void initView() {
        // mPresenter is set by the presenter's constructor; start() shows loading and fetches the
        // records.
        mPresenter.start();
    }

    @Override
    public void setPresenter(UnlockRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog("请稍后",true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Callbacks that finish after the fragment is detached see false here and skip their UI
        // updates.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(),msg);
    }

    @Override
    public void showList(ArrayList<DownloadUnlockRecordResponse.DataBean> data) {
        // Replaces the adapter's whole list with the fetched one.
        mUnlockRecordAdapter.updateData(data);
    }

    /**
     * Called from the presenter's start. The back button closes the view.
     */
    @Override
    public void setOnClickListener() {
        binding.btnUnlockBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
    }
}
