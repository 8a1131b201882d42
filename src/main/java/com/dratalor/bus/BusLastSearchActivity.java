/*
 * Shows the bus searches stored in the local database, queried with today's date, and lets the
 * user rerun one or clear them all. getLastSearch fills nine parallel lists, where the same index
 * in each list describes one stored row, and the inner adapter draws each list row straight from
 * those lists. Tapping a row turns that entry into an outbound leg, plus a reversed return leg
 * when its flag is "1", and opens the search screen with them. The clear dialog deletes every
 * stored search and switches the screen to its empty state.
 */
package com.dratalor.bus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ChangeTheame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BusLastSearchActivity extends Activity implements
		View.OnClickListener {

	private ListView mList;
	private Button mBtnClearAll;
	private TextView mTvNoHistory;
	private ImageView mBtnClose;

	/**
	 * Parallel per-row columns for source and destination city id, code and name; every list gets
	 * exactly one add per cursor row, so one index addresses one saved search across all of them.
	 */
	private ArrayList<String> mSId, mSCode, mSPlace;
	private ArrayList<String> mDId, mDCode, mDPlace;

	/**
	 * Legs handed to the search screen on a row tap; reused between taps and emptied before each
	 * new set is built.
	 */
	private ArrayList<ParcelSelecetedService> mSelectedServices;

	private ArrayList<String> mDate;

	/**
	 * Per-row round-trip marker read from the _flag column; the value "1" means mReturnDate at the
	 * same index holds a return date.
	 */
	private ArrayList<String> mReturnFlag;
	private ArrayList<String> mReturnDate;

	private LastSearchAdapter mAdapter;

	private RelativeLayout mLinLayHome, mRellayTop;

	/**
	 * Today's date as yyyy/MM/dd, set by getCurrentDate and passed to the database query.
	 */
	private String curDate = "";

	/**
	 * Turns a dd/MM/yyyy string into the dd MMM'yy display form: it formats the parsed date as
	 * dd-MMM-yy, splits on '-' and rejoins with a space and an apostrophe. The month abbreviation
	 * follows the default locale, and any exception, including a parse failure, returns the input
	 * unchanged.
	 */
	public String convertDate(String date) {
		String convertedDate = date;
		try {
			Date d1 = null;
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			d1 = sdf.parse(date);

			SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yy");
			convertedDate = output.format(d1);

			// Rejoins as day, space, month, apostrophe, year, which relies on the dd-MMM-yy form
			// splitting into exactly three parts.
			String arr1[] = convertedDate.split("-");
			convertedDate = arr1[0] + " " + arr1[1] + "'" + arr1[2];

			System.out.println("Converted date is : " + convertedDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertedDate;
	}



	public void getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		System.out.println("Current time => " + cal.getTime());
		// The yyyy/MM/dd form is the one handed to the last-search query.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		curDate = df.format(cal.getTime());
		Log.e("Cur date", "" + curDate);
	}

	/**
	 * Rebuilds the screen from the database: it empties every parallel list, copies each returned
	 * row into them in column order, closes the cursor and database, attaches a fresh adapter and
	 * then shows either the list or the no-history message.
	 */
	@SuppressLint("Range")
	public void getLastSearch() {
		getCurrentDate();
		// removeAll on the list itself empties it, so a repeated call replaces the entries rather
		// than adding to them.
		mSId.removeAll(mSId);
		mSCode.removeAll(mSCode);
		mSPlace.removeAll(mSPlace);
		mDId.removeAll(mDId);
		mDCode.removeAll(mDCode);
		mDPlace.removeAll(mDPlace);
		mDate.removeAll(mDate);
		mReturnDate.removeAll(mReturnDate);
		mReturnFlag.removeAll(mReturnFlag);

		BusIndiaDatabase mDB = BusIndiaDatabase.GET_DB_Instance(this);
		Cursor mDbCursor = mDB.mGetLastAllSearch(curDate);
		// moveToFirst is needed before the do-while, since the loop reads the current row before
		// advancing; an empty cursor skips straight to the empty-state branch.
		if (mDbCursor.getCount() > 0) {
			mDbCursor.moveToFirst();
			do {

				mSId.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_source_city_id")));
				mSCode.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_source_city_code")));
				mSPlace.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_source_city_name")));
				mDId.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_dest_city_id")));
				mDCode.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_dest_city_code")));
				mDPlace.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_dest_city_name")));
				mDate.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_journey_date")));
				mReturnDate.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_return_date")));
				mReturnFlag.add(mDbCursor.getString(mDbCursor
						.getColumnIndex("_flag")));

				// Only logged; this column is not stored in any list.
				Log.e("date", ""
						+ mDbCursor.getString(mDbCursor
								.getColumnIndex("_datefordb")));

			} while (mDbCursor.moveToNext());
		}

		// All values were copied into the lists, so the cursor and database can be closed before
		// the adapter reads them.
		mDbCursor.close();
		mDB.close();

		mAdapter = new LastSearchAdapter(getLayoutInflater());
		mList.setAdapter(mAdapter);

		// mSId stands in for the row count, since every list has the same size.
		if (mSId.size() > 0) {
			mList.setVisibility(View.VISIBLE);
			mTvNoHistory.setVisibility(View.GONE);
			mBtnClearAll.setVisibility(View.VISIBLE);
		} else {
			mList.setVisibility(View.GONE);
			mTvNoHistory.setVisibility(View.VISIBLE);
			mBtnClearAll.setVisibility(View.GONE);
		}

	}

	/**
	 * Reads the outer activity's parallel lists directly rather than holding its own copy, so its
	 * row count tracks mSId.
	 */
	class LastSearchAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public LastSearchAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		@Override
		public int getCount() {
			return mSId.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			View view;
			ViewHolder mViewHolder;
			// Inflates a row and caches its child views in a ViewHolder tag only when the list
			// offers no recycled view; recycled rows reuse the cached views.
			if (arg1 == null) {
				mViewHolder = new ViewHolder();
				view = mInflater.inflate(R.layout.last_search_row, null);
				mViewHolder.tvSource = (TextView) view
						.findViewById(R.id.xTvSource);
				mViewHolder.tvDest = (TextView) view.findViewById(R.id.xTvDest);
				mViewHolder.ivArrow = (ImageView) view.findViewById(R.id.xIvArrow);
				mViewHolder.tvDate = (TextView) view.findViewById(R.id.xTvDate);
				view.setTag(mViewHolder);
			} else {
				view = arg1;
				mViewHolder = (ViewHolder) view.getTag();
			}


			// A round trip shows the two-way arrow and both converted dates joined by " - "; any
			// other flag shows the one-way arrow and only the journey date.
			if (mReturnFlag.get(pos).equalsIgnoreCase("1")) {
				mViewHolder.ivArrow.setImageResource(R.mipmap.arrow_to_from);
				mViewHolder.tvDate
						.setText(convertDate(mDate.get(pos))
								+ " - "
								+ convertDate(mReturnDate
										.get(pos)));
			} else {
				mViewHolder.ivArrow.setImageResource(R.mipmap.arrow_to);
				mViewHolder.tvDate.setText(convertDate(mDate.get(pos)));
			}
			mViewHolder.tvSource.setText(mSPlace.get(pos));
			mViewHolder.tvDest.setText(mDPlace.get(pos));

			return view;
		}

		class ViewHolder {
			TextView tvSource, tvDest;
			TextView tvDate;

			ImageView ivArrow;
		}
	}

	/**
	 * Builds a title-less dialog with a transparent background around clear_dialog and sets msg as
	 * its text; the left button clears the history and the right one only dismisses.
	 */
	public void mShowClearDialog(String msg) {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.clear_dialog);

		dialog.show();
		Window window = dialog.getWindow();
		Button btnLeft = (Button) window.findViewById(R.id.xBtnLft);
		Button btnRight = (Button) window.findViewById(R.id.xBtnRght);

		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BusIndiaDatabase mDB = BusIndiaDatabase
						.GET_DB_Instance(BusLastSearchActivity.this);
				// Deletes every stored search, then switches the views to the empty state directly
				// instead of running getLastSearch again.
				mDB.deleteLastSearchAll();
				mDB.close();

				mList.setVisibility(View.GONE);
				mTvNoHistory.setVisibility(View.VISIBLE);
				mBtnClearAll.setVisibility(View.GONE);
				dialog.dismiss();
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		TextView tvData = (TextView) window.findViewById(R.id.xTvMsg);
		tvData.setText(msg);
	}

	@Override
	protected void onCreate(Bundle b) {

		super.onCreate(b);
		setContentView(R.layout.last_search_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);

		mList = (ListView) findViewById(R.id.xList);
		// A row tap does nothing unless the network is available; otherwise it passes the chosen
		// search on as legs, index 0 and a "lastsearch" marker.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent intent;
				if (new NetworkStatus(BusLastSearchActivity.this)
						.isNetworkAvailable()) {
					intent = new Intent(BusLastSearchActivity.this,
							BusGetSearchScreen.class);

					Bundle b = new Bundle();

					// The list is created on the first tap and emptied on later ones, so each tap
					// sends only the legs for the tapped row.
					if (mSelectedServices == null)
						mSelectedServices = new ArrayList<ParcelSelecetedService>();
					else
						mSelectedServices.removeAll(mSelectedServices);

					SelecetedService s;

					s = new SelecetedService();

					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					Date date = null;
					try {
						// Stored journey dates are read as dd/MM/yyyy and sent on as epoch
						// milliseconds.
						date = sdf.parse(mDate.get(pos));
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

					s.setLongDepartDate(date.getTime());
					s.setSourceCityCode(mSCode.get(pos));
					s.setSourceCityId(mSId.get(pos));
					s.setSourceCityName(mSPlace.get(pos));
					s.setDestCityCode(mDCode.get(pos));
					s.setDestCityId(mDId.get(pos));
					s.setDestCityName(mDPlace.get(pos));
					mSelectedServices.add(new ParcelSelecetedService(s));
					// For a round trip, adds a second leg with source and destination swapped and
					// the return date as its departure.
					if(mReturnFlag.get(pos).equalsIgnoreCase("1")){
						SelecetedService returnLeg = null;
						returnLeg = new SelecetedService();

						SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
						Date returnDate = null;
						try {
							returnDate = sdf1.parse(mReturnDate.get(pos));
						} catch (ParseException e) {
							e.printStackTrace();
						}

						returnLeg.setLongDepartDate(returnDate.getTime());
						returnLeg.setSourceCityCode(mDCode.get(pos));
						returnLeg.setSourceCityId(mDId.get(pos));
						returnLeg.setSourceCityName(mDPlace.get(pos));
						returnLeg.setDestCityCode(mSCode.get(pos));
						returnLeg.setDestCityId(mSId.get(pos));
						returnLeg.setDestCityName(mSPlace.get(pos));
						mSelectedServices.add(new ParcelSelecetedService(returnLeg));
					}


					b.putParcelableArrayList("keySelSrvs", mSelectedServices);

					// Index 0 points the search screen at the first leg in keySelSrvs.
					b.putInt("keyIndex", 0);
					b.putString("LastSearch", "lastsearch");
					intent.putExtras(b);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			}
		});
		mBtnClearAll = (Button) findViewById(R.id.xBtnClearAll);
		mBtnClearAll.setOnClickListener(this);

		mTvNoHistory = (TextView) findViewById(R.id.xTvNoHistory);
		// Hidden until getLastSearch decides between the list and this message.
		mTvNoHistory.setVisibility(View.GONE);

		mBtnClose = (ImageView) findViewById(R.id.xBtnClose);
		mBtnClose.setOnClickListener(this);

		// The lists must exist before getLastSearch, which empties and fills them.
		mSId = new ArrayList<String>();
		mSCode = new ArrayList<String>();
		mSPlace = new ArrayList<String>();

		mDId = new ArrayList<String>();
		mDCode = new ArrayList<String>();
		mDPlace = new ArrayList<String>();

		mDate = new ArrayList<String>();

		mReturnFlag = new ArrayList<String>();
		mReturnDate = new ArrayList<String>();

		getLastSearch();

	}

	@Override
	public void onClick(View v) {
		// Both the clear button and the close icon route through this listener; close leaves with
		// the same slide-back animation as the back key.
		if (v == mBtnClearAll) {
			mShowClearDialog("Do you want to clear the history?");
		} else if (v == mBtnClose) {
			finish();

			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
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
	public void onBackPressed() {

		finish();

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Reapplies the theme background and top-bar colour on each resume, so a theme change made
	 * elsewhere shows on return.
	 */
	@Override
	public void onResume() {

		super.onResume();
		mLinLayHome.setBackgroundResource(ChangeTheame
				.GET_BG_DRAWABLE(getWindow()));

		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(BusLastSearchActivity.this)));

	}

}
