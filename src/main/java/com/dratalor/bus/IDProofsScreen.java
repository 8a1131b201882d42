/*
 * Lets the user search a list of ID proofs handed in by the caller and sends back the one that is
 * tapped. onCreate loads the "keyBoards" extra into mPoints, which is displayed, and into
 * mPoints_Copy, which is searched. Text typed into the search box drives the adapter's filter, and
 * each result replaces mPoints. Row taps, the back key and the close button all finish through
 * mGoBackToSearchScreen, passing the proof or null. Theme colours are applied again on every
 * resume.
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
import com.dratalor.bus.srvapi.IDProofs;
import com.dratalor.utils.ChangeTheame;

import java.util.ArrayList;
import java.util.Locale;

public class IDProofsScreen extends Activity implements View.OnClickListener
{
	private EditText mEtCityName;
	private RelativeLayout mRellayTop;
	private ListView mLvPlaces;
	private TextView mTvCityType;
	private ImageView mBtnClose;
	private RelativeLayout mLinLayHome;
	private AdapPlaceList mAdap;

	/**
	 * mPoints is what the adapter shows and changes with each search. mPoints_Copy keeps the full
	 * set, and mPoints_Temp holds the matches of the latest non-empty query.
	 */
	private ArrayList<IDProofs> mPoints, mPoints_Temp, mPoints_Copy;
	private TextWatcher mSearchTw;

	/**
	 * Returns the picked proof, or null on cancel, under "keySelectedPoint". The result code comes
	 * from the caller's "keyRequestCode" extra and defaults to 0, the value of
	 * Activity.RESULT_CANCELED.
	 */
	private void mGoBackToSearchScreen(IDProofs pobjPoint)
	{
		Intent resultIntent = new Intent();
		Bundle lObjBundle = new Bundle();
		lObjBundle.putParcelable("keySelectedPoint", pobjPoint);
		resultIntent.putExtras(lObjBundle);

		setResult(getIntent().getIntExtra("keyRequestCode", 0), resultIntent);
		finish();
		// Runs after finish() so the exit slides horizontally instead of using the default
		// transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed()
	{
		// Back behaves like close: the caller receives result data whose selection is null.
		mGoBackToSearchScreen(null);
	}

	@Override
	public void onClick(View pobjView)
	{
		switch (pobjView.getId())
		{
		// The close button is the only view given this listener.
		case R.id.xBtnClose:
			mGoBackToSearchScreen(null);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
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

		mPoints_Temp = new ArrayList<IDProofs>();
		// The same extra is read into both fields. mPoints is displayed until a filter result
		// takes its place.
		mPoints = getIntent().getParcelableArrayListExtra("keyBoards");
		mPoints_Copy = getIntent().getParcelableArrayListExtra("keyBoards");

		mTvCityType.setText("ID Proof");
		mEtCityName.setHint("Start typing a ID Proof name");
		mAdap = new AdapPlaceList(getLayoutInflater());

		mSearchTw = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Filters on the full current text on each change. Filter matches on a worker
				// thread and publishes the result on the main thread.
				mAdap.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
		mLvPlaces.setAdapter(mAdap);

		mEtCityName.addTextChangedListener(mSearchTw);

		mLvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> pobjAdap, View pobjView, int pnPos, long pnID)
			{
				// The position refers to the filtered mPoints, so a tap after searching returns
				// the displayed match.
				mGoBackToSearchScreen((IDProofs) mAdap.getItem(pnPos));
			}
		});
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases the activity's lists, adapter and list view on teardown.
		mPoints_Temp = null;
		mPoints_Copy = null;
		mPoints = null;
		mAdap = null;
		mLvPlaces = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reapplied on each resume, so the background drawable, top bar colour and edge effect are
		// read again whenever the screen comes back. The edge effect reuses the background
		// drawable id.
		int lnDrawableID = ChangeTheame.GET_BG_DRAWABLE(getWindow());

		mLinLayHome.setBackgroundResource(lnDrawableID);
		mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
		ChangeTheame.EDGE_EFFECT(this, mLvPlaces, lnDrawableID);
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
	 * Every adapter method reads the outer mPoints, so it always shows the most recently published
	 * filter result.
	 */
	public class AdapPlaceList extends BaseAdapter implements Filterable
	{
		private LayoutInflater mInflater;
		private ValueFilter valueFilter;

		public AdapPlaceList(LayoutInflater pobjInflater)
		{
			mInflater = pobjInflater;
		}

		private class ViewHolder
		{
			TextView placeName;
		}

		@Override
		public int getCount()
		{
			return mPoints.size();
		}

		@Override
		public Filter getFilter()
		{
			if (valueFilter == null)
				valueFilter = new ValueFilter();
			return valueFilter;
		}

		@Override
		public Object getItem(int pnPos)
		{
			return mPoints.get(pnPos);
		}

		@Override
		public long getItemId(int pnPos)
		{
			// The id equals the position in the current, possibly filtered list.
			return pnPos;
		}

		@Override
		public View getView(int pnPos, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A row is inflated only when no recycled view is supplied. The cached ViewHolder
			// spares later rows the findViewById lookup.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.row_placelist, null);
				holder.placeName = (TextView) convertView.findViewById(R.id.xTvPlaceName);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.placeName.setText(mPoints.get(pnPos).sGetIDProofName());

			return convertView;
		}

		private class ValueFilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				FilterResults lFrsResult = new FilterResults();
				// An empty or null query publishes mPoints_Copy unchanged, restoring the full list
				// when the box is cleared.
				if (constraint != null && constraint.length() > 0)
				{
					// A new scratch list, so the list shown from a previous search is not
					// changed on this thread.
					mPoints_Temp = new ArrayList<IDProofs>();

					for (int lnIter = 0; lnIter < mPoints_Copy.size(); lnIter++)
					{
						// Case does not matter: "pan" finds "PAN CARD", "pan card" and "Pan Card".
						if (mPoints_Copy.get(lnIter).sGetIDProofName().toUpperCase(Locale.US).contains(constraint.toString().toUpperCase(Locale.US))
								|| mPoints_Copy.get(lnIter).sGetIDProofName().contains(constraint.toString().toLowerCase(Locale.US)))
							mPoints_Temp.add(mPoints_Copy.get(lnIter));
					}
					// With "PAN Card" and "Passport" loaded, typing "pan" gives a count of 1.
					lFrsResult.count = mPoints_Temp.size();
					lFrsResult.values = mPoints_Temp;
				}
				else
				{
					lFrsResult.count = mPoints_Copy.size();
					lFrsResult.values = mPoints_Copy;
				}
				return lFrsResult;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// On the main thread, replacing mPoints and notifying makes the list rebuild its
				// rows from the new list.
				mPoints = (ArrayList<IDProofs>) results.values;
				notifyDataSetChanged();
			}
		}
	}
}
