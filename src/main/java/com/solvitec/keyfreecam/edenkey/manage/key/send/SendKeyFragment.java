/*
 * Key-sharing form. It sends taps on the always row, the date and time buttons and the send button
 * to the presenter. The presenter passes back its own Calendar objects to the pickers, which edit
 * those objects in place and then ask the presenter to refresh the four date and time labels. The
 * phone and message fields are read only when the presenter sends the key. Formats are created in
 * initDate, before initView calls the presenter's start, which first formats the labels.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.send;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.OnClick;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentSendKeyBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SendKeyFragment extends BaseFragment implements SendKeyContract.View {

    /**
     * Assigned in setView; every view access below reads through it.
     */
    FragmentSendKeyBinding binding;
    private SendKeyContract.Presenter mPresenter;
    /**
     * Default-locale date style for the date buttons.
     */
    private DateFormat mDateFormat;
    /**
     * 24-hour hours and minutes; for example, 14:05.
     */
    private DateFormat mTimeFormat;

    public static SendKeyFragment newInstance() {
        Bundle args = new Bundle();

        SendKeyFragment fragment = new SendKeyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // Sets the layout as the activity's content view through data binding and also returns the
        // layout id to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_send_key);
        return R.layout.fragment_send_key;
    }

    @Override
    protected void initDate() {
        // Must run before the presenter's start, because update formats with both of these.
        mDateFormat = DateFormat.getDateInstance();
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    @Override
    protected void initView() {
        // mPresenter is set by the presenter's constructor; start() fills in the date and time
        // texts.
        mPresenter.start();
    }

    @Override
    public void setPresenter(SendKeyContract.Presenter presenter) {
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
        ToastUtils.showMessage(getActivity(), msg);
    }

    /**
     * Annotated handler for the always row; it calls the same presenter toggle as the listener set
     * in setOnClickListener.
     */
    @OnClick(R.id.view_send_psd_always)
    void onAlwaysClick() {
        mPresenter.selectTime();
    }

    /**
     * When isAlways is true, the start and end rows are hidden and the label reads "yes" (是). When
     * it is false, both rows are shown and the label reads "no" (否).
     */
    @Override
    public void showSelectTimeView(boolean isAlways) {
        if (isAlways) {
            binding.viewSendPsdStartTime.setVisibility(View.GONE);
            binding.viewSendPsdEndTime.setVisibility(View.GONE);
            binding.tvSendPsdIsAlways.setText("是");
        } else {
            binding.viewSendPsdStartTime.setVisibility(View.VISIBLE);
            binding.viewSendPsdEndTime.setVisibility(View.VISIBLE);
            binding.tvSendPsdIsAlways.setText("否");
        }
    }

    @Override
    public void showTimePickerDialog(final Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog pickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                mPresenter.updateDate();
            }
        }, hour, minute, true);
        pickerDialog.show();
    }

    @Override
    public void showDatePickerDialog(final Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mPresenter.updateDate();
            }
        }, year, month, day);
        pickerDialog.show();
    }

    @Override
    public void setStartTimeText(Calendar calendar) {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long is
        // formatted directly.
        binding.btSendPsdStartTime.setText(mTimeFormat.format(calendar.getTimeInMillis()));
    }

    @Override
    public void setStartDateText(Calendar calendar) {
        binding.btSendPsdStartDate.setText(mDateFormat.format(calendar.getTimeInMillis()));
    }

    @Override
    public void setEndTimeText(Calendar calendar) {
        binding.btSendPsdEndTime.setText(mTimeFormat.format(calendar.getTimeInMillis()));
    }

    @Override
    public void setEndDateText(Calendar calendar) {
        binding.btSendPsdEndDate.setText(mDateFormat.format(calendar.getTimeInMillis()));
    }

    @Override
    public String getDstPhone() {
        // Returns the raw text without trimming; the presenter rejects only an empty value.
        return binding.viewSendPsdReceiverAccount.getEditText().getText().toString();
    }

    @Override
    public String getSendMsg() {
        // Read when sending, as the note that goes with the key.
        return binding.viewSendPsdDescriptionInfo.getEditText().getText().toString();
    }

    /**
     * Called from the presenter's start. Each date or time button opens a picker on the matching
     * calendar through the presenter, send triggers sendKey, and back closes the view.
     */
    @Override
    public void setOnClickListener() {
        binding.viewSendPsdAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectTime();
            }
        });
        binding.btSendPsdStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setStartTime();
            }
        });
        binding.btSendPsdEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setEndTime();
            }
        });
        binding.btSendPsdStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setStartDate();
            }
        });
        binding.btSendPsdEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setEndDate();
            }
        });
        binding.btSendPsdSendKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendKey();
            }
        });
        binding.btnSendKeyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
    }
}
