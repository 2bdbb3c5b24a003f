/*
 * Hosts the device picture list by creating the fragment and its presenter in initData. The
 * presenter's constructor hands itself to the fragment, and the device comes from the serializable
 * "dev" intent extra.
 */
package com.solvitec.keyfreecam.freecam.message.msgpictures;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class ShowDevPicListActivity extends SingleFragmentActivity{
    private ShowDevPicListFragment mShowDevPicListFragment;
    private JFGDevice device;

    @Override
    protected void initView() {

    }
    @Override
    protected Fragment createFragment() {
        // Returns the field set in initData, so it is null if called before initData has run.
        return mShowDevPicListFragment;
    }

    @Override
    protected void initData() {
        mShowDevPicListFragment = ShowDevPicListFragment.newInstance();
        device = ((JFGDevice)this.getIntent().getSerializableExtra("dev"));
        // Create the presenter
        new ShowDevPicListPresenter(
                ShowDevPicListActivity.this, device, mShowDevPicListFragment);
    }
}
