/*
 * Finishes a bus booking after the payment gateway returns, and shows the result. onCreate
 * restores the booking lists and coupon model, either from the saved instance state or from
 * default shared preferences, which it then wipes. It splits the gateway response in the "status"
 * extra into fields. Only an AuthStatus of "0300" leads mConfirmBusBooking to send a SOAP confirm
 * request; any other value shows the error panel. The EventHandler_BSApi callbacks pass the
 * returned PNRs to BusConfirmationScreen, or show a dialog whose left-button callback allows one
 * retry, counted by mConfirmApiCallCount.
 */
package com.dratalor.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.BusConfirmationScreen;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.confirmBkgResponse;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class StatusActivity extends Activity implements View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers {

	/**
	 * Leads back to HomeScreen from the error panel; onClick handles it.
	 */
	private Button mBtnOk;
	/**
	 * Error panel; hidden at start and shown only by mErrorOccured.
	 */
	private LinearLayout mLinLayError;
	private LinearLayout mLinPymt;
	private NetworkStatus mNtWkSt;
	private ArrayList<ParcelSelecetedService> mSelectedServices = null;
	private ArrayList<TentativeBooking> mTentBook = null;
	private ArrayList<Passenger> mPassengers = null;
	private ArrayList<String> mArrLstPNRs;
	private TextView mtextViewStatusMessage;
	private String mAmount, mProductInfo, mEmail, mPhone, mFirstName, mTxnId, mWSTxnRefNo;
	/**
	 * Number of confirm retries started from the failure dialog. At 0 a failure offers a retry; at
	 * 1 or more it shows the transaction ID and moves on.
	 */
	private int mConfirmApiCallCount;
	/**
	 * Confirm-request fields, set once in onCreate from mTentBook. The return-leg fields come from
	 * entry 1 and stay "" when there is a single entry.
	 */
	private String biReturnWSClientRefNo, biReturnWSOBNo, biWSClientRefNo,
	biWSOBNo, oumID, returnStuID, stuID, tripNo, tripType;
	private CouponRedeemPointModel mCpnRdmMdl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billdesk_activity_status);
		// Keeps the display awake while the confirm call is pending.
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A new instance always starts at zero retries, because the count is not part of the saved
		// state.
		mConfirmApiCallCount = 0;
		mNtWkSt = new NetworkStatus(this);
		mLinLayError = (LinearLayout) findViewById(R.id.xLinLayError);
		mLinLayError.setVisibility(View.GONE);

		mtextViewStatusMessage = (TextView) findViewById(R.id.xTvBilldeskErrorMessage);

		mBtnOk = (Button) findViewById(R.id.xBtnOk);
		mBtnOk.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();

		mSelectedServices = new ArrayList<ParcelSelecetedService>();
		mTentBook = new ArrayList<TentativeBooking>();
		mPassengers = new ArrayList<Passenger>();

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String defValue = "";

		// Logs the number of preference entries so it can be compared with the count after
		// clearing.
		Log.e("Shp after Before", ""+sharedPreferences.getAll().size());

		// Gson needs these TypeTokens to rebuild generic ArrayLists; a plain class literal would
		// lose the element type.
		Type selSrvsType = new TypeToken<ArrayList<ParcelSelecetedService>>() {}.getType();
		Type tentBookType = new TypeToken<ArrayList<TentativeBooking>>() {}.getType();
		Type passengersType = new TypeToken<ArrayList<Passenger>>() {}.getType();

		Gson gson = new Gson();
		// The preferences are cleared below, so a recreated screen reads its state back from savedInstanceState
		String jsonSelSrv = savedInstanceState != null ? savedInstanceState.getString("mSelectedServices") : sharedPreferences.getString("mSelectedServices", defValue);
		String jsonTentBook = savedInstanceState != null ? savedInstanceState.getString("mTentBook") : sharedPreferences.getString("mTentBook", defValue);
		String jsonPassgngrs = savedInstanceState != null ? savedInstanceState.getString("mPassengers") : sharedPreferences.getString("mPassengers", defValue);
		String jsonCpnRdmMdl = savedInstanceState != null ? savedInstanceState.getString("mCpnRdmMdl") : sharedPreferences.getString("mCpnRdmMdl", defValue);
		// Only the four JSON values survive recreation; these strings come from preferences alone,
		// so after the clear below they read back as defValue.
		mAmount = sharedPreferences.getString("keyAmtToBePaid", defValue);
		mProductInfo = sharedPreferences.getString("keyProdInfo", defValue);
		mEmail = sharedPreferences.getString("keyEmail", defValue);
		mPhone = sharedPreferences.getString("keyMobile", defValue);

		mSelectedServices = gson.fromJson(jsonSelSrv, selSrvsType);
		mTentBook  = gson.fromJson(jsonTentBook, tentBookType);
		mPassengers  = gson.fromJson(jsonPassgngrs, passengersType);
		mCpnRdmMdl = gson.fromJson(jsonCpnRdmMdl, CouponRedeemPointModel.class);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// clear() removes every entry in the default preferences file, not just the keys read
		// above. commit() writes at once, so the following log shows the emptied count.
		editor.clear();
		editor.commit();

		Log.e("Shp after Clear", ""+sharedPreferences.getAll().size());
		Log.e("mSelectedServicesSS", mSelectedServices.size()+"");
		Log.e("mTentBookSS", mTentBook.size()+"");
		Log.e("mPassengersSS", mPassengers.size()+"");

		mArrLstPNRs = new ArrayList<String>();

		// Entry 0 must exist: it supplies the transaction ID and most of the request fields.
		mTxnId = mTentBook.get(0).getBiWSOBNo();
		// When entry 0 has trip type "R", the reference number comes from entry 1; otherwise it
		// comes from entry 0.
		mWSTxnRefNo = mTentBook.get(0).getTripType().equalsIgnoreCase("R") ? mTentBook.get(1).getStuWSRefNo() : mTentBook.get(0).getStuWSRefNo();

		// The loop does not break, so if several passengers have passengerMain "Y", the last one's
		// name is kept. If none do, mFirstName stays null.
		for(int mPassgr = 0; mPassgr < mPassengers.size(); mPassgr++) {
			if(mPassengers.get(mPassgr).getPassengerMain().equalsIgnoreCase("Y")) {
				mFirstName = mPassengers.get(mPassgr).getPassengerName();
			}	
		}

		biReturnWSClientRefNo = mTentBook.size() > 1 ? mTentBook.get(1).getBiWSClientRefNo() : "";
		biReturnWSOBNo = mTentBook.size() > 1 ? mTentBook.get(1).getBiWSOBNo() : "";
		biWSClientRefNo = mTentBook.get(0).getBiWSClientRefNo();
		biWSOBNo = mTentBook.get(0).getBiWSOBNo();
		oumID = mTentBook.get(0).getOumID();
		returnStuID = mTentBook.size() > 1 ? mTentBook.get(1).getStuId() : "";
		stuID = mTentBook.get(0).getStuId();
		// Two or more tentative bookings mean a round trip: tripNo "2" and tripType "R". One
		// booking gives "1" and "O".
		tripNo = mTentBook.size() > 1 ? "2" : "1"; 
		tripType = mTentBook.size() > 1 ? "R" : "O";

		String status = extras.getString("status");

		// The pipe is escaped because split takes a regular expression.
		String[] hashVarSeq = status.split("\\|");

		// Gateway response is a pipe-separated sequence of fields in fixed order
		for (int i = 0; i < hashVarSeq.length; i++) {
			// Each pass reads 26 consecutive fields through pre-increments, and the loop's i++
			// then steps past CheckSum. A 26-field response therefore takes exactly one pass.
			MerchantID = hashVarSeq[i];
			CustomerID = hashVarSeq[++i];
			TxnReferenceNo = hashVarSeq[++i];
			BankReferenceNo = hashVarSeq[++i];
			TxnAmount = hashVarSeq[++i];
			BankID = hashVarSeq[++i];
			BankMerchantID = hashVarSeq[++i];
			TxnType = hashVarSeq[++i];
			CurrencyName = hashVarSeq[++i];
			ItemCode = hashVarSeq[++i];
			SecurityType = hashVarSeq[++i];
			SecurityID = hashVarSeq[++i];
			SecurityPassword = hashVarSeq[++i];
			TxnDate = hashVarSeq[++i];
			AuthStatus = hashVarSeq[++i];
			SettlementType = hashVarSeq[++i];
			AdditionalInfo1 = hashVarSeq[++i];
			AdditionalInfo2 = hashVarSeq[++i];
			AdditionalInfo3 = hashVarSeq[++i];
			AdditionalInfo4 = hashVarSeq[++i];
			AdditionalInfo5 = hashVarSeq[++i];
			AdditionalInfo6 = hashVarSeq[++i];
			AdditionalInfo7 = hashVarSeq[++i];
			ErrorStatus = hashVarSeq[++i];
			ErrorDescription = hashVarSeq[++i];
			CheckSum = hashVarSeq[++i];

		}

		// contentEquals needs an exact match, so any other AuthStatus text goes to the error
		// panel.
		if (AuthStatus.contentEquals("0300")) {
			gatewayStatus = "Success";
			// The progress dialog opened here is closed in the response and exception callbacks.
			CustomisedProgressDialog.SHOW_CUST_DIA(StatusActivity.this, "Please wait..\n\nWhile fetching your PNR(s)");

			mConfirmBusBooking();

		} else {
			mErrorOccured();
		}
	}

	private void mConfirmBusBooking() {

		// The API object is obtained with this activity, which implements EventHandler_BSApi,
		// whose callbacks handle the reply.
		BusServerApi api = BusServerApi.GET_OBJ_BUS_SERVER_API(StatusActivity.this);

		// Booking identifiers go at the top level, and the gateway details are nested under
		// "pgInfo".
		SoapObject srvApiReq = new SoapObject();
		srvApiReq.addProperty("biReturnWSClientRefNo", biReturnWSClientRefNo);
		srvApiReq.addProperty("biReturnWSOBNo", biReturnWSOBNo);
		srvApiReq.addProperty("biWSClientRefNo", biWSClientRefNo);
		srvApiReq.addProperty("biWSOBNo", biWSOBNo);
		srvApiReq.addProperty("oumID", oumID);
		srvApiReq.addProperty("returnStuID", returnStuID);
		srvApiReq.addProperty("stuID", stuID);
		srvApiReq.addProperty("tripNo", tripNo);
		srvApiReq.addProperty("tripType", tripType);

		SoapObject pgInfo = new SoapObject();
		pgInfo.addProperty("authStatus", AuthStatus);
		pgInfo.addProperty("bankId", BankID);
		pgInfo.addProperty("bankMerchantId", BankMerchantID);
		pgInfo.addProperty("bankRefNo", BankReferenceNo);
		pgInfo.addProperty("gatewayAmount", TxnAmount);
		// CustomerID is sent as gatewayMoreInfo and ErrorDescription as gatewayRemarks.
		// gatewayStatus holds "Success" here, because this method runs only after that assignment.
		pgInfo.addProperty("gatewayMoreInfo", CustomerID);
		pgInfo.addProperty("gatewayRemarks", ErrorDescription);
		pgInfo.addProperty("gatewayStatus", gatewayStatus);
		pgInfo.addProperty("gatewayTransactionID", TxnReferenceNo);
		pgInfo.addProperty("tranDateTime", TxnDate);
		srvApiReq.addProperty("pgInfo", pgInfo);

		try {
			api.ConfirmBookingAsync(srvApiReq);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void mErrorOccured() {
		mLinLayError.setVisibility(View.VISIBLE);
		// Shows the gateway's own ErrorDescription text.
		mtextViewStatusMessage.setText(ErrorDescription);
	}

	@Override
	public void ServerApiCallStarted_BSApi() {

	}

	@Override
	public void ServerApiCallStopped_BSApi() {

	}

	@Override
	public void ServerApiResponseRecieved_BSApi(String CallName, Object result) {

		confirmBkgResponse mConfirmBookingResp = (confirmBkgResponse)result;

		// The status code is trimmed before parsing, so " 0 " counts as success. Only codes 0 and
		// 1 have a branch.
		switch(Integer.parseInt(mConfirmBookingResp.wsResponse.statusCode.toString().trim())) {

		case 0 : //Success

			// A round-trip reply carries comma-separated PNRs: "A1,B2" becomes two list entries. A
			// single booking adds pnrNo untrimmed as one entry.
			if(mTentBook.size() > 1) {
				String[] pnr = mConfirmBookingResp.pnrNo.trim().split(",");
				for(int pnrCnt = 0; pnrCnt < pnr.length; pnrCnt++) {
					mArrLstPNRs.add(pnr[pnrCnt]);
				}
			}else {
				mArrLstPNRs.add(mConfirmBookingResp.pnrNo);
			}

			CustomisedProgressDialog.STOP_CUST_DIA();

			Intent intent = new Intent(StatusActivity.this, BusConfirmationScreen.class);
			Bundle extras = new Bundle();
			extras.putParcelableArrayList("keySelSrvs", mSelectedServices);
			extras.putParcelableArrayList("keyPassengerInfo", mPassengers);
			extras.putParcelableArrayList("keyTentativeBooking", mTentBook);
			extras.putStringArrayList("keyPnr", mArrLstPNRs);
			extras.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);

			intent.putExtras(extras);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			// finish removes this screen, so Back from the confirmation does not return to it.
			finish();
			break;

		case 1 : //Failed
			CustomisedProgressDialog.STOP_CUST_DIA();
			String mErrMsg;
			boolean mPrtIds;

			// The first failure offers a retry. After a retry, the message includes the
			// transaction ID from tentative booking 0 instead.
			if(mConfirmApiCallCount >= 1) {
				mPrtIds = true;
				mErrMsg = "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID " + mTentBook.get(0).getBiWSOBNo();
			} else {
				mPrtIds = false;
				mErrMsg = "Error occured while retriving your PNR(s).\n Please try again";
			}

			// mPrtIds is true only after a retry has been made. The next step happens in
			// onCustomDiaLeft.
			CustomDialog.SHOW_DIALOG(StatusActivity.this, this, mErrMsg, "OK", null, mPrtIds, false);
			break;
		}
	}

	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception e) {
		// Handles a failed call the same way as status code 1.
		CustomisedProgressDialog.STOP_CUST_DIA();
		String mErrMsg;
		boolean mPrtIds;

		if(mConfirmApiCallCount >= 1) {
			mPrtIds = true;
			mErrMsg = "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID " + mTentBook.get(0).getBiWSOBNo();
		} else {
			mPrtIds = false;
			mErrMsg = "Error occured while retriving your PNR(s).\n Please try again";
		}

		CustomDialog.SHOW_DIALOG(StatusActivity.this, this, mErrMsg, "OK", null, mPrtIds, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xBtnOk :

			Intent mIntentHome = new Intent(getApplicationContext(), HomeScreen.class);
			// CLEAR_TOP finishes the activities above an existing HomeScreen in the task,
			// including this one.
			mIntentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntentHome);
			break;
		}

	}

	/**
	 * Gateway fields filled by the parsing loop in onCreate and read by mConfirmBusBooking and
	 * mErrorOccured. They start as "" so unread fields are sent as empty strings.
	 */
	private String MerchantID = "";
	private String CustomerID = "";
	private String TxnReferenceNo = "";
	private String BankReferenceNo = "";
	private String TxnAmount = "";
	private String BankID = "";
	private String BankMerchantID = "";
	private String TxnType = "";
	private String CurrencyName = "";
	private String ItemCode = "";
	private String SecurityType = "";
	private String SecurityID = "";
	private String SecurityPassword = "";
	private String TxnDate = "";
	private String AuthStatus = "";
	private String SettlementType = "";
	private String AdditionalInfo1 = "";
	private String AdditionalInfo2 = "";
	private String AdditionalInfo3 = "";
	private String AdditionalInfo4 = "";
	private String AdditionalInfo5 = "";
	private String AdditionalInfo6 = "";
	private String AdditionalInfo7 = "";
	private String ErrorStatus = "";
	private String ErrorDescription = "";
	private String CheckSum = "";
	/**
	 * Set to "Success" only on the 0300 path before the confirm request is built.
	 */
	private String gatewayStatus = "";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new Gson();
		// These four keys match the ones onCreate reads back when savedInstanceState is not null.
		outState.putString("mSelectedServices", gson.toJson(mSelectedServices));
		outState.putString("mTentBook", gson.toJson(mTentBook));
		outState.putString("mPassengers", gson.toJson(mPassengers));
		outState.putString("mCpnRdmMdl", gson.toJson(mCpnRdmMdl));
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
	public void onCustomDiaLeft(boolean isChecked) {

		// Once a retry has been made, this leads on to the confirmation screen with the PNR list.
		// Only a success response adds to that list.
		if(mConfirmApiCallCount >= 1) {
			Intent intent = new Intent(StatusActivity.this, BusConfirmationScreen.class);
			Bundle extras = new Bundle();

			extras.putParcelableArrayList("keySelSrvs", mSelectedServices);
			extras.putParcelableArrayList("keyPassengerInfo", mPassengers);
			extras.putParcelableArrayList("keyTentativeBooking", mTentBook);
			extras.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);	
			extras.putStringArrayList("keyPnr", mArrLstPNRs);
			intent.putExtras(extras);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();		
		} else {
			// Counting the retry before sending it means a second failure takes the branch above.
			mConfirmApiCallCount++;

			// Without a network the retry is skipped and the user goes straight to the
			// confirmation screen.
			if(mNtWkSt.isNetworkAvailable()) {
				CustomisedProgressDialog.SHOW_CUST_DIA(StatusActivity.this, "Please wait..\n\nWhile fetching your PNR(s)");
				mConfirmBusBooking();

			} else {
				Intent intent = new Intent(StatusActivity.this, BusConfirmationScreen.class);
				Bundle extras = new Bundle();

				extras.putParcelableArrayList("keySelSrvs", mSelectedServices);
				extras.putParcelableArrayList("keyPassengerInfo", mPassengers);
				extras.putParcelableArrayList("keyTentativeBooking", mTentBook);
				extras.putParcelable("keyCpnRdmMdl", mCpnRdmMdl);	
				extras.putStringArrayList("keyPnr", mArrLstPNRs);
				intent.putExtras(extras);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}	
		}
	}

	@Override
	public void onCustomDiaRight(boolean isChecked) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the window background through ChangeTheame each time the screen comes to the
		// front.
		ChangeTheame.GET_BG_DRAWABLE(getWindow());
	}
}
