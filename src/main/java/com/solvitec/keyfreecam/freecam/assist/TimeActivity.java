/*
 * Lets the user pick an hour and a minute on two wheels and writes the choice into static fields
 * of AlarmTimePresenter, which also supply the starting values. The intent extra "time" picks the
 * target: 0 for the start time, 1 for the end time. onCreate must keep its order: views before the
 * title and listeners, then data, whose upmoth call builds the minute list that setTime searches.
 * Wheel changes reach upmoth or upday through onChanged, and these keep moth_a and day_a equal to
 * the selected labels until confirm parses them.
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.freecam.play.simpleset.alarmtime.AlarmTimePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 内容简介：TimeActivity.java 选择时、分的滑动条面板
 */

public class TimeActivity extends Activity implements OnClickListener, OnWheelChangedListener {
	// 滑动控件
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	// 确定，返回
	private Button mBtnConfirm, mBtnBack;

	private TextView mTvTitle;

	// 设备开始结束时间
	protected String[] moth;
	protected List<String> year = new ArrayList<String>();
	/**
	 * Minute labels; null until upmoth calls getday, so any reader must run after setUpData.
	 */
	protected List<String> day;

	/**
	 * The _a values follow the wheels and are overwritten by upmoth and upday during setUpData, so
	 * the _b copies keep the creation-time values for setTime to look up.
	 */
	String moth_a, day_a, year_a, moth_b, day_b, year_b;// 当前选中的时间
	int timeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityactivity_main);

		// Hour labels are two digits so they match the %02d-formatted hour held in moth_b.
		moth = new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23" };
		// 获取当前时间
		Calendar a = Calendar.getInstance();
		year_b = year_a = a.get(Calendar.YEAR) + "";
		moth_b = moth_a = String.format("%02d", getIntent().getIntExtra("time", 0) == 0 ? AlarmTimePresenter.start_hour : AlarmTimePresenter.end_hour);
		// The minute stays unpadded to match the "0".."59" labels that getday builds.
		day_b = day_a = (getIntent().getIntExtra("time", 0) == 0 ? AlarmTimePresenter.start_minute : AlarmTimePresenter.end_minute) + "";
		getyear();

		setUpViews();

		showStartOrEnd();
		setUpListener();
		setUpData();
		setTime();

	}

	private void showStartOrEnd() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Reads the same "time" extra onCreate used; a value other than 0 or 1 leaves the title
		// unchanged.
		timeModel = bundle.getInt("time");
		if (timeModel == 0) {
			mTvTitle.setText("开始时间");
		} else if (timeModel == 1) {
			mTvTitle.setText("结束时间");
		}
	}

	/**
	 * Finds each saved label's index by linear search, and no match leaves index 0; e.g. hour "07"
	 * selects index 7 and minute "5" selects index 5.
	 */
	private void setTime() {
		int yy = 0;
		int mm = 0;
		int dd = 0;
		for (int i = 0; i < year.size(); i++) {
			if (year.get(i).equals(year_b + "年")) {
				yy = i;
				System.out.println("yy  " + yy);
			}
		}
		for (int i = 0; i < moth.length; i++) {
			if (moth[i].equals(moth_b)) {
				mm = i;
				System.out.println("mm  " + mm);
			}
		}
		for (int i = 0; i < day.size(); i++) {
			if (day.get(i).equals("" + day_b)) {
				dd = i;
				System.out.println("dd  " + dd);
			}
		}

		mViewCity.setCurrentItem(mm);
		mViewDistrict.setCurrentItem(dd);

	}

	private void setUpViews() {
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnBack = (Button) findViewById(R.id.btn_time_set_back);
		mTvTitle = (TextView) findViewById(R.id.time_set_title);
		// 设置可循环
		mViewCity.setCyclic(true);
		mViewDistrict.setCyclic(true);
	}

	private void setUpListener() {
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	private void setUpData() {
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		upmoth();

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// An hour change rebuilds the minute wheel through upmoth; a minute change only refreshes
		// day_a.
		if (wheel == mViewCity) {
			upmoth();
		} else if (wheel == mViewDistrict) {
			upday();
		}
	}

	private void upmoth() {
		// A new hour adapter is set on every call, and getday then replaces the minute list and
		// its adapter as well.
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, moth));
		try {
			int pCurrent = mViewCity.getCurrentItem();// 获取当前索引
			moth_a = moth[pCurrent]; // 获取索引对应的值
			// The replace calls drop a 年 or 月 suffix if present; a parse failure is only logged
			// and leaves the minute list as it was.
			getday(Integer.parseInt(year_a.replace("年", "")), Integer.parseInt(moth_a.replace("月", "")));// 更新分钟选项
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void upday() {
		try {
			int pCurrent = mViewDistrict.getCurrentItem();
			day_a = day.get(pCurrent);
		} catch (Exception e) {
			// An index outside the list, e.g. 60 with 60 entries, falls back to selecting the last
			// minute, "59".
			mViewDistrict.setCurrentItem(day.size() - 1);
			day_a = day.get(day.size() - 1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_time_set_back:
			finish();
			break;

		case R.id.btn_confirm:
			showSelectedResult();
			break;

		default:
			break;
		}
	}

	/**
	 * 保存设定的时间
	 */
	private void showSelectedResult() {
		int hour = Integer.parseInt(moth_a);
		int minute = Integer.parseInt(day_a);

		// The result goes into the presenter's static fields rather than an activity result; a
		// timeModel other than 0 or 1 stores nothing.
		if (timeModel == 0) {
			AlarmTimePresenter.start_hour = hour;
			AlarmTimePresenter.start_minute = minute;
			// Packs the hour into the high byte and the minute into the low byte: hour 7, minute
			// 30 gives 7*256+30 = 1822.
			AlarmTimePresenter.start_time = hour << 8;
			AlarmTimePresenter.start_time += minute;
		} else if (timeModel == 1) {
			AlarmTimePresenter.end_hour = hour;
			AlarmTimePresenter.end_minute = minute;
			AlarmTimePresenter.end_time = hour << 8;
			AlarmTimePresenter.end_time += minute;
		}
		finish();
	}

	/**
	 * Builds 200 labels with a 年 suffix, from 100 years before the current year Y through Y+99.
	 */
	private void getyear() {
		int y = Integer.parseInt(year_a);
		int aa = y - 100;// 当前年份之前的100年
		for (int i = 0; i < 100; i++) {
			year.add(aa + i + "年");
		}
		for (int i = 0; i < 100; i++) {
			year.add(Integer.parseInt(year_a) + i + "年");
		}

	}

	// 填充分钟列表 0-59
	private void getday(int year, int month) {
		// Rebuilds 60 labels, installs a new adapter on the minute wheel, then calls upday so
		// day_a matches the new list.
		day = new ArrayList<String>();
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month);
		a.set(Calendar.DATE, 1);
		a.set(Calendar.DATE, -1);

		for (int i = 0; i < 60; i++) {
			day.add("" + i);
		}
		mViewDistrict.setViewAdapter(new ListWheelAdapter<String>(this, day));
		upday();
	}

}
