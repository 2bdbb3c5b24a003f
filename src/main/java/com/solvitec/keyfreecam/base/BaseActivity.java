/*
 * Base for the app's activities. onCreate locks portrait and adds window flags that show the
 * window over the lock screen, keep the screen on, dismiss the keyguard and turn the screen on. It
 * then sets the layout from getContentView, binds ButterKnife views, looks up an optional toolbar
 * and title view, and calls initData before initView. onResume and onStop ask the application to
 * recompute its background flag.
 */
package com.solvitec.keyfreecam.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitec.keyfreecam.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void initView();


    private Toolbar mToolbar;
    private TextView mTitleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | //布局在锁定的窗口之上
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |//解锁
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//自动开灯
        mContext = this;
        // The layout must be set before ButterKnife.bind and init, since both look up views inside
        // it.
        setContentView(getContentView());
        ButterKnife.bind(this);
        init();
        initData();
        initView();
    }

    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleTv = (TextView) findViewById(R.id.tv_title);

        if (mTitleTv != null) {
        }
        // The toolbar's own title is emptied; visible title text goes through setTitleText on
        // tv_title.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Does nothing when the layout has no tv_title view.
     */
    public final void setTitleText(CharSequence str){
        if(mTitleTv!=null){
            mTitleTv.setText(str);
        }
    }

    public final Toolbar getToolbar() {
        return this.mToolbar;
    }


    /**
     * The application context is cast to LsvtApplication, so any other Application class would
     * throw ClassCastException here. refreshBackground updates that object's isBack flag.
     */
    protected void onResume() {
        super.onResume();
        ((LsvtApplication)this.getApplicationContext()).refreshBackground();
    }

    protected void onStop() {
        super.onStop();
        ((LsvtApplication)this.getApplicationContext()).refreshBackground();
    }
}
