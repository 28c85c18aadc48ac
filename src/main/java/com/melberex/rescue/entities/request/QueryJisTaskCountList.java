/*
 * Builds a paged request for task counts, filtered by name, phone and a report time window, that
 * can be passed between Android components as a Parcel. The outer object wraps a single Params.
 * writeToParcel hands that Params to Parcel.writeParcelable, and the Parcel constructor reads it
 * back with Params' class loader, so both sides stay matched only while each handles exactly that
 * one field. Params writes four strings and then two ints, and its own Parcel constructor must
 * read them in that same order.
 */
package com.melberex.rescue.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseReq;

public class QueryJisTaskCountList extends BaseReq implements Parcelable {

    /**
     * Created eagerly so getParams returns an object on a freshly built request, but setParams can
     * replace it with any value, including null.
     */
    Params params = new Params();

    public QueryJisTaskCountList() {
    }

    protected QueryJisTaskCountList(Parcel in) {
        // Only params is restored here, and this class neither writes nor reads any BaseReq state
        // through the Parcel.
        params = in.readParcelable(Params.class.getClassLoader());
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }


    public static class Params implements Parcelable {

        String jisName;
        String jisPhone;
        String caseReptBeginTime;
        String caseReptEndTime;
        int startRow;
        /**
         * Starts at 10 unless setMaxSize changes it, and the value survives parcelling because
         * writeToParcel writes it and the Parcel constructor reads it back.
         */
        int maxSize = 10;//默认值为10条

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

        public String getCaseReptBeginTime() {
            return caseReptBeginTime;
        }

        public void setCaseReptBeginTime(String caseReptBeginTime) {
            this.caseReptBeginTime = caseReptBeginTime;
        }

        public String getCaseReptEndTime() {
            return caseReptEndTime;
        }

        public void setCaseReptEndTime(String caseReptEndTime) {
            this.caseReptEndTime = caseReptEndTime;
        }

        public int getStartRow() {
            return startRow;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public Params() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: jisName, jisPhone, caseReptBeginTime,
         * caseReptEndTime, startRow, maxSize, so a new field must go at the same position in both
         * methods or every later value shifts.
         */
        protected Params(Parcel in) {
            jisName = in.readString();
            jisPhone = in.readString();
            caseReptBeginTime = in.readString();
            caseReptEndTime = in.readString();
            startRow = in.readInt();
            maxSize = in.readInt();
        }

        /**
         * Required by Parcelable so readParcelable can rebuild a Params, which createFromParcel
         * does by delegating to the Parcel constructor.
         */
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jisName);
            dest.writeString(jisPhone);
            dest.writeString(caseReptBeginTime);
            dest.writeString(caseReptEndTime);
            dest.writeInt(startRow);
            dest.writeInt(maxSize);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the Params class name before its fields, which is why the
        // reading side passes Params' class loader to readParcelable.
        dest.writeParcelable(params, flags);
    }

    /**
     * Lets Android rebuild the request from a Parcel through the protected constructor, for
     * example when it travels in Intent extras.
     */
    public final static Creator<QueryJisTaskCountList> CREATOR = new Creator<QueryJisTaskCountList>() {
        @Override
        public QueryJisTaskCountList createFromParcel(Parcel in) {
            return new QueryJisTaskCountList(in);
        }

        @Override
        public QueryJisTaskCountList[] newArray(int size) {
            return new QueryJisTaskCountList[size];
        }
    };
}
