/*
 * Hosts the playback history screen: it reads the device from the intent extra "history" and hands
 * a new fragment, together with that device, to a new presenter.
 */
package com.solvitec.keyfreecam.freecam.play.historyvideo;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class PlayHistoryActivity extends SingleFragmentActivity{

    private PlayHistoryFragment mPlayHistoryFragment;
    private JFGDevice device;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPlayHistoryFragment = PlayHistoryFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("history");
        new PlayHistoryPresenter(this,device,mPlayHistoryFragment);
    }

    @Override
    protected Fragment createFragment() {
        // This returns the fragment created in initData, so initData must run first or the result
        // is null.
        return mPlayHistoryFragment;
    }
}
