/*
 * Hosts the key-user management screen for one room. It reads the room id from the launching
 * intent, builds the list fragment, and creates a presenter whose constructor hands itself to that
 * fragment. The toolbar's back arrow only calls onBackPressed.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.user;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class KeyUserManagerActivity extends SingleFragmentActivity {
    public static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    private KeyUserManagerFragment mKeyUserManagerFragment;

    @Override
    protected void initData() {
        mKeyUserManagerFragment = KeyUserManagerFragment.newInstance();
        String roomid = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // The presenter is not kept here. The fragment holds the only reference, which it receives
        // through setPresenter.
        new KeyUserManagerPresenter(this, roomid, mKeyUserManagerFragment);
    }

    @Override
    protected void initView() {
        setTitleText("用户管理");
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
        // Returns the fragment built in initData, so this is null if initData has not run yet.
        return mKeyUserManagerFragment;
    }
}
