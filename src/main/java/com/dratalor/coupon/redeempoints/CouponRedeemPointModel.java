/*
 * Carries the ten string values of one coupon and points redemption, filled through setters and
 * read by CouponRedeemConfirmApi to build its request JSON. It implements Parcelable so it can be
 * passed between Android components: writeToParcel writes the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dratalor.coupon.redeempoints;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRedeemPointModel implements Parcelable {

    /**
     * Fields are package-private and hold raw strings, amounts and IDs included; no numeric
     * parsing or validation is done, and each stays null until set.
     */
    String couponCode, couponDiscountAmount, gainedPoints, redeemedPoints, couponDetailsID;
    String loyaltyDiscountAmount, redeemedPlanID, finalFareAfterAllDiscounts, obNo;
    String travelType;

    /**
     * Leaves every field null; callers set only what the request needs, and unset fields are
     * omitted from the JSON.
     */
    public CouponRedeemPointModel()
    {
        //NO ACTION
    }

    //getters
    public String getcouponCode() { return couponCode; }
    public String getcouponDetailsID() { return couponDetailsID; }
    public String getcouponDiscountAmount() { return couponDiscountAmount; }
    public String getgainedPoints() { return gainedPoints; }
    public String getredeemedPoints() { return redeemedPoints; }

    public String getloyaltyDiscountAmount() { return loyaltyDiscountAmount; }
    public String getredeemedPlanID() { return redeemedPlanID; }
    public String getfinalFareAfterAllDiscounts() { return finalFareAfterAllDiscounts; }
    public String getobNo() { return obNo; }
    public String gettravelType() { return travelType; }

    //setters
    public void setcouponCode(String cCode) { couponCode = cCode; }
    public void setcouponDetailsID(String cDetailsID) { couponDetailsID = cDetailsID; }
    public void setcouponDiscountAmount(String cDiscountAmount) { couponDiscountAmount = cDiscountAmount; }
    public void setgainedPoints(String gPoints) { gainedPoints = gPoints; }
    public void setredeemedPoints(String rPoints) { redeemedPoints = rPoints; }

    public void setloyaltyDiscountAmount(String loydiscount) { loyaltyDiscountAmount = loydiscount; }
    public void setredeemedPlanID(String loyplan) { redeemedPlanID = loyplan; }
    public void setfinalFareAfterAllDiscounts(String finalfare) { finalFareAfterAllDiscounts = finalfare; }
    public void setobNo(String obNo) { this.obNo = obNo; }
    public void settravelType(String travtype) { travelType = travtype; }

    /**
     * The write order must match the read order in the Parcel constructor exactly; couponDetailsID
     * goes second, ahead of couponDiscountAmount. writeString accepts null, so unset fields
     * round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getcouponCode());
        dest.writeString(getcouponDetailsID());
        dest.writeString(getcouponDiscountAmount());
        dest.writeString(getgainedPoints());
        dest.writeString(getredeemedPoints());

        dest.writeString(getloyaltyDiscountAmount());
        dest.writeString(getredeemedPlanID());
        dest.writeString(getfinalFareAfterAllDiscounts());
        dest.writeString(getobNo());
        dest.writeString(gettravelType());
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, with no file descriptors.
        return 0;
    }


    //constructor for parcelable
    private CouponRedeemPointModel(Parcel inParcel) {
        // Reads in writeToParcel order; adding or moving a field in one method without the other
        // silently shifts every later value into the wrong field.
        couponCode = inParcel.readString();
        couponDetailsID = inParcel.readString();
        couponDiscountAmount = inParcel.readString();
        gainedPoints = inParcel.readString();
        redeemedPoints = inParcel.readString();

        loyaltyDiscountAmount = inParcel.readString();
        redeemedPlanID = inParcel.readString();
        finalFareAfterAllDiscounts = inParcel.readString();
        obNo = inParcel.readString();
        travelType = inParcel.readString();
    }


    /**
     * Android finds this through the public static final field named CREATOR, so that name and
     * those modifiers are required for unparcelling.
     */
    public static final Parcelable.Creator<CouponRedeemPointModel> CREATOR = new Parcelable.Creator<CouponRedeemPointModel>() {
        @Override
        public CouponRedeemPointModel createFromParcel(Parcel in) {
            return new CouponRedeemPointModel(in);
        }

        @Override
        public CouponRedeemPointModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Parcelable contract
            // expects.
            return new CouponRedeemPointModel[size];
        }
    };
}
