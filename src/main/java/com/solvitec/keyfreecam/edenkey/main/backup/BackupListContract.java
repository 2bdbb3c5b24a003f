/*
 * Declares how the backup list screen and its presenter talk: the view shows the list and an
 * action dialog for a row, and the presenter acts on rows identified by their list position.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.List;

public class BackupListContract {

    interface View extends BaseView<Presenter> {

        void showBackupList(List<BackupKeyListResponse.DataBean> mDataBeen);

        void showDialog(int position);

    }

    interface Presenter extends BasePresenter{

        void downloadBackupKey(int position, String bakPsd);

        void itemClick(int position);

        void deleteBackupKey(int position);
    }





}
