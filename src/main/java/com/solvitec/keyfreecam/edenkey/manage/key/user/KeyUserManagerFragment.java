/*
 * Shows a room's users in a list. A tap on a row opens a dialog with three choices (unfreeze,
 * freeze, delete), and each choice forwards the tapped position to the presenter. The presenter
 * drives this view back through updateList, the loading dialog and toast messages. The adapter is
 * created in initDate, and updateList calls it, so a load result must not arrive before initDate
 * has run.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.user;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentKeyUserManageBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.List;

public class KeyUserManagerFragment extends BaseFragment implements KeyUserManagerContract.View {
    FragmentKeyUserManageBinding binding;

    private KeyUserManagerContract.Presenter mPresenter;
    private KeyUserManagerAdapter mKeyUserManagerAdapter;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // The position is final so the button handlers can use it later. It indexes the list
            // the presenter last loaded, which is the same object the adapter shows.
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("请进行以下选择")
                    .setPositiveButton("解除冻结", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //解除冻结钥匙
                            mPresenter.unfreeze(position);
                        }
                    })
                    .setNegativeButton("冻结", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //冻结
                            mPresenter.frozen(position);
                        }
                    })
                    .setNeutralButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //删除钥匙
                            mPresenter.delete(position);
                        }
                    })
                    .show();
        }
    };

    public static KeyUserManagerFragment newInstance() {
        Bundle args = new Bundle();

        KeyUserManagerFragment fragment = new KeyUserManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // Binds the layout as the hosting activity's content view rather than inflating it under
        // the fragment. The layout id is returned as well.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_key_user_manage);
        return R.layout.fragment_key_user_manage;
    }

    @Override
    protected void initDate() {
        // The adapter's context comes from mContext. The adapter uses it to look up the status
        // text colours.
        mKeyUserManagerAdapter = new KeyUserManagerAdapter(mContext);
        binding.lvKeyUserManage.setAdapter(mKeyUserManagerAdapter);
        binding.lvKeyUserManage.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void initView() {
        // mPresenter is set by the presenter's constructor. If no presenter was created first,
        // this throws.
        mPresenter.start();
    }

    @Override
    public void setPresenter(KeyUserManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog("请稍后", true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this in every callback before touching the UI, so a result that
        // arrives after the fragment is detached is dropped.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void updateList(List<GetRoomAllUserResponse.DataBean> list) {
        // The presenter passes its own list object here, so positions in later dialogs match its
        // stored list.
        mKeyUserManagerAdapter.updateData(list);
    }
}
