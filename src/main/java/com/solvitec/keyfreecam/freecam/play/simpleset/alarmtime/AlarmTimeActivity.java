/*
 * Hosts the alarm-period screen: initData builds the fragment, reads the device from the "alarm"
 * intent extra and creates the presenter, which attaches itself to the fragment. createFragment
 * hands back that same fragment, so it returns null if called before initData.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * 报警时间段
 */

public class AlarmTimeActivity extends SingleFragmentActivity {

    // view
    private AlarmTimeFragment mAlarmTimeFragment;
    private JFGDevice device;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mAlarmTimeFragment = AlarmTimeFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("alarm");
        new AlarmTimePresenter(this, device,mAlarmTimeFragment);
    }


    @Override
    protected Fragment createFragment() {
        return mAlarmTimeFragment;
    }

}
