/*
 * Declares both sides of the safety settings screen. The View shows the switch, sensitivity and
 * record-mode state and installs listeners. The Presenter reads and writes those settings on the
 * device and supplies the device object.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.io.Serializable;

public class SafeSetContract {

    interface View extends BaseView<Presenter>{


        void setMotionSwitch(boolean flag);

        void setMotionSensitivityShow(int type);

        void setShowView();

        void setHideView();

        void setViewListener();

        void setRecordMsg(int state);


    }

    interface Presenter extends BasePresenter {

        void setDevRecordModel(int type);

        void setMotionSensitivity(int type);

        void sendDpToCheckAllSet();

        void onDestroyView();

        void setMotionSwitch(boolean isChecked);

        Serializable getDevice();

    }
}
