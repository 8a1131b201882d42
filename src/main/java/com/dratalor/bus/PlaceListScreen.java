/*
 * Shows a searchable list of place names passed in the launching intent and returns the index of
 * the chosen place to the caller. onCreate finds the views, then reads the intent extras, attaches
 * the adapter and adds a text watcher to the search box. Each text change runs the adapter's
 * filter, which builds the matching subset from the full list and swaps it into the shown list.
 * mArrLstPlc holds the rows on screen and mArrLstPlc_Copy holds the full list. A tap maps the row
 * back to its index in the full list, and back or close sends "-1" instead.
 */
package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.R;
import com.dratalor.utils.ChangeTheame;

import java.util.ArrayList;
import java.util.Locale;

public class PlaceListScreen extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RelativeLayout mRellayTop, mLinLayHome;
	private TextView mTvCityType;
	private EditText mEtCityName;
	public AdapPlaceList mAdap;
	private ListView mLvPlaces;
	private ImageView mBtnClose;
	private TextWatcher mSearchTw;

	/**
	 * mArrLstPlc is what the adapter shows; mArrLstPlc_Copy is the full intent list, searched by
	 * the filter and used to map tapped rows back; mArrLstFilter holds the latest filtered subset.
	 */
	private ArrayList<String> mArrLstPlc, mArrLstFilter, mArrLstPlc_Copy;

	@Override
	public void onBackPressed() {
		// Back sends "-1" as the place id, the same value the close button sends.
		mGoBackToSearchScreen("-1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xBtnClose:
			mGoBackToSearchScreen("-1");
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placelist_screen);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mArrLstPlc = new ArrayList<String>();
		mArrLstPlc_Copy = new ArrayList<String>();
		mArrLstFilter = new ArrayList<String>();

		// mInItUI must run first, because mGetterSetterData sets text on the views found there and
		// attaches the adapter and watcher to them.
		mInItUI();
		mGetterSetterData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// Maps a row of the shown, possibly filtered, list to its index in the full list: with
		// full list [A, B, C] and query "c" showing [C], tapping row 0 finds C at index 2 and
		// returns "2". Duplicate names resolve to their first occurrence.
		try {
			mGoBackToSearchScreen(Integer.toString(mArrLstPlc_Copy
					.indexOf(mArrLstPlc.get(position))));
		} catch (Exception ae) {
			// If the lookup in the shown list throws, the position is read against the full list
			// instead.
			mGoBackToSearchScreen(Integer.toString(mArrLstPlc_Copy
					.indexOf(mArrLstPlc_Copy.get(position))));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Theme colors are applied on every resume, so they are read again each time the screen
		// returns to the front.
		int intCurrBG = ChangeTheame.GET_BG_DRAWABLE(getWindow());
		mLinLayHome.setBackgroundResource(intCurrBG);
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(this)));
		ChangeTheame.EDGE_EFFECT(this, mLvPlaces, intCurrBG);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void mInItUI() {

		// Initializing XML Views
		mTvCityType = (TextView) findViewById(R.id.xTvCityType);
		mEtCityName = (EditText) findViewById(R.id.xEtCityName);
		mLvPlaces = (ListView) findViewById(R.id.xLvPlaces);
		mLvPlaces.setOnItemClickListener(this);
		mBtnClose = (ImageView) findViewById(R.id.xBtnClose);
		mBtnClose.setOnClickListener(this);

		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);
	}

	private void mGetterSetterData() {
		// A request code of 1 labels the list as departure. Any other value, including the default
		// 0 when the extra is absent, labels it arrival.
		int intRequestCode = getIntent().getIntExtra("keyRequestCode", 0);
		mTvCityType
				.setText(intRequestCode == 1 ? "Departure City" : "Arrival City");
		// Both fields start as the same list object. The filter later points mArrLstPlc at a new
		// subset or back to this full list, while mArrLstPlc_Copy keeps the full one.
		mArrLstPlc_Copy = mArrLstPlc = getIntent().getStringArrayListExtra(
				"keyPlaceList");

		mAdap = new AdapPlaceList(getLayoutInflater());

		mSearchTw = new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence arg0, int arg1,
					int arg2, int arg3) {
				// Each change passes the whole current text, so the result depends only on the
				// latest query, not on earlier keystrokes.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdap.getFilter().filter(arg0);
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		};
		mLvPlaces.setAdapter(mAdap);

		mEtCityName.addTextChangedListener(mSearchTw);
	}

	/**
	 * Returns the chosen place index to the calling screen and closes this one.
	 */
	private void mGoBackToSearchScreen(String strPlaceID) {

		Intent mIntentData = new Intent();
		mIntentData.putExtra("keyPlaceId", strPlaceID);

		// The caller receives result code 2 with extra "keyPlaceId". overridePendingTransition
		// follows finish so the slide animation applies to this close.
		setResult(2, mIntentData);
		finish();

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Reads the activity's mArrLstPlc directly, so swapping that field and calling
	 * notifyDataSetChanged is enough to change the rows.
	 */
	public class AdapPlaceList extends BaseAdapter implements Filterable {

		private LayoutInflater mInflater;

		private ValueFilter valueFilter;

		public AdapPlaceList(LayoutInflater arsInflater) {
			mInflater = arsInflater;
		}

		@Override
		public int getCount() {
			return mArrLstPlc.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrLstPlc.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.row_placelist, null);
				holder.placeName = (TextView) view
						.findViewById(R.id.xTvPlaceName);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.placeName.setText(mArrLstPlc.get(position).toString());
			return view;
		}

		private class ViewHolder {

			TextView placeName;
		}

		@Override
		public Filter getFilter() {
			// One filter is created lazily and reused for every query.
			if (valueFilter == null) {

				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}

		private class ValueFilter extends Filter {

			// Invoked in a worker thread to filter the data according to the
			// constraint.
			@Override
			protected FilterResults performFiltering(final CharSequence constraint) {
				final FilterResults results = new FilterResults();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// A null or empty query yields the full list, restoring every place when
						// the search box is cleared.
						if (constraint != null && constraint.length() > 0) {
							// A new list, so the one the adapter shows stays as it is until
							// publishResults swaps it and notifies.
							mArrLstFilter = new ArrayList<String>();
							for (int i = 0; i < mArrLstPlc_Copy.size(); i++) {

								// A place matches if it contains the query in any case, so "pur"
								// matches "PURI", "jaipur" and "Puri".
								if (mArrLstPlc_Copy
										.get(i).toUpperCase(Locale.US)
										.contains(
												constraint.toString()
														.toUpperCase(Locale.US))
										|| mArrLstPlc_Copy
												.get(i)
												.contains(
														constraint.toString()
																.toLowerCase(
																		Locale.US))) {
									mArrLstFilter.add(mArrLstPlc_Copy.get(i));
								}
							}

							results.count = mArrLstFilter.size();
							results.values = mArrLstFilter;
						} else {
							results.count = mArrLstPlc_Copy.size();
							results.values = mArrLstPlc_Copy;
						}
					}
				});
				return results;

			}

			// Invoked in the UI thread to publish the filtering results in the
			// user interface.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(
					final CharSequence arg0,
					final android.widget.Filter.FilterResults results) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// getCount, getItem and getView read the list set here.
						mArrLstPlc = (ArrayList<String>) results.values;
						mAdap.notifyDataSetChanged();
					}
				});

			}

		}

	}

}
