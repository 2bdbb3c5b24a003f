package com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

/**
 * 报警时间MVP接口
 */

public class AlarmTimeContract {
    /**
     * start registers this presenter for events; onDestroyView must unregister it, or a destroyed
     * view keeps receiving them.
     */
    interface Presenter extends BasePresenter{

        /**
         *  当前View被销毁的时候做的逻辑
         */
        void onDestroyView();

        /**
         * 设置报警时间
         * @param week  报警周期: 127-全天 124-工作日 0-从不
         */
        void setAlarmWeek(int week);

        /**
         * view 启动的时候, is_set 不为 0 时重新提交报警时间
         * @param is_set
         */
        void onStart(int is_set);
    }

    /**
     * Each showAlarm method marks exactly one of the three choices as chosen and the other two as
     * not chosen.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 设置当前view的点击监听
         */
        void setViewListener();

        /**
         * 显示全天设防
         */
        void showAlarmAllDay();

        /**
         * 显示工作时间设防
         */
        void showAlarmWorkDay();

        /**
         * 永不设防
         */
        void showAlarmNever();

        /**
         * 显示开始时间
         * @param time
         */
        void showStartTime(String time);

        /**
         * 显示结束时间
         * @param time
         */
        void showEndTime(String time);


    }
}
