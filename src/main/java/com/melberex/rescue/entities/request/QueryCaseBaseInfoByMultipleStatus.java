/*
 * Request with cmd "queryCaseBaseInfoByMultipleStatus" whose Params holds many optional filter
 * strings and integers plus startRow and maxSize. Both the request and its Params are Parcelable,
 * so the pair can be passed between Android components. The outer writeToParcel writes only
 * params, not cmd or token. An unparcelled request therefore recomputes cmd and takes whatever
 * token MyApplication holds at that moment. Inside Params, writeToParcel and the Parcel
 * constructor must stay in the same order.
 */
package com.melberex.rescue.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.global.Constants;

public class QueryCaseBaseInfoByMultipleStatus extends BaseReq implements Parcelable {

	/**
	 * Created eagerly, so getParams does not return null on a request built with the no-argument
	 * constructor; the Parcel constructor replaces this instance.
	 */
	Params params = new Params();

	public QueryCaseBaseInfoByMultipleStatus() {

	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params implements Parcelable {
		private String rescueStatusArray;
		private String provinceCode;
		private String cityCode;
		private String caseFromOrgId;
		private String caseId;
		private String vehNo;
		private String userPhone;
		private String vehIdentiNo;
		/**
		 * These are boxed Integer fields, unlike the int ones, so they can hold null; the parcel
		 * code uses writeValue and readValue so that null is kept.
		 */
		private Integer rescueType;
		private Integer rescueReason;
		private String caseReptMonth;
		private Integer bookFlag;
		private int startRow;
		/**
		 * maxSize starts at Constants.PAGE_SIZE and startRow at 0.
		 */
		private int maxSize = Constants.PAGE_SIZE;
        private String caseReptTimeStart;
        private String caseReptTimeEnd;

		public Params() {
		}

		public String getRescueStatusArray() {
			return rescueStatusArray;
		}

		public void setRescueStatusArray(String rescueStatusArray) {
			this.rescueStatusArray = rescueStatusArray;
		}

		public String getProvinceCode() {
			return provinceCode;
		}

		public void setProvinceCode(String provinceCode) {
			this.provinceCode = provinceCode;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getCaseFromOrgId() {
			return caseFromOrgId;
		}

		public void setCaseFromOrgId(String caseFromOrgId) {
			this.caseFromOrgId = caseFromOrgId;
		}

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getVehNo() {
			return vehNo;
		}

		public void setVehNo(String vehNo) {
			this.vehNo = vehNo;
		}

		public String getUserPhone() {
			return userPhone;
		}

		public void setUserPhone(String userPhone) {
			this.userPhone = userPhone;
		}

		public String getVehIdentiNo() {
			return vehIdentiNo;
		}

		public void setVehIdentiNo(String vehIdentiNo) {
			this.vehIdentiNo = vehIdentiNo;
		}

		public Integer getRescueType() {
			return rescueType;
		}

		public void setRescueType(Integer rescueType) {
			this.rescueType = rescueType;
		}

		public Integer getRescueReason() {
			return rescueReason;
		}

		/**
		 * This is the int overload. A call such as setRescueReason(3) picks this one, while a null
		 * or Integer argument picks the overload further down; both store into the same Integer
		 * field.
		 */
		public void setRescueReason(int rescueReason) {
			this.rescueReason = rescueReason;
		}

		public String getCaseReptMonth() {
			return caseReptMonth;
		}

		public void setCaseReptMonth(String caseReptMonth) {
			this.caseReptMonth = caseReptMonth;
		}

		public Integer getBookFlag() {
			return bookFlag;
		}

		public void setBookFlag(Integer bookFlag) {
			this.bookFlag = bookFlag;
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

		public void setRescueReason(Integer rescueReason) {
			this.rescueReason = rescueReason;
		}

        public String getCaseReptTimeStart() {
            return caseReptTimeStart;
        }

        public void setCaseReptTimeStart(String caseReptTimeStart) {
            this.caseReptTimeStart = caseReptTimeStart;
        }

        public String getCaseReptTimeEnd() {
            return caseReptTimeEnd;
        }

        public void setCaseReptTimeEnd(String caseReptTimeEnd) {
            this.caseReptTimeEnd = caseReptTimeEnd;
        }

        @Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Sixteen values are written in a fixed order: Strings with writeString, the three
			// Integer fields with writeValue, and ints with writeInt. The Parcel constructor reads
			// the same order, so a field added or moved on one side only misaligns every later
			// read.
			dest.writeString(this.rescueStatusArray);
			dest.writeString(this.provinceCode);
			dest.writeString(this.cityCode);
			dest.writeString(this.caseFromOrgId);
			dest.writeString(this.caseId);
			dest.writeString(this.vehNo);
			dest.writeString(this.userPhone);
			dest.writeString(this.vehIdentiNo);
			dest.writeValue(this.rescueType);
			dest.writeValue(this.rescueReason);
			dest.writeString(this.caseReptMonth);
			dest.writeValue(this.bookFlag);
			dest.writeInt(this.startRow);
			dest.writeInt(this.maxSize);
			dest.writeString(this.caseReptTimeStart);
			dest.writeString(this.caseReptTimeEnd);
		}

		protected Params(Parcel in) {
			this.rescueStatusArray = in.readString();
			this.provinceCode = in.readString();
			this.cityCode = in.readString();
			this.caseFromOrgId = in.readString();
			this.caseId = in.readString();
			this.vehNo = in.readString();
			this.userPhone = in.readString();
			this.vehIdentiNo = in.readString();
			// readValue returns the boxed value, or null exactly as it was written, which is why
			// the result is cast to Integer.
			this.rescueType = (Integer) in.readValue(Integer.class.getClassLoader());
			this.rescueReason = (Integer) in.readValue(Integer.class.getClassLoader());
			this.caseReptMonth = in.readString();
			this.bookFlag = (Integer) in.readValue(Integer.class.getClassLoader());
			this.startRow = in.readInt();
			// The value read from the parcel overrides the PAGE_SIZE default that the field
			// initializer set just before this constructor body ran.
			this.maxSize = in.readInt();
			this.caseReptTimeStart = in.readString();
			this.caseReptTimeEnd = in.readString();
		}

		public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
			@Override
			public Params createFromParcel(Parcel source) {
				return new Params(source);
			}

			@Override
			public Params[] newArray(int size) {
				return new Params[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the Params class name before its fields, and writes a null
		// marker when params is null.
		dest.writeParcelable(this.params, flags);
	}

	protected QueryCaseBaseInfoByMultipleStatus(Parcel in) {
		// Field initializers have already run here: cmd is recomputed, token is re-read and a
		// fresh Params is created. This line replaces that Params with the unparcelled one, or
		// with null if null was written.
		this.params = in.readParcelable(Params.class.getClassLoader());
	}

	/**
	 * Android uses CREATOR to rebuild the request from a parcel.
	 */
	public static final Parcelable.Creator<QueryCaseBaseInfoByMultipleStatus> CREATOR = new Parcelable.Creator<QueryCaseBaseInfoByMultipleStatus>() {
		@Override
		public QueryCaseBaseInfoByMultipleStatus createFromParcel(Parcel source) {
			return new QueryCaseBaseInfoByMultipleStatus(source);
		}

		@Override
		public QueryCaseBaseInfoByMultipleStatus[] newArray(int size) {
			return new QueryCaseBaseInfoByMultipleStatus[size];
		}
	};
}
