/*
 * Shows the payment gateway choices for a booking and lets the user spend loyalty points to lower
 * the fare before paying. The intent extras (redeem model, selected services, tentative booking,
 * amount, email, mobile) are read in onCreate and later copied forward to the next screen. When
 * the stored name in preferences is not empty, a background task refreshes the rewards account
 * into the local database and shows the rewards panel if at least 50 points are available. Tapping
 * a gateway stores its code in mSelectedPG and confirms the redeem model through
 * CouponRedeemConfirmApi. Both the finished and the error callback of that call start payment
 * initialization, whose success opens the gateway screen with the current displayed fare.
 */
package com.dratalor.payment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.coupon.redeempoints.CouponRedeemApiHandler;
import com.dratalor.coupon.redeempoints.CouponRedeemConfirmApi;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements three callback interfaces: view clicks, button results from CustomDialog, and results
 * of the coupon/redeem confirmation call.
 */
public class PaymentModeScreen extends Activity implements View.OnClickListener, CustomDialogHandlers, CouponRedeemApiHandler{

	private AppPrefrences mPref;
	private NetworkStatus mNtWkSt;
	private DecimalFormat mDecimalFormat;
	private ArrayList<ParcelSelecetedService> mSelectedServices;
	private ArrayList<TentativeBooking> mTentBook;
	private String mAmountTobePaid;

	private LinearLayout mLinLayCredit;
	private LinearLayout mLinLayDebit;
	private LinearLayout mLinLayNB;
	private LinearLayout mLinLayPUM;
	private LinearLayout mLinLayWallet;
	private LinearLayout mLinLayOLAM;
	private LinearLayout mLinLayPaytmWallet;
	private LinearLayout mLinLayBillDesk;
	TextView mTvClose,mTvBIRewardsPoint;
	private LinearLayout mLinLayBIRewardsMain,mLinLayBIRewards;
	private Button mBtnRedeem;
	private TextView mTvFareVal;
	private String mTxnId;
	private Bundle mBun;
	/**
	 * Set in onClick before the confirmation call starts, because the later payment-initialization
	 * task reads it to pick both the pgId and the next screen; at 0 no pgId is sent and no screen
	 * is opened.
	 */
	private int mSelectedPG=0;
	//1:PayUMoney
    //2:BIWalllet
	//3:PaytmWallet
	//4:BillDesk
	private CouponRedeemPointModel mCpnRdmMdl;

