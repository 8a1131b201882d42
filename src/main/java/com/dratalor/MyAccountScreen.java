/*
 * Shows the user's loyalty account: name, tier, membership number, wallet balance and points, all
 * read from the single stored account row, on a card tinted by the tier saved in preferences, with
 * a progress bar animated up to the total points earned. onCreate draws once from local data.
 * Then, if the network is up, it starts a background task that posts the user id to the rewards
 * endpoint, replaces the stored row and saved tier, and redraws through setMyAccountData. The
 * string fields carry cursor values from mGetAccountDetails to the animation, so that method must
 * run before the animation is built.
 */
package com.dratalor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class MyAccountScreen extends Activity implements View.OnClickListener {

	private LinearLayout mLinLayBack;
	private AppPrefrences mPref;
	private String mName;
	private String mTotalPoints;
	private String mStatus;
	private String mMemberShipNo;
	private String mPointTillNetTier;
	private String mAvailablePointsVal;
	private String mTotalPointsEarnedVal;
	private String mPointsToNextTierVal;
	private String mBalance;
	private TextView mTvNameVal;
	private TextView mTvBIWalletValue;
	private TextView mTvStatus;
	private TextView mTvMemberShipNoVal;
	private TextView mTvAvailablePoints;
	private TextView mTvTotalPointsEarned;
	private TextView mTvPointsToNextTier;
	private ProgressBar mprogressBarToday;
	private RelativeLayout mLinLayHome;
	private RelativeLayout mRellaystatus,mRellayTop;
	private NetworkStatus mNetworkStatus;
	private DecimalFormat mDecimalFormat;

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@SuppressLint("Range")
	public void mGetAccountDetails() {
		mName = mPref.getName();
		Cursor cursor = BusIndiaDatabase.GET_DB_Instance(this)
				.mGetMyAccount();

		// With an empty cursor the fields keep what an earlier call left, or null on the first
		// call, so the views show old or empty values.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The same column feeds mTotalPoints (used for the bar) and mTotalPointsEarnedVal
			// (shown as text); _point_to_next_tier is likewise read twice below.
			mTotalPoints = cursor.getString(cursor.getColumnIndex("_total_Points_Earned"));
			mStatus = cursor.getString(cursor.getColumnIndex("_tier_status"));
			mMemberShipNo = cursor.getString(cursor.getColumnIndex("_bi_membership_no"));
			mPointTillNetTier = cursor.getString(cursor.getColumnIndex("_point_to_next_tier"));
			mAvailablePointsVal = cursor.getString(cursor.getColumnIndex("_available_points"));
			mTotalPointsEarnedVal = cursor.getString(cursor.getColumnIndex("_total_Points_Earned"));
			mPointsToNextTierVal = cursor.getString(cursor.getColumnIndex("_point_to_next_tier"));
			mBalance	= cursor.getString(cursor.getColumnIndex("_balance"));
		}
		cursor.close();

		if (mPointTillNetTier != null) {
			// The bar's full length is earned points plus points still needed, so it reads as
			// progress to the next tier: 300 earned and 200 to go give max 500, and animating to
			// 300 fills 60%.
			int max = (Integer.valueOf(mTotalPoints) + Integer.valueOf(mPointTillNetTier));
			mprogressBarToday.setMax(max);
		}

		mTvNameVal.setText(mName);
		mTvStatus.setText(mStatus);
		mTvMemberShipNoVal.setText(mMemberShipNo);
		try {
			// The "###" format drops the fraction with half-even rounding: "1234.6" shows as "₹
			// 1235". A value that fails to parse falls to the catch, which shows the raw string
			// after the rupee sign.
			float balanceValue	= Float.parseFloat(mBalance);
			String balance	= mDecimalFormat.format(balanceValue);
			mTvBIWalletValue.setText(Html.fromHtml("\u20B9 "+balance));
		} catch (Exception e) {
			mTvBIWalletValue.setText(Html.fromHtml("\u20B9 "+mBalance));
		}

		mTvAvailablePoints.setText(mAvailablePointsVal);
		mTvTotalPointsEarned.setText(mTotalPointsEarnedVal);

		// GOLD is matched ignoring case and hides the next-tier line. A null status leaves that
		// line untouched.
		if ("GOLD".equalsIgnoreCase(mStatus)) {
			mTvPointsToNextTier.setText("");
			mTvPointsToNextTier.setVisibility(View.INVISIBLE);
		} else if (mStatus != null) {
			mTvPointsToNextTier.setText(mPointsToNextTierVal + " POINTS TILL NEXT TIER");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mLinLayBack) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// "###" gives whole numbers with no grouping separators.
		mDecimalFormat	= new DecimalFormat("###");
		
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		
		mTvNameVal = (TextView) findViewById(R.id.xTvNameVal);
		mTvBIWalletValue = (TextView) findViewById(R.id.xTvBIWalletValue);
		mTvStatus = (TextView) findViewById(R.id.xTvStatus);
		mTvMemberShipNoVal = (TextView) findViewById(R.id.xTvMemberShipNoVal);
		mprogressBarToday= (ProgressBar) findViewById(R.id.progressBarToday); 
		mPref = new AppPrefrences(this);
		mLinLayHome	= (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellaystatus	= (RelativeLayout) findViewById(R.id.xRellaystatus);
		mRellayTop	= (RelativeLayout) findViewById(R.id.xRellayTop);
		mTvAvailablePoints = (TextView) findViewById(R.id.xTvAvailablePoints);
		mTvTotalPointsEarned = (TextView) findViewById(R.id.xTvTotalPointsEarned);
		mTvPointsToNextTier = (TextView) findViewById(R.id.xTvPointsToNextTier);
		mNetworkStatus	= new NetworkStatus(this);
		// Draws from stored data first, so the screen is filled before any network reply, or with
		// none.
		setMyAccountData();
		
		// Without a network only the local copy is shown; the refresh task runs once per creation.
		if (mNetworkStatus.isNetworkAvailable()) {
			new CallBiRewardDataServices().execute();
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
	public void onResume() {
		super.onResume();
		// The theme is read on every resume, so a theme change made elsewhere shows on return.
		mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
		
	}

	/**
	 * Chooses the card image from the tier stored in preferences, ignoring case; any other value
	 * leaves the background as it was. The card follows the preference while the tier text follows
	 * the database column; the task updates both before it redraws.
	 */
	public void setMyAccountData() {
		if (mPref.getMyPointStatus().equalsIgnoreCase("Gold")) {
			mRellaystatus.setBackgroundResource(R.mipmap.my_account_gold_card);
		}
		if (mPref.getMyPointStatus().equalsIgnoreCase("Silver")) {
			mRellaystatus.setBackgroundResource(R.mipmap.my_account_silver_card);
		}
		if (mPref.getMyPointStatus().equalsIgnoreCase("Blue")) {
			mRellaystatus.setBackgroundResource(R.mipmap.my_account_blue_card);
		}
		
		mGetAccountDetails();
		
		// Animates from 0 to the total points, or to 0 when no total was loaded.
		ProgressBarAnimation anim = new ProgressBarAnimation(mprogressBarToday, 0, (mTotalPoints == null ? 0 : Integer.valueOf(mTotalPoints)));
		anim.setDuration(2000);
		mprogressBarToday.startAnimation(anim);
	}
	/**
	 * Animation that moves a ProgressBar's progress value rather than transforming the view's
	 * drawing.
	 */
	public class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private float from;
		private float to;

		public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear step between the bounds: from 0 to 300 at interpolatedTime 0.5 gives 150, and
			// the int cast truncates fractions.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	}
	
	class CallBiRewardDataServices extends AsyncTask<String, Void, String> {

		/**
		 * Sends {"oumId": userId}. A null response or any exception, including a missing JSON
		 * field, returns "error" and leaves the stored data unchanged.
		 */
		protected String doInBackground(String... params) {
			try {
				JSONObject jsonObj	= new JSONObject();
				AppPrefrences pref	= new AppPrefrences(MyAccountScreen.this);
				jsonObj.put("oumId", pref.getUserId());
				String JsonResponse	= new BusIndiaHttp().establishHttpConnection(StaticUtils.BIREWARD_URL, jsonObj);
				if (JsonResponse != null) {
					JSONObject jsonObject = new JSONObject(JsonResponse);
					BusIndiaDatabase dbUtil	= BusIndiaDatabase.GET_DB_Instance(MyAccountScreen.this);
					// Every field is read before the stored row is deleted, so a reply missing one keeps it.
					String[] account = {jsonObject.getString("tierStatus"),jsonObject.getString("totalPointsEarned"),jsonObject.getString("redeemedPoints"),jsonObject.getString("availablePoints"),jsonObject.getString("valueOfPoints"),jsonObject.getString("pointsToNextTier"),jsonObject.getString("biMemberShipNo"),jsonObject.getString("balance")};
					// Clearing before inserting leaves one row, the one mGetAccountDetails reads
					// first.
					dbUtil.mDeleteTable("MY_ACCOUNT");
					// The tier is saved to preferences so setMyAccountData picks the matching card
					// image.
					pref.saveMyPointStatus(account[0]);
					// Argument order is tier, total earned, redeemed, available, value of points,
					// points to next tier, membership number, balance.
					dbUtil.sInsert_Account(account[0],account[1],account[2],account[3],account[4],account[5],account[6],account[7]);
					return "success";
				} else {
					return "error";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			CustomisedProgressDialog.STOP_CUST_DIA();
			setMyAccountData();
		}


		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the wait dialog covers the whole
			// request.
			CustomisedProgressDialog.SHOW_CUST_DIA(MyAccountScreen.this, ErrorMessages.PLEASE_WAIT);
		}
	}
}
