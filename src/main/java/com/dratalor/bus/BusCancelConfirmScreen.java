/*
 * Confirms a finished cancellation by showing the refund amount and the cancellation reference
 * number passed in as "keyRefundAmt" and "keyRefNo". When a user id is stored, it also posts a
 * transactions request for that user through the common HTTP post API and shows a progress dialog
 * while the call runs. The Home button clears back to the home screen.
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

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.common_json_post.srvapi.CommonHttpPostHandler;
import com.dratalor.common_json_post.srvapi.CommonHttpPostSrvApi;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BusCancelConfirmScreen extends Activity implements
		View.OnClickListener, CommonHttpPostHandler {

	private TextView mTvRefndAmt, mTvCanRefNo;
	private DecimalFormat mDecimalFormat;
	/**
	 * Pieces of the refund sentence; the amount goes between mHtml2 and mHtml4 in red bold, giving
	 * for example "The amount ₹ 124 shall be refunded to your account within 7 days."
	 */
	private String mHtml1 = "<font color=#686868>The amount</font>",
			mHtml2 = "<font color=#FD0000><b> ₹ </b></font>",
			mHtml4 = "<font color=#686868> shall be refunded to your account within 7 days.</font>";
	private Button mBtnHome;
	private AppPrefrences mPref;
	private LinearLayout mLinLayHome;
	private RelativeLayout mRellayTop;

	private void getAllTransactionsFrmSrv() {

		JSONObject j_Params = new JSONObject();

		try {

			// "oumId" carries the stored user id, and a ticketStatus of "ALL" asks for
			// transactions of every status.
			j_Params.put("oumId", mPref.getUserId());
			j_Params.put("ticketStatus", "ALL");

			CommonHttpPostSrvApi.GET_OBJ_CMN_HTTP_POST(
					BusCancelConfirmScreen.this, this).sGetTransactions(
					j_Params);

		} catch (Exception e) {
		}

	}

	private void mInItWidgets() {

		mTvRefndAmt = (TextView) findViewById(R.id.xTvRefndAmt);


		String refundAmt, val;

		try {

			// The "###" pattern prints no decimals, so "123.7" shows as 124. A missing or
			// non-numeric amount makes parsing throw, and the catch then shows the raw string
			// instead.
			refundAmt = mDecimalFormat.format(
					Float.parseFloat(getIntent().getExtras().getString(
							"keyRefundAmt"))).toString();
			val = mHtml1 + mHtml2 + "<font color=#FD0000><b>" + refundAmt
					+ "</b></font>" + mHtml4;
			mTvRefndAmt.setText(Html.fromHtml(val));
		} catch (Exception e) {

			refundAmt = getIntent().getExtras().getString(
					"keyRefundAmt");
			val = mHtml1 + mHtml2 + "<font color=#FD0000><b>" + refundAmt
					+ "</b></font>" + mHtml4;
			mTvRefndAmt.setText(Html.fromHtml(val));
		}

		mTvCanRefNo = (TextView) findViewById(R.id.xTvCanRefNo);
		mTvCanRefNo.setText(getIntent().getExtras()
				.getString("keyRefNo").trim());

		mBtnHome = (Button) findViewById(R.id.xBtnHome);

		mBtnHome.setOnClickListener(this);
	}

	@Override
	public void CommonHttpPostApiError(String url, String message) {

		// The dialog opened in CommonHttpPostApiStarted is closed only for the "overview" url, on
		// failure and on success alike.
		if (url.equalsIgnoreCase("overview")) {

			CustomisedProgressDialog.STOP_CUST_DIA();
		}

	}

	@Override
	public void CommonHttpPostApiFinished(String url, String message,
			Object obj) {

		if (url.equalsIgnoreCase("overview")) {

			CustomisedProgressDialog.STOP_CUST_DIA();
		}
	}

	@Override
	public void CommonHttpPostApiStarted(String url) {

		// Shown for every url started through this handler.
		CustomisedProgressDialog.SHOW_CUST_DIA(BusCancelConfirmScreen.this,
				ErrorMessages.PLEASE_WAIT);
	}

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View arg0) {

		Intent mIntent = new Intent(getApplicationContext(), HomeScreen.class);
		// CLEAR_TOP finishes the activities above an existing HomeScreen instance instead of
		// stacking a new one on top.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_cancel_confirm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mDecimalFormat = new DecimalFormat("###");
		mLinLayHome = (LinearLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

		mInItWidgets();

		// Created after mInItWidgets, which does not use it, and before the transactions fetch,
		// which needs the user id.
		mPref = new AppPrefrences(this);

		// The fetch runs only for a non-blank stored user id; getUserId returns "" when none was
		// saved.
		if (mPref.getUserId() != null && mPref.getUserId().trim().length() > 0)
			getAllTransactionsFrmSrv();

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
}
