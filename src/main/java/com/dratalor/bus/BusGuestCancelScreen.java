/*
 * Lets a guest find a booked bus ticket by PNR, email and mobile number and fetch its cancellation
 * terms from the server. On confirm, the input is validated, a progress dialog is shown and a
 * ticket-details SOAP request is sent, with this activity passed as the handler. The
 * ticket-details callback stores the first transaction's fields in instance fields and then sends
 * a cancellation-details request for those seats. When that request succeeds, the stored fields
 * plus the fee type and refund amount go in a Bundle to the cancellation summary screen, and this
 * screen finishes. Failures close the progress dialog and show a one-button dialog.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.detailsForCancellationResponse;
import com.dratalor.bus.srvapi.ticketDetailsResponse;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.serialization.SoapObject;

public class BusGuestCancelScreen extends Activity implements View.OnClickListener, CustomDialogHandlers, EventHandler_BSApi 
{
	private RelativeLayout mRellayTop;
	private Button mBtnConfirm, mBtnCancel;
	private EditText mEtPnr, mEtEmail, mEtMobile;
	private NetworkStatus mNtSts;
	private AppPrefrences mPref;
	private LinearLayout mLinLayHome;
	private String mErrorMsg = "";
	/**
	 * Filled by the GetTicketDetails response and read again when the GetDetailsForCancellation
	 * response builds the summary Bundle, so they must hold the values from the first call.
	 */
	private String biWSOBNo, passengerName,pnrNo,stuID,seatNos,from_city,to_city;
	   
    /**
     * Formats the current time into 18 characters (3+2+2+2+2+2+2+3), then appends a random digit
     * and one character copied from that string, giving 20 characters in all.
     */
    private String mGetBiWSClientRefNo()
    {
		SimpleDateFormat sdf = new SimpleDateFormat("SSSssmmHHddMMyyDDD");
		String dateStr = sdf.format(new Date());
		Random ran = new Random();
		int Min = 0;
		int Max = 16;
		// nextInt(16) yields 0 to 15, so the one-character substring always falls inside the
		// 18-character date string; for example, 5 copies the sixth character.
		int randNo = ran.nextInt(Max) + Min;
		String randStr = dateStr.substring(randNo, randNo + 1);
		int Min2 = 0;
		int Max2 = 9;
		// nextInt(9) yields 0 to 8, so the appended digit is never 9.
		int randNo2 = ran.nextInt(Max2) + Min2;
		return dateStr + Integer.toString(randNo2) + randStr;
    }
    
    private String mGetOumId()
    {
    	// A null or blank stored user id falls back to "1".
    	if(mPref.getUserId()!=null && mPref.getUserId().trim().length()>0)
    		return mPref.getUserId();
    	else
    		return "1";
    }
	/**
	 * Requests a full cancellation (type "F") of the listed seats, wrapping each seat in its own
	 * cancelSeatNo element; "12,13" becomes two elements.
	 */
	private void mGetDetailsForCancellation(String biWSOBNo,String pnrNo,String stuId,String seatNos) 
	{
		SoapObject req = new SoapObject();
		req.addProperty("biWSClientRefNo", mGetBiWSClientRefNo());
		req.addProperty("biWSOBNo", biWSOBNo);
		req.addProperty("pnrNo", pnrNo);
		req.addProperty("oumID", mGetOumId());
		req.addProperty("stuID", stuId);
		req.addProperty("cancelType", "F");
		SoapObject SeatNos = new SoapObject();
		// No trimming is done, so any spaces around commas stay in the seat values sent.
		String seatNoStr[] = seatNos.split(",");
		for (int i = 0; i < seatNoStr.length; i++) 
		{
			SoapObject seatObj = new SoapObject();
			seatObj.addProperty("seatNo", seatNoStr[i]);
			SeatNos.addProperty("cancelSeatNo", seatObj);
		}
		req.addProperty("cancelSeatNos", SeatNos);
		BusServerApi busObj = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
		try 
		{
			// An exception here is only printed, and the progress dialog shown by onClick stays
			// open.
			busObj.GetDetailsForCancellationAsync(req);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Sends the trimmed field texts; onClick calls this only after mValidateData has passed.
	 */
	private void mGetTicketDetails() 
	{
		SoapObject req = new SoapObject();
		req.addProperty("emailID", mEtEmail.getText().toString().trim());
		req.addProperty("mobileNo", mEtMobile.getText().toString().trim());
		req.addProperty("pnrNo", mEtPnr.getText().toString().trim());
		BusServerApi busObj = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
		try 
		{
			busObj.GetTicketDetailsAsync(req);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	private void mInItWidgets() 
	{
		mLinLayHome = (LinearLayout)findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		mEtPnr = (EditText) findViewById(R.id.xEtPnr);
		mEtEmail = (EditText) findViewById(R.id.xEtEmail);
		mEtMobile = (EditText) findViewById(R.id.xEtMobile);
		
		mBtnConfirm = (Button) findViewById(R.id.xBtnConfirm);
		mBtnConfirm.setOnClickListener(this);
		
		mBtnCancel = (Button) findViewById(R.id.xBtnCancel);
		mBtnCancel.setOnClickListener(this);
	}
	/**
	 * Checks fields in order and stops at the first failure, leaving its message in mErrorMsg for
	 * onClick to show.
	 */
	private boolean mValidateData()
	{
		mErrorMsg="";
		if(mEtPnr.getText().toString().trim().length()<=0)
		{
			mErrorMsg="Please enter your PNR number";
			return false;
		}
		else if(mEtEmail.getText().toString().trim().length()<=0)
		{
			mErrorMsg="Please enter your Email Id";
			return false;
		}
		else if(!StaticUtils.isValidEmail(mEtEmail.getText().toString().trim()))
		{
			mErrorMsg="Please enter valid Email Id";
			return false;
		}
		else if(mEtMobile.getText().toString().trim().length()>0)
		{
			// Fewer than 10 characters fails at once; 11 or 12 fail at the length check below.
			if(mEtMobile.getText().toString().trim().length() < 10)
			{
				mErrorMsg="Please Enter your valid 10 digit Mobile Number";
				return false;
			}
			else if(mEtMobile.getText().toString().trim().length() == 13)
			{
				// strip a leading country code such as "+91"
				String mobNo = mEtMobile.getText().toString();
				// Uses the untrimmed text, so a 13-character number padded with spaces is not
				// stripped. "+919876543210" becomes "9876543210".
				if(mobNo.startsWith("+") && mobNo.length()==13)
				{
					String onlyPhone = mobNo.substring(3);
					mEtMobile.setText(onlyPhone);
				}
			}
			// Re-reads the field, because setText above may have replaced it with the shortened
			// number.
			if(mEtMobile.getText().toString().trim().length()>10)
			{
				mErrorMsg="Please Enter your valid 10 digit Mobile Number";
				return false;
			}
		}
		else
		{
			mErrorMsg="Please enter your Mobile number";
			return false;
		}
		return true;
	}
	public void ServerApiCallStarted_BSApi() {}
	public void ServerApiCallStopped_BSApi() {}
	public void ServerApiResponseRecievedWithException_BSApi(final Exception e)
	{
		// Closes the progress dialog before showing the generic error, so the user can retry.
		CustomisedProgressDialog.STOP_CUST_DIA();
		CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.ERR_OCCURED_WO_Retry, null, "OK", false, false);
	}
	public void ServerApiResponseRecieved_BSApi(String cmd, Object ServerApiResponseObj) 
	{
		if (cmd.equalsIgnoreCase("GetTicketDetails")) 
		{
			ticketDetailsResponse response = (ticketDetailsResponse) ServerApiResponseObj;
			// A non-numeric status code throws here; codes other than 0 and 1 match no case and
			// nothing is done.
			int wsCode = Integer.parseInt(response.wsResponse.statusCode);
			switch (wsCode) 
			{
			case 0:
					// Only the first transaction is used. The progress dialog is left open because
					// a second request follows.
					biWSOBNo = response.txnDetails.get(0).biWSOBNo;
					passengerName = response.txnDetails.get(0).passengerName;
					pnrNo = response.txnDetails.get(0).pnrNo;
					stuID = response.txnDetails.get(0).wsServiceProviderID;
					seatNos = response.txnDetails.get(0).seatNosToDisplay;
					from_city = response.txnDetails.get(0).biFromPlaceName;
					to_city = response.txnDetails.get(0).biToPlaceName;
					mGetDetailsForCancellation(biWSOBNo, pnrNo, stuID, seatNos);
			break;
			case 1:
					CustomisedProgressDialog.STOP_CUST_DIA();
					CustomDialog.SHOW_DIALOG(this, this, response.wsResponse.message, null, "OK", false, false);
			break;
			}
		} 
		else if (cmd.equalsIgnoreCase("GetDetailsForCancellation")) 
		{
			detailsForCancellationResponse response = (detailsForCancellationResponse) ServerApiResponseObj;
			int wsCode = Integer.parseInt(response.wsResponse.statusCode);
			switch (wsCode) 
			{
			case 0:
					// The Bundle keys below are what the summary screen receives; the progress
					// dialog is closed before it starts, and finish() removes this screen from the
					// back stack.
					Intent intObj = new Intent(this,BusCancellationSummaryScreen.class);
					Bundle bundleObj = new Bundle();
					bundleObj.putString("name", passengerName);
					bundleObj.putString("from_city",from_city);
					bundleObj.putString("to_city",to_city);
					bundleObj.putString("obno", biWSOBNo);
					bundleObj.putString("pnr", pnrNo);
					bundleObj.putString("seatNo", seatNos);
					bundleObj.putString("stuid", stuID);
					bundleObj.putString("keyCanPer",response.cancellationDetails.cancellationFeeType);
					bundleObj.putString("keyRfnAmt",response.cancellationDetails.refundAmount);
					intObj.putExtras(bundleObj);
					CustomisedProgressDialog.STOP_CUST_DIA();
					startActivity(intObj);
					finish();
			break;
			case 1:
					CustomisedProgressDialog.STOP_CUST_DIA();
					try 
					{
						// Access to cancellationDetails can throw, for example when it is null;
						// the catch then falls back to the general wsResponse message.
						CustomDialog.SHOW_DIALOG(this, this, response.cancellationDetails.statusMessage, null, "OK", false, false);	
					} 
					catch (Exception e2) 
					{
						CustomDialog.SHOW_DIALOG(this, this, response.wsResponse.message, null, "OK", false, false);	
					}
			break;
			}
		}
	}
	/**
	 * Every dialog here has a single OK button that needs no follow-up action.
	 */
	public void onCustomDiaLeft(boolean isOkBtnSts) {}
	public void onCustomDiaRight(boolean isOkBtnSts) {}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// Slide animation matches the one used by the Cancel button.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.xBtnConfirm:
				if(mValidateData())
				{
					// Network is checked before the progress dialog, so no spinner is left showing
					// when the request cannot be sent.
					if(mNtSts.isNetworkAvailable())
					{
						CustomisedProgressDialog.SHOW_CUST_DIA(this, ErrorMessages.PLEASE_WAIT);
						mGetTicketDetails();
					}
					else
					{
						CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null,"OK", false, false);
					}
				}
				else
				{
					 CustomDialog.SHOW_DIALOG(this,this,mErrorMsg, null, "OK",false, false);
				}
		break;
		case R.id.xBtnCancel:
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		break;
		default:
		break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_guest_cancel_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mNtSts = new NetworkStatus(this);
		mPref = new AppPrefrences(this);
		mInItWidgets();
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		// Theme colours are reapplied on every resume, so a theme changed on another screen shows
		// when returning here.
		mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
	}
}
