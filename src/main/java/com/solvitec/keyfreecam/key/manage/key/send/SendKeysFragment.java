/*
 * Lets the user send a key for the device whose MAC arrives in the "KEY_MAC" argument to a phone
 * number, either as a permanent key or one limited to a start and end date-time. onViewCreated
 * reads that argument, the local user info and the API object, and builds the formatters. onStart
 * creates the two calendars once and wires the buttons. The date and time pickers write straight
 * into the shared start or end Calendar and then call update to refresh all four labels. sendKey
 * reads the phone and message fields and passes the range to the API, or zeros when the key is
 * permanent, then shows the result code in a toast.
 */
package com.solvitec.keyfreecam.key.manage.key.send;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnSendKeyCallback;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentSendKeyBinding;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SendKeysFragment extends BaseFragment {

    /**
     * Inflated in onCreateView. Every other method reads views through it, so they may run only
     * after the view exists.
     */
    FragmentSendKeyBinding binding;

    private DateFormat mDateFormat;
    private DateFormat mTimeFormat;

    /**
     * Start and end of the validity window. The pickers change these instances in place, and
     * sendKey reads their millisecond values only when the key is not permanent.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    //是否永久
    private boolean isPermanent;

    /**
     * Device MAC taken from the "KEY_MAC" argument and passed unchanged to sendKey.
     */
    private String mMac;

    private LocalUserInfo mLocalUserInfo;
    private EdenApi mEdenApi;

    public SendKeysFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches the caller's bundle as the fragment arguments. The bundle must contain "KEY_MAC",
     * which onViewCreated reads.
     */
    public static SendKeysFragment getInstance(Bundle bundle) {
        SendKeysFragment fragment = new SendKeysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_key, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts in permanent mode, whatever was toggled before. Row visibility is
        // not touched here; only showSelectTimeView changes it.
        isPermanent = true;
        mMac = getArguments().getString("KEY_MAC");
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mEdenApi = ((LsvtApplication) getContext().getApplicationContext()).getEdenApi();

        // Uses the default-locale date style for the date buttons and a 24-hour pattern for the
        // time buttons, for example 14:05.
        mDateFormat = DateFormat.getDateInstance();
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The calendars are created only once, so values picked before the fragment was stopped
        // survive the next onStart. Both start at the current moment.
        if (mStartCalendar == null) {
            mStartCalendar = Calendar.getInstance();
        }
        if (mEndCalendar == null) {
            mEndCalendar = Calendar.getInstance();
        }

        // Refreshes the labels from the calendars, then attaches the listeners again, replacing
        // any set on an earlier start.
        update();
        setOnClickListener();
    }

    private void setOnClickListener() {
        // The permanent row switches between permanent and time-limited mode.
        binding.viewSendPsdAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        binding.btSendPsdStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(mStartCalendar);
            }
        });

        binding.btSendPsdEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(mEndCalendar);
            }
        });

        binding.btSendPsdStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(mStartCalendar);
            }
        });

        binding.btSendPsdEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(mEndCalendar);
            }
        });

        binding.btSendPsdSendKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKey();
            }
        });
        binding.btnSendKeyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }


    /**
     * Checks only that the phone is non-empty. For a permanent key, start and end are both sent as
     * 0. Otherwise the calendars' epoch milliseconds are sent, so an end one day after the start
     * is 86400000 larger. Error code 0 means success, and any other code is shown raw.
     */
    public void sendKey() {
        String phone = getDstPhone();
        if (TextUtils.isEmpty(phone)) {
            showMsg("手机号不能为空");
            return;
        }

        String userId = mLocalUserInfo.getUid();
        String token = mLocalUserInfo.getToken();

        showLoading();
        mEdenApi.sendKey(userId, token, mMac, phone,
                isPermanent?0:mStartCalendar.getTimeInMillis(),//永久为0
                isPermanent?0:mEndCalendar.getTimeInMillis(),//永久为0
                getSendMsg(), new OnSendKeyCallback() {
                    @Override
                    public void onSendKeyCallback(int errorCode) {
                        hideLoading();
                        if (errorCode == 0) {
                            if (isActive()) {
                                showMsg("发送钥匙成功");
                            }
                        } else {
                            if (isActive()) {
                                showMsg("ErrorCode: " + errorCode);
                            }
                        }
                    }
                });
    }


    /**
     * Rewrites all four labels from the current calendars. It runs on start and after every picker
     * change.
     */
    private void update() {
        setStartTimeText(mStartCalendar);
        setStartDateText(mStartCalendar);
        setEndTimeText(mEndCalendar);
        setEndDateText(mEndCalendar);
    }

    /**
     * 选择时间
     */
    public void selectTime() {
        // Flips the mode and shows or hides the start and end rows to match. The calendars keep
        // their values either way.
        isPermanent = !isPermanent;
        showSelectTimeView(isPermanent);
    }

    /**
     * 更新视图,根据是否永久选择
     *
     * @param isPermanent
     */
    public void showSelectTimeView(boolean isPermanent) {
        if (isPermanent) {
            binding.viewSendPsdStartTime.setVisibility(View.GONE);
            binding.viewSendPsdEndTime.setVisibility(View.GONE);
            binding.tvSendPsdIsAlways.setText("是");
        } else {
            binding.viewSendPsdStartTime.setVisibility(View.VISIBLE);
            binding.viewSendPsdEndTime.setVisibility(View.VISIBLE);
            binding.tvSendPsdIsAlways.setText("否");
        }
    }


    /**
     * Opens a 24-hour picker preset to the calendar's hour and minute. On confirm it changes only
     * those fields of the same Calendar object, so the date part is kept.
     */
    public void showTimePickerDialog(final Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        update();
                    }
                }, hour, minute, true);
        mTimePickerDialog.show();
    }

    /**
     * Calendar.MONTH and the picker both count months from 0, so the values pass through
     * unchanged; March, for example, is 2. Only year, month and day are set, and the time of day
     * stays.
     */
    public void showDatePickerDialog(final Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        update();
                    }
                }, year, month, day);
        mDatePickerDialog.show();
    }



    /**
     * The long millisecond value is boxed, and DateFormat formats a Number as epoch milliseconds.
     */
    public void setStartTimeText(Calendar calendar) {
        binding.btSendPsdStartTime.setText(mTimeFormat.format(calendar.getTimeInMillis()));
    }

    public void setStartDateText(Calendar calendar) {
        binding.btSendPsdStartDate.setText(mDateFormat.format(calendar.getTimeInMillis()));
    }

    public void setEndTimeText(Calendar calendar) {
        binding.btSendPsdEndTime.setText(mTimeFormat.format(calendar.getTimeInMillis()));
    }

    public void setEndDateText(Calendar calendar) {
        binding.btSendPsdEndDate.setText(mDateFormat.format(calendar.getTimeInMillis()));
    }

    /**
     * Returns the raw text of the receiver field, untrimmed, so a string of spaces passes the
     * emptiness check in sendKey.
     */
    public String getDstPhone() {
        return binding.viewSendPsdReceiverAccount.getEditText().getText().toString();
    }

    /**
     * Description text sent along with the key. It may be empty.
     */
    public String getSendMsg() {
        return binding.viewSendPsdDescriptionInfo.getEditText().getText().toString();
    }





    /**
     * Empty hooks. sendKey calls showLoading before the request, and the callback calls
     * hideLoading whatever the outcome.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public boolean isActive() {
        return isAdded();
    }

    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




}
