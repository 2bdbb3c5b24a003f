/*
 * Handles feedback for the form. start wires the view's listeners, and sendMessage mails the
 * entered text together with a file from external storage, then shows a sent message. The
 * presenter attaches itself to the view in its constructor and keeps no other state.
 */
package com.solvitec.keyfreecam.freecam.main.feedback;

import android.content.Context;
import android.os.Environment;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.MailManager;

public class FeedBackPresenter implements FeedBackContract.Presenter {

    private Context mContext;
    private FeedBackContract.View mView;
    public FeedBackPresenter(Context context, FeedBackContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.setViewListener();
    }

    @Override
    public void sendMessage(String edit, String Address) {
        // The attached file is always the same path under the external storage root.
        String feedbackPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FreeCam/smartCall_t.txt";
        // The first argument puts the entered address in angle brackets after a fixed label: "x"
        // becomes "freecam_back <x>".
        MailManager.getInstance().sendMailWithFile("freecam_back <" + Address + ">", edit, feedbackPath);
        // The toast appears as soon as sendMailWithFile returns; this method does not check the
        // send result.
        mView.showMsg(mContext.getResources().getString(R.string.java_fc_sends));
    }

    @Override
    public void onDestroyView() {

    }
}
