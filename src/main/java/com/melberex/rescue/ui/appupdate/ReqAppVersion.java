/*
 * Request body for the app-version check, carrying a device-model code and the current version
 * string. The no-arg constructor presets the model to MOBILE_MODEL, so callers normally only set
 * the version. The Parcelable part writes and reads the two strings in the same fixed order, so
 * writeToParcel and the Parcel constructor must always change together.
 */
package com.melberex.rescue.ui.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseReq;

/**  mobilemodel	设备型号    0：Android
 version	当前应用版本号*/
public class ReqAppVersion extends BaseReq implements Parcelable {
	public static final String MOBILE_MODEL="0";
	private static final long serialVersionUID = 1L;

	String mobilemodel;
	String version;
	
	public ReqAppVersion() {
		super();
		mobilemodel = MOBILE_MODEL;
	}

	public String getMobilemodel() {
		return mobilemodel;
	}

	public void setMobilemodel(String mobilemodel) {
		this.mobilemodel = mobilemodel;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.mobilemodel);
		parcel.writeString(this.version);
	}


	/**
	 * Used only by CREATOR. It bypasses the no-arg constructor, so mobilemodel here comes solely
	 * from the parcel. It must read mobilemodel first and then version, matching writeToParcel.
	 */
	protected ReqAppVersion(Parcel in) {
		this.mobilemodel = in.readString();
		this.version = in.readString();
	}

	public static final Creator<ReqAppVersion> CREATOR = new Creator<ReqAppVersion>() {
		@Override
		public ReqAppVersion createFromParcel(Parcel source) {
			return new ReqAppVersion(source);
		}

		@Override
		public ReqAppVersion[] newArray(int size) {
			return new ReqAppVersion[size];
		}
	};
}
