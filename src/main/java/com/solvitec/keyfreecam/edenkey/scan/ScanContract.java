/*
 * Defines both sides of the scan screen's view–presenter pairing. ScanFragment implements View to
 * show found devices, network keys and the download dialog. ScanPresenter implements Presenter to
 * react to a tapped lock or key and to download a chosen key. Positions passed between them index
 * the network key list the presenter received.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.module.Device;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.List;

public class ScanContract {

    interface View extends BaseView<ScanContract.Presenter> {
        /**
         * 发现设备添加到列表中
         */
        void AddItem(Device device);

        /**
         * 设置控件监听事件
         */
        void setViewListener();

        /**
         * 显示网络钥匙列表
         */
        void showNetKeyList(List<GetUserKeyListResponse.DataBean> btDevices);

        /**
         * 显示扫描列表
         */
        void showScanView();

        /**
         * 显示下载钥匙dialog
         */
        void showDownloadDialog(int position);
    }


    interface Presenter extends BasePresenter {

        /**
         * 点击新锁操作
         *
         * @param device 选中的设备
         */
        void onScanClick(Device device);

        /**
         * 点击网络钥匙下载钥匙
         *
         * @param position 钥匙索引
         */
        void onNetKeyClick(int position);

        /**
         * 下载网络钥匙
         *
         * @param position 列表中索引
         */
        void downloadNetKey(int position);
    }
}
