/*
 * Shows a searchable list of boarding or drop-off points passed in by the caller, then hands the
 * chosen point back as the activity result. The full list arrives in the "keyBoards" extra. Typing
 * in the search box runs the adapter's filter, which builds a matching subset from the untouched
 * copy and swaps it in as the displayed list. A tap on a row, the close button and Back all end
 * the screen through one method, which returns the chosen point or null when nothing was chosen.
 * The integer "keyRequestCode" extra picks the title and hint text and is also sent back as the
 * result code.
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
import com.dratalor.bus.models.ParcelBoardingDropPoint;
import com.dratalor.utils.ChangeTheame;

import java.util.ArrayList;
import java.util.Locale;

public class BoardingDropPointsScreen extends Activity implements
		View.OnClickListener {

	/**
	 * mPoints is what the list shows and may be a filtered subset; mPoints_Copy keeps the full
	 * list that every query runs against; mPoints_Temp holds the latest query's matches.
	 */
	private ArrayList<ParcelBoardingDropPoint> mPoints, mPoints_Copy,
			mPoints_Temp;
	private EditText mEtCityName;
	private ListView mLvPlaces;
	private AdapPlaceList mAdap;
	private TextWatcher mSearchTw;
	private TextView mTvCityType;
	private ImageView mBtnClose;
	private RelativeLayout mLinLayHome, mRellayTop;

	/**
	 * Adapter over mPoints, so each reassignment of that field followed by notifyDataSetChanged
	 * changes what the list draws.
	 */
	public class AdapPlaceList extends BaseAdapter implements Filterable {

		private LayoutInflater mInflater;
		private ValueFilter valueFilter;

		public AdapPlaceList(LayoutInflater i) {

			mInflater = i;

		}

		@Override
		public int getCount() {

			return mPoints.size();
		}

		@Override
		public Filter getFilter() {
			// Built on first use and reused, so every keystroke goes through the same filter
			// object.
			if (valueFilter == null) {

				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}

		@Override
		public Object getItem(int arg0) {

			return mPoints.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			// The id is just the position in the current, possibly filtered, list.
			return arg0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {

			View v = null;
			ViewHolder holder;
			// Rows are inflated only when the ListView has none to recycle; recycled rows reuse
			// the holder saved in their tag and skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.row_bus_boarding_points, null);
				holder.pointText = (TextView) convertView
						.findViewById(R.id.xTextViewPoint);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.xTvBoardingTime);
				convertView.setTag(holder);
				v = convertView;
			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}

			holder.pointText.setText(mPoints.get(pos).sGet_BoardingDropPoint()
					.sGetPointName());
			holder.timeText.setText(mPoints.get(pos).sGet_BoardingDropPoint()
					.sGetTime());

			return v;
		}

		private class ViewHolder {

			TextView pointText;
			TextView timeText;
		}

		private class ValueFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence c) {

				FilterResults results = new FilterResults();

				// An empty or null query restores the full list instead of matching every entry.
				if (c != null && c.length() > 0) {

					// A new list, so the list shown from an earlier query is not changed on
					// this thread.
					mPoints_Temp = new ArrayList<ParcelBoardingDropPoint>();

					for (int i = 0; i < mPoints_Copy.size(); i++) {

						// The query matches in any case. "ab", "AB" and "Ab" all find "XABY".
						if (mPoints_Copy.get(i).sGet_BoardingDropPoint()
								.sGetPointName().toUpperCase(Locale.US)
								.contains(c.toString().toUpperCase(Locale.US))
								|| mPoints_Copy
										.get(i)
										.sGet_BoardingDropPoint()
										.sGetPointName()
										.contains(
												c.toString().toLowerCase(
														Locale.US))) {

							mPoints_Temp.add(mPoints_Copy.get(i));
						}
					}
					results.count = mPoints_Temp.size();
					results.values = mPoints_Temp;
				} else {
					results.count = mPoints_Copy.size();
					results.values = mPoints_Copy;
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// The only place the shown list changes; it runs on the main thread, so the
				// adapter and the ListView see the swap together.
				mPoints = (ArrayList<ParcelBoardingDropPoint>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Single exit path. p is null when the user leaves without choosing, so the caller must handle
	 * a null "keySelectedPoint".
	 */
	private void mGoBackToSearchScreen(ParcelBoardingDropPoint p) {

		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putParcelable("keySelectedPoint", p);
		intent.putExtras(b);
		// The request code read from the intent, defaulting to 0, is sent back as the result code,
		// so the caller can tell which kind of point came back.
		setResult(getIntent().getIntExtra("keyRequestCode", 0),
				intent);
		finish();
		// Called after finish() so the screen closes with a slide to the right instead of the
		// default animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {

		mGoBackToSearchScreen(null);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.xBtnClose:

			mGoBackToSearchScreen(null);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.placelist_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mEtCityName = (EditText) findViewById(R.id.xEtCityName);
		mLvPlaces = (ListView) findViewById(R.id.xLvPlaces);
		mTvCityType = (TextView) findViewById(R.id.xTvCityType);
		mBtnClose = (ImageView) findViewById(R.id.xBtnClose);

		mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
		mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

		mBtnClose.setOnClickListener(this);

		mPoints_Temp = new ArrayList<ParcelBoardingDropPoint>();

		mPoints = getIntent().getParcelableArrayListExtra(
				"keyBoards");
		mPoints_Copy = getIntent()
				.getParcelableArrayListExtra("keyBoards");

		// Code 1 means boarding; any other value, including the default 0 when the extra is
		// missing, shows the drop-off labels.
		mTvCityType.setText(getIntent().getIntExtra("keyRequestCode", 0) == 1 ? "Boarding Point"
				: "Drop Off Point");

		mEtCityName
				.setHint(getIntent().getIntExtra("keyRequestCode", 0) == 1 ? "Start typing a boarding point name"
						: "Start typing a drop off point");

		mAdap = new AdapPlaceList(getLayoutInflater());

		mSearchTw = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every change, including deletions, so clearing the box brings back the
				// full list.
				mAdap.getFilter().filter(s);
			}
		};

		mLvPlaces.setAdapter(mAdap);
		mEtCityName.addTextChangedListener(mSearchTw);

		mLvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				// getItem reads mPoints, so pos is an index into the filtered list the user
				// actually sees.
				mGoBackToSearchScreen((ParcelBoardingDropPoint) mAdap
						.getItem(pos));
			}
		});

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Drops the list and view references once the activity is destroyed.
		mPoints_Temp = null;
		mPoints_Copy = null;
		mPoints = null;
		mAdap = null;
		mLvPlaces = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reapplied on every resume, so a theme changed on another screen shows when the user
		// comes back.
		final int selectedBg = ChangeTheame.GET_BG_DRAWABLE(getWindow());
		mLinLayHome.setBackgroundResource(selectedBg);
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame
				.GET_TOP_BAR_BG(this)));
		ChangeTheame.EDGE_EFFECT(this, mLvPlaces, selectedBg);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}
}
