/*
 * Hosts the alias editor: it reads the JFGDevice from the "alias" intent extra, builds the
 * fragment and ties an AliasPresenter to it.
 */
package com.solvitec.keyfreecam.freecam.play.allset.alias;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class AliasActivity extends SingleFragmentActivity {
    private AliasFragment mAliasFragment;
    private JFGDevice device;

    @Override
    protected void initView() {
    }

    /**
     * createFragment returns the fragment made here, so it is null if called before this.
     */
    @Override
    protected void initData() {
        mAliasFragment = AliasFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("alias");
        // Not stored; the constructor calls setPresenter, so the fragment holds the only
        // reference.
        new AliasPresenter(this, device, mAliasFragment);
    }

    @Override
    protected Fragment createFragment() {
        return mAliasFragment;
    }
}
