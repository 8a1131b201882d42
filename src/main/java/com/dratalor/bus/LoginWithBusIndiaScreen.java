/*
 * Runs the email/password login screen and chains three requests: a background login call, a
 * rewards-data call, and a transactions request made through the common HTTP post API. A
 * successful login writes the returned profile into the shared AppPrefrences. The rewards task
 * then reads the saved user id and stores the points data in preferences and the BusIndiaDatabase.
 * The transactions request goes out from that task's onPostExecute. When its finished callback
 * reports the api name "overview", this screen and LoginActivity are closed, and the screen named
 * by the "Screen" intent extra is opened. Each step starts only from the previous step's success
 * branch, so the order is fixed.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.ItinerariesScreen;
import com.dratalor.MyAccountScreen;
import com.dratalor.MyProfileScreen;
import com.dratalor.R;
import com.dratalor.RegistrationScreen;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.common_json_post.srvapi.CommonHttpPostHandler;
import com.dratalor.common_json_post.srvapi.CommonHttpPostSrvApi;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, and as the handler for the started, finished and
 * error callbacks of the transactions request.
 */
public class LoginWithBusIndiaScreen extends Activity implements
		OnClickListener, CommonHttpPostHandler {

	private RelativeLayout mLinLayHome;
	private ImageView mTvBack;
	private AppPrefrences mPref;
	private ImageView mBtnClose;
	private Button mBtnRegister;
	private Button mBtnLogin;
	private EditText mEtEmail;
	private EditText mEtPassword;
	private TextView mTvForgotPaswd;
	private TextView mWvShareText;
	Intent intent;
	/**
	 * Holds the "Screen" intent extra, or "" when that extra is absent. An empty value makes the
	 * finished callback only close the screens.
	 */
	private String mScreen = "";
	private NetworkStatus mNetworkStatus;

	/**
	 * The user id comes from preferences, so this must run after a successful login has saved it.
	 * Any exception is caught silently, so no dialog is shown.
	 */
	private void getAllTransactionsFrmSrv() {
		JSONObject mObj = new JSONObject();
		try {
			mObj.put("oumId", mPref.getUserId());
			mObj.put("ticketStatus", "ALL");
			CommonHttpPostSrvApi.GET_OBJ_CMN_HTTP_POST(
					LoginWithBusIndiaScreen.this, this).sGetTransactions(mObj);

		} catch (Exception e) {
		}
	}

	/**
	 * The views are looked up through the dialog's window after show(). The transparent background
	 * lets the error_pop_up layout draw its own shape.
	 */
	private void showMessageDialog(String message) {
		final Dialog mAlertDialog = new Dialog(LoginWithBusIndiaScreen.this);
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAlertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mAlertDialog.setContentView(R.layout.error_pop_up);
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();

		Button xBtnOk = (Button) window.findViewById(R.id.xBtnOk);
		xBtnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();

			}
		});

		TextView xTvAlertMessage = (TextView) window
				.findViewById(R.id.xTvAlertMessage);
		xTvAlertMessage.setText(message);

	}

	/**
	 * Every api error gets the same generic message once the spinner is hidden.
	 */
	@Override
	public void CommonHttpPostApiError(String api, String result) {
		CustomisedProgressDialog.STOP_CUST_DIA();
		showMessageDialog("Connection error.");

	}

	@Override
	public void CommonHttpPostApiFinished(String api, String result, Object obj) {
		CustomisedProgressDialog.STOP_CUST_DIA();
		// Only the "overview" api leads to navigation; any other name just hides the spinner. For
		// example, a "Screen" extra of "itinerary" matches case-insensitively and opens
		// ItinerariesScreen.
		if (api.equalsIgnoreCase("overview")) {

			if (mScreen.equalsIgnoreCase("MyAccount")) {
				// Relies on the static LoginActivity.mLogin_Obj still holding the earlier login
				// activity, so both screens leave the back stack.
				LoginActivity.mLogin_Obj.finish();
				LoginWithBusIndiaScreen.this.finish();
				Intent intent = new Intent(LoginWithBusIndiaScreen.this,
						MyAccountScreen.class);
				startActivity(intent);
			} else if (mScreen.equalsIgnoreCase("Itinerary")) {
				LoginActivity.mLogin_Obj.finish();
				LoginWithBusIndiaScreen.this.finish();
				Intent intent = new Intent(LoginWithBusIndiaScreen.this,
						ItinerariesScreen.class);
				startActivity(intent);
			} else if (mScreen.equalsIgnoreCase("MyProfile")) {
				LoginActivity.mLogin_Obj.finish();
				LoginWithBusIndiaScreen.this.finish();
				Intent intent = new Intent(LoginWithBusIndiaScreen.this,
						MyProfileScreen.class);
				startActivity(intent);
			} else {
				LoginActivity.mLogin_Obj.finish();
				LoginWithBusIndiaScreen.this.finish();
			}

		}

	}

	/**
	 * Shows the wait spinner that the finished and error callbacks later hide.
	 */
	@Override
	public void CommonHttpPostApiStarted(String api) {
		CustomisedProgressDialog.SHOW_CUST_DIA(LoginWithBusIndiaScreen.this,
				ErrorMessages.PLEASE_WAIT);

	}

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

	}

	@Override
	public void onClick(View v) {

		// Compares against the stored view fields by identity to pick the tapped control.
		if (v == mBtnClose) {
			finish();
			overridePendingTransition(R.anim.slide_in_down,
					R.anim.slide_out_down);
		} else if (v == mBtnRegister) {
			// Closes this screen first, so going back from registration skips the login form.
			finish();
			Intent intent = new Intent(LoginWithBusIndiaScreen.this,
					RegistrationScreen.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		} else if (v == mBtnLogin) {

			// Checks run in order: email, then password, then network, and each failure has its
			// own message. An email of "   " trims to length 0 and shows "Please enter emailId."
			if (mEtEmail.getText().toString().trim().length() > 0) {

				if (mEtPassword.getText().toString().trim().length() > 0) {

					if (mNetworkStatus.isNetworkAvailable()) {
						// This spinner is hidden in CallLoginWebservices.onPostExecute.
						CustomisedProgressDialog.SHOW_CUST_DIA(
								LoginWithBusIndiaScreen.this,
								ErrorMessages.PLEASE_WAIT);
						String email = mEtEmail.getText().toString().trim();
						String password = mEtPassword.getText().toString()
								.trim();
						new CallLoginWebservices(email, password).execute();
					} else {

						showMessageDialog(ErrorMessages.NO_NW);
					}

				} else {
					showMessageDialog("Please enter password.");
				}

			} else {
				showMessageDialog("Please enter emailId.");
			}

		} else if (v == mTvBack) {

			// Closes both this screen and the old LoginActivity, then starts a fresh
			// LoginActivity.
			finish();
			LoginActivity.mLogin_Obj.finish();

			startActivity(new Intent(LoginWithBusIndiaScreen.this,
					LoginActivity.class));
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_with_bus_india_screen);
		mPref = new AppPrefrences(LoginWithBusIndiaScreen.this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mBtnClose = (ImageView) findViewById(R.id.xBtnClose);
		mBtnClose.setOnClickListener(this);

		mBtnRegister = (Button) findViewById(R.id.xBtnRegister);
		mBtnRegister.setOnClickListener(this);

		mBtnLogin = (Button) findViewById(R.id.xBtnLogin);
		mBtnLogin.setOnClickListener(this);

		mEtEmail = (EditText) findViewById(R.id.xEtEmail);
		mEtPassword = (EditText) findViewById(R.id.xEtPassword);

		mTvBack = (ImageView) findViewById(R.id.xTvBack);
		mTvBack.setOnClickListener(this);

		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);

		mTvForgotPaswd = (TextView) findViewById(R.id.xTvForgotPaswd);

		// Underlines the whole forgot-password label by spanning from 0 to its full length.
		SpannableString content = new SpannableString(mTvForgotPaswd.getText()
				.toString());
		content.setSpan(new UnderlineSpan(), 0, mTvForgotPaswd.getText()
				.toString().length(), 0);
		mTvForgotPaswd.setText(content);
		mTvForgotPaswd.setOnClickListener(this);

		try {
			intent = getIntent();
			mScreen = intent.getStringExtra("Screen");
			// Defaulting to "" lets the later equalsIgnoreCase calls on mScreen run without a null
			// check.
			if (mScreen == null) {
				mScreen = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mWvShareText = (TextView) findViewById(R.id.xWvShareText);
		mWvShareText
				.setText(Html
						.fromHtml("<p>Find all of your bookings by logging in to your <b>transit.example</b> account</p>"));

		mNetworkStatus = new NetworkStatus(LoginWithBusIndiaScreen.this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Set in onResume rather than onCreate, so the background reflects the current theme each
		// time the screen returns.
		mLinLayHome.setBackgroundResource(ChangeTheame
				.GET_BG_DRAWABLE(getWindow()));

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
	 * Returns one of three codes: "success", "unsuccess" (the server rejected the credentials) or
	 * "error" (no usable reply).
	 */
	class CallLoginWebservices extends AsyncTask<String, Void, String> {
		String userName;
		String password;

		public CallLoginWebservices(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				JSONObject mObj = new JSONObject();
				mObj.put("userName", userName);
				mObj.put("password", password);

				BusIndiaHttp mBusIndiaHttp = new BusIndiaHttp();
				String result = mBusIndiaHttp.establishHttpConnection(
						StaticUtils.LOGIN_URL, mObj);

				// A null reply, the literal "error", or any parse exception yields "error". A
				// "message" other than "Success" yields "unsuccess".
				if (result != null) {
					if (!result.equalsIgnoreCase("error")) {
						JSONObject jObj = new JSONObject(result);

						String status = jObj.getString("message");

						if (status.equalsIgnoreCase("Success")) {

							// Each getString throws when its key is missing. The catch then
							// returns "error", but any fields saved before the missing key stay
							// saved.
							JSONObject jObjProfile = jObj.getJSONObject("profile");
							// The saved email is the trimmed user name that was typed, not a value
							// from the profile.
							mPref.saveEmail(userName);
							mPref.saveDateOfBirth(jObjProfile
									.getString("birthdayDate"));
							mPref.saveGender(jObjProfile.getString("gender"));
							mPref.saveName(jObjProfile.getString("fullName"));
							mPref.savePhoneNo(jObjProfile
									.getString("phoneNumber"));
							mPref.saveUserId(jObjProfile.getString("id"));
							mPref.saveAddress(jObjProfile.getString("address"));
							mPref.saveMobileNo(jObjProfile
									.getString("mobileNumber"));
							mPref.saveCity(jObjProfile
									.getString("city"));

							return "success";

						} else {
							return "unsuccess";
						}

					} else {
						return "error";
					}
				} else {
					return "error";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "error";

		}

		@Override
		protected void onPostExecute(String result) {
			// Hides the spinner shown in onClick. On success, the rewards task shows its own
			// spinner in onPreExecute.
			CustomisedProgressDialog.STOP_CUST_DIA();

			if (result.equalsIgnoreCase("success")) {
				new CallBiRewardDataServices().execute();

			} else {
				if (result.equalsIgnoreCase("unsuccess")) {
					showMessageDialog("EmailId or Password is wrong.");
				} else {
					showMessageDialog("Connection error.");
				}
			}

		}
	}


	/**
	 * Runs only after login success. It builds a new AppPrefrences to read the user id the login
	 * task has just stored.
	 */
	class CallBiRewardDataServices extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			try {

				JSONObject mObj = new JSONObject();
				AppPrefrences mPref = new AppPrefrences(
						LoginWithBusIndiaScreen.this);
				mObj.put("oumId", mPref.getUserId());
				BusIndiaHttp mBusIndiaHttp = new BusIndiaHttp();
				String result = mBusIndiaHttp.establishHttpConnection(
						StaticUtils.BIREWARD_URL, mObj);
				// Unlike the login task, this does not check for the "error" string. A non-JSON
				// reply throws during parsing and leads to "error".
				if (result != null) {
					JSONObject jObj = new JSONObject(result);

					BusIndiaDatabase iBusIndiaDatabase = BusIndiaDatabase
							.GET_DB_Instance(LoginWithBusIndiaScreen.this);
					// The tier status is kept in preferences as well as in the account row
					// inserted below.
					mPref.saveMyPointStatus(jObj.getString("tierStatus"));

					iBusIndiaDatabase.sInsert_Account(
							jObj.getString("tierStatus"),
							jObj.getString("totalPointsEarned"),
							jObj.getString("redeemedPoints"),
							jObj.getString("availablePoints"),
							jObj.getString("valueOfPoints"),
							jObj.getString("pointsToNextTier"),
							jObj.getString("biMemberShipNo"),
							jObj.getString("balance"));

					return "success";
				}
				return "error";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "error";

		}

		@Override
		protected void onPostExecute(String result) {
			// Hides the spinner from onPreExecute before either outcome. On success, the
			// transactions request continues the chain.
			CustomisedProgressDialog.STOP_CUST_DIA();

			if (result.equalsIgnoreCase("success")) {

				getAllTransactionsFrmSrv();

			} else {
				showMessageDialog("Connection error.");
			}

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, covering the rewards request with the
			// wait spinner.
			CustomisedProgressDialog.SHOW_CUST_DIA(
					LoginWithBusIndiaScreen.this, ErrorMessages.PLEASE_WAIT);
		}
	}

}
