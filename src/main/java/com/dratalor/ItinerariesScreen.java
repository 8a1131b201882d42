/*
 * Shows the user's bookings in two tabbed lists, upcoming and previous, and opens a receipt screen
 * when a bus booking is tapped. On create it asks the server for all transactions when a network
 * is available, and otherwise goes straight to the local database. The server callbacks, on
 * success or error, also end by loading from the database, so both lists are only ever filled by
 * SetTransactionsFrmDB. That task swaps in fresh lists, builds one TransactionAdapter for each
 * non-empty list, then selects the upcoming tab. Tab state lives in mIsUpcomingTripShown, which
 * onClick reads to skip switching to the tab already shown.
 */
package com.dratalor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.BusRecieptScreen;
import com.dratalor.common.models.Itinerary;
import com.dratalor.common_json_post.srvapi.CommonHttpPostHandler;
import com.dratalor.common_json_post.srvapi.CommonHttpPostSrvApi;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click, item-click and HTTP callback handler, so view listeners and the server
 * API all report back to this one instance.
 */
public class ItinerariesScreen extends Activity implements View.OnClickListener, CommonHttpPostHandler, AdapterView.OnItemClickListener {
	private LinearLayout mLinLayBack;
	private RelativeLayout mRellayTop, mRelLayPrevious, mRelLayUpcoming, mLinLayHome;
	private TextView mTvUpcoming, mTvPrevious, mTvNoPreviousTrip, mTvNoUpcomingTrip;
	private ListView mListPrevious, mListUpComing;
	/**
	 * Both adapters are kept so onItemClick can tell which list was tapped by comparing adapter
	 * references.
	 */
	private TransactionAdapter mTAdapPrevious, mTAdapUpCmng;

