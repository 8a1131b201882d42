package com.dratalor.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EdgeEffect;

import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ChangeTheame {


	// colors the status bar on Android L devices
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void CHANGE_STATUS_BAR(int background, Window mMainWindow) {
		mMainWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		mMainWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mMainWindow.setStatusBarColor(Color.parseColor("#"+"000080"));

	}

	// changing the edge glow effect color in the listview at the bottom as well as top
	public static void EDGE_EFFECT(Context mContext, Object object, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			EdgeEffect mEdgeEffectTop = new EdgeEffect(mContext);
			mEdgeEffectTop.setColor(Color.parseColor("#"+"000080"));
			EdgeEffect mEdgeEffectBottom = new EdgeEffect(mContext);
			mEdgeEffectBottom.setColor(Color.parseColor("#"+"000080"));

			try {
				Field f1 = AbsListView.class.getDeclaredField("mEdgeGlowTop");
				f1.setAccessible(true);
				f1.set(object, mEdgeEffectTop);

				Field f2 = AbsListView.class.getDeclaredField("mEdgeGlowBottom");
				f2.setAccessible(true);
				f2.set(object, mEdgeEffectBottom);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// This function is used for providing the background image according to the time in the screen.
	public static int GET_BG_DRAWABLE(Window mMainWindow) {
		int background = R.drawable.gradiant;
		int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hourOfDay >= 3 & hourOfDay < 9) {
			background = R.drawable.gradiant;
		} else if (hourOfDay >= 9 & hourOfDay < 15) {
			background = R.drawable.gradiant;
		} else if (hourOfDay >= 15 & hourOfDay < 18) {
			background = R.drawable.gradiant;
		} else if (hourOfDay >= 18 & hourOfDay < 24) {
			background = R.drawable.gradiant;
		} else if (hourOfDay >= 0 & hourOfDay < 3) {
			background = R.drawable.gradiant;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// STATUS BAR CHANGE COLOR OF LOLLIPOP
			CHANGE_STATUS_BAR(background, mMainWindow);
		}
		return background;
	}

	// This function is used for providing the background image for top bar (title).
	public static String GET_TOP_BAR_BG(Context mContext) {
		AppPrefrences mApp = new AppPrefrences(mContext);
		Log.e("My Status", ""+mApp.getMyPointStatus());
		String color = "#000080";
		if (mApp.getMyPointStatus().equalsIgnoreCase("Gold")) {
			color = "#000080";//Gold
		} else if (mApp.getMyPointStatus().equalsIgnoreCase("Silver")) {
			color = "#000080";//Silver
		} else if (mApp.getMyPointStatus().equalsIgnoreCase("Blue")) {
			color = "#000080";//Blue
		} else if (mApp.getMyPointStatus().equalsIgnoreCase("")) {
			color = "#000080";//Empty
		}
		return color;
	}
}
