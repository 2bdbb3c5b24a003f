/*
 * Displays one picture of a message and its date, loading the chosen URL into an image view with
 * Glide. The presenter drives it: initView calls start, which installs the back-button listener
 * and shows the first picture. Later swipes call setPictureShow again with a new index. Destroying
 * the view tells the presenter to drop its static view reference.
 */
package com.solvitec.keyfreecam.freecam.message.showonepic;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentShowPictureBinding;
import com.solvitec.keyfreecam.datamodel.MessageBean;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.lordario.SLog;

import java.util.ArrayList;

public class ShowPictureFragment extends BaseFragment implements ShowPictureContract.View {

    private FragmentShowPictureBinding binding;
    private ShowPictureContract.Presenter mPresenter;

    public static ShowPictureFragment newInstance() {
        Bundle args = new Bundle();
        ShowPictureFragment fragment = new ShowPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void setViewListener() {
        binding.btnPicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
    }

    @Override
    public void setPictureShow(MessageBean bean, int num) {

        ArrayList<String> urls = bean.urls;
        SLog.e("the num = " + num + ";");
        binding.tvDataMsg.setText(bean.date);
        // With fewer than two URLs the index is ignored and the first URL is shown, and an empty
        // list makes get(0) throw. Otherwise num must lie within the list, for example index 2 of
        // three URLs.
        if(urls.size()<2){

            SLog.e("url is :"+urls.get(0));
            Glide.with(this).load(urls.get(0)).into(binding.ivPicMsg);

        }else {

            SLog.e("url is :"+urls.get(num));
            Glide.with(this).load(urls.get(num)).into(binding.ivPicMsg);

        }

    }

    @Override
    protected int setView() {
        binding = DataBindingUtil.setContentView(getActivity(),R.layout.fragment_show_picture);
        return R.layout.fragment_show_picture;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // This depends on setPresenter having run first, which the presenter's constructor does.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ShowPictureContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext,msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's static view after this view is torn down, so later swipes are
        // ignored.
        mPresenter.onDestroyView();
    }
}
