/*
 * Shows the share screen: an input for an account to share the device with, a back button, and a
 * list of accounts it is already shared with. User actions go to the presenter, and each share or
 * unshare is followed at once by a request for the current list, which the presenter later
 * delivers through showSharedList() or hideSharedList() and initShareList(). setPresenter() must
 * have been called before initView(), which calls start(); onDestroyView() passes teardown on so
 * the presenter stops receiving events.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talririo.entity.jniCall.JFGFriendAccount;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentSweetShareBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.lordario.SLog;

import java.util.ArrayList;

public class DeviceShareFragment extends BaseFragment implements DeviceShareContract.View {

    private FragmentSweetShareBinding binding;
    /**
     * Set by the presenter's constructor through setPresenter().
     */
    private DeviceShareContract.Presenter mPresenter;

    private DeviceShareAdapter adapter;
    public DeviceShareFragment() {
    }

    public static DeviceShareFragment newInstance() {
        Bundle args = new Bundle();
        DeviceShareFragment fragment = new DeviceShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        // Needs the adapter created in initDate(); the presenter calls this from start().
        adapter.setSimpleListener(new DeviceShareAdapter.SimpleListener() {
            @Override
            public void onClick(View v) {
                SLog.e("******************setSimpleListener**************************");
                //条目的tag保存了它的位置
                int position = (Integer) v.getTag();
                // The row tag set in onBindViewHolder() indexes the adapter's current list, so
                // tapping the third row reads tag 2 and offers to remove that account.
                showAndListenerDeleteUserDialog(adapter.getSharedAccounts().get(position).account);
            }
        });
        binding.btnShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
        binding.btnShareSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shared = binding.etShareNum.getText().toString().trim();
                SLog.i("shared is :" + shared);
                // Empty or all-space input shows a prompt and sends nothing.
                if(shared.length() == 0) {
                    showMsg(getResources().getString(R.string.java_ssf_petaynts));
                }else {
                    mPresenter.setShareToOther(shared);
                    // The list refresh is requested immediately after the share request; its reply
                    // reaches the presenter as an event.
                    mPresenter.setCheckShareResult();
                }
            }
        });
    }

    private void showAndListenerDeleteUserDialog(final String userName) {
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_delete, null);
        dialogBuilder.setView(dialogView);

        Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_delete_sure);
        Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_delete_cancel);
        TextView tvDialogMsg = (TextView) dialogView.findViewById(R.id.tv_delete_msg);
        tvDialogMsg.setText("确定删除该用户吗？");

        // Not cancelable, so only the two buttons close it.
        final AlertDialog dialog_new=dialogBuilder.setCancelable(false).create();
        dialog_new.show();


        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unshare and refresh are sent back to back, as for sharing.
                mPresenter.setUnShare(userName);
                mPresenter.setCheckShareResult();

                dialog_new.cancel();
            }
        });
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_new.cancel();
            }
        });
    }

    @Override
    public void showSharedList() {
        binding.tvShowSharedUser.setVisibility(View.VISIBLE);
        binding.lvShareFriend.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSharedList() {
        binding.tvShowSharedUser.setVisibility(View.GONE);
        binding.lvShareFriend.setVisibility(View.GONE);
    }

    @Override
    public void initShareList(ArrayList<JFGFriendAccount> friends) {
        // The list is swapped and then notified, since setSharedUsers() alone does not redraw.
        adapter.setSharedUsers(friends);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setView() {
        // Sets the activity's content view to this layout through data binding and keeps the
        // binding; the same layout id is returned to the base fragment.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_sweet_share);
        return R.layout.fragment_sweet_share;
    }

    @Override
    protected void initDate() {
        // Starts with an empty list so the RecyclerView has an adapter before the first share list
        // arrives.
        ArrayList<JFGFriendAccount> sharedUsers = new ArrayList<>();
        adapter = new DeviceShareAdapter(sharedUsers);
        binding.lvShareFriend.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lvShareFriend.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        SLog.e("**************initView****************");
        // start() registers the presenter and calls setViewListener(), which needs the adapter
        // from initDate().
        mPresenter.start();
    }

    @Override
    public void setPresenter(DeviceShareContract.Presenter presenter) {
        SLog.e("**************setPresenter****************");
        mPresenter = presenter;
    }

    @Override
    public void showLoading(){
        showProgressDialog(true);
    }

    @Override
    public void hideLoading(){
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to its activity.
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
        // Unregisters the presenter from EventBus so no share events reach this view after it is
        // gone.
        mPresenter.onDestroyView();
    }
}
