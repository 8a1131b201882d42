/*
 * Lists the bus services available for one leg of a trip, lets the user filter and sort them, and
 * passes the chosen service on to seat selection. The leg list and the index of the leg being
 * chosen come from the launching intent. A SOAP request through BusServerApi fetches the services,
 * and the reply comes back through the EventHandler_BSApi callbacks. The raw reply stays in
 * mResultantService, and mArrLstCurrServices holds the rows that GetBusDetailsAdapter shows. Each
 * filter change rebuilds those rows from the raw reply through checkIsValid. Each previous-day or
 * next-day tap moves mJourneyStartDate within limits and sends the request again.
 */
package com.dratalor.bus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mg.khalidrangeseebar.KPRangeSeekBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dratalor.BaseSlideMenuActivity;
import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.Vectorservice;
import com.dratalor.bus.srvapi.availableServiceResponse;
import com.dratalor.bus.srvapi.service;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.tangke.slidemenu.SlideMenu;

import org.ksoap2.serialization.SoapObject;

/**
 * One instance is the click listener, the server callback target, the seek bar listener and the
 * dialog handler, so every callback below reads and writes the same fields.
 */
public class BusGetSearchScreen extends BaseSlideMenuActivity implements View.OnClickListener, EventHandler_BSApi,
		KPRangeSeekBar.OnRangeSeekBarChangeListener<Integer>, CustomDialogHandlers {

	/**
	 * A new adapter is created whenever the rows change. The adapter is never notified of changes,
	 * so creating a new one is how the list refreshes.
	 */
	private GetBusDetailsAdapter mAdapter;
	private ListView mList;
	private SlideMenu mSlideMenu;

	private ImageView mIvFilter;

	private LinearLayout mLinLayBack;
	private LinearLayout mLinLayRightBg;
	private RelativeLayout mLinLayHome;
	private RelativeLayout mRellayTop;

	private TextView mTvPreviousDay;
	private TextView mTvJourneyDay;
	private TextView mTvNextDay;

	private TextView mTvHeader;

	private NetworkStatus mNtWkSt;

	/**
	 * Both bars are built only after a successful reply, because the price bounds come from that
	 * reply. They stay null until then.
	 */
	private KPRangeSeekBar<Integer> mKPSkBr_Price;
	private KPRangeSeekBar<Integer> mKPSkBr_Time;

	/**
	 * Holds the last server reply, unfiltered. Every filter pass reads from here, so narrowing the
	 * visible rows never loses services.
	 */
	private Vectorservice mResultantService;
	/**
	 * Uses the "dd MMM yyyy" pattern in the default locale. It formats the displayed journey day
	 * and produces the input string that mProcessDateForServer parses.
	 */
	private SimpleDateFormat mSmpDtFrmt;

	private TextView mTvStratPrice;
	private TextView mTvHighPrice;
	private TextView mTvPriceVal;
	private TextView mTvTimeVal;

	/**
	 * Holds the integer fares of the latest reply. Their minimum and maximum become the price bar
	 * bounds and the initial price filter.
	 */
	private ArrayList<Integer> mTotalPrice1;
	/**
	 * Holds the string fares. It is cleared together with the rows on every rebuild.
	 */
	private ArrayList<String> mTotalPrice;
	/**
	 * The price filter bounds are inclusive and are set from the reply, then from the price bar.
	 */
	private int mSelectedMinPrice;
	private int mSelectedMaxPrice;
	/**
	 * These are "00:00" and "24:00" after a reply and "HH:00 Hrs" after the time bar moves.
	 * checkIsValid strips the suffix before comparing.
	 */
	private String mSelectedMinTime;
	private String mSelectedMaxTime;
	private ViewGroup layoutPrice;
	private ViewGroup layoutTime;

	private RelativeLayout mRelLayPriceHeader;
	private RelativeLayout mRelLayTimeHeader;

	private RelativeLayout mRellayCorporation;
	private RelativeLayout mRellayBusType;

	private Button mBtnPrice;
	private Button mBtnCorporation;
	private Button mBtnDeparture;
	private Button mBtnBusType;

	private TextView mTvCorporation;
	private TextView mTvBusType;

	/**
	 * Corporation and bus type choices. Index 0 is "All", and the dialog keeps exactly one entry
	 * checked.
	 */
	private ArrayList<Corporation> mArrLstCorporations;
	private ArrayList<Corporation> mArrLstBusTypes;
	private String mSelectedCorporation;
	private String mSelectedBusType;

	/**
	 * Holds the rows currently shown. GetBusDetailsAdapter and the row click handler both index
	 * this list by position, so the two stay in step.
	 */
	private ArrayList<CurrentServices> mArrLstCurrServices;

	private Dialog mCorporateDialog;

	/**
	 * The leg being chosen, held as a reference that is changed in place by the date helpers and
	 * by row taps. It is later wrapped back into mSelectedServices.
	 */
	private SelecetedService mCrntPrcsSrv;

	/**
	 * One entry per leg, where index 0 is the onward leg. A size of 2 marks a return trip, and
	 * mIndex picks the leg this screen fills.
	 */
	private ArrayList<ParcelSelecetedService> mSelectedServices;
	private int mIndex;
	private String mSourceCityCode;
	private String mSourceCityName;
	private String mSourceCityId;

	private String mDestCityCode;
	private String mDestCityName;
	private String mDestCityId;

	/**
	 * The date being searched. It is changed only when a day shift passes its range check.
	 */
	private Date mJourneyStartDate;

	/**
	 * The value "lastsearch" (case-insensitive) means the search came from saved history, so the
	 * search is not saved again.
	 */
	private String mLastSearch="";
	
	/**
	 * The constant names must match the month tokens that mSmpDtFrmt produces, because
	 * mProcessDateForServer maps tokens with valueOf.
	 */
	private static enum Months {
		Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec,
	}

	/**
	 * Turns "dd/MM/yyyy" into a short label, with the day kept as written plus an ordinal suffix.
	 * For example, "21/03/2024" gives "21st Mar'24" and "01/03/2024" gives "01st Mar'24".
	 */
	private String formatDate(String actualDate) {

		String[] spDt = actualDate.split("/");
		String formatedDate = "";

		// The day is parsed as a number, so a leading zero still matches: "03" gives "rd". Days
		// 11, 12 and 13 fall through to "th".
		if (Integer.parseInt(spDt[0]) == 1) {
			formatedDate = "" + spDt[0] + "st";
		} else if (Integer.parseInt(spDt[0]) == 2) {
			formatedDate = "" + spDt[0] + "nd";
		} else if (Integer.parseInt(spDt[0]) == 3) {
			formatedDate = "" + spDt[0] + "rd";
		} else if (Integer.parseInt(spDt[0]) == 21) {
			formatedDate = "" + spDt[0] + "st";
		} else if (Integer.parseInt(spDt[0]) == 22) {
			formatedDate = "" + spDt[0] + "nd";
		} else if (Integer.parseInt(spDt[0]) == 23) {
			formatedDate = "" + spDt[0] + "rd";
		} else if (Integer.parseInt(spDt[0]) == 31) {
			formatedDate = "" + spDt[0] + "st";
		} else {
			formatedDate = "" + spDt[0] + "th";
		}

		// A month outside 1–12 adds no text, so the label goes straight from the day to the year.
		switch (Integer.parseInt(spDt[1])) {
		case 1:
			formatedDate += " Jan'";
			break;
		case 2:
			formatedDate += " Feb'";
			break;
		case 3:
			formatedDate += " Mar'";
			break;
		case 4:
			formatedDate += " Apr'";
			break;
		case 5:
			formatedDate += " May'";
			break;
		case 6:
			formatedDate += " Jun'";
			break;
		case 7:
			formatedDate += " Jul'";
			break;
		case 8:
			formatedDate += " Aug'";
			break;
		case 9:
			formatedDate += " Sep'";
			break;
		case 10:
			formatedDate += " Oct'";
			break;
		case 11:
			formatedDate += " Nov'";
			break;
		case 12:
			formatedDate += " Dec'";
			break;
		}
		// Keeps only the third and fourth characters of the year, so "2024" becomes "24". The year
		// part needs at least four characters.
		formatedDate += spDt[2].substring(2, 4);
		return formatedDate;
	}

	/**
	 * Shifts a date by whole days with Calendar.add, so month and year rollover are handled. For
	 * example, 31 Jan plus 1 gives 1 Feb, and a negative count moves back.
	 */
	private Date mCalculateDate(Date dt, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(dt);
		c.add(Calendar.DATE, day);
		return c.getTime();
	}

	/**
	 * Builds the logo file name from a corporation code. It drops the words "Travel" and
	 * "Travels", joins the rest without spaces and lowercases the result, so "Sri Ram Travels"
	 * becomes "sriram".
	 */
	private String mFormatImageName(String name) {
		try {
			String[] spt = name.toString().trim().split(" ");
			String joined = "";
			// Repeated spaces produce empty tokens. These add nothing to the joined name.
			for (int i = 0; i < spt.length; i++) {
				if (!spt[i].equalsIgnoreCase("Travels")
						&& !spt[i].equalsIgnoreCase("Travel"))
					joined += spt[i];
				joined = joined.toLowerCase(Locale.ENGLISH);
			}
			name = joined;
		} catch (Exception e) {
			name = name.toString();
		}
		return name.trim().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Loads the leg list and index from the intent and copies the current leg's cities and date
	 * into fields. mSelectedServices must be set before mVisibleDepartTrip and mCrntPrcsSrv, and
	 * mCrntPrcsSrv must be set before mProcessDateForServer writes to it.
	 */
	@SuppressLint("LongLogTag")
	private void mGetDataFromSearch() {
		Bundle b = getIntent().getExtras();
		mIndex = b.getInt("keyIndex");

		Log.e("mIndex", "" + mIndex);

		mSelectedServices = b.getParcelableArrayList("keySelSrvs");

		// Reads the marker that decides whether mRequestServerForAvailableService saves this
		// search to history.
		try{
			mLastSearch = b.getString("LastSearch");
		}catch(Exception e){
			
		}
		
		// A later leg shows a summary of the onward leg chosen earlier.
		if(mIndex>0){
			mVisibleDepartTrip();
		}
		
		
		mCrntPrcsSrv = mSelectedServices.get(mIndex).getSelectedService();

		Log.e("mCrntPrcsSrv.getLongDepartDate()", ""
				+ mCrntPrcsSrv.getLongDepartDate());
		// The departure is carried as epoch milliseconds and rebuilt into a Date here.
		mJourneyStartDate = new Date();
		mJourneyStartDate.setTime(mCrntPrcsSrv.getLongDepartDate());

		mSourceCityCode = mCrntPrcsSrv.getSourceCityCode();
		mSourceCityId = mCrntPrcsSrv.getSourceCityId();
		mSourceCityName = mCrntPrcsSrv.getSourceCityName();

		mDestCityCode = mCrntPrcsSrv.getDestCode();
		mDestCityId = mCrntPrcsSrv.getDestId();
		mDestCityName = mCrntPrcsSrv.getDestName();

		// Called for its side effect: it stores the server-format date on the current leg. The
		// return value is not used here.
		mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate));

		mTvHeader.setText(mSourceCityName + " to " + mDestCityName);

		mSetDisplayDate(mJourneyStartDate);

	}

	/**
	 * Returns the signed whole-day count from the reference to dt. The reference is now for the
	 * onward leg and leg 0's departure otherwise. For example, dt one full day before the
	 * reference gives a diff of 86,400,000 ms, which is 1 day and returns -1.
	 */
	private int mGetDaysDifferencePrevious(Date dt) {
		Date dt1 = new Date();

		if (mIndex == 0) {
			dt1 = new Date();
		} else {
			dt1.setTime(mSelectedServices.get(0).getSelectedService()
					.getLongDepartDate());
		}

		long diff = dt1.getTime() - dt.getTime();

		// TimeUnit.convert truncates toward zero, so a gap shorter than a day counts as 0. A
		// candidate 12 hours earlier than the reference is therefore allowed.
		long noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		return (int) noOfDays * -1;
	}

	/**
	 * Returns the day count that onClick checks against the range 0 to 59. For a one-way onward
	 * leg and for later legs it counts days from now to dt. For the onward leg of a return trip it
	 * counts days from dt to the return departure.
	 */
	private int mGetDaysDifferenceForward(Date dt) {
		Date dt1;

		long diff, noOfDays;

		if (mIndex == 0 && mSelectedServices.size() == 1) {

			dt1 = new Date();
			diff = dt1.getTime() - dt.getTime();
			noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		} else if (mIndex == 0 && mSelectedServices.size() == 2) {
			// Here diff1 is dt minus the return departure, so a negative result means dt is still
			// before the return. For example, dt one day after the return gives +1 day, which
			// becomes -1 and is rejected.
			long diff1 = dt.getTime()
					- mSelectedServices.get(1).getSelectedService()
							.getLongDepartDate();
			noOfDays = TimeUnit.DAYS.convert(diff1, TimeUnit.MILLISECONDS);

		} else {
			dt1 = new Date();
			diff = dt1.getTime() - dt.getTime();
			noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		}

		return (int) noOfDays * -1;
	}

	/**
	 * Binds the views from the activity and from the slide menu, and registers this activity as
	 * their click listener. The seek bars are not created here; they are added when a reply
	 * arrives.
	 */
	private void mInItWidgets() {

		mSlideMenu = getSlideMenu();
		mLinLayRightBg = (LinearLayout) mSlideMenu
				.findViewById(R.id.xLinLayRightBg);
		mLinLayHome = (RelativeLayout) this.findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) this.findViewById(R.id.xRellayTop);
		mIvFilter = (ImageView) this.findViewById(R.id.xIvFilter);
		mIvFilter.setOnClickListener(this);
		mLinLayBack = (LinearLayout) this.findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);
		mTvHeader = (TextView) this.findViewById(R.id.xTvHeader);
		mTvPreviousDay = (TextView) this.findViewById(R.id.xTvPreviousDay);
		mTvPreviousDay.setOnClickListener(this);
		mTvJourneyDay = (TextView) this.findViewById(R.id.xTvJourneyDay);
		// Colours the centre day cell so it stands out from the previous-day and next-day cells.
		mTvJourneyDay.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mTvJourneyDay.setTextColor(Color.parseColor("#000000"));
		mTvNextDay = (TextView) this.findViewById(R.id.xTvNextDay);
		mTvNextDay.setOnClickListener(this);
		mList = (ListView) this.findViewById(R.id.xList);
		// These are the containers that the price and time bars are added to and removed from on
		// each request.
		layoutPrice = (ViewGroup) mSlideMenu.findViewById(R.id.layout);
		layoutTime = (ViewGroup) mSlideMenu.findViewById(R.id.timelayout);
		mRelLayPriceHeader = (RelativeLayout) mSlideMenu
				.findViewById(R.id.xRelLayPriceHeader);
		mRelLayTimeHeader = (RelativeLayout) mSlideMenu
				.findViewById(R.id.xRelLayTimeHeader);

		mTvStratPrice = (TextView) mSlideMenu.findViewById(R.id.xTvStratPrice);
		mTvHighPrice = (TextView) mSlideMenu.findViewById(R.id.xTvHighPrice);
		mTvPriceVal = (TextView) mSlideMenu.findViewById(R.id.xTvPriceVal);
		mTvTimeVal = (TextView) mSlideMenu.findViewById(R.id.xTvTimeVal);

		mRellayCorporation = (RelativeLayout) mSlideMenu
				.findViewById(R.id.xRellayCorporation);
		mRellayBusType = (RelativeLayout) mSlideMenu
				.findViewById(R.id.xRellayBusType);
		mRellayCorporation.setOnClickListener(this);
		mRellayBusType.setOnClickListener(this);

		mTvCorporation = (TextView) mSlideMenu.findViewById(R.id.xTvCorporation);
		mTvBusType = (TextView) mSlideMenu.findViewById(R.id.xTvBusType);

		mBtnPrice = (Button) mSlideMenu.findViewById(R.id.xBtnPrice);
		mBtnPrice.setOnClickListener(this);
		mBtnCorporation = (Button) mSlideMenu.findViewById(R.id.xBtnCorporation);
		mBtnCorporation.setOnClickListener(this);
		mBtnDeparture = (Button) mSlideMenu.findViewById(R.id.xBtnDeparture);
		mBtnDeparture.setOnClickListener(this);
		mBtnBusType = (Button) mSlideMenu.findViewById(R.id.xBtnBusType);
		mBtnBusType.setOnClickListener(this);

		// Copies every field of the tapped row into the current leg, wraps it in a new
		// ParcelSelecetedService at mIndex, and sends the whole leg list plus the index to the
		// seat selection screen.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				Intent intent = new Intent(BusGetSearchScreen.this,
						BusSeatSelectionScreen.class);

				Bundle b = new Bundle();

				mCrntPrcsSrv
						.setFurtherDisArrivalDate(mArrLstCurrServices.get(
								position).arrivalDate);
				mCrntPrcsSrv.setArrivalTime(mArrLstCurrServices.get(position).arrivalTime);
				mCrntPrcsSrv.setClassId(mArrLstCurrServices.get(position).classID);
				mCrntPrcsSrv.setClassLayoutId(mArrLstCurrServices
						.get(position).classLayoutID);
				mCrntPrcsSrv.setClassNameField(mArrLstCurrServices.get(
						position).classNameFeild);
				mCrntPrcsSrv.setCorpCode(mArrLstCurrServices.get(position).cropCode);
				mCrntPrcsSrv.setDepartureTime(mArrLstCurrServices.get(
						position).departTime);
				mCrntPrcsSrv.setFare(mArrLstCurrServices.get(position).fare);
				mCrntPrcsSrv.setJourneyHours(mArrLstCurrServices.get(position).journeyHrs);
				mCrntPrcsSrv
						.setMaxSeatsAllowed(mArrLstCurrServices.get(position).maxSeatsAllowed);
				mCrntPrcsSrv
						.setRefundStatus(mArrLstCurrServices.get(position).refundStatus);
				mCrntPrcsSrv.setRouteNo(mArrLstCurrServices.get(position).routeNo);
				mCrntPrcsSrv.setSeatStatus(mArrLstCurrServices.get(position).seatStatus);
				mCrntPrcsSrv.setSeatsAvailable(mArrLstCurrServices.get(position).seats);
				mCrntPrcsSrv.setServiceId(mArrLstCurrServices.get(position).serviceID);
				mCrntPrcsSrv.setStuId(mArrLstCurrServices.get(position).stuID);
				mCrntPrcsSrv.setTripCode(mArrLstCurrServices.get(position).tripCode);
				mCrntPrcsSrv.setViaPlaces(mArrLstCurrServices.get(position).viaPlaces);
				mCrntPrcsSrv
						.setFurtherDisDepartDate(mArrLstCurrServices.get(
								position).departureDate);
				mCrntPrcsSrv
						.setServiceLogo(mArrLstCurrServices.get(position).LogoUrl);
				mCrntPrcsSrv.setServerArrivalDate(
						mArrLstCurrServices.get(position).serverArrivalDate);

				// The list entry is replaced rather than changed in place, so the parcel that is
				// sent carries the updated fields.
				mSelectedServices.set(mIndex, new ParcelSelecetedService(
						mCrntPrcsSrv));

				b.putParcelableArrayList("keySelSrvs", mSelectedServices);
				b.putInt("keyIndex", mIndex);
				intent.putExtras(b);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});

	}

	/**
	 * Converts "dd MMM yyyy" into "dd/MM/yyyy" and, on either path, writes that string and
	 * mJourneyStartDate's millis onto the current leg. For example, "05 Mar 2024" gives
	 * "05/03/2024". Every caller therefore also updates the leg's server date.
	 */
	private String mProcessDateForServer(String actulDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy",
				Locale.getDefault());
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy",
				Locale.getDefault());

		try {
			// Both formats use the default locale, so parsing matches mSmpDtFrmt's own output.
			String dateString = sdf1.format(sdf.parse(actulDate));
			System.out.println("Formatted Date: " + dateString);
			mCrntPrcsSrv.setServerDepartDate(dateString);
			mCrntPrcsSrv.setLongDepartDate(mJourneyStartDate.getTime());
			return dateString;
		} catch (Exception e) {

		}
		// The fallback splits on spaces by hand and pads a single-digit day, so "5 Mar 2024" gives
		// "05" before the month lookup.
		String dd = actulDate.trim().split(" ")[0].toString().trim().split(" ")[0];
		if (dd.length() < 2)
			dd = "0" + dd;

		// Months.valueOf accepts only the exact English month abbreviations in the enum. Any other
		// token throws IllegalArgumentException out of this method.
		Months month = Months.valueOf(actulDate.trim().split(" ")[1]);

		String dateString = "";
		switch (month) {
		case Jan:
			dateString = dd + "/01/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Feb:
			dateString = dd + "/02/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Mar:
			dateString = dd + "/03/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Apr:
			dateString = dd + "/04/"
					+ actulDate.trim().split(" ")[2];
			break;
		case May:
			dateString = dd + "/05/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Jun:
			dateString = dd + "/06/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Jul:
			dateString = dd + "/07/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Aug:
			dateString = dd + "/08/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Sep:
			dateString = dd + "/09/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Oct:
			dateString = dd + "/10/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Nov:
			dateString = dd + "/11/"
					+ actulDate.trim().split(" ")[2];
			break;
		case Dec:
			dateString = dd + "/12/"
					+ actulDate.trim().split(" ")[2];
			break;
		default:
			break;
		}
		mCrntPrcsSrv.setServerDepartDate(dateString);
		mCrntPrcsSrv.setLongDepartDate(mJourneyStartDate.getTime());
		return dateString;
	}

	/**
	 * Saves the search to history unless it came from history, then sends the cities and date. The
	 * result arrives later through the BSApi callbacks, not as a return value.
	 */
	private void mRequestServerForAvailableService() {

		if(!mLastSearch.equalsIgnoreCase("lastsearch"))
		saveLastSearch();
		
		BusServerApi bsr = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
		SoapObject mainObj = new SoapObject();
		SoapObject fromPlace = new SoapObject();
		fromPlace.addProperty("placeCode", mSourceCityCode);
		fromPlace.addProperty("placeID", mSourceCityId);
		fromPlace.addProperty("placeName", mSourceCityName);
		mainObj.addProperty("biFromPlace", fromPlace);
		SoapObject toPlace = new SoapObject();
		toPlace.addProperty("placeCode", mDestCityCode);
		toPlace.addProperty("placeID", mDestCityId);
		toPlace.addProperty("placeName", mDestCityName);
		mainObj.addProperty("biToPlace", toPlace);
		// This call also stores the server date on the current leg, so the leg matches the date
		// that is sent.
		mainObj.addProperty("journeyDate", mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate)));
		// A failure to start the call is only printed. No callback runs, so the screen stays as it
		// was.
		try {
			bsr.GetAvailableServicesForAndroidAsync(mainObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These views belong to the onward-leg summary. They are looked up only when mIndex is above
	 * 0.
	 */
	private RelativeLayout mRellaySelectedDepart;
	TextView tvPrice, tvServiceName, tvVia, tvDepartDate, tvReturnDate,
			tvDepartCity, tvReturnCity, tvDepartTime, tvReturnTime;
	/**
	 * Built in onContentChanged before mVisibleDepartTrip can use it for the summary logo.
	 */
	private DisplayImageOptions options1;
	ImageView ivLogo;
	TextView tvViaText;
	TextView tvTotalTime;
	/**
	 * A logo URL is this base plus mFormatImageName of the corporation code plus SrvLogoExtension.
	 */
	private String mBaseUrlSrvLogo = StaticUtils.IMAGES_BASE_URL;
	private String SrvLogoExtension = ".gif";
	/**
	 * Writes the same formatted date to the day label and to the current leg, so the screen and
	 * the leg that is passed on agree.
	 */
	private void mSetDisplayDate(Date date) {
		mTvJourneyDay.setText(mSmpDtFrmt.format(date));

		mCrntPrcsSrv.setDepartDate(mSmpDtFrmt.format(date));
	}

	/**
	 * Fills the summary panel from leg 0, the onward service picked on an earlier pass of this
	 * screen.
	 */
	private void mVisibleDepartTrip() {
		mRellaySelectedDepart = ((RelativeLayout) findViewById(R.id.xRellaySelectedDepart));
		mRellaySelectedDepart.setVisibility(View.VISIBLE);

		tvPrice = (TextView) findViewById(R.id.xTvprice);
		tvServiceName = (TextView) findViewById(R.id.xTvServiceName);
		tvVia = (TextView) findViewById(R.id.xTvvia);
		tvDepartDate = (TextView) findViewById(R.id.xTvDepartDate);
		tvReturnDate = (TextView) findViewById(R.id.xTvReturnDate);
		tvDepartCity = (TextView) findViewById(R.id.xTvDepartCity);
		tvReturnCity = (TextView) findViewById(R.id.xTvReturnCity);
		tvDepartTime = (TextView) findViewById(R.id.xTvDepartTime);
		tvReturnTime = (TextView) findViewById(R.id.xTvReturnTime);
		ivLogo = (ImageView) findViewById(R.id.xIvLogo);
		tvViaText = (TextView) findViewById(R.id.xTvViaText);
		tvTotalTime = (TextView) findViewById(R.id.xTvTotatalTime);

		SelecetedService s = mSelectedServices.get(0).getSelectedService();

		// Shows the "via" label only when the via list has text after trimming.
		if (s.getViaPlaces().trim().length() > 0)
			tvViaText.setText("via " + s.getViaPlaces());
		else
			tvViaText.setText("");

		tvTotalTime.setText(s.getJourneyHours());
		// Html.fromHtml renders the numeric entity in front of the fare.
		tvPrice.setText(Html.fromHtml("&#8377; " + s.getFare()));

		tvServiceName.setText(s.getCorpCode());
		tvDepartDate.setText(s.getDepartDate());
		tvReturnDate.setText(s.getFurtherDisArrivalDate());
		tvDepartCity.setText(s.getSourceCityName());
		tvReturnCity.setText(s.getDestName());
		tvDepartTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(s
				.getDepartureTime()));
		tvReturnTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(s
				.getArrivalTime()));

		// The listener methods are empty. A failed or empty load falls back to the default image
		// set in options1.
		ImageLoader.getInstance().displayImage(
				s.getServiceLogo(),
				ivLogo,
				options1,
				new SimpleImageLoadingListener() {

					public void onLoadingStarted(String imageUri, View view) {
					}

					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {

					}
				});

	}

	/**
	 * All setup runs here, after the content view is set. The order is: slide roles and layouts,
	 * image options, widgets, date format and lists, intent data, then the network check.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setSlideRole(R.layout.get_bus_search_screen);
		setSlideRole(R.layout.right_menu);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		options1 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.default_bi_bus_service)
				.showImageOnFail(R.mipmap.default_bi_bus_service)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		mInItWidgets();
		// Must come before mGetDataFromSearch, which formats the journey date with it.
		mSmpDtFrmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
		mResultantService = new Vectorservice();
		mTotalPrice = new ArrayList<String>();
		mTotalPrice1 = new ArrayList<Integer>();
		mArrLstCorporations = new ArrayList<Corporation>();

		mArrLstBusTypes = new ArrayList<Corporation>();
		mArrLstCurrServices = new ArrayList<CurrentServices>();
		mGetDataFromSearch();
		mNtWkSt = new NetworkStatus(this);
		// Without a network connection no request is sent, and a dialog is shown instead.
		if (mNtWkSt.isNetworkAvailable()) {

			mRequestServerForAvailableService();
		} else {
			CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null,
					"OK", false, true);
		}
	}

	/**
	 * A flattened copy of one service for display and sorting. The fare is stored as an int so
	 * PriceComprator can compare numbers.
	 */
	private class CurrentServices {
		private int fare;
		private String departTime;
		private String arrivalTime;
		private String journeyHrs;
		private String seats;
		private String classNameFeild;
		private String cropCode;
		private String classID;
		private String classLayoutID;
		private String serviceID;
		private String stuID;
		private String maxSeatsAllowed;
		private String refundStatus;
		private String routeNo;
		private String seatStatus;
		private String tripCode;
		private String viaPlaces;
		private String LogoUrl;
		/**
		 * Already formatted with formatDate for display. serverArrivalDate keeps the raw server
		 * value.
		 */
		private String arrivalDate;
		/**
		 * Built from the current journey date, so every row of one reply carries the same value.
		 */
		private String departureDate;
		private String serverArrivalDate;

		public CurrentServices(int fare, String departTime,String arrivalTime, String journeyHrs, String seats,
				String classNameFeild, String cropCode, String classID,
				String classLayoutID, String serviceID, String stuID,
				String maxSeatsAllowed, String refundStatus, String routeNo,
				String seatStatus, String tripCode, String viaPlaces,
				String LogoUrl, String arrivalDate, String departureDate,
				String serverArrivalDate) {
			super();
			this.fare = fare;
			this.departTime = departTime;
			this.arrivalTime = arrivalTime;
			this.journeyHrs = journeyHrs;
			this.seats = seats;
			this.classNameFeild = classNameFeild;
			this.cropCode = cropCode;
			this.classID = classID;
			this.classLayoutID = classLayoutID;
			this.serviceID = serviceID;
			this.stuID = stuID;
			this.maxSeatsAllowed = maxSeatsAllowed;
			this.refundStatus = refundStatus;
			this.routeNo = routeNo;
			this.seatStatus = seatStatus;
			this.tripCode = tripCode;
			this.viaPlaces = viaPlaces;
			this.LogoUrl = LogoUrl;
			this.arrivalDate = arrivalDate;
			this.departureDate = departureDate;
			this.serverArrivalDate = serverArrivalDate;
		}
	}

	/**
	 * Used for both corporation and bus type choices: a display name plus whether it is the
	 * selected one.
	 */
	private class Corporation {
		String name;
		boolean checked;

		public Corporation(String name, boolean checked) {
			super();
			this.name = name;
			this.checked = checked;
		}

		public String GetCropName() {
			return this.name;
		}

		public boolean GetIsChecked() {
			return this.checked;
		}

		public void SetIsChecked(boolean isChecked) {
			this.checked = isChecked;
		}

	}

	/**
	 * Sorts by fare, ascending, using numeric difference.
	 */
	private class PriceComprator implements Comparator<CurrentServices> {

		@Override
		public int compare(CurrentServices lhs, CurrentServices rhs) {
			return lhs.fare - rhs.fare;
		}

	}

	/**
	 * Compares times as strings, which gives clock order for zero-padded 24-hour "HH:MM" values.
	 */
	private class DepartTmComprator implements Comparator<CurrentServices> {

		@Override
		public int compare(CurrentServices lhs, CurrentServices rhs) {
			return lhs.departTime.compareToIgnoreCase(rhs.departTime);
		}

	}

	/**
	 * Sorts by class name, case-insensitive and alphabetical.
	 */
	private class BusTypeComprator implements Comparator<CurrentServices> {

		@Override
		public int compare(CurrentServices lhs, CurrentServices rhs) {
			return lhs.classNameFeild.compareToIgnoreCase(rhs.classNameFeild);
		}

	}

	/**
	 * Sorts by corporation code, case-insensitive and alphabetical.
	 */
	private class CorporationComprator implements Comparator<CurrentServices> {

		@Override
		public int compare(CurrentServices lhs, CurrentServices rhs) {
			return lhs.cropCode.compareToIgnoreCase(rhs.cropCode);
		}

	}

	/**
	 * Runs as a request starts. It shows the date being searched, hides the filter headers and
	 * removes the old seek bars, so a success adds exactly one fresh pair.
	 */
	@Override
	public void ServerApiCallStarted_BSApi() {
		mSetDisplayDate(mJourneyStartDate);
		mRelLayPriceHeader.setVisibility(View.GONE);
		mRelLayTimeHeader.setVisibility(View.GONE);
		// Exceptions from removal are ignored, because before the first reply there is no bar to
		// remove.
		try {
			layoutPrice.removeView(mKPSkBr_Price);
		} catch (Exception e) {
		}
		try {
			layoutTime.removeView(mKPSkBr_Time);
		} catch (Exception e) {
		}

		CustomisedProgressDialog.SHOW_CUST_DIA(this, "Searching Buses for\n\n"
				+ mSourceCityCode + " - " + mDestCityCode + " on "
				+ mSmpDtFrmt.format(mJourneyStartDate));
	}

	/**
	 * Left empty: the progress dialog is closed in the response and exception callbacks instead.
	 */
	@Override
	public void ServerApiCallStopped_BSApi() {

	}

	/**
	 * Closes the progress dialog and shows the error dialog. The rows from the previous reply stay
	 * in place.
	 */
	@Override
	public void ServerApiResponseRecievedWithException_BSApi(Exception ex) {
		CustomisedProgressDialog.STOP_CUST_DIA();
		CustomDialog.SHOW_DIALOG(this, this,
				ErrorMessages.BUS_SERVICE_ERR_OCCURED, null, "OK", false, true);
	}

	/**
	 * Handles only GetAvailableServicesForAndroid. Status 0 builds the rows and filters, status 1
	 * empties the list, and any other status leaves the screen unchanged. The progress dialog is
	 * closed in every case.
	 */
	@Override
	public void ServerApiResponseRecieved_BSApi(String methodCalled,
			Object responseOfServer) {
		if (methodCalled.equalsIgnoreCase("GetAvailableServicesForAndroid")) {

			availableServiceResponse response = (availableServiceResponse) responseOfServer;
			int wsStat = Integer.parseInt(response.wsResponse.statusCode
					.toString().trim());
			switch (wsStat) {
			case 0:
				// Success
				mList.setVisibility(View.VISIBLE);
				// Must run before the seek bars are built, because it fills mTotalPrice1, whose
				// minimum and maximum set the price range.
				mCreateAvailServiceList(response.services);

				// Collections.min and Collections.max need at least one fare here, so a success
				// reply is taken to contain services.
				mKPSkBr_Price = new KPRangeSeekBar<Integer>(Collections.min(mTotalPrice1), Collections.max(mTotalPrice1), this, Color.parseColor("#56D05A"), R.mipmap.rupee,
						R.mipmap.rupee);
				// The time bar spans whole hours 0 to 24. onRangeSeekBarValuesChanged turns its
				// values into "HH:00 Hrs" strings.
				mKPSkBr_Time = new KPRangeSeekBar<Integer>(0, 24, this, Color.parseColor("#001D97"), R.mipmap.clock,
						R.mipmap.clock);
				layoutPrice.addView(mKPSkBr_Price);
				layoutTime.addView(mKPSkBr_Time);
				mKPSkBr_Price.setOnRangeSeekBarChangeListener(this);
				mKPSkBr_Time.setOnRangeSeekBarChangeListener(this);

				mRelLayPriceHeader.setVisibility(View.VISIBLE);
				mRelLayTimeHeader.setVisibility(View.VISIBLE);

				mTvStratPrice.setText(Html.fromHtml("&#8377; "
						+ Collections.min(mTotalPrice1)));
				mTvHighPrice.setText(Html.fromHtml("&#8377; "
						+ Collections.max(mTotalPrice1)));
				mTvPriceVal.setText(Html.fromHtml("&#8377; "
						+ Collections.min(mTotalPrice1) + " - &#8377; "
						+ Collections.max(mTotalPrice1)));
				// Resets every filter to its full range, so a new day's reply starts unfiltered
				// and the labels match the bars.
				mSelectedMinPrice = Collections.min(mTotalPrice1);
				mSelectedMaxPrice = Collections.max(mTotalPrice1);
				mSelectedMinTime = "00:00";
				mSelectedMaxTime = "24:00";

				mSelectedCorporation = "All";
				mSelectedBusType = "All";
				mTvCorporation.setText(mSelectedCorporation);
				mTvBusType.setText(mSelectedBusType);

				break;
			case 1:
				// No Service Found
				Toast.makeText(this, "There is no service available.",
						Toast.LENGTH_LONG).show();
				// Clears the rows and sets an empty adapter, so stale services from another day
				// cannot be tapped.
				mTotalPrice.removeAll(mTotalPrice);
				mArrLstCurrServices.removeAll(mArrLstCurrServices);
				mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
				mList.setAdapter(mAdapter);
				mList.setVisibility(View.INVISIBLE);

				break;
			}

		}

		CustomisedProgressDialog.STOP_CUST_DIA();

	}

	/**
	 * Rewrites "dd/MM/yyyy" as "yyyy/MM/dd", for example "05/03/2024" becomes "2024/03/05". If
	 * parsing fails, the input string is returned unchanged.
	 */
	public String convertDate(String date) {

		SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date date1 = originalFormat.parse(date);

			date = targetFormat.format(date1);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return date;
	}

	/**
	 * Inclusive string range test. It gives clock order only when all three values share a
	 * zero-padded format, for example "09:30" between "09:00" and "18:00".
	 */
	public boolean isHourInInterval(String hour, String minTime, String maxTime) {
		return ((hour.compareTo(minTime) >= 0) && (hour.compareTo(maxTime) <= 0));
	}

	/**
	 * Stores the reply, builds one unfiltered row per service, collects the fares and the distinct
	 * corporations and bus types, resets both choices to "All", sorts by departure time and shows
	 * the result.
	 */
	public void mCreateAvailServiceList(Vectorservice services) {
		mResultantService.removeAll(mResultantService);
		mResultantService=services;

		mArrLstCurrServices.removeAll(mArrLstCurrServices);

		mTotalPrice.removeAll(mTotalPrice);
		mTotalPrice1.removeAll(mTotalPrice1);

		ArrayList<String> corps = new ArrayList<String>();
		ArrayList<String> busType = new ArrayList<String>();

		// mProcessDateForServer inside this loop also rewrites the current leg's server date once
		// per service.
		for (int i = 0; i < services.size(); i++) {
			busType.add(services.get(i).classNameField);
			corps.add(services.get(i).corpCode);

			mArrLstCurrServices.add(new CurrentServices(Integer
					.parseInt(services.get(i).fare),
					services.get(i).departureTime,services.get(i).arrivalTime,
					services.get(i).journeyHours,
					services.get(i).seatsAvailable, services.get(i).classNameField,
					services.get(i).corpCode, services.get(i).classIDField,
					services.get(i).classLayoutIDField, services.get(i).serviceID,
					services.get(i).stuID, services.get(i).maxSeatsAllowed,
					services.get(i).refundStatus, services.get(i).routeNo,
					services.get(i).seatStatus, services.get(i).tripCode,
					services.get(i).viaPlaces, mBaseUrlSrvLogo
							+ mFormatImageName(services.get(i).corpCode)
							+ SrvLogoExtension, formatDate(services.get(i).arrivalDate),formatDate
							(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate))),services.get(i).arrivalDate));

			mTotalPrice.add(services.get(i).fare);
			mTotalPrice1.add(Integer.parseInt(services.get(i).fare.trim()));

		}

		mArrLstCorporations.removeAll(mArrLstCorporations);
		mArrLstCorporations.add(new Corporation("All", true));
		mArrLstBusTypes.removeAll(mArrLstBusTypes);
		mArrLstBusTypes.add(new Corporation("All", true));

		// HashSet removes duplicate names, but its iteration order is unspecified, so the order of
		// entries after "All" can vary between replies.
		HashSet corpNames = new HashSet(corps);
		for (Iterator itr = corpNames.iterator(); itr.hasNext();) {
			Corporation corp = new Corporation((String) itr.next(), false);
			mArrLstCorporations.add(corp);
		}

		HashSet busName = new HashSet(busType);
		for (Iterator itr = busName.iterator(); itr.hasNext();) {
			Corporation corp = new Corporation((String) itr.next(), false);
			mArrLstBusTypes.add(corp);
		}

		mSelectedCorporation = "All";
		mSelectedBusType = "All";

		// The initial order is by departure time. Later filter passes rebuild the rows in reply
		// order without sorting.
		Collections.sort(mArrLstCurrServices, new DepartTmComprator());
		mAdapter = null;
		mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
		mList.setAdapter(mAdapter);

	}

	/**
	 * Reads mArrLstCurrServices directly, so the list the adapter shows is whatever that field
	 * holds when a row is bound.
	 */
	class GetBusDetailsAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private DisplayImageOptions options;

		/**
		 * These options, unlike options1, also cache in memory, so scrolling back to a row reuses
		 * its logo.
		 */
		public GetBusDetailsAdapter(LayoutInflater inflater) {
			mInflater = inflater;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.default_bi_bus_service)
					.showImageOnFail(R.mipmap.default_bi_bus_service)
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		class ViewHolder {

			TextView price;
			TextView departTime;
			TextView arrivalTime;
			TextView journeyTime;
			TextView seats;
			TextView busType;
			TextView via;
			TextView viaText;
			TextView tripCode;
			ImageView logo;

		}

		@Override
		public int getCount() {
			return mArrLstCurrServices.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrLstCurrServices.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row is inflated only when the list has no recycled view. The holder on the tag
			// avoids repeated view lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bus_details_row, null);
				holder = new ViewHolder();
				holder.price = ((TextView) convertView
						.findViewById(R.id.xTvprice));

				holder.departTime = ((TextView) convertView
						.findViewById(R.id.xTvDepartTime));
				holder.arrivalTime = ((TextView) convertView
						.findViewById(R.id.xTvReturnTime));
				holder.journeyTime = ((TextView) convertView
						.findViewById(R.id.xTvTotatalTime));
				holder.seats = ((TextView) convertView
						.findViewById(R.id.xTvSeatVal));
				holder.busType = ((TextView) convertView
						.findViewById(R.id.xTvType));
				holder.via = ((TextView) convertView.findViewById(R.id.xTvvia));
				holder.viaText = ((TextView) convertView
						.findViewById(R.id.xTvViaText));
				holder.tripCode = ((TextView) convertView
						.findViewById(R.id.trip_code));
				holder.logo = (ImageView) convertView
						.findViewById(R.id.xIvSrvLogo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is set again on each bind, because a recycled row still shows the
			// previous service.
			holder.price.setText(Html
					.fromHtml("&#8377; " + mArrLstCurrServices.get(position).fare));

			holder.departTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mArrLstCurrServices
					.get(position).departTime));
			holder.arrivalTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mArrLstCurrServices
					.get(position).arrivalTime));
			holder.journeyTime.setText((mArrLstCurrServices.get(position).journeyHrs));
			holder.seats.setText((mArrLstCurrServices.get(position).seats));
			// Fields are filled by view id: the busType view receives the corporation code, and
			// the via view receives the class name.
			holder.busType.setText((mArrLstCurrServices.get(position).cropCode));
			holder.via.setText((mArrLstCurrServices.get(position).classNameFeild));
			holder.tripCode.setText("TripCode : "
					+ (mArrLstCurrServices.get(position).tripCode));
			// An empty via list clears the label, so a recycled row does not keep old text.
			if (mArrLstCurrServices.get(position).viaPlaces.trim().length() > 0)
				holder.viaText.setText("via "
						+ mArrLstCurrServices.get(position).viaPlaces);
			else
				holder.viaText.setText("");
			// ImageLoader must be initialised before displayImage. Here it is initialised on every
			// bind with the default configuration.
			ImageLoader
					.getInstance()
					.init(ImageLoaderConfiguration
							.createDefault(convertView.getContext()));
			ImageLoader.getInstance().displayImage(
					mArrLstCurrServices.get(position).LogoUrl, holder.logo,
					options, new SimpleImageLoadingListener() {

						public void onLoadingStarted(String imageUri,
								View view) {
						}

						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {

						}
					});

			return convertView;
		}

	}

	/**
	 * Returns to BusSearchScreen with CLEAR_TOP and finishes this screen. The back control in
	 * onClick does the same.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(getApplicationContext(),
				BusSearchScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.xLinLayBack:
			Intent intent = new Intent(getApplicationContext(),
					BusSearchScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);

			break;
		// Checks the candidate next day before changing anything. mJourneyStartDate changes, and
		// the request runs, only when days is from 0 to 59.
		case R.id.xTvNextDay:
			if (mNtWkSt.isNetworkAvailable()) {
				int days = mGetDaysDifferenceForward(mCalculateDate(
						mJourneyStartDate, +1));

				if (days < 60 && days >= 0) {
					mJourneyStartDate = mCalculateDate(mJourneyStartDate, +1);

					mRequestServerForAvailableService();
				} else {
					// Chooses the message. Too far ahead on a one-way trip gives the 60-day
					// message, passing the return date on a return trip's onward leg gives the
					// return-date message, and anything else falls back to the 60-day message.
					if (mIndex == 0 && mSelectedServices.size() == 1 && days >= 60) {
						Toast.makeText(
								this,
								"Sorry you can book a ticket only in advance of 60 days",
								Toast.LENGTH_LONG).show();

					} else if (mIndex == 0 && mSelectedServices.size() == 2 && days < 0) {
						Toast.makeText(this,
								"Sorry you can book a ticket after your return date",
								Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(
								this,
								"Sorry you can book a ticket only in advance of 60 days",
								Toast.LENGTH_LONG).show();
					}

				}

			} else {
				CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null,
						"OK", false, true);
			}
			break;
		// Blocks a move to before today on the onward leg, and to before the onward departure on
		// later legs. For example, on the onward leg, moving from today to yesterday gives -1 and
		// is refused.
		case R.id.xTvPreviousDay:
			if (mNtWkSt.isNetworkAvailable()) {
				int days = mGetDaysDifferencePrevious(mCalculateDate(
						mJourneyStartDate, -1));
				if (days < 0) {
					if (mIndex == 0) {
						Toast.makeText(this,
								"Sorry you can not book a ticket in previous day", Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(this,
								"Sorry you can not book a ticket prior to your onward journey",
								Toast.LENGTH_LONG).show();
					}

				} else {
					mJourneyStartDate = mCalculateDate(mJourneyStartDate, -1);
					mRequestServerForAvailableService();
				}

			} else {
				CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null,
						"OK", false, true);
			}

			break;

		// The filter icon toggles the slide menu that holds the seek bars and the choice rows.
		case R.id.xIvFilter:

			if (mSlideMenu.isOpen()) {
				mSlideMenu.close(true);
			} else {
				mSlideMenu.open(true, true);
			}

			break;

		// Type 1 opens the corporation choices and type 2 opens the bus type choices. Both use the
		// same dialog.
		case R.id.xRellayCorporation:
			showCorporationDialog(1);
			break;
		case R.id.xRellayBusType:
			showCorporationDialog(2);
			break;

		// The sort buttons reorder only the rows currently shown. The next filter change rebuilds
		// the rows in reply order.
		case R.id.xBtnPrice:
			Collections.sort(mArrLstCurrServices, new PriceComprator());

			mAdapter = null;
			mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
			mList.setAdapter(mAdapter);
			break;
		case R.id.xBtnCorporation:
			Collections.sort(mArrLstCurrServices, new CorporationComprator());
			mAdapter = null;
			mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
			mList.setAdapter(mAdapter);
			break;
		case R.id.xBtnDeparture:
			Collections.sort(mArrLstCurrServices, new DepartTmComprator());
			mAdapter = null;
			mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
			mList.setAdapter(mAdapter);
			break;
		case R.id.xBtnBusType:
			Collections.sort(mArrLstCurrServices, new BusTypeComprator());
			mAdapter = null;
			mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
			mList.setAdapter(mAdapter);
			break;
		}

	}

	/**
	 * Shows a choice list over mArrLstCorporations or mArrLstBusTypes. The dialog is shown before
	 * its list is looked up in the window.
	 */
	private void showCorporationDialog(final int type) {
		mCorporateDialog = new Dialog(this);
		mCorporateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCorporateDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mCorporateDialog.setContentView(R.layout.corporation_popup);
		mCorporateDialog.show();

		ListView lst = (ListView) mCorporateDialog.getWindow().findViewById(
				R.id.xCorporationList);
		if (type == 1) {

			CorpAdapter ca = new CorpAdapter(mArrLstCorporations);
			lst.setAdapter(ca);

		} else if (type == 2) {
			CorpAdapter ca = new CorpAdapter(mArrLstBusTypes);
			lst.setAdapter(ca);
		}

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// Checks only the tapped entry and unchecks the rest, then stores its name as the
				// selection. Choosing "All" at index 0 turns this filter off.
				if (type == 1) {
					for (int i = 0; i < mArrLstCorporations.size(); i++) {
						Corporation cp = mArrLstCorporations.get(i);

						if (i == position) {
							cp.SetIsChecked(true);

							mSelectedCorporation = mArrLstCorporations.get(i)
									.GetCropName();

							mTvCorporation.setText(mSelectedCorporation);

							// Called from the click handler on the UI thread, so runOnUiThread
							// runs the rebuild at once, still inside the loop.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mTotalPrice.removeAll(mTotalPrice);
									mArrLstCurrServices
											.removeAll(mArrLstCurrServices);

									// Rebuilds from the full reply rather than the shown rows, so
									// widening a filter brings services back. checkIsValid applies
									// all four current filters.
									for (int i = 0; i < mResultantService
											.size(); i++) {
										if (checkIsValid(mResultantService
												.get(i)))
											mArrLstCurrServices
													.add(new CurrentServices(
															Integer.parseInt(mResultantService
																	.get(i).fare),
															mResultantService
																	.get(i).departureTime,
																	mResultantService
																	.get(i).arrivalTime,
															mResultantService
																	.get(i).journeyHours,
															mResultantService
																	.get(i).seatsAvailable,
															mResultantService
																	.get(i).classNameField,
															mResultantService
																	.get(i).corpCode,
															mResultantService
																	.get(i).classIDField,
															mResultantService
																	.get(i).classLayoutIDField,
															mResultantService
																	.get(i).serviceID,
															mResultantService
																	.get(i).stuID,
															mResultantService
																	.get(i).maxSeatsAllowed,
															mResultantService
																	.get(i).refundStatus,
															mResultantService
																	.get(i).routeNo,
															mResultantService
																	.get(i).seatStatus,
															mResultantService
																	.get(i).tripCode,
															mResultantService
																	.get(i).viaPlaces,
															mBaseUrlSrvLogo
																	+ mFormatImageName(mResultantService
																			.get(i).corpCode)
																	+ SrvLogoExtension,
															formatDate(mResultantService
																	.get(i).arrivalDate),formatDate
																	(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate))),mResultantService
																	.get(i).arrivalDate));
									}

									mAdapter = new GetBusDetailsAdapter(
											getLayoutInflater());
									mList.setAdapter(mAdapter);
								}
							});

						} else {
							cp.SetIsChecked(false);
						}
					}
				} else if (type == 2) {
					for (int i = 0; i < mArrLstBusTypes.size(); i++) {
						Corporation cp = mArrLstBusTypes.get(i);

						if (i == position) {
							cp.SetIsChecked(true);

							mSelectedBusType = mArrLstBusTypes.get(i)
									.GetCropName();

							mTvBusType.setText(mSelectedBusType);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mTotalPrice.removeAll(mTotalPrice);
									mArrLstCurrServices
											.removeAll(mArrLstCurrServices);

									for (int i = 0; i < mResultantService
											.size(); i++) {
										if (checkIsValid(mResultantService
												.get(i)))
											mArrLstCurrServices
													.add(new CurrentServices(
															Integer.parseInt(mResultantService
																	.get(i).fare),
															mResultantService
																	.get(i).departureTime,
																	mResultantService
																	.get(i).arrivalTime,
															mResultantService
																	.get(i).journeyHours,
															mResultantService
																	.get(i).seatsAvailable,
															mResultantService
																	.get(i).classNameField,
															mResultantService
																	.get(i).corpCode,
															mResultantService
																	.get(i).classIDField,
															mResultantService
																	.get(i).classLayoutIDField,
															mResultantService
																	.get(i).serviceID,
															mResultantService
																	.get(i).stuID,
															mResultantService
																	.get(i).maxSeatsAllowed,
															mResultantService
																	.get(i).refundStatus,
															mResultantService
																	.get(i).routeNo,
															mResultantService
																	.get(i).seatStatus,
															mResultantService
																	.get(i).tripCode,
															mResultantService
																	.get(i).viaPlaces,
															mBaseUrlSrvLogo
																	+ mFormatImageName(mResultantService
																			.get(i).corpCode)
																	+ SrvLogoExtension,
															formatDate(mResultantService
																	.get(i).arrivalDate),formatDate
																	(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate))),mResultantService
																	.get(i).arrivalDate));
									}

									mAdapter = new GetBusDetailsAdapter(
											getLayoutInflater());
									mList.setAdapter(mAdapter);
								}
							});
						} else {
							cp.SetIsChecked(false);
						}
					}
				}

				// The dialog closes after the selection has been applied.
				mCorporateDialog.dismiss();
			}
		});

	}

	/**
	 * Shows one row per choice, with either the checked icon or the unchecked icon visible, based
	 * on the entry's flag.
	 */
	private class CorpAdapter extends BaseAdapter {

		ArrayList<Corporation> corporations;

		public CorpAdapter(ArrayList<Corporation> corporations) {
			this.corporations = corporations;
		}

		@Override
		public int getCount() {
			return this.corporations.size();
		}

		@Override
		public Object getItem(int pos) {
			return corporations.get(pos);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int reqPos, View v, ViewGroup parent) {

			ViewHolder vh;
			if (v == null) {
				vh = new ViewHolder();
				v = getLayoutInflater().inflate(R.layout.row_croporation, null);
				vh.text = (TextView) v.findViewById(R.id.xTvText);
				vh.unchecked = (ImageView) v.findViewById(R.id.xIvUnChecked);
				vh.checked = (ImageView) v.findViewById(R.id.xIvChecked);

				v.setTag(vh);
			} else
				vh = (ViewHolder) v.getTag();

			vh.text.setText(corporations.get(reqPos).GetCropName());

			// Exactly one of the two icons is shown. Both visibilities are set, because recycled
			// rows keep their last state.
			if (corporations.get(reqPos).GetIsChecked()) {
				vh.unchecked.setVisibility(View.GONE);
				vh.checked.setVisibility(View.VISIBLE);
			} else {
				vh.unchecked.setVisibility(View.VISIBLE);
				vh.checked.setVisibility(View.GONE);
			}
			return v;
		}

		class ViewHolder {
			TextView text;
			ImageView unchecked;
			ImageView checked;
		}

	}

	/**
	 * The left dialog button needs no action on this screen.
	 */
	@Override
	public void onCustomDiaLeft(boolean isFinish) {

	}

	/**
	 * The right button closes the screen only when the dialog was shown with the finish flag.
	 */
	@Override
	public void onCustomDiaRight(boolean isFinish) {
		if (isFinish)
			finish();
	}

	/**
	 * A service passes only if all four filters match: departure time, fare within the inclusive
	 * price range, and corporation and bus type unless either is "All". Times are compared as
	 * strings without the " Hrs" suffix, which follows clock order only for zero-padded 24-hour
	 * values. With bounds "07:00 Hrs" and "18:00 Hrs", "07:00" and "18:00" count as inside, while
	 * "18:05" is outside.
	 */
	private boolean checkIsValid(service s) {
		// Before the time bar first moves, the bounds are "00:00" and "24:00" without a suffix, so
		// replace does nothing. Every zero-padded time passes, since "23:59" sorts before "24:00".
		boolean timeInRange = s.departureTime.compareTo(mSelectedMinTime.replace(" Hrs", "")) >= 0
				&& s.departureTime.compareTo(mSelectedMaxTime.replace(" Hrs", "")) <= 0;

		boolean fareInRange = Integer.parseInt(s.fare) >= mSelectedMinPrice
				&& Integer.parseInt(s.fare) <= mSelectedMaxPrice;

		boolean corpAndTypeMatch = true;
		// "All" is matched case-insensitively and skips the check, leaving only the other filters
		// to decide.
		if (!mSelectedCorporation.equalsIgnoreCase("All"))
			corpAndTypeMatch = corpAndTypeMatch & s.corpCode.equalsIgnoreCase(mSelectedCorporation);

		if (!mSelectedBusType.equalsIgnoreCase("All"))
			corpAndTypeMatch = corpAndTypeMatch & s.classNameField.equalsIgnoreCase(mSelectedBusType);

		return timeInRange & fareInRange & corpAndTypeMatch;
	}

	/**
	 * Stores the new bounds for whichever bar moved, updates its label, and rebuilds the rows from
	 * the full reply. The other bar's bounds stay in force through checkIsValid.
	 */
	@Override
	public void onRangeSeekBarValuesChanged(KPRangeSeekBar<?> bar, Integer MinValue, Integer MaxValue) {

		// Bars are told apart by reference, which works because exactly one pair exists after each
		// successful reply.
		if (bar == mKPSkBr_Price) {
			mTvPriceVal.setText(Html.fromHtml("&#8377; " + String.valueOf(MinValue) + " - &#8377; "
					+ String.valueOf(MaxValue)));
			mSelectedMinPrice = Integer.parseInt(String.valueOf(MinValue));
			mSelectedMaxPrice = Integer.parseInt(String.valueOf(MaxValue));
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mTotalPrice.removeAll(mTotalPrice);
					mArrLstCurrServices.removeAll(mArrLstCurrServices);

					for (int i = 0; i < mResultantService.size(); i++) {
						if (checkIsValid(mResultantService.get(i)))
							mArrLstCurrServices
									.add(new CurrentServices(Integer
											.parseInt(mResultantService.get(i).fare),
											mResultantService.get(i).departureTime,
											mResultantService.get(i).arrivalTime,
											mResultantService.get(i).journeyHours,
											mResultantService.get(i).seatsAvailable,
											mResultantService.get(i).classNameField,
											mResultantService.get(i).corpCode,
											mResultantService.get(i).classIDField,
											mResultantService.get(i).classLayoutIDField,
											mResultantService.get(i).serviceID,
											mResultantService.get(i).stuID,
											mResultantService.get(i).maxSeatsAllowed,
											mResultantService.get(i).refundStatus,
											mResultantService.get(i).routeNo,
											mResultantService.get(i).seatStatus,
											mResultantService.get(i).tripCode,
											mResultantService.get(i).viaPlaces,
											mBaseUrlSrvLogo
													+ mFormatImageName(mResultantService.get(i).corpCode)
													+ SrvLogoExtension,
											formatDate(mResultantService.get(i).arrivalDate),formatDate
											(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate))),mResultantService
											.get(i).arrivalDate));
					}

					mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
					mList.setAdapter(mAdapter);
				}
			});
		}
		if (bar == mKPSkBr_Time) {
			String minTime = "";
			String maxTime = "";
			// Single-digit hours are padded so the bounds compare correctly as strings. For
			// example, 7 and 18 give "07:00 Hrs" and "18:00 Hrs", and 24 gives "24:00 Hrs".
			if (Integer.parseInt(MinValue.toString()) <= 9) {
				minTime = "0" + MinValue.toString() + ":00 Hrs";
			} else {
				minTime = MinValue.toString() + ":00 Hrs";
			}
			if (Integer.parseInt(MaxValue.toString()) <= 9) {
				maxTime = "0" + MaxValue.toString() + ":00 Hrs";
			} else {
				maxTime = MaxValue.toString() + ":00 Hrs";
			}

			mTvTimeVal.setText(minTime + " - " + maxTime);
			mSelectedMinTime = minTime;
			mSelectedMaxTime = maxTime;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mTotalPrice.removeAll(mTotalPrice);
					mArrLstCurrServices.removeAll(mArrLstCurrServices);

					for (int i = 0; i < mResultantService.size(); i++) {
						if (checkIsValid(mResultantService.get(i)))
							mArrLstCurrServices
									.add(new CurrentServices(Integer
											.parseInt(mResultantService.get(i).fare),
											mResultantService.get(i).departureTime,mResultantService.get(i).arrivalTime,
											mResultantService.get(i).journeyHours,
											mResultantService.get(i).seatsAvailable,
											mResultantService.get(i).classNameField,
											mResultantService.get(i).corpCode,
											mResultantService.get(i).classIDField,
											mResultantService.get(i).classLayoutIDField,
											mResultantService.get(i).serviceID,
											mResultantService.get(i).stuID,
											mResultantService.get(i).maxSeatsAllowed,
											mResultantService.get(i).refundStatus,
											mResultantService.get(i).routeNo,
											mResultantService.get(i).seatStatus,
											mResultantService.get(i).tripCode,
											mResultantService.get(i).viaPlaces,
											mBaseUrlSrvLogo
													+ mFormatImageName(mResultantService.get(i).corpCode)
													+ SrvLogoExtension,
											formatDate(mResultantService.get(i).arrivalDate),formatDate(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate))),mResultantService
											.get(i).arrivalDate));
					}

					mAdapter = new GetBusDetailsAdapter(getLayoutInflater());
					mList.setAdapter(mAdapter);
				}
			});
		}
	}

	/**
	 * Drops the adapter and list references after the framework teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter = null;
		mList = null;
	}

	/**
	 * Applies the theme background each time the screen resumes, so a theme change made elsewhere
	 * shows when the user returns.
	 */
	@Override
	public void onResume() {

		super.onResume();

		int bgRes = ChangeTheame.GET_BG_DRAWABLE(getWindow());
		mLinLayHome.setBackgroundResource(bgRes);
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));

		ChangeTheame.EDGE_EFFECT(this, mList, bgRes);

		mLinLayHome.setBackgroundResource(bgRes);
		// Each known background is paired with its blurred variant for the slide menu. Any other
		// background gets the india_gate_blur image.
		if (bgRes == R.mipmap.taj_mahal) {
			mLinLayRightBg.setBackgroundResource(R.mipmap.taj_mahal_blur);
		} else if (bgRes == R.mipmap.hoogly_bridge) {
			mLinLayRightBg.setBackgroundResource(R.mipmap.hoogly_bridge_blur);
		} else if (bgRes == R.mipmap.vidyasagar_setu) {
			mLinLayRightBg
					.setBackgroundResource(R.mipmap.vidyasagar_setu_blur);
		} else {
			mLinLayRightBg.setBackgroundResource(R.mipmap.india_gate_blur);
		}
	}

	/**
	 * Only defers to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Only defers to the superclass.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	   
	/**
	 * Records the current search in the history table. If the query already returns five or more
	 * rows, the first row it returns is deleted before the insert.
	 */
	public void saveLastSearch(){
		   BusIndiaDatabase dbInstance = BusIndiaDatabase.GET_DB_Instance(this);

		   Cursor cur = dbInstance.mGetLastSearch();
		   
		   
		   if(cur.getCount()>=5){
			   cur.moveToFirst();
			   String id = cur.getString(cur.getColumnIndex("_id"));
			   Log.e("id",""+id);
			   dbInstance.deleteLastSearchMoreThenFive(id);
		   }
		   
		   // The cursor and the database are closed before the insert, which goes through
		   // sInsert_LastSearch on the same instance.
		   cur.close();
		   dbInstance.close();
		   
		   String sourceId, sourceCode, sourceName, destId, destCode, destName, journeyDate, returnDate, returnFlag, serverJourneyDate;
		   // More than one leg means a return trip: the return date comes from leg 1 and the flag
		   // is "1". A one-way trip stores an empty return date and "0".
		   if(mSelectedServices.size()>1){
			   Date re =new Date();
			   re.setTime(mSelectedServices.get(1).getSelectedService().getLongDepartDate());
			   Log.e("mReturnDate",""+ mProcessDateForServer(mSmpDtFrmt.format(re)));
			   Log.e(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate)), ""+ mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate)));
			   sourceId=mSourceCityId;
			   sourceCode= mSourceCityCode;
			   sourceName= mSourceCityName;
			   destId=mDestCityId;
			   destCode= mDestCityCode;
			   destName=mDestCityName;
			   journeyDate=mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate));
			   // Formatting the return date also writes it onto the current leg. The next call
			   // writes the journey date back, so these two lines must stay in this order.
			   returnDate=mProcessDateForServer(mSmpDtFrmt.format(re));
			   // The history copy of the journey date is stored as "yyyy/MM/dd", through
			   // convertDate.
			   serverJourneyDate=convertDate(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate)));
			   returnFlag="1";
		   }else{
			   sourceId=mSourceCityId;
			   sourceCode= mSourceCityCode;
			   sourceName= mSourceCityName;
			   destId=mDestCityId;
			   destCode= mDestCityCode;
			   destName=mDestCityName;
			   journeyDate=mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate));
			   serverJourneyDate=convertDate(mProcessDateForServer(mSmpDtFrmt.format(mJourneyStartDate)));
			   returnDate="";
			   returnFlag="0";
		   }
		   
		   dbInstance.sInsert_LastSearch(sourceId, sourceCode, sourceName, destId, destCode, destName, journeyDate, returnDate,returnFlag, serverJourneyDate);
				   
}

}
