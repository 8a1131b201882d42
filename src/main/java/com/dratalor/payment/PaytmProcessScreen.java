/*
 * Drives a bus booking payment on this screen, from getting a checksum through the Paytm payment
 * to confirming the booking and collecting its PNRs. onCreate reads the intent extras and calls
 * getTentValues, which starts the checksum request; a successful reply calls startTransaction, and
 * a Paytm transaction response fills the gateway fields that mConfirmBusBooking then sends to the
 * booking server. The booking server's result comes back through the ServerApi callbacks, which
 * either open BusConfirmationScreen or show a dialog whose left-button handler allows one retry,
 * counted in mConfirmApiCallCount. Every payment or checksum failure ends in a dialog whose OK
 * button returns to HomeScreen.
 */
package com.dratalor.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.BusConfirmationScreen;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.confirmBkgResponse;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PaytmProcessScreen extends Activity implements CustomDialogHandlers, EventHandler_BSApi {
	/**
	 * Intent extras from the previous screen; the confirmation steps re-read bookings, services,
	 * passengers and the coupon model from here rather than from fields.
	 */
	private Bundle mBun;

	private ArrayList<TentativeBooking> mTentBook;

	private NetworkStatus mNtWkSt;
	private AppPrefrences mPref;

	/**
	 * PNRs gathered from successful confirm responses and passed on as "keyPnr"; it can still be
	 * empty when the confirmation screen opens after a failure.
	 */
	private ArrayList<String> mArrLstPNRs;
	private CouponRedeemPointModel mCpnRdmMdl;

	private ImageView imageViewPaytmImage;
	/**
	 * Number of confirm retries made from the error dialog; 0 means the first failure, which
	 * offers a retry, and 1 or more means the transaction-ID message is shown and the next tap
	 * goes to the confirmation screen.
	 */
	private int mConfirmApiCallCount = 0;

	/**
	 * Checksum from the checksum server; it must be set by invokeWS's success handler before
	 * startTransaction puts it into the order parameters.
	 */
	private String CheckSumJsonResponse = null;

	private String transactionAmount;
	private String orderId;
	private String emailId;
	private String mobileNumber;

	/**
	 * Filled only by onTransactionResponse and read by mConfirmBusBooking, so a confirm call must
	 * follow a transaction response that set them.
	 */
	private String gatewayStatus;
	private String bankId;
	private String bankMerchantId;
	private String bankRefNo;
	private String gatewayAmount;
	private String gatewayMoreInfo;
	private String gatewayRemarks;
	private String gatewayTransactionID;
	private String tranDateTime;


	/**
	 * Reads the order details from the extras and starts the checksum request; the order ID is the
	 * first tentative booking's OB number, so the list must hold at least one booking.
	 */
	private void getTentValues() {
		mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");
		orderId = mTentBook.get(0).getBiWSOBNo();
		emailId = mBun.getString("keyEmail");

		transactionAmount = mBun.getString("keyAmtToBePaid");

		mobileNumber= mBun.getString("keyMobile");
		getCheckSum();
	}

	/**
	 * Shows a non-cancellable message dialog; a null label hides that button and the separator,
	 * the right button only dismisses, and the left button also returns to HomeScreen with
	 * FLAG_ACTIVITY_CLEAR_TOP so the screens above it are cleared.
	 */
	private void mShowConfirmStopDia(String msg, final String btnRight,
			String btnLeft) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(false);
		dialog.show();

		Window window = dialog.getWindow();

		Button btnLft = (Button) window.findViewById(R.id.xBtnLft);
		Button btnRght = (Button) window.findViewById(R.id.xBtnRght);
		View vwSep = window.findViewById(R.id.xVwSep);

		TextView tv = (TextView) window.findViewById(R.id.xTvMsg);

		tv.setText(msg);

		if (btnRight == null) {
			btnRght.setVisibility(View.GONE);
			vwSep.setVisibility(View.GONE);

		} else {
			btnRght.setText(btnRight);
		}

		if (btnRight != null) {
			btnRght.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (btnLeft == null) {
			btnLft.setVisibility(View.GONE);
			vwSep.setVisibility(View.GONE);
		} else {
			btnLft.setText(btnLeft);
		}

		if (btnLeft != null) {
			btnLft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent in = new Intent(getApplicationContext(),
							HomeScreen.class);
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
			});
		}

	}

	/**
	 * Returns the stored user ID, or "1" when none is stored or it is blank after trimming.
	 */
	private String mGetOumId() {
		String oumId = "1";
		if (mPref.getUserId() != null && mPref.getUserId().trim().length() > 0) {
			oumId = mPref.getUserId();

		}

		Log.e("oumId", "" + oumId);
		return oumId;
	}

	/**
	 * Builds the SOAP confirm request from the tentative bookings and the gateway fields and sends
	 * it asynchronously; the result arrives in ServerApiResponseRecieved_BSApi or
	 * ServerApiResponseRecievedWithException_BSApi.
	 */
	private void mConfirmBusBooking() {
		mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");
		BusServerApi mBusServerApi = BusServerApi
				.GET_OBJ_BUS_SERVER_API(PaytmProcessScreen.this);
		SoapObject confirmBooking = new SoapObject();

		// A second tentative booking means a return journey; with only one, every return property
		// is sent as an empty string.
		confirmBooking
				.addProperty(
						"biReturnWSClientRefNo",
						(mTentBook.size() > 1) ? mTentBook.get(1)
								.getBiWSClientRefNo() : "");
		Log.e("biReturnWSClientRefNo",
				(mTentBook.size() > 1) ? mTentBook.get(1).getBiWSClientRefNo()
						: "");

		
			confirmBooking.addProperty("biReturnWSOBNo",(mTentBook.size() > 1) ? mTentBook.get(1).getBiWSOBNo():"" );
			Log.e("biReturnWSOBNo",(mTentBook.size() > 1) ? mTentBook.get(1).getBiWSOBNo() :"");
		
		confirmBooking.addProperty("biWSClientRefNo", mTentBook.get(0)
				.getBiWSClientRefNo());
		Log.e("biWSClientRefNo", mTentBook.get(0).getBiWSClientRefNo());

		confirmBooking.addProperty("biWSOBNo", mTentBook.get(0).getBiWSOBNo());
		Log.e("biWSOBNo", mTentBook.get(0).getBiWSOBNo());

		confirmBooking.addProperty("oumID", mTentBook.get(0).getOumID());
		Log.e("oumID", mTentBook.get(0).getOumID());

		confirmBooking
				.addProperty("returnStuID",
						(mTentBook.size() > 1) ? mTentBook.get(1).getStuId()
								: "");
		Log.e("returnStuID",
				(mTentBook.size() > 1) ? mTentBook.get(1).getStuId() : "");

		confirmBooking.addProperty("stuID", mTentBook.get(0).getStuId());
		Log.e("stuID", mTentBook.get(0).getStuId());

		// Trip count and type follow the same rule: two bookings give tripNo "2" and tripType "R",
		// and one booking gives "1" and "O".
		confirmBooking.addProperty("tripNo", (mTentBook.size() > 1) ? "2" : "1");
		Log.e("tripNo", (mTentBook.size() > 1) ? "2" : "1");

		confirmBooking.addProperty("tripType", (mTentBook.size() > 1) ? "R"
				: "O");
		Log.e("tripType", (mTentBook.size() > 1) ? "R" : "O");

		

		SoapObject pgInfo = new SoapObject();
		pgInfo.addProperty("authStatus", gatewayStatus);
		Log.e("authStatus", gatewayStatus);
		pgInfo.addProperty("bankId", bankId);
		Log.e("bankId", bankId);
		pgInfo.addProperty("bankMerchantId", bankMerchantId);
		Log.e("bankMerchantId", bankMerchantId);
		pgInfo.addProperty("bankRefNo", bankRefNo);
		Log.e("bankRefNo", bankRefNo);
		pgInfo.addProperty("gatewayAmount", gatewayAmount);
		Log.e("gatewayAmount", gatewayAmount);
		pgInfo.addProperty("gatewayMoreInfo", gatewayMoreInfo);
		Log.e("gatewayMoreInfo", gatewayMoreInfo);
		pgInfo.addProperty("gatewayRemarks", gatewayRemarks);
		Log.e("gatewayRemarks", gatewayRemarks);
		// The raw Paytm STATUS is sent as authStatus, and it is also reduced to "success" when it
		// contains TXN_SUCCESS and to "failure" for anything else, such as TXN_FAILURE.
		if (gatewayStatus.contains("TXN_SUCCESS"))
			{
			pgInfo.addProperty("gatewayStatus", "success");
			Log.e("gatewayStatus", "success");
			}
		else 
			{pgInfo.addProperty("gatewayStatus", "failure");
			Log.e("gatewayStatus", "failure");
			}
		pgInfo.addProperty("gatewayTransactionID", gatewayTransactionID);
		Log.e("gatewayTransactionID", gatewayTransactionID);
		pgInfo.addProperty("tranDateTime", tranDateTime);
		Log.e("tranDateTime", tranDateTime);

		confirmBooking.addProperty("pgInfo", pgInfo);

		// A synchronous throw from the send call is only printed, so no callback follows and the
		// progress dialog shown by the caller stays open.
		try {
			mBusServerApi.ConfirmBookingAsync(confirmBooking);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paytmscreen);

		imageViewPaytmImage = (ImageView) findViewById(R.id.imageViewPaytmImage);

		// All extras are read from this bundle; getTentValues then starts the network flow
		// straight away, so the checksum request runs each time onCreate runs.
		mBun = getIntent().getExtras();
		mArrLstPNRs = new ArrayList<String>();
		mNtWkSt = new NetworkStatus(this);
		mPref = new AppPrefrences(this);
		mCpnRdmMdl = mBun.getParcelable("keyCpnRdmMdl");
		getTentValues();
	}

	/**
	 * Builds the order from the values read in getTentValues and the checksum, and hands it to the
	 * production Paytm service; the result arrives in the callback below.
	 */
	private void startTransaction() {
		PaytmPGService mPaytmService = PaytmPGService.getProductionService();

		// A TreeMap keeps the parameter keys in sorted order when the order is built.
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("ORDER_ID", orderId);
		Log.e("ORDER_ID", orderId);
		paramMap.put("MID", StaticUtils.PAYTM_MERCHANT_ID);
		Log.e("MID", StaticUtils.PAYTM_MERCHANT_ID);
		paramMap.put("CUST_ID", emailId);
		Log.e("CUST_ID", emailId);
		paramMap.put("CHANNEL_ID", StaticUtils.PAYTM_CHANNEL_ID);
		Log.e("CHANNEL_ID", StaticUtils.PAYTM_CHANNEL_ID);
		paramMap.put("INDUSTRY_TYPE_ID", StaticUtils.PAYTM_INDUSTRY_TYPE_ID);
		Log.e("INDUSTRY_TYPE_ID", StaticUtils.PAYTM_INDUSTRY_TYPE_ID);
		paramMap.put("WEBSITE", StaticUtils.PAYTM_WEBSITE);
		Log.e("WEBSITE", StaticUtils.PAYTM_WEBSITE);

		// This is the amount value of the transaction
		paramMap.put("TXN_AMOUNT", transactionAmount);
		Log.e("TXN_AMOUNT", transactionAmount);

		paramMap.put("CALLBACK_URL", StaticUtils.PAYTM_CALLBACK_URL);
		Log.e("CALLBACK_URL", StaticUtils.PAYTM_CALLBACK_URL);

		// Checksum hash received from the server side
		paramMap.put("CHECKSUMHASH", CheckSumJsonResponse);
		Log.e("CHECKSUMHASH", CheckSumJsonResponse);

		PaytmOrder order = new PaytmOrder(paramMap);
		mPaytmService.initialize(order, null);

		// In each error callback, the hidden Paytm image is shown again and a dialog with only an
		// OK button is opened, which leads back to HomeScreen.
		mPaytmService.startPaymentTransaction(this, true, true,
				new PaytmPaymentTransactionCallback() {

					@Override
					public void someUIErrorOccurred(String inErrorMessage) {

						imageViewPaytmImage.setVisibility(View.VISIBLE);

						mShowConfirmStopDia(inErrorMessage
								+ "\n Please Try Again",
								null, "OK");
					}

					@Override
					@SuppressLint("NewApi")
					public void onTransactionResponse(Bundle inResponse) {
						// Copies every key in the response Bundle into a JSONObject using
						// JSONObject.wrap; a key whose value cannot be stored is skipped silently.
						JSONObject objInResponse = new JSONObject();
						Iterator<String> inResponseItr = inResponse.keySet()
								.iterator();
						while (inResponseItr.hasNext()) {
							String k = inResponseItr.next();
							try {
								objInResponse
										.put(k, JSONObject.wrap(inResponse
												.get(k)));
							} catch (JSONException e) {

							}
						}
						// The getString fields (RESPCODE, STATUS, MID, TXNAMOUNT, RESPMSG) must be
						// present or a JSONException skips the confirm call, while the optString
						// fields become "" when they are missing.
						try {
							Log.e("Paytm resCode ",
									objInResponse.getString("RESPCODE"));
							gatewayStatus=objInResponse.getString("STATUS");
							bankId=objInResponse.optString("BANKNAME");
							bankMerchantId=objInResponse.getString("MID");
							bankRefNo=objInResponse.optString("BANKTXNID");
							gatewayAmount=objInResponse.getString("TXNAMOUNT");
							gatewayMoreInfo=objInResponse.optString("GATEWAYNAME");
							gatewayRemarks=objInResponse.getString("RESPMSG");
							gatewayTransactionID=objInResponse.optString("TXNID");
							tranDateTime=objInResponse.optString("TXNDATE");
							CustomisedProgressDialog
							.SHOW_CUST_DIA(
									PaytmProcessScreen.this,
									"Please wait..\n\nWhile fetching your PNR(s)");
							// The confirm call happens only after every gateway field above has
							// been assigned, because mConfirmBusBooking reads them directly.
							mConfirmBusBooking();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// No handling here, so no dialog appears and the progress dialog state is not
					// changed.
					@Override
					public void networkNotAvailable() {

					}

					@Override
					public void clientAuthenticationFailed(String inErrorMessage) {

						imageViewPaytmImage.setVisibility(View.VISIBLE);
						String msg = inErrorMessage
								+ "\n Please Try Again";

						mShowConfirmStopDia(msg, null, "OK");
					}

					@Override
					public void onErrorLoadingWebPage(int iniErrorCode,
							String inErrorMessage, String inFailingUrl) {

						imageViewPaytmImage.setVisibility(View.VISIBLE);

						mShowConfirmStopDia(inErrorMessage
								+ "\n Please Try Again",
								null, "OK");
					}

					@Override
					public void onBackPressedCancelTransaction() { // Transaction cancelled by the user pressing back

						imageViewPaytmImage.setVisibility(View.VISIBLE);

						mShowConfirmStopDia(
								"Error : Some Internal Error Occured\n Please Try Again",
								null, "OK");
					}

					@Override
					public void onTransactionCancel(String inErrorMessage,
							Bundle inResponse) {

						imageViewPaytmImage.setVisibility(View.VISIBLE);

						String msg = inErrorMessage
								+ "\n Please Try Again";
						mShowConfirmStopDia(msg, null, "OK");
					}
				});
	}

	// From here we will get call back from ConfirmBookingAsync
	@Override
	public void ServerApiCallStarted_BSApi() {
	}

	@Override
	public void ServerApiCallStopped_BSApi() {
	}

	@Override
	public void ServerApiResponseRecieved_BSApi(String apiName, Object result) {
		// The result is cast straight to confirmBkgResponse, and its status code is trimmed and
		// parsed as an integer; codes other than 0 and 1 match no case.
		confirmBkgResponse mConfirmResponse = (confirmBkgResponse) result;

		switch (Integer.parseInt(mConfirmResponse.wsResponse.statusCode
				.toString().trim())) {
		case 0:
			// Success

			if (mTentBook.size() > 1) {
				String mReturnPnr = mConfirmResponse.pnrNo.trim();
				String mReturnPnrAry[] = mReturnPnr.split(",");
				for (int i = 0; i < mReturnPnrAry.length; i++) {
					mArrLstPNRs.add(mReturnPnrAry[i]);
				}
			} else {
				mArrLstPNRs.add(mConfirmResponse.pnrNo);
			}

			CustomisedProgressDialog.STOP_CUST_DIA();

			// Forwards the original extras and the collected PNRs to the confirmation screen and
			// finishes this one, so Back does not return to the payment.
			Intent in = new Intent(this, BusConfirmationScreen.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("keySelSrvs",
					this.mBun.getParcelableArrayList("keySelSrvs"));
			bundle.putParcelableArrayList("keyPassengerInfo",
					this.mBun.getParcelableArrayList("keyPassengerInfo"));
			bundle.putParcelableArrayList("keyTentativeBooking",
					this.mBun.getParcelableArrayList("keyTentativeBooking"));
			bundle.putStringArrayList("keyPnr", this.mArrLstPNRs);
			bundle.putParcelable("keyCpnRdmMdl", this.mBun.getParcelable("keyCpnRdmMdl"));
			in.putExtras(bundle);
			startActivity(in);
			finish();
			break;
		case 1:
			// Error

			CustomisedProgressDialog.STOP_CUST_DIA();

			String msg;

			boolean mShow = false;

			// After one retry the message tells the user to note the transaction ID, which is the
			// first booking's OB number, and mShow becomes true; on the first failure it only asks
			// the user to try again.
			if (mConfirmApiCallCount >= 1) {
				mShow = true;
				msg = "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID "
						+ mTentBook.get(0).getBiWSOBNo();
			} else {
				msg = "Error occured while retriving your PNR(s).\n Please try again";
			}

			CustomDialog.SHOW_DIALOG(this, this, msg, "OK", null, mShow, false);
			break;

		}
	}

	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception ex) {
		// An exception from the confirm call is handled like status code 1, using the same
		// retry-count rules.
		CustomisedProgressDialog.STOP_CUST_DIA();

		boolean mShow = false;

		String msg;

		if (mConfirmApiCallCount >= 1) {
			mShow = true;
			msg = "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID "
					+ mTentBook.get(0).getBiWSOBNo();
		} else {
			msg = "Error occured while retriving your PNR(s).\n Please try again";
		}

		CustomDialog.SHOW_DIALOG(this, this, msg, "OK", null, mShow, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCustomDiaRight(boolean mOpt) {

	}

	@Override
	public void onCustomDiaLeft(boolean mOpt) {

		// Handles the error dialog's left button: once a retry has been made, go to the
		// confirmation screen with whatever PNRs were gathered.
		if (mConfirmApiCallCount >= 1) {
			// Go to the confirmation screen

			Intent in = new Intent(this, BusConfirmationScreen.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("keySelSrvs",
					this.mBun.getParcelableArrayList("keySelSrvs"));
			bundle.putParcelableArrayList("keyPassengerInfo",
					this.mBun.getParcelableArrayList("keyPassengerInfo"));
			bundle.putParcelableArrayList("keyTentativeBooking",
					this.mBun.getParcelableArrayList("keyTentativeBooking"));
			bundle.putStringArrayList("keyPnr", this.mArrLstPNRs);
			bundle.putParcelable("keyCpnRdmMdl", this.mBun.getParcelable("keyCpnRdmMdl"));
			in.putExtras(bundle);
			startActivity(in);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			finish();
		} else {
			// Try Again
			mConfirmApiCallCount = mConfirmApiCallCount + 1;

			// Without a network connection no retry is sent, and the user goes straight to the
			// confirmation screen with the PNR list possibly empty.
			if (mNtWkSt.isNetworkAvailable()) {
				CustomisedProgressDialog.SHOW_CUST_DIA(this,
						"Please wait..\n\nWhile fetching your PNR(s)");
				mConfirmBusBooking();
			} else {
				// Go to the confirmation screen
				Intent in = new Intent(this, BusConfirmationScreen.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("keySelSrvs",
						this.mBun.getParcelableArrayList("keySelSrvs"));
				bundle.putParcelableArrayList("keyPassengerInfo",
						this.mBun.getParcelableArrayList("keyPassengerInfo"));
				bundle.putParcelableArrayList("keyTentativeBooking",
						this.mBun.getParcelableArrayList("keyTentativeBooking"));
				bundle.putStringArrayList("keyPnr", this.mArrLstPNRs);
				bundle.putParcelable("keyCpnRdmMdl", this.mBun.getParcelable("keyCpnRdmMdl"));
				in.putExtras(bundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			}
		}

	}

	/**
	 * Sends the order ID, email, mobile and amount that getTentValues read, so it must run after
	 * those fields are set.
	 */
	public void getCheckSum() {

		RequestParams params = new RequestParams();

		params.put("orderid", orderId);
		params.put("email", emailId);
		params.put("mobile", mobileNumber);
		params.put("amount", transactionAmount);

		invokeWS(params);
	}

	public void invokeWS(RequestParams params) {

		CustomisedProgressDialog.SHOW_CUST_DIA(PaytmProcessScreen.this,
				ErrorMessages.PLEASE_WAIT);
		AsyncHttpClient client = new AsyncHttpClient();
		// GET request to the server's checksum endpoint; a non-2xx reply calls onFailure and a 2xx
		// reply calls onSuccess.
		client.get(StaticUtils.SERVER + "/paytm_java/rest/getChecksum", params,
				new AsyncHttpResponseHandler() {

					// When the response returned by REST has Http response
					// code other than '200'
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {

						CustomisedProgressDialog.STOP_CUST_DIA();
						// The error body can be null, for example when no connection was made, so
						// it falls back to an empty string for logging.
						String responseFinalRequestGet = errorResponse != null
								? new String(errorResponse) : "";
						Log.e("Failure", "" + responseFinalRequestGet);

						imageViewPaytmImage.setVisibility(View.VISIBLE);
						mShowConfirmStopDia(ErrorMessages.TRNS_NOT_COMPLETED, null, "OK");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						CustomisedProgressDialog.STOP_CUST_DIA();
						// When the response returned by REST has Http response
						// code '200'
						String responseFinalRequestGet = new String(response);
						Log.e("Success", "" + responseFinalRequestGet);
						try {

							// The reply must be a JSON object with both CHECKSUMHASH and
							// payt_STATUS; if either is missing the JSONException is only printed,
							// startTransaction is never called, and the screen stays with no
							// dialog.
							JSONObject jsonObject = new JSONObject(
									responseFinalRequestGet);

							Log.e("Checksum",
									jsonObject.getString("CHECKSUMHASH"));

							Log.e("Status", jsonObject.getString("payt_STATUS"));
							CheckSumJsonResponse = jsonObject
									.getString("CHECKSUMHASH");

							startTransaction();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Changes according to the theme of the configuration
		ChangeTheame.GET_BG_DRAWABLE(this.getWindow());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
