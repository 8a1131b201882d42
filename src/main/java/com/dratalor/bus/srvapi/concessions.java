/*
 * Holds one concession's four text values and carries them between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must use the same order (categoryDesc,
 * categoryLookupID, concessionDetails, corpCategoryConcessID), because Parcel strings are read
 * back by position, not by name.
 */
package com.dratalor.bus.srvapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class concessions implements Parcelable {
    public String categoryDesc;
    public String categoryLookupID;
    public String concessionDetails;
    public String corpCategoryConcessID;

    /**
     * Reads in exactly the order writeToParcel writes, so changing one order without the other
     * mixes up the fields.
     */
    protected concessions(Parcel in) {
        categoryDesc = in.readString();
        categoryLookupID = in.readString();
        concessionDetails = in.readString();
        corpCategoryConcessID = in.readString();
    }

    /**
     * Parameter order differs from field and parcel order: lookup ID, concession ID, description,
     * then details.
     */
    public concessions(String categoryLookupID, String corpCategoryConcessID,
                       String categoryDesc, String concessionDetails) {

        this.categoryLookupID = categoryLookupID;
        // Each value is logged at error level, tagged with its field name.
        Log.e("categoryLookupID", categoryLookupID);

        this.corpCategoryConcessID = corpCategoryConcessID;

        Log.e("corpCategoryConcessID", corpCategoryConcessID);

        this.categoryDesc = categoryDesc;
        Log.e("categoryDesc", categoryDesc);

        this.concessionDetails = concessionDetails;
        Log.e("concessionDetails", concessionDetails);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns an array of the
     * given size with null entries.
     */
    public static final Creator<concessions> CREATOR = new Creator<concessions>() {
        @Override
        public concessions createFromParcel(Parcel in) {
            return new concessions(in);
        }

        @Override
        public concessions[] newArray(int size) {
            return new concessions[size];
        }
    };

    public String sGetCcategoryDesc() {
        return categoryDesc;
    }

    public String sGetCcategoryLookupID() {
        return categoryLookupID;
    }

    public String sGetCconcessionDetails() {
        return concessionDetails;
    }

    public String sGetCcorpCategoryConcessID() {
        return corpCategoryConcessID;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryDesc);
        dest.writeString(categoryLookupID);
        dest.writeString(concessionDetails);
        dest.writeString(corpCategoryConcessID);
    }
}
