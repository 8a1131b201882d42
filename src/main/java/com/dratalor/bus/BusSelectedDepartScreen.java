/*
 * Shows one chosen bus service from a list of selected services and lets the user settle its
 * boarding and drop-off points before moving on. onCreate reads the list and an index from the
 * intent, mInItWidgets fills the header from that service, and mGetBoardingPoints sends an
 * asynchronous SOAP request whose reply arrives in ServerApiResponseRecieved_BSApi. That reply
 * splits the points into boarding and drop-off lists and defaults each choice to its first entry.
 * Taps on either point row open BoardingDropPointsScreen, and onActivityResult stores the pick.
 * Next writes the updated service back into the list at mIndex and opens either the search screen
 * for the second leg or the passenger screen.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.BoardingDropPoint;
import com.dratalor.bus.models.ParcelBoardingDropPoint;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.boardingPointsResponse;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.ksoap2.serialization.SoapObject;

/**
 * Registers itself as click listener, as receiver of the bus API events and as handler of the
 * custom dialogs, so all three kinds of callback land in this activity.
 */
public class BusSelectedDepartScreen extends Activity implements View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers
{
	private LinearLayout			mLinLayBoardingPoint;
	private LinearLayout			mLinLayDropOffPoint;
	private LinearLayout			mLinLayBack;
	private LinearLayout			mLinLayHome;
	private RelativeLayout			mRellayTop;
	private Button					mBtnNext;
	private TextView				mTvBoardingTime;
	private TextView				mTvBoardingPoint;
	private TextView				mTvDropOffTime;
	private TextView				mTvDropOffPoint;
	private TextView				mTvType;
	private TextView				mTvvia;
	private TextView				mTvprice;
	private TextView				mTvDepartDate;
	private TextView				mTvReturnDate;
	private TextView				mTvDepartCity;
	private TextView				mTvReturnCity;
	private TextView				mTvDepartTime;
	private TextView				mTvReturnTime;
	private TextView				mTvSelSeat;
	private TextView				mTvSeatNum;
	private TextView				mTvPickUpPoint;
	private TextView				mTvDropPoint;
	private ImageView				mIvLogo;

	/**
	 * Null until a successful response sets a default or the user picks a point; Next refuses to
	 * continue while either of these two is null.
	 */
	private ParcelBoardingDropPoint	mSelectedBoardingPoint;
	private ParcelBoardingDropPoint	mSelectedDropOffPoint;

	/**
	 * The service at mIndex, changed in place by the point setters and wrapped again into the
	 * shared list when Next is pressed.
	 */
	private SelecetedService		mCrntPrcsSrv;

	/**
	 * The whole set of services carried between screens; more than one entry here makes Next go
	 * back to searching for the next leg.
	 */
	private ArrayList<ParcelSelecetedService>			mSelectedServices;

	/**
	 * Position of mCrntPrcsSrv within mSelectedServices, read from "keyIndex".
	 */
	private int						mIndex;

	/**
	 * Both lists stay null until a response with status 0 arrives; they are what the point chooser
	 * screen is given.
	 */
	private ArrayList<ParcelBoardingDropPoint>		mArrLstBoard;
	private ArrayList<ParcelBoardingDropPoint>		mArrLstDrop;

	/**
	 * Kept so the dialog retry path can check connectivity again before refetching.
	 */
	private NetworkStatus	mNtWkSt;

