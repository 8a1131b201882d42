/*
 * Shows one booked bus ticket from the intent extras and can ask the server for its cancellation
 * terms. onCreate copies the extras into fields and views, sets the status badge, and shows the
 * cancel button only when iscancelvalid is "yes". Pressing cancel with a network shows a progress
 * dialog and sends a SOAP request listing every seat. The response callback closes that dialog
 * and, on status 0, opens the cancellation summary with the ticket details, fee type and refund
 * amount, then closes this screen; on status 1 it shows the server's message.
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
import com.dratalor.bus.srvapi.detailsForCancellationResponse;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.serialization.SoapObject;

public class BusRecieptScreen extends Activity implements View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers {

	Intent intent;
	private Bundle extras;

	/**
	 * Ticket details copied from the intent extras in onCreate; seatNo is also split into the
	 * cancellation request.
	 */
	String journeyDate;
	String name;
	String fromCity;
	String toCity;
	String departTime;
	String arrivalTime;
	String seatNo;
	String bookingType;
	String timeAgo;
	String image;
	String price;
	/**
	 * Builds a request reference from an 18-character timestamp pattern (milliseconds, seconds,
	 * minutes, hour, day, month, two-digit year, day of year), then appends a random digit 0 to 8
	 * and one character copied from a random position 0 to 15 of that timestamp, giving 20
	 * characters.
	 */
	private String mGetBiWSClientRefNo() {
		final String timeStamp = new SimpleDateFormat("SSSssmmHHddMMyyDDD").format(new Date());
		Random rand = new Random();
		int randomIndex = rand.nextInt(16) + 0;
		String res = timeStamp.substring(randomIndex, randomIndex + 1);
		int random = rand.nextInt(9);
		return timeStamp + Integer.toString(random) + res;
	}

	/**
	 * Sends a full cancellation-details request for this booking; seatNo is split on commas and
	 * each part is wrapped as its own cancelSeatNo entry, so "5,6" yields two entries. The result
	 * arrives through the EventHandler_BSApi callbacks.
	 */
	private void mGetDetailsForCancellation() {

		SoapObject request = new SoapObject();
		request.addProperty("biWSClientRefNo", mGetBiWSClientRefNo());
		request.addProperty("biWSOBNo", extras.getString("obno"));
		request.addProperty("pnrNo", extras.getString("pnr"));

		request.addProperty("oumID", mPref.getUserId());
		request.addProperty("stuID", extras.getString("stuid"));
		// "F" is the cancelType value sent by this request.
		request.addProperty("cancelType", "F");

		SoapObject cnclSeatNos = new SoapObject();
		String arr[] = seatNo.split(",");
		for(int i=0;i<arr.length;i++) {
			SoapObject cnclSeatNo = new SoapObject();
			cnclSeatNo.addProperty("seatNo", arr[i]);
			cnclSeatNos.addProperty("cancelSeatNo",cnclSeatNo);
		}

		request.addProperty("cancelSeatNos",cnclSeatNos);

		BusServerApi obj = BusServerApi
				.GET_OBJ_BUS_SERVER_API(BusRecieptScreen.this);

		try {
			// An exception thrown here is only printed.
			obj.GetDetailsForCancellationAsync(request);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Any failed call just closes the progress dialog opened by the cancel button.
	 */
	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception e) {

		CustomisedProgressDialog.STOP_CUST_DIA();
	}

	@Override
	public void ServerApiCallStarted_BSApi() {

	}

	@Override
	public void ServerApiCallStopped_BSApi() {
	}

	/**
	 * The response is cast to detailsForCancellationResponse, which holds for the single request
	 * this screen sends. Every branch closes the progress dialog, and a status code other than 0
	 * or 1 shows nothing further.
	 */
	@Override
	public void ServerApiResponseRecieved_BSApi(String methNm, Object response) {
		detailsForCancellationResponse getDetailForCancelResponse = (detailsForCancellationResponse) response;

		int wsCode = Integer.parseInt(getDetailForCancelResponse.wsResponse.statusCode);

		if (wsCode == 0) {

				Intent cancellation = new Intent(BusRecieptScreen.this,
						BusCancellationSummaryScreen.class);
				Bundle bnd = new Bundle();
				bnd.putString("name", extras.getString("name"));
				bnd.putString("from_city", extras.getString("from_city"));
				bnd.putString("to_city", extras.getString("to_city"));
				bnd.putString("obno", extras.getString("obno"));
				bnd.putString("pnr", extras.getString("pnr"));
				bnd.putString("seatNo", extras.getString("seatNo"));
				bnd.putString("stuid", extras.getString("stuid"));
				
				// Fee type and refund amount go to the summary screen beside the ticket fields
				// copied from this screen's extras.
				bnd.putString("keyCanPer", getDetailForCancelResponse.cancellationDetails.cancellationFeeType);
				bnd.putString("keyRfnAmt", getDetailForCancelResponse.cancellationDetails.refundAmount);
				cancellation.putExtras(bnd);

				CustomisedProgressDialog.STOP_CUST_DIA();

				startActivity(cancellation);
				// The receipt closes once the summary screen is started.
				finish();
			

		} else {

			CustomisedProgressDialog.STOP_CUST_DIA();
			// If reading the cancellation details' message throws, the general response message is
			// shown instead.
			if (wsCode == 1) {
				try {
					CustomDialog.SHOW_DIALOG(BusRecieptScreen.this,
							BusRecieptScreen.this, getDetailForCancelResponse.cancellationDetails.statusMessage, null,
							"OK", false, false);
				}
				catch (Exception e){
					CustomDialog.SHOW_DIALOG(BusRecieptScreen.this,
							BusRecieptScreen.this, getDetailForCancelResponse.wsResponse.message, null,
							"OK", false, false);
				}
			}

		}
	}

	LinearLayout linLayBack;
	private LinearLayout mLinLayHome;

	private RelativeLayout mRellayTop;
	private TextView mTvJourneyDate;
	private TextView mTvName;
	private TextView mTvFromCity;
	private TextView mTvToCity;
	private TextView mTvDepartVal;
	private TextView mTvArrivalVal;
	private TextView mTvSeatNo;
	private TextView mTvTimeAgo;
	private TextView mTvTotalVal;
	private TextView mTvTicketStatus;
	private TextView mTvvia;
	private TextView mTvType;
	private TextView mTvPNRVal;
	private AppPrefrences mPref;
	private Button mBtnCancelTkt;
	private DecimalFormat mDecimalFormat;

	@Override
	protected void onCreate(Bundle b) {

		super.onCreate(b);

		setContentView(R.layout.bus_recipt_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The "###" pattern prints no decimals, so a price of 450.75 shows as 451.
		mDecimalFormat = new DecimalFormat("###");
		linLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		linLayBack.setOnClickListener(this);

		mTvJourneyDate = (TextView) findViewById(R.id.xTvJourneyDate);
		mTvName = (TextView) findViewById(R.id.xTvName);
		mTvFromCity = (TextView) findViewById(R.id.xTvFromCity);
		mTvToCity = (TextView) findViewById(R.id.xTvToCity);
		mTvDepartVal = (TextView) findViewById(R.id.xTvDepartVal);
		mTvArrivalVal = (TextView) findViewById(R.id.xTvArrivalVal);
		mTvSeatNo = (TextView) findViewById(R.id.xTvSeatNo);
		mTvTimeAgo = (TextView) findViewById(R.id.xTvTimeAgo);
		mTvTotalVal = (TextView) findViewById(R.id.xTvTotalVal);
		mTvvia = (TextView) findViewById(R.id.xTvvia);
		mTvType = (TextView) findViewById(R.id.xTvType);
		mTvPNRVal = (TextView) findViewById(R.id.xTvPNRVal);

		mLinLayHome = (LinearLayout) findViewById(R.id.xLinLayHome);
        mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

		mPref = new AppPrefrences(BusRecieptScreen.this);

		intent = getIntent();
		extras = intent.getExtras();
		journeyDate = extras.getString("journey_date");
		name = extras.getString("name");
		fromCity = extras.getString("from_city");
		toCity = extras.getString("to_city");
		departTime = extras.getString("depart_time");
		arrivalTime = extras.getString("arrival_time");
		seatNo = extras.getString("seatNo");
		bookingType = extras.getString("boobking_type");
		timeAgo = extras.getString("time_ago");
		image = extras.getString("image");
		price = extras.getString("price");

		mBtnCancelTkt = (Button) findViewById(R.id.xBtnCancelTkt);
		mBtnCancelTkt.setOnClickListener(this);

		// The cancel button is visible only when iscancelvalid, trimmed and ignoring case, equals
		// "yes".
		if (extras.getString("iscancelvalid").trim().equalsIgnoreCase("yes")) {
			mBtnCancelTkt.setVisibility(View.VISIBLE);
		} else {
			mBtnCancelTkt.setVisibility(View.GONE);
		}

		mTvName.setText(name);
		mTvSeatNo.setText(seatNo);

		try {
			// Prefixes the rupee sign; a price that does not parse as a float falls back to the
			// raw string.
			mTvTotalVal.setText(Html.fromHtml("\u20B9 " + mDecimalFormat.format(Float.parseFloat(price))));
		} catch (Exception e) {
			mTvTotalVal.setText(Html.fromHtml("\u20B9 " + price));
		}
		mTvJourneyDate.setText(journeyDate);
		mTvFromCity.setText(fromCity);
		mTvToCity.setText(toCity);

		// Departure and arrival times are shown through the shared 12-hour conversion.
		mTvDepartVal.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(departTime));
		mTvArrivalVal.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(arrivalTime));
		mTvTimeAgo.setText(timeAgo);
		mTvvia.setText(extras.getString("via"));
		mTvType.setText(extras.getString("travel_name"));
		mTvPNRVal.setText(extras.getString("pnr"));

		mTvTicketStatus = (TextView) findViewById(R.id.xTvTicketStatus);
		// A "completed" status hides the badge; "ACTIVE" shows a green Confirmed badge and every
		// other value a red Cancelled one, all compared trimmed and ignoring case.
		if (!extras.getString("status").trim().equalsIgnoreCase("completed")) {
			mTvTicketStatus.setVisibility(View.VISIBLE);
			if (extras.getString("status").trim().equalsIgnoreCase("ACTIVE")) {
				mTvTicketStatus.setBackgroundResource(R.drawable.green_bg_confirm);
				mTvTicketStatus.setText("Confirmed");
			} else {
				mTvTicketStatus.setBackgroundResource(R.drawable.red_bg_cancelled);
				mTvTicketStatus.setText("Cancelled");
			}
		} else {
			mTvTicketStatus.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == linLayBack) {
			finish();

			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else if(v==mBtnCancelTkt){
			// The progress dialog is shown before the request and closed by the response or
			// exception callback; without a network a dialog with the no-network message appears
			// instead.
			if (new NetworkStatus(BusRecieptScreen.this).isNetworkAvailable()) {

				CustomisedProgressDialog.SHOW_CUST_DIA(
						BusRecieptScreen.this, ErrorMessages.PLEASE_WAIT);

			mGetDetailsForCancellation();

		} else
			CustomDialog.SHOW_DIALOG(BusRecieptScreen.this,
					BusRecieptScreen.this, ErrorMessages.NO_NW, null, "OK",
					false, false);
		}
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
	public void onBackPressed() {

		finish();

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onResume() {

		super.onResume();
		mLinLayHome.setBackgroundResource(ChangeTheame
				.GET_BG_DRAWABLE(getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(BusRecieptScreen.this)));
	}
	/**
	 * The dialogs shown here use the activity as handler, but their button callbacks do nothing.
	 */
	@Override
	public void onCustomDiaRight(boolean isBtnRight) {

	}

	@Override
	public void onCustomDiaLeft(boolean isBtnLeft) {

	}

}
