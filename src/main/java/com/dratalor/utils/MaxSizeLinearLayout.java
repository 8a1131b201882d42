/*
 * A LinearLayout that caps its measured width and height at the bounded_width and bounded_height
 * attributes. A dimension has no cap when its attribute is 0 or absent.
 */
package com.dratalor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dratalor.R;

public class MaxSizeLinearLayout extends LinearLayout {

	public MaxSizeLinearLayout(Context context) {
		super(context);
		// A layout built from code has no caps.
		mMaxHeight = 0;
		mMaxWidth = 0;
	}

	private final int mMaxWidth;
	private final int mMaxHeight;

	public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);

		mMaxWidth = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
		mMaxHeight = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);
		// Returns the TypedArray for reuse; this must come after both reads.
		a.recycle();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wm = MeasureSpec.getSize(widthMeasureSpec);
		// This only narrows the spec. For example, if the parent offers 600px and the cap is
		// 400px, the spec becomes 400px with the parent's mode kept; a cap of 800px leaves it at
		// 600px.
		if (mMaxWidth > 0 && mMaxWidth < wm) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
		}
		int hm = MeasureSpec.getSize(heightMeasureSpec);
		if (mMaxHeight > 0 && mMaxHeight < hm) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec));
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
