/*
 * Response with a list of technician entries, each an account id, real name and mobile phone;
 * entries implement Parcelable so Android can pass them in Intents or Bundles.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * On-duty technicians a vehicle can be bound to.
 */
public class TechnicianSelectListResp extends BaseResp {

    /**
     * list starts null until set, so callers check for null before use.
     */
    List<TechnicianSelectEntity> list;

    public List<TechnicianSelectEntity> getList() {
        return list;
    }

    public void setList(List<TechnicianSelectEntity> list) {
        this.list = list;
    }

    /**
     * Parcelled as its three strings, in the order written below.
     */
    public static class TechnicianSelectEntity implements Parcelable {
        String acctId;
        String realName;
        String mobilePhone;

        public String getAcctId() {
            return acctId;
        }

        public void setAcctId(String acctId) {
            this.acctId = acctId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        /**
         * The public no-argument constructor lets an entity be built empty and filled by setters;
         * the protected Parcel constructor below is the one CREATOR uses.
         */
        public TechnicianSelectEntity() {
        }

        @Override
        public int describeContents() {
            // 0 means no flattened content needs special handling, such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order acctId, realName, mobilePhone must match the reads in the Parcel
            // constructor; swapping any two would load values into the wrong fields.
            dest.writeString(this.acctId);
            dest.writeString(this.realName);
            dest.writeString(this.mobilePhone);
        }

        /**
         * Reads the strings back in write order; writeString and readString carry null, so unset
         * fields survive the round trip as null.
         */
        protected TechnicianSelectEntity(Parcel in) {
            this.acctId = in.readString();
            this.realName = in.readString();
            this.mobilePhone = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to unparcel the type, so it must stay
         * public, static and final.
         */
        public static final Parcelable.Creator<TechnicianSelectEntity> CREATOR = new Parcelable.Creator<TechnicianSelectEntity>() {
            @Override
            public TechnicianSelectEntity createFromParcel(Parcel source) {
                return new TechnicianSelectEntity(source);
            }

            @Override
            public TechnicianSelectEntity[] newArray(int size) {
                // Returns an array of the requested length with every slot null.
                return new TechnicianSelectEntity[size];
            }
        };
    }
}
