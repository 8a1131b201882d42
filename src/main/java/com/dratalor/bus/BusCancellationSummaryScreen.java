/*
 * Shows the details of a ticket to be cancelled, read from the intent extras, and on Confirm sends
 * a full-cancellation SOAP request through BusServerApi. The request is built from the same extras
 * plus a generated client reference and the stored user id. The reply arrives in
 * ServerApiResponseRecieved_BSApi. Status 0 opens BusCancelConfirmScreen with the refund amount
 * and reference number, status 1 shows the server's message, and an exception shows a generic
 * error. The progress dialog started on Confirm is closed in each of these three outcomes.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.fullCancellationResponse;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.serialization.SoapObject;

public class BusCancellationSummaryScreen extends Activity implements
		View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers {

	private Button mBtnCancel, mBtnConfirm;
	private TextView mTvFromCity, mTvToCity, mTvPassangerName, mTvSeatNo,
			mTvPNRVal, mTvCancelPercentage, mTvRefundAmt;
	/**
	 * Intent extras, kept so mConfirmFullCancellation can reuse the ticket fields shown on screen.
	 */
	private Bundle mBun;
	private DecimalFormat mDecimalFormat;
	private AppPrefrences mPref;
	private LinearLayout mLinLayHome;
	private RelativeLayout mRellayTop;

	private void mConfirmFullCancellation() {

		SoapObject request = new SoapObject();

		request.addProperty("biWSClientRefNo", mGetBiWSClientRefNo());
		request.addProperty("biWSOBNo", mBun.getString("obno"));
		request.addProperty("pnrNo", mBun.getString("pnr"));
		request.addProperty("oumID", mGetOumId());
		// "F" marks a full cancellation, and every seat listed in "seatNo" goes into the request.
		request.addProperty("cancelType", "F");
		request.addProperty("stuID", mBun.getString("stuid"));

		SoapObject cancelSeatNos = new SoapObject();
		// A value such as "12,13" yields two cancelSeatNo entries. trim only strips the ends of
		// the whole string, so spaces after commas stay inside the seat numbers.
		String[] seatNos = mBun.getString("seatNo").trim().split(",");

		for (int i = 0; i < seatNos.length; i++) {

			SoapObject s = new SoapObject();
			s.addProperty("seatNo", seatNos[i]);
			cancelSeatNos.addProperty("cancelSeatNo", s);
		}

		request.addProperty("cancelSeatNos", cancelSeatNos);

		BusServerApi si = BusServerApi
				.GET_OBJ_BUS_SERVER_API(BusCancellationSummaryScreen.this);

		try {

			// Exceptions thrown while starting the call are only printed; no dialog is shown for
			// them here.
			si.ConfirmFullCancellationAsync(request);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Builds a 20-character reference. It starts with the current time as 18 digits (milliseconds,
	 * seconds, minutes, hour, day of month, month, two-digit year, day of year). Then it appends a
	 * random digit from 0 to 8, from nextInt(9), and one character copied from a random position 0
	 * to 15 of that timestamp.
	 */
	private String mGetBiWSClientRefNo() {

		SimpleDateFormat sdf = new SimpleDateFormat("SSSssmmHHddMMyyDDD");
		Date rightNow = new Date();
		String yourDate = sdf.format(rightNow);

		Random ran = new Random();
		int start = 0, end = 16;
		int random = start + ran.nextInt(end - start);

		// random is at most 15 and the timestamp is 18 characters long, so substring never runs
		// past the end.
		String randomChar = yourDate.substring(random, random + 1);
		int randomNum = ran.nextInt(9);

		return yourDate + Integer.toString(randomNum) + randomChar;
	}

	private String mGetOumId() {

		// Falls back to "1" when no user id is stored.
		if (mPref.getUserId() != null && mPref.getUserId().trim().length() > 0) {

			return mPref.getUserId();

		} else {

			return "1";

		}
	}

	private void mInItWidgets() {

		mBun = getIntent().getExtras();

		mTvFromCity = (TextView) findViewById(R.id.xTvFromCity);
		mTvFromCity.setText(mBun.getString("from_city"));

		mTvToCity = (TextView) findViewById(R.id.xTvToCity);
		mTvToCity.setText(mBun.getString("to_city"));

		mTvPassangerName = (TextView) findViewById(R.id.xTvPassangerName);
		mTvPassangerName.setText(mBun.getString("name"));

		mTvSeatNo = (TextView) findViewById(R.id.xTvSeatNo);
		mTvSeatNo.setText(mBun.getString("seatNo"));

		mTvPNRVal = (TextView) findViewById(R.id.xTvPNRVal);
		mTvPNRVal.setText(mBun.getString("pnr"));

		mTvCancelPercentage = (TextView) findViewById(R.id.xTvCancelPercentage);
		mTvCancelPercentage.setText(mBun
				.getString("keyCanPer"));

		mTvRefundAmt = (TextView) findViewById(R.id.xTvRefundAmt);

		try {

			// The "###" pattern drops the decimals, so "250.6" shows as ₹ 251. If the value is
			// missing or not a number, the raw string is shown instead.
			mTvRefundAmt.setText(Html.fromHtml("₹ "
					+ mDecimalFormat.format(
							Float.parseFloat(mBun
									.getString("keyRfnAmt")))
							.toString()));

		} catch (Exception e) {

			mTvRefundAmt.setText(Html.fromHtml("₹ "
					+ mBun.getString("keyRfnAmt")));
		}

		mBtnConfirm = (Button) findViewById(R.id.xBtnConfirm);
		mBtnConfirm.setOnClickListener(this);

		mBtnCancel = (Button) findViewById(R.id.xBtnCancel);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.xBtnCancel:

			finish();

			break;

		case R.id.xBtnConfirm:

			// Without a network, only an error dialog is shown and no request is sent.
			if (new NetworkStatus(this).isNetworkAvailable()) {

				// Shown before the request; each of the response callbacks below closes it.
				CustomisedProgressDialog.SHOW_CUST_DIA(
						BusCancellationSummaryScreen.this,
						ErrorMessages.PLEASE_WAIT);
				mConfirmFullCancellation();

			} else {

				CustomDialog.SHOW_DIALOG(BusCancellationSummaryScreen.this,
						BusCancellationSummaryScreen.this,
						ErrorMessages.NO_NW, null, "OK", false, false);
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_cancel_summary_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mDecimalFormat = new DecimalFormat("###");
		mLinLayHome = (LinearLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

		mPref = new AppPrefrences(this);

		// mDecimalFormat must be set before this call; otherwise the refund formatting fails and
		// the raw amount is shown.
		mInItWidgets();
	}

	@Override
	public void onResume() {
		super.onResume();

		final int selectedBg = ChangeTheame.GET_BG_DRAWABLE(getWindow());
		mLinLayHome.setBackgroundResource(selectedBg);
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(this)));
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public void ServerApiCallStarted_BSApi() {

	}

	@Override
	public void ServerApiCallStopped_BSApi() {

	}

	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception exp) {
		CustomisedProgressDialog.STOP_CUST_DIA();
		CustomDialog.SHOW_DIALOG(BusCancellationSummaryScreen.this,
				BusCancellationSummaryScreen.this,
				ErrorMessages.ERR_OCCURED_WO_Retry, null, "OK", false, false);
	}

	@Override
	public void ServerApiResponseRecieved_BSApi(String method_name, Object res) {

		// res is cast without a check, so this handler expects only full-cancellation replies.
		fullCancellationResponse r = (fullCancellationResponse) res;

		// statusCode arrives as a string. Only codes 0 and 1 are handled, and any other value does
		// nothing.
		switch (Integer.parseInt(r.wsResponse.statusCode)) {

		case 0:

			Bundle b = new Bundle();
			b.putString("keyRefundAmt", r.refundAmount);
			b.putString("keyRefNo", r.cancellationRefNo);

			Intent i = new Intent(BusCancellationSummaryScreen.this,
					BusCancelConfirmScreen.class);
			i.putExtras(b);
			// The dialog is closed before the next screen starts, and finish() removes this screen
			// so Back from the confirmation does not return here.
			CustomisedProgressDialog.STOP_CUST_DIA();
			startActivity(i);
			finish();

			break;

		case 1:

			CustomisedProgressDialog.STOP_CUST_DIA();

			// If statusMessage cannot be shown, the message from wsResponse is used instead.
			try {

				CustomDialog.SHOW_DIALOG(BusCancellationSummaryScreen.this,
						BusCancellationSummaryScreen.this, r.statusMessage,
						null, "OK", false, false);

			} catch (Exception e) {

				CustomDialog.SHOW_DIALOG(BusCancellationSummaryScreen.this,
						BusCancellationSummaryScreen.this,
						r.wsResponse.message, null, "OK", false, false);
			}

			break;
		}

	}

	@Override
	public void onCustomDiaLeft(boolean isCac) {

	}

	@Override
	public void onCustomDiaRight(boolean isCac) {

	}

}
