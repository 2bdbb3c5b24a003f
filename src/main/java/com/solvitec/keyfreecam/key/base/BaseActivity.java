/*
 * Base screen that locks portrait orientation, inflates the layout a subclass names, binds
 * ButterKnife views and adopts an optional toolbar as the action bar. It then calls the subclass's
 * initData and initView hooks, in that order. An optional tv_title TextView holds the title in
 * place of the toolbar's own. The application object's setBackground is called on both resume and
 * stop.
 */
package com.solvitec.keyfreecam.key.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind and init look up views.
     * init runs before the hooks so subclasses can already use getToolbar and setTitleText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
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
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * 设置标题
     *
     * @param str
     */
    public final void setTitleText(CharSequence str) {
        if (mTitleTv != null)
            mTitleTv.setText(str);
    }

    public final Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 获取布局
     *
     * @return 布局layout对应的ID
     */
    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        ((LsvtApplication) getApplicationContext()).setBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((LsvtApplication) getApplicationContext()).setBackground();
    }
}
