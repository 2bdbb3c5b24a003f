/*
 * Hosts the key-sharing screen. It reads the lock's MAC string from the launching intent, builds
 * the fragment and attaches a presenter that will send a key to a phone number. createFragment
 * returns the instance made in initData, so initData must run first. The toolbar's navigation icon
 * acts as back.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.send;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * 分享锁权
 * <p>
 * 通过输入手机号，将锁权发送到对应手机
 */
public class SendKeyActivity extends SingleFragmentActivity {
    public static final String EXTRA_MAC = "EXTRA_MAC";

    private SendKeyFragment mSendKeyFragment;

    @Override
    protected void initData() {
        String mac = getIntent().getStringExtra(EXTRA_MAC);
        mSendKeyFragment = SendKeyFragment.newInstance();
        // The presenter is not kept here; its constructor calls setPresenter on the fragment, and
        // that reference keeps it alive.
        new SendKeyPresenter(this, mac, mSendKeyFragment);
    }

    @Override
    protected void initView() {
        setTitleText("钥匙分享");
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
        return mSendKeyFragment;
    }
}
