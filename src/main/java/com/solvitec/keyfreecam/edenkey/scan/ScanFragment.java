/*
 * Shows the scan screen: a list of Bluetooth locks found nearby and a list of keys fetched from
 * the network, both filled by calls from the presenter. setPresenter must run before initView,
 * because initView calls start, which installs the click listeners and begins the device and key
 * callbacks. Tapping a lock hands the adapter's Device to onScanClick. Tapping a network key opens
 * a confirmation dialog, and confirming calls downloadNetKey with that position.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.module.Device;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentScanBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.List;

public class ScanFragment extends BaseFragment implements ScanContract.View {

    private ScanContract.Presenter mPresenter;
    private FragmentScanBinding binding;
    private ScanAdapter mScanAdapter;
    private NetKeyAdapter mNetKeyAdapter;
    private View mEmptyView;


    public static ScanFragment newInstance(){
        Bundle args = new Bundle();
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // The binding is attached to the host activity's content view, and the layout id is also
        // returned to the base fragment.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_scan);
        return R.layout.fragment_scan;
    }

    /**
     * 加载数据
     *
     */
    @Override
    protected void initDate() {
        // The placeholder is added to the new-lock list's parent at full size. setEmptyView then
        // lets the ListView show it while the adapter holds zero devices and hide it once one is
        // appended.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_nothing, null);
        ((ViewGroup) binding.lvScanNewLock.getParent()).addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mScanAdapter = new ScanAdapter(getContext());

        binding.lvScanNewLock.setEmptyView(mEmptyView);

        binding.lvScanNewLock.setAdapter(mScanAdapter);
    }

    /**
     * 设置视图
     *
     */
    @Override
    protected void initView() {
        mPresenter.start();

    }

    @Override
    public void setPresenter(ScanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * fragment是否附加到Activity
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * 关闭Fragment
     */
    @Override
    public void closeView() {
        // A detached fragment is skipped, since presenter callbacks such as the timeout or a
        // download result can arrive after the screen is gone.
        if (isActive()) {
            finish();
        }
    }

    /**
     * 显示提示
     */
    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    /**
     * 新锁列表添加设备
     * @param device 添加的设备
     */
    @Override
    public void AddItem(Device device) {
        mScanAdapter.appendList(device);
    }


    /**
     * 显示网络钥匙列表
     * @param mDataBeen 网络钥匙列表信息
     */
    @Override
    public void showNetKeyList(List<GetUserKeyListResponse.DataBean> mDataBeen) {

        // With at least one network key, the key title appears and the placeholder is hidden even
        // if no lock was found. An empty list leaves both as they were, but the adapter is still
        // replaced.
        if (!mDataBeen.isEmpty()) {
            binding.tvScanEKeyTitle.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mNetKeyAdapter = new NetKeyAdapter(getContext(), mDataBeen);

        binding.lvScanEKey.setAdapter(mNetKeyAdapter);
    }

    /**
     * 显示列表
     *
     */
    @Override
    public void showScanView() {
        // Called for each found device, so the new-lock title and the network key list become
        // visible as soon as the first lock appears.
        binding.tvScanNewLockTitle.setVisibility(View.VISIBLE);
        binding.lvScanEKey.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络钥匙下载提示框
     *
     */
    @Override
    public void showDownloadDialog(final int position) {
        // The positive button forwards the tapped list position to downloadNetKey; the negative
        // button only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("是否下载")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        mPresenter.downloadNetKey(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .show();
    }


    /**
     * 设置控件监听事件
     *
     */
    @Override
    public void setViewListener() {

        binding.btnKeyScanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closeView();
            }
        });
        binding.lvScanEKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                showDownloadDialog(position);
            }
        });
        binding.lvScanNewLock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // getItem returns the Device stored at the same index as the tapped name row.
                mPresenter.onScanClick(mScanAdapter.getItem(position));
            }
        });
    }


}
