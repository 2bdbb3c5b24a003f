/*
 * Feeds one message's pictures to the view and steps between them. The view, bean and index are
 * static so the activity can call setNextPic without holding the presenter. The constructor sets
 * them and registers itself with the view, and start then shows the initial picture.
 */
package com.solvitec.keyfreecam.freecam.message.showonepic;

import android.content.Context;

import com.solvitec.keyfreecam.datamodel.MessageBean;

public class ShowPicturePresenter implements ShowPictureContract.Presenter{

    private static ShowPictureContract.View mView;
    private final ShowPictureContract.View mOwnView;
    private Context mContext;
    private static MessageBean bean;
    private static int num;


    public ShowPicturePresenter(Context context, MessageBean bean,int num,
                                ShowPictureContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mOwnView = view;
        this.bean = bean;
        this.num = num;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.setViewListener();
        mView.setPictureShow(bean,num);
    }


    @Override
    public void onDestroyView() {
        // Clears the shared view only if it still belongs to this presenter, so destroying an
        // older instance cannot detach a newer one's view.
        if (mView == mOwnView) {
            mView = null;
        }
    }

    // true shows the next picture, false the previous one (at most three pictures)
    public static void setNextPic(boolean upOrDown){
        if (mView == null) {
            return;
        }
        if(upOrDown){
            if(num<2 && num < bean.urls.size() - 1){
                mView.setPictureShow(bean,num+1);
                num = num +1;
            }
        }else {
            if(num>0){
                mView.setPictureShow(bean,num-1);
                num = num -1;
            }
        }
    }

}
