/*
 * Hosts the backup-key list screen: initData builds the fragment and a presenter for it, initView
 * sets the title and back arrow, and createFragment hands the stored fragment to the base
 * activity.
 */
package com.solvitec.keyfreecam.key.manage.user.backup;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.key.base.SingleFragmentActivity;

/**
 * @file: BackupListActivity
 * @fileBrief: 备份列表
 */
public class BackupListActivity extends SingleFragmentActivity {



    private BackupListFragment mBackupListFragment;

    @Override
    protected void initData() {
        mBackupListFragment = BackupListFragment.newInstance();
        // The presenter is not kept here; its constructor calls the fragment's setPresenter, so
        // the fragment holds the only reference.
        new BackupListPresenter(mContext,mBackupListFragment);
    }

    @Override
    protected void initView() {
        setTitleText("备份列表");
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected Fragment createFragment() {
        return mBackupListFragment;
    }
}
