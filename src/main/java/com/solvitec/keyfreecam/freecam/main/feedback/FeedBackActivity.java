/*
 * Screen that hosts the feedback fragment and connects it to its presenter.
 */
package com.solvitec.keyfreecam.freecam.main.feedback;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class FeedBackActivity extends SingleFragmentActivity {

    private FeedBackFragment mFeedBackFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter's constructor hands itself to the fragment. createFragment returns this
        // field, so initData must run before it.
        mFeedBackFragment = FeedBackFragment.newInstance();
        new FeedBackPresenter(this, mFeedBackFragment);
    }

    @Override
    protected Fragment createFragment() {
        return mFeedBackFragment;
    }
}
