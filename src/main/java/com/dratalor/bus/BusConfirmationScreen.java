/*
 * Shows the confirmation screen for a paid bus booking, covering the onward trip and, when two
 * tentative bookings arrive, the return trip. onCreate reads the booking data from the launching
 * intent and splits the comma-separated fare, discount and points strings into onward and return
 * values. It fills both trip panels and then, if the network is up, starts a chain of notification
 * requests: an email for the OB number, an SMS for the first PNR, and an alert for the second PNR.
 * The chain ends with a transaction refresh for a signed-in user through the common POST API,
 * whose callbacks close the shared progress dialog. The back control and the back key both return
 * to HomeScreen, and the two trip tabs switch between the panels.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.common_json_post.srvapi.CommonHttpPostHandler;
import com.dratalor.common_json_post.srvapi.CommonHttpPostSrvApi;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.HTTPGet;
import com.dratalor.utils.StaticUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class BusConfirmationScreen extends Activity implements View.OnClickListener,
		CommonHttpPostHandler {
	/**
	 * Return-trip views, looked up and filled only by mSetReturnTrip, so they stay null on a
	 * one-way booking.
	 */
	TextView returnJourneyDate, returnCustomerName, returnFromCity,
			returnDepartDateTime, returnToCity, returnArrivalDateTime,
			returnPnr, returnTransactionId, returnPickPointName,
			returnPickPointTime, returnDropPointName, returnDropPointTime,
			returnSeatNo, returnFare;
	private RelativeLayout mRelLayOnwardTrip, mRelLayReturnTrip, mLinLayHome,
			mRellayTop;
	/**
	 * Uses the pattern "###", which prints whole numbers without grouping, so a fare of 1250.6 is
	 * shown as "1251".
	 */
	private DecimalFormat mDecimalFormat;
	/**
	 * Comma-split final fares: index 0 is the onward fare and index 1 the return fare.
	 */
	private String[] finalFares;
	/**
	 * Per-leg points and discount strings. They start as "0" and are set in
	 * mGetDataFrmNativePayment before any view reads them.
	 */
	private String mOnWrdsGnPts, mReturnGnPts, mOnWrdsCpnDisAmt,
			mReturnCpnDisAmt, mOnWrdsLoyaltyDiscountAmount,
			mReturnLoyaltyDiscountAmount;
	private CouponRedeemPointModel mCpnRdmMdl;
	private AppPrefrences mPref;
	/**
	 * True when more than one tentative booking was passed in. It decides whether the return tab
	 * and panel are set up.
	 */
	private boolean mIsReturnTrip = false;
	private Bundle mBun;
	private TextView mTvDepartureTrip, mTvReturnTrip, mTvWarningMsg,
			mTvPNR, mTvFromCity, mTvToCity, mTvCustomerName,
			mTvTransactionId, mTvPickPointName, mTvDropPointName, mTvSeatNo,
			mTvJourneyDate, mTvDepartDateTime, mTvArrivalDateTime,
			mTvFare, mTvPointErnd, mTvPointErnd1, mTvCpn, mTvCpn1,
			mTvPickPointTime, mTvDropPointTime, mTvRewrdsDis, mTvRewrdsDis1,
			mTvServiceName, mTvVia, mTvServiceName1, mTvVia1;
	/**
	 * Replaced by the "keyPnr" extra during setup; index 0 is the onward PNR and index 1 the
	 * return PNR.
	 */
	private ArrayList<String> mArrLstPNRs = new ArrayList<String>();

	private ArrayList<Passenger> mPassengers;
	private ArrayList<TentativeBooking> mTentBook;
	private ArrayList<ParcelSelecetedService> mSelectedServices;
	private NetworkStatus mNtWkSt;
	private LinearLayout mLinLayBack;
	/**
	 * Posts the user id with ticketStatus "ALL" and sets this activity as the handler, so the
	 * reply arrives through the CommonHttpPost callbacks below. An exception while building the
	 * request is ignored, and in that case nothing is sent.
	 */
	private void getAllTransactionsFrmSrv() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oumId",mPref.getUserId());
			jsonObject.put("ticketStatus", "ALL");
			CommonHttpPostSrvApi.GET_OBJ_CMN_HTTP_POST(this, this)
					.sGetTransactions(jsonObject);
		} catch (Exception e) {
		}
	}
	/**
	 * First link of the notification chain. Its onPreExecute opens the progress dialog, which
	 * stays open through the following tasks until one of them stops it.
	 */
	class EmailObNumber extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			CustomisedProgressDialog.SHOW_CUST_DIA(
					BusConfirmationScreen.this, ErrorMessages.PLEASE_WAIT);
		}

		@Override
		protected String doInBackground(String... params) {
			String mResult = "";
			HTTPGet httpGet = new HTTPGet();
			// The email request carries the OB number of the first tentative booking only.
			String mApiName = StaticUtils.EMAIL_NOTIFICATION + "obNumber="
					+ mTentBook.get(0).getBiWSOBNo();
			mResult = httpGet.establishHttpConnection(mApiName);
			try {
				// If logging throws, the result falls back to an empty string; no caller reads the
				// result anyway.
				Log.e("email OB", mResult);
			} catch (Exception e) {
				mResult = "";
			}
			return mResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// With the network up, the chain moves on to SMSPNR_1 and leaves the dialog open;
			// otherwise the dialog is closed here.
			if (mNtWkSt.isNetworkAvailable()) {
				if (mNtWkSt.isNetworkAvailable()) {
					new SMSPNR_1().execute();
				} else
					CustomisedProgressDialog.STOP_CUST_DIA();
			} else
				CustomisedProgressDialog.STOP_CUST_DIA();
		}
	}

	/**
	 * Sends the SMS notification for the first PNR. With an empty PNR list no request is made and
	 * the marker "no_pnr_1" is returned instead.
	 */
	class SMSPNR_1 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String mResult = "";
			HTTPGet httpGet = new HTTPGet();
			String mApiName = "";
			if (mArrLstPNRs.size() >= 1) {
				mApiName = StaticUtils.SMS_NOTIFICATION + "pnrNumber="
						+ mArrLstPNRs.get(0);
				mResult = httpGet.establishHttpConnection(mApiName);
				try {
					Log.e("SMS 1", mResult);
				} catch (Exception e) {
					mResult = "";
				}
			} else
				mResult = "no_pnr_1";
			return mResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// Two PNRs, as on a round trip, move on to SMSPNR_2 while the dialog stays open. One
			// PNR or none ends the chain in the else branch.
			if (mArrLstPNRs.size() > 1) {
				if (mNtWkSt.isNetworkAvailable())
					new SMSPNR_2().execute();
				else
					CustomisedProgressDialog.STOP_CUST_DIA();
			} else {
				// Inside this branch the size is already at most 1, so only the network state
				// decides. The transaction refresh runs only for a non-blank user id.
				if (mNtWkSt.isNetworkAvailable() && mArrLstPNRs.size() <= 1) {
					CustomisedProgressDialog.STOP_CUST_DIA();
					if (mPref.getUserId() != null
							&& mPref.getUserId().trim().length() > 0)
						getAllTransactionsFrmSrv();
				} else
					CustomisedProgressDialog.STOP_CUST_DIA();
			}
		}
	}

	/**
	 * Last link of the chain. It sends an alert for the second PNR to a path built on the SERVER
	 * base, and returns "no_pnr_2" when there is no second entry.
	 */
	class SMSPNR_2 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String mResult = "";
			if (mArrLstPNRs.size() > 1) {
				HTTPGet httpGet = new HTTPGet();
				String mApiName = StaticUtils.SERVER + "/Alerts/alerts.do?busEmailpnr="
						+ mArrLstPNRs.get(1);
				mResult = httpGet.establishHttpConnection(mApiName);
				try {

					Log.e("SMS 2", mResult);
				} catch (Exception e) {
					mResult = "";
				}
			} else
				mResult = "no_pnr_2";
			return mResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// The network state is read first; the dialog is then closed in every case before the
			// optional transaction refresh.
			boolean networkAvailable = mNtWkSt.isNetworkAvailable();
			CustomisedProgressDialog.STOP_CUST_DIA();
			if ((networkAvailable)
					&& (mPref.getUserId() != null && mPref.getUserId().trim()
							.length() > 0))
				getAllTransactionsFrmSrv();
		}
	}

	/**
	 * Reads the parcelled booking data from the launching intent. It must run before mInItWidgets,
	 * because the view setup reads every field set here.
	 */
	private void mGetDataFrmNativePayment() {
		mBun = getIntent().getExtras();
		mSelectedServices = mBun.getParcelableArrayList("keySelSrvs");
		mPassengers = mBun.getParcelableArrayList("keyPassengerInfo");
		mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");
		mCpnRdmMdl = mBun.getParcelable("keyCpnRdmMdl");
		String fnlFrs = mCpnRdmMdl.getfinalFareAfterAllDiscounts().trim();
		// For example, "1200,950" becomes ["1200","950"]. A one-way booking normally has only
		// index 0, which is the only index mSetOnwardsTrip reads.
		finalFares = fnlFrs.split(",");
		if (!(mTentBook.size() > 1))
			mIsReturnTrip = false;
		else
			mIsReturnTrip = true;
		mArrLstPNRs = mBun.getStringArrayList("keyPnr");
		// A single loyalty amount goes to the onward leg on a one-way booking but to the return
		// leg on a round trip. On a round trip the onward loyalty value stays "0".
		mOnWrdsLoyaltyDiscountAmount = mReturnLoyaltyDiscountAmount = "0";
		if (!(mTentBook.size() > 1))
			mOnWrdsLoyaltyDiscountAmount = mCpnRdmMdl.getloyaltyDiscountAmount()
					.trim().length() > 0 ? mCpnRdmMdl
					.getloyaltyDiscountAmount().trim() : "0";
		else
			mReturnLoyaltyDiscountAmount = mCpnRdmMdl.getloyaltyDiscountAmount()
					.trim().length() > 0 ? mCpnRdmMdl
					.getloyaltyDiscountAmount().trim() : "0";
		mOnWrdsCpnDisAmt = mReturnCpnDisAmt = "0";
		// Coupon amounts are comma separated, onward first; a blank entry becomes "0". For
		// example, ",30" gives onward "0" and return "30", while "50," splits to ["50"] because
		// split drops trailing empty strings, so only the onward value is set.
		if (mCpnRdmMdl.getcouponDiscountAmount().trim().length() > 0) {
			String mDisArr[] = mCpnRdmMdl.getcouponDiscountAmount().trim()
					.split(",");
			if (!(mDisArr.length > 1)) {
				mOnWrdsCpnDisAmt = mDisArr[0].trim().length() > 0 ? mDisArr[0]
						: "0";
			} else {
				mOnWrdsCpnDisAmt = mDisArr[0].trim().length() > 0 ? mDisArr[0]
						: "0";
				mReturnCpnDisAmt = mDisArr[1].trim().length() > 0 ? mDisArr[1]
						: "0";
			}
		}
		mOnWrdsGnPts = mReturnGnPts = "0";
		// Gained points follow the same onward,return rule as the coupon amounts, with each entry
		// trimmed.
		if (mCpnRdmMdl.getgainedPoints().trim().length() > 0) {
			String mGnPtsArr[] = mCpnRdmMdl.getgainedPoints().trim().split(",");
			if (!(mGnPtsArr.length > 1)) {
				mOnWrdsGnPts = mGnPtsArr[0].trim().length() > 0 ? mGnPtsArr[0]
						.trim() : "0";
			} else {
				mOnWrdsGnPts = mGnPtsArr[0].trim().length() > 0 ? mGnPtsArr[0]
						.trim() : "0";
				mReturnGnPts = mGnPtsArr[1].trim().length() > 0 ? mGnPtsArr[1]
						.trim() : "0";
			}
		}
	}

	/**
	 * Binds the views and fills the onward panel. The trip tabs get click handling only on a round
	 * trip, so onClick's tab cases run only when the return views exist.
	 */
	private void mInItWidgets() {
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mTvDepartureTrip = (TextView) findViewById(R.id.xTvDepartureTrip);
		mTvDepartureTrip.setVisibility(View.VISIBLE);
		mRelLayOnwardTrip = (RelativeLayout) findViewById(R.id.xRelLayOnwardTrip);
		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		mSetOnwardsTrip();
		if (mIsReturnTrip) {
			mTvDepartureTrip.setOnClickListener(this);
			mTvReturnTrip = (TextView) findViewById(R.id.xTvReturnTrip);
			mTvReturnTrip.setOnClickListener(this);
			mRelLayReturnTrip = (RelativeLayout) findViewById(R.id.xRelLayReturnTrip);
			mTvReturnTrip.setVisibility(View.VISIBLE);
			// The return tab starts unselected, with no background and white text, while the
			// onward panel stays visible; the tab logic in onClick relies on this.
			mTvReturnTrip.setBackgroundResource(0);
			mTvReturnTrip.setTextColor(Color.WHITE);
			mSetReturnTrip();
		}
		mTvWarningMsg = (TextView) findViewById(R.id.xTvWarningMsg);
		// An empty PNR list shows a warning instead, built as HTML with the first booking's OB
		// number in bold.
		if (mArrLstPNRs.size() > 0)
			mTvWarningMsg.setVisibility(View.GONE);
		else {
			mTvWarningMsg.setVisibility(View.VISIBLE);
			String mMsg = "<font color=#FFFFFF>"
					+ ErrorMessages.BUS_TICKET_NOT_BOOKED + "<b>"
					+ mTentBook.get(0).getBiWSOBNo() + "</b></font>";
			mTvWarningMsg.setText(Html.fromHtml(mMsg));
		}
	}

	/**
	 * Fills the onward panel from index 0 of the services, fares, PNRs and tentative bookings.
	 */
	private void mSetOnwardsTrip() {
		mTvJourneyDate = (TextView) findViewById(R.id.xTvJourneyDate);
		mTvCustomerName = (TextView) findViewById(R.id.xTvCustomerName);
		mTvFromCity = (TextView) findViewById(R.id.xTvFromCity);
		mTvDepartDateTime = (TextView) findViewById(R.id.xTvDepartDateTime);
		mTvToCity = (TextView) findViewById(R.id.xTvToCity);
		mTvArrivalDateTime = (TextView) findViewById(R.id.xTvArrivalDateTime);
		mTvPNR = (TextView) findViewById(R.id.xTvPNR);
		mTvTransactionId = (TextView) findViewById(R.id.xTvTransactionId);
		mTvPickPointName = (TextView) findViewById(R.id.xTvPickPointName);
		mTvPickPointTime = (TextView) findViewById(R.id.xTvPickPointTime);
		mTvDropPointName = (TextView) findViewById(R.id.xTvDropPointName);
		mTvDropPointTime = (TextView) findViewById(R.id.xTvDropPointTime);
		mTvSeatNo = (TextView) findViewById(R.id.xTvSeatNo);
		mTvFare = (TextView) findViewById(R.id.xTvFare);
		SelecetedService mSelSrv = mSelectedServices.get(0)
				.getSelectedService();
		mTvJourneyDate.setText(mSelSrv.getFurtherDisDepartDate());
		mTvFromCity.setText(mSelSrv.getSourceCityName());
		mTvDepartDateTime.setText(mSelSrv.getFurtherDisDepartDate() + " AT "
				+ mSelSrv.getDepartureTime());
		mTvToCity.setText(mSelSrv.getDestName());
		mTvArrivalDateTime.setText(mSelSrv.getFurtherDisArrivalDate() + " AT "
				+ mSelSrv.getArrivalTime());
		mTvPickPointName.setText(mSelSrv.getBoardingPoint()
				.sGet_BoardingDropPoint().sGetPointName());
		mTvPickPointTime.setText(mSelSrv.getBoardingPoint()
				.sGet_BoardingDropPoint().sGetTime());
		mTvDropPointName.setText(mSelSrv.getDropOffPoint()
				.sGet_BoardingDropPoint().sGetPointName());
		mTvDropPointTime
				.setText(mSelSrv.getDropOffPoint().sGet_BoardingDropPoint()
						.sGetTime());
		// Removes the square brackets from the seat list's string form, so "[12, 13]" is shown as
		// "12, 13".
		String mReplcdSeats = mSelSrv.getSelectedSeat().toString().trim()
				.replace("[", "");
		mReplcdSeats = mReplcdSeats.replace("]", "");
		mTvSeatNo.setText(mReplcdSeats);
		// A numeric fare is shown rounded to a whole number; text that cannot be parsed is shown
		// as it came.
		try {
			String mFareVal = mDecimalFormat.format(Float
					.parseFloat(finalFares[0]));
			mTvFare.setText(Html.fromHtml("₹ " + mFareVal));
		} catch (Exception e) {
			mTvFare.setText(Html.fromHtml("₹ " + finalFares[0]));
		}
		// Shows the name of the first passenger whose main flag equals "Y" in any case. If none
		// matches, the view keeps its layout text.
		for (int counter = 0; counter < mPassengers.size(); counter++) {
			if (mPassengers.get(counter).getPassengerMain()
					.equalsIgnoreCase("Y")) {
				mTvCustomerName.setText(mPassengers.get(counter)
						.getPassengerName());
				break;
			}
		}
		// A missing first PNR, or any other failure here, leaves the PNR view blank.
		try {
			mTvPNR.setText(mArrLstPNRs.get(0));
		} catch (Exception e) {
			mTvPNR.setText("");
		}
		mTvTransactionId.setText(mTentBook.get(0).getBiWSOBNo());
		mTvServiceName = (TextView) findViewById(R.id.xTvServiceName);
		mTvVia = (TextView) findViewById(R.id.xTvVia);
		mTvServiceName.setText(mSelSrv.getCorpCode());
		// The "via" line is shown only when the via places string is not blank after trimming.
		if (mSelSrv.getViaPlaces().trim().length() > 0)
			mTvVia.setText("via " + mSelSrv.getViaPlaces());
		else
			mTvVia.setText("");
		mTvPointErnd = (TextView) findViewById(R.id.xTvPointErnd);
		mTvPointErnd.setText(mOnWrdsGnPts);
		mTvRewrdsDis = (TextView) findViewById(R.id.xTvRewrdsDis);
		try {
			String mLoyaDis = mDecimalFormat.format(Float
					.parseFloat(mOnWrdsLoyaltyDiscountAmount));
			mTvRewrdsDis.setText(Html.fromHtml("₹ " + mLoyaDis));
		} catch (Exception e) {
			mTvRewrdsDis.setText(Html.fromHtml("₹ "
					+ mOnWrdsLoyaltyDiscountAmount));
		}
		mTvCpn = (TextView) findViewById(R.id.xTvCpn);
		try {
			String mCpnDis = mDecimalFormat.format(Float
					.parseFloat(mOnWrdsCpnDisAmt));
			mTvCpn.setText(Html.fromHtml("₹ " + mCpnDis));
		} catch (Exception e) {
			mTvCpn.setText(Html.fromHtml("₹ " + mOnWrdsCpnDisAmt));
		}
	}

	/**
	 * Mirrors mSetOnwardsTrip for index 1, so it expects at least two selected services and two
	 * tentative bookings. It is called only when mIsReturnTrip is true.
	 */
	private void mSetReturnTrip() {
		returnJourneyDate = (TextView) findViewById(R.id.xTvJourneyDate1);
		returnCustomerName = (TextView) findViewById(R.id.xTvCustomerName1);
		returnFromCity = (TextView) findViewById(R.id.xTvFromCity1);
		returnDepartDateTime = (TextView) findViewById(R.id.xTvDepartDateTime1);
		returnToCity = (TextView) findViewById(R.id.xTvToCity1);
		returnArrivalDateTime = (TextView) findViewById(R.id.xTvArrivalDateTime1);
		returnPnr = (TextView) findViewById(R.id.xTvPNR1);
		returnTransactionId = (TextView) findViewById(R.id.xTvTransactionId1);
		returnPickPointName = (TextView) findViewById(R.id.xTvPickPointName1);
		returnPickPointTime = (TextView) findViewById(R.id.xTvPickPointTime1);
		returnDropPointName = (TextView) findViewById(R.id.xTvDropPointName1);
		returnDropPointTime = (TextView) findViewById(R.id.xTvDropPointTime1);
		returnSeatNo = (TextView) findViewById(R.id.xTvSeatNo1);
		returnFare = (TextView) findViewById(R.id.xTvFare1);
		SelecetedService mSelSrv = mSelectedServices.get(1)
				.getSelectedService();
		returnJourneyDate.setText(mSelSrv.getFurtherDisDepartDate());
		returnFromCity.setText(mSelSrv.getSourceCityName());
		returnDepartDateTime.setText(mSelSrv.getFurtherDisDepartDate() + " AT "
				+ mSelSrv.getDepartureTime());
		returnToCity.setText(mSelSrv.getDestName());
		returnArrivalDateTime.setText(mSelSrv.getFurtherDisArrivalDate()
				+ " AT " + mSelSrv.getArrivalTime());
		returnPickPointName.setText(mSelSrv.getBoardingPoint()
				.sGet_BoardingDropPoint().sGetPointName());
		returnPickPointTime.setText(mSelSrv.getBoardingPoint()
				.sGet_BoardingDropPoint().sGetTime());
		returnDropPointName.setText(mSelSrv.getDropOffPoint()
				.sGet_BoardingDropPoint().sGetPointName());
		returnDropPointTime
				.setText(mSelSrv.getDropOffPoint().sGet_BoardingDropPoint()
						.sGetTime());
		String mReplcdSeats = mSelSrv.getSelectedSeat().toString().trim()
				.replace("[", "");
		mReplcdSeats = mReplcdSeats.replace("]", "");
		returnSeatNo.setText(mReplcdSeats);
		try {
			String mFareVal = mDecimalFormat.format(Float
					.parseFloat(finalFares[1]));
			returnFare.setText(Html.fromHtml("₹ " + mFareVal));
		} catch (Exception e) {
			returnFare.setText(Html.fromHtml("₹ " + finalFares[1]));
		}
		for (int counter = 0; counter < mPassengers.size(); counter++) {
			if (mPassengers.get(counter).getPassengerMain()
					.equalsIgnoreCase("Y")) {
				returnCustomerName.setText(mPassengers.get(counter)
						.getPassengerName());
				break;
			}
		}
		// A missing second PNR leaves the return PNR view blank.
		try {
			returnPnr.setText(mArrLstPNRs.get(1));
		} catch (Exception e) {
			returnPnr.setText("");
		}
		returnTransactionId.setText(mTentBook.get(1).getBiWSOBNo());
		mTvServiceName1 = (TextView) findViewById(R.id.xTvServiceName1);
		mTvVia1 = (TextView) findViewById(R.id.xTvVia1);
		mTvServiceName1.setText(mSelSrv.getCorpCode());
		if (mSelSrv.getViaPlaces().trim().length() > 0)
			mTvVia1.setText("via " + mSelSrv.getViaPlaces());
		else
			mTvVia1.setText("");
		mTvPointErnd1 = (TextView) findViewById(R.id.xTvPointErnd1);
		mTvPointErnd1.setText(mReturnGnPts);
		mTvRewrdsDis1 = (TextView) findViewById(R.id.xTvRewrdsDis1);
		try {
			String mLoyaDis = mDecimalFormat.format(Float
					.parseFloat(mReturnLoyaltyDiscountAmount));
			mTvRewrdsDis1.setText(Html.fromHtml("₹ " + mLoyaDis));
		} catch (Exception e) {
			mTvRewrdsDis1.setText(Html.fromHtml("₹ "
					+ mReturnLoyaltyDiscountAmount));
		}
		mTvCpn1 = (TextView) findViewById(R.id.xTvCpn1);
		try {
			String mCpnDis = mDecimalFormat.format(Float
					.parseFloat(mReturnCpnDisAmt));
			mTvCpn1.setText(Html.fromHtml("₹ " + mCpnDis));
		} catch (Exception e) {
			mTvCpn1.setText(Html.fromHtml("₹ " + mReturnCpnDisAmt));
		}
	}

	@Override
	public void CommonHttpPostApiError(String mApiName, String mErrorMessage) {
		// The dialog is stopped only for the "overview" API, the name under which the transaction
		// refresh reports. Results from other APIs are ignored here.
		if (mApiName.equalsIgnoreCase("overview")) {
			CustomisedProgressDialog.STOP_CUST_DIA();
		}
	}

	/**
	 * Like the error callback, this stops the dialog only for "overview". The result and object
	 * are not read here.
	 */
	@Override
	public void CommonHttpPostApiFinished(String mApiName, String mResult,
			Object mObj) {
		if (mApiName.equalsIgnoreCase("overview")) {
			CustomisedProgressDialog.STOP_CUST_DIA();
		}
	}

	/**
	 * Opens the dialog for any API start; the finish and error callbacks close it only for
	 * "overview".
	 */
	@Override
	public void CommonHttpPostApiStarted(String mApiName) {
		CustomisedProgressDialog.SHOW_CUST_DIA(this,
				ErrorMessages.PLEASE_WAIT);
	}

	

	/**
	 * Returns to HomeScreen with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an
	 * existing HomeScreen in the task, and then finishes this screen. It is the same path as the
	 * back control in onClick.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xLinLayBack:
			Intent mIntent = new Intent(getApplicationContext(), HomeScreen.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			finish();
			break;
		// A tap on the tab that is already showing returns early. Otherwise the panels are swapped
		// and the selected tab gets the border with black text, while the other tab gets white
		// text with no background.
		case R.id.xTvDepartureTrip:
			if (mRelLayOnwardTrip.getVisibility() == View.VISIBLE)
				return;
			mRelLayReturnTrip.setVisibility(View.GONE);
			mRelLayOnwardTrip.setVisibility(View.VISIBLE);
			mTvDepartureTrip
					.setBackgroundResource(R.drawable.edit_box_border);
			mTvDepartureTrip.setTextColor(Color.BLACK);
			mTvReturnTrip.setBackgroundResource(0);
			mTvReturnTrip.setTextColor(Color.WHITE);
			break;
		case R.id.xTvReturnTrip:
			if (mRelLayReturnTrip.getVisibility() == View.VISIBLE)
				return;
			mRelLayOnwardTrip.setVisibility(View.GONE);
			mRelLayReturnTrip.setVisibility(View.VISIBLE);
			mTvReturnTrip.setBackgroundResource(R.drawable.edit_box_border);
			mTvReturnTrip.setTextColor(Color.BLACK);
			mTvDepartureTrip.setBackgroundResource(0);
			mTvDepartureTrip.setTextColor(Color.WHITE);
			break;
		}
	}

	/**
	 * The order matters: the formatter, preferences and network status must exist before
	 * mGetDataFrmNativePayment and mInItWidgets use them, and the data must be read before the
	 * widgets are filled. The notification chain starts only when the network is available.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_confirmation_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDecimalFormat = new DecimalFormat("###");
		mPref = new AppPrefrences(this);
		mNtWkSt = new NetworkStatus(this);
		mGetDataFrmNativePayment();
		mInItWidgets();
		if (mNtWkSt.isNetworkAvailable())
			new EmailObNumber().execute();
	}

	/**
	 * Reapplies the theme background and top-bar colour on every resume. It relies on mInItWidgets
	 * in onCreate having already found these layouts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mLinLayHome.setBackgroundResource(ChangeTheame
				.GET_BG_DRAWABLE(getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(this)));
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Only calls the framework method; this screen stops no tasks or dialogs here.
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

}
