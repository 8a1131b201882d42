/*
 * Wraps a BoardingDropPoint so it can be passed in a Parcel. writeToParcel writes five string
 * fields in a fixed order, and the private constructor reads them back in that same order.
 */
package com.dratalor.bus.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base data model representing Boarding Point/Drop Point. Used while
 * passing required data to next screens.
 */
public class ParcelBoardingDropPoint implements Parcelable {

	private BoardingDropPoint bDPoint;

	private ParcelBoardingDropPoint(Parcel in) {

		// Java evaluates arguments left to right, so the first read gets pointCode, then pointId,
		// pointName, pointTime and pointInfo. These values are passed positionally to the
		// BoardingDropPoint constructor.
		bDPoint = new BoardingDropPoint(in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString());
	}

	public ParcelBoardingDropPoint(BoardingDropPoint arBDPoint) {

		bDPoint = arBDPoint;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	public BoardingDropPoint sGet_BoardingDropPoint() {
		return bDPoint;
	}

	public static final Parcelable.Creator<ParcelBoardingDropPoint> CREATOR = new Parcelable.Creator<ParcelBoardingDropPoint>() {

		@Override
		public ParcelBoardingDropPoint createFromParcel(Parcel in) {
			return new ParcelBoardingDropPoint(in);
		}

		@Override
		public ParcelBoardingDropPoint[] newArray(int size) {
			return new ParcelBoardingDropPoint[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(bDPoint.pointCode);
		dest.writeString(bDPoint.pointId);
		dest.writeString(bDPoint.pointName);
		dest.writeString(bDPoint.pointTime);
		dest.writeString(bDPoint.pointInfo);

	}
}
