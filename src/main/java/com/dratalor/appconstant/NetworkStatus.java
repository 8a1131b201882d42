/*
 * Reports whether the device has a connected network right now. Each call asks the
 * ConnectivityManager of the context passed to the constructor.
 */
package com.dratalor.appconstant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

	private Context mContext;

	public NetworkStatus(Context context) {
		mContext = context;
	}

	// true when the device has a connected network
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
