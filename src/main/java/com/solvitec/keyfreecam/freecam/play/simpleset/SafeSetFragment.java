/*
 * Renders the safety settings screen and turns taps into presenter calls. initView starts the
 * presenter attached through setPresenter, and the presenter then calls back setViewListener and
 * shows loading. The device's current values later arrive through setShowView, setHideView,
 * setMotionSensitivityShow and setRecordMsg. Tap handlers repaint the chosen option at once and
 * send the new value without waiting for a reply. The motionSwitch field decides whether a tap on
 * the switch hides or shows the dependent rows.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentSafeSetBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime.AlarmTimeActivity;

public class SafeSetFragment extends BaseFragment implements SafeSetContract.View{


    /**
     * Assigned in setView; the listener and display methods all read it.
     */
    private FragmentSafeSetBinding binding;
    private SafeSetContract.Presenter mPresenter;

    /**
     * Mirrors the switch as last shown: true after setShowView and false after setHideView. It
     * starts true, so a tap before any device reply takes the hide branch.
     */
    private boolean motionSwitch = true;

    /**
     * Attaches an empty argument bundle; the device reaches this screen through the presenter, not
     * through arguments.
     */
    public static SafeSetFragment newInstance() {
        Bundle args = new Bundle();
        SafeSetFragment fragment = new SafeSetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setView() {
        // Sets the layout as the host activity's content view and keeps the resulting binding; the
        // layout id is also returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_safe_set);
        return R.layout.fragment_safe_set;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // mPresenter must already be set; the presenter's constructor, run from the activity's
        // initData, assigns it through setPresenter.
        mPresenter.start();
    }

    /**
     * Called back from the presenter's start, so the listeners are in place before the loading
     * dialog shows.
     */
    @Override
    public void setViewListener() {
        // Sensitivity taps send 0, 1 or 2 and repaint the three icons at once, using the same
        // mapping setMotionSensitivityShow applies to device reports.
        binding.layoutLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.setMotionSensitivity(0);
                binding.ivLow.setBackgroundResource(R.drawable.bg_blue_chosen);
                binding.ivMiddle.setBackgroundResource(R.drawable.bg_grey_unchosen);
                binding.ivHigh.setBackgroundResource(R.drawable.bg_grey_unchosen);
            }
        });

        binding.layoutMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.setMotionSensitivity(1);
                binding.ivLow.setBackgroundResource(R.drawable.bg_grey_unchosen);
                binding.ivMiddle.setBackgroundResource(R.drawable.bg_blue_chosen);
                binding.ivHigh.setBackgroundResource(R.drawable.bg_grey_unchosen);
            }
        });

        binding.layoutHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.setMotionSensitivity(2);
                binding.ivLow.setBackgroundResource(R.drawable.bg_grey_unchosen);
                binding.ivMiddle.setBackgroundResource(R.drawable.bg_grey_unchosen);
                binding.ivHigh.setBackgroundResource(R.drawable.bg_blue_chosen);
            }
        });

        binding.swMotionDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Toggles from the mirrored state, then sends the value the show/hide call just
                // stored. For example, with motionSwitch true, setHideView sets it to false and
                // hides the rows, and false is sent.
                if (motionSwitch){
                    setHideView();
                }else {
                    setShowView();
                }
                mPresenter.setMotionSwitch(motionSwitch);
            }
        });

        binding.rlToAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showAlarmTimeView();
            }
        });

        binding.btnSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                closeView();
            }
        });

        // Record-mode taps send 0 or 2, the two values setRecordMsg recognises.
        binding.layoutMotionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.setDevRecordModel(0);
                binding.ivMotionSet.setBackgroundResource(R.drawable.bg_blue_chosen);
                binding.ivNoVideo.setBackgroundResource(R.drawable.bg_grey_unchosen);
            }
        });

        binding.layoutNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.setDevRecordModel(2);
                binding.ivMotionSet.setBackgroundResource(R.drawable.bg_grey_unchosen);
                binding.ivNoVideo.setBackgroundResource(R.drawable.bg_blue_chosen);
            }
        });



    }

    /**
     * Any state other than 0 or 2 leaves both icons as they were.
     */
    @Override
    public void setRecordMsg(int state) {
        if (state == 0){
            binding.ivMotionSet.setBackgroundResource(R.drawable.bg_blue_chosen);
            binding.ivNoVideo.setBackgroundResource(R.drawable.bg_grey_unchosen);
        }else if (state == 2){
            binding.ivMotionSet.setBackgroundResource(R.drawable.bg_grey_unchosen);
            binding.ivNoVideo.setBackgroundResource(R.drawable.bg_blue_chosen);
        }
    }

    /**
     * Does nothing; the presenter reports the switch through setShowView and setHideView instead.
     */
    @Override
    public void setMotionSwitch(boolean flag) {

    }

    /**
     * Clearing motionSwitch here makes the next tap on the switch take the show branch. The
     * sensitivity, alarm-time and record rows are removed from the layout.
     */
    @Override
    public void setHideView() {
        motionSwitch = false;
        binding.rlMotionLevel.setVisibility(android.view.View.GONE);
        binding.rlToAlarmTime.setVisibility(android.view.View.GONE);
        binding.rlRecordSet.setVisibility(android.view.View.GONE);
        binding.swMotionDetection.setBackgroundResource(R.drawable.bg_motion_off);
    }

    @Override
    public void setShowView() {
        motionSwitch = true;
        binding.rlMotionLevel.setVisibility(android.view.View.VISIBLE);
        binding.rlToAlarmTime.setVisibility(android.view.View.VISIBLE);
        binding.rlRecordSet.setVisibility(android.view.View.VISIBLE);
        binding.swMotionDetection.setBackgroundResource(R.drawable.bg_motion_on);
    }

    /**
     * Values outside 0 to 2 leave all three icons unchanged.
     */
    @Override
    public void setMotionSensitivityShow(int state) {
        if (state == 0) {
            binding.ivLow.setBackgroundResource(R.drawable.bg_blue_chosen);
            binding.ivMiddle.setBackgroundResource(R.drawable.bg_grey_unchosen);
            binding.ivHigh.setBackgroundResource(R.drawable.bg_grey_unchosen);
        }else if (state == 1){
            binding.ivLow.setBackgroundResource(R.drawable.bg_grey_unchosen);
            binding.ivMiddle.setBackgroundResource(R.drawable.bg_blue_chosen);
            binding.ivHigh.setBackgroundResource(R.drawable.bg_grey_unchosen);
        }else if (state == 2){
            binding.ivLow.setBackgroundResource(R.drawable.bg_grey_unchosen);
            binding.ivMiddle.setBackgroundResource(R.drawable.bg_grey_unchosen);
            binding.ivHigh.setBackgroundResource(R.drawable.bg_blue_chosen);
        }
    }

    @Override
    public void setPresenter(SafeSetContract.Presenter presenter) {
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
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext,msg);
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter unregister from EventBus, pairing with the registration made in its
        // start.
        mPresenter.onDestroyView();
    }

    private void showAlarmTimeView(){
        Intent intent = new Intent(mContext, AlarmTimeActivity.class);
        Bundle bundle = new Bundle();
        // Passes the presenter's device under the key "alarm", so the alarm-time screen works on
        // the same device.
        bundle.putSerializable("alarm",mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
