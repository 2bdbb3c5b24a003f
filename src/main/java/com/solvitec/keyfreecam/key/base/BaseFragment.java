/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife and prepares a
 * non-cancelable progress dialog, then calls initDate and initView. The Unbinder and the dialog
 * are created in onCreateView and released in onDestroyView, so the dialog helpers only work
 * between those two callbacks.
 */
package com.solvitec.keyfreecam.key.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends android.support.v4.app.Fragment {

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    public Context mContext;

    /**
     * The hosting activity must be a BaseActivity, whose inflater is used instead of the one
     * passed in. The view is bound before the hooks run, so they can use the injected fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=getActivity();
        View view = ((BaseActivity) getActivity()).getLayoutInflater().inflate(setView(), container, false);
        mUnbinder = ButterKnife.bind(BaseFragment.this, view);
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("请稍后");
        initDate();
        initView();
        return view;
    }

    /**
     * 获取布局layout对应的ID
     */
    protected abstract int setView();


    protected abstract void initDate();

    protected abstract void initView();

    public void showProgressDialog(String msg, boolean isCancelable) {
        mProgressDialog.setMessage(msg);
        showProgressDialog(isCancelable);
    }

    /**
     * The flag passed here replaces the false set at creation, and it stays in effect for later
     * shows.
     */
    public void showProgressDialog(boolean isCancelable) {
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }


    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void finish() {
        getActivity().finish();
    }


    /**
     * Hides the soft keyboard first so it does not cover the screen when the Snackbar appears.
     */
    public void showMsg(View view, String msg) {
        closeKeyBoard();
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide input from.
     */
    private void closeKeyBoard() {
        // 强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mProgressDialog.dismiss();
        mUnbinder.unbind();
    }

}