	/********************************************************************************
	 * ------------------------------mGetBoardingPoints()--------------------------- * 
	 ********************************************************************************/
	private void mGetBoardingPoints()
	{
		// Closed again in whichever of the two response callbacks runs.
		CustomisedProgressDialog.SHOW_CUST_DIA(BusSelectedDepartScreen.this, "Please wait while loading data");// Show
																												// Progress
																												// Dialog

		BusServerApi mSrvApi = BusServerApi.GET_OBJ_BUS_SERVER_API(BusSelectedDepartScreen.this);
		// The request nests two place objects (code, id and name for source and destination) and
		// adds the journey times, date, service id and stu id as flat properties.
		SoapObject request=new  SoapObject();

		SoapObject mBiFromPlace=new  SoapObject();
		
		mBiFromPlace.addProperty("placeCode", mCrntPrcsSrv.getSourceCityCode());
		mBiFromPlace.addProperty("placeID", mCrntPrcsSrv.getSourceCityId());
		mBiFromPlace.addProperty("placeName", mCrntPrcsSrv.getSourceCityName());

		request.addProperty("biFromPlace",mBiFromPlace);

		SoapObject mBiToPlace=new  SoapObject();

		mBiToPlace.addProperty("placeCode", mCrntPrcsSrv.getDestCode());
		mBiToPlace.addProperty("placeID", mCrntPrcsSrv.getDestId());
		mBiToPlace.addProperty("placeName", mCrntPrcsSrv.getDestName());

		request.addProperty("biToPlace", mBiToPlace);

		request.addProperty("arrivalTime",mCrntPrcsSrv.getArrivalTime());
		request.addProperty("departureTime",mCrntPrcsSrv.getDepartureTime());
		request.addProperty("journeyDate",mCrntPrcsSrv.getSrvDepartDate());
		request.addProperty("serviceID",mCrntPrcsSrv.getServiceId());
		request.addProperty("stuID",mCrntPrcsSrv.getStuId());
		
	
		// The call returns at once; the result is delivered later through
		// ServerApiResponseRecieved_BSApi or ServerApiResponseRecievedWithException_BSApi.
		try 
		{
			mSrvApi.GetBoardingPointsAsync(request);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/********************************************************************************
	 * ---------------------------- mInItWidgets()----------------------------------
	 ********************************************************************************/
	private void mInItWidgets()
	{
		mLinLayBoardingPoint=(LinearLayout)findViewById(R.id.xLinLayBoardingPoint);
		mLinLayBoardingPoint.setOnClickListener(this);
		
		mLinLayDropOffPoint=(LinearLayout)findViewById(R.id.xLinLayDropOffPoint);
		mLinLayDropOffPoint.setOnClickListener(this);

		mTvBoardingTime=(TextView)findViewById(R.id.xTvBoardingTime);
		mTvBoardingPoint=(TextView)findViewById(R.id.xTvBoardingPoint);
		
		mTvDropOffTime=(TextView)findViewById(R.id.xTvDropOffTime);
		mTvDropOffPoint=(TextView)findViewById(R.id.xTvDropOffPoint);
		
		mTvPickUpPoint=(TextView)findViewById(R.id.xTvPickUpPoint);
		mTvDropPoint=(TextView)findViewById(R.id.xTvDropPoint);

		mLinLayBack =(LinearLayout)findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);	
		
		mBtnNext =(Button)findViewById(R.id.xBtnNext);
		mBtnNext.setOnClickListener(this);
		
		mLinLayHome =(LinearLayout)findViewById(R.id.xLinLayHome);
		mRellayTop =(RelativeLayout)findViewById(R.id.xRellayTop);
		
		mTvType=(TextView)findViewById(R.id.xTvServiceName);
		mTvType.setText(mCrntPrcsSrv.getCorpCode());

		//.......................set via .................//
		mTvvia=(TextView)findViewById(R.id.xTvvia);

		// Trimming first means a via text of only spaces shows nothing instead of "via   ".
		if(mCrntPrcsSrv.getViaPlaces().trim().length() > 0)
		{
			mTvvia.setText("via "+mCrntPrcsSrv.getViaPlaces());
		}
		else
		{
			mTvvia.setText("");
		}

		mTvprice=(TextView)findViewById(R.id.xTvprice);
		// Prefixes the rupee sign, so a fare of 450 shows as "₹ 450".
		mTvprice.setText(Html.fromHtml("\u20b9 "+mCrntPrcsSrv.getFare()));
		
		mTvDepartDate =(TextView)findViewById(R.id.xTvDepartDate);
		mTvDepartDate.setText(mCrntPrcsSrv.getFurtherDisDepartDate());
		
		mTvReturnDate =(TextView)findViewById(R.id.xTvReturnDate);
		mTvReturnDate.setText(mCrntPrcsSrv.getFurtherDisArrivalDate());

		mTvDepartCity =(TextView)findViewById(R.id.xTvDepartCity);
		mTvDepartCity.setText(mCrntPrcsSrv.getSourceCityName());

		mTvReturnCity =(TextView)findViewById(R.id.xTvReturnCity);
		mTvReturnCity.setText(mCrntPrcsSrv.getDestName());
		
		mTvDepartTime =(TextView)findViewById(R.id.xTvDepartTime);
		mTvDepartTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mCrntPrcsSrv.getDepartureTime()));
		
