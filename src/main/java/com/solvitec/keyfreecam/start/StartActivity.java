/*
 * Hosts the start screen, creating StartFragment and attaching a StartPresenter to it.
 */
package com.solvitec.keyfreecam.start;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class StartActivity extends SingleFragmentActivity {

    private StartFragment mStartFragment;
    @Override
    protected Fragment createFragment() {
        // Returns null until initData has created the fragment.
        return mStartFragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mStartFragment = StartFragment.newInstance();
        // The presenter's constructor hands itself to the fragment, so no reference is kept here.
        new StartPresenter(this,mStartFragment);
    }
}
