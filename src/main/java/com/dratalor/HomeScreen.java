/*
 * Runs the app's home screen: a side drawer menu, a list of discount offers and a list of the
 * signed-in user's upcoming bus trips. Offers and trips are kept in parallel string lists, one
 * list per field, which the item click handlers and the two inner adapters index by row position.
 * On creation the offers are fetched from the network at most once per calendar day and cached in
 * the local database, and the offer list is then always filled from that cache. Each time the
 * screen resumes, the trip list is reloaded from the database for today's date. Logout, the
 * play-store version check and clipboard copying run through inner AsyncTasks and dialogs that
 * share the activity's fields.
 */
package com.dratalor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.BusGuestCancelScreen;
import com.dratalor.bus.BusRecieptScreen;
import com.dratalor.bus.BusSearchScreen;
import com.dratalor.bus.LoginActivity;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * 
 * Home screen with the side menu, the offers and the upcoming trips. This
 * screen is a hub from where the other screens are launched.
 * 
 */
public class HomeScreen extends Activity implements View.OnClickListener,
		CustomDialogHandlers {
	LinearLayout busItem, hotelsItem, cabsItem, myAccountMenuItem,
			itinerariesMenuItem, rateUsItem, shareItem, feedbackItem,
			homeBusItem, homeHotelsItem, homeCabItem, ticketBookingItem,
			cancellationItem, aboutUsItem, contactUsItem, cancelTicketItem,
			myAccountItem, itinerariesItem;
	/**
	 * Static so that the version-check task can cancel the two loader animations it started, even
	 * though the task only reaches them through the class.
	 */
	private static Animation ANIM_CLC_WISE, ANIM_ANTI_CLC_WISE;
	AppPrefrences prefs;
	DrawerGarment drawer;
	ImageView menuIcon;
	TextView couponCodeText, userNameText, upcomingTripsHint,
			upcomingTripsView;
	OfferAdapter offerAdapter;
	UpComingAdapter upComingAdapter;
	/**
	 * Filled by getCurrentHour with the hour of the day, 0 to 23.
	 */
	int currentHour;
	LinearLayout myProfileItem, viewTicketItem, helpSupportItem,
			menuBackground;
	RelativeLayout homeLayout, topLayout;
	/**
	 * Set to 1 when the share chooser is opened from the drawer.
	 */
	int shareRequested = 0;
	private ListView mOfferList, mUpComingList;
	/**
	 * Parallel offer lists: index i of each list describes the same offer, and mPrice holds the
	 * offer title rather than a number.
	 */
	private ArrayList<String> mPrice, mOfferNo, mValidity, mDescription;

	/** Progress dialog shown while checking for an update. */
	private static ProgressDialog mCstPrgDia;
	/**
	 * Parallel trip lists filled row by row from one cursor, so they always have equal length and
	 * each row position indexes all of them.
	 */
	private ArrayList<String> mDate, mFromCity, mFromTime, mToCity, mToTime,
			mTimeAgo, mImage, mBookingType, mTotalPrice, mNAme, mSeatNo, mVia,
			mTravelType, mPnrs, mOBNos,mStuIds, mTicketStatus;
	/**
	 * Today's date as yyyy/MM/dd, written by getCurrentDate and passed as the argument of the
	 * upcoming-trip query.
	 */
	private String curDate = "";
	/**
	 * Starts true and is set to false by ForceUpdateAsync once a play-store version string has
	 * been read.
	 */
	private boolean alreadyCalled = true;
	private NetworkStatus mNtWkSt;

	/**
	 * Reads the installed versionName and hands it to ForceUpdateAsync, which compares it with the
	 * version scraped from the store page.
	 */
	public void forceUpdate() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String currentVersion = packageInfo.versionName;
		Log.e("Current Ver : ", currentVersion);
		new ForceUpdateAsync(currentVersion, HomeScreen.this).execute();
	}

	// checks whether the offers were already fetched less than a day ago
	private boolean mShould_BIOffers_Call() {
		// Defaults to true, so a missing, empty or unparsable stored date always leads to a fresh
		// fetch.
		boolean aShouldCall = true;

		if (prefs.getBiOffers_LastCalled() != null
				&& prefs.getBiOffers_LastCalled().length() > 0) {
			Calendar aLastCallDate = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			try {
				// The stored value carries no time, so it parses to midnight of that day; the
				// fetch is skipped only until 24 hours after that midnight.
				aLastCallDate.setTime(dateFormat.parse(prefs
						.getBiOffers_LastCalled()));
				Calendar aCurrentDate = Calendar.getInstance();
				long aDaysDiff = aCurrentDate.getTimeInMillis()
						- aLastCallDate.getTimeInMillis();
				// Integer division truncates to whole days: 20 hours after midnight gives
				// 72,000,000 / 86,400,000 = 0, so the call is skipped; 30 hours gives 1, so it
				// runs again.
				aDaysDiff /= (24 * 60 * 60 * 1000);
				if (aDaysDiff < 1) {
					// no need to call
					aShouldCall = false;
				}

			} catch (ParseException e) {
			}
		}
		return aShouldCall;
	}

	/**
	 * It is called on click on user name to logout.
	 * 
	 * @param userName
	 *            the name of the user that is logged in.
	 */
	private void showLogoutDialog(String userName) {
		// Builds a title-less dialog on a transparent background so that only the popup layout's
		// own shape shows.
		final Dialog dialog = new Dialog(HomeScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.logout_popup);
		dialog.show();
		Window window = dialog.getWindow();
		Button logOutButton = (Button) window.findViewById(R.id.xBtnLogout);
		Button cancelButton = (Button) window.findViewById(R.id.xBtnCancel);
		logOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is closed first, and LogOut then clears the stored user data off the
				// main thread and puts the screen back into its guest state.
				new LogOut().execute();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView nameText = (TextView) window.findViewById(R.id.xTvName);
		// Shows the name it was given, which onClick takes from the stored preferences.
		nameText.setText(userName);
	}

	/**
	 * Shows one offer in a popup with its title, coupon code, description and expiry date, plus a
	 * tap-to-copy button that puts the code on the clipboard.
	 */
	private void showOfferDialog(String offerNo, String price,
			String description, String validity) {
		final Dialog dialog = new Dialog(HomeScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.bi_offer_popup);
		dialog.show();
		Window window = dialog.getWindow();
		TextView dateText = (TextView) window.findViewById(R.id.xTvDate);
		Date date = null;
		// The validity string must be in yyyy-MM-dd form, the same form the offer API supplies and
		// the database stores.
		DateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = formatterFrom.parse(validity);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The three patterns build text such as "05 of Mar , " followed by the year: "dd" keeps
		// two digits and "MMM" gives the short month name in the default locale.
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd"); // the
																		// day
																		// of
																		// the
																		// month
		String dateFormatted = simpleDateformat.format(date);
		simpleDateformat = new SimpleDateFormat("MMM"); // the month
														// abbreviated
		dateFormatted += " of " + simpleDateformat.format(date);

		simpleDateformat = new SimpleDateFormat("yyyy");
		dateFormatted += " , " + simpleDateformat.format(date);
		dateText.setText("The offer is valid until " + dateFormatted);
		// The coupon view is stored in a field, and the copy handler below reads the code from
		// that field when it is tapped.
		couponCodeText = (TextView) window.findViewById(R.id.xTvCode);
		couponCodeText.setText(offerNo);
		TextView titleText = (TextView) window.findViewById(R.id.xTvTitle);
		titleText.setText(price);
		TextView descriptionText = (TextView) window.findViewById(R.id.xTvDesc);
		descriptionText.setText(description);
		final TextView tapToCopyText = (TextView) window
				.findViewById(R.id.xTvTapToCopy);
		RelativeLayout tapToCopyBtn = (RelativeLayout) window
				.findViewById(R.id.xRellayTapToCopy);
		// The label reads "Copied" when the clipboard already holds this code, compared without
		// regard to case; getText may return null for an empty clipboard, and any exception is
		// swallowed, leaving the label as inflated.
		try {
			tapToCopyText.setText(getText().equalsIgnoreCase(
					couponCodeText.getText().toString()) ? "Copied"
					: "Tap to copy");
		} catch (Exception e) {
		}
		// Copies the code through putText, which picks the clipboard API for the running SDK
		// level, then updates the label.
		tapToCopyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				putText(couponCodeText.getText().toString());
				tapToCopyText.setText("Copied");
			}
		});
		ImageView confirmButton = (ImageView) window.findViewById(R.id.xIvClose);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows a three-choice rating popup: "poor" and "average" both open the in-app feedback
	 * screen, and only "awesome" opens the StaticUtils.GPS_URL page.
	 */
	private void showShareRateDialog() {
		final Dialog dialog = new Dialog(HomeScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.rate_us_popup);
		dialog.show();
		Window window = dialog.getWindow();
		LinearLayout poorLayout = (LinearLayout) window
				.findViewById(R.id.xLinLayPoor);
		LinearLayout averageLayout = (LinearLayout) window
				.findViewById(R.id.xLinLayAverage);
		LinearLayout awesomeLayout = (LinearLayout) window
				.findViewById(R.id.xLinLayAwesome);
		((ImageView) window.findViewById(R.id.xIvPoor)).setColorFilter(Color.RED,
				PorterDuff.Mode.SRC_ATOP);
		((ImageView) window.findViewById(R.id.xIvAverage))
				.setColorFilter(Color.parseColor("#EFBE2E"),
						PorterDuff.Mode.SRC_ATOP);
		((ImageView) window.findViewById(R.id.xIvAwesome)).setColorFilter(Color.GREEN,
				PorterDuff.Mode.SRC_ATOP);

		poorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent feedBackIntent = new Intent(HomeScreen.this,
						FeedBackScreen.class);
				startActivity(feedBackIntent);
			}
		});
		averageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent feedBackIntent = new Intent(HomeScreen.this,
						FeedBackScreen.class);
				startActivity(feedBackIntent);
			}
		});
		awesomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_VIEW lets the system pick whichever installed app handles this URL.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(StaticUtils.GPS_URL));

				startActivity(intent);
			}
		});
	}

	/** This method loads all the UI elements. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The drawer wraps the inflated home layout, so its menu views must be looked up through
		// drawer rather than through the activity.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		drawer = new DrawerGarment(this, R.layout.menu);// Initialising drawer
		drawer.setDecorContentBackgroundColor(0xFFeeeeee);
		// Must run after setContentView and before any drawer.findViewById call, because it moves
		// the content into the drawer's hierarchy.
		drawer.reconfigureViewHierarchy();
		ticketBookingItem = (LinearLayout) drawer
				.findViewById(R.id.ticket_booking);
		aboutUsItem = (LinearLayout) drawer.findViewById(R.id.about_us);
		contactUsItem = (LinearLayout) drawer.findViewById(R.id.contact_us);
		cancelTicketItem = (LinearLayout) drawer
				.findViewById(R.id.cancel_ticket);
		myAccountItem = (LinearLayout) drawer.findViewById(R.id.my_account);
		itinerariesItem = (LinearLayout) drawer
				.findViewById(R.id.my_iteneraries);

		// Setting listner to the items
		ticketBookingItem.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		contactUsItem.setOnClickListener(this);
		cancelTicketItem.setOnClickListener(this);
		myAccountItem.setOnClickListener(this);
		itinerariesItem.setOnClickListener(this);

		menuIcon = (ImageView) findViewById(R.id.xIvMenu);
		menuIcon.setColorFilter(getResources().getColor(R.color.naviy));// Setting
																		// color
																		// of
																		// image
		homeLayout = (RelativeLayout) findViewById(R.id.xLinLayHome);
		menuBackground = (LinearLayout) drawer.findViewById(R.id.xLinLayMenuBg);
		cancellationItem = (LinearLayout) drawer
				.findViewById(R.id.xLinLayCancellation);
		cancellationItem.setOnClickListener(this);
		upcomingTripsHint = (TextView) findViewById(R.id.xTvSeeUpcomingTripsText);
		upcomingTripsView = (TextView) findViewById(R.id.upcoming_trips);
		mOfferList = (ListView) findViewById(R.id.xOfferList);
		topLayout = (RelativeLayout) findViewById(R.id.xRellayTop);
		userNameText = (TextView) findViewById(R.id.xTvUserName);
		userNameText.setOnClickListener(this);
		// Row position indexes all four offer lists; this relies on the adapter being built from
		// those same lists in mGetOfferData.
		mOfferList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				showOfferDialog(mOfferNo.get(position), mPrice.get(position),
						mDescription.get(position), mValidity.get(position));
			}
		});

		mUpComingList = (ListView) findViewById(R.id.xUpComingList);
		mUpComingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// While the drawer is open, a tap on a trip only closes the drawer, so a stray
				// touch does not open a receipt behind the menu.
				if (!drawer.isDrawerOpened()) {
					// Only "Bus" rows open a receipt; mGetUpcomingTrips tags every row "Bus", so
					// every loaded trip can be opened.
					if (mBookingType.get(position).equalsIgnoreCase("Bus")) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent(HomeScreen.this,
								BusRecieptScreen.class);
						bundle.putString("journey_date", mDate.get(position));
						bundle.putString("from_city", mFromCity.get(position));
						bundle.putString("to_city", mToCity.get(position));
						bundle.putString("depart_time", mFromTime.get(position));
						bundle.putString("arrival_time", mToTime.get(position));
						bundle.putString("time_ago", mTimeAgo.get(position));
						bundle.putString("boobking_type", mBookingType.get(position));
						bundle.putString("price", mTotalPrice.get(position));
						bundle.putString("name", mNAme.get(position));
						bundle.putString("seatNo", mSeatNo.get(position));
						bundle.putString("via", mVia.get(position));
						bundle.putString("travel_name", mTravelType.get(position));
						bundle.putString("image", mImage.get(position));
						// Every receipt opened from here is marked as cancellable.
						bundle.putString("iscancelvalid", "yes");
						bundle.putString("pnr", mPnrs.get(position));
						bundle.putString("obno", mOBNos.get(position));
						bundle.putString("stuid", mStuIds.get(position));
						bundle.putString("status", mTicketStatus.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					drawer.closeDrawer();
				}
			}
		});

		busItem = (LinearLayout) drawer.findViewById(R.id.xLinLayBus);
		hotelsItem = (LinearLayout) drawer.findViewById(R.id.xLinLayHotels);
		cabsItem = (LinearLayout) drawer.findViewById(R.id.xLinLayCabs);
		myAccountMenuItem = (LinearLayout) drawer
				.findViewById(R.id.xLinLayMyAccount);
		itinerariesMenuItem = (LinearLayout) drawer
				.findViewById(R.id.xLinLayItineraries);
		rateUsItem = (LinearLayout) drawer.findViewById(R.id.xLinLayRateUs);
		shareItem = (LinearLayout) drawer.findViewById(R.id.xLinLayShareIt);
		feedbackItem = (LinearLayout) drawer.findViewById(R.id.xLinLayFeedBack);
		homeBusItem = (LinearLayout) findViewById(R.id.xLinLayHomeBus);
		homeHotelsItem = (LinearLayout) findViewById(R.id.xLinLayHomeHotels);
		homeCabItem = (LinearLayout) findViewById(R.id.xLinLayHomeCab);
		helpSupportItem = (LinearLayout) findViewById(R.id.xLinLayhelp_support);
		myProfileItem = (LinearLayout) drawer.findViewById(R.id.xLinLayMyProfile);
		viewTicketItem = (LinearLayout) drawer.findViewById(R.id.xLinviewTicket);
		myProfileItem.setOnClickListener(this);
		helpSupportItem.setOnClickListener(this);
		viewTicketItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this,
						About_us.class));

			}
		});
		busItem.setOnClickListener(this);
		hotelsItem.setOnClickListener(this);
		cabsItem.setOnClickListener(this);
		myAccountMenuItem.setOnClickListener(this);
		itinerariesMenuItem.setOnClickListener(this);
		rateUsItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		menuIcon.setOnClickListener(this);
		homeBusItem.setOnClickListener(this);
		homeCabItem.setOnClickListener(this);
		homeHotelsItem.setOnClickListener(this);

		// An empty stored name means no user is signed in; LogOut writes "" to clear it, so the
		// guest layout below is shown.
		prefs = new AppPrefrences(HomeScreen.this);
		if (prefs.getName().equalsIgnoreCase("")) {
			upcomingTripsHint.setText("Please login to see your upcoming trips.");
			upcomingTripsHint.setVisibility(View.VISIBLE);
			mUpComingList.setVisibility(View.GONE);
			userNameText.setText("Guest");
			upcomingTripsView.setVisibility(View.GONE);
		} else {
			upcomingTripsHint.setVisibility(View.GONE);
			upcomingTripsView.setVisibility(View.VISIBLE);
			mUpComingList.setVisibility(View.VISIBLE);
			userNameText.setText(prefs.getName());// getting user details
		}

		// initialising ArrayLists here
		mPrice = new ArrayList<String>();
		mOfferNo = new ArrayList<String>();
		mValidity = new ArrayList<String>();
		mDescription = new ArrayList<String>();

		mDate = new ArrayList<String>();
		mFromCity = new ArrayList<String>();
		mFromTime = new ArrayList<String>();
		mToCity = new ArrayList<String>();
		mToTime = new ArrayList<String>();
		mTimeAgo = new ArrayList<String>();
		mImage = new ArrayList<String>();
		mBookingType = new ArrayList<String>();
		mTotalPrice = new ArrayList<String>();
		mNAme = new ArrayList<String>();
		mSeatNo = new ArrayList<String>();
		mVia = new ArrayList<String>();
		mTravelType = new ArrayList<String>();
		mPnrs = new ArrayList<String>();
		mOBNos = new ArrayList<String>();
		mStuIds = new ArrayList<String>();
		mTicketStatus = new ArrayList<String>();

		mNtWkSt = new NetworkStatus(this);
		// With a network and a cache older than a day, the offers are fetched and the list is
		// loaded when the task ends; in every other case the cached offers are shown at once.
		if (mNtWkSt.isNetworkAvailable()) {
			if (mShould_BIOffers_Call()) {
				// The wait dialog opened here is closed in CallBusIndiaCoupon.onPostExecute.
				CustomisedProgressDialog.SHOW_CUST_DIA(HomeScreen.this,
						"Please wait..");
				new CallBusIndiaCoupon().execute();
			} else {
				mGetOfferData();
			}
		} else {
			mGetOfferData();
		}
	}

	/**
	 * This method handle all the click event ,based on th eview which is
	 * clicked a new screen is launched .
	 */
	@Override
	public void onClick(View view) {
		// A case that leaves intent null handles the click itself, for example by toggling the
		// drawer or opening a dialog; a non-null intent is started with a slide transition at the
		// end.
		Intent intent;
		switch (view.getId()) {
		case R.id.xLinLayBus:
			intent = new Intent(HomeScreen.this, BusSearchScreen.class);
			break;

		case R.id.xIvMenu:
			if (!drawer.isDrawerOpened()) {
				drawer.openDrawer();
			} else {
				drawer.closeDrawer();
			}
			intent = null;
			break;

		case R.id.xTvUserName:
			// The visible label decides the action: "Guest" leads to login, and any other name
			// offers logout.
			if (!userNameText.getText().toString().equalsIgnoreCase("Guest")) {
				showLogoutDialog(prefs.getName());
				intent = null;
			} else {
				intent = new Intent(HomeScreen.this, LoginActivity.class);
			}
			break;

		case R.id.xLinLayMyProfile:
			// Signed-out users are sent to login with a "Screen" extra naming where they were
			// headed, such as "MyProfile"; the same pattern is used for account and itineraries.
			if (prefs.getName().equalsIgnoreCase("")) {
				intent = new Intent(HomeScreen.this, LoginActivity.class);
				intent.putExtra("Screen", "MyProfile");
			} else {
				intent = new Intent(HomeScreen.this, MyProfileScreen.class);
			}
			break;
		case R.id.about_us:
			intent = new Intent(HomeScreen.this, About_us.class);
			break;

		case R.id.contact_us:
			intent = new Intent(HomeScreen.this, Help_Support.class);
			intent.putExtra("Screen", "help_support");
			break;

		case R.id.cancel_ticket:
			intent = new Intent(HomeScreen.this, BusGuestCancelScreen.class);
			break;
		// The drawer and the home screen each have their own view for this entry, so both ids
		// share one case.
		case R.id.xLinLayMyAccount:
		case R.id.my_account:
			if (prefs.getName().equalsIgnoreCase("")) {
				intent = new Intent(HomeScreen.this, LoginActivity.class);
				intent.putExtra("Screen", "MyAccount");
			} else {
				intent = new Intent(HomeScreen.this, MyAccountScreen.class);
			}
			break;
		case R.id.xLinLayItineraries:
		case R.id.my_iteneraries:
			if (prefs.getName().equalsIgnoreCase("")) {
				intent = new Intent(HomeScreen.this, LoginActivity.class);
				intent.putExtra("Screen", "Itinerary");
			} else {
				intent = new Intent(HomeScreen.this, ItinerariesScreen.class);
			}
			break;
		case R.id.xLinLayRateUs:
			drawer.closeDrawer();
			showShareRateDialog();
			intent = null;
			break;

		case R.id.ticket_booking:
			intent = new Intent(HomeScreen.this, BusSearchScreen.class);
			break;

		case R.id.xLinLayShareIt:
			// The chooser is started here directly, so intent stays null and no slide transition
			// is applied.
			shareRequested = 1;
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					StaticUtils.SHARE_TEXT_SUB);
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					StaticUtils.SHARE_TEXT);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			intent = null;
			break;
		case R.id.xLinLayhelp_support:
			intent = new Intent(HomeScreen.this, Help_Support.class);
			intent.putExtra("Screen", "help_support");
			break;
		case R.id.xLinLayFeedBack:
			intent = new Intent(HomeScreen.this, FeedBackScreen.class);
			break;
		case R.id.xLinLayHomeBus:
			if (!drawer.isDrawerOpened()) {
				// A fresh NetworkStatus is checked at the moment of the tap; if offline, an error
				// dialog is shown with this activity as its handler.
				if (new NetworkStatus(this).isNetworkAvailable()) {
					intent = new Intent(HomeScreen.this, BusSearchScreen.class);
				} else {
					CustomDialog.SHOW_DIALOG(this, this, ErrorMessages.NO_NW,
							"OK", null, false, false);
					intent = null;
				}
			} else {
				drawer.closeDrawer();
				intent = null;
			}
			break;
		case R.id.xLinLayCancellation:
			intent = new Intent(HomeScreen.this, BusGuestCancelScreen.class);
			break;
		default:
			intent = null;
			break;
		}
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
	}

	/**
	 * The activity serves as the handler for the no-network dialog, and neither of that dialog's
	 * buttons needs any action.
	 */
	@Override
	public void onCustomDiaLeft(boolean aIsCheckBoxStat) {
	}

	@Override
	public void onCustomDiaRight(boolean aIsCheckBoxStat) {
	}

	// every time the screen comes in the front , the UpComing Trip list is
	// refreshed here
	@Override
	public void onResume() {
		// The trip list and the name label are refreshed on every resume, so a login or logout
		// done on another screen shows up when the user returns.
		super.onResume();
		ChangeTheame.GET_BG_DRAWABLE(getWindow());
		if (prefs.getName().equalsIgnoreCase("")) {
			upcomingTripsHint.setVisibility(View.VISIBLE);
			upcomingTripsHint.setText("Please login to see your upcoming trips.");
			mUpComingList.setVisibility(View.GONE);
			userNameText.setText("Guest");
			upcomingTripsView.setVisibility(View.GONE);
		} else {
			mGetUpcomingTrips();
			mUpComingList.setVisibility(View.VISIBLE);
			userNameText.setText(prefs.getName());// getting user details
			upcomingTripsView.setVisibility(View.VISIBLE);
		}
		// The cancellation menu entry is hidden on every resume, regardless of login state.
		cancellationItem.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Closing the drawer on stop means the screen reopens with the menu shut.
		super.onStop();
		if (drawer.isDrawerOpened())
			drawer.closeDrawer();
	}

	/**
	 * Loads the stored offers from the database into the offer list.
	 */
	@SuppressLint("Range")
	public void mGetOfferData() {
		// removeAll with the list itself as the argument empties it, so a reload never appends to
		// old rows.
		mPrice.removeAll(mPrice);
		mOfferNo.removeAll(mOfferNo);
		mValidity.removeAll(mValidity);
		mDescription.removeAll(mDescription);
		BusIndiaDatabase database = BusIndiaDatabase
				.GET_DB_Instance(HomeScreen.this);
		Cursor aCursor = database.mGetBusIndiaCoupon();
		// moveToFirst followed by do-while reads each row exactly once; the count check keeps an
		// empty cursor out of the loop.
		if (aCursor.getCount() > 0) {
			aCursor.moveToFirst();
			do {
				mOfferNo.add(aCursor.getString(aCursor
						.getColumnIndex("_couponCode")));
				mPrice.add(aCursor.getString(aCursor.getColumnIndex("_title")));
				mValidity.add(aCursor.getString(aCursor
						.getColumnIndex("_validity")));
				mDescription.add(aCursor.getString(aCursor
						.getColumnIndex("_description")));
			} while (aCursor.moveToNext());
		}
		aCursor.close();
		database.close();
		// Even with no rows, a new adapter is set, so the list shows empty instead of stale
		// offers.
		offerAdapter = new OfferAdapter(HomeScreen.this, mPrice, mOfferNo,
				getLayoutInflater());
		mOfferList.setAdapter(offerAdapter);
	}

	/**
	 * Loads the active upcoming bus trips from the database into the upcoming
	 * trip list.
	 */
	@SuppressLint("Range")
	public void mGetUpcomingTrips() {
		// curDate must be refreshed before the query so that "upcoming" means from today's date.
		getCurrentDate();
		mDate.removeAll(mDate);
		mFromCity.removeAll(mFromCity);
		mFromTime.removeAll(mFromTime);
		mToCity.removeAll(mToCity);
		mToTime.removeAll(mToTime);
		mTimeAgo.removeAll(mTimeAgo);
		mImage.removeAll(mImage);
		mBookingType.removeAll(mBookingType);
		mTotalPrice.removeAll(mTotalPrice);
		mNAme.removeAll(mNAme);
		mSeatNo.removeAll(mSeatNo);
		mVia.removeAll(mVia);
		mTravelType.removeAll(mTravelType);
		mPnrs.removeAll(mPnrs);
		mOBNos.removeAll(mOBNos);
		mStuIds.removeAll(mStuIds);
		mTicketStatus.removeAll(mTicketStatus);

		BusIndiaDatabase db = BusIndiaDatabase.GET_DB_Instance(HomeScreen.this);
		Cursor aCurTrans = db.mGetBusTrns_Acitive_UpCmng(curDate);
		if (aCurTrans.getCount() > 0) {
			aCurTrans.moveToFirst();
			do {
				mDate.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_dateOfjourney")));
				mFromCity.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_fromPlace")));
				mFromTime.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_depart_time")));
				mToCity.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_toPlace")));
				mToTime.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_arrival_time")));
				// There is no time-ago text for bus trips, so an empty string holds that index and
				// keeps the lists the same length.
				mTimeAgo.add("");
				mImage.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_hiddenServiceLogoPath")));
				// Every row from this query is a bus booking, so the click handler and the adapter
				// both take their "Bus" branch.
				mBookingType.add("Bus");
				mTotalPrice.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_fare")));
				mNAme.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_passenger_name")));
				mSeatNo.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_seat_no")));
				mVia.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_via_place")));
				mTravelType.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_travel_name")));
				mPnrs.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_pnrNo")));
				mOBNos.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_obNo")));
				mStuIds.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_stuid")));
				mTicketStatus.add(aCurTrans.getString(aCurTrans
						.getColumnIndex("_ticketStatus")));
			} while (aCurTrans.moveToNext());
		}
		aCurTrans.close();
		db.close();
		// The list gets a new adapter for the refilled lists, empty or not; with no trips, the hint is shown.
		upComingAdapter = new UpComingAdapter(getLayoutInflater());
		mUpComingList.setAdapter(upComingAdapter);
		if (mDate.size() == 0) {
			upcomingTripsHint.setVisibility(View.VISIBLE);
			upcomingTripsHint.setText("No Upcoming trip.");
			upcomingTripsView.setVisibility(View.GONE);
		} else {
			upcomingTripsHint.setVisibility(View.GONE);
			upcomingTripsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The adapter that fills in the origin/destination information of the
	 * user's upcoming trips.
	 */
	class UpComingAdapter extends BaseAdapter {
		/**
		 * One holder is kept in this field and replaced for each row; after getView it refers to
		 * the row just bound.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;

		public UpComingAdapter(LayoutInflater mInflater) {
			this.mInflater = mInflater;
		}

		@Override
		public int getCount() {
			// Counts rows from mDate; all trip lists share this length because each loop iteration
			// adds to every one of them.
			return mDate.size();// returns list item count
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; click handlers look up data by position
			// in the activity's lists instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when none is passed in, and the
			// holder stored in its tag avoids repeated lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.upcoming_trip_list_row_n, null);
				holder = new ViewHolder();
				holder.dateText = (TextView) convertView
						.findViewById(R.id.xTvDate);
				holder.fromCityText = (TextView) convertView
						.findViewById(R.id.xTvFromCity);
				holder.fromTimeText = (TextView) convertView
						.findViewById(R.id.xTvFromTime);
				holder.toCityText = (TextView) convertView
						.findViewById(R.id.xTvToCity);
				holder.toTimeText = (TextView) convertView
						.findViewById(R.id.xTvToTime);
				holder.timeAgoText = (TextView) convertView
						.findViewById(R.id.xTvTimeAgo);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.xIvImage);
				holder.bookingTypeIcon = (ImageView) convertView
						.findViewById(R.id.xIvBookingType);
				holder.pnrText = (TextView) convertView
						.findViewById(R.id.pnrNum);
				holder.ticketStatusText = (TextView) convertView
						.findViewById(R.id.tkt_status);
				holder.loader = (ProgressBar) convertView
						.findViewById(R.id.xPbLoader);
				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.xLinLayDisImage);
				holder.bookingTypeIcon.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.dateText.setText(mDate.get(position));
			holder.fromCityText.setText(mFromCity.get(position));
			// Times are passed through StaticUtils.CONVERT_TIME_IN_12_HRS before they are
			// displayed.
			holder.fromTimeText.setText(StaticUtils
					.CONVERT_TIME_IN_12_HRS(mFromTime.get(position)));
			holder.toCityText.setText(mToCity.get(position));
			holder.toTimeText.setText(StaticUtils
					.CONVERT_TIME_IN_12_HRS(mToTime.get(position)));
			holder.timeAgoText.setText(mTimeAgo.get(position));
			holder.pnrText.setText("PNR :" + mPnrs.get(position));
			// Status is compared without case: "completed" hides the badge, "active" shows a green
			// "Confirmed", and any other value shows a red "Cancelled".
			if (!mTicketStatus.get(position).equalsIgnoreCase("completed")) {
				holder.ticketStatusText.setVisibility(View.VISIBLE);
				if (mTicketStatus.get(position).equalsIgnoreCase("ACTIVE")) {
					holder.ticketStatusText
							.setBackgroundResource(R.drawable.green_bg_confirm);
					holder.ticketStatusText.setText("Confirmed");
				} else {
					holder.ticketStatusText
							.setBackgroundResource(R.drawable.red_bg_cancelled);
					holder.ticketStatusText.setText("Cancelled");
				}
			} else {
				holder.ticketStatusText.setVisibility(View.GONE);
			}
			// Every branch sets each view's visibility because recycled rows keep whatever state
			// the previous row left; the hotel branch also hides the destination fields and the
			// image layout.
			if (mBookingType.get(position).equalsIgnoreCase("Bus")) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.fromCityText.setVisibility(View.VISIBLE);
				holder.fromTimeText.setVisibility(View.VISIBLE);
				holder.toCityText.setVisibility(View.VISIBLE);
				holder.toTimeText.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.bookingTypeIcon
						.setImageResource(R.mipmap.home_travel_card_bus);
			} else if (mBookingType.get(position).equalsIgnoreCase("Cab")) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.fromCityText.setVisibility(View.VISIBLE);
				holder.fromTimeText.setVisibility(View.VISIBLE);
				holder.toCityText.setVisibility(View.VISIBLE);
				holder.toTimeText.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.bookingTypeIcon
						.setImageResource(R.mipmap.home_travel_card_cabs);
			} else if (mBookingType.get(position).equalsIgnoreCase("Hotel")) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.fromCityText.setVisibility(View.VISIBLE);
				holder.fromTimeText.setVisibility(View.VISIBLE);
				holder.toCityText.setVisibility(View.GONE);
				holder.toTimeText.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageLayout.setVisibility(View.GONE);

			}
			return convertView;
		}

		class ViewHolder {
			TextView dateText, fromCityText, fromTimeText, toCityText,
					toTimeText, timeAgoText, pnrText, ticketStatusText;
			ImageView imageView, bookingTypeIcon;
			ProgressBar loader;
			LinearLayout imageLayout;
		}
	}

	/**
	 * Formats the current date as yyyy/MM/dd into curDate for the trip query.
	 */
	public void getCurrentDate() {
		Calendar cal = Calendar.getInstance();// get current date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		curDate = sdf.format(cal.getTime());
	}

	/** The adapter that fills in the offer list rows. */
	class OfferAdapter extends BaseAdapter {
		/**
		 * Rows show the offer title and coupon code from the two lists given to the constructor;
		 * mGetOfferData passes the activity's own lists.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;
		private ArrayList<String> mOfferText, mOfferNum;

		public OfferAdapter(Context context, ArrayList<String> mOfferText,
				ArrayList<String> mOfferNum, LayoutInflater mInflater) {
			this.mInflater = mInflater;
			this.mOfferText = mOfferText;
			this.mOfferNum = mOfferNum;
		}

		@Override
		public int getCount() {
			// Row count follows the title list, which mGetOfferData fills in step with the code
			// list.
			return mOfferText.size();// returns list item count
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.offer_row_home, null);
				holder = new ViewHolder();
				holder.offerTextView = (TextView) convertView
						.findViewById(R.id.xTvOfferText);
				holder.offerNoView = (TextView) convertView
						.findViewById(R.id.xTvOfferNo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.offerTextView.setText(mOfferText.get(position));
			holder.offerNoView.setText(mOfferNum.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView offerTextView, offerNoView;
		}
	}

	// clears the stored user data when the logout button is pressed
	class LogOut extends AsyncTask<String, Void, String> {
		/**
		 * Runs on a background thread: every stored profile preference is reset to "", and the
		 * account and bus-transaction tables are cleared.
		 */
		@Override
		protected String doInBackground(String... strings) {
			prefs.saveName("");
			prefs.saveEmail("");
			prefs.saveGender("");
			prefs.saveDateOfBirth("");
			prefs.saveMyPointStatus("");
			prefs.savePhoneNo("");
			prefs.saveUserId("");
			prefs.saveAddress("");
			prefs.saveCity("");
			prefs.saveMobileNo("");
			prefs.saveLoginType("");
			prefs.saveIsProfileSaved("");
			BusIndiaDatabase db = BusIndiaDatabase.GET_DB_Instance(HomeScreen.this);
			db.mDeleteTable("MY_ACCOUNT");
			db.mDeleteTable("BUS_TRANSACTION");
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// Runs on the main thread after the clearing is done; it closes the wait dialog opened
			// in onPreExecute and switches the screen to its guest layout.
			CustomisedProgressDialog.STOP_CUST_DIA();
			upcomingTripsHint.setVisibility(View.VISIBLE);
			upcomingTripsHint.setText("Please login to see your upcoming trips.");
			userNameText.setText("Guest");
			upcomingTripsView.setVisibility(View.GONE);
			mUpComingList.setVisibility(View.GONE);
			cancellationItem.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			CustomisedProgressDialog.SHOW_CUST_DIA(HomeScreen.this,
					ErrorMessages.PLEASE_WAIT);
		}
	}

	/** This method fetches the offers from API */
	class CallBusIndiaCoupon extends AsyncTask<String, Void, String> {
		/**
		 * Downloads the offer list, replaces the cached offers with it and records today's date as
		 * the last fetch date.
		 */
		@Override
		protected String doInBackground(String... params) {
			// The result stays "error" if the response is null or anything throws; it becomes
			// "success" when offers were stored and "unsuccess" when the reply contained none.
			String a_ReturnVal = "error";
			try {
				BusIndiaHttp aHttp = new BusIndiaHttp();
				String aJsonString = aHttp
						.establishHttpConnection(StaticUtils.BUS_INDIA_COUPON_URL);
				if (aJsonString != null) {
					JSONObject aInnerJsonObject = new JSONObject(aJsonString);
					BusIndiaDatabase sDB = BusIndiaDatabase
							.GET_DB_Instance(HomeScreen.this);
					JSONArray aJsonArr = aInnerJsonObject
							.getJSONArray("busindiaOfferDetails");
					if (aJsonArr.length() > 0) {
						// The cached offers are cleared before the new ones are inserted, so the
						// table holds only the latest response; a reply without offers keeps them.
						sDB.mDeleteTable("BUS_INDIA_COUPON");
						for (int i = 0; i < aJsonArr.length(); ++i) {
							JSONObject aJSonObj = aJsonArr.getJSONObject(i);
							sDB.sInsert_BusIndiaCoupon(
									aJSonObj.getString("validity"),
									aJSonObj.getString("title"),
									aJSonObj.getString("couponCode"),
									aJSonObj.getString("description"));
							// The last-fetch date is written only when at least one offer arrives,
							// so an empty reply leaves the old date and the next launch tries
							// again; writing it inside the loop stores the same day once per
							// offer.
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy/MM/dd");
							Calendar cal = Calendar.getInstance();
							prefs.saveBiOffers_LastCalled(dateFormat.format(cal
									.getTime()));
						}
						a_ReturnVal = "success";
					} else {
						a_ReturnVal = "unsuccess";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return a_ReturnVal;
		}

		@Override
		protected void onPostExecute(String strResult) {
			CustomisedProgressDialog.STOP_CUST_DIA();
			// The list is loaded from the database whatever the result, so the stored offers show
			// when the fetch fails.
			mGetOfferData();
		}
	}

	/**
	 * Checks the app's play-store listing for a newer version: it shows a custom loader while it
	 * runs, then, if the versions differ, an update dialog whose callback opens the store page.
	 */
	class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> implements CustomDialogHandlers{

		private String latestVersion;
		private String currentVersion;
		private Context context;

		public ForceUpdateAsync(String currentVersion, Context context) {
			this.currentVersion = currentVersion;
			this.context = context;
		}

		@Override
		protected JSONObject doInBackground(String... voids) {

			try {
				// Fetches the StaticUtils.GPS_URL page with a one-second timeout and takes the own
				// text of the first element marked itemprop=softwareVersion.
				latestVersion = Jsoup.connect(StaticUtils.GPS_URL)
						.timeout(1000)
						.userAgent(
								"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select("div[itemprop=softwareVersion]").first()
						.ownText();
				Log.e("LatestPLay : ", latestVersion);

			} catch (IOException e) {
				e.printStackTrace();
			}
			// The returned object carries no data; the result travels through the latestVersion
			// field.
			return new JSONObject();
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {

			// Versions are compared as plain strings ignoring case, so any difference at all, in
			// either direction, counts as outdated.
			if (latestVersion != null) {
				if (!currentVersion.equalsIgnoreCase(latestVersion)) {
					// Each cleanup step has its own try, so if one fails, for example on a null
					// static, the others still run.
					try {
						HomeScreen.ANIM_CLC_WISE.cancel();
					} catch (Exception e) {
					}
					try {
						HomeScreen.ANIM_ANTI_CLC_WISE.cancel();
					} catch (Exception e) {
					}
					try {
						HomeScreen.mCstPrgDia.dismiss();
						HomeScreen.mCstPrgDia = null;
					} catch (Exception e) {
					}

					Log.e("Dialog if", "Dismissed");
					// This task is passed as the dialog's handler, so its onCustomDiaRight
					// callback is what opens the store listing.
					CustomDialog.SHOW_DIALOG(
							HomeScreen.this,
							this,
							getResources().getString(
									R.string.youAreNotUpdatedMessage)
									+ " "
									+ latestVersion
									+ getResources().getString(
											R.string.youAreNotUpdatedMessage1),
							null, "OK", false, true);
				} else if (currentVersion.equalsIgnoreCase(latestVersion)) {
					try {
						HomeScreen.ANIM_CLC_WISE.cancel();
					} catch (Exception e) {
					}
					try {
						HomeScreen.ANIM_ANTI_CLC_WISE.cancel();
					} catch (Exception e) {
					}
					try {
						HomeScreen.mCstPrgDia.dismiss();
						HomeScreen.mCstPrgDia = null;
					} catch (Exception e) {
					}

					Log.e("Dialog else if", "Dismissed");
				}
				alreadyCalled = false;
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The ProgressDialog is shown before setContentView, then given the custom layout;
			// both loader images are found only inside that layout.
			HomeScreen.mCstPrgDia = new ProgressDialog(HomeScreen.this);
			HomeScreen.mCstPrgDia.show();
			HomeScreen.mCstPrgDia.setContentView(R.layout.custom_progress_bar);
			HomeScreen.mCstPrgDia.setCancelable(false);
			// Both animations are kept in the static fields so that onPostExecute can cancel them
			// when the check ends.
			HomeScreen.ANIM_CLC_WISE = AnimationUtils
					.loadAnimation(getApplicationContext(),
							R.anim.rotate_indefinitely_clock_wise);
			HomeScreen.ANIM_ANTI_CLC_WISE = AnimationUtils
					.loadAnimation(getApplicationContext(),
							R.anim.rotate_indefinitely_aniti_clock_wise);
			TextView text = (TextView) HomeScreen.mCstPrgDia
					.findViewById(R.id.xTvTitle);
			text.setText(ErrorMessages.PLEASE_WAIT);
			ImageView redLog = (ImageView) HomeScreen.mCstPrgDia
					.findViewById(R.id.xIvLoaderRed);
			ImageView blueLog = (ImageView) HomeScreen.mCstPrgDia
					.findViewById(R.id.xIvLoaderBlue);
			redLog.startAnimation(HomeScreen.ANIM_CLC_WISE);
			blueLog.startAnimation(HomeScreen.ANIM_ANTI_CLC_WISE);
		}

		@Override
		public void onCustomDiaLeft(boolean aIsCheckBoxStat) {
		}

		@Override
		public void onCustomDiaRight(boolean aIsCheckBoxStat) {
			// Opens the market details URI for this app's own package, using the context the task
			// was created with.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id="
							+ context.getPackageName())));
		}
	}

	/**
	 * Stores the current hour of the day, 0 to 23, in currentHour.
	 */
	public void getCurrentHour() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		currentHour = c.get(Calendar.HOUR_OF_DAY);// Getting current hour
	}

	public void putText(String text) {
		// Before Honeycomb only the android.text clipboard exists, and it takes plain text; newer
		// versions take a ClipData labelled "simple text".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData
					.newPlainText("simple text", text);
			clipboard.setPrimaryClip(clip);

		}
	}

	/**
	 * Returns the clipboard text, or null on newer SDKs when the clipboard holds none;
	 * showOfferDialog compares it with the coupon code inside a try block.
	 */
	public String getText() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			return clipboard.getText().toString();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The null check stops toString being called on an empty clipboard.
			if (clipboard.getText() == null) {
				return null;
			}
			return clipboard.getText().toString();
		}

	}
}