	/**
	 * Replaced wholesale on each database load rather than refilled in place; each adapter keeps
	 * the list it was given when it was built.
	 */
	private ArrayList<Itinerary> mItinerariesUpComing;
	private ArrayList<Itinerary> mItinerariesPrevious;
	private NetworkStatus mNetworkStatus;
	/**
	 * False until displayUpcoming first runs, so until the first load finishes a tap on the
	 * Previous tab is ignored.
	 */
	private boolean mIsUpcomingTripShown;

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	private class TransactionAdapter extends BaseAdapter {
		private LayoutInflater mLayInflter;
		private ArrayList<Itinerary> mTransactions;

		public TransactionAdapter(LayoutInflater mLayInflter, ArrayList<Itinerary> tranxsList) {
			this.mLayInflter = mLayInflter;
			this.mTransactions = tranxsList;
		}

		@Override
		public int getCount() {
			// The row count is the size of the list passed in, so that list must not be null.
			return mTransactions.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder mViewHolder;

			if (convertView == null) {
				// Inflated with a null parent, so the row root's layout attributes from the XML
				// are not applied as written and the ListView supplies default ones.
				convertView = mLayInflter.inflate(R.layout.my_itinerary_row, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mTvDate = (TextView) convertView.findViewById(R.id.xTvDate);
				mViewHolder.mTvFromCity = (TextView) convertView.findViewById(R.id.xTvFromCity);
				mViewHolder.mTvFromTime = (TextView) convertView.findViewById(R.id.xTvFromTime);
				mViewHolder.mTvToCity = (TextView) convertView.findViewById(R.id.xTvToCity);
				mViewHolder.mTvToTime = (TextView) convertView.findViewById(R.id.xTvToTime);
				mViewHolder.mTvTimeAgo = (TextView) convertView.findViewById(R.id.xTvTimeAgo);
				mViewHolder.mIvBookingType = (ImageView) convertView.findViewById(R.id.xIvBookingType);
				mViewHolder.mLinLayDisImage = (LinearLayout) convertView.findViewById(R.id.xLinLayDisImage);
				mViewHolder.mTvTicketStatus = (TextView) convertView.findViewById(R.id.xTvTicketStatus);
				// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			mViewHolder.mTvDate.setText(mTransactions.get(position).dateOfjourney);
			mViewHolder.mTvFromCity.setText(mTransactions.get(position).fromPlace);
			// Departure and arrival times pass through the StaticUtils conversion, while date and
			// places are shown as stored.
			mViewHolder.mTvFromTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mTransactions.get(position).departTime));
			mViewHolder.mTvToCity.setText(mTransactions.get(position).toPlace);
			mViewHolder.mTvToTime.setText(StaticUtils.CONVERT_TIME_IN_12_HRS(mTransactions.get(position).arrivalTime));
			// Cleared on every bind so a recycled row shows no leftover text.
			mViewHolder.mTvTimeAgo.setText("");

			// Status badge: "Completed" in any case removes the background and text. "ACTIVE"
			// shows a green "Confirmed". Any other value, e.g. "CANCELLED" or "", shows a red
			// "Cancelled". A null status throws here.
			if (mTransactions.get(position).ticketStatus.equalsIgnoreCase("Completed")) {
				mViewHolder.mTvTicketStatus.setBackgroundResource(0);
				mViewHolder.mTvTicketStatus.setText("");
				mViewHolder.mTvTicketStatus.setTextColor(Color.WHITE);
			} else {
				if (mTransactions.get(position).ticketStatus.equalsIgnoreCase("ACTIVE")) {
					mViewHolder.mTvTicketStatus.setBackgroundResource(R.drawable.green_bg_confirm);
					mViewHolder.mTvTicketStatus.setText("Confirmed");
				} else {
					mViewHolder.mTvTicketStatus.setBackgroundResource(R.drawable.red_bg_cancelled);
					mViewHolder.mTvTicketStatus.setText("Cancelled");
				}
			}
			// Visibility is set in each branch because rows are recycled. A view last bound to a
			// Hotel row has its destination fields and image strip set to GONE, so a later Bus or
			// Cab bind must turn them back on. Hotel rows show only date, one place and one time.
			if (mTransactions.get(position).bookingType.equalsIgnoreCase("Bus")) {
				mViewHolder.mTvDate.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromCity.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromTime.setVisibility(View.VISIBLE);
				mViewHolder.mTvToCity.setVisibility(View.VISIBLE);
				mViewHolder.mTvToTime.setVisibility(View.VISIBLE);
				mViewHolder.mLinLayDisImage.setVisibility(View.VISIBLE);
				mViewHolder.mIvBookingType.setImageResource(R.mipmap.home_travel_card_bus);
			} else if (mTransactions.get(position).bookingType.equalsIgnoreCase("Cab")) {
				mViewHolder.mTvDate.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromCity.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromTime.setVisibility(View.VISIBLE);
				mViewHolder.mTvToCity.setVisibility(View.VISIBLE);
				mViewHolder.mTvToTime.setVisibility(View.VISIBLE);
				mViewHolder.mLinLayDisImage.setVisibility(View.VISIBLE);
				mViewHolder.mIvBookingType.setImageResource(R.mipmap.home_travel_card_cabs);
			} else if (mTransactions.get(position).bookingType.equalsIgnoreCase("Hotel")) {
				mViewHolder.mTvDate.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromCity.setVisibility(View.VISIBLE);
				mViewHolder.mTvFromTime.setVisibility(View.VISIBLE);
				mViewHolder.mTvToCity.setVisibility(View.GONE);
				mViewHolder.mTvToTime.setVisibility(View.GONE);
				mViewHolder.mLinLayDisImage.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the row's child views, found once when the row is inflated.
		 */
		private class ViewHolder {
			private TextView mTvDate, mTvFromCity, mTvFromTime, mTvToCity, mTvToTime, mTvTimeAgo, mTvTicketStatus;
			private ImageView mIvBookingType;
			private LinearLayout mLinLayDisImage;
		}
	}

	@Override
	public void onClick(View mV) {
		switch (mV.getId()) {
			case R.id.xTvPrevious:
				// Switches only when the upcoming tab is current, so repeated taps on Previous do
				// nothing.
				if (mIsUpcomingTripShown) {
					displayPrevious();
				}
				break;

			case R.id.xTvUpcoming:
				if (!mIsUpcomingTripShown) {
					displayUpcoming();
				}
				break;
			case R.id.xLinLayBack:
				finish();
				// Called right after finish so the screen slides out to the right instead of using
				// the default exit animation.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		setContentView(R.layout.itinerary_screen);
		// Keeps the display awake while this window is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Both lists must exist before a load starts, because the load task calls removeAll on
		// them first.
		mItinerariesUpComing = new ArrayList<Itinerary>();
		mItinerariesPrevious = new ArrayList<Itinerary>();
		initWidgets();
		mNetworkStatus = new NetworkStatus(this);
		// Offline, the server request is skipped and the stored transactions are shown directly.
		if (mNetworkStatus.isNetworkAvailable()) {
			getAllTransactionsFrmSrv();
		} else {
			new SetTransactionsFrmDB().execute();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Every list, empty message and tab container starts hidden. Only onPostExecute and the tab
	 * switches make them visible.
	 */
	private void initWidgets() {
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mTvUpcoming = (TextView) findViewById(R.id.xTvUpcoming);
		mTvPrevious = (TextView) findViewById(R.id.xTvPrevious);
		mTvUpcoming.setOnClickListener(this);
		mTvPrevious.setOnClickListener(this);
		mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
		mLinLayBack.setOnClickListener(this);

		mRelLayPrevious = (RelativeLayout) findViewById(R.id.xRelLayPrevious);
		mRelLayUpcoming = (RelativeLayout) findViewById(R.id.xRelLayUpcoming);

		mRelLayPrevious.setVisibility(View.GONE);
		mRelLayUpcoming.setVisibility(View.GONE);

		mTvNoPreviousTrip = (TextView) findViewById(R.id.xTvNoPreviousTrip);
		mTvNoUpcomingTrip = (TextView) findViewById(R.id.xTvNoUpcomingTrip);

		mTvNoPreviousTrip.setText(ErrorMessages.NO_PREVIOUS_BOOKING);
		mTvNoUpcomingTrip.setText(ErrorMessages.NO_UPCOMING_BOOKING);

		mTvNoPreviousTrip.setVisibility(View.GONE);
		mTvNoUpcomingTrip.setVisibility(View.GONE);

		mListPrevious = (ListView) findViewById(R.id.xListPrevious);
		mListUpComing = (ListView) findViewById(R.id.xListUpComing);
		mListPrevious.setVisibility(View.GONE);
		mListUpComing.setVisibility(View.GONE);
		mListPrevious.setOnItemClickListener(this);
		mListUpComing.setOnItemClickListener(this);

	}

	/**
	 * Highlights the Upcoming tab with a border and black text, clears the Previous tab's styling,
	 * and shows only the upcoming container.
	 */
	private void displayUpcoming() {
		mIsUpcomingTripShown = true;
		mTvUpcoming.setBackgroundResource(R.drawable.edit_box_border);
		mTvUpcoming.setTextColor(Color.BLACK);
		mTvPrevious.setBackgroundResource(0);
		mTvPrevious.setTextColor(Color.WHITE);
		mRelLayPrevious.setVisibility(View.GONE);
		mRelLayUpcoming.setVisibility(View.VISIBLE);
	}

	private void displayPrevious() {
		mIsUpcomingTripShown = false;
		mTvPrevious.setBackgroundResource(R.drawable.edit_box_border);
		mTvPrevious.setTextColor(Color.BLACK);
		mTvUpcoming.setBackgroundResource(0);
		mTvUpcoming.setTextColor(Color.WHITE);
		mRelLayPrevious.setVisibility(View.VISIBLE);
		mRelLayUpcoming.setVisibility(View.GONE);
	}

	@Override
	public void CommonHttpPostApiError(String mApiName, String mMessage) {
		// Only the "overview" call is handled and other API names are ignored. On error the dialog
		// is closed and stored transactions are shown instead.
		if (mApiName.equalsIgnoreCase("overview")) {
			CustomisedProgressDialog.STOP_CUST_DIA();
			new SetTransactionsFrmDB().execute();
		}

	}

	@Override
	public void CommonHttpPostApiFinished(String mApiName, String mStatus, Object mOutput_OBJ) {
		// mStatus and mOutput_OBJ are not read here. After the call the screen rebuilds its lists
		// from the local database.
		if (mApiName.equalsIgnoreCase("overview")) {
			CustomisedProgressDialog.STOP_CUST_DIA();
			new SetTransactionsFrmDB().execute();
		}
	}

	@Override
	public void CommonHttpPostApiStarted(String mApiName) {
		if (mApiName.equalsIgnoreCase("overview")) {
			// The dialog stays up while the request runs and is closed by either the finish or the
			// error callback.
			CustomisedProgressDialog.SHOW_CUST_DIA(ItinerariesScreen.this, ErrorMessages.PLEASE_WAIT);
		}

	}

	private void getAllTransactionsFrmSrv() {
		JSONObject mJson_OBJ = new JSONObject();
		AppPrefrences mAppPrefrences = new AppPrefrences(this);
		try {
			// The body, e.g. {"oumId": <user id>, "ticketStatus": "ALL"}, requests every status in
			// one call. The split into upcoming and previous happens later in the database load.
			mJson_OBJ.put("oumId", mAppPrefrences.getUserId());
			mJson_OBJ.put("ticketStatus", "ALL");
			CommonHttpPostSrvApi.GET_OBJ_CMN_HTTP_POST(ItinerariesScreen.this, this).sGetTransactions(mJson_OBJ);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the two groups of transactions off the main thread, then binds them to the lists on
	 * the main thread in onPostExecute.
	 */
	private class SetTransactionsFrmDB extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... parameter) {
			mItinerariesUpComing.removeAll(mItinerariesUpComing);
			mItinerariesPrevious.removeAll(mItinerariesPrevious);
			BusIndiaDatabase mBusIndiaDB = BusIndiaDatabase.GET_DB_Instance(ItinerariesScreen.this);
			// Rows fetched with "ACTIVE" form the upcoming list and rows fetched with "NOT ACTIVE"
			// form the previous list. The database method decides what each argument matches.
			mItinerariesUpComing = mBusIndiaDB.sGetAllTransactios("ACTIVE");
			mItinerariesPrevious = mBusIndiaDB.sGetAllTransactios("NOT ACTIVE");
			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the dialog opened in onPreExecute.
			CustomisedProgressDialog.STOP_CUST_DIA();
			// Each list is shown only when it has rows, otherwise its empty-trip message takes its
			// place. For example, 3 upcoming rows and 0 previous rows give a three-row upcoming
			// list and the no-previous-booking message.
			if (mItinerariesUpComing.size() > 0) {
				mTAdapUpCmng = new TransactionAdapter(getLayoutInflater(), mItinerariesUpComing);
				mTvNoUpcomingTrip.setVisibility(View.GONE);
				mListUpComing.setVisibility(View.VISIBLE);
				mListUpComing.setAdapter(mTAdapUpCmng);
				mListUpComing.invalidate();
			} else {
				mListUpComing.setVisibility(View.GONE);
				mTvNoUpcomingTrip.setVisibility(View.VISIBLE);
			}

			if (mItinerariesPrevious.size() > 0) {
				mTAdapPrevious = new TransactionAdapter(getLayoutInflater(), mItinerariesPrevious);
				mTvNoPreviousTrip.setVisibility(View.GONE);
				mListPrevious.setVisibility(View.VISIBLE);
				mListPrevious.setAdapter(mTAdapPrevious);
				mListPrevious.invalidate();
			} else {
				mListPrevious.setVisibility(View.GONE);
				mTvNoPreviousTrip.setVisibility(View.VISIBLE);
			}
			// The upcoming tab is selected after every load, even if the user was viewing
			// Previous.
			displayUpcoming();
		}

		@Override
		protected void onPreExecute() {
			CustomisedProgressDialog.SHOW_CUST_DIA(ItinerariesScreen.this, ErrorMessages.PLEASE_WAIT);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> mParent, View mV, int mPos, long id) {
		// Compares references: the tap counts as coming from the upcoming list only if its adapter
		// is the one built for that list, and any other tap is treated as from the previous list.
		// mPos indexes the same list that adapter displays.
		if (mParent.getAdapter() == mTAdapUpCmng) {
			// Only Bus bookings open the receipt screen; taps on Cab or Hotel rows do nothing.
			if (mItinerariesUpComing.get(mPos).bookingType.equalsIgnoreCase("Bus")) {
				Bundle mBundle = new Bundle();
				Intent i = new Intent(this, BusRecieptScreen.class);
				mBundle.putString("journey_date", mItinerariesUpComing.get(mPos).dateOfjourney);
				mBundle.putString("from_city", mItinerariesUpComing.get(mPos).fromPlace);
				mBundle.putString("to_city", mItinerariesUpComing.get(mPos).toPlace);
				mBundle.putString("depart_time", mItinerariesUpComing.get(mPos).departTime);
				mBundle.putString("arrival_time", mItinerariesUpComing.get(mPos).arrivalTime);
				mBundle.putString("time_ago", "");
				mBundle.putString("boobking_type", mItinerariesUpComing.get(mPos).bookingType);
				mBundle.putString("price", mItinerariesUpComing.get(mPos).fare);
				mBundle.putString("name", mItinerariesUpComing.get(mPos).passengerName);
				mBundle.putString("seatNo", mItinerariesUpComing.get(mPos).seatNo);
				mBundle.putString("via", mItinerariesUpComing.get(mPos).viaPlace);
				mBundle.putString("travel_name", mItinerariesUpComing.get(mPos).travelName);
				mBundle.putString("image", mItinerariesUpComing.get(mPos).hiddenServiceLogoPath);

				mBundle.putString("pnr", mItinerariesUpComing.get(mPos).pnrNo);
				mBundle.putString("obno", mItinerariesUpComing.get(mPos).obNo);
				mBundle.putString("stuid", mItinerariesUpComing.get(mPos).stuId);
				mBundle.putString("status", mItinerariesUpComing.get(mPos).ticketStatus);
				// iscancelvalid is "yes" only when the status, after trimming, equals ACTIVE in
				// any case. For example, " active " gives yes and "Completed" gives no.
				if (mItinerariesUpComing.get(mPos).ticketStatus.trim().equalsIgnoreCase("ACTIVE"))
					mBundle.putString("iscancelvalid", "yes");
				else
					mBundle.putString("iscancelvalid", "no");

				i.putExtras(mBundle);
				startActivity(i);

			}

		} else {
			// Builds the same extras as the upcoming branch, read from the previous list.
			if (mItinerariesPrevious.get(mPos).bookingType.equalsIgnoreCase("Bus")) {
				Bundle mBundle = new Bundle();
				Intent i = new Intent(this, BusRecieptScreen.class);
				mBundle.putString("journey_date", mItinerariesPrevious.get(mPos).dateOfjourney);
				mBundle.putString("from_city", mItinerariesPrevious.get(mPos).fromPlace);
				mBundle.putString("to_city", mItinerariesPrevious.get(mPos).toPlace);
				mBundle.putString("depart_time", mItinerariesPrevious.get(mPos).departTime);
				mBundle.putString("arrival_time", mItinerariesPrevious.get(mPos).arrivalTime);
				mBundle.putString("time_ago", "");
				mBundle.putString("boobking_type", mItinerariesPrevious.get(mPos).bookingType);
				mBundle.putString("price", mItinerariesPrevious.get(mPos).fare);
				mBundle.putString("name", mItinerariesPrevious.get(mPos).passengerName);
				mBundle.putString("seatNo", mItinerariesPrevious.get(mPos).seatNo);
				mBundle.putString("via", mItinerariesPrevious.get(mPos).viaPlace);
				mBundle.putString("travel_name", mItinerariesPrevious.get(mPos).travelName);
				mBundle.putString("image", mItinerariesPrevious.get(mPos).hiddenServiceLogoPath);

				mBundle.putString("pnr", mItinerariesPrevious.get(mPos).pnrNo);
				mBundle.putString("obno", mItinerariesPrevious.get(mPos).obNo);
				mBundle.putString("stuid", mItinerariesPrevious.get(mPos).stuId);
				mBundle.putString("status", mItinerariesPrevious.get(mPos).ticketStatus);
				// The status is checked per row here as well, even though previous entries come
				// from the "NOT ACTIVE" query.
				if (mItinerariesPrevious.get(mPos).ticketStatus.trim().equalsIgnoreCase("ACTIVE"))
					mBundle.putString("iscancelvalid", "yes");
				else
					mBundle.putString("iscancelvalid", "no");

				i.putExtras(mBundle);
				startActivity(i);

			}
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
		// The theme is reapplied on every resume so a change made elsewhere shows on return. The
		// same drawable id sets the root background and tints both lists' edge effects.
		int mInt_Bg = ChangeTheame.GET_BG_DRAWABLE(getWindow());
		mLinLayHome.setBackgroundResource(mInt_Bg);
		// Color.parseColor throws IllegalArgumentException if the returned string is not a color
		// it can parse.
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
		ChangeTheame.EDGE_EFFECT(this, mListPrevious, mInt_Bg);
		ChangeTheame.EDGE_EFFECT(this, mListUpComing, mInt_Bg);

	}

}
