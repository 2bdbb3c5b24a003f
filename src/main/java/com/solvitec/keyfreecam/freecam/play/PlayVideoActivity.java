/*
 * Hosts the video playback fragment. It reads the device passed under the "device" extra, builds
 * the fragment and a presenter bound to both, and returns that fragment for display.
 */
package com.solvitec.keyfreecam.freecam.play;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class PlayVideoActivity extends SingleFragmentActivity {

    private PlayVideoFragment mPlayVideoFragment;
    private JFGDevice device;

    @Override
    protected void initData() {
        mPlayVideoFragment = PlayVideoFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("device");
        new PlayVideoPresenter(this, device, mPlayVideoFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mPlayVideoFragment;
    }

}
