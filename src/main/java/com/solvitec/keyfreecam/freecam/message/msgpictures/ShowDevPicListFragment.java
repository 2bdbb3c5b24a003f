/*
 * Shows a device's picture messages in a RecyclerView and passes user actions on to the presenter.
 * initDate builds the list and adapter and asks for the first page with seq 0, and the presenter's
 * start then calls back setViewListener and initDevPicTitle. Pages arrive as ListAddBean calls
 * followed by notifyListDataChange. Scrolling to the last row asks for the next page, and a long
 * press leads through a confirm dialog to delMessage and, on success, freshList.
 */
package com.solvitec.keyfreecam.freecam.message.msgpictures;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentMessageBinding;
import com.solvitec.keyfreecam.datamodel.MessageBean;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.ArrayList;

public class ShowDevPicListFragment extends BaseFragment implements ShowDevPicListContract.View {
    private ShowDevPicListContract.Presenter mPresenter;
    private FragmentMessageBinding binding;
    /**
     * Shared with the adapter, which only reads it; this fragment does all the adding and
     * removing.
     */
    ArrayList<MessageBean> list;
    private ShowDevPicListAdapter mShowDevPicListAdapter;

    public static ShowDevPicListFragment newInstance() {
        Bundle args = new Bundle();
        ShowDevPicListFragment fragment = new ShowDevPicListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setViewListener() {
        //返回按钮监听
        binding.btnMsgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                closeView();
            }
        });
        binding.rvMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断ReyclerView已经停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    RecyclerView.LayoutManager manager = binding.rvMsgList.getLayoutManager();
                    int lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // This is the paging trigger: the scroll has settled and the last row is
                    // visible. With 10 rows and row 9 visible, the request starts from
                    // list.get(9).version.
                    if ((lastVisibleItemPosition == (manager.getItemCount() - 1)) && list.size() != 0) {
                        //超过一屏上拉时，加载更多
                        long seq = list.get(lastVisibleItemPosition).version;
                        mPresenter.sendDpMsg(seq,false);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mShowDevPicListAdapter.setListener(new ShowDevPicListAdapter.OnItemLongClickListener() {
            @Override
            public boolean OnLongClick(View view, final int pos) {
                // The row's version becomes the seq handed to delMessage.
                showDelMsgDialog(list.get(pos).version, pos);
                return true;
            }
        });
    }

    private void showDelMsgDialog(final long mmsgSeq, final int pos) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_unbind_dev, null);
        dialogBuilder.setView(dialogView);

        final Button btnDialogSure = (Button) dialogView.findViewById(R.id.btn_unbind_sure);
        final Button btnDialogCancel = (Button) dialogView.findViewById(R.id.btn_unbind_cancel);
        TextView tvDialogContent = (TextView) dialogView.findViewById(R.id.tv_unbind_content);
        tvDialogContent.setText("确定删除该信息吗？");
        // Not cancelable, so only the two buttons close the dialog.
        final AlertDialog dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.delMessage(mmsgSeq,pos);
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
    public void notifyListDataChange() {
        // Posted to the view's queue, so it runs on the main thread after any ListAddBean posts
        // queued before it.
        binding.rvMsgList.post(new Runnable() {
            @Override
            public void run() {
                mShowDevPicListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void ListAddBean(final MessageBean bean) {
        // The presenter can call this from its event thread. Posting keeps list changes on the
        // main thread and in order with the notify that follows.
        binding.rvMsgList.post(new Runnable() {
            @Override
            public void run() {
                list.add(bean);
            }
        });
    }

    @Override
    public void initDevPicTitle(String alias) {
        binding.tvCid.setText(alias);
    }

    @Override
    public void freshList(int position) {
        // Removing row 2 of 5 leaves 4 rows and rebinds rows 2 to 3, so their long-press handlers
        // capture the new positions.
        list.remove(position);
        mShowDevPicListAdapter.notifyItemRemoved(position);
        mShowDevPicListAdapter.notifyItemRangeChanged(position, list.size() - position);
    }

    @Override
    protected int setView() {
        // Binds the layout to the host activity's content view and returns the layout's id.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_message);
        return R.layout.fragment_message;
    }

    @Override
    protected void initDate() {
        list = new ArrayList<>();
        mShowDevPicListAdapter = new ShowDevPicListAdapter(ShowDevPicListFragment.this, list);
        binding.rvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMsgList.setAdapter(mShowDevPicListAdapter);
        // seq 0 asks for messages from the start.
        mPresenter.sendDpMsg(0,false);//获取消息
    }

    @Override
    protected void initView() {
        mPresenter.start();

    }

    @Override
    public void setPresenter(ShowDevPicListContract.Presenter presenter) {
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
        ToastUtils.showMessage(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter unregister from EventBus so that it gets no more events once the view
        // is gone.
        mPresenter.onDestroyView();
    }
}
