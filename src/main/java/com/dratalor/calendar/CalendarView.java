package com.dratalor.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.dratalor.bus.BusSearchScreen;

/**
 * Lets the user pick a journey date. The extra "val" says which one: "DepartDate" or
 * "RoundTripDate". The date goes straight into BusSearchScreen's day and month labels, in the
 * form that screen writes and parses: day "7", month " Mar'24".
 */
public class CalendarView extends Activity implements View.OnClickListener {

	private DatePicker mDatePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mDatePicker = new DatePicker(this);
		mDatePicker.setMinDate(System.currentTimeMillis() - 1000);
		layout.addView(mDatePicker);
		Button done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(this);
		layout.addView(done);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Calendar date = Calendar.getInstance();
		date.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		String day = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
		String month = " " + new SimpleDateFormat("MMM''yy").format(date.getTime());
		if ("RoundTripDate".equals(getIntent().getStringExtra("val"))) {
			BusSearchScreen.mTvReturnDay.setText(day);
			BusSearchScreen.mTvReturnMonth.setText(month);
		} else {
			BusSearchScreen.mTvDay.setText(day);
			BusSearchScreen.mTvMonth.setText(month);
		}
		finish();
	}
}
