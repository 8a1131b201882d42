/*
 * Shows and edits the user's stored profile, then sends it to the update-profile web service.
 * onCreate fills the form from AppPrefrences, and onClick routes taps to the gender chooser, the
 * date picker, the back link or saving. Saving runs mValidateData first, then a network check,
 * then a CallUpdateProfileWs task. On success that task writes the server's returned profile back
 * into preferences and sets the saved flag to "y". The dialog callbacks then finish the screen or
 * open HomeScreen.
 */
package com.dratalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class EditProfileScreen extends Activity implements OnClickListener, CustomDialogHandlers {

	private RelativeLayout mLinLayHome, mRellayTop;
	private NetworkStatus mNetworkStatus;
	
	private LinearLayout mLinLayBack;
	private RelativeLayout mRellayGender, mRellayDob ;
	
	/**
	 * Two preference helpers are kept: mPref supplies the profile fields and receives the saved
	 * values, while mAppPrf is read for the login type and the profile-saved flag.
	 */
	private AppPrefrences mPref,mAppPrf;
	/**
	 * Shown in onClick just before the update task starts and dismissed in onPostExecute, so it
	 * covers the whole request; it is not cancelable, so the form cannot be touched meanwhile.
	 */
	private ProgressDialog mDialog;
	
	private TextView mTvGender, mTvDob;
 
	private EditText mEtName, mEtAddress, mEtCity, mEtPhNo, mEtMobNo;
	private Button mBtnSave;

	/**
	 * Shared between showDatePicker and its Done listener; each call to showDatePicker replaces it
	 * with the picker of the newly opened dialog.
	 */
	private DatePicker mDatePicker;
	/**
	 * Returns "yes" when the form passes, otherwise the first failing message in this order: empty
	 * name, empty mobile number, mobile shorter than 10 characters after trimming, then under-age
	 * birth date. For example, "98765" fails with MOBILE_NO_LESS_DIGITS because its length 5 is
	 * below 10. The caller compares the result with "yes" and shows any other text to the user.
	 */
	private String mValidateData() {
		if (mEtName.getText().toString().trim().length() <= 0) {
			return ErrorMessages.USER_EMPTY_NAME;
		} else if (mEtMobNo.getText().toString().trim().length() <= 0) {
			return ErrorMessages.NOT_ENTERED_MOBILE_NO;
		} else if (mEtMobNo.getText().toString().trim().length() < 10) {
			return ErrorMessages.MOBILE_NO_LESS_DIGITS;
		}
		
		else if(mTvDob.getText().toString().trim().length() > 0 ){
			if(StaticUtils.IS_AGE_18(mTvDob.getText().toString().trim()))
				return "yes";
			return ErrorMessages.USER_MINOR_AGE;
		}
	 
		return "yes";
	}

	/**
	 * Date picker pop up via textview parameter
	 * 
	 * @param textView
	 */
	private void showDatePicker(final TextView textView) {

		
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.create();
		dialog.show();
		// The custom layout is set after show(), so it replaces the alert dialog's default content
		// and the lookups below find views in the datepicker layout.
		dialog.setContentView(R.layout.datepicker);

		final Window window = dialog.getWindow();
		mDatePicker = (DatePicker) window.findViewById(R.id.xDatePicker);

		// makes every declared field of the picker accessible and reads it
		Field[] datePickerDialogFields = mDatePicker.getClass().getDeclaredFields();
		try {
			for (Field datePickerDialogField : datePickerDialogFields) {
				datePickerDialogField.setAccessible(true);
				datePickerDialogField.get(mDatePicker);
			}
		} catch (SecurityException e) {

			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// / when Done button is click

		Button xBtnDone = (Button) window.findViewById(R.id.xBtnDone);
		xBtnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Day and month are zero-padded to two digits, and getMonth() is zero-based, hence
				// the +1. Day 5 with month index 0 gives "05/01/" followed by the four-digit year,
				// the dd/MM/yyyy text that mValidateData later hands to the age check.
				String givenDay="",givenMonth="";
				if(EditProfileScreen.this.mDatePicker
						.getDayOfMonth()<10){
					givenDay="0"+Integer.toString(EditProfileScreen.this.mDatePicker
							.getDayOfMonth());
				}else{
					givenDay=Integer.toString(EditProfileScreen.this.mDatePicker
							.getDayOfMonth());
				}
				if(EditProfileScreen.this.mDatePicker
						.getMonth() + 1<10){
					givenMonth="0"+Integer.toString(EditProfileScreen.this.mDatePicker
							.getMonth() + 1);
				}else{
					givenMonth=Integer
								.toString(EditProfileScreen.this.mDatePicker
								.getMonth() + 1);
				}
				 
				textView.setText(givenDay
						+ "/"
						+ givenMonth
						+ "/"
						+ EditProfileScreen.this.mDatePicker.getYear());
				  
				dialog.dismiss();
			}
		});

	}

	private void showGenderDialog() {
		final Dialog msgDialog = new Dialog(
				EditProfileScreen.this);

		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		msgDialog.setContentView(R.layout.gender_pop_up);

		msgDialog.show();
		Window dialogWindow = msgDialog.getWindow();

		RadioButton xBtnMale = (RadioButton) dialogWindow
				.findViewById(R.id.radioMale);

		RadioButton xBtnFemale = (RadioButton) dialogWindow
				.findViewById(R.id.radioFemale);

		RadioGroup xRadioGroupGender = (RadioGroup) dialogWindow
				.findViewById(R.id.rgOpinion);

		// The current gender is preselected before the listener is attached, so this setChecked
		// call does not reach the listener and does not dismiss the dialog at once.
		if (mTvGender.getText().toString().trim().equalsIgnoreCase("Male")) {
			xBtnMale.setChecked(true);
		} else if (mTvGender.getText().toString().trim()
				.equalsIgnoreCase("Female")) {
			xBtnFemale.setChecked(true);
		}

		// Picking an option writes "Male" or "Female" into the gender text, which is the exact
		// text the update task maps to "M" or "F", and closes the dialog.
		xRadioGroupGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioMale:
					mTvGender.setText("Male");
					msgDialog.dismiss();
					break;

				case R.id.radioFemale:
					mTvGender.setText("Female");
					msgDialog.dismiss();
					break;
				}
			}
		});

	}

	/**
	 * Shows a message that cannot be cancelled; its OK button closes both the dialog and this
	 * screen.
	 */
	private void showMessageDialogAndFinish(String messgae) {
		final Dialog msgDialog = new Dialog(
				EditProfileScreen.this);

		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		msgDialog.setContentView(R.layout.error_pop_up);
		msgDialog.setCancelable(false);

		msgDialog.show();
		Window dialogWindow = msgDialog.getWindow();

		Button xBtnOk = (Button) dialogWindow.findViewById(R.id.xBtnOk);

		// call message
		xBtnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msgDialog.dismiss();
				finish();
			}
		});

		TextView xTvMessage = (TextView) dialogWindow
				.findViewById(R.id.xTvAlertMessage);
		xTvMessage.setText(messgae);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		if (v == mLinLayBack) {
			finish();
		} else if(v== mRellayGender){
			showGenderDialog();
		}else if(v== mRellayDob){
			showDatePicker(mTvDob);
		}else if(v== mBtnSave){
			// Every field is read here on the UI thread and passed by value to the task, so the
			// background thread never touches the views.
			String res = mValidateData().trim();
			if(res.equalsIgnoreCase("yes")){
				if (mNetworkStatus.isNetworkAvailable()) {
					mDialog.show();
					String name= mEtName.getText().toString();
					String gender = mTvGender.getText().toString();
					String dob= mTvDob.getText().toString();
					String phNo= mEtPhNo.getText().toString();
					String address= mEtAddress.getText().toString();
					String city= mEtCity.getText().toString();
					String mobNo= mEtMobNo.getText().toString();
					// The arguments follow the constructor's order, with the phone number before
					// the address and the mobile number last.
					new CallUpdateProfileWs(name, gender, dob, phNo, address, city, mobNo).execute();
					
					
				} else {
					CustomDialog.SHOW_DIALOG(this, this,
							ErrorMessages.NO_NW, null, "OK",
							false, false);
				}
			}
			else{
				CustomDialog.SHOW_DIALOG(this, this, res,
						null, "OK", false, false);
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mAppPrf = new AppPrefrences(this);
		
		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		
		
		mRellayGender = (RelativeLayout) findViewById(R.id.xRellayGender);
		mRellayGender.setOnClickListener(this);
		
		
		mRellayDob = (RelativeLayout) findViewById(R.id.xRellayDob);
		mRellayDob.setOnClickListener(this);
		
		mBtnSave = (Button) findViewById(R.id.xBtnSave);
		mBtnSave.setOnClickListener(this);
		
		mEtName = (EditText) findViewById(R.id.xEtName);
		mEtAddress = (EditText) findViewById(R.id.xEtAddress);
		mEtCity = (EditText) findViewById(R.id.xEtCity);
		mEtPhNo = (EditText) findViewById(R.id.xEtPhNo);
		mEtMobNo = (EditText) findViewById(R.id.xEtMobNo);
		
		mTvGender = (TextView) findViewById(R.id.xTvGender);
		mTvDob = (TextView) findViewById(R.id.xTvDob);
		
		mDialog = new ProgressDialog(EditProfileScreen.this);
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		
		mNetworkStatus = new NetworkStatus(this);
		
		mPref = new AppPrefrences(EditProfileScreen.this);
		
		mEtName.setText(mPref.getName());
		mTvGender.setText(mPref.getGender());
		
		mTvDob.setText(mPref.getDateOfBirth());
		mEtMobNo.setText(mPref.getMobileNo());
		mEtAddress.setText(mPref.getAddress());
		mEtCity.setText(mPref.getCity());
		mEtPhNo.setText(mPref.getPhoneNo());
		
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		
		// With login type "s" and the saved flag "n", the back link is hidden; together with the
		// disabled back key, the only way out is saving, whose success dialog for that case leads
		// to HomeScreen.
		if(mAppPrf.getLoginType().equalsIgnoreCase("s") && mAppPrf.getIsProfileSaved().equalsIgnoreCase("n")){
			mLinLayBack.setVisibility(View.GONE);
		}else{
			mLinLayBack.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onCustomDiaLeft(boolean isPositive) {
		
		
	}

	@Override
	public void onCustomDiaRight(boolean isPositive) {
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Theme background and top-bar colour are reapplied on every resume, so a theme changed
		// elsewhere shows when the user returns.
		mLinLayHome.setBackgroundResource((ChangeTheame
				.GET_BG_DRAWABLE(getWindow())));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(EditProfileScreen.this)));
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
	 * Update Profile Web Service Call
	 * 
	 *
	 */
	class CallUpdateProfileWs extends AsyncTask<String, Void, String> implements CustomDialogHandlers{

		String fullName,gender,birthDate,address,city,mobileNo,phoneNo;
		
		public CallUpdateProfileWs(String fullName,String gender,String birthDate,String phoneNo,String address,String city,String mobileNo){
			this.fullName=fullName;
			this.gender=gender;
			this.birthDate=birthDate;
			this.phoneNo=phoneNo;
			this.address=address;
			this.city=city;
			this.mobileNo=mobileNo;
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {

				JSONObject reqObj = new JSONObject();
				reqObj.put("fullName", fullName);
				
				// "Male" is sent as "M", "Female" as "F", and no gender as empty.
				if(gender.equalsIgnoreCase("Male")){
					reqObj.put("gender", "M");
				}else{
					reqObj.put("gender", gender.equalsIgnoreCase("Female") ? "F" : "");
				}
					 
				reqObj.put("birthdayDate", birthDate);
				reqObj.put("phoneNumber", phoneNo);
				// The service is sent empty strings for marital status, state, country, pin and
				// fax, because the form does not collect them.
				reqObj.put("maritalStatus", "");
				reqObj.put("address", address);
				reqObj.put("city", city);
				reqObj.put("state", "");
				reqObj.put("country", "");
				reqObj.put("pin", "");
				reqObj.put("fax", "");
				// The user id comes from preferences, not the form, and names the profile being
				// updated.
				reqObj.put("oumId", mPref.getUserId());
				reqObj.put("mobileNumber", mobileNo);

				BusIndiaHttp httpClient = new BusIndiaHttp();

				String result = httpClient.establishHttpConnection(
						StaticUtils.UPDATE_PROFILE_URL, reqObj);
				   
				Log.e("request", ""+reqObj);
				Log.e("result", ""+result);
				// A null result or the text "error" from the HTTP helper counts as a failed call,
				// without parsing.
				if (result != null && !result.equalsIgnoreCase("error")) {
					

					JSONObject respObj = new JSONObject(result);
					  
					Log.e("respObj.getString", ""+respObj.getString("updateStatus"));
					// Only an updateStatus of "1" counts as success; any other value returns
					// "unsuccess", which onPostExecute treats like an error.
					if (respObj.getString("updateStatus").equalsIgnoreCase("1")) {

						JSONObject object = respObj
								.getJSONObject("updateProfileRequest");

						// Preferences are refreshed from the profile the server echoes back rather
						// than from the form. A missing key throws JSONException, which lands in
						// the catch below as "error" and may leave only some of these fields
						// saved.
						mPref.saveDateOfBirth(object.getString("birthdayDate"));
						// Maps back to the display text: "M" becomes Male, "F" Female, and no
						// code stays empty.
						if(object.getString("gender").equalsIgnoreCase("M")){
							mPref.saveGender("Male");
						}else{
							mPref.saveGender(object.getString("gender").equalsIgnoreCase("F") ? "Female" : "");
						}
						mPref.saveName(object.getString("fullName"));
						mPref.savePhoneNo(object.getString("phoneNumber"));
						mPref.saveUserId(object.getString("oumId"));
						mPref.saveAddress(object.getString("address"));
						mPref.saveMobileNo(object.getString("mobileNumber"));
						mPref.saveCity(object.getString("city"));
												

						return "success";
					}
					return "unsuccess";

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
			// The progress dialog is closed before any branch, so it is never left open whatever
			// the result.
			mDialog.dismiss();
			if(result.equalsIgnoreCase("success")){
				// Three success cases: a saved flag that is set and not "n"; otherwise login type
				// "s"; otherwise the rest. The first and last pass OK in the first label slot with
				// true as the first flag. The "s" case passes it in the second slot with true as
				// the last flag, the path whose handler opens HomeScreen. Each case sets the saved
				// flag to "y".
				if(!mAppPrf.getIsProfileSaved().equalsIgnoreCase("n") && mAppPrf.getIsProfileSaved()!= null && mAppPrf.getIsProfileSaved().trim().length()>0){
					mAppPrf.saveIsProfileSaved("y");
					CustomDialog.SHOW_DIALOG(EditProfileScreen.this,
							this, "Profile updated successfully.", "OK", null,
							true,false);
				}else if(mAppPrf.getLoginType().equalsIgnoreCase("s")){
					mAppPrf.saveIsProfileSaved("y");
					CustomDialog.SHOW_DIALOG(EditProfileScreen.this,
							this, "Profile updated successfully.", null, "OK",
							false,true);
					
				}else{
				mAppPrf.saveIsProfileSaved("y");
				CustomDialog.SHOW_DIALOG(EditProfileScreen.this,
						this, "Profile updated successfully.", "OK", null,
						true,false);
				}
			}else{
				// Every result other than "success" shows one generic retry message with both
				// flags false, so neither callback finishes the screen and the user stays on the
				// form.
				CustomDialog.SHOW_DIALOG(EditProfileScreen.this,
						this, "Sorry! Error occured while updating your profile.\nPlease try again.", null, "OK",
						false,false);
			}

		}

		
		@Override
		public void onCustomDiaLeft(boolean isPositive) {
			// Finishes the screen when the dialog reports a positive left choice; otherwise the
			// form stays open.
			if(isPositive){
				EditProfileScreen.this.finish();
			}
			
		}

		@Override
		public void onCustomDiaRight(boolean isPositive) {
			// A positive right choice opens HomeScreen and finishes this screen, so back from home
			// does not return here.
			if(isPositive){
				Intent intent  =new Intent(EditProfileScreen.this,HomeScreen.class);
				startActivity(intent);
				EditProfileScreen.this.finish();
				 
			}
			
		}

	}
}
