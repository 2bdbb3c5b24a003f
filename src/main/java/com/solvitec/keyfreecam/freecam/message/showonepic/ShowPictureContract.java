/*
 * Declares the view and presenter interfaces that the single-picture fragment and presenter
 * implement, so each reaches the other only through these methods.
 */
package com.solvitec.keyfreecam.freecam.message.showonepic;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;
import com.solvitec.keyfreecam.datamodel.MessageBean;

public class ShowPictureContract {

    interface View extends BaseView<Presenter> {

        void setViewListener();

        void setPictureShow(MessageBean bean,int num);

    }

    interface Presenter extends BasePresenter {


        void onDestroyView();

    }

}
