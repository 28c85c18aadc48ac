/*
 * Carries a user summary and a bound vehicle record behind the response base type. BindVeh
 * implements Android's Parcelable so it can be written to a Parcel and rebuilt from one, while
 * UserInfo has no such support. Parceling is positional: writeToParcel emits the ten fields in one
 * fixed order, and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseResp;

/**
 * 救援技师信息
 * @ClassName: JisInfo
 */
public class JisInfo extends BaseResp{

    /**
     * Both parts stay null until their setters run, and they are independent, so one can be set
     * while the other stays null.
     */
    UserInfo user;
    BindVeh bindVeh;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public BindVeh getBindVeh() {
        return bindVeh;
    }

    public void setBindVeh(BindVeh bindVeh) {
        this.bindVeh = bindVeh;
    }



    public static class BindVeh implements Parcelable {
        String vehId;
        String vehNo;
        /**
         * Each int field pairs with a Desc string that is set separately, so nothing keeps a code
         * and its description consistent.
         */
        int vehType;
        String vehTypeDesc;
        int status;
        String statusDesc;
        int gpsStatus;
        String gpsStatusDesc;
        String rescueCategory;
        String rescueCategoryDesc;

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getVehType() {
            return vehType;
        }

        public void setVehType(int vehType) {
            this.vehType = vehType;
        }

        public String getVehTypeDesc() {
            return vehTypeDesc;
        }

        public void setVehTypeDesc(String vehTypeDesc) {
            this.vehTypeDesc = vehTypeDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public int getGpsStatus() {
            return gpsStatus;
        }

        public void setGpsStatus(int gpsStatus) {
            this.gpsStatus = gpsStatus;
        }

        public String getGpsStatusDesc() {
            return gpsStatusDesc;
        }

        public void setGpsStatusDesc(String gpsStatusDesc) {
            this.gpsStatusDesc = gpsStatusDesc;
        }

        public String getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(String rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public String getRescueCategoryDesc() {
            return rescueCategoryDesc;
        }

        public void setRescueCategoryDesc(String rescueCategoryDesc) {
            this.rescueCategoryDesc = rescueCategoryDesc;
        }

        @Override
        public int describeContents() {
            // 0 declares that the parceled data holds no file descriptors, which fits because only
            // strings and ints are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these ten writes is a contract with the Parcel constructor: if the
            // vehTypeDesc write were removed, the constructor's read for vehTypeDesc would land on
            // the status int slot and every later field would be misread.
            dest.writeString(this.vehId);
            dest.writeString(this.vehNo);
            dest.writeInt(this.vehType);
            dest.writeString(this.vehTypeDesc);
            dest.writeInt(this.status);
            dest.writeString(this.statusDesc);
            dest.writeInt(this.gpsStatus);
            dest.writeString(this.gpsStatusDesc);
            dest.writeString(this.rescueCategory);
            dest.writeString(this.rescueCategoryDesc);
        }

        /**
         * Declaring the protected Parcel constructor removes Java's implicit no-argument one, so
         * this empty constructor is what lets code create a BindVeh directly.
         */
        public BindVeh() {
        }

        /**
         * Must read in exactly the order writeToParcel writes: string, string, int, string, int,
         * string, int, then three strings.
         */
        protected BindVeh(Parcel in) {
            this.vehId = in.readString();
            this.vehNo = in.readString();
            this.vehType = in.readInt();
            this.vehTypeDesc = in.readString();
            this.status = in.readInt();
            this.statusDesc = in.readString();
            this.gpsStatus = in.readInt();
            this.gpsStatusDesc = in.readString();
            this.rescueCategory = in.readString();
            this.rescueCategoryDesc = in.readString();
        }

        /**
         * Parcelable requires a public static CREATOR; createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of the given size with every slot null.
         */
        public static final Parcelable.Creator<BindVeh> CREATOR = new Parcelable.Creator<BindVeh>() {
            @Override
            public BindVeh createFromParcel(Parcel source) {
                return new BindVeh(source);
            }

            @Override
            public BindVeh[] newArray(int size) {
                return new BindVeh[size];
            }
        };
    }

    /**
     * Not Parcelable, unlike BindVeh, so only the vehicle part of this response can go into a
     * Parcel.
     */
    public static class UserInfo {
        String realName;
        int dutyStatus;
        String dutyStatusDesc;
        /**
         * Completion counts are held as strings, so any numeric use needs parsing by the caller.
         */
        String totalCompleteNum;
        String monthCompleteNum;

        public String getTotalCompleteNum() {
            return totalCompleteNum;
        }

        public void setTotalCompleteNum(String totalCompleteNum) {
            this.totalCompleteNum = totalCompleteNum;
        }

        public String getMonthCompleteNum() {
            return monthCompleteNum;
        }

        public void setMonthCompleteNum(String monthCompleteNum) {
            this.monthCompleteNum = monthCompleteNum;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }

        public void setDutyStatus(int dutyStatus) {
            this.dutyStatus = dutyStatus;
        }

        public String getDutyStatusDesc() {
            return dutyStatusDesc;
        }

        public void setDutyStatusDesc(String dutyStatusDesc) {
            this.dutyStatusDesc = dutyStatusDesc;
        }
    }




}
