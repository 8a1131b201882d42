/*
 * Runs the last step of a bus booking before payment: it blocks the chosen seats on the server,
 * shows the fare summary, accepts one coupon and hands everything to the payment screen. onCreate
 * sends a SOAP seat-block request for the onward trip. When two services were chosen, the response
 * callback then sends the return trip's request; after the last block it totals the fares and
 * starts a background earn-points lookup. That lookup's completion fills the summary views, builds
 * the TentativeBooking list and splits the points between legs. Fields such as
 * mCurrentProcessingTrip, mArrLstTenBookings, mBiWSClientRefNos, mTotalPrice and mCpnRdmMdl carry
 * state between these steps.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.BusTransactionCounter;
import com.dratalor.bus.models.Coupon;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.bus.srvapi.BusServerAPI_TentativeConfirmBooking;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.tentativeBookingResponse;
import com.dratalor.bus.srvapi.wsResponse;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.payment.PaymentModeScreen;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FinalBusScreen extends Activity implements View.OnClickListener,EventHandler_BSApi,CustomDialogHandlers
{
    /**
     * Built in mGetDataFromPassenger and again in onActivityResult. onClick and onCustomDiaLeft
     * read it, so they rely on one of those having run first.
     */
    private NetworkStatus mNtWkSt;
    /**
     * Extras from the launching intent, replaced by the returned data in onActivityResult. The
     * SOAP request and the payment bundle read passenger details, ID proof and contact fields from
     * here.
     */
    Bundle intentExtras;
	RelativeLayout mLinLayHome,mRellayTop;
    ImageView mIvLogo,mIvReturnLogo,mIvChecked;
    TextView mTvDepartCity, mTvDepartCity1, mTvDepartTime1,mTvDepartDate1,


    mTvDepartType,
            mTvDepartvia,
            mTvDepartDate,
            mTvReturnDate,

            mTvDepartTime,
            mTvReturnTime,
            mTvDepartPickUpVal,
            mTvDepartBusTypeVal,
            mTvDepartSeatVal,
            mTvDepartTripVal,
            mTvReturnCity,
            mTvReturnCity1, mTvReturnTime1,mTvDepartPoints,mTvReturnCouponCodeText,

            mTvReturnprice,
            mTvReturnType,mTvCouponCodeText,
            mTvReturnvia, mTvReturnPickUpVal,mTvReturnCouponCodeVal,mTvDepartCouponCodeVal,
            mTvReturnDate1,mTvReturnPoints,
    mTvReturnBusTypeVal, mTvReturnSeatVal, mTvReturnTripVal,mTvDisVal,mTvFareVal,mTvTotalFareVal,mTvDepartprice;

    private LinearLayout mDepartLinLayLogo,mLinLayDiscount,mLinLayBusFinalSumCpn,mLinLayBusFinalSumFareSum,mReturnLinLayLogo,mLinLayDepartTrip,mLinLayReturnTrip;

    Button mTvDone;
    TextView mBtnApplyCoupon1;
    
	/**
	 * One entry per trip: position 0 is onward and position 1, if present, is return. Its size
	 * decides whether a return block is requested and whether the request's tripType is R or O.
	 */
	private ArrayList<ParcelSelecetedService> mSelectedServices;
	/**
	 * Seat-block responses, each stored at the position of the trip it answers.
	 * mProcessTentaiveBooking turns them into views and TentativeBooking entries.
	 */
	private ArrayList<tentativeBookingResponse> mArrLstTenBookings=new ArrayList<tentativeBookingResponse>();
	/**
	 * TentativeBooking entries passed to PaymentModeScreen under keyTentativeBooking. They are
	 * rebuilt from scratch each time the bookings are processed.
	 */
	private ArrayList<TentativeBooking> mTentativeBookings=new ArrayList<TentativeBooking>();
    /**
     * Accepted coupons from the last ApplyCoupon run: the onward coupon first, then the return one
     * when the server also accepted the return leg.
     */
    private ArrayList<Coupon> mCoupons;
	/**
	 * mCurrentProcessingTrip is the trip whose seat-block request is outstanding (0 onward, 1
	 * return), and the response callback uses it to file the answer. mTotalPrice is the sum of the
	 * blocked fares in whole units, before any coupon.
	 */
	private int mCurrentProcessingTrip=0,mTotalPrice;
    /**
     * Fare strings of each leg as the server returned them, trimmed, before any coupon is taken
     * off.
     */
    private String mOnWrdTentFare,mreturnTentFare;
	private DecimalFormat mDecimalFormat;
	
	private  DisplayImageOptions options;
    private AppPrefrences mPref;
    private RelativeLayout mRelLayCouponEdit;
    private EditText mEtCpnCode;
    CallEarnPointWebService mEarnPoints;
    CouponRedeemPointModel mCpnRdmMdl;
    /**
     * Written by CallEarnPointWebService on its background thread and read in its onPostExecute.
     * It stays "0" until a lookup succeeds.
     */
    String gainedPoints = "0";

    /**
     * Falls back to "1" when the stored user id is null, empty or only spaces, so the SOAP and
     * coupon requests always carry an oumID.
     */
    private String mGetOumId()
    {
        return mPref.getUserId()!=null && mPref.getUserId().trim().length()>0? mPref.getUserId(): "1";
    }
	
	
	/**
	 * Splits the earned points between onward and return journey in
	 * proportion to their fares
	 * 
	 * @param earnedPoints
	 *            Total points earned for the booking
	 * @param onwardFare
	 *            Fare of onward journey
	 * @param returnFare
	 *            Fare of return journey
	 * @param totalFare
	 *            Total fare on which the points were earned
	 * @return ArrayList<String> containing points earned for onward and return
	 *         journey
	 */
	private ArrayList<String> mCalculate_Earned_Points(String earnedPoints,
			String onwardFare, String returnFare,int totalFare) {
		// Precondition: earnedPoints, onwardFare and returnFare must be plain numbers. Float.valueOf
		// throws NumberFormatException on text that still carries the currency sign, which is why
		// callers strip "₹ " first.
		ArrayList<String> lstEarnedPoints = new ArrayList<String>();

		// These two placeholders are not overwritten. Each return path inserts its results at
		// positions 0 and 1, pushing the placeholders back, so callers read positions 0 and 1.
		lstEarnedPoints.add("0");
		lstEarnedPoints.add("0");

		// Values are parsed as float and widened to double, so fares with decimals such as
		// "650.50" are accepted as well as whole numbers.
		double earnedPointsFloat = Float.valueOf(earnedPoints).floatValue();
		double onwardFareFloat = Float.valueOf(onwardFare).floatValue();
		double returnFareFloat = Float.valueOf(returnFare).floatValue();
        double totalFareFloat=(float)totalFare;

		// Zero or negative points give "0" for both legs without touching the fares or totalFare.
		if (earnedPointsFloat <= 0) {
			// no points earned
			lstEarnedPoints.add(0, "0");
			lstEarnedPoints.add(1, "0");
			return lstEarnedPoints;
		}

		// Compares the parsed values exactly, so "500" and "500.0" count as equal. An odd total
		// loses a point to truncation: 25 points give 12 to each leg.
		if (onwardFareFloat == returnFareFloat) {
			// Equal Point Earned as fare is equal in both sides
			int equalPoints = (int) (earnedPointsFloat / 2);
			lstEarnedPoints.add(0, Integer.toString(equalPoints));
			lstEarnedPoints.add(1, Integer.toString(equalPoints));
			return lstEarnedPoints;
		}

        // Points per unit of fare. totalFare must be non-zero whenever the fares differ. Example: 25
        // points over a total fare of 1000 gives 0.025.
        double avgFare=earnedPointsFloat/totalFareFloat;

		double onwardPoints = onwardFareFloat*avgFare;

		// The dearer leg rounds up and the cheaper one rounds down. Example: 25 points, fares 650
		// and 350, total 1000: 16.25 becomes 17 onward and 8.75 becomes 8 return, which sum back
		// to 25.
		if (onwardFareFloat > returnFareFloat) {
			onwardPoints = Math.ceil(onwardPoints);
			double returnPoints = Math.floor(returnFareFloat*avgFare);

			lstEarnedPoints.add(0, Integer.toString((int) onwardPoints));
			lstEarnedPoints.add(1, Integer.toString((int) returnPoints));
		} else {
			onwardPoints = Math.floor(onwardPoints);
			double returnPoints = Math.ceil(returnFareFloat*avgFare);

			lstEarnedPoints.add(0, Integer.toString((int) onwardPoints));
			lstEarnedPoints.add(1, Integer.toString((int) returnPoints));
		}

		return lstEarnedPoints;
	}

	
	/**
	 * Builds and sends the seat-block request for one trip: aTripNo 0 is onward, 1 is return. Each
	 * call generates a fresh client reference and stores it in mBiWSClientRefNos at the trip's position.
	 */
	private void mCallTentativeBooking(int aTripNo)
	{
		Log.e("mCallTentativeBooking","Called");
		
	// Only the service at aTripNo supplies this trip's fields. The return request also reads index
	// 0 for returnServiceID and returnStuID.
	SelecetedService mSelService=mSelectedServices.get(aTripNo).getSelectedService();

    // This activity is passed in and implements EventHandler_BSApi;
    // ServerApiResponseRecieved_BSApi below handles the seat-block answer.
    BusServerAPI_TentativeConfirmBooking mBSServerApi=BusServerAPI_TentativeConfirmBooking.GET_OBJ_BUS_SERVER_API(FinalBusScreen.this);

    SoapObject request = new SoapObject( );

	SoapObject arg0=new SoapObject( );
		arg0.addProperty("arrivalDate", mSelService.getServerArrivalDate());//Server Arrival Date
		arg0.addProperty("arrivalTime", mSelService.getArrivalTime());
		
		SoapObject biFromPlace=new SoapObject( );
		biFromPlace.addProperty("placeCode", mSelService.getSourceCityCode());
		biFromPlace.addProperty("placeID", mSelService.getSourceCityId());
		biFromPlace.addProperty("placeName", mSelService.getSourceCityName());
		arg0.addProperty("biFromPlace",biFromPlace);

		SoapObject biToPlace=new SoapObject( );
		biToPlace.addProperty("placeCode", mSelService.getDestCode());
		biToPlace.addProperty("placeID", mSelService.getDestId());
		biToPlace.addProperty("placeName", mSelService.getDestName());
		arg0.addProperty("biToPlace",biToPlace);
		// The reference is stored in mBiWSClientRefNos at the trip's position. mProcessTentaiveBooking
		// reads positions 0 and 1 as the onward and return references.
		arg0.addProperty("biWSClientRefNo", mGetBiWSClientRefNo(aTripNo));
		// The return request carries the OB number from the onward block's response. The onward
		// block must therefore have succeeded and be stored at position 0 before trip 1 is
		// requested.
		arg0.addProperty("biWSOBNo", aTripNo==0?"0":mArrLstTenBookings.get(0).biWSOBNo);
        arg0.addProperty("oumID",mGetOumId());
		SoapObject boardingPoint=new SoapObject( );
		
		boardingPoint.addProperty("address", "");
		boardingPoint.addProperty("contactName","");
		boardingPoint.addProperty("contactNumbers","");
		boardingPoint.addProperty("landmark","");
		boardingPoint.addProperty("platformNo", mSelService.getBoardingPoint().sGet_BoardingDropPoint().sGetPlatformNo());
		boardingPoint.addProperty("pointID", mSelService.getBoardingPoint().sGet_BoardingDropPoint().sGetPointID());
		boardingPoint.addProperty("pointName", mSelService.getBoardingPoint().sGet_BoardingDropPoint().sGetPointName());
        Log.e("Boarding Point Time",mConvert24HrsFormat(mSelService.getBoardingPoint().sGet_BoardingDropPoint().sGetTime()));
		boardingPoint.addProperty("time", mConvert24HrsFormat(mSelService.getBoardingPoint().sGet_BoardingDropPoint().sGetTime()));
		boardingPoint.addProperty("type", "BOARDING POINT");
		
		arg0.addProperty("boardingPoint", boardingPoint);
		
		arg0.addProperty("busID", "");
		arg0.addProperty("classID", mSelService.getClassId());
		arg0.addProperty("classLayoutID", mSelService.getClassLayoutId());
		arg0.addProperty("className", mSelService.getClassNameField());
		arg0.addProperty("corpCode", mSelService.getCorpCode());
		
		arg0.addProperty("departureTime", mSelService.getDepartureTime());
		
		arg0.addProperty("distance", "");

		SoapObject dropOffPoint=new SoapObject( );
		dropOffPoint.addProperty("address", "");
		dropOffPoint.addProperty("contactName", "");
		dropOffPoint.addProperty("contactNumbers", "");
		dropOffPoint.addProperty("landmark","");
		
		dropOffPoint.addProperty("platformNo", mSelService.getDropOffPoint().sGet_BoardingDropPoint().sGetPlatformNo());
		dropOffPoint.addProperty("pointID", mSelService.getDropOffPoint().sGet_BoardingDropPoint().sGetPointID());
		dropOffPoint.addProperty("pointName", mSelService.getDropOffPoint().sGet_BoardingDropPoint().sGetPointName());
		dropOffPoint.addProperty("time",mConvert24HrsFormat(mSelService.getDropOffPoint().sGet_BoardingDropPoint().sGetTime()));
        Log.e("DropOff Point Time ----",mConvert24HrsFormat(mSelService.getDropOffPoint().sGet_BoardingDropPoint().sGetTime()));
		dropOffPoint.addProperty("type", "DROPOFF POINT");
		
		arg0.addProperty("dropOffPoint", dropOffPoint);
		// Read from intentExtras, which must be loaded before this method runs;
		// mGetDataFromPassenger and onActivityResult both set it first.
		arg0.addProperty("idProofLookupID", intentExtras.get("keyIdProofId"));
		arg0.addProperty("idProofName", intentExtras.get("keySelectedIdProof"));
		arg0.addProperty("idProofReference", intentExtras.get("keyIdProofNum"));
		arg0.addProperty("journeyDate", mSelService.getSrvDepartDate());
		SoapObject passengerAddress=new SoapObject( );
		passengerAddress.addProperty("address", intentExtras.get("keyAddress"));
		passengerAddress.addProperty("city", intentExtras.get("keyCity"));
		passengerAddress.addProperty("email", intentExtras.get("keyEmail"));
		passengerAddress.addProperty("mobileNo", intentExtras.get("keyMobile"));
		passengerAddress.addProperty("phoneNo", intentExtras.get("keyPhone"));
		passengerAddress.addProperty("pincode", "");
		
		arg0.addProperty("passengerAddress", passengerAddress);
		// For the return trip these name the onward service, tying the two blocks together. A
		// one-way request sends empty strings.
		arg0.addProperty("returnServiceID", aTripNo==0?"":mSelectedServices.get(0).getSelectedService().getServiceId());
		arg0.addProperty("returnStuID",aTripNo==0?"":mSelectedServices.get(0).getSelectedService().getStuId());
		arg0.addProperty("routeNo", mSelService.getRouteNo());
		SoapObject selectedSeats=new SoapObject( );
		
		// The same passenger list serves both trips. Passenger i is paired with seat i, so the
		// list must hold at least as many entries as this trip has selected seats.
		ArrayList<Passenger> mPassengerInfo=intentExtras.getParcelableArrayList("keyPassengerInfo");
		
		for(int i=0;i<mSelService.getSelectedSeat().size();i++)
		{
			SoapObject selectedSeat=new SoapObject( );
			
			selectedSeat.addProperty("mainPassenger", mPassengerInfo.get(i).getPassengerMain());
			selectedSeat.addProperty("passngerAge", Integer.toString(mPassengerInfo.get(i).getPassengerAge()));
			selectedSeat.addProperty("passngerGender", mPassengerInfo.get(i).getPassengerGender());
			selectedSeat.addProperty("passngerName", mPassengerInfo.get(i).getPassengerName());
			// An age above 12 is sent as type A and an age of 12 or under as C. For example, 13
			// gives A and 12 gives C.
			if(mPassengerInfo.get(i).getPassengerAge()>12)
			{
				selectedSeat.addProperty("passngerType", "A");
			}else
			selectedSeat.addProperty("passngerType", "C");
			// Only the text before the first space of each selected seat entry is sent as the seat
			// number.
			selectedSeat.addProperty("seatNo", mSelService.getSelectedSeat().get(i).split(" ")[0]);
			
			selectedSeats.addProperty("selectedSeat", selectedSeat);
		}
		
		arg0.addProperty("selectedSeats", selectedSeats);
		arg0.addProperty("serviceID", mSelService.getServiceId());
		// The same place objects built for biFromPlace and biToPlace are reused for the stu
		// fields.
		arg0.addProperty("stuFromPlace", biFromPlace);
		arg0.addProperty("stuID", mSelService.getStuId());
		arg0.addProperty("stuToPlace", biToPlace);
		arg0.addProperty("stuWSRefNo", "");
		// Counted from this trip's selected seats, not from the passenger list.
		arg0.addProperty("totalPassengers", Integer.toString(mSelService.getSelectedSeat().size()));
		arg0.addProperty("tripCode",mSelService.getTripCode());
		arg0.addProperty("tripNo", aTripNo==0?"1":"2");//1 for Onward and 2 for Return
		arg0.addProperty("tripType", mSelectedServices.size()>1?"R":"O");//R for return and O for onward
		
		request.addProperty("seatBlock", arg0);
		
		
		// Any exception thrown while starting the request is only printed here.
		try
		{
			mBSServerApi.TentativeBookingsAsync(request);
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
	private void mChangesCouponLayout()
	{

        // Toggles the coupon editor. Hiding it also clears the typed code and resets the shown
        // discount to 0; it does not touch mTvTotalFareVal or mCpnRdmMdl. After a coupon is
        // accepted the checkbox listener is removed, so this no longer runs.
        if(mRelLayCouponEdit.getVisibility()==View.VISIBLE)
        {
            mIvChecked.setImageResource(R.mipmap.field_unchecked);
            mRelLayCouponEdit.setVisibility(View.GONE);
            mLinLayDiscount.setVisibility(View.GONE);
            mTvDisVal.setText("0");
            mEtCpnCode.setText("");

        }else
        {
            mIvChecked.setImageResource(R.mipmap.field_checked);
            mRelLayCouponEdit.setVisibility(View.VISIBLE);
            mLinLayDiscount.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * Shown when the server reports the chosen seats as already booked. Select Another Seat(s)
	 * only dismisses the dialog and leaves this screen open. Cancel opens HomeScreen with
	 * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing HomeScreen.
	 */
	private void mConfirmSeatSelectionAgain(String aMsg,final int aBooKingIndx)
    {
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.customdialog);
        mDialog.show();

        Window window=mDialog.getWindow();
        Button btnLeft= (Button)window.findViewById(R.id.xBtnLft);
        Button btnRight= (Button)window.findViewById(R.id.xBtnRght);
        TextView tv= (TextView)window.findViewById(R.id.xTvMsg);
        tv.setText(aMsg);
        btnLeft.setText("Select\nAnother Seat(s)");
        btnRight.setText("Cancel");
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent mIntent_Home=new Intent(getApplicationContext(),HomeScreen.class);
				mIntent_Home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent_Home);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });
    }
    /**
     * Converts a 12-hour time such as "09:30 PM" to "21:30". Spaces are removed first because the
     * pattern has none. The "HH" pattern counts hours 0–23, so "12:15 AM" becomes "00:15". If
     * parsing fails, the input is returned with its spaces removed.
     */
    private String mConvert24HrsFormat(String aDate)
    {
        aDate = aDate.replace(" ","");
        // AM/PM markers are matched using the device's default locale, as with any
        // SimpleDateFormat built without an explicit one.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mma");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");

        try
        {
            Log.e("Time -- ",parseFormat.format(displayFormat.parse(aDate)));
            return parseFormat.format(displayFormat.parse(aDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return aDate;
        }

    }
    private ArrayList<String> mBiWSClientRefNos;
    /**
     * Builds a 20-character reference from 18 digits of the current time (milliseconds, seconds,
     * minutes, hours, day, month, two-digit year, day of year). It appends one random digit from 0
     * to 8, then a copy of one of the first 16 characters picked at random. A fresh formatter and
     * Random are made on each call.
     */
    private String mGetBiWSClientRefNo(int aTripNo)
	{
        SimpleDateFormat dtFormat = new SimpleDateFormat("SSSssmmHHddMMyyDDD");
        String refNo = dtFormat.format(new Date());
        Random r = new Random();
        int n = r.nextInt(16 - 0) + 0;
        String mChar=refNo.substring(n, n+1);
        int mIntRand=r.nextInt(9);
        refNo=refNo+Integer.toString(mIntRand)+mChar;
        // A retry of the same trip replaces that trip's reference, so positions 0 and 1 stay
        // onward and return.
        if(mBiWSClientRefNos.size()>aTripNo)
            mBiWSClientRefNos.set(aTripNo, refNo);
        else
            mBiWSClientRefNos.add(refNo);
        return refNo;
	}

	
	/**
	 * Get Intent data and start the Tentative Booking of the current trip
	 */
	private void mGetDataFromPassenger()
	{
			//Clear the previous Tentative Booking List
			mTentativeBookings.removeAll(mTentativeBookings);

		
		// mSelectedServices must be set before mCallTentativeBooking, which reads it by trip
		// index.
		intentExtras = getIntent().getExtras();
		mSelectedServices=intentExtras.getParcelableArrayList("keySelSrvs");
		mNtWkSt=new NetworkStatus(this);
		
		// With no network, no request is sent and the summary panels stay hidden. The dialog's
		// left and right callbacks decide what happens next.
		if(mNtWkSt.isNetworkAvailable())
		{

            CustomisedProgressDialog.SHOW_CUST_DIA(FinalBusScreen.this,"Please wait..");
			// mCurrentProcessingTrip is still 0 on first launch, so the onward trip is blocked
			// first.
			mCallTentativeBooking(mCurrentProcessingTrip);
		

		}else
		{
			//Show Network Dialog

		CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, true);
		}
		
		
	}
	private void mInItWidgets()
	{

		mDepartLinLayLogo=(LinearLayout) findViewById(R.id.xDepartLinLayLogo);
		mReturnLinLayLogo=(LinearLayout) findViewById(R.id.xReturnLinLayLogo);
        mLinLayDepartTrip=(LinearLayout) findViewById(R.id.xLinLayDepartTrip);
        mLinLayReturnTrip=(LinearLayout) findViewById(R.id.xLinLayReturnTrip);
		mTvDone=(Button) findViewById(R.id.xTvDone);
		mTvDone.setOnClickListener(this);

        // The trip panels and Done stay hidden until mProcessTentaiveBooking has filled them from
        // the server's answers, so the user cannot reach payment before the seats are blocked.
        mLinLayDepartTrip.setVisibility(View.GONE);
        mLinLayDepartTrip.setVisibility(View.GONE);

        mTvDone.setVisibility(View.GONE);
		
		mTvDepartprice = (TextView) findViewById(R.id.xTvDepartprice);
		mTvDepartType = (TextView) findViewById(R.id.xTvDepartType);
		mTvDepartvia = (TextView) findViewById(R.id.xTvDepartvia);
		mTvDepartDate = (TextView) findViewById(R.id.xTvDepartDate);
		mTvReturnDate = (TextView) findViewById(R.id.xTvReturnDate);
		mTvDepartCity = (TextView) findViewById(R.id.xTvDepartCity);
		mTvReturnCity = (TextView) findViewById(R.id.xTvReturnCity);
		mTvDepartTime = (TextView) findViewById(R.id.xTvDepartTime);
		mTvReturnTime = (TextView) findViewById(R.id.xTvReturnTime);
		mTvDepartPickUpVal = (TextView) findViewById(R.id.xTvDepartPickUpVal);
		mTvDepartBusTypeVal = (TextView) findViewById(R.id.xTvDepartBusTypeVal);
		mTvDepartSeatVal = (TextView) findViewById(R.id.xTvDepartSeatVal);
		mTvDepartTripVal = (TextView) findViewById(R.id.xTvDepartTripVal);
		mTvDepartPoints=(TextView) findViewById(R.id.xTvDepartPoints); 
		
		mLinLayHome=(RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop=(RelativeLayout) findViewById(R.id.xRellayTop);
		
		mIvLogo=(ImageView)findViewById(R.id.xIvLogo);
		
		//Return
		
		mTvReturnprice = (TextView) findViewById(R.id.xTvReturnprice);
		mTvReturnType = (TextView) findViewById(R.id.xTvReturnType);
		mTvReturnvia = (TextView) findViewById(R.id.xTvReturnvia);
		
		mTvDepartDate1 = (TextView) findViewById(R.id.xTvDepartDate1);
		mTvReturnDate1 = (TextView) findViewById(R.id.xTvReturnDate1);
		
		mTvDepartCity1 = (TextView) findViewById(R.id.xTvDepartCity1);
		mTvReturnCity1 = (TextView) findViewById(R.id.xTvReturnCity1);
		
		mTvDepartTime1 = (TextView) findViewById(R.id.xTvDepartTime1);
		mTvReturnTime1 = (TextView) findViewById(R.id.xTvReturnTime1);
		mTvReturnPickUpVal = (TextView) findViewById(R.id.xTvReturnPickUpVal);
		mTvReturnBusTypeVal = (TextView) findViewById(R.id.xTvReturnBusTypeVal);
		mTvReturnSeatVal = (TextView) findViewById(R.id.xTvReturnSeatVal);
		mTvReturnTripVal = (TextView) findViewById(R.id.xTvReturnTripVal);
		mTvReturnPoints=(TextView) findViewById(R.id.xTvReturnPoints);
		mIvReturnLogo=(ImageView)findViewById(R.id.xIvReturnLogo);

		
		
		// Shared display options for both operator logos. The default bus image is shown for an
		// empty URI or a failed load, images are cached on disk, and each fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.default_bi_bus_service)
		.showImageOnFail(R.mipmap.default_bi_bus_service)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();


        mTvDepartCouponCodeVal=(TextView)findViewById(R.id.xTvDepartCouponCodeVal);
        mTvReturnCouponCodeVal=(TextView)findViewById(R.id.xTvReturnCouponCodeVal);
        mTvCouponCodeText=(TextView)findViewById(R.id.xTvCouponCodeText);
        mTvReturnCouponCodeText=(TextView)findViewById(R.id.xTvReturnCouponCodeText);

        mTvCouponCodeText.setVisibility(View.GONE);
        mTvReturnCouponCodeText.setVisibility(View.GONE);

        mTvDepartCouponCodeVal.setVisibility(View.GONE);
        mTvReturnCouponCodeVal.setVisibility(View.GONE);

        mIvChecked=(ImageView)findViewById(R.id.xIvChecked);
        mIvChecked.setOnClickListener(this);

        mRelLayCouponEdit=(RelativeLayout)findViewById(R.id.xRelLayCouponEdit);
        mRelLayCouponEdit.setVisibility(View.GONE);

        mBtnApplyCoupon1=(TextView) findViewById(R.id.xBtnApplyCoupon1);
        mBtnApplyCoupon1.setOnClickListener(this);

        mEtCpnCode=(EditText)findViewById(R.id.xEtCpnCode);
        mLinLayDiscount=(LinearLayout)findViewById(R.id.xLinLayDiscount);

        mTvDisVal=(TextView)findViewById(R.id.xTvDisVal);
        mTvFareVal =(TextView)findViewById(R.id.xTvFareVal);
        mTvTotalFareVal=(TextView)findViewById(R.id.xTvTotalFareVal);

        mLinLayDiscount.setVisibility(View.GONE);
        mLinLayBusFinalSumCpn=(LinearLayout)findViewById(R.id.xLinLayBusFinalSumCpn);
        mLinLayBusFinalSumFareSum=(LinearLayout)findViewById(R.id.xLinLayBusFinalSumFareSum);
        mLinLayBusFinalSumCpn.setVisibility(View.GONE);
        mLinLayBusFinalSumFareSum.setVisibility(View.GONE);
        // Every field starts as an empty string, so PaymentModeScreen receives blank coupon and
        // points fields when no coupon is applied or no points are earned.
        mCpnRdmMdl=new CouponRedeemPointModel();
        mCpnRdmMdl.setcouponCode("");
        mCpnRdmMdl.setcouponDetailsID("");
        mCpnRdmMdl.setcouponDiscountAmount("");
        mCpnRdmMdl.setfinalFareAfterAllDiscounts("");
        mCpnRdmMdl.setgainedPoints("");
        mCpnRdmMdl.setloyaltyDiscountAmount("");
        mCpnRdmMdl.setobNo("");
        mCpnRdmMdl.setredeemedPlanID("");
        mCpnRdmMdl.setredeemedPoints("");
        mCpnRdmMdl.settravelType("");
	}

    @Override
    public void ServerApiCallStarted_BSApi() {

    }

    @Override
    public void ServerApiCallStopped_BSApi() {

    }

    /**
     * Any failure of the seat-block call ends the wait and shows a YES/NO error dialog. The answer
     * comes back through this class's onCustomDiaLeft and onCustomDiaRight.
     */
    @Override
    public void ServerApiResponseRecievedWithException_BSApi(Exception ex) {
        CustomisedProgressDialog.STOP_CUST_DIA();
        CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.ERR_OCCURED, "YES", "NO",false, true);
    }
    @Override
    public void ServerApiResponseRecieved_BSApi(String aServiceName,Object aMsg)
    {

        // aServiceName is not checked. Every answer is treated as the seat-block response for
        // mCurrentProcessingTrip.
        tentativeBookingResponse tendBooking = (tentativeBookingResponse)aMsg;
        wsResponse WSResponse =tendBooking.wsResponse;
        // The status code arrives as text and is parsed after trimming. Status 0 is the successful
        // block; status 1 carries a message that is examined below.
        int STATUS_CODE = Integer.parseInt(WSResponse.statusCode.toString().trim());

        switch(STATUS_CODE){
            // If the status is SucessFull
            case 0:

                // Filed at the current trip's position, which later steps read as onward (0) and
                // return (1).
                mArrLstTenBookings.add(mCurrentProcessingTrip, tendBooking);

                // A round trip chains its second request from here, so only one seat-block request
                // is outstanding at a time.
                if(mSelectedServices.size()>1 && mCurrentProcessingTrip==0){
                    mCurrentProcessingTrip = 1;
                    mCallTentativeBooking(1);
                } else {
                    // Reached once every trip is blocked. The travel type is REO,RER for two
                    // bookings and SIO for one, and the OB number comes from the onward booking.
                    String trvType = mArrLstTenBookings.size()>1? "REO,RER": "SIO";

                    mCpnRdmMdl.settravelType(trvType);
                    mCpnRdmMdl.setobNo(mArrLstTenBookings.get(0).biWSOBNo);

                    for(int i=0;i<mArrLstTenBookings.size();i++)
                    {

                        // A fare that does not parse as an integer loses its last three characters
                        // before a second try, so "850.00" adds 850. Example: onward "850" and
                        // return "850.00" make mTotalPrice 1700.
                        try {
                            mTotalPrice += Integer.parseInt(mArrLstTenBookings.get(i).biFinalFare
                                    .toString().trim());
                        } catch(Exception ex) {
                            mTotalPrice += Integer.parseInt(mArrLstTenBookings.get(i).biFinalFare
                                    .substring(0, mArrLstTenBookings.get(i).biFinalFare
                                            .length() - 3));
                        }
                        // Builds a comma-joined list of the raw fares, e.g. "850,850.00".
                        // ApplyCoupon later overwrites it with the discounted fares.
                        mCpnRdmMdl.setfinalFareAfterAllDiscounts(i==0?mArrLstTenBookings.get(i).biFinalFare
                                .toString().trim():mCpnRdmMdl.getfinalFareAfterAllDiscounts()+","+mArrLstTenBookings.get(i).biFinalFare
                                .toString().trim());
                    }
                    // The points request uses the sum built here. mProcessTentaiveBooking later
                    // resets mTotalPrice to 0 and re-sums the same fares, which keeps the
                    // displayed total from doubling.
                    mEarnPoints=new CallEarnPointWebService(mTotalPrice);
                    mEarnPoints.execute();

                }
                break;

        case 1:

            String msg=WSResponse.message;

            // The seat-conflict case is recognised by comparing the whole message text, ignoring
            // case. Any other status-1 message gets the generic error dialog.
            if(msg.equalsIgnoreCase("Error Happened in Seat Blocking." +
                    "Seat(s) selected earlier is already booked. Please select another.")){

                int aBooKingIndx = mCurrentProcessingTrip;
                CustomisedProgressDialog.STOP_CUST_DIA();

                // mCurrentProcessingTrip tells which leg hit the conflict: 0 shows the onward
                // message and anything else shows the return one.
                if(aBooKingIndx == 0){
                    mConfirmSeatSelectionAgain(ErrorMessages.SEAT_OCCUPIED_ONWARDS,0);

                }else {
                    mConfirmSeatSelectionAgain(ErrorMessages.SEAT_OCCUPIED_RETURN,1);
                }

            } else {
                CustomisedProgressDialog.STOP_CUST_DIA();
                CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.ERR_OCCURED,
                        "YES", "NO",false, true);
            }
            break;
        }
    }
	/**
	 * Fills both trip panels from the stored responses, builds mTentativeBookings, then shows the
	 * summary and Done. CallEarnPointWebService.onPostExecute calls it whether or not the points
	 * lookup succeeded.
	 */
	private void mProcessTentaiveBooking(
			ArrayList<tentativeBookingResponse> aArrLstTenBookings)
	{

        CustomisedProgressDialog.STOP_CUST_DIA();
		// Reset so the re-sum below gives the plain total of the stored fares, whatever the
		// response callback added earlier.
		mTotalPrice=0;//Set the Intial Total Price
        String lastSeatsSelected = "";
		for(int i=0;i<aArrLstTenBookings.size();i++)
		{
			tentativeBookingResponse mTenBooking=aArrLstTenBookings.get(i);
			
			if(i==0)
			{
				//Set Onward Trip Detail
				mTentativeBookings.removeAll(mTentativeBookings);
				
				mTvDepartType.setText(mTenBooking.seatBlock.corpCode.toString().trim());
                mOnWrdTentFare=mTenBooking.biFinalFare.toString().trim();
				// Prices are shown as "₹ " followed by the fare. The coupon and points code later
				// strips that same prefix and parses the rest as a number, so the two formats must
				// stay in step.
				mTvDepartprice.setText(Html.fromHtml("\u20B9" + " " + mOnWrdTentFare));

				if(mSelectedServices.get(0).getSelectedService().getViaPlaces().trim().length()>0)
				{
					mTvDepartvia.setText("via "+mSelectedServices.get(0).getSelectedService().getViaPlaces());
				}else
				{
					mTvDepartvia.setText("");
				}
				
				mTvDepartDate.setText(mSelectedServices.get(0).getSelectedService().getFurtherDisDepartDate().toString().trim());
				mTvReturnDate.setText(mSelectedServices.get(0).getSelectedService().getFurtherDisArrivalDate().toString().trim());
				mTvDepartCity.setText(mSelectedServices.get(0).getSelectedService().getSourceCityName().toString().trim());
				mTvReturnCity.setText(mSelectedServices.get(0).getSelectedService().getDestName().toString().trim());
				mTvDepartTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mSelectedServices.get(0).getSelectedService().getDepartureTime().toString().trim()));
				mTvReturnTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mSelectedServices.get(0).getSelectedService().getArrivalTime().toString().trim()));
			
				mTvDepartPickUpVal.setText(mSelectedServices.get(0).getSelectedService().getBoardingPoint().sGet_BoardingDropPoint().sGetPointName()+" at "+mSelectedServices.get(0).getSelectedService().getBoardingPoint().sGet_BoardingDropPoint().sGetTime());
				mTvDepartBusTypeVal.setText(mSelectedServices.get(0).getSelectedService().getClassNameField().toString().trim());

                // The square brackets are stripped from the seat list's text form for display.
                // lastSeatsSelected holds this only briefly and is reused below for the onward
                // reference.
                lastSeatsSelected = mSelectedServices.get(0).getSelectedService().getSelectedSeat().toString().trim();
                lastSeatsSelected = lastSeatsSelected.replace("[", "");
                lastSeatsSelected =lastSeatsSelected.replace("]", "");

				mTvDepartSeatVal.setText(lastSeatsSelected);
				mTvDepartTripVal.setText(mSelectedServices.get(0).getSelectedService().getTripCode().toString().trim());

				try
				{
					mTotalPrice+=Integer.parseInt(mTenBooking.biFinalFare.toString().trim());
				}catch(Exception e)
				{
					mTotalPrice+=Integer.parseInt(mTenBooking.biFinalFare.substring(0,mTenBooking.biFinalFare.length()-3));
				}

				ImageLoader.getInstance().displayImage(mSelectedServices.get(0).getSelectedService().getServiceLogo(), mIvLogo, options);

				/*Now Set the BITentative Booking properties for Making the Object*/
				TentativeBooking mBooking=new TentativeBooking();
				// Position 0 of mBiWSClientRefNos is the reference sent with the onward block
				// request, so the payment step receives the same reference the server saw.
				mBooking.setBiWSClientRefNo(mBiWSClientRefNos.get(0));
				mBooking.setBiWSOBNo(mTenBooking.biWSOBNo);
				mBooking.setTripNo(mTenBooking.seatBlock.tripNo);
				mBooking.setTripType(mTenBooking.seatBlock.tripType);
				mBooking.setStuId(mSelectedServices.get(0).getSelectedService().getStuId());
                System.out.println("STU WS REF NO 11::"+mTenBooking.seatBlock.stuWSRefNo);
				mBooking.setStuWSRefNo(mTenBooking.seatBlock.stuWSRefNo);
				mBooking.setFinalFare(mTenBooking.biFinalFare);
				mBooking.setOumID(mTenBooking.seatBlock.oumID);
				mTentativeBookings.add(0, mBooking);

                // From here lastSeatsSelected holds the onward stuWSRefNo, which the return
                // booking below joins with its own.
                lastSeatsSelected = mTenBooking.seatBlock.stuWSRefNo;


			}
			
		if(i==1)
		{
				mTvReturnType.setText(mTenBooking.seatBlock.corpCode.toString().trim());
                mreturnTentFare = mTenBooking.biFinalFare.toString().trim();
				mTvReturnprice.setText(Html.fromHtml("\u20B9" + " " + mreturnTentFare));

				if(mSelectedServices.get(1).getSelectedService().getViaPlaces().trim().length()>0)
				{
					mTvReturnvia.setText("via "+mSelectedServices.get(1).getSelectedService().getViaPlaces());
				}else
				{
					mTvReturnvia.setText("");
				}
				
				mTvDepartDate1.setText(mSelectedServices.get(1).getSelectedService().getFurtherDisDepartDate().toString().trim());
				mTvReturnDate1.setText(mSelectedServices.get(1).getSelectedService().getFurtherDisArrivalDate().toString().trim());
				mTvDepartCity1.setText(mSelectedServices.get(1).getSelectedService().getSourceCityName().toString().trim());
				mTvReturnCity1.setText(mSelectedServices.get(1).getSelectedService().getDestName().toString().trim());
				mTvDepartTime1.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mSelectedServices.get(1).getSelectedService().getDepartureTime().toString().trim()));
				mTvReturnTime1.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mSelectedServices.get(1).getSelectedService().getArrivalTime().toString().trim()));
			
				mTvReturnPickUpVal.setText(mSelectedServices.get(1).getSelectedService().getBoardingPoint().sGet_BoardingDropPoint().sGetPointName()+" at "+mSelectedServices.get(1).getSelectedService().getBoardingPoint().sGet_BoardingDropPoint().sGetTime());
				mTvReturnBusTypeVal.setText(mSelectedServices.get(1).getSelectedService().getClassNameField().toString().trim());

                mTvReturnSeatVal.setText(mSelectedServices.get(1).getSelectedService().getSelectedSeat().toString().trim().replace("[", "").replace("]",""));
				mTvReturnTripVal.setText(mSelectedServices.get(1).getSelectedService().getTripCode().toString().trim());

				try
				{
					mTotalPrice+=Integer.parseInt(mTenBooking.biFinalFare.toString().trim());
				}catch(Exception e)
				{
					mTotalPrice+=Integer.parseInt(mTenBooking.biFinalFare.substring(0,mTenBooking.biFinalFare.length()-3));
				}
			
			
				ImageLoader.getInstance().displayImage(mSelectedServices.get(1).getSelectedService().getServiceLogo(), mIvReturnLogo, options);
				/*Now Set the BITentative Booking properties for Making the Object*/
				TentativeBooking mBooking=new TentativeBooking();
				mBooking.setBiWSClientRefNo(mBiWSClientRefNos.get(1));
				mBooking.setBiWSOBNo(mTenBooking.biWSOBNo);
				mBooking.setTripNo(mTenBooking.seatBlock.tripNo);
				mBooking.setTripType(mTenBooking.seatBlock.tripType);
				mBooking.setStuId(mSelectedServices.get(1).getSelectedService().getStuId());
                System.out.println("STU WS REF NO 22::"+lastSeatsSelected+","+mTenBooking.seatBlock.stuWSRefNo);
				// The return booking carries both references joined by a comma: onward "A1" and
				// return "B2" give "A1,B2".
				mBooking.setStuWSRefNo(lastSeatsSelected+","+mTenBooking.seatBlock.stuWSRefNo);
				mBooking.setFinalFare(mTenBooking.biFinalFare);
                mBooking.setOumID(mTenBooking.seatBlock.oumID);
				mTentativeBookings.add(1, mBooking);

			}
		}

        // Fare and total start equal; ApplyCoupon lowers only the total.
        mLinLayBusFinalSumCpn.setVisibility(View.VISIBLE);
        mLinLayBusFinalSumFareSum.setVisibility(View.VISIBLE);

        mTvFareVal.setText(""+mTotalPrice);
        mTvTotalFareVal.setText(""+mTotalPrice);

        mLinLayDepartTrip.setVisibility(View.VISIBLE);
        // The return panel is shown only when two bookings exist. CallEarnPointWebService checks
        // this visibility to decide whether to split points.
        if(aArrLstTenBookings.size()>1){

            mLinLayReturnTrip.setVisibility(View.VISIBLE);
        }

        mTvDone.setVisibility(View.VISIBLE);
	}
	/**
	 * Single-button message dialog; OK only dismisses it and leaves this screen as it was.
	 */
	public void mShowMessageDialog(String aMsg)

	{
		final Dialog mDialog = new Dialog(FinalBusScreen.this);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialog.setContentView(R.layout.message_dialog);
		mDialog.show();
		
	    Window window = mDialog.getWindow();
	    TextView mTvText=(TextView)window.findViewById(R.id.xTvText);
		Button btnOk = (Button) window.findViewById(R.id.xBtnOk);
						
		btnOk.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mDialog.dismiss();
			}
		});
		
	    mTvText.setText(aMsg);
	    
	}
	/**
	 * Shown when the transaction time has run out. The Cancel button and its separator are hidden,
	 * so OK is the only button shown, and it returns to HomeScreen with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private void mShowTransactionTime(String aMsg)
	{
		   final Dialog mDialogTrans = new Dialog(FinalBusScreen.this);
		   mDialogTrans.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   mDialogTrans.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
		   mDialogTrans.setContentView(R.layout.customdialog);
		   mDialogTrans.show();
			
		   Window window=mDialogTrans.getWindow();
		   Button btnLeft= (Button)window.findViewById(R.id.xBtnLft);
		   Button btnRight= (Button)window.findViewById(R.id.xBtnRght);

		   View mVwSep=window.findViewById(R.id.xVwSep);
		   TextView mTvMsg= (TextView)window.findViewById(R.id.xTvMsg);
		   
		   mTvMsg.setText(aMsg);
		   btnLeft.setText("OK");
		   btnRight.setText("Cancel");
		   
		   btnRight.setVisibility(View.GONE);
		   mVwSep.setVisibility(View.GONE);
		   
		  
		   btnLeft.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					mDialogTrans.dismiss();
					Intent mIntent_Home=new Intent(FinalBusScreen.this.getApplicationContext(),HomeScreen.class);
					mIntent_Home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mIntent_Home);
				}
			});
	}

	/**
	 * Restarts seat blocking with the returned data. Its extras replace intentExtras, and its
	 * keyIndex picks the trip to block again. requestCode and resultCode are not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		intentExtras.clear();
		intentExtras = data.getExtras();
		mSelectedServices=intentExtras.getParcelableArrayList("keySelSrvs");
		mNtWkSt=new NetworkStatus(this);
		
		if(mNtWkSt.isNetworkAvailable())
		{
		    CustomisedProgressDialog.SHOW_CUST_DIA(FinalBusScreen.this,"Please wait..");
			// Bundle.getInt returns 0 when keyIndex is absent, so the onward trip is blocked in
			// that case.
			mCurrentProcessingTrip=intentExtras.getInt("keyIndex");
			mCallTentativeBooking(mCurrentProcessingTrip);
		}else
		{
			//Show Network Dialog
		    CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, true);
		}
	}
	/**
	 * Back does not leave directly. It asks whether to stop the transaction, and the answer
	 * arrives through onCustomDiaLeft and onCustomDiaRight.
	 */
	@Override
	public void onBackPressed()
	{

		CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.STOP_TRANSACTION, "Yes", "No",true, false);
	}
	@Override
	public void onClick(View v) 
	{
		if(v==mTvDone)
		{
			// The transaction flag is checked on each tap. When it is false, the expiry dialog is
			// shown instead of payment.
			if(BusTransactionCounter.IS_TRANSACTION_TIME)
			{
				if(mNtWkSt.isNetworkAvailable())
				{
					Intent intent=new Intent(FinalBusScreen.this,PaymentModeScreen.class);
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("keySelSrvs", mSelectedServices);
					bundle.putParcelableArrayList("keyPassengerInfo", intentExtras.getParcelableArrayList("keyPassengerInfo"));
					bundle.putParcelableArrayList("keyTentativeBooking", mTentativeBookings);
                    // The amount to pay is read back from the total shown on screen, so it
                    // includes any coupon discount applied by ApplyCoupon.
                    bundle.putString("keyAmtToBePaid",mTvTotalFareVal.getText().toString().trim());
					bundle.putString("keyEmail", intentExtras.getString("keyEmail"));
					bundle.putString("keyMobile", intentExtras.getString("keyMobile"));
					bundle.putString("keyProdInfo","BIBusTicket");
                    // mCpnRdmMdl carries the travel type, OB number, fares, coupon details and
                    // points gathered on this screen.
                    bundle.putParcelable("keyCpnRdmMdl",mCpnRdmMdl);
					intent.putExtras(bundle);
					
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					// This screen finishes after starting payment, so going back from payment does
					// not return here.
					finish();
				}else
				{
					//No Network
					CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, true);
				}
			}else
			{
				//Show Transaction Timer
				mShowTransactionTime(ErrorMessages.TRANSACTION_EXPIRED);
			}
		} else if(v==mIvChecked)
        {
            // After a coupon is accepted this listener is removed, so the coupon area can no
            // longer be toggled.
            mChangesCouponLayout();
        } else if(v==mBtnApplyCoupon1) {
            // A blank code is rejected locally without contacting the server.
            if(mEtCpnCode.getText().toString().trim().length()>0)
            {
                if(mNtWkSt.isNetworkAvailable())
                {
                   CustomisedProgressDialog.SHOW_CUST_DIA(FinalBusScreen.this,"Please wait..");
                   new ApplyCoupon(mEtCpnCode.getText().toString().trim()).execute();
                }else
                {
                    //Show Network Dialog
                    CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, false);
                }
            }else
            {
                //Show No Coupon Code Entered
                CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_COUPON_CODE, null, "OK", false, false);
            }
        }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.final_screen);

        // Keeps the display on while seats are blocked and the summary is prepared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The pattern "###" prints whole numbers without grouping and rounds half to even, so
        // 1599.5 and 1600.5 both show as 1600.
        mDecimalFormat=new DecimalFormat("###");
        // Started before any request; onClick later reads
        // BusTransactionCounter.IS_TRANSACTION_TIME before allowing payment.
        BusTransactionCounter.GET_COUNTER(1L).start();

        // Must exist before mGetDataFromPassenger runs, because the first request stores its
        // client reference here.
        mBiWSClientRefNos=new ArrayList<String>();

        mPref=new AppPrefrences(FinalBusScreen.this);
        // Widgets are bound before the booking request starts, because the response path writes to
        // them.
        mInItWidgets();  
		mGetDataFromPassenger();
		
	}
	/**
	 * With isClicked true the user goes to HomeScreen and this screen finishes. Otherwise the
	 * seat-block request for mCurrentProcessingTrip is sent again if the network is up.
	 */
	@Override
	public void onCustomDiaLeft(boolean isClicked) 
	{
	    if(isClicked)
	    {
	        //Go To Home Screen
	        Intent intentHomeScreen=new Intent(getApplicationContext(),HomeScreen.class);
			intentHomeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intentHomeScreen);
	        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            finish();
	    }else
	    {
	            if(mNtWkSt.isNetworkAvailable())
	            {
                    CustomisedProgressDialog.SHOW_CUST_DIA(FinalBusScreen.this,ErrorMessages.PLEASE_WAIT);
	        	    mCallTentativeBooking(mCurrentProcessingTrip);
	            }else
	            {
	            	CustomDialog.SHOW_DIALOG(FinalBusScreen.this, this, ErrorMessages.NO_NW, null, "OK", false, true);
	            }
	    }
	}
	/**
	 * With isClicked true this screen finishes with a slide-out animation; false does nothing.
	 */
	@Override
	public void onCustomDiaRight(boolean isClicked) 
	{
		if(isClicked)
		{
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			finish();
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Theme colours are reapplied on every resume, so a theme change made elsewhere shows when
		// the user comes back.
		mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(this.getWindow()));
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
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
    /**
     * Checks a coupon over HTTP for the chosen trips and, on success, updates the discount, the
     * total and each leg's shown price. Its result is "success", "error", or the server's status
     * message, which is shown as is.
     */
    class ApplyCoupon extends AsyncTask<String,Void,String>
    {
        String couponCode="";
        public ApplyCoupon(String aCoupon)
        {
            couponCode = aCoupon;
        }
        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... params) {

            // Values for both legs are sent as comma-joined strings, onward first, e.g. fares
            // "850,900" and seat counts "2,2".
            String stuId = mSelectedServices.get(0).getSelectedService().getStuId();
            String fare = Integer.toString(mSelectedServices.get(0).getSelectedService().getFare());
            String SeatAmount=Integer.toString(mSelectedServices.get(0).getSelectedService().getSelectedSeat().size());
            String mJourneyDate=mSelectedServices.get(0).getSelectedService().getSrvDepartDate();
            String cpnCode = couponCode.toString().trim();
            String oumID=mGetOumId();
            // R for a round trip and O for one way, the same letters used as tripType in the
            // seat-block request.
            String travelType = mSelectedServices.size()>1?"R": "O";
            if(mSelectedServices.size()>1){
                stuId +=","+mSelectedServices.get(1).getSelectedService().getStuId();
                fare +=","+Integer.toString(mSelectedServices.get(1).getSelectedService().getFare());
                SeatAmount +=","+Integer.toString(mSelectedServices.get(1).getSelectedService().getSelectedSeat().size());
                mJourneyDate +=","+mSelectedServices.get(1).getSelectedService().getSrvDepartDate();
            }

            try
            {
                JSONObject json = new JSONObject();
                json.put("spmID1", stuId);
                json.put("stuFare", fare);
                json.put("totalSeats", SeatAmount);
                json.put("journeyDate", mJourneyDate);
                json.put("cpnCode", cpnCode);
                json.put("travelType", travelType);
                json.put("applicationType", "BUS");
                json.put("oumID", oumID);

                // A null result from the HTTP call is reported as "error", the same as any
                // exception below.
                String result=new BusIndiaHttp().establishHttpConnection(StaticUtils.APLLY_COUPON_URL, json);
                Log.e("request",StaticUtils.APLLY_COUPON_URL+json);
                Log.e("Response",result);
                if(result!=null)
                {
                    JSONObject jObj=new JSONObject(result);

                    // Status "0" accepts the onward coupon. The return leg has its own
                    // returnStatus and is added only when that is also "0".
                    if(jObj.getString("status").toString().trim().equalsIgnoreCase("0"))//Coupon accepted
                    {
                        mCoupons=new ArrayList<Coupon>();
                        Coupon aCoupon=new Coupon(jObj.getString("cpnDetailID"),jObj.getString("discountValue"));

                        mCoupons.add(aCoupon);

                        String cpnDetails=jObj.getString("cpnDetailID");
                        String dscntVal=jObj.getString("discountValue");

                        if(jObj.getString("returnStatus")!=null &&jObj.getString("returnStatus").toString().trim().equalsIgnoreCase("0")  )
                        {
                            //Getting Return Trip
                            Coupon aCoupRet=new Coupon(jObj.getString("returnCpnDetailID"),jObj.getString("returnDiscountValue"));
                            mCoupons.add(aCoupRet);

                            cpnDetails +=","+jObj.getString("returnCpnDetailID");
                            dscntVal +=","+jObj.getString("returnDiscountValue");
                        }

                        /*Fill up coupon and redeem object details*/
                        mCpnRdmMdl.setcouponCode(couponCode);
                        // Detail IDs and discounts go into mCpnRdmMdl as comma-joined
                        // onward,return pairs, in the same order as mCoupons.
                        mCpnRdmMdl.setcouponDetailsID(cpnDetails);
                        mCpnRdmMdl.setcouponDiscountAmount(dscntVal);


                        return  "success";
                    }else
                    {

                        // A rejection returns the server's statusMsg, which onPostExecute shows in
                        // a message dialog.
                        return jObj.get("statusMsg").toString().trim();
                    }
                }else
                {
                    //internet problems
                    return "error";
                }
            }catch (Exception e)
            {
                //connection error
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Closes the progress dialog opened in onClick before any result is shown.
            CustomisedProgressDialog.STOP_CUST_DIA();

            if(result.equalsIgnoreCase("error"))
            {
                mShowMessageDialog("Connection error.");
            }else if(result.equalsIgnoreCase("success"))
            {
                // SET THE DISCOUNT COUPON
                mTvDepartCouponCodeVal.setText(mEtCpnCode.getText().toString().trim());
                mTvCouponCodeText.setVisibility(View.VISIBLE);
                mTvDepartCouponCodeVal.setVisibility(View.VISIBLE);

                // The return coupon code is shown only when the server also accepted a return
                // coupon.
                if(mCoupons.size()>1)
                {
                    //Set the Return Coupon Code
                    mTvReturnCouponCodeVal.setText(mEtCpnCode.getText().toString().trim());
                    mTvReturnCouponCodeText.setVisibility(View.VISIBLE);
                    mTvReturnCouponCodeVal.setVisibility(View.VISIBLE);
                }

                // Example: mTotalPrice 1700 with discounts 50 and 49.5 gives a discount of 99.5,
                // shown as "100", and a total of 1600.5, shown as "1600".
                float discount = 0;
                for (int i=0;i<mCoupons.size();i++)
                {
                    discount += Float.valueOf(mCoupons.get(i).discountValue);
                }

                mTvTotalFareVal.setText(""+mDecimalFormat.format((mTotalPrice-discount)));
                mTvDisVal.setText(""+mDecimalFormat.format(discount));

                // Disabling the button, the checkbox and the field makes an accepted coupon final
                // on this screen.
                mBtnApplyCoupon1.setBackgroundResource(R.drawable.bg_disabled_btn);
                mBtnApplyCoupon1.setOnClickListener(null);
                mIvChecked.setOnClickListener(null);
                mEtCpnCode.setFocusable(false);

                //Set the Coupon Amount Value to The Fare Values
                float mCurrentPrice = Float.valueOf(mTvDepartprice.getText().toString()
                        .replace("\u20B9" + " ","").trim());
                // Each leg's shown price is reduced by its own coupon: mCoupons position 0 for
                // onward and position 1 for return.
                mCurrentPrice -= Float.valueOf(mCoupons.get(0).discountValue);
                mTvDepartprice.setText(Html.fromHtml("\u20B9" + " "+ mDecimalFormat.format(mCurrentPrice)));
                // The discounted fares replace the earlier list. They are written with
                // Float.toString, e.g. 800.0, and joined by a comma for a return trip.
                mCpnRdmMdl.setfinalFareAfterAllDiscounts(Float.toString(mCurrentPrice));

                // The return price is adjusted when two bookings exist.
                if(mTentativeBookings.size()>1) // RETURN
                {
                    float mCurrentPriceRetn = Float.valueOf(mTvReturnprice.getText().toString()
                            .replace("\u20B9" + " ","").trim());
                    mCurrentPriceRetn -= Float.valueOf(mCoupons.get(1).discountValue);
                    mTvReturnprice.setText(Html.fromHtml("\u20B9" + " "+mDecimalFormat.format(mCurrentPriceRetn)));
                    mCpnRdmMdl.setfinalFareAfterAllDiscounts(mCpnRdmMdl.
                        getfinalFareAfterAllDiscounts()+","+Float.toString(mCurrentPriceRetn));
                }

            }else
            {
                //Something wrong
                mShowMessageDialog(result.trim());

            }
        }
    }


    /**
     * Asks the earn-points service how many loyalty points the total fare earns. Then, on the main
     * thread, it processes the blocked bookings and shows the points for each leg.
     */
    class CallEarnPointWebService extends AsyncTask<String,Void,String>
    {
        int fare;
        public CallEarnPointWebService(int aFare)
        {
            fare = aFare;
        }

        @Override
        protected String doInBackground(String... params) {


            try
            {
                JSONObject json = new JSONObject();
                // Only the total fare is sent; the split between legs is done locally in
                // mCalculate_Earned_Points.
                json.put("fare", String.valueOf(fare));


                String result=new BusIndiaHttp().establishHttpConnection(StaticUtils.EARNPOINT_URL, json);
                Log.e("request",StaticUtils.EARNPOINT_URL+json);
                Log.e("result",""+ result);
                if(result!=null)
                {
                    JSONObject jObj=new JSONObject(result);

                    // The gainedPoints string is kept as the server sent it.
                    // mCalculate_Earned_Points parses it later with Float.valueOf.
                    gainedPoints=jObj.getString("gainedPoints");
                    return  "success";
                }else
                {
                    //internet problems
                    return "error";
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                //connection error
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(result.equalsIgnoreCase("success"))
            {
                // Processed first so that the panels and mLinLayReturnTrip's visibility are set
                // before the check below.
                mProcessTentaiveBooking(mArrLstTenBookings);

                if(mLinLayReturnTrip.getVisibility()==View.VISIBLE)
                {
                // Leg prices are read back from the views without the "₹ " prefix, e.g. "₹ 650"
                // gives "650".
                String departPrice=mTvDepartprice.getText().toString().replace("\u20B9" + " ","").trim();
                String retunPrice=mTvReturnprice.getText().toString().replace("\u20B9" + " ","").trim();

                        // The total fare sent to the server is the totalFare used to compute points
                        // per unit of fare.
                        ArrayList<String> divPoints=mCalculate_Earned_Points(gainedPoints,departPrice,retunPrice,fare);
                        // Stored as "onward,return", e.g. "17,8".
                        mCpnRdmMdl.setgainedPoints(divPoints.get(0)+","+divPoints.get(1));

                        mDepartLinLayLogo.setVisibility(View.VISIBLE);
                        mTvDepartPoints.setText("Earn "+divPoints.get(0)+" points");

                        mReturnLinLayLogo.setVisibility(View.VISIBLE);
                        mTvReturnPoints.setText("Earn "+divPoints.get(1)+" points");

                }else
                {
                    // For one trip the whole amount goes to the onward leg. A value of exactly "0"
                    // hides the points row but keeps its space in the layout.
                    if(!gainedPoints.equalsIgnoreCase("0"))
                    {
                        mDepartLinLayLogo.setVisibility(View.VISIBLE);
                        mTvDepartPoints.setText("Earn "+gainedPoints+" points");

                        mCpnRdmMdl.setgainedPoints(gainedPoints);
                    }else
                    {
                        mDepartLinLayLogo.setVisibility(View.INVISIBLE);
                    }
                }
            }else
            {
                // The seats are blocked either way; without points the booking still goes on.
                mProcessTentaiveBooking(mArrLstTenBookings);
                //Something wrong
                mShowMessageDialog("Connection error.");
            }

        }
    }
}
