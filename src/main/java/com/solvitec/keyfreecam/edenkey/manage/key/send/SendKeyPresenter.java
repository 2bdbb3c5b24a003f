/*
 * Holds the state of the key-sharing form and sends the key. start creates both calendars at the
 * current time, wires the view and draws the labels. Picker edits change those calendars in place
 * and then call updateDate to redraw. sendKey checks the phone, then sends either 0 bounds
 * (permanent) or the two calendars' milliseconds, and reports the result status as a message.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.send;

import android.content.Context;
import android.text.TextUtils;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnSendKeyCallback;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

import java.util.Calendar;

public class SendKeyPresenter implements SendKeyContract.Presenter {
    private String mMac;
    private SendKeyContract.View mView;
    private LocalUserInfo mLocalUserInfo;
    private EdenApi mEdenApi;
    /**
     * Starts true; each selectTime call flips it and updates the view.
     */
    private boolean isPermanent = true;
    /**
     * Null until start runs; the picker methods and update use it directly.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    public SendKeyPresenter(Context context, String mac, SendKeyContract.View view) {
        mMac = mac;
        mView = view;
        mLocalUserInfo = LocalUserInfo.getInstance(context);
        mEdenApi = ((LsvtApplication) context.getApplicationContext()).getEdenApi();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both bounds start at the current moment, so an unedited timed key has equal start and
        // end.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mView.setOnClickListener();
        update();
    }

    @Override
    public void updateDate() {
        update();
    }

    @Override
    public void selectTime() {
        // First call turns permanent off and shows the time rows; the next turns it back on.
        isPermanent = !isPermanent;
        mView.showSelectTimeView(isPermanent);
    }

    @Override
    public void setStartTime() {
        mView.showTimePickerDialog(mStartCalendar);
    }

    @Override
    public void setStartDate() {
        mView.showDatePickerDialog(mStartCalendar);
    }

    @Override
    public void setEndTime() {
        mView.showTimePickerDialog(mEndCalendar);
    }

    @Override
    public void setEndDate() {
        mView.showDatePickerDialog(mEndCalendar);
    }

    @Override
    public void sendKey() {
        String phone = mView.getDstPhone();
        // Stops before any network call if the phone field is empty.
        if (TextUtils.isEmpty(phone)) {
            mView.showMsg("手机号不能为空");
            return;
        }
        String uId = mLocalUserInfo.getUid();
        String token = mLocalUserInfo.getToken();
        mView.showLoading();
        // A permanent key sends 0 for both bounds. Otherwise each bound is epoch milliseconds; for
        // example, a start of 1700000000000 is passed unchanged.
        mEdenApi.sendKeyByPhone(uId, token, mMac, phone, isPermanent ? 0 : mStartCalendar.getTimeInMillis(), isPermanent ? 0 : mEndCalendar.getTimeInMillis(), mView.getSendMsg(), new OnSendKeyCallback() {
            @Override
            public void onSendKeyCallback(int status) {
                mView.hideLoading();
                // Status 0 means the key was sent.
                if (status == 0) {
                    if (mView.isActive())
                        mView.showMsg("发送钥匙成功");

                } else {
                    showErrorMsg(status);
                }
            }
        });

    }

    /**
     * Maps 40009 to "user does not exist" and 40018 to the "already shared with this user" notice
     * (此用户以分享). Any other code is shown after "send failed".
     */
    private void showErrorMsg(int status) {
        if (status == 40009) {
            mView.showMsg("用户不存在");
        } else if (status == 40018) {
            mView.showMsg("此用户以分享");
        } else {
            mView.showMsg("发送失败：" + status);
        }
    }

    /**
     * Redraws all four labels from the current calendars; called from start and after every picker
     * change.
     */
    private void update() {
        mView.setStartTimeText(mStartCalendar);
        mView.setStartDateText(mStartCalendar);
        mView.setEndTimeText(mEndCalendar);
        mView.setEndDateText(mEndCalendar);
    }
}
