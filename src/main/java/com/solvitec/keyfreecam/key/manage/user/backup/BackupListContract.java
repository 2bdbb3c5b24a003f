/*
 * Declares the two sides of the backup-list screen: the view shows the list and a choice dialog
 * for one entry, and the presenter loads the records and downloads or deletes one by its list
 * position.
 */
package com.solvitec.keyfreecam.key.manage.user.backup;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.key.base.BasePresenter;
import com.solvitec.keyfreecam.key.base.BaseView;

import java.util.List;

/**
 * @file: BackupListContract
 * @fileBrief: 锁钥备份列表
 */
public class BackupListContract {


    interface View extends BaseView<Preference>{

        void showBackupList(List<BackupKeyListResponse.DataBean> mDataBeen);
        void showDialog(int position);
    }

    interface Preference extends BasePresenter{
        void downloadBackupKey(int position,String psd);
        void itemClick(int position);
        void deleteBackupKey(int position);

    }
}
