/*
 * Shows and edits when a device's alarm is armed: three rows pick all day, workdays or never, and
 * two rows open TimeActivity to pick the start or end time. User actions and lifecycle steps are
 * passed to the presenter given through setPresenter, which must be set before initView, onStart
 * or onDestroyView run because they call it directly. The presenter pushes results back through
 * the show methods, which only change the bound views. initView starts the presenter and
 * onDestroyView ends its event subscription.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentAlarmTimeBinding;
import com.solvitec.keyfreecam.datamodel.AlarmTimeData;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.assist.TimeActivity;

/**
 * 报警时间段
 */

public class AlarmTimeFragment extends BaseFragment implements AlarmTimeContract.View {

    private AlarmTimeContract.Presenter mPresenter;
    private FragmentAlarmTimeBinding binding;

    /**
     * Stays 0 until a time row is tapped, then holds 1 for start or 2 for end; nothing here sets
     * it back to 0, so after the first tap every onStart makes the presenter resubmit.
     */
    private int isSettingTime = 0;

    /**
     * The arguments bundle is empty; the fragment gets its data from the presenter.
     */
    public static AlarmTimeFragment newInstance() {
        Bundle args = new Bundle();
        AlarmTimeFragment fragment = new AlarmTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setViewListener() {
        //全天
        binding.rlEveryday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark changes before the request is sent, so it shows the choice even
                // when the presenter then reports a failure.
                showAlarmAllDay();
                // ALL_DAY has all seven low bits set, while WORK_DAY sets only the upper five of them.
                mPresenter.setAlarmWeek(AlarmTimeData.ALL_DAY);
            }
        });
        //永不
        binding.rlNeverAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlarmNever();
                mPresenter.setAlarmWeek(AlarmTimeData.NEVER);
            }
        });

        //工作时间
        binding.rlWorkday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlarmWorkDay();
                mPresenter.setAlarmWeek(AlarmTimeData.WORK_DAY);
            }
        });
        //返回
        binding.btnSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
        //设置开始时间
        binding.rlShowStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this makes onStart resubmit when TimeActivity returns; the "time" extra
                // is 0 for the start time and 1 for the end time.
                isSettingTime = 1 ;
                Intent intent = new Intent(mContext, TimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("time", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置结束时间
        binding.rlShowEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingTime = 2;
                Intent intent = new Intent(mContext, TimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("time", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first display as well as on return from TimeActivity; while isSettingTime is
        // still 0 the presenter does nothing.
        mPresenter.onStart(isSettingTime);
    }

    /**
     * Each show method marks exactly one of the three rows as chosen and the other two as not
     * chosen.
     */
    @Override
    public void showAlarmAllDay() {
        binding.ivEveryday.setImageResource(R.drawable.bg_chosen);
        binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
        binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
    }

    @Override
    public void showAlarmWorkDay() {
        binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
        binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen_not);
        binding.ivWorkday.setImageResource(R.drawable.bg_chosen);
    }

    @Override
    public void showAlarmNever() {
        binding.ivEveryday.setImageResource(R.drawable.bg_chosen_not);
        binding.ivNeverAlarm.setImageResource(R.drawable.bg_chosen);
        binding.ivWorkday.setImageResource(R.drawable.bg_chosen_not);
    }

    @Override
    public void showStartTime(String time) {
        binding.tvStartTime.setText(time);

    }

    @Override
    public void showEndTime(String time) {
        binding.tvEndTime.setText(time);
    }

    @Override
    protected int setView() {
        // Inflates the layout as the activity's content view and keeps the binding that the
        // listeners and show methods use; the same layout id is returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(),
                R.layout.fragment_alarm_time);
        return R.layout.fragment_alarm_time;
    }

    @Override
    protected void initView() {
        // Starting the presenter registers it for events, attaches the click listeners and
        // requests the stored alarm period.
        mPresenter.start();
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void setPresenter(AlarmTimeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the event registration made when initView started the presenter.
        mPresenter.onDestroyView();
    }


}
