/*
 * Declares the interfaces through which the nickname fragment and its presenter call each other.
 */
package com.solvitec.keyfreecam.freecam.main.useralias;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

/**
 *  功能描述： 更改昵称界面
 */
public class UserAliasContract {

        interface View extends BaseView<Presenter> {

            /*绑定按键事件*/
            void setViewListener();

            /* 设置返回的数据*/
            void setReturnData(String username);

        }

        interface Presenter extends BasePresenter {
            /**
             * Receives the trimmed text of the nickname field, which may be empty.
             */
            void setNewNickname(String Nickname);

            /*注销事件*/
            void onDestroyView();
        }


}
