/*
 * Hosts the backup list screen: initData builds the fragment and a presenter that attaches itself
 * to it, and createFragment returns that same fragment.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class BackupListActivity extends SingleFragmentActivity {

    private BackupListFragment mBackupListFragment;

    @Override
    protected void initData() {
        mBackupListFragment=BackupListFragment.newInstance();
        // The presenter is not kept here; its constructor passes itself to the fragment through
        // setPresenter.
        new BackupListPresenter(mContext,mBackupListFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        // Relies on initData having run first, otherwise this returns null.
        return mBackupListFragment;
    }
}
