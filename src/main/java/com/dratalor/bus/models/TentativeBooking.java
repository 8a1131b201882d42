/*
 * Holds the eight string fields of a tentative booking, with plain getters and setters, and lets
 * Android carry it between components as a Parcelable. Writing and reading use one fixed field
 * order, so writeToParcel and the Parcel constructor must always change together.
 */
package com.dratalor.bus.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TentativeBooking implements Parcelable {
    String biWSClientRefNo;

    public String getBiWSClientRefNo() {
        return biWSClientRefNo;
    }

    public String getBiWSOBNo() {
        return biWSOBNo;
    }

    public String getFinalFare() {
        return finalFare;
    }

    public String getOumID() {
        return oumID;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuWSRefNo() {
        return stuWSRefNo;
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getTripType() {
        return tripType;
    }

    public void setBiWSClientRefNo(String biWSClientRefNo) {
        this.biWSClientRefNo = biWSClientRefNo;
    }

    public void setBiWSOBNo(String biWSOBNo) {
        this.biWSOBNo = biWSOBNo;
    }

    public void setFinalFare(String finalFare) {
        this.finalFare = finalFare;
    }

    public void setOumID(String oumID) {
        this.oumID = oumID;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setStuWSRefNo(String stuWSRefNo) {
        this.stuWSRefNo = stuWSRefNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * Like biWSClientRefNo above, these fields are package-private, so code in the same package
     * can read or set them without the accessors.
     */
    String biWSOBNo;

    String finalFare;
    String tripNo;
    String tripType;
    String stuId;
    String oumID;
    String stuWSRefNo;

    /**
     * Leaves every field null until the setters run.
     */
    public TentativeBooking() {

    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Swapping two reads
     * without swapping the matching writes would move, for example, the finalFare value into
     * tripNo. Null fields come back as null, because Parcel.writeString and readString carry null.
     */
    private TentativeBooking(Parcel in) {
        biWSClientRefNo=in.readString();
        biWSOBNo=in.readString();
        finalFare = in.readString();
        tripNo = in.readString();
        tripType = in.readString();
        stuId = in.readString();
        oumID = in.readString();
        stuWSRefNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<TentativeBooking> CREATOR = new Creator<TentativeBooking>() {
        @Override
        public TentativeBooking createFromParcel(Parcel in) {
            return new TentativeBooking(in);
        }

        @Override
        public TentativeBooking[] newArray(int size) {
            return new TentativeBooking[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout: biWSClientRefNo, biWSOBNo, finalFare, tripNo,
        // tripType, stuId, oumID, stuWSRefNo. flags is ignored.
        dest.writeString(getBiWSClientRefNo());
        dest.writeString(getBiWSOBNo());
        dest.writeString(getFinalFare());
        dest.writeString(getTripNo());
        dest.writeString(getTripType());
        dest.writeString(getStuId());
        dest.writeString(getOumID());
        dest.writeString(getStuWSRefNo());
    }
}
