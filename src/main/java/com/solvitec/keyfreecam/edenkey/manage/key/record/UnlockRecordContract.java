/*
 * Pairs the unlock-record view and presenter. The view binds its back button and displays a
 * fetched record list, while the presenter adds nothing beyond BasePresenter's start.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.ArrayList;

public class UnlockRecordContract {
    interface View extends BaseView<Presenter> {
        void setOnClickListener();
        void showList(ArrayList<DownloadUnlockRecordResponse.DataBean> data);
    }

    interface Presenter extends BasePresenter {

    }
}
