/*
 * Hosts the key-management screen. initData reads the LocalKey passed under EXTRA_LOCAL_KEY and
 * creates the fragment, then creates a presenter that attaches itself to that fragment.
 * createFragment then gives that same fragment to the base class.
 */
package com.solvitec.keyfreecam.edenkey.manage.key;

import android.support.v4.app.Fragment;

import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

//钥匙管理页面
public class KeyManagerActivity extends SingleFragmentActivity {

    public static final String EXTRA_LOCAL_KEY = "EXTRA_LOCAL_KEY";

    private KeyManagerFragment mKeyManagerFragment;

    @Override
    protected void initData() {
        //获取当前的LocalKey对象
        LocalKey localKey = getIntent().getParcelableExtra(EXTRA_LOCAL_KEY);

        //创建管理钥匙的Fragment
        mKeyManagerFragment = KeyManagerFragment.newInstance();

        //创建管理钥匙页面的P层
        new KeyManagerPresenter(mContext, localKey, mKeyManagerFragment);

    }

    @Override
    protected void initView() {

    }

    //创建Fragment  以便于添加到容器中
    @Override
    protected Fragment createFragment() {
        // Returns the fragment built in initData, which by then already holds its presenter.
        return mKeyManagerFragment;
    }
}