	/**
	 * Refreshes the user's rewards account from the server into the MY_ACCOUNT table, then decides
	 * from the local table whether the rewards panel is shown.
	 */
	class CallBiRewardDataServices extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			CustomisedProgressDialog.SHOW_CUST_DIA(PaymentModeScreen.this,ErrorMessages.PLEASE_WAIT);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JSONObject json = new JSONObject();
				AppPrefrences pref=new AppPrefrences(PaymentModeScreen.this);
				json.put("oumId", pref.getUserId());
				String result = new BusIndiaHttp().establishHttpConnection(
						StaticUtils.BIREWARD_URL, json);
				Log.e("request", StaticUtils.BIREWARD_URL + json);
				Log.e("result", "" + result);
				// A null reply leaves the stored account row untouched, so onPostExecute still
				// shows the last saved points.
				if (result != null) {

					JSONObject main_json = new JSONObject(result);
					BusIndiaDatabase db=BusIndiaDatabase.GET_DB_Instance(PaymentModeScreen.this);
					// Every field is read before the stored row is deleted, so a reply missing one keeps it.
					String[] account = {main_json.getString("tierStatus"), main_json.getString("totalPointsEarned"), main_json.getString("redeemedPoints"), main_json.getString("availablePoints"), main_json.getString("valueOfPoints"), main_json.getString("pointsToNextTier"), main_json.getString("biMemberShipNo"),main_json.getString("balance")};
					db.mDeleteTable("MY_ACCOUNT");
					// The tier status is kept in preferences as well as in the table row.
					pref.saveMyPointStatus(account[0]);
					db.sInsert_Account(account[0], account[1], account[2], account[3], account[4], account[5], account[6], account[7]);
					return "success";
				} else {
					return "error";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}

		}

		/**
		 * Ignores the result string and always reads the local table, so a failed refresh falls
		 * back to the cached row.
		 */
		@Override
		protected void onPostExecute(String result) {
			CustomisedProgressDialog.STOP_CUST_DIA();

			BusIndiaDatabase db=BusIndiaDatabase.GET_DB_Instance(PaymentModeScreen.this);
			Cursor c=db.mGetMyAccount();
			String points;
			// An empty MY_ACCOUNT table counts as zero points, which keeps the panel hidden.
			if (c.getCount()>0) {
				c.moveToFirst();
				points=c.getString(c.getColumnIndex("_available_points"));
			}else {
				points="0";
			}

			int Point=Integer.parseInt(points);
			// Only balances of 50 or more show the panel; for example 49 hides it and 120 shows it
			// with "120".
			if (Point>=50) {
				mLinLayBIRewardsMain.setVisibility(View.VISIBLE);
				mTvBIRewardsPoint.setText(points);
			}else {
				mLinLayBIRewardsMain.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks the server what loyalty discount applies to the current fare, then subtracts it from
	 * both the redeem model and the displayed fare.
	 */
	class CallRedeemPntWebServices extends AsyncTask<String, Void, String>{

		private String message="";
		float mLylDstAmt;
		/**
		 * Runs when the task is constructed, on the UI thread inside the click handler, so it
		 * captures the model's fare at tap time; when the string has a comma, the part before it
		 * is kept unchanged and the part after it is the amount.
		 */
		String[] mSplAmt=mCpnRdmMdl.getfinalFareAfterAllDiscounts().split(",");

		@Override
		protected void onPreExecute() {
			CustomisedProgressDialog.SHOW_CUST_DIA(PaymentModeScreen.this,ErrorMessages.PLEASE_WAIT);
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				JSONObject json = new JSONObject();
				// Sends the part after the comma when there is one, e.g. "X,500" sends 500; a
				// plain "500" sends 500.
				json.put("fare",mSplAmt.length>1? mSplAmt[1]:mSplAmt[0]);
				// An empty user id is sent as "1", the same fallback as mGetOumId.
				json.put("oumID", (mPref.getUserId().equalsIgnoreCase(""))?"1":mPref.getUserId());
				String result = new BusIndiaHttp().establishHttpConnection(StaticUtils.REDEEM_URL,json);
				Log.e("request", StaticUtils.REDEEM_URL + json);
				Log.e("result", "" + result);
				if (result != null) {
					JSONObject main_json = new JSONObject(result);
					// Status "0" means the redemption was granted; anything else is reported as
					// "unsuccess".
					if (main_json.getString("status").equalsIgnoreCase("0")) {

						// Parsed before any setter runs, so a non-numeric discount throws into the
						// catch and leaves the model unchanged.
						mLylDstAmt=Float.valueOf(main_json.getString("loyalty_disc_amt").trim());

						mCpnRdmMdl.setloyaltyDiscountAmount(main_json.getString("loyalty_disc_amt"));
						mCpnRdmMdl.setredeemedPlanID(main_json.getString("redeemplanid"));
						mCpnRdmMdl.setredeemedPoints(main_json.getString("redeemedpoints"));
						if (mSplAmt.length>1) {
							// Keeps the comma layout; for "X,500" and a discount of 50 the model
							// becomes "X,450.0".
							float mFinalFareAmtAftrDiscnts=Float.valueOf(mSplAmt[1])-mLylDstAmt;
							mCpnRdmMdl.setfinalFareAfterAllDiscounts(mSplAmt[0]+","+String.valueOf(mFinalFareAmtAftrDiscnts));
						}else {
							float mFinalFareAmtAftrDiscnts=Float.valueOf(mSplAmt[0])-mLylDstAmt;
							mCpnRdmMdl.setfinalFareAfterAllDiscounts(String.valueOf(mFinalFareAmtAftrDiscnts));
						}
						return "success";
					}else {
						// A blank server message is replaced by the default text; a missing
						// statusMsg key throws and the task returns "error".
						if (main_json.getString("statusMsg")!=null && main_json.getString("statusMsg").trim().length()>0) {
							message=main_json.getString("statusMsg");
						}else {
							message="You do not have sufficient points to redeem";
						}
						return "unsuccess";
					}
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
			if (result.equalsIgnoreCase("success")) {
				// Subtracts the discount from the displayed fare and formats with no decimals,
				// e.g. 500 - 49.7 = 450.3 shown as "450".
				float mAmt=Float.valueOf(mTvFareVal.getText().toString().trim())-mLylDstAmt;
				mTvFareVal.setText(mDecimalFormat.format(mAmt)+"");

				// Removing both listeners allows only one redemption per screen.
				mBtnRedeem.setBackgroundResource(R.drawable.bg_disabled_btn);
				mBtnRedeem.setOnClickListener(null);
				mLinLayBIRewards.setOnClickListener(null);

				Log.e("getcouponCode", mCpnRdmMdl.getcouponCode());
				Log.e("getcouponDetailsID", mCpnRdmMdl.getcouponDetailsID());
				Log.e("getcouponDiscountAmount", mCpnRdmMdl.getcouponDiscountAmount());
				Log.e("finalFareAfterDiscounts", mCpnRdmMdl.getfinalFareAfterAllDiscounts());
				Log.e("getgainedPoints", mCpnRdmMdl.getgainedPoints());
				Log.e("loyaltyDiscountAmount", mCpnRdmMdl.getloyaltyDiscountAmount());
				Log.e("getobNo", mCpnRdmMdl.getobNo());
				Log.e("getredeemedPlanID", mCpnRdmMdl.getredeemedPlanID());
				Log.e("getredeemedPoints", mCpnRdmMdl.getredeemedPoints());
				Log.e("gettravelType", mCpnRdmMdl.gettravelType());



			}else if (result.equalsIgnoreCase("unsuccess")) {
			}

		}
	}

	/**
	 * Extras must be read into mBun before mInItWidgets runs, since it sets the fare text from
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().hide();
		setContentView(R.layout.payment_mode_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mPref = new AppPrefrences(this);
		mNtWkSt = new NetworkStatus(this);
		// Pattern "###" prints whole numbers only and is used for the fare after redemption.
		mDecimalFormat = new DecimalFormat("###");
		mBun = getIntent().getExtras();
		mCpnRdmMdl=mBun.getParcelable("keyCpnRdmMdl");
		mSelectedServices = mBun.getParcelableArrayList("keySelSrvs");
		mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");

		mInItWidgets();
	}

	/**
	 * Binds views and click listeners, hides the rewards panel, starts the rewards refresh when a
	 * name is stored, and sets the fare text.
	 */
	private void mInItWidgets() {
		mLinLayCredit = (LinearLayout) findViewById(R.id.xLinLayCredit);
		mLinLayCredit.setOnClickListener(this);

		mLinLayDebit = (LinearLayout) findViewById(R.id.xLinLayDebit);
		mLinLayDebit.setOnClickListener(this);

		mLinLayNB = (LinearLayout) findViewById(R.id.xLinLayNB);
		mLinLayNB.setOnClickListener(this);

		mLinLayPUM = (LinearLayout) findViewById(R.id.xLinLayPUM);
		mLinLayPUM.setOnClickListener(this);

		mLinLayWallet = (LinearLayout) findViewById(R.id.xLinLayWallet);
		mLinLayWallet.setOnClickListener(this);

		mLinLayPaytmWallet = (LinearLayout) findViewById(R.id.xLinLayPaytmWallet);
		mLinLayPaytmWallet.setOnClickListener(this);

		mLinLayBillDesk = (LinearLayout) findViewById(R.id.xLinLayBillDesk);
		mLinLayBillDesk.setOnClickListener(this);

		mLinLayOLAM = (LinearLayout) findViewById(R.id.xLinLayOLAM);
		mLinLayOLAM.setOnClickListener(this);
		
		mTvClose=(TextView)findViewById(R.id.xTvClose);
		mTvClose.setOnClickListener(this);
		
		mLinLayBIRewardsMain=(LinearLayout)findViewById(R.id.xLinLayBIRewardsMain);
		mLinLayBIRewards=(LinearLayout)findViewById(R.id.xLinLayBIRewards);
		mLinLayBIRewards.setOnClickListener(this);
		
		mTvBIRewardsPoint=(TextView)findViewById(R.id.xTvBIRewardsPoint);
		mBtnRedeem=(Button)findViewById(R.id.xBtnRedeem);
		mBtnRedeem.setOnClickListener(this);
		
		// The panel starts hidden and only the rewards task can show it.
		mLinLayBIRewardsMain.setVisibility(View.GONE);
		if (mPref.getName().equalsIgnoreCase("")) {
			mLinLayBIRewardsMain.setVisibility(View.GONE);
		}else {
			new CallBiRewardDataServices().execute();
		}

		mTvFareVal = (TextView) findViewById(R.id.xTvFareVal);
		// This text must stay numeric, because the redeem task and every payment start parse or
		// send it.
		mTvFareVal.setText(mBun.getString("keyAmtToBePaid"));
		
	}

	/**
	 * The four gateway cases share the same steps and differ only in the code stored in
	 * mSelectedPG.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xLinLayPUM:
			if (mNtWkSt.isNetworkAvailable()) {
				// Must be set before the confirmation call, whose callback reads it through the
				// payment-initialization task.
				mSelectedPG=1;
				CouponRedeemConfirmApi mCall_Cnfm_Rdm_Cpn_Api=new CouponRedeemConfirmApi(PaymentModeScreen.this);
				// The dialog is closed in CouponCpnRdmApiFinished or CouponCpnRdmApiError.
				CustomisedProgressDialog.SHOW_CUST_DIA(this,ErrorMessages.PLEASE_WAIT);
				mCall_Cnfm_Rdm_Cpn_Api.sCall_Cnfm_Rdm_Cpn_Api(mCpnRdmMdl);
			} else {
				CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
			}
			break;

		case R.id.xLinLayWallet:
			if (mNtWkSt.isNetworkAvailable()) {
				mSelectedPG=2;
				CouponRedeemConfirmApi mCall_Cnfm_Rdm_Cpn_Api=new CouponRedeemConfirmApi(PaymentModeScreen.this);
				CustomisedProgressDialog.SHOW_CUST_DIA(this,ErrorMessages.PLEASE_WAIT);
				mCall_Cnfm_Rdm_Cpn_Api.sCall_Cnfm_Rdm_Cpn_Api(mCpnRdmMdl);
			} else {
				CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
			}
			break;

		case R.id.xLinLayPaytmWallet:
			if (mNtWkSt.isNetworkAvailable()) {
				mSelectedPG=3;
				CouponRedeemConfirmApi mCall_Cnfm_Rdm_Cpn_Api=new CouponRedeemConfirmApi(PaymentModeScreen.this);
				CustomisedProgressDialog.SHOW_CUST_DIA(this,ErrorMessages.PLEASE_WAIT);
				mCall_Cnfm_Rdm_Cpn_Api.sCall_Cnfm_Rdm_Cpn_Api(mCpnRdmMdl);
			} else {
				CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
			}
			break;

		case R.id.xLinLayBillDesk:
			if (mNtWkSt.isNetworkAvailable()) {
				mSelectedPG=4;
				CouponRedeemConfirmApi mCall_Cnfm_Rdm_Cpn_Api=new CouponRedeemConfirmApi(PaymentModeScreen.this);
				CustomisedProgressDialog.SHOW_CUST_DIA(this,ErrorMessages.PLEASE_WAIT);
				mCall_Cnfm_Rdm_Cpn_Api.sCall_Cnfm_Rdm_Cpn_Api(mCpnRdmMdl);
			} else {
				CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
			}
			break;	
			
		case R.id.xTvClose:
			// Same confirmation as the back button; the answer arrives in this activity's
			// onCustomDiaLeft or onCustomDiaRight.
			CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.STOP_TRANSACTION, "Yes","No", true, false);
			
			break;
			
		case R.id.xLinLayBIRewards:
			// Each tap on the rewards panel toggles whether the redeem button is visible.
			if (mBtnRedeem.getVisibility()==View.GONE) {
				mBtnRedeem.setVisibility(View.VISIBLE);
			}else {
				mBtnRedeem.setVisibility(View.GONE);
			}
			
			break;
		case R.id.xBtnRedeem:
			// A new task per tap, so it reads the model's fare at that moment.
			new CallRedeemPntWebServices().execute();
			break;
		}
	}
/**
 * Posts the booking number, amount, gateway id, user id, email and mobile to start a payment; it
 * also handles its own error dialog, so those buttons come back here rather than to the activity.
 */
private class mPaymentProcessInitialization extends AsyncTask<String, Void, String> implements CustomDialogHandlers{

	String amount;
	public mPaymentProcessInitialization(String amount) {
		this.amount=amount;
	}

	@Override
	protected void onPreExecute() {
		CustomisedProgressDialog.SHOW_CUST_DIA(PaymentModeScreen.this,ErrorMessages.PLEASE_WAIT);
	}

	@Override
	protected String doInBackground(String... params) {
		JSONObject json_param = new JSONObject();
		String resultFromServer = "";
		try {
			ArrayList<TentativeBooking> metBook=mBun.getParcelableArrayList("keyTentativeBooking");
			// The first tentative booking supplies obNo; an empty or missing list throws and the
			// task returns "failure".
			json_param.put("obNo", metBook.get(0).getBiWSOBNo());
			json_param.put("amount", amount);
			if(mSelectedPG==1){
				json_param.put("pgId", PaymentInitConstants.PAY_U_MONEY);
			} else if (mSelectedPG==2) {
				json_param.put("pgId", PaymentInitConstants.BI_WALLET);
			}else if (mSelectedPG==3) {
				json_param.put("pgId", PaymentInitConstants.PAYTM_WALLET);
			}else if (mSelectedPG==4) {
				json_param.put("pgId", PaymentInitConstants.BILL_DESK);
			}
			
			json_param.put("oumId", mGetOumId());
			json_param.put("emailId", mBun.getString("keyEmail"));
			json_param.put("mobileNo", mBun.getString("keyMobile"));

			resultFromServer = new BusIndiaHttp().establishHttpConnection(StaticUtils.PAYMENT_PROCESS_INTIALIZATION, json_param);
			Log.e("", StaticUtils.PAYMENT_PROCESS_INTIALIZATION + json_param);
			Log.e("", resultFromServer);
			// Any exception, including a null reply or a missing "message" key, is swallowed and
			// ends in "failure".
			JSONObject json = new JSONObject(resultFromServer);
			Log.e("", json.getString("message"));
			// Only a message equal to "success", ignoring case and surrounding spaces, counts as
			// success.
			if (json.getString("message").trim().equalsIgnoreCase("success")) {
				return "success";
			}
		} catch (Exception e) {
		}
		return "failure";
	}

	@Override
	protected void onPostExecute(String result) {
		CustomisedProgressDialog.STOP_CUST_DIA();

		if (result.equalsIgnoreCase("success")) {

			// Code 1 opens no screen after a successful start.
			if(mSelectedPG==1){
			}else if (mSelectedPG==2) {
				Intent intntObj=new Intent(PaymentModeScreen.this, BIWalletScreen.class);
				Bundle bundle=new Bundle();
				bundle.putParcelableArrayList("keySelSrvs", mBun.getParcelableArrayList("keySelSrvs"));
				bundle.putParcelableArrayList("keyPassengerInfo", mBun.getParcelableArrayList("keyPassengerInfo"));
				bundle.putParcelableArrayList("keyTentativeBooking", mBun.getParcelableArrayList("keyTentativeBooking"));
				// Forwards the displayed fare, so any loyalty discount already applied is what the
				// gateway screen charges.
				bundle.putString("keyAmtToBePaid", mTvFareVal.getText().toString().trim());
				bundle.putString("keyEmail", mBun.getString("keyEmail"));
				bundle.putString("keyMobile", mBun.getString("keyMobile"));
				bundle.putString("keyProdInfo",  mBun.getString("keyProdInfo"));

				bundle.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);
				intntObj.putExtras(bundle);
				startActivity(intntObj);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}else if (mSelectedPG==3) {
					// Unlike codes 2 and 4, this branch does not call finish, so this screen stays
					// on the back stack.
					Intent intntObj=new Intent(PaymentModeScreen.this, PaytmProcessScreen.class);
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("keySelSrvs", mBun.getParcelableArrayList("keySelSrvs"));
					bundle.putParcelableArrayList("keyPassengerInfo", mBun.getParcelableArrayList("keyPassengerInfo"));
					bundle.putParcelableArrayList("keyTentativeBooking", mBun.getParcelableArrayList("keyTentativeBooking"));
					bundle.putString("keyAmtToBePaid", mTvFareVal.getText().toString().trim());
					bundle.putString("keyEmail", mBun.getString("keyEmail"));
					bundle.putString("keyMobile", mBun.getString("keyMobile"));
					bundle.putString("keyProdInfo",  mBun.getString("keyProdInfo"));
					
					bundle.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);
					intntObj.putExtras(bundle);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					startActivity(intntObj);
			}else if (mSelectedPG==4) {
				Intent intntObj=new Intent(PaymentModeScreen.this, BilldeskPaymentActivity.class);
				Bundle bundle=new Bundle();
				bundle.putParcelableArrayList("keySelSrvs", mBun.getParcelableArrayList("keySelSrvs"));
				bundle.putParcelableArrayList("keyPassengerInfo", mBun.getParcelableArrayList("keyPassengerInfo"));
				bundle.putParcelableArrayList("keyTentativeBooking", mBun.getParcelableArrayList("keyTentativeBooking"));
				bundle.putString("keyAmtToBePaid", mTvFareVal.getText().toString().trim());
				bundle.putString("keyEmail", mBun.getString("keyEmail"));
				bundle.putString("keyMobile", mBun.getString("keyMobile"));
				bundle.putString("keyProdInfo",  mBun.getString("keyProdInfo"));

				bundle.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);
				intntObj.putExtras(bundle);
				startActivity(intntObj);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
			
		} else {
			// The retry dialog uses this task as its handler, so its buttons reach the methods
			// below.
			CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, this, ErrorMessages.ERR_OCCURED, "YES", "NO", false, true);
		}
	}

	@Override
	public void onCustomDiaLeft(boolean isconfirm) {
		if (mNtWkSt.isNetworkAvailable()) {
			String amount = mTvFareVal.getText().toString().trim();
			new mPaymentProcessInitialization(amount).execute();
		} else {
			CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, true);
		}
	}

	@Override
	public void onCustomDiaRight(boolean isconfirm) {
		if (isconfirm) {
			Intent intntObj=new Intent(getApplicationContext(), HomeScreen.class);
			intntObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intntObj);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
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

	/**
	 * Reapplies the theme background to the window every time the screen returns to the
	 * foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ChangeTheame.GET_BG_DRAWABLE(getWindow());
	}

	/**
	 * A null or blank user id becomes "1".
	 */
	private String mGetOumId() {
		if (mPref.getUserId() != null && mPref.getUserId().trim().length() > 0) {
			return mPref.getUserId();
		} else {
			return "1";
		}
	}

	/**
	 * Back never leaves directly; it asks first.
	 */
	@Override
	public void onBackPressed() {
		CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.STOP_TRANSACTION, "Yes","No", true, false);
	}

	/**
	 * With isconfirm true, goes to the home screen with FLAG_ACTIVITY_CLEAR_TOP, so activities
	 * above an existing home instance are removed.
	 */
	@Override
	public void onCustomDiaLeft(boolean isconfirm) {
		if (isconfirm) {
			Intent intntObj=new Intent(getApplicationContext(), HomeScreen.class);
			intntObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intntObj);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * Behaves the same as the left button: home only when isconfirm is true.
	 */
	@Override
	public void onCustomDiaRight(boolean isconfirm) {
		if (isconfirm) {
			Intent intntObj=new Intent(getApplicationContext(), HomeScreen.class);
			intntObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intntObj);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}        
	}

	/**
	 * Repeats the confirmation steps of the gateway taps without changing mSelectedPG.
	 */
	private void callCouponRedeemPoints()
	{
		CouponRedeemConfirmApi mCall_Cnfm_Rdm_Cpn_Api=new CouponRedeemConfirmApi(PaymentModeScreen.this);
		CustomisedProgressDialog.SHOW_CUST_DIA(this,ErrorMessages.PLEASE_WAIT);
		mCall_Cnfm_Rdm_Cpn_Api.sCall_Cnfm_Rdm_Cpn_Api(mCpnRdmMdl);
	}

	@Override
	public void CouponCpnRdmApiStarted() {
		
	}

	/**
	 * Ignores the result and goes on to payment initialization with the displayed fare.
	 */
	@Override
	public void CouponCpnRdmApiFinished(String result) {
		CustomisedProgressDialog.STOP_CUST_DIA();

		if (mNtWkSt.isNetworkAvailable()) {
			String amount = mTvFareVal.getText().toString().trim();
			new mPaymentProcessInitialization(amount).execute();
		} else {
			CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
		}
	}

	/**
	 * A confirmation error also goes on to payment initialization, so it does not block payment.
	 */
	@Override
	public void CouponCpnRdmApiError(String result) {
		CustomisedProgressDialog.STOP_CUST_DIA();

		if (mNtWkSt.isNetworkAvailable()) {
			String amount = mTvFareVal.getText().toString().trim();
			new mPaymentProcessInitialization(amount).execute();
		} else {
			CustomDialog.SHOW_DIALOG(PaymentModeScreen.this, PaymentModeScreen.this, ErrorMessages.NO_NW, null, "OK", false, true);
		}
	}

}
