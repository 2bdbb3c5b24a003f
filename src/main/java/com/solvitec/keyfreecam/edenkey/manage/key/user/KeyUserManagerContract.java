package com.solvitec.keyfreecam.edenkey.manage.key.user;

import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.List;

/**
 * Pairs the screen with its presenter. Positions passed to Presenter index the list the presenter
 * last loaded.
 */
public class KeyUserManagerContract {
    interface View extends BaseView<Presenter> {
        void updateList(List<GetRoomAllUserResponse.DataBean> list);
    }

    interface Presenter extends BasePresenter {
        void delete(int position);

        void frozen(int position);

        void unfreeze(int position);
    }
}
