/*
 * Read-only profile screen: onResume fills every text view from the saved preferences on each
 * visit, so changes made in EditProfileScreen appear on return. Buttons open the profile editor
 * and, for login types other than "s", the password change screen. The back bar and back key close
 * the screen with a slide-out.
 */
package com.dratalor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.utils.ChangeTheame;

public class MyProfileScreen extends Activity implements View.OnClickListener {

	private LinearLayout mLinLayBack;
	private TextView mTvAddress;
	private TextView mTvCity;
	private TextView mTvPhNo;
	private TextView mTvMoNo;
	private TextView mTvEmail;
	private TextView mTvGender;
	private TextView mTvDob;
	private Button mBtnEditProfile;
	private Button mBtnChangePaswd;
	private TextView mTvName;
	private AppPrefrences mPref;
	private RelativeLayout mLinLayHome,mRellayTop;

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then finish and the slide-out transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View view) {
		if (view == mBtnEditProfile) {
			Intent intent = new Intent(MyProfileScreen.this,EditProfileScreen.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view == mBtnChangePaswd) {
			// The password screen opens with the default transition, unlike the editor's slide-in.
			Intent intent = new Intent(MyProfileScreen.this,ChangePasswordScreen.class);
			startActivity(intent);
		} else if (view == mLinLayBack) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mLinLayHome	= (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop	= (RelativeLayout) findViewById(R.id.xRellayTop);
		mTvName = (TextView) findViewById(R.id.xTvName);
		mTvGender = (TextView) findViewById(R.id.xTvGender);
		mTvDob = (TextView) findViewById(R.id.xTvDob);
		mTvAddress = (TextView) findViewById(R.id.xTvAddress);
		mTvCity = (TextView) findViewById(R.id.xTvCity);
		mTvPhNo = (TextView) findViewById(R.id.xTvPhNo);
		mTvMoNo = (TextView) findViewById(R.id.xTvMoNo);
		mTvEmail = (TextView) findViewById(R.id.xTvEmail);

		mBtnEditProfile = (Button) findViewById(R.id.xBtnEditProfile);
		mBtnEditProfile.setOnClickListener(this);

		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);

		mPref = new AppPrefrences(this);
		// Matched ignoring case; only then is the password button looked up, shown and wired. For
		// "s" it keeps whatever visibility the layout gives it.
		if (!mPref.getLoginType().equalsIgnoreCase("s")) {
			mBtnChangePaswd = (Button) findViewById(R.id.xBtnChangePaswd);
			mBtnChangePaswd.setVisibility(View.VISIBLE);
			mBtnChangePaswd.setOnClickListener(this);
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
		
		mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
		
		mTvName.setText(mPref.getName());
		mTvGender.setText(mPref.getGender());
		mTvDob.setText(mPref.getDateOfBirth());
		mTvMoNo.setText(mPref.getMobileNo());
		mTvEmail.setText(mPref.getEmail());
		mTvCity.setText(mPref.getCity());
		mTvPhNo.setText(mPref.getPhoneNo());
		mTvAddress.setText(mPref.getAddress());
	}
}
