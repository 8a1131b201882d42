package com.dratalor.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dratalor.R;

public class CustomDialog {

	private static Dialog mDialog = null;
	private static CustomDialogHandlers mCstDiaHnd = null;
	
	private CustomDialog()
	{}

	/**
	 * @SHOW_DIALOG to show custom dialog on UI
	 * 
	 * @param context
	 * 			:{@link Context}
	 * @param cstDiaHnd
	 * 			:{@link CustomDialogHandlers}
	 * @param msg
	 * 			:message to be displayed
	 * @param left
	 * 			:LHS button text
	 * @param right
	 * 			:RHS button text
	 * @param leftRetVal
	 * 			:boolean value returned on LHS button click
     * @param rightRetVal
     *          :boolean value returned on RHS button click
	 * 
	 */
	public static void SHOW_DIALOG(Context context, CustomDialogHandlers cstDiaHnd, String msg, String left, String right, final boolean leftRetVal, final boolean rightRetVal)
	{
		if(mDialog != null)
		{
			mDialog = null;
		}
		
		if(mCstDiaHnd != null)
		{
			mCstDiaHnd = null;
		}
		
		mCstDiaHnd = cstDiaHnd;
		
		mDialog = new Dialog(context);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(R.layout.customdialog);
		mDialog.show();
		// The buttons act on this dialog and handler, not on the newest one in the static fields.
		final Dialog dialog = mDialog;
		final CustomDialogHandlers handler = mCstDiaHnd;

		Window window = mDialog.getWindow();

		Button leftBtn = (Button) window.findViewById(R.id.xBtnLft);
		Button rightBtn = (Button) window.findViewById(R.id.xBtnRght);
		View mBtnSeperator = window.findViewById(R.id.xVwSep);
		TextView msgTv = (TextView) window.findViewById(R.id.xTvMsg);

		msgTv.setText(msg);

		if(right == null)
		{
			rightBtn.setVisibility(View.GONE);
			mBtnSeperator.setVisibility(View.GONE);
		}
		else
		{
			rightBtn.setText(right);
			rightBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					handler.onCustomDiaRight(rightRetVal);
				}
			});
		}

		if(left == null)
		{
			leftBtn.setVisibility(View.GONE);
			mBtnSeperator.setVisibility(View.GONE);
		}
		else
		{
			leftBtn.setText(left);
			leftBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					handler.onCustomDiaLeft(leftRetVal);
				}
			});
		}
	}
}
