/*
 * Holds one passenger's name, age, gender and a main marker, and carries them in a Parcel.
 * writeToParcel writes the four fields in a fixed order and the private constructor reads them
 * back in that order.
 */
package com.dratalor.bus.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base data model representing Passengers. Used while passing
 * required data to next screens.
 */
public class Passenger implements Parcelable {

	private String passengerName;

	private int passengerAge;

	private String passengerGender;

	private String passengerMain;

	/**
	 * A passenger made here has null strings and age 0 until its setters are called.
	 */
	public Passenger() {
		super();
	}

	private Passenger(Parcel in) {

		// Read order is name, age, gender, main. It must match writeToParcel, or values shift into
		// the wrong fields.
		passengerName = in.readString();
		passengerAge = in.readInt();
		passengerGender = in.readString();
		passengerMain = in.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getPassengerAge() {
		return passengerAge;
	}

	public String getPassengerGender() {
		return passengerGender;
	}

	public String getPassengerMain() {
		return passengerMain;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerAge(int passengerAge) {
		this.passengerAge = passengerAge;
	}

	public void setPassengerGender(String passengerGender) {
		this.passengerGender = passengerGender;
	}

	public void setPassengerMain(String passengerMain) {
		this.passengerMain = passengerMain;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {

		@Override
		public Passenger createFromParcel(Parcel in) {
			return new Passenger(in);
		}

		@Override
		public Passenger[] newArray(int size) {
			return new Passenger[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Each field is written through its getter, so a null name, gender or main marker is
		// written as a null string and read back as null.
		dest.writeString(getPassengerName());
		dest.writeInt(getPassengerAge());
		dest.writeString(getPassengerGender());
		dest.writeString(getPassengerMain());
	}
}
