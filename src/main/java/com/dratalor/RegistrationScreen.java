/*
 * Collects sign-up details, checks them on the UI thread and sends them as JSON to the
 * registration URL on a background task. Tapping register runs mValidateData, which returns either
 * the marker "yes" or a message to show in a dialog. On "yes", the field values are copied into a
 * RegisterWebService and the progress dialog is shown. The task's result string decides which
 * dialog appears, and only the success dialog can close the screen. The two check-box images act
 * as one shared flag, and mValidateData reads that flag.
 */
package com.dratalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.LoginWithBusIndiaScreen;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class RegistrationScreen extends Activity implements View.OnClickListener,
		CustomDialogHandlers {

	private Button mBtnRegister;

	private ImageView mIvChkd, mIvUnChkd;
	private EditText mEtEmail, mEtPassword, mEtConfirmPassword, mEtFullName,
			mEtPhoneNo, mEtPhNo1, mEtCity, mEtAddress;

	private RelativeLayout mRellayGender, mRellayDob;
	private ImageView mTvBack;
	private TextView mTvGender, mTvDob;
	private ImageView mBtnClose;

	private DatePicker mDatePicker;
	private RelativeLayout mLinLayHome;

	private TextView mTvTermNCon;

	private ArrayList<String> mGenderVal;
	private NetworkStatus mNetworkStatus;
	private ProgressDialog mDialog;

	/**
	 * Checks run in a fixed order and the first failure's message is returned, so the user sees
	 * one problem at a time; "yes" means every check passed. Email, passwords, name and mobile
	 * number come first, then terms acceptance, network and age. Date of birth is optional: the
	 * age check runs only when a date was picked.
	 */
	private String mValidateData() {
		if (mEtEmail.getText().toString().trim().length() <= 0) {
			return ErrorMessages.NO_EMAIL;
		} else if (!StaticUtils.isValidEmail(mEtEmail.getText().toString().trim())) {
			return ErrorMessages.INVALID_EMAIL;
		} else if (mEtPassword.getText().toString().trim().length() <= 0) {
			return ErrorMessages.NO_PASSWORD;
		} else if (mEtConfirmPassword.getText().toString().trim().length() <= 0) {
			return ErrorMessages.NO_CONFIRM_PASSWORD;
		} else if (!mEtPassword.getText().toString().trim()
				.equals(mEtConfirmPassword.getText().toString().trim())) {
			return ErrorMessages.MISMATCH_PASSWORD_AND_CONFIRM_PASSWORD;
		} else if (mEtFullName.getText().toString().trim().length() <= 0) {
			return ErrorMessages.USER_EMPTY_NAME;
		} else if (mEtPhoneNo.getText().toString().trim().length() <= 0) {
			return ErrorMessages.NOT_ENTERED_MOBILE_NO;
		} else if (mEtPhoneNo.getText().toString().trim().length() < 10) {
			return ErrorMessages.MOBILE_NO_LESS_DIGITS;
		} else if (mEtPhoneNo.getText().toString().trim().length() == 13) {
			String phoneNo = mEtPhoneNo.getText().toString().trim();

			// strip the three-character country prefix, e.g. "+91"
			if (phoneNo.startsWith("+")) {
				if (phoneNo.length() == 13) {
					// This writes back into the field as a side effect of validation. A typed
					// "+919876543210" becomes "9876543210", so the register handler, which reads
					// the field after validating, sends ten digits.
					mEtPhoneNo.setText(phoneNo.substring(3));
				}
			} else {
				return ErrorMessages.VALID_MOBILE_NO;
			}
		} else if (mEtPhoneNo.getText().toString().trim().length() > 10) {
			return ErrorMessages.VALID_MOBILE_NO;
		}
		// The terms are accepted only when the unchecked image is hidden; the two images'
		// visibility is the sole record of that choice.
		if (mIvUnChkd.getVisibility() == View.VISIBLE) {
			return ErrorMessages.CONDITIONS_NOT_ACCEPTED;
		} else if (!mNetworkStatus.isNetworkAvailable()) {
			return ErrorMessages.NO_NW;
		} else if (mTvDob.getText().toString().trim().length() > 0) {
			if (!StaticUtils.IS_AGE_18(mTvDob.getText().toString().trim())) {
				return ErrorMessages.USER_MINOR_AGE;
			}
		}
		return "yes";
	}

	/**
	 * Opens a dialog holding a date picker and writes the chosen date into the given view as
	 * dd/MM/yyyy when the done button is tapped. Dismissing the dialog any other way leaves the
	 * view unchanged.
	 */
	private void showDatePicker(final TextView dob) {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.datepicker);
		Window window = dialog.getWindow();

		// The field is replaced by this dialog's picker, and the done listener reads the field, so
		// it always reads the most recently opened dialog's picker.
		mDatePicker = (DatePicker) window.findViewById(R.id.xDatePicker);

		Field[] datePickerFields = mDatePicker.getClass().getDeclaredFields();
		try {
			for (Field datePickerField : datePickerFields) {
				datePickerField.setAccessible(true);
				datePickerField.get(mDatePicker);
			}
		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		final Button okButton = (Button) window.findViewById(R.id.xBtnDone);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String day = "";
				// The day and month are zero-padded to two digits; for example, day 5 becomes
				// "05".
				day = mDatePicker.getDayOfMonth() < 10 ? "0"
						+ Integer.toString(mDatePicker.getDayOfMonth())
						: Integer.toString(mDatePicker.getDayOfMonth());
				String month = "";
				// DatePicker months start at 0, so one is added first; month index 8 becomes "09".
				month = mDatePicker.getMonth() + 1 < 10 ? "0"
						+ Integer.toString(mDatePicker.getMonth() + 1)
						: Integer.toString(mDatePicker.getMonth() + 1);

				dob.setText(day + "/" + month + "/"
						+ Integer.toString(mDatePicker.getYear()));
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows a two-option dialog and stores the chosen label in the gender text view, which the
	 * register handler later maps to a code.
	 */
	private void showGenderDialog() {

		final Dialog dialog = new Dialog(RegistrationScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(R.layout.gender_pop_up);
		dialog.show();

		Window window = dialog.getWindow();

		RadioButton radioMale = (RadioButton) window
				.findViewById(R.id.radioMale);
		RadioButton radioFemale = (RadioButton) window
				.findViewById(R.id.radioFemale);

		RadioGroup rgOpinion = (RadioGroup) window.findViewById(R.id.rgOpinion);

		// The current choice is pre-checked before the listener is attached, so this setChecked
		// does not trigger the handler and close the dialog at once.
		if (mTvGender.getText().toString().trim().equalsIgnoreCase("Male")) {
			radioMale.setChecked(true);
		} else if (mTvGender.getText().toString().trim()
				.equalsIgnoreCase("Female")) {
			radioFemale.setChecked(true);
		}

		rgOpinion
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Picking an option writes its label and closes the dialog. Tapping the
						// option that is already checked does not change the checked id, so no
						// callback fires.
						switch (checkedId) {
						case R.id.radioMale:
							mTvGender.setText("Male");
							dialog.dismiss();
							break;
						case R.id.radioFemale:
							mTvGender.setText("Female");
							dialog.dismiss();
							break;

						default:
							break;
						}
					}
				});
	}

	class GenderAdapter extends BaseAdapter implements View.OnClickListener {

		LayoutInflater mInflater;
		TextView mTextView;
		LinearLayout mLayout;
		ArrayList<String> mItems;

		public GenderAdapter(LayoutInflater inflater, TextView mTextView,
				LinearLayout layout, ArrayList<String> genderVal) {
			this.mInflater = inflater;
			this.mTextView = mTextView;
			this.mLayout = layout;
			this.mItems = genderVal;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.gender_row1, null);
				holder = new ViewHolder();
				holder.mTvText = (TextView) view.findViewById(R.id.xTvText);

				holder.mTvText.setOnClickListener(this);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.mTvText.setText(mItems.get(pos));
			holder.mTvText.setTag(pos);

			return view;
		}

		@Override
		public void onClick(View v) {

			int pos = (Integer) v.getTag();

			mTextView.setText(mItems.get(pos));

			mLayout.setVisibility(View.GONE);
		}

		class ViewHolder {
			TextView mTvText;

		}
	}

	public void mGetGenderVal() {
		mGenderVal = new ArrayList<String>();
		mGenderVal.removeAll(mGenderVal);
		mGenderVal.add("Male");
		mGenderVal.add("Female");
	}

	@Override
	public void onBackPressed() {

		// overridePendingTransition has to follow finish() directly for the slide-down animation
		// to replace the default exit transition.
		finish();
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}

	@Override
	public void onClick(View v) {
		// Every clickable view in onCreate shares this listener, and the branches tell them apart
		// by reference.
		if (v == mBtnClose) {
			finish();
			overridePendingTransition(R.anim.slide_in_down,
					R.anim.slide_out_down);
		} else if (v == mTvTermNCon) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(StaticUtils.TnC_URL)));
			return;
		} else if (v == mRellayGender) {
			showGenderDialog();

			return;
		} else if (v == mIvChkd) {
			mIvUnChkd.setVisibility(View.VISIBLE);
			mIvChkd.setVisibility(View.GONE);
		} else if (v == mIvUnChkd) {
			mIvUnChkd.setVisibility(View.GONE);
			mIvChkd.setVisibility(View.VISIBLE);
		} else if (v == mBtnRegister) {
			String mValidationResult = mValidateData().trim();
			if (mValidationResult.equalsIgnoreCase("yes")) {
				// The progress dialog cannot be cancelled, so it blocks the form until
				// onPostExecute dismisses it.
				mDialog.show();
				
				// All values are read from the views here, on the UI thread, because the
				// background task must not touch views. The login id is the same trimmed email.
				final String mEmail = mEtEmail.getText().toString().trim();
				final String mPassword = mEtPassword.getText().toString()
						.trim();
				final String mFullName = mEtFullName.getText().toString()
						.trim();
				final String mGender = mTvGender.getText().toString();
				
				
				final String mDateOfBirth = mTvDob.getText().toString();
				// This second phone field is sent as-is, with no validation; only the mobile field
				// is checked and stripped.
				final String mPhoneNumber = mEtPhNo1.getText().toString().trim();
				final String mUserLoginId = mEtEmail.getText().toString()
						.trim();

				final String mStreetAddress = mEtAddress.getText().toString()
						.trim();
				final String mCityTown = mEtCity.getText().toString().trim();
				final String mMobileNumber = mEtPhoneNo.getText().toString().trim();
				new RegisterWebService(mEmail, mPassword, mFullName, mGender,
						mDateOfBirth, mPhoneNumber, mUserLoginId,
						mStreetAddress, mCityTown, mMobileNumber)
						.execute();

			} else {
				// The activity itself is the dialog handler, and its callbacks are empty, so
				// closing a validation message just returns to the form.
				CustomDialog.SHOW_DIALOG(RegistrationScreen.this, this,
						mValidationResult, null, "OK", false, false);
			}
		} else if (v == mTvBack) {
			// Unlike close and back, this branch reopens the login screen explicitly and slides to
			// the right instead of down.
			finish();
			startActivity(new Intent(RegistrationScreen.this,
					LoginWithBusIndiaScreen.class));
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		} else if(v == mRellayDob) {
			showDatePicker(mTvDob);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeration_screen);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mBtnClose = (ImageView) findViewById(R.id.xBtnClose);
		mBtnClose.setOnClickListener(this);

		mBtnRegister = (Button) findViewById(R.id.xBtnRegister);
		mBtnRegister.setOnClickListener(this);

		mRellayGender = (RelativeLayout) findViewById(R.id.xRellayGender);
		mRellayGender.setOnClickListener(this);
		
		
		mRellayDob = (RelativeLayout) findViewById(R.id.xRellayDob);
		mRellayDob.setOnClickListener(this);

		mEtEmail = (EditText) findViewById(R.id.xEtEmail);
		mEtPassword = (EditText) findViewById(R.id.xEtPassword);
		mEtConfirmPassword = (EditText) findViewById(R.id.xEtConfirmPassword);
		mEtFullName = (EditText) findViewById(R.id.xEtFullName);

		mTvDob = (TextView) findViewById(R.id.xTvDob);

		mEtPhoneNo = (EditText) findViewById(R.id.xEtPhoneNo);

		mEtPhNo1 = (EditText) findViewById(R.id.xEtPhNo1);

		mEtAddress = (EditText) findViewById(R.id.xEtAddress);

		mEtCity = (EditText) findViewById(R.id.xEtCity);

		mIvChkd = (ImageView) findViewById(R.id.xIvChkd);
		mIvChkd.setOnClickListener(this);
		
		mIvUnChkd = (ImageView) findViewById(R.id.xIvUnChkd);
		mIvUnChkd.setOnClickListener(this);

		mTvGender = (TextView) findViewById(R.id.xTvGender);
		mTvTermNCon = (TextView) findViewById(R.id.xTvTermNCon);
		mTvBack = (ImageView) findViewById(R.id.xTvBack);
		mTvBack.setOnClickListener(this);
		mDatePicker = (DatePicker) findViewById(R.id.xDatePicker);

		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);

		// The span covers the whole label text, from 0 to its length, so the entire terms link is
		// underlined.
		SpannableString content = new SpannableString(mTvTermNCon.getText().toString());
		content.setSpan(new UnderlineSpan(), 0, mTvTermNCon.getText().toString().length(), 0);
		mTvTermNCon.setText(content);

		mTvTermNCon.setOnClickListener(this);

		// The form always starts with the terms not accepted, so the user must tap once before
		// registering.
		mIvUnChkd.setVisibility(View.VISIBLE);
		mIvChkd.setVisibility(View.GONE);

		mNetworkStatus = new NetworkStatus(this);

		mDialog = new ProgressDialog(RegistrationScreen.this);
		mDialog.setCancelable(false);
		mDialog.setMessage("Please wait...");
		
		mGetGenderVal();

	}

	@Override
	public void onCustomDiaLeft(boolean b) {
		
	}

	@Override
	public void onCustomDiaRight(boolean b) {

	}

	@Override
	public void onResume() {

		super.onResume();
		// The background is set again on every resume, not just once in onCreate.
		mLinLayHome
				.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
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
	 * Holds a snapshot of the form and posts it off the UI thread. doInBackground returns one of
	 * three markers, "success", "unsuccess" or "error", and onPostExecute turns that marker into a
	 * dialog.
	 */
	class RegisterWebService extends AsyncTask<String, Void, String>
			implements CustomDialogHandlers {

		String mEmail, mPassword, mFullName, mGender, mDateOfBirth, mPhoneNumber, mUserLoginId,
				 mStreetAddress,mCityTown, mMobileNumber;
		public RegisterWebService(String email, String password, String FullName,
				String gender, String dateOfBirth, String PhoneNumber,
				String userLoginId, String streetAddress,String mCity, String mobileNumber) {
			mEmail = email;
			mPassword = password;
			mFullName = FullName;
			mGender = gender;
			mDateOfBirth = dateOfBirth;
			mPhoneNumber = PhoneNumber;
			mUserLoginId = userLoginId;
			
			mStreetAddress = streetAddress;
			mCityTown = mCity;
			mMobileNumber= mobileNumber;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {

			try {
				String mResult = "error";

				JSONObject mJsonObject = new JSONObject();
				
				// Marital status, state, country, postal code and fax are always sent as empty
				// strings; all other values come from the snapshot.
				mJsonObject.put("emailId", mEmail);
				mJsonObject.put("userPassword", mPassword);
				mJsonObject.put("userFullName", mFullName);
				// "Male" is sent as "M", "Female" as "F", and no gender chosen as empty.
				mJsonObject.put("gender", mGender.equalsIgnoreCase("Male") ? "M"
						: mGender.equalsIgnoreCase("Female") ? "F" : "");
				mJsonObject.put("dateOfBirth", mDateOfBirth);
				mJsonObject.put("phoneNumber", mPhoneNumber);
				mJsonObject.put("userLoginId", mUserLoginId);
				mJsonObject.put("maritalStatus", "");
				mJsonObject.put("streetAddress", mStreetAddress);
				mJsonObject.put("cityTown", mCityTown);
				mJsonObject.put("state", "");
				mJsonObject.put("country", "");
				mJsonObject.put("zipPostalCode", "");
				mJsonObject.put("faxNumber", "");
				mJsonObject.put("mobileNumber", mMobileNumber);
				

				BusIndiaHttp mhttp = new BusIndiaHttp();
				String mJsonString = mhttp.establishHttpConnection(
						StaticUtils.REGISTER_URL, mJsonObject);
				Log.e("result",""+mJsonString);

				// A null reply or the literal "error" from the HTTP helper both count as a
				// connection failure. A JSON parse failure or a missing statusCode throws and is
				// caught below, also giving "error".
				if (mJsonString != null) {
					if (!mJsonString.equalsIgnoreCase("error")) {
						JSONObject jObject = new JSONObject(mJsonString);
						
						String mStatusCode = jObject.getString("statusCode");

						// Only a statusCode of "0" counts as success. Any other code becomes
						// "unsuccess", which onPostExecute reports as an email that is already
						// registered.
						if (mStatusCode.equalsIgnoreCase("0")) {
							return "success";
						} else {
							return "unsuccess";
						}
					} else {
						mResult = "error";
					}
				} else {
					return mResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "error";
			}
			return "error";
		}

		@Override
		protected void onPostExecute(String mResult) {
			// The progress dialog is dismissed before any result dialog, so the form stays blocked
			// only while the request is running.
			mDialog.dismiss();

			if (mResult.equalsIgnoreCase("success")) {
				// Only this call passes true as its last argument. The task is the handler, and
				// its right-button callback finishes the activity only when its flag is true, so
				// failures keep the form open for another try.
				CustomDialog.SHOW_DIALOG(RegistrationScreen.this, this,
						"Registered Successfully", null, "OK", false, true);
			} else if (mResult.equalsIgnoreCase("unsuccess")) {
				CustomDialog.SHOW_DIALOG(RegistrationScreen.this, this,
						"EmailId already exist", null, "OK", false, false);
			} else {
				CustomDialog.SHOW_DIALOG(RegistrationScreen.this, this,
						"Connection error", null, "OK", false, false);
			}
		}

		@Override
		public void onCustomDiaLeft(boolean flag) {
			
		}

		@Override
		public void onCustomDiaRight(boolean flag) {
			// When flag is true, the registration screen is closed after the user confirms the
			// message.
			if(flag) {
				finish();
			}
		}
	}

}
