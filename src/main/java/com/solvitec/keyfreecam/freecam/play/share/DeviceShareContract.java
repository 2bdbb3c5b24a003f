/*
 * Pairs the share screen's view and presenter interfaces: the view shows or hides and fills the
 * list of accounts the device is shared with, while the presenter shares, unshares and fetches
 * that list again.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import com.talririo.entity.jniCall.JFGFriendAccount;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.ArrayList;

public class DeviceShareContract {
    interface View extends BaseView<Presenter> {
        void setViewListener();

        void showSharedList();

        void hideSharedList();

        void initShareList(ArrayList<JFGFriendAccount> friends);
    }
    interface Presenter extends BasePresenter {
        void onDestroyView();//当界面关闭的时候调用

        void setShareToOther(String shared);

        void setUnShare(String userName);

        void setCheckShareResult();//重新获取当前的分享列表
    }
}
