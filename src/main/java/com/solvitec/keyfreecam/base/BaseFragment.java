/*
 * Base for fragments hosted in a BaseActivity. onCreateView inflates the layout id from setView
 * with the activity's inflater and binds ButterKnife. It builds a non-cancelable progress dialog,
 * then runs initDate before initView. Helpers show or dismiss that dialog, finish the host
 * activity, show a Snackbar after hiding the keyboard, and log through SLog. onDestroyView unbinds
 * the views and dismisses the dialog.
 */
package com.solvitec.keyfreecam.base;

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

import com.lordario.SLog;

public abstract class BaseFragment extends Fragment {

    public Context mContext;

    private ProgressDialog mProgressDialog;
    private Unbinder mUnbinder;

    protected abstract int setView();

    protected abstract void initDate();

    protected abstract void initView();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The cast requires the host to be a BaseActivity. attachToRoot is false, so the fragment
        // manager attaches the returned view.
        View view = ((BaseActivity) getActivity()).getLayoutInflater().inflate(setView(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A new dialog is made on each view creation. The show and dismiss helpers need
        // onCreateView to have run first, since mProgressDialog is null before that.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("请稍后");
        initDate();
        initView();
        return view;
    }



    /**
     * Replaces the message set at creation, then delegates to the cancelable-only overload.
     */
    public void showProgressDialog(String msg, boolean isCancelable) {
        mProgressDialog.setMessage(msg);
        showProgressDialog(isCancelable);
    }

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

    public void showMsg(View view, String msg) {
        closeKeyBoard();
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public void Slog(String msg) {
        SLog.e(msg);
    }

    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        // no focused view means no keyboard to hide
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, views bound by ButterKnife must not be used until the next onCreateView.
        mUnbinder.unbind();
        mProgressDialog.dismiss();
    }
}
