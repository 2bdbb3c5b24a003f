/*
 * Declares the presenter and view interfaces that ShowDevPicListPresenter and
 * ShowDevPicListFragment implement. They pair paged message fetching and deletion with the list
 * updates the view performs.
 */
package com.solvitec.keyfreecam.freecam.message.msgpictures;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;
import com.solvitec.keyfreecam.datamodel.MessageBean;

public class ShowDevPicListContract {
    interface Presenter extends BasePresenter {

        /**
         * 获取对应的消息
         * @param seq 版本号， seq = 0 从第一个开始获取，seq != 0表示从对应的版本开始获取。
         */
        void sendDpMsg(long seq, boolean isTrueEnd);
        void onDestroyView ();

        /**
         * pos is the row to remove from the list once the delete succeeds.
         */
        void delMessage(long seq, int position);

    }

    interface View extends BaseView<Presenter> {
        void setViewListener();
        void notifyListDataChange();
        void ListAddBean(MessageBean bean);
        void initDevPicTitle(String alias);
        void freshList(int position);
    }
   
}
