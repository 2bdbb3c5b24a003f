/*
 * Declares the view and presenter interfaces for alias editing, implemented by AliasFragment and
 * AliasPresenter.
 */
package com.solvitec.keyfreecam.freecam.play.allset.alias;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class AliasContract {
    interface View extends BaseView<Presenter> {
        void setViewListener();
    }

    interface Presenter extends BasePresenter {
        void onDestroyView();
        void setAliasByCid(String alias);
    }
}
