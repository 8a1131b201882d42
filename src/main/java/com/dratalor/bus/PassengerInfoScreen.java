/*
 * Collects passenger and contact details for one selected bus service and passes them, together
 * with the whole list of selected services, to FinalBusScreen. onCreate takes the service at
 * keyIndex from keySelSrvs and builds one editable row per selected seat, each backed by a
 * Passenger object. When the network is up, it also starts the inner GetIdProofs request that
 * fills the ID proof list. Row widgets write into mArrLstPassengers through listeners, so that
 * list holds what was entered. The chosen ID proof comes back through onActivityResult, and the
 * Next button validates everything before packing it into a Bundle.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.IDProofs;
import com.dratalor.bus.srvapi.concessions;
import com.dratalor.bus.srvapi.idProofResponse;
import com.dratalor.bus.srvapi.wsResponse;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own click listener for the title bar, the ID proof row and the Next button, and as
 * the handler for the error and retry dialogs; its own server callbacks are empty because the
 * request goes through GetIdProofs.
 */
public class PassengerInfoScreen extends Activity implements OnClickListener,
		EventHandler_BSApi, CustomDialogHandlers {

	private LinearLayout mLinLayBack, mLinLayPassengers;
	private Button mBtnNext;
	private TextView mTvIdProof, mTvConcess;
	private RelativeLayout mRelLayIDProof, mLinLayHome, mRellayTop;
	private EditText mEtAddress, mEtPlace, mEtEmail, mEtPhone, mEtMobile,
			mEtIdProofNo, mEtConcess;

	/**
	 * Filled by GetIdProofs from the server reply and sent to IDProofsScreen; it is created in
	 * onCreate before the first request, which clears and refills it.
	 */
	private ArrayList<IDProofs> mArrLstIDProofs;
	private concessions mSelectedConcess;
	private IDProofs mSelectedIdProof;
	private GetIdProofs cGetIdProof;
	private ArrayList<concessions> mArrLstConcess;
	/**
	 * One Passenger per selected seat, in seat order; the row check boxes keep exactly one of them
	 * marked main with Y, starting with the first.
	 */
	private ArrayList<Passenger> mArrLstPassengers;
	private NetworkStatus mNtWkSt;
	private AppPrefrences mPref;
	/**
	 * The full list received under keySelSrvs; this screen forwards it to FinalBusScreen and only
	 * reads the entry at mIndex.
	 */
	private ArrayList<ParcelSelecetedService> mSelectedServices;
	private int mIndex;
	/**
	 * The service at mIndex; its seat count sizes the passenger rows and its stuId goes into the
	 * ID proof request.
	 */
	private SelecetedService mCrntPrcsSrv;

	private RelativeLayout mRelLayConcess;

	/**
	 * A Custom class for webAPI call The class constructor will get the list of
	 * IDProofs from server
	 * 
	 */
	class GetIdProofs implements EventHandler_BSApi, CustomDialogHandlers {

		/**
		 * Class constructor we'll make a call to WebService here
		 */
		public GetIdProofs() {
			// Show the Dialog
			CustomisedProgressDialog.SHOW_CUST_DIA(PassengerInfoScreen.this,"Please wait...");
			// Clear the ArrayList of IDProofs
			mArrLstIDProofs.removeAll(mArrLstIDProofs);

			// Get the instance of BusServerAPI
			BusServerApi mObjApi = BusServerApi
					.GET_OBJ_BUS_SERVER_API(GetIdProofs.this);

			// The request carries only the stuIDs property of the current service, so mCrntPrcsSrv
			// must be set before this constructor runs.
			SoapObject mObjRqst = new SoapObject();
			mObjRqst.addProperty("stuIDs", mCrntPrcsSrv.getStuId());
			try {
				// The reply arrives later through ServerApiResponseRecieved_BSApi or the exception
				// callback, and both close the progress dialog.
				mObjApi.GetIDProofsAsync(mObjRqst);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * EventHandler call back functions bellow <br>
		 * not used as such
		 */
		@Override
		public void ServerApiCallStarted_BSApi() {
		}

		@Override
		public void ServerApiCallStopped_BSApi() {
		}

		/**
		 * Display an error message if some unexpected exception occurs while
		 * making a webservice call
		 */
		@Override
		public void ServerApiResponseRecievedWithException_BSApi(
				Exception pXcp) {
			// Closes the progress dialog before offering the retry choice.
			CustomisedProgressDialog.STOP_CUST_DIA();
			// The dialog's handler is the activity: YES fetches the ID proofs again, NO goes
			// back to the bus search.
			CustomDialog.SHOW_DIALOG( PassengerInfoScreen.this, PassengerInfoScreen.this,
					ErrorMessages.ERR_OCCURED, "YES",
					"NO", false, true);
		}

		

		@Override
		public void ServerApiResponseRecieved_BSApi(String arg0,
				Object paramObject) {

			wsResponse mstWsResp = null;

			// Casts the reply to idProofResponse, and the integer parsed from its trimmed
			// statusCode text picks the branch below.
			idProofResponse mObjResp = (idProofResponse) paramObject;
			mstWsResp = mObjResp.wsResponse;
			CustomisedProgressDialog.STOP_CUST_DIA();
			
			int mStatusCode = Integer.parseInt(mstWsResp.statusCode
					.toString().trim());

			switch (mStatusCode) {
			// Code 0 copies each returned id and name into mArrLstIDProofs, code 1 shows the retry
			// dialog, and any other code only closes the progress dialog.
			case 0:
				/**
				 * Status of 0 means successfull retrievel of IDProofs
				 */
				for (int i = 0; i < mObjResp.idProofs.size(); i++) {
					mArrLstIDProofs.add(new IDProofs(
							mObjResp.idProofs.get(i).idProofID,
							mObjResp.idProofs.get(i).idProofName));
				}
				break;
			case 1:
				CustomDialog.SHOW_DIALOG( PassengerInfoScreen.this, PassengerInfoScreen.this,
						ErrorMessages.ERR_OCCURED, "YES",
						"NO", false, true);
				break;
			}
		}

		@Override
		public void onCustomDiaLeft(boolean pInput) {
		}

		@Override
		public void onCustomDiaRight(boolean pInput) {
		}
	}

	/**
	 * Builds the passenger model first, then inflates one passenger_row per Passenger and wires
	 * that row's widgets to its entry through the captured index. For three seats, three
	 * Passengers are created with an empty name, age -1 and gender M, and only the first is marked
	 * main.
	 */
	private void mAddPassengerPlaceHolders() {
		mLinLayPassengers = (LinearLayout) findViewById(R.id.xLinLayPassengers);
		mArrLstPassengers = new ArrayList<Passenger>();
		/**
		 * Initialise checkboxes
		 */
		final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
		// Runs parallel to checkBoxes: entry k is the star marker of row k, red for the main
		// passenger and white otherwise.
		final ArrayList<TextView> TvStes = new ArrayList<TextView>();

		for (int i = 0; i < mCrntPrcsSrv.getSelectedSeat().size(); i++) {
			Passenger mObjPsng = new Passenger();
			mObjPsng.setPassengerName("");
			// -1 stands for no age yet, and mValidatePassengerInfo rejects it.
			mObjPsng.setPassengerAge(-1);
			mObjPsng.setPassengerGender("M");

			// The first seat's passenger starts as the main passenger.
			if (i == 0) {
				mObjPsng.setPassengerMain("Y");
			} else {
				mObjPsng.setPassengerMain("N");
			}
			mArrLstPassengers.add(mObjPsng);
		}

		for (int i = 0; i < mArrLstPassengers.size(); i++) {
			LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mView = mInflater.inflate(R.layout.passenger_row, null);
			final int index = i;

			final CheckBox chk = (CheckBox) mView.findViewById(R.id.xChkbox);

			final TextView tvSte = (TextView) mView.findViewById(R.id.xTvStar);
			checkBoxes.add(chk);
			// Ids 786, 787 and so on let the shared click logic find the clicked row by comparing
			// v.getId() with each box.
			checkBoxes.get(i).setId(786 + i);
			TvStes.add(tvSte);
			TvStes.get(i).setId(886);

			if (mArrLstPassengers.get(index).getPassengerMain()
					.equalsIgnoreCase("Y")) {
				chk.setChecked(true);
				tvSte.setTextColor(Color.RED);
			} else {
				chk.setChecked(false);
				tvSte.setTextColor(Color.WHITE);
			}

			// Each row's listener captures index, so its changes land on that row's Passenger.
			chk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Clicking a row that is not main makes it the only main row: every other row
					// is set to N, unchecked and turned white. Clicking the main row again
					// re-checks it, because a click toggles the box, so the main row can never
					// stay unchecked.
					if (mArrLstPassengers.get(index).getPassengerMain()
							.equalsIgnoreCase("N")) {

						for (int k = 0; k < checkBoxes.size(); k++) {

							if (v.getId() == checkBoxes.get(k).getId()) {
								mArrLstPassengers.get(k).setPassengerMain("Y");
								checkBoxes.get(k).setChecked(true);
								TvStes.get(k).setTextColor(Color.RED);
							} else {
								mArrLstPassengers.get(k).setPassengerMain("N");
								checkBoxes.get(k).setChecked(false);
								TvStes.get(k).setTextColor(Color.WHITE);
							}

						}
						chk.setChecked(true);
					} else {
						checkBoxes.get(index).setChecked(true);
						mArrLstPassengers.get(index).setPassengerMain("Y");
						TvStes.get(index).setTextColor(Color.RED);
					}
				}
			});

			EditText etPsngrnm = (EditText) mView
					.findViewById(R.id.xEtPsngrName);
			// Rows are labelled from 1, so index 0 shows Passenger 1 Name.
			etPsngrnm.setHint("Passenger " + (i + 1) + " Name");

			etPsngrnm.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// Stores the trimmed name as it is typed; a cleared field leaves an empty
					// name, which validation rejects.
					mArrLstPassengers.get(index).setPassengerName(
							arg0.toString().trim());
				}
			});

			RelativeLayout rellayGender = (RelativeLayout) mView
					.findViewById(R.id.xRellayGender);

			final TextView tvGendr = (TextView) mView
					.findViewById(R.id.xTvGender);
			// Matches the default gender M already set on the Passenger.
			tvGendr.setText("Male");
			rellayGender.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					final Dialog dilgGender = new Dialog(
							PassengerInfoScreen.this);
					dilgGender.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dilgGender.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dilgGender.setContentView(R.layout.gender_pop_up);
					dilgGender.show();
					Window window = dilgGender.getWindow();

					RadioButton radioGndrMale = (RadioButton) window
							.findViewById(R.id.radioMale);
					RadioButton radioGndrFemale = (RadioButton) window
							.findViewById(R.id.radioFemale);

					// Pre-selects the radio button for the stored gender; a value other than M or
					// F leaves both buttons unchecked.
					if (mArrLstPassengers.get(index).getPassengerGender()
							.equalsIgnoreCase("M")) {
						radioGndrMale.setChecked(true);
						radioGndrFemale.setChecked(false);
					} else {
						Boolean isFeMale = mArrLstPassengers.get(index)
								.getPassengerGender().equalsIgnoreCase("F");
						radioGndrMale.setChecked(false);
						if (isFeMale) {
							radioGndrFemale.setChecked(true);
						} else {
							radioGndrFemale.setChecked(false);
						}
					}

					radioGndrMale.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Picking a radio button saves the gender, updates the row label and
							// closes the pop-up.
							mArrLstPassengers.get(index).setPassengerGender(
									"M");
							tvGendr.setText("Male");
							dilgGender.dismiss();
						}
					});
					radioGndrFemale.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mArrLstPassengers.get(index).setPassengerGender(
									"F");
							tvGendr.setText("Female");
							dilgGender.dismiss();
						}
					});

				}
			});

			EditText etpassgAge = (EditText) mView.findViewById(R.id.xEtAge);

			etpassgAge.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// Any text that is not a whole number, including an empty field, resets the
					// age to -1; for example, typing 3 and then deleting it leaves -1.
					try {
						mArrLstPassengers.get(index).setPassengerAge(
								Integer.parseInt(arg0.toString().trim()));
					} catch (Exception e) {
						mArrLstPassengers.get(index).setPassengerAge(-1);
					}

				}
			});

			mLinLayPassengers.addView(mView);
		}

	}

	/**
	 * Sends mArrLstConcess under keyBoards with request code 2, given both as the keyRequestCode
	 * extra and to startActivityForResult.
	 */
	private void mGoToConcessScreen() {
		/**
		 * Go to concession screen
		 */
		Intent mObjIntConcessScrn = new Intent(PassengerInfoScreen.this,
				ConcessionScreen.class);
		mObjIntConcessScrn.putParcelableArrayListExtra("keyBoards",
				mArrLstConcess);

		// Key to identify where to return the result
		mObjIntConcessScrn.putExtra("keyRequestCode", 2);
		startActivityForResult(mObjIntConcessScrn, 2);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	/**
	 * Sends the current ID proof list to IDProofsScreen under keyBoards with request code 1, which
	 * onActivityResult uses to read the chosen proof back.
	 */
	private void mGoToIDProofsScreen() {

		// Intent to go to IDProof Screen
		Intent mObjIntIDProofScrn = new Intent(PassengerInfoScreen.this,
				IDProofsScreen.class);
		mObjIntIDProofScrn.putParcelableArrayListExtra("keyBoards",
				mArrLstIDProofs);

		// Key to identify where to return the result
		mObjIntIDProofScrn.putExtra("keyRequestCode", 1);
		startActivityForResult(mObjIntIDProofScrn, 1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Looks up the form widgets and pre-fills email and mobile from stored preferences, so mPref
	 * must exist before this runs.
	 */
	private void mInItWidgets() {
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mBtnNext = (Button) findViewById(R.id.xBtnNext);
		mBtnNext.setOnClickListener(this);

		mTvIdProof = (TextView) findViewById(R.id.xTvIdProof);

		mRelLayIDProof = (RelativeLayout) findViewById(R.id.xRelLayIDProof);
		mRelLayIDProof.setOnClickListener(this);

		mEtAddress = (EditText) findViewById(R.id.xEtAddress);
		mEtPlace = (EditText) findViewById(R.id.xEtPlace);
		mEtEmail = (EditText) findViewById(R.id.xEtEmail);

		mEtPhone = (EditText) findViewById(R.id.xEtPhone);
		mEtMobile = (EditText) findViewById(R.id.xEtMobile);
		mEtIdProofNo = (EditText) findViewById(R.id.xEtIdProofNo);
		mEtConcess = (EditText) findViewById(R.id.xEtConcess);

		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

		mEtEmail.setText(mPref.getEmail());
		mEtMobile.setText(mPref.getMobileNo());
	}

	/**
	 * Asks whether to abandon the booking; Yes returns to HomeScreen with FLAG_ACTIVITY_CLEAR_TOP,
	 * and No only closes the dialog.
	 */
	private void mShowCancelBooking( String alertMsg) {
		final Dialog dialog = new Dialog(PassengerInfoScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.customdialog);
		dialog.show();
		Window window = dialog.getWindow();
		// "Yes" is wired to the view with id xBtnLft and "No" to xBtnRght.
		Button btnYes = (Button) window.findViewById(R.id.xBtnLft);
		Button btnNo = (Button) window.findViewById(R.id.xBtnRght);
		
		TextView tvAlert = (TextView) window.findViewById(R.id.xTvMsg);
		
		tvAlert.setText(alertMsg);
		
		btnYes.setText("Yes");
		btnNo.setText("No");

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(getApplicationContext(),
						HomeScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			/**
			 * Returning from IDProofs Screen
			 */
			if (data != null && data.getParcelableExtra("keySelectedPoint") != null) {
				// Only request code 1 is handled; a result without a keySelectedPoint extra keeps
				// the earlier choice and its label.
				mSelectedIdProof = (IDProofs) data
						.getParcelableExtra("keySelectedPoint");
				mTvIdProof.setText(mSelectedIdProof.sGetIDProofName());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not leave at once; it asks for confirmation first.
		mShowCancelBooking(ErrorMessages.STOP_TRANSACTION);
	}

	@Override
	public void onClick(View view) {
		/**
		 * Common click handler
		 */

		switch (view.getId()) {

		/**
		 * Handle click of back button of title bar
		 */
		case R.id.xLinLayBack:
			mShowCancelBooking(ErrorMessages.STOP_TRANSACTION);
			break;

		/**
		 * Handle click of IDProofs
		 */
		case R.id.xRelLayIDProof:
			mGoToIDProofsScreen();
			break;

		/**
		 * Handle click on NEXT button
		 */
		case R.id.xBtnNext:
			// Checks run in a fixed order: all fields filled, main passenger aged at least 12,
			// valid email, then mobile length. The first failure sets errMsg for the single OK
			// dialog at the end, and each successful path returns before that dialog.
			Passenger MainPassengr = null;
			String errMsg = "";
			if( mValidatePassengerInfo()){
				
				// Picks the passenger marked Y, which the check box logic keeps unique.
				for( Passenger mObjPassgr:mArrLstPassengers ){
					if( mObjPassgr.getPassengerMain().equalsIgnoreCase("Y")){
						MainPassengr = mObjPassgr;
						break;
					}
				}
				// For example, a main passenger aged 11 is rejected with INVALID_MAIN_PASSENGER
				// even when every other field is valid.
				if( MainPassengr.getPassengerAge() >= 12 ){
					/**
					 * Email validation and mobile validation starts
					 */
					if( StaticUtils.isValidEmail( mEtEmail.getText().toString().trim().toLowerCase())){
						if (mEtMobile.getText().toString().trim().length() > 0) {
							
							// The trimmed length decides the path: under 10 characters is refused,
							// exactly 10 proceeds, 13 proceeds only with a leading plus sign, and
							// 11, 12 or more than 13 are refused.
							if( mEtMobile.getText().toString().trim().length() <  10  ){
								errMsg = "please enter your valid 10 digit Mobile Number";
							} else if (mEtMobile.getText().toString().trim().length() == 10) {
								if (mNtWkSt.isNetworkAvailable()) {
									Intent intent = new Intent(
											PassengerInfoScreen.this,
											FinalBusScreen.class);
									
									// Bundle for FinalBusScreen: the selected services, the
									// passengers, the contact fields, and both the id and the
									// shown name of the chosen ID proof.
									Bundle bundle = new Bundle();
									bundle.putParcelableArrayList("keySelSrvs",
											mSelectedServices );
								
									bundle.putParcelableArrayList(
											"keyPassengerInfo", mArrLstPassengers);

									bundle.putString("keyEmail", mEtEmail.getText()
											.toString().trim());
									Log.e("Email : ", mEtEmail.getText().toString()
											.trim());
									bundle.putString("keyMobile", mEtMobile.getText()
											.toString().trim());
									Log.e("Mobile : ", mEtMobile.getText().toString()
											.trim());

									bundle.putString("keyIdProofId", mSelectedIdProof
											.sGetIDProofId());
									Log.e("keyIdProofId : ", mSelectedIdProof
											.sGetIDProofId());
									bundle.putString("keySelectedIdProof", mTvIdProof
											.getText().toString().trim());
									Log.e("keySelectedIdProof : ", mTvIdProof.getText()
											.toString().trim());
									bundle.putString("keyIdProofNum", mEtIdProofNo
											.getText().toString().trim());
									Log.e("keyIdProofNum : ", mEtIdProofNo.getText()
											.toString().trim());
									bundle.putString("keyAddress", mEtAddress.getText()
											.toString().trim());
									bundle.putString("keyCity", mEtPlace.getText()
											.toString().trim());
									bundle.putString("keyPhone", mEtPhone.getText()
											.toString().trim());
									intent.putExtras(bundle);
								
									startActivity(intent);
									overridePendingTransition(
											R.anim.slide_in_right,
											R.anim.slide_out_left);
									return;
								} else {
									errMsg = ErrorMessages.NO_NW;
								}
							} else if (mEtMobile.getText().toString().trim()
									.length() > 10) {
								if (mEtMobile.getText().toString().trim()
										.length() == 13) {
									String mMobileNo = mEtMobile.getText()
											.toString();
									if (mMobileNo.startsWith("+")) {
										/**
										 * Valid String
										 */
										if (mMobileNo.length() == 13) {
											// Drops the first three characters and writes the rest
											// back into the field, so +001234567890 becomes
											// 1234567890, and keyMobile below reads the shortened
											// value.
											mMobileNo = mMobileNo.substring(3);
											mEtMobile.setText(mMobileNo);
										}
										if (mNtWkSt.isNetworkAvailable()) {
											Intent intent = new Intent( PassengerInfoScreen.this,FinalBusScreen.class);
										

											
										// Same bundle as the 10-digit path, built after the field
										// has been shortened.
										Bundle bundle = new Bundle();
										bundle.putParcelableArrayList(
												"keySelSrvs", mSelectedServices
												);
										bundle.putParcelableArrayList(
												"keyPassengerInfo",
												mArrLstPassengers);
										
										bundle.putString("keyEmail", mEtEmail
												.getText().toString().trim());
										Log.e("Email : ", mEtEmail.getText()
												.toString().trim());
										bundle.putString("keyMobile", mEtMobile
												.getText().toString().trim());
										Log.e("Mobile : ", mEtMobile.getText()
												.toString().trim());

										bundle.putString("keyIdProofId",
												mSelectedIdProof
														.sGetIDProofId());
										Log.e("keyIdProofId : ", mSelectedIdProof
												.sGetIDProofId());
										bundle.putString("keySelectedIdProof",
												mTvIdProof.getText().toString()
														.trim());
										Log.e("keySelectedIdProof : ",
												mTvIdProof.getText().toString()
														.trim());
										bundle.putString("keyIdProofNum",
												mEtIdProofNo.getText().toString()
														.trim());
										Log.e("keyIdProofNum : ",
												mEtIdProofNo.getText().toString()
														.trim());
										bundle.putString("keyAddress", mEtAddress
												.getText().toString().trim());
										bundle.putString("keyCity", mEtPlace
												.getText().toString().trim());
										bundle.putString("keyPhone", mEtPhone
												.getText().toString().trim());
										intent.putExtras(bundle);
										startActivity(intent);
										overridePendingTransition(
												R.anim.slide_in_right,
												R.anim.slide_out_left);
										return;
									
										} else {
											errMsg = ErrorMessages.NO_NW;
										}
									
									} else {
										errMsg ="Please Enter Your Valid 10 digit Mobile Number";
									}
								} else {
									errMsg ="Please Enter Your Valid 10 digit Mobile Number";
								}
							}
						} else {
							errMsg = ErrorMessages.NOT_ENTERED_MOBILE_NO;
						}
					} else {
						errMsg = ErrorMessages.INVALID_EMAIL;
					}
					
				} else {
					errMsg = ErrorMessages.INVALID_MAIN_PASSENGER;
				}
			} else {
				errMsg = ErrorMessages.PASSENGER_INFO_INCOMPLETE;
			}
			
			// Reached only when a check fails, with errMsg holding that check's message.
			CustomDialog.SHOW_DIALOG(PassengerInfoScreen.this, this, 
					errMsg, null, "OK",false, false);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passenger_info_screen_new);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle extras = getIntent().getExtras();
		mIndex = extras.getInt("keyIndex");
		mSelectedServices = extras
				.getParcelableArrayList("keySelSrvs");
		// Order matters: the service must be resolved before the rows are built from its seats,
		// mPref must exist before mInItWidgets reads it, and mArrLstIDProofs must exist before
		// GetIdProofs clears it.
		mCrntPrcsSrv = mSelectedServices.get( mIndex ).getSelectedService();

		mPref = new AppPrefrences(this);

		mInItWidgets();
		mAddPassengerPlaceHolders();

		mArrLstIDProofs = new ArrayList<IDProofs>();
		mNtWkSt = new NetworkStatus(PassengerInfoScreen.this);
		if (mNtWkSt.isNetworkAvailable()) {

			// Without a network the ID proof list stays empty and only an OK dialog is shown.
			cGetIdProof = new GetIdProofs();
		} else {
			CustomDialog.SHOW_DIALOG(PassengerInfoScreen.this, this,
					ErrorMessages.NO_NW, null, "OK", false, false);
		}
	}

	/**
	 * Returns false at the first passenger with an empty name or gender or an age of -1, then
	 * requires non-empty email, mobile and ID proof label; format checks come later in onClick.
	 */
	private boolean mValidatePassengerInfo(){
		/**
		 * Check for passenegr info
		 */
		for( int i = 0; i < mArrLstPassengers.size(); i++ ){
			if( mArrLstPassengers.get(i).getPassengerName() == null || mArrLstPassengers.get(i).getPassengerName().toString().trim().length() <= 0){
				return false;
			} else if( mArrLstPassengers.get(i).getPassengerGender() == null || mArrLstPassengers.get(i).getPassengerGender().toString().trim().length() <= 0){
				return false;
			} else if( mArrLstPassengers.get(i).getPassengerAge() == -1 ){
				return false;
			}
		}
		/**
		 * Passengers Validated
		 * Check for other details
		 */
		if( mEtEmail.getText().toString().trim().length() <= 0 ){
			return false;
		} else if( mEtMobile.getText().toString().trim().length() <= 0 ){
			return false;
		} else if( mTvIdProof.getText().toString().trim().length() <= 0 ){
			return false;
		} 
		return true;
	}
	
	/**
	 * EventHandler Callback functions bellow not used
	 */

	@Override
	public void ServerApiCallStarted_BSApi() {

	}

	@Override
	public void ServerApiCallStopped_BSApi() {

	}

	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception arg0) {

	}

	@Override
	public void ServerApiResponseRecieved_BSApi(String arg0, Object arg1) {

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
	 * With pInput true this clears back to BusSearchScreen and finishes; with false it repeats the
	 * ID proof request when the network allows, and otherwise shows the no-network dialog.
	 */
	@Override
	public void onCustomDiaLeft(boolean pInput ) {
		if( pInput ){
			Intent intent = new Intent(getApplicationContext(), BusSearchScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			finish();
			
		} else {
			// Retry fetching the ID proofs
			if (mNtWkSt.isNetworkAvailable()) {
				cGetIdProof = new GetIdProofs();
			} else {
				CustomDialog.SHOW_DIALOG(PassengerInfoScreen.this, this,
						ErrorMessages.NO_NW, null, "OK", false, false);
			}
		}
	}

	/**
	 * Only a true pInput acts, returning to BusSearchScreen with FLAG_ACTIVITY_CLEAR_TOP and
	 * finishing this screen.
	 */
	@Override
	public void onCustomDiaRight(boolean pInput) {
		if( pInput ){
			/**
			 * Goto bus search screen
			 */
			Intent mObjIntFltrScrn = new Intent( getApplicationContext(), BusSearchScreen.class );
			mObjIntFltrScrn.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity(mObjIntFltrScrn);
			overridePendingTransition(	R.anim.slide_in_left, R.anim.slide_out_right );
			
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the theme on every resume, so a theme changed elsewhere shows on return;
		// GET_TOP_BAR_BG must give a colour string that Color.parseColor accepts.
		mLinLayHome.setBackgroundResource(ChangeTheame
				.GET_BG_DRAWABLE( getWindow() ) );
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(PassengerInfoScreen.this)));
	}
}
