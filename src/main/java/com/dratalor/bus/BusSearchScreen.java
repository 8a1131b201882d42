/*
 * Runs a bus search form. The user picks source and destination cities from a place list, a depart
 * date and, for a round trip, a return date, then opens a results screen with one or two
 * parcelable legs. City names come from a local database that is refreshed from the server at most
 * once a week: mGetPlaces chooses between the cache and the server API, and the API callbacks pass
 * the server data to setPlaces. Recent searches for today are read from the database into nine
 * parallel lists and shown in a horizontal RecyclerView, and tapping a row rebuilds the same legs
 * from its stored strings. The index the place picker returns is used on both mArrLstPlcName and
 * mCities, so the two lists must stay in the same order.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.City;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.Vectorplace;
import com.dratalor.calendar.CalendarView;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusSearchScreen extends Activity implements View.OnClickListener, EventHandler_BSApi, CustomDialogHandlers {
    private LinearLayout mLinLayBack, mLinLayRoundTripDate, mLinLaySource, mLinLayDest, mLinLayRoundTripText, mLinLayDepartDate;
    private ImageView mIvArrow ,mIvSerach;
    private TextView mTvOneWay, mTvRoundTrip, mTvSourceCity, mTvDestCity,recent_search;
    private View mViewOne, mViewRound;
    private Button mBtnSearch;
    /**
     * Indexes returned by the place picker, used on mArrLstPlcName and mCities; 0 until a city is
     * chosen.
     */
    private int mSelSourceId = 0, mSelDestId = 0;
    /**
     * Public static, so these views can be reached without an instance. mGetCurrentDate fills them
     * with a day number and a " MMM'yy" month text, which mValidateData and onClick split on the
     * apostrophe.
     */
    public static TextView mTvDay, mTvMonth, mTvReturnDay, mTvReturnMonth;
    /**
     * false means one-way. Only the two tab branches in onClick change it.
     */
    private boolean mIsRoundTrip = false;
    /**
     * Replaced as a whole on setPlaces' worker thread by the cities read from the database.
     */
    private ArrayList<City> mCities = new ArrayList<City>();
    private RelativeLayout mRellayTop;
    private RelativeLayout mLinLayHome;
    private AppPrefrences mPref;

    /**
     * Display names in the same order as mCities, so a picker index selects the matching city in
     * both. Passed to PlaceListScreen.
     */
    private ArrayList<String> mArrLstPlcName;

    /**
     * Set in onActivityResult and read by the search button to build the legs.
     */
    City sourceCity, destCity;

    private RecyclerView horizontal_recycler_view;
    private RecyclerView.Adapter horizontalAdapter;
    /**
     * One entry per recent-search row in each of these nine lists. getLastSearch fills them
     * together, and the adapter reads them by position.
     */
    private ArrayList<String> mSId;
    private ArrayList<String> mSCode;
    private ArrayList<String> mSPlace;
    private ArrayList<String> mDId;
    private ArrayList<String> mDCode;
    private ArrayList<String> mDPlace;
    private ArrayList<String> mDate;
    private ArrayList<String> mReturnFlag;
    private ArrayList<String> mReturnDate;
    /**
     * Today as yyyy/MM/dd, set by getCurrentDate and used as the recent-search query key.
     */
    private String curDate = "";
     /**
      * Legs passed to BusGetSearchScreen. The list is emptied and refilled on every search.
      */
     private ArrayList<ParcelSelecetedService> mSelectedServices;

    /**
     * Gets the shared API object with this activity as its event handler. Results come back
     * through ServerApiResponseRecieved_BSApi or the exception callback, and an exception thrown
     * while starting the call is only printed.
     */
    private void callWebService() {
        BusServerApi objBusServerApi = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
        try {
            objBusServerApi.GetPlaceListAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decides between the cache and the server. The stored date parses to midnight of that day,
     * and integer division floors the elapsed milliseconds to whole days, so a gap of 6.9 days
     * gives 6 and reuses the cache while 7.0 days gives 7 and reloads. A missing, empty or
     * unparsable stamp always goes to the server.
     */
    private void mGetPlaces() {
        if (mPref.getGetPlace_LastCalled() != null && mPref.getGetPlace_LastCalled().length() > 0) {
            Calendar c1 = Calendar.getInstance();
            SimpleDateFormat simpleInDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date dt1;
            try {
                dt1 = simpleInDateFormat.parse(mPref.getGetPlace_LastCalled());
                c1.setTime(dt1);
                Calendar c2 = Calendar.getInstance();

                long diff = c2.getTimeInMillis() - c1.getTimeInMillis();
                // 86,400,000 ms per day. The product fits in an int before it is widened to long.
                long dday = 1000 * 60 * 60 * 24;

                long days = diff / dday;

                // Cached places are reused for a week before reloading from the server
                if (days < 7) {
                    // null makes setPlaces skip the insert and only read back the cached cities.
                    setPlaces(null);
                } else {
                    CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait while loading places");
                    callWebService();
                }

            } catch (ParseException e) {
                CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait while loading places");
                callWebService();
            }
        } else {
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait while loading places");
            callWebService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (!data.getStringExtra("keyPlaceId").toString().trim().equalsIgnoreCase("-1")) {
                mSelSourceId = Integer.parseInt(data.getStringExtra("keyPlaceId"));

                // Upper-casing with Locale.US gives the same label whatever the device locale.
                // mValidateData compares these labels ignoring case.
                mTvSourceCity.setText(mArrLstPlcName.get(mSelSourceId).toString().trim().toUpperCase(Locale.US));
                sourceCity = mCities.get(mSelSourceId);
            }
        }
        if (requestCode == 2) {
            if (!data.getStringExtra("keyPlaceId").toString().trim().equalsIgnoreCase("-1")) {
                mSelDestId = Integer.parseInt(data.getStringExtra("keyPlaceId"));

                mTvDestCity.setText(mArrLstPlcName.get(mSelDestId).toString().trim().toUpperCase(Locale.US));
                destCity = mCities.get(mSelDestId);
            }
        }
    }

    @Override
    public void ServerApiCallStarted_BSApi() {
    }

    @Override
    public void ServerApiCallStopped_BSApi() {
    }

    @Override
    public void ServerApiResponseRecievedWithException_BSApi(Exception pExc) {
        CustomisedProgressDialog.STOP_CUST_DIA();
        CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.ERR_OCCURED, "YES", "NO", false, true);

    }

    @Override
    public void ServerApiResponseRecieved_BSApi(String pFunctionName, Object pResponseObject) {
        CustomisedProgressDialog.STOP_CUST_DIA();
        if (pFunctionName.equalsIgnoreCase("getPlaceListDRATALOR")) {
            Vectorplace objVectorPlace = ((Vectorplace) pResponseObject);
            if (objVectorPlace.size() > 0) {
                setPlaces(objVectorPlace);
            } else {
                CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_DATA_ON_SRVR, "YES", "NO", false, true);
            }
        }
    }

    /**
     * The progress dialog is shown in onPreExecute and hidden in onPostExecute on the UI thread,
     * and the database work runs in doInBackground on a worker thread. With server data, today's
     * stamp is saved and the cities are inserted before all cities are read back. Names are
     * appended to mArrLstPlcName in mCities order.
     */
    private void setPlaces(final Vectorplace objVectorPlace) {
        final AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                CustomisedProgressDialog.SHOW_CUST_DIA(BusSearchScreen.this, "Please wait while loading places");
            }

            @Override
            protected String doInBackground(Void... arg0) {
            	
                BusIndiaDatabase objBusIndiaDatabase = BusIndiaDatabase.GET_DB_Instance(BusSearchScreen.this);
                if (objVectorPlace != null) {
                    SimpleDateFormat database_simple_Date_Format = new SimpleDateFormat("yyyy/MM/dd");
                    Calendar database_Calendar = Calendar.getInstance();
                    // Stored as yyyy/MM/dd, the pattern mGetPlaces parses when it checks the cache
                    // age.
                    mPref.saveGetPlace_LastCalled(database_simple_Date_Format.format(database_Calendar.getTime()));
                    objBusIndiaDatabase.sInsertCities(objVectorPlace);
                }
                mCities = objBusIndiaDatabase.sGetAllCities();
                // Adds names in mCities order, so an index from the picker selects the same city
                // in both lists.
                for (int i = 0; i < mCities.size(); i++) {
                    mArrLstPlcName.add(mCities.get(i).placeName);
                }


                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                CustomisedProgressDialog.STOP_CUST_DIA();
            }

        }.execute();
    }

    @Override
    public void onCustomDiaLeft(boolean isNeedToFinishScreen) {
        if (isNeedToFinishScreen) {
            finish();
        } else {
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait while loading places");
            callWebService();
        }
    }

    @Override
    public void onCustomDiaRight(boolean isNeedToFinishScreen) {
        if (isNeedToFinishScreen) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Turns a stored dd/MM/yyyy string into a short label. It formats the date as dd-MMM-yy,
     * splits on the dashes and rejoins the parts as "dd MMM'yy". The month abbreviation follows
     * the default locale. On a parse failure the input string is returned unchanged.
     */
    public String convertDate(String date)
    {

        Date d ;

        try
        {
            d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            date = new SimpleDateFormat("dd-MMM-yy").format(d);
            String a[] = date.split("-");
            date = a[0]+" "+a[1]+"'"+a[2];
            System.out.println("Converted date is : "+ date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Sets curDate to today as yyyy/MM/dd. The println and Log call only print diagnostics.
     */
    public void getCurrentDate()
    {
        Calendar now = Calendar.getInstance();
        System.out.println("Current time => " + now.getTime());
        SimpleDateFormat simpleInDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        curDate = simpleInDateFormat.format(now.getTime());

        Log.e("Cur date",""+curDate);
    }

    /**
     * Empties the nine lists, since removeAll of a list with itself removes every element. It then
     * queries the rows stored for curDate and adds one value to each list per row, so all lists
     * keep the same length. Finally it closes the cursor and database, installs a new adapter over
     * mSId, and hides the strip when no rows came back.
     */
    public void getLastSearch()
    {
        getCurrentDate();
        mSId.removeAll(mSId);
        mSCode.removeAll(mSCode);
        mSPlace.removeAll(mSPlace);
        mDId.removeAll(mDId);
        mDCode.removeAll(mDCode);
        mDPlace.removeAll(mDPlace);
        mDate.removeAll(mDate);
        mReturnDate.removeAll(mReturnDate);
        mReturnFlag.removeAll(mReturnFlag);

        BusIndiaDatabase busIndiaDatabase = BusIndiaDatabase.GET_DB_Instance(this);
        Cursor c = busIndiaDatabase.mGetLastAllSearch(curDate);

        // The count check guards the do/while, so an empty cursor adds nothing and moveToFirst is
        // never relied on when there are no rows.
        if(c.getCount() > 0)
        {
            c.moveToFirst();
            do
            {
                mSId.add(c.getString(c.getColumnIndex("_source_city_id")));
                mSCode.add(c.getString(c.getColumnIndex("_source_city_code")));
                mSPlace.add(c.getString(c.getColumnIndex("_source_city_name")));
                mDId.add(c.getString(c.getColumnIndex("_dest_city_id")));
                mDCode.add(c.getString(c.getColumnIndex("_dest_city_code")));
                mDPlace.add(c.getString(c.getColumnIndex("_dest_city_name")));
                mDate.add(c.getString(c.getColumnIndex("_journey_date")));
                mReturnDate.add(c.getString(c.getColumnIndex("_return_date")));
                // A _flag value of "1" marks a round-trip search. The adapter checks it for both
                // display and relaunch.
                mReturnFlag.add(c.getString(c.getColumnIndex("_flag")));
                Log.e("date",""+c.getString(c.getColumnIndex("_datefordb")));

            }while (c.moveToNext());
        }
        c.close();
        busIndiaDatabase.close();

        horizontalAdapter = new CustomRecyclerAdapter(this, mSId);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // The strip is hidden entirely when no search was stored for today.
        horizontal_recycler_view.setVisibility( mSId.size() > 0 ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onClick(View pV) {

        Intent objIntent = null;
        if (pV == mLinLayBack) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        } else if (pV == mTvOneWay) {
            // A tap on the tab that is already active is ignored, so the flag and the visuals
            // cannot get out of step.
            if (!mIsRoundTrip)
                return;
            mIsRoundTrip = !mIsRoundTrip;
            mIvArrow.setImageResource(R.mipmap.search_one_way_arrow);
            mViewOne.setBackgroundColor(Color.parseColor("#001D96"));
            mViewRound.setBackgroundColor(Color.parseColor("#ffffff"));
            mLinLayRoundTripDate.setVisibility(View.GONE);
            // One-way mode hides the return-date box.
            mLinLayRoundTripText.setVisibility(View.GONE);

        } else if (pV == mTvRoundTrip) {
            if (mIsRoundTrip)
                return;
            mIsRoundTrip = !mIsRoundTrip;
            mIvArrow.setImageResource(R.mipmap.search_round_trip_arrows);
            mViewRound.setBackgroundColor(Color.parseColor("#001D96"));
            mViewOne.setBackgroundColor(Color.parseColor("#ffffff"));
            mLinLayRoundTripDate.setVisibility(View.VISIBLE);
            // mLinLayRoundTripText stays hidden in both modes.
            mLinLayRoundTripText.setVisibility(View.GONE);

        } else if (pV == mLinLayDepartDate) {
            objIntent = new Intent(this, CalendarView.class);
            // The "val" extra tells CalendarView which date box was tapped.
            objIntent.putExtra("val", "DepartDate");
        } else if (pV == mLinLayRoundTripDate) {
            objIntent = new Intent(this, CalendarView.class);
            objIntent.putExtra("val", "RoundTripDate");
        } else if (pV == mBtnSearch) {
            if (!mValidateData())
                return;

            // The network is checked only after validation, so input errors are reported before
            // connectivity.
            NetworkStatus objNetworkStatus = new NetworkStatus(this);
            if (!objNetworkStatus.isNetworkAvailable()) {
                CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW, null, "OK", false, false);
                return;
            }

            objIntent = new Intent(this, BusGetSearchScreen.class);

            Bundle mBundle = new Bundle();
            mBundle.putString("Source", mTvSourceCity.getText().toString().trim());
            mBundle.putString("Destination", mTvDestCity.getText().toString().trim());
            // Trimming " MMM'yy" and splitting on the apostrophe gives the month abbreviation at
            // [0] and the two-digit year at [1]. Joined with the day text they form dd/MMM/yy for
            // the formatter below.
            String departMonth = mTvMonth.getText().toString().trim();

            String aryMonth[] = departMonth.split("'");

            String departDateNew = mTvDay.getText().toString().trim() + "/" + aryMonth[0] + "/" + aryMonth[1];
            // Uses the default locale, the same locale mGetCurrentDate used to write the month
            // name, so the abbreviation parses back.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yy", Locale.getDefault());
            Date selCalendImmediate = null;
            try {
                selCalendImmediate = formatter.parse(departDateNew);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The list is reused across searches and emptied first, so only this search's legs are
            // sent.
            if(mSelectedServices==null)
                mSelectedServices = new ArrayList<>();
            else
                mSelectedServices.removeAll(mSelectedServices);

            SelecetedService objSelecetedService = null;
            objSelecetedService = new SelecetedService();
            objSelecetedService.setLongDepartDate(selCalendImmediate.getTime());
            objSelecetedService.setSourceCityCode(sourceCity.placeCode);
            objSelecetedService.setSourceCityId(sourceCity.placeID);
            objSelecetedService.setSourceCityName(sourceCity.placeName);
            objSelecetedService.setDestCityCode(destCity.placeCode);
            objSelecetedService.setDestCityId(destCity.placeID);
            objSelecetedService.setDestCityName(destCity.placeName);

            // The first leg always goes from source to destination on the depart date.
            mSelectedServices.add(new ParcelSelecetedService(objSelecetedService));

            if (mIsRoundTrip) {
                String returnMonth = mTvReturnMonth.getText().toString().trim();

                String aryReturnMonth[] = returnMonth.split("'");

                String returnDateNew = mTvReturnDay.getText().toString().trim() + "/" + aryReturnMonth[0] + "/" + aryReturnMonth[1];

                Date selReturnDate = null;
                try {
                    selReturnDate = formatter.parse(returnDateNew);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The return leg swaps the source and destination cities and uses the return date.
                objSelecetedService = new SelecetedService();
                objSelecetedService.setLongDepartDate(selReturnDate.getTime());
                objSelecetedService.setSourceCityCode(destCity.placeCode);
                objSelecetedService.setSourceCityId(destCity.placeID);
                objSelecetedService.setSourceCityName(destCity.placeName);
                objSelecetedService.setDestCityCode(sourceCity.placeCode);
                objSelecetedService.setDestCityId(sourceCity.placeID);
                objSelecetedService.setDestCityName(sourceCity.placeName);

                mSelectedServices.add(new ParcelSelecetedService(objSelecetedService));
            }

            mBundle.putParcelableArrayList("keySelSrvs", mSelectedServices);
            // keyIndex 0 starts on the first leg. The empty LastSearch value tells this path apart
            // from the recent-search tap, which sends "lastsearch".
            mBundle.putInt("keyIndex", 0);
            mBundle.putString("LastSearch","");
            objIntent.putExtras(mBundle);
        } else if (pV == mLinLaySource) {
            // Request codes 1 and 2 come back in onActivityResult; keyRequestCode passes the same
            // value to the picker itself.
            Intent objIntentPlce = new Intent(this, PlaceListScreen.class);
            objIntentPlce.putExtra("keyRequestCode", 1);
            objIntentPlce.putStringArrayListExtra("keyPlaceList", mArrLstPlcName);
            startActivityForResult(objIntentPlce, 1);
        } else if (pV == mLinLayDest) {
            Intent objIntentPlce = new Intent(this, PlaceListScreen.class);
            objIntentPlce.putExtra("keyRequestCode", 2);
            objIntentPlce.putStringArrayListExtra("keyPlaceList", mArrLstPlcName);
            startActivityForResult(objIntentPlce, 2);
        }else if (pV == mIvSerach) {
            // Opens the full recent-search screen with no extras.
            objIntent = new Intent(this, BusLastSearchActivity.class);
          }

        if (objIntent != null) {
            startActivity(objIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Checks run in order and the first failure wins: both cities chosen (neither label is
     * "Select"), then different labels, then, in round-trip mode only, a return date not before
     * the depart date. A failure shows its message in an OK dialog and returns false. If either
     * date fails to parse, the null checks skip the date comparison.
     */
    private boolean mValidateData() {
        String strMsg = "";
        if (mTvSourceCity.getText().toString().trim().equalsIgnoreCase("Select") || mTvDestCity.getText().toString().trim().equalsIgnoreCase("Select")) {
            strMsg = ErrorMessages.NO_SRC_DST;
        } else if (mTvSourceCity.getText().toString().trim().equalsIgnoreCase(mTvDestCity.getText().toString().trim())) {
            strMsg = ErrorMessages.SAME_SRC_DST;
        } else {
            if (mIsRoundTrip) {
                String departMonth = mTvMonth.getText().toString().trim();

                String aryMonth[] = departMonth.split("'");

                String departDateNew = mTvDay.getText().toString().trim() + "/" + aryMonth[0] + "/" + aryMonth[1];
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yy", Locale.getDefault());
                Date selCalendDepart = null;
                try {
                    selCalendDepart = formatter.parse(departDateNew);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String returnMonth = mTvReturnMonth.getText().toString().trim();

                String aryReturnMonth[] = returnMonth.split("'");

                String returnDateNew = mTvReturnDay.getText().toString().trim() + "/" + aryReturnMonth[0] + "/" + aryReturnMonth[1];
                Date selReturnDate = null;
                try {
                    selReturnDate = formatter.parse(returnDateNew);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A same-day return gives a difference of 0 and is accepted; only a negative
                // difference is rejected.
                if (selCalendDepart != null && selReturnDate != null && selReturnDate.getTime() - selCalendDepart.getTime() < 0)
                    strMsg = ErrorMessages.RETURN_DATE_LESS;
                else
                    strMsg = "";
            } else
                strMsg = "";
        }


        if (strMsg.length() > 0) {
            CustomDialog.SHOW_DIALOG(this, this, strMsg, null, "OK", false, false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets both the depart and return boxes to today. Each month text is written as a leading
     * space plus "MMM'yy", the layout the search and validation code split on. The day goes
     * through Integer.valueOf, so a leading zero is dropped and "07" shows as 7.
     */
    public void mGetCurrentDate() {
        Calendar curr_cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.getDefault());
        SimpleDateFormat year_date = new SimpleDateFormat("yy", Locale.getDefault());
        SimpleDateFormat day_date = new SimpleDateFormat("dd", Locale.getDefault());


        int year = Integer.valueOf(year_date.format(curr_cal.getTime()));
        String month = String.valueOf(month_date.format(curr_cal.getTime()));
        int day = Integer.valueOf(day_date.format(curr_cal.getTime()));
        mTvDay.setText(String.valueOf(day));
        mTvMonth.setText(" " + month + "'" + String.valueOf(year));

        mTvReturnDay.setText(String.valueOf(day));
        mTvReturnMonth.setText(" " + month + "'" + String.valueOf(year));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_search_screen);
        // Keeps the device screen on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPref = new AppPrefrences(this);

        mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
        mLinLayBack.setOnClickListener(this);

        mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

        mLinLayRoundTripDate = (LinearLayout) findViewById(R.id.xLinLayRoundTripDate);
        mLinLayRoundTripText = (LinearLayout) findViewById(R.id.xLinLayRoundTripText);

        mLinLayDepartDate = (LinearLayout) findViewById(R.id.xLinLayDepartDate);
        mTvOneWay = (TextView) findViewById(R.id.xTvOneWay);
        mTvRoundTrip = (TextView) findViewById(R.id.xTvRoundTrip);
        mViewOne = findViewById(R.id.xViewOne);
        mViewRound = findViewById(R.id.xViewRound);
        mIvArrow = (ImageView) findViewById(R.id.xIvArrow);
        mBtnSearch = (Button) findViewById(R.id.xBtnSearch);
        mBtnSearch.setOnClickListener(this);
        mTvOneWay.setOnClickListener(this);
        mTvRoundTrip.setOnClickListener(this);
        mLinLayRoundTripDate.setOnClickListener(this);
        mLinLayDepartDate.setOnClickListener(this);

        mTvDay = (TextView) findViewById(R.id.xTvDay);
        mTvMonth = (TextView) findViewById(R.id.xTvMonth);

        mTvReturnDay = (TextView) findViewById(R.id.xTvReturnDay);
        mTvReturnMonth = (TextView) findViewById(R.id.xTvReturnMonth);

        mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);

        mIvSerach = (ImageView) findViewById(R.id.xIvSerach);
        mIvSerach.setOnClickListener(this);

        mTvSourceCity = (TextView) findViewById(R.id.xTvSourceCity);
        mTvDestCity = (TextView) findViewById(R.id.xTvDestCity);
       
        
        mGetCurrentDate();

        // These defaults match mIsRoundTrip starting as false.
        mViewOne.setBackgroundColor(Color.parseColor("#001D96"));
        mViewRound.setBackgroundColor(Color.parseColor("#ffffff"));
        mLinLayRoundTripDate.setVisibility(View.GONE);
        mLinLayRoundTripText.setVisibility(View.GONE);

        mLinLaySource = (LinearLayout) findViewById(R.id.xLinLaySource);
        mLinLaySource.setOnClickListener(this);

        mLinLayDest = (LinearLayout) findViewById(R.id.xLinLayDest);
        mLinLayDest.setOnClickListener(this);
        
       

        mArrLstPlcName = new ArrayList<String>();

        
        // Last Search
        mSId = new ArrayList<>();
        mSCode = new ArrayList<>();
        mSPlace = new ArrayList<>();
        mDId = new ArrayList<>();
        mDCode = new ArrayList<>();
        mDPlace = new ArrayList<>();
        mDate = new ArrayList<>();
        mReturnFlag = new ArrayList<>();
        mReturnDate = new ArrayList<>();
        
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.last_Search);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        getLastSearch();
        // After getLastSearch, which closes the database that setPlaces reads on its own thread.
        mGetPlaces();


    }

    @Override
    public void onResume() {
        super.onResume();
        mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
        mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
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
     * Uses the list it receives (mSId) only for the count and the row tag. Every other value is
     * read by position from the outer activity's parallel lists, which must therefore be as long
     * as mSId.
     */
    public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {

        private Context context;
        private List<String> get_last_search;

        public CustomRecyclerAdapter(Context context, List get_last_search) {
            this.context = context;
            this.get_last_search = get_last_search;
        }

        @Override
        public int getItemCount() {
            return get_last_search.size();
        }

        @Override
        public void onBindViewHolder(final CustomRecyclerAdapter.ViewHolder holder, final int position) {
            holder.itemView.setTag(get_last_search.get(position));

            // A round-trip row shows the two-way arrow and both dates joined by " - ". A one-way
            // row shows the single arrow and only the depart date.
            if(mReturnFlag.get(position).equalsIgnoreCase("1")){
                holder.arrowIconView.setImageResource(R.mipmap.arrow_to_from);
                holder.dateView.setText(convertDate(mDate.get(position))+ " - "+convertDate(mReturnDate.get(position)));
            }
            else{
                holder.arrowIconView.setImageResource(R.mipmap.arrow_to);
                holder.dateView.setText(convertDate(mDate.get(position)));
            }

            holder.sourceCityView.setText(mSPlace.get(position));
            holder.destCityView.setText(mDPlace.get(position));

            // Rebuilds the legs from the stored strings, parsed as dd/MM/yyyy, the same format
            // convertDate reads. Without a network connection the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetworkStatus objNetworkStatus = new NetworkStatus(BusSearchScreen.this);
            if (objNetworkStatus.isNetworkAvailable()) {
                Intent objIntent = null;

                objIntent = new Intent(BusSearchScreen.this, BusGetSearchScreen.class);

                Bundle mBundle = new Bundle();

                if(mSelectedServices==null)
                    mSelectedServices = new ArrayList<>();
                else
                    mSelectedServices.removeAll(mSelectedServices);

                SelecetedService objSelecetedService = null;
                objSelecetedService = new SelecetedService();

                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                Date selCalendImmediate = null;
                try {
                    selCalendImmediate = formatter.parse(mDate.get(position));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                objSelecetedService.setLongDepartDate(selCalendImmediate.getTime());
                objSelecetedService.setSourceCityCode(mSCode.get(position));
                objSelecetedService.setSourceCityId(mSId.get(position));
                objSelecetedService.setSourceCityName(mSPlace.get(position));
                objSelecetedService.setDestCityCode(mDCode.get(position));
                objSelecetedService.setDestCityId(mDId.get(position));
                objSelecetedService.setDestCityName(mDPlace.get(position));

                mSelectedServices.add(new ParcelSelecetedService(objSelecetedService));

                // As with the search button, the return leg reverses the cities and uses the
                // stored return date.
                if (mReturnFlag.get(position).equalsIgnoreCase("1")) {


                    objSelecetedService = new SelecetedService();

                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date selReturnDate = null;
                    try {
                        selReturnDate = formatter1.parse(mReturnDate.get(position));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    objSelecetedService.setLongDepartDate(selReturnDate.getTime());
                    objSelecetedService.setSourceCityCode(mDCode.get(position));
                    objSelecetedService.setSourceCityId(mDId.get(position));
                    objSelecetedService.setSourceCityName(mDPlace.get(position));
                    objSelecetedService.setDestCityCode(mSCode.get(position));
                    objSelecetedService.setDestCityId(mSId.get(position));
                    objSelecetedService.setDestCityName(mSPlace.get(position));

                    mSelectedServices.add(new ParcelSelecetedService(objSelecetedService));
                }

                mBundle.putParcelableArrayList("keySelSrvs", mSelectedServices);
                mBundle.putInt("keyIndex", 0);

                // "lastsearch" marks a launch from a recent-search row.
                mBundle.putString("LastSearch","lastsearch");
                objIntent.putExtras(mBundle);

                    startActivity(objIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
                }
            });
        }

        @Override
        public CustomRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because the RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_search_row, parent, false);

            return new ViewHolder(itemView);
        }

        /**
         * View holder to display each RecylerView item
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView sourceCityView;
            TextView destCityView;
            TextView dateView;

            ImageView arrowIconView;

            /**
             * Looks up the row's views once, so binding a row does no view searches.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                sourceCityView = (TextView) itemView.findViewById(R.id.xTvSource);
                destCityView = (TextView) itemView.findViewById(R.id.xTvDest);
                dateView = (TextView) itemView.findViewById(R.id.xTvDate);
                arrowIconView = (ImageView) itemView.findViewById(R.id.xIvArrow);

            }
        }
    }

}
