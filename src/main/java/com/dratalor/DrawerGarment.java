package com.dratalor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side drawer of an activity: holds the given menu layout and, once the view hierarchy is
 * reconfigured, lies on the left over the activity's content, shown by openDrawer() and hidden by
 * closeDrawer().
 */
public class DrawerGarment extends FrameLayout {

	private Activity mActivity;

	public DrawerGarment(Activity activity, int layoutRes) {
		super(activity);
		mActivity = activity;
		activity.getLayoutInflater().inflate(layoutRes, this, true);
		setVisibility(View.GONE);
		// Taps on the open drawer stay in it and do not reach the content below.
		setClickable(true);
	}

	public void setDecorContentBackgroundColor(int argb) {
		mActivity.findViewById(android.R.id.content).setBackgroundColor(argb);
	}

	// Puts the drawer beside the activity's content, in the window's content frame.
	public void reconfigureViewHierarchy() {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
		content.addView(this, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
	}

	public boolean isDrawerOpened() {
		return getVisibility() == View.VISIBLE;
	}

	public void openDrawer() {
		setVisibility(View.VISIBLE);
		bringToFront();
	}

	public void closeDrawer() {
		setVisibility(View.GONE);
	}
}
