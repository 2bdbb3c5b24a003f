/*
 * Shows one picture from a message in a single-fragment screen. It reads the picture index and
 * message bean from the launching intent, builds the fragment, and wires a presenter to it.
 * Horizontal swipes on the activity are then passed to the presenter's static step method.
 */
package com.solvitec.keyfreecam.freecam.message.showonepic;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;
import com.solvitec.keyfreecam.datamodel.MessageBean;

public class ShowPictureActivity extends SingleFragmentActivity{

    private MessageBean bean;
    private ShowPictureFragment mShowPictureFragment;
    private int num;

    float x1 = 0;
    float x2 = 0;

    @Override
    protected void initData() {
        mShowPictureFragment = ShowPictureFragment.newInstance();
        // The PICNUM extra is unboxed to int, so a missing extra throws instead of defaulting to
        // zero.
        num = (int) getIntent().getSerializableExtra("PICNUM");
        bean = (MessageBean) getIntent().getSerializableExtra("BEAN");
        new ShowPicturePresenter(this, bean,
                num,mShowPictureFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mShowPictureFragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            // A swipe must cover more than 50 pixels. For example, down at 300 and up at 200 gives
            // 100, which counts as a leftward swipe. A move of exactly 50 does nothing.
            if (x1 - x2 > 50) {
                //向左滑，则发送向下的消息
                ShowPicturePresenter.setNextPic(true);
            } else if (x2 - x1 > 50) {
                //向右滑，则发送向上的消息
                ShowPicturePresenter.setNextPic(false);
            }
        }

        return super.onTouchEvent(event);
    }

}
