/*
 * Describes one technician with an account id, name, phone and four int task counts, and can be
 * written into and rebuilt from an Android Parcel. Unlike the response classes beside it, it
 * extends nothing, and it serves as the element type of the technician list response. Parcelling
 * writes the three strings and then the four ints in declaration order, and the Parcel constructor
 * reads them in that same order.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TechnicianEntity implements Parcelable {
    String jisAcctId;
    String jisName;
    String jisPhone;
    int signTaskCount;
    int finishTaskCount;
    int emptyDriveTaskCount;
    int cancelTaskCount;

    public String getJisAcctId() {
        return jisAcctId;
    }

    public void setJisAcctId(String jisAcctId) {
        this.jisAcctId = jisAcctId;
    }

    public String getJisName() {
        return jisName;
    }

    public void setJisName(String jisName) {
        this.jisName = jisName;
    }

    public String getJisPhone() {
        return jisPhone;
    }

    public void setJisPhone(String jisPhone) {
        this.jisPhone = jisPhone;
    }

    public int getSignTaskCount() {
        return signTaskCount;
    }

    public void setSignTaskCount(int signTaskCount) {
        this.signTaskCount = signTaskCount;
    }

    public int getFinishTaskCount() {
        return finishTaskCount;
    }

    public void setFinishTaskCount(int finishTaskCount) {
        this.finishTaskCount = finishTaskCount;
    }

    public int getEmptyDriveTaskCount() {
        return emptyDriveTaskCount;
    }

    public void setEmptyDriveTaskCount(int emptyDriveTaskCount) {
        this.emptyDriveTaskCount = emptyDriveTaskCount;
    }

    public int getCancelTaskCount() {
        return cancelTaskCount;
    }

    public void setCancelTaskCount(int cancelTaskCount) {
        this.cancelTaskCount = cancelTaskCount;
    }

    /**
     * Needed alongside the Parcel constructor, since declaring any constructor removes the
     * implicit one; counts start at 0 and strings at null.
     */
    public TechnicianEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order must be mirrored in the Parcel constructor; for example, if the
     * signTaskCount write were dropped here only, the constructor would read finishTaskCount into
     * signTaskCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jisAcctId);
        dest.writeString(this.jisName);
        dest.writeString(this.jisPhone);
        dest.writeInt(this.signTaskCount);
        dest.writeInt(this.finishTaskCount);
        dest.writeInt(this.emptyDriveTaskCount);
        dest.writeInt(this.cancelTaskCount);
    }

    protected TechnicianEntity(Parcel in) {
        this.jisAcctId = in.readString();
        this.jisName = in.readString();
        this.jisPhone = in.readString();
        this.signTaskCount = in.readInt();
        this.finishTaskCount = in.readInt();
        this.emptyDriveTaskCount = in.readInt();
        this.cancelTaskCount = in.readInt();
    }

    /**
     * Android locates this field by name to rebuild instances, and newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<TechnicianEntity> CREATOR = new Parcelable.Creator<TechnicianEntity>() {
        @Override
        public TechnicianEntity createFromParcel(Parcel source) {
            return new TechnicianEntity(source);
        }

        @Override
        public TechnicianEntity[] newArray(int size) {
            return new TechnicianEntity[size];
        }
    };
}
