/*
 * Key list screen that implements the contract's View: it builds the adapter, binds the ListView
 * and buttons, and passes long clicks, registration and SMS requests on to the presenter.
 * mPresenter must be set through setPresenter before initView and onResume run, since both call it
 * without a null check. A non-cancelable check dialog collects the phone, password and SMS code,
 * and a Runnable posted on mHandler counts the resend button down once per second.
 */
package com.solvitec.keyfreecam.edenkey.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentKeyMainBinding;
import com.solvitec.keyfreecam.edenkey.main.backup.BackupListActivity;
import com.solvitec.keyfreecam.edenkey.manage.key.KeyManagerActivity;
import com.solvitec.keyfreecam.edenkey.scan.ScanActivity;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 首页Fragment
 */

public class KeyMainFragment extends BaseFragment implements KeyMainContract.View {
    /**
     * Start value of the countdown. The first tick runs at once and shows "59秒", then one tick
     * follows each second until the button is re-enabled about 59 seconds after showTime.
     */
    private int  DEFAULT_TIME = 60;
    private KeyMainContract.Presenter mPresenter;
    private KeyMainAdapter mMainAdapter;
    /**
     * BINDING
     */
    private FragmentKeyMainBinding binding;
    /**
     * Seconds left in the SMS countdown, reset by showTime and decremented only by mRunnable.
     */
    private int                    mCount;
    /**
     * These dialog views are filled by findViewForCheck and stay null until showdialogCheck runs.
     */
    private Button                 btnSubmit_check;
    private TextView               tvSendSmsCode_check;
    private EditText               etSmsCode_check;
    private Button                 btnBack_check;
    private EditText               etPassword_check;
    private EditText               etPhone_check;
    /**
     * Set by showdialogCheck; calling CancelCheckDialog before that would throw on null.
     */
    private AlertDialog            dialog_new;
    /**
     * With no Looper argument, the Handler uses the Looper of the thread that builds the fragment,
     * and mRunnable runs on that thread.
     */
    private Handler                mHandler  = new Handler();
    private Runnable               mRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is decremented first, then tested. With mCount at 1, the text switches to
            // "重新获取" and the button comes back; otherwise the new count is shown, the button stays
            // disabled and the next tick is queued 1000 ms later.
            --mCount;
            if (mCount == 0) {
                mHandler.removeCallbacks(this);
                tvSendSmsCode_check.setEnabled(true);
                tvSendSmsCode_check.setText("重新获取");
            } else {
                tvSendSmsCode_check.setText(mCount + "秒");
                tvSendSmsCode_check.setEnabled(false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets an empty arguments Bundle; nothing else is passed to the fragment.
     */
    public static KeyMainFragment newInstance() {
        Bundle arguments = new Bundle();
        KeyMainFragment fragment = new KeyMainFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int setView() {
        // Binds the layout as the activity's content view through DataBinding and keeps the
        // binding for initDate and setViewListener; the layout id is also returned to the base
        // class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_key_main);
        return R.layout.fragment_key_main;
    }



    @Override
    protected void initDate() {
        // Needed so that onCreateOptionsMenu is called and menu_main is inflated.
        setHasOptionsMenu(true);
        // The adapter exists only from here on, so showLocalKeys, freshMainUI and
        // showKeyManagerFragment depend on initDate having run.
        mMainAdapter = new KeyMainAdapter(mContext);
        binding.lvMainList.setAdapter(mMainAdapter);

    }

    @Override
    protected void initView() {
        //开始执行Presenter的Start
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another screen (the scan screen took the found-lock listener over; the key
        // manager may have changed the auto-unlock switch): the keys are taken up again.
        mPresenter.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending tick so the countdown stops writing to the dialog's text view once the
        // view is gone.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void setPresenter(KeyMainContract.Presenter presenter) {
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
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showScanFragment() {
        startActivity(new Intent(mContext, ScanActivity.class));
    }

    @Override
    public void showKeyManagerFragment(int position) {
        // The chosen LocalKey travels to KeyManagerActivity as a Parcelable extra under
        // KeyManagerActivity.EXTRA_LOCAL_KEY.
        Intent intent = new Intent(mContext, KeyManagerActivity.class);
        Bundle data = new Bundle();
        // position indexes the adapter's current list.
        data.putParcelable(KeyManagerActivity.EXTRA_LOCAL_KEY, mMainAdapter.getItem(position));
        intent.putExtras(data);
        startActivity(intent);
    }

    private void showBackupKeysView() {
        Intent intent = new Intent(mContext,BackupListActivity.class);
        startActivity(intent);

    }

    @Override
    public void showLocalKeys(ArrayList<LocalKey> localKeys) {
        // Same effect as freshMainUI: the list is handed to the adapter, which redraws the
        // ListView.
        mMainAdapter.updateData(localKeys);
    }

    @Override
    public void showDeleteDialog(final String mac) {
        // Only the delete button passes the MAC to the presenter; the cancel button just closes
        // the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除本地钥匙")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.deleteLocalKey(mac);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    @Override
    public void showdialogCheck() {
        // setCancelable(false) keeps back presses and outside taps from closing the dialog. It
        // ends only through its back button, which also closes the screen, or through
        // CancelCheckDialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView =   View.inflate(getContext(), R.layout.fragment_key_user_check, null);
        dialogBuilder.setView(dialogView);
        // findViewForCheck must run before dialogViewListener, which sets listeners on the fields
        // it fills.
        findViewForCheck(dialogView);
        dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();
        dialogViewListener();

    }

    @Override
    public String getUserPhone() {
        return etPhone_check.getText().toString();
    }

    @Override
    public String getUserPsd() {
        return etPassword_check.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return etSmsCode_check.getText().toString();
    }

    @Override
    public void CancelCheckDialog() {
        dialog_new.cancel();

    }

    @Override
    public void setViewListener() {

        binding.btnKeyListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The back button closes the whole screen through closeView.
                    closeView();
            }
        });

        binding.lvMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showKeyManagerFragment(position);
            }
        });

        binding.lvMainList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position goes to the presenter, while showDeleteDialog here takes a
                // MAC. Returning true consumes the long press, so the item click listener does not
                // also fire.
                mPresenter.showDeleteDialog(position);
                return true;
            }
        });

        binding.btnScanKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanFragment();
            }
        });

        binding.btnShowSavedKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackupKeysView();

            }
        });
    }

    @Override
    public void showTime() {
        // Resets the count to DEFAULT_TIME and posts mRunnable at once, so the first tick shows
        // 59.
        mCount  = DEFAULT_TIME;
        mHandler.post(mRunnable);

    }

    @Override
    public void freshMainUI(ArrayList<LocalKey> localKeys) {
        mMainAdapter.updateData(localKeys);
    }


    private void findViewForCheck(View dialogView) {
        // Looks up the check dialog's three inputs, its back and submit buttons and the send-code
        // text in the inflated dialog view.
        etPhone_check      = (EditText) dialogView.findViewById(R.id.et_register_phone);
        etSmsCode_check    = (EditText) dialogView.findViewById(R.id.et_register_smsCode);
        etPassword_check    = (EditText) dialogView.findViewById(R.id.et_register_password);
        btnBack_check       = (Button)dialogView.findViewById(R.id.btn_key_user_back);
        btnSubmit_check     = (Button)dialogView.findViewById(R.id.bt_register_submit);
        tvSendSmsCode_check = (TextView)dialogView.findViewById(R.id.tv_register_sendSmsCode);
    }

    private void dialogViewListener() {
        btnBack_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then closes the whole screen.
                dialog_new.cancel();
                closeView();
            }
        });

        btnSubmit_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // register takes no arguments; the presenter can read the entries back through
                // getUserPhone, getUserPsd and getSmsCode.
                mPresenter.register();
            }
        });

        tvSendSmsCode_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click does not disable the button; the countdown starts only when showTime
                // is called.
                mPresenter.sendSmsCode();
            }
        });

    }
}
