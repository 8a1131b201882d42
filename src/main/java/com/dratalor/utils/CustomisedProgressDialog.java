package com.dratalor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratalor.R;

public class CustomisedProgressDialog {

	/**
	 * 
	 * static class to call any where in the app showing two rotating loader
	 * icons throughout the process
	 * 
	 */

	private static ProgressDialog mCstPrgDia = null;
	private static Animation ANIM_CLC_WISE;
	private static Animation ANIM_ANTI_CLC_WISE;

	private CustomisedProgressDialog() {
	}

	/**
	 * @SHOW_CUST_DIA used to create the default progress dialog throughout the
	 *                process
	 * 
	 * @param context
	 *            : it is a {@link Context} instance
	 * @param title
	 *            : title of the Dialog
	 */
	public static void SHOW_CUST_DIA(Context context, String title) {
		if (mCstPrgDia == null) {
			mCstPrgDia = ProgressDialog.show(context, null, null);
			mCstPrgDia.setContentView(R.layout.custom_progress_bar);
			mCstPrgDia.getWindow().setBackgroundDrawable(null);
			mCstPrgDia.setCancelable(false);
		} else {
			STOP_CUST_DIA();
			mCstPrgDia = null;
			mCstPrgDia = ProgressDialog.show(context, null, null);
			mCstPrgDia.setContentView(R.layout.custom_progress_bar);
			mCstPrgDia.getWindow().setBackgroundDrawable(null);
			mCstPrgDia.setCancelable(false);
			ANIM_CLC_WISE = null;
			ANIM_ANTI_CLC_WISE = null;
		}
		ANIM_CLC_WISE = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely_clock_wise);
		ANIM_ANTI_CLC_WISE = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely_aniti_clock_wise);
		TextView tvTitle = (TextView) mCstPrgDia.findViewById(R.id.xTvTitle);
		tvTitle.setText(title);
		ImageView mIvLoaderRed = (ImageView) mCstPrgDia.findViewById(R.id.xIvLoaderRed);
		ImageView mIvLoaderBlue = (ImageView) mCstPrgDia.findViewById(R.id.xIvLoaderBlue);

		mIvLoaderRed.startAnimation(ANIM_CLC_WISE);

		mIvLoaderBlue.startAnimation(ANIM_ANTI_CLC_WISE);
	}

	/**
	 * @STOP_CUST_DIA Dismisses the Custom Progress Dialog
	 */
	public static void STOP_CUST_DIA() {

		try {
			ANIM_CLC_WISE.cancel();
		} catch (Exception e) {
		}

		try {
			ANIM_ANTI_CLC_WISE.cancel();
		} catch (Exception e) {
		}

		try {
			mCstPrgDia.dismiss();
			mCstPrgDia = null;
		} catch (Exception e) {
		}
	}
}
