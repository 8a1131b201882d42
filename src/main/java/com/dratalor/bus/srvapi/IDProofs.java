/*
 * Pairs a proof id with its display name and carries both through a Parcel, id first.
 */
package com.dratalor.bus.srvapi;

import android.os.Parcel;
import android.os.Parcelable;

public class IDProofs implements Parcelable {
    String proofId;
    String proofName;

    /**
     * Reads proofId before proofName, the same order writeToParcel uses. Reversing only one side
     * would swap id and name after unparceling.
     */
    protected IDProofs(Parcel in) {
        this.proofId = in.readString();
        this.proofName = in.readString();
    }

    public IDProofs(String id,String name){
        this.proofId = id;
        this.proofName = name;
    }

    public static final Creator<IDProofs> CREATOR = new Creator<IDProofs>() {
        @Override
        public IDProofs createFromParcel(Parcel in) {
            return new IDProofs(in);
        }

        @Override
        public IDProofs[] newArray(int size) {
            return new IDProofs[size];
        }
    };

    public String sGetIDProofId() {
        return proofId;
    }

    public String sGetIDProofName() {
        return proofName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proofId);
        dest.writeString(this.proofName);
    }
}
