/*
 * Handles the payment result for the BillDesk library and is also Parcelable, so it can be passed
 * through an Intent. On a payment status it opens StatusActivity with that status under "status"
 * and finishes the calling activity. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a copy recreated by CREATOR carries none of the booking or payer fields.
 */
package com.dratalor.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.TentativeBooking;

import java.util.ArrayList;

public class SampleCallBack implements LibraryPaymentStatusProtocol, Parcelable

{

	private ArrayList<Passenger> mPassengers;

	private ArrayList<ParcelSelecetedService> mSelectedServices;

	private ArrayList<TentativeBooking> mTentBook;

	private String mFirstName, mEmail, mPhone, mAmount, mProductInfo, mTxnId,
			mWSTxnRefNo;

	public SampleCallBack() {
		Log.v(logTag, "CallBack()....");

	}

	/**
	 * Reads nothing from the parcel, so every field stays null in the rebuilt object.
	 */
	public SampleCallBack(Parcel in) {

		Log.v(logTag, "CallBack(Parcel in)....");
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		String creatorLogTag = "Callback-Parcelable.Creator>";

		@Override
		public SampleCallBack createFromParcel(Parcel in) {
			return new SampleCallBack(in);
		}

		public SampleCallBack[] newArray(int size) {
			return new SampleCallBack[size];
		}
	};

	/**
	 * As an instance field initializer it is assigned before either constructor body runs, so
	 * their log calls already have the tag.
	 */
	String logTag = "Callback ::: > ";

	@Override
	public int describeContents() {
		Log.v(logTag, "describeContents()....");
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Log.v(logTag, "writeToParcel");

	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void paymentStatus(String btStatus, Activity activity) {
		Log.v(logTag, "paymentStatus" + btStatus);

		// The status string is passed on unchanged, and finishing the given activity removes it
		// from the back stack.
		Intent intent = new Intent(activity, StatusActivity.class);
		intent.putExtra("status", btStatus);		
		activity.startActivity(intent);
		activity.finish();
		
	}

	@Override
	public void tryAgain() {
	}

	@Override
	public void cancelTransaction() {
	}

}
