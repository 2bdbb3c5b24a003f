/*
 * Pairs the key-sharing view and presenter. The presenter owns the start and end calendars and the
 * permanent flag. It hands a calendar to the view's pickers, which change it in place and then
 * call updateDate. The view supplies the receiver phone and the message when sendKey runs.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.send;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.Calendar;

public class SendKeyContract {
    interface View extends BaseView<Presenter> {
        void setOnClickListener();

        /**
         * True hides the start and end rows; false shows them.
         */
        void showSelectTimeView(boolean isAlways);

        void showTimePickerDialog(Calendar calendar);

        void showDatePickerDialog(Calendar calendar);

        void setStartTimeText(Calendar calendar);

        void setStartDateText(Calendar calendar);

        void setEndTimeText(Calendar calendar);

        void setEndDateText(Calendar calendar);

        String getDstPhone();

        String getSendMsg();

    }

    interface Presenter extends BasePresenter {
        void selectTime();

        /**
         * Called by the view after a picker changes a calendar, so all four texts are redrawn.
         */
        void updateDate();

        void setStartTime();

        void setStartDate();

        void setEndTime();

        void setEndDate();

        void sendKey();
    }
}
