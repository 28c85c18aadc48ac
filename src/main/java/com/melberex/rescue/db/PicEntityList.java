/*
 * Wraps a list of PicEntity records so the whole list can travel through a Parcel as one object.
 */
package com.melberex.rescue.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicEntityList implements Parcelable {
	List<PicEntity> list;

	public List<PicEntity> getList() {
		return list;
	}

	public void setList(List<PicEntity> list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes the size, or -1 for a null list, then writes each element with
		// PicEntity.writeToParcel.
		dest.writeTypedList(list);
	}

	public PicEntityList() {
	}

	protected PicEntityList(Parcel in) {
		// Builds each element with PicEntity.CREATOR; when -1 was written it returns null, so a
		// null list stays null.
		this.list = in.createTypedArrayList(PicEntity.CREATOR);
	}

	public static final Parcelable.Creator<PicEntityList> CREATOR = new Parcelable.Creator<PicEntityList>() {
		@Override
		public PicEntityList createFromParcel(Parcel source) {
			return new PicEntityList(source);
		}

		@Override
		public PicEntityList[] newArray(int size) {
			return new PicEntityList[size];
		}
	};
}
