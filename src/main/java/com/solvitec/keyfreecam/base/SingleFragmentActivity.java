package com.solvitec.keyfreecam.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.R;

/**
 * Hosts one screen's fragment. Subclasses make the fragment (and its presenter) in initData and
 * hand it out in createFragment; it is added once BaseActivity.onCreate has run them.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected int getContentView() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a fragment restored from a saved state has no presenter, so a fresh one always replaces it
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, createFragment())
                .commit();
    }
}
