/*
 * Hosts the unlock-record screen. It reads the lock's MAC string from the launching intent, builds
 * the fragment and attaches a presenter to it. createFragment returns the instance built in
 * initData, so initData must run before it. The toolbar's navigation icon acts as back.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * 开锁记录
 */
public class UnlockRecordActivity extends SingleFragmentActivity {
    public static final String EXTRA_MAC = "EXTRA_MAC";

    private UnlockRecordFragment mUnlockRecordFragment;

    @Override
    protected void initData() {
        String mac = getIntent().getStringExtra(EXTRA_MAC);
        mUnlockRecordFragment = UnlockRecordFragment.newInstance();
        // The presenter is not kept here; its constructor calls setPresenter on the fragment, and
        // that reference keeps it alive.
        new UnlockRecordPresenter(this, mac, mUnlockRecordFragment);
    }

    @Override
    protected void initView() {
        setTitleText("开锁记录");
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
        return mUnlockRecordFragment;
    }
}