		mTvReturnTime =(TextView)findViewById(R.id.xTvReturnTime);
		mTvReturnTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mCrntPrcsSrv.getArrivalTime()));
		
		mTvSelSeat=(TextView)findViewById(R.id.xTvSelSeat);
		mTvSeatNum =(TextView)findViewById(R.id.xTvSeatNum);

		@SuppressWarnings("unchecked")
		ArrayList<String> mAList=mCrntPrcsSrv.getSelectedSeat();
		// Seats are strings, so the sort is by text: "10", "2", "9" stay in that order rather than
		// numeric order.
		Collections.sort(mAList);

		mTvSelSeat.setText(mAList.size()+" Seat(s) Selected");
		// Turns the list text "[10, 2, 9]" into "10,2,9" by dropping the brackets and the spaces
		// after commas.
		mTvSeatNum.setText(mAList.toString().replace("[", "").replace("]", "").replace(", ", ","));
		
		mIvLogo =(ImageView)findViewById(R.id.xIvLogo);

		// Uses the default bus image when the logo URI is empty or loading fails, caches on disk,
		// and fades the image in over 300 ms.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.default_bi_bus_service)
		.showImageOnFail(R.mipmap.default_bi_bus_service)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		// The loader singleton has to be initialised before displayImage is called, so it is done
		// right here.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		ImageLoader.getInstance().displayImage(mCrntPrcsSrv.getServiceLogo(), mIvLogo, mOptions);
	}

	// --------------------- ServerApiCallStarted_BSApi() ----------------------- //
	@Override
	public void ServerApiCallStarted_BSApi() 
	{
	}

	// --------------------- ServerApiCallStopped_BSApi() ----------------------- //

	@Override
	public void ServerApiCallStopped_BSApi()
	{
	}

	// -------------------- ServerApiResponseRecievedWithException_BSApi() ---------------- //
	
	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception mE)
	{
		// Same YES/NO error dialog as status 1; the user's answer comes back through
		// onCustomDiaLeft or onCustomDiaRight.
		CustomisedProgressDialog.STOP_CUST_DIA();// close Progress Dialog

		CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
				ErrorMessages.ERR_OCCURED,"YES",
				"NO",false,true);
		
	}

	// -------------------- ServerApiResponseRecieved_BSApi() ---------------- //
	
	@Override
	public void ServerApiResponseRecieved_BSApi(String mApIname_API, Object mObjDataObtained_API) 
	{
		CustomisedProgressDialog.STOP_CUST_DIA();// close Progress Dialog

		// The API name is not looked at, so every response reaching this handler is treated as a
		// boarding-points response.
		boardingPointsResponse mWsResponse =(boardingPointsResponse)mObjDataObtained_API;
		
		// A status code that is not numeric text would make parseInt throw NumberFormatException
		// here.
		int mStatusCode =Integer.parseInt(mWsResponse.wsResponse.statusCode.toString().trim());

		switch(mStatusCode)
		{
		// Both lists are rebuilt from scratch; each point goes into one list by its type, compared
		// ignoring case, and points of any other type are dropped.
		case 0:
			mArrLstBoard=new ArrayList<ParcelBoardingDropPoint>();
			mArrLstDrop=new ArrayList<ParcelBoardingDropPoint>();

			for(int i=0;i<mWsResponse.boardingPoints1.size();i++)
			{
				BoardingDropPoint mBoardingPoint=new BoardingDropPoint
				(
						mWsResponse.boardingPoints1.get(i).platformNo,
						mWsResponse.boardingPoints1.get(i).pointID,
						mWsResponse.boardingPoints1.get(i).pointName,
						mWsResponse.boardingPoints1.get(i).time,
						mWsResponse.boardingPoints1.get(i).type
				);

				ParcelBoardingDropPoint mPrclBoardingDropPoint = new ParcelBoardingDropPoint(mBoardingPoint);
								
				if(mWsResponse.boardingPoints1.get(i).type.equalsIgnoreCase("BOARDING POINT"))
				{
					mArrLstBoard.add(mPrclBoardingDropPoint);
				}
				else if(mWsResponse.boardingPoints1.get(i).type.equalsIgnoreCase("DROPOFF POINT"))
				{
					mArrLstDrop.add(mPrclBoardingDropPoint);
				}
			}

			break;
			
		// Codes other than 0 and 1 have no branch and leave the lists as they were.
		case 1://..............if error occured
			
			CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
					ErrorMessages.ERR_OCCURED, "YES",
					"NO", false, true);

			break;
		}
		
		// Defaults are set only when both lists are non-empty; with 3 boarding points and 0
		// drop-off points neither is set, and Next then reports a missing boarding point. After a
		// status 1 reply on a retry, lists kept from an earlier success are applied again.
		if(mArrLstBoard != null && mArrLstDrop != null && !(mArrLstBoard.isEmpty()) && !(mArrLstDrop.isEmpty()))
		{
			mTvBoardingPoint.setText(mArrLstBoard.get(0).sGet_BoardingDropPoint().sGetPointName());
			mTvBoardingTime.setText(mArrLstBoard.get(0).sGet_BoardingDropPoint().sGetTime()+" at");
			mSelectedBoardingPoint=mArrLstBoard.get(0);
			// Stored on the service as well, because that object, not the field, is what Next
			// passes to the next screen.
			mCrntPrcsSrv.setBoardingPoint(mSelectedBoardingPoint);
			
			mTvDropOffPoint.setText(mArrLstDrop.get(0).sGet_BoardingDropPoint().sGetPointName());
			mTvDropOffTime.setText(mArrLstDrop.get(0).sGet_BoardingDropPoint().sGetTime()+" at");
			mSelectedDropOffPoint=mArrLstDrop.get(0);
			mCrntPrcsSrv.setDropOffPoint(mSelectedDropOffPoint);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Request code 1 matches the boarding row in onClick; if the returned intent carries no
		// point, the earlier choice is kept.
		if(requestCode==1 && intent.getParcelableExtra("keySelectedPoint")!=null)
		{
			mSelectedBoardingPoint=(ParcelBoardingDropPoint)intent.getParcelableExtra("keySelectedPoint");
			mCrntPrcsSrv.setBoardingPoint(mSelectedBoardingPoint);
			mTvBoardingTime.setText(mSelectedBoardingPoint.sGet_BoardingDropPoint().sGetTime()+" at");
			mTvBoardingPoint.setText(mSelectedBoardingPoint.sGet_BoardingDropPoint().sGetPointName());
			// Shows the pick-up label once the user has chosen a point explicitly.
			mTvPickUpPoint.setVisibility(View.VISIBLE);
		}

		// Request code 2 matches the drop-off row and is handled the same way as code 1.
		if(requestCode==2 && intent.getParcelableExtra("keySelectedPoint")!=null)
		{
			mSelectedDropOffPoint=(ParcelBoardingDropPoint)intent.getParcelableExtra("keySelectedPoint");

			mCrntPrcsSrv.setDropOffPoint(mSelectedDropOffPoint);

			mTvDropOffTime.setText(mSelectedDropOffPoint.sGet_BoardingDropPoint().sGetTime()+" at");
			mTvDropOffPoint.setText(mSelectedDropOffPoint.sGet_BoardingDropPoint().sGetPointName());

			mTvDropPoint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Uses the same slide-out animation as the back row in onClick.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v)
	{
		if(v==mLinLayBack)//..........if back button is pressed 
		{
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return;
		}
		else if(v==mBtnNext) //.........if NEXT button is pressed
		{
			// The two checks run in order, so when both points are missing only the boarding
			// message is shown.
			if(mSelectedBoardingPoint==null)
			{
				String mExp=ErrorMessages.NO_BOARDING_POINT;
				
				CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
						mExp, null,"OK",false, false);
				
				return;
			}

			if(mSelectedDropOffPoint==null)
			{
				String mExp=ErrorMessages.NO_DROPOFF_POINT;
				
				CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
						mExp, null, "OK", false,false);
				
				return;
			}
			
			Intent mTmpIntent;//..................declare temporary Intent

			// With more than one service and the first one in hand, control goes to the search
			// screen with index 1 and an empty last search; in every other case it goes to the
			// passenger screen with the current index.
			if(mSelectedServices.size() > 1 && mIndex == 0)//.........if journey is return and onward leg is selected
			{
				mTmpIntent = new Intent(BusSelectedDepartScreen.this,BusGetSearchScreen.class);
				Bundle mBundle = new Bundle();

				// Replaces the entry with a fresh wrapper of the updated service so the next
				// screen sees the chosen points.
				mSelectedServices.set(mIndex, new ParcelSelecetedService(mCrntPrcsSrv));//..replace item over specified position with new one
			
				mBundle.putParcelableArrayList("keySelSrvs", mSelectedServices);
				mBundle.putInt("keyIndex", 1);
				mBundle.putString("LastSearch", "");//...................pass blank String
				
				mTmpIntent.putExtras(mBundle);
			}
			else//......................if journey is one-way or return leg is selected
			{
				mTmpIntent = new Intent(BusSelectedDepartScreen.this,PassengerInfoScreen.class);
				Bundle mBundle = new Bundle();
				
				// Same write-back as the other branch, so the passenger screen gets the points for
				// this leg.
				mSelectedServices.set(mIndex, new ParcelSelecetedService(mCrntPrcsSrv));//..replace item over specified position with new one
				
				mBundle.putParcelableArrayList("keySelSrvs",mSelectedServices);
				mBundle.putInt("keyIndex",mIndex);
				
				mTmpIntent.putExtras(mBundle);
			}

			startActivity(mTmpIntent);
		}

		else if(v==mLinLayBoardingPoint)//........if Boarding point is pressed
		{
			Intent mIntent = new Intent(BusSelectedDepartScreen.this,BoardingDropPointsScreen.class);
			// Only boarding-type points are passed; the chooser returns its pick under
			// "keySelectedPoint".
			mIntent.putParcelableArrayListExtra("keyBoards",mArrLstBoard);
			// The request code is sent as an extra as well, so the chooser knows which kind of
			// point it lists.
			mIntent.putExtra("keyRequestCode",1);//.............request code 1 for boarding points
			startActivityForResult(mIntent,1);
		}
		else if(v==mLinLayDropOffPoint)//........if Drop off point is pressed
		{
			Intent mIntent = new Intent(BusSelectedDepartScreen.this,BoardingDropPointsScreen.class);
			mIntent.putParcelableArrayListExtra("keyBoards",mArrLstDrop);
			mIntent.putExtra("keyRequestCode",2);//............request code 2 for drop off points
			startActivityForResult(mIntent,2);
		}
		else
		{
			// Views without a branch return here so no transition animation is applied.
			return;
		}

		// One animation is shared by the Next, boarding and drop-off branches, each of which has
		// just started an activity.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//....overriding animation of activity started
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.bus_selected_depart_screen);
		// Keeps the screen on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//......prevent device from locking while activity execution

		Bundle mBundle=getIntent().getExtras();//...........retrieving bundle extras from previous intent
		
		// The bundle must carry both "keyIndex" and "keySelSrvs"; the service at that index is
		// read right away and every widget depends on it.
		mIndex =mBundle.getInt("keyIndex");
		mSelectedServices =mBundle.getParcelableArrayList("keySelSrvs");
		mCrntPrcsSrv =mSelectedServices.get(mIndex).getSelectedService();

		// Must run after mCrntPrcsSrv is set, since it reads the service to fill the header.
		mInItWidgets();

		/*******************************************************
		 * try to fetch boarding points via WEB API 
		 *******************************************************/

		mNtWkSt = new NetworkStatus(BusSelectedDepartScreen.this);

		// Without a network the fetch is skipped and an OK dialog is shown instead.
		if (mNtWkSt.isNetworkAvailable())
		{
			mGetBoardingPoints();
		}
		else
		{
			CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
					ErrorMessages.NO_NW, null, "OK", false, true);
		}
	}
	
	/*****************************************************************************
	 * ---------------------------onCustomDiaLeft(boolean)------------------------
	 *****************************************************************************/
	@Override
	public void onCustomDiaLeft(boolean isFromBackProcess)
	{
		// A true flag ends the screen; otherwise the fetch is retried with the same network check
		// used in onCreate.
		if(isFromBackProcess)//...................if back pressed
		{
			finish();//......terminate activity
		}
		else
		{
			if (mNtWkSt.isNetworkAvailable()) 
			{
				mGetBoardingPoints();
			}
			else
			{
				CustomDialog.SHOW_DIALOG(BusSelectedDepartScreen.this, BusSelectedDepartScreen.this,
						ErrorMessages.NO_NW, null, "OK", false, true);
			}
		}
	}

	/*******************************************************************************
	 * ----------------------onCustomDiaRight(boolean)----------------------------
	 *******************************************************************************/
	@Override
	public void onCustomDiaRight(boolean isFromBackProcess) 
	{
		// Only the back path ends the screen; otherwise the dialog just closes and the screen
		// stays as it is.
		if(isFromBackProcess)//...................if back pressed
		{
			finish();//......terminate activity
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Applied in onResume, so the background and top bar follow the theme each time the screen
		// comes to the front.
		mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));//..setuping according to theme
		
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(BusSelectedDepartScreen.this)));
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


}
