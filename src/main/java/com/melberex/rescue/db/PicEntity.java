/*
 * Stores one image record per row of table_case_img through the ActiveAndroid Model base class,
 * and also passes the same record between Android components as a Parcelable. The columns hold a
 * case id, status, rescue type and reason, image type, local path, url, coordinates and a time
 * string. progress exists only in memory and in parcels. Setters return the instance so calls can
 * be chained, and queryByCaseId loads the stored rows for one case id.
 */
package com.melberex.rescue.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "table_case_img")
public class PicEntity extends Model implements Parcelable {

	@Column(name = "case_id")
	private String caseId;

	@Column(name = "cast_status")
	private int castStatus;

	@Column(name = "rescue_type")
	private int rescueType;

	@Column(name = "rescue_reason")
	private int rescueReason;

	@Column(name = "img_type")
	private int imgType;

	@Column(name = "img_local_path")
	private String imgLocalPath;

	@Column(name = "img_url")
	private String imgUrl;

	@Column(name = "latitude")
	private double latitude;

	@Column(name = "longitude")
	private double longitude;

	@Column(name = "img_time")
	private String time;

	private String progress;

	@Override
	public String toString() {
		// Builds debug text from the stored columns only; progress is left out.
		return "caseId:" + caseId + " caseStatus:" + castStatus + " rescueType:"
				+ rescueType + " rescueReason:" + rescueReason + " imgType:" + imgType
				+ " imageLocalPath:" + imgLocalPath + " imgUrl:" + imgUrl + " latitude:"
				+ latitude + " longitude:" + longitude + " time:" + time;
	}

	public String getCaseId() {
		return caseId;
	}

	/**
	 * Each setter returns this, so a record can be built in one chain, such as new
	 * PicEntity().setCaseId(id).setImgType(t).
	 */
	public PicEntity setCaseId(String caseId) {
		this.caseId = caseId;
		return this;
	}

	public int getCastStatus() {
		return castStatus;
	}

	public PicEntity setCastStatus(int castStatus) {
		this.castStatus = castStatus;
		return this;
	}

	public int getRescueType() {
		return rescueType;
	}

	public PicEntity setRescueType(int rescueType) {
		this.rescueType = rescueType;
		return this;
	}

	public int getRescueReason() {
		return rescueReason;
	}

	public PicEntity setRescueReason(int rescueReason) {
		this.rescueReason = rescueReason;
		return this;
	}

	public int getImgType() {
		return imgType;
	}

	public PicEntity setImgType(int imgType) {
		this.imgType = imgType;
		return this;
	}

	public String getImgLocalPath() {
		return imgLocalPath;
	}

	public PicEntity setImgLocalPath(String imgLocalPath) {
		this.imgLocalPath = imgLocalPath;
		return this;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public PicEntity setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}

	public double getLatitude() {
		return latitude;
	}

	public PicEntity setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public double getLongitude() {
		return longitude;
	}

	public PicEntity setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	public String getTime() {
		return time;
	}

	public PicEntity setTime(String time) {
		this.time = time;
		return this;
	}

	public String getProgress() {
		return progress;
	}

	public PicEntity setProgress(String progress) {
		this.progress = progress;
		return this;
	}

	/**
	 * Selects from table_case_img with case_id bound as a query parameter, so the id is not
	 * spliced into the SQL text.
	 */
	public static List<PicEntity> queryByCaseId(String caseId) {
		return new Select().from(PicEntity.class).where("case_id = ?", caseId)
				.execute();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel format. The Parcel constructor reads the same eleven
		// values in exactly this sequence, so adding or reordering a field on one side only shifts
		// every later read. State held by the Model superclass is not written.
		dest.writeString(this.caseId);
		dest.writeInt(this.castStatus);
		dest.writeInt(this.rescueType);
		dest.writeInt(this.rescueReason);
		dest.writeInt(this.imgType);
		dest.writeString(this.imgLocalPath);
		dest.writeString(this.imgUrl);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.time);
		dest.writeString(this.progress);
	}

	public PicEntity() {
	}

	/**
	 * Reads the values back in the order writeToParcel wrote them.
	 */
	protected PicEntity(Parcel in) {
		this.caseId = in.readString();
		this.castStatus = in.readInt();
		this.rescueType = in.readInt();
		this.rescueReason = in.readInt();
		this.imgType = in.readInt();
		this.imgLocalPath = in.readString();
		this.imgUrl = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.time = in.readString();
		this.progress = in.readString();
	}

	/**
	 * Android uses CREATOR to rebuild records from a parcel; PicEntityList also passes it to
	 * createTypedArrayList for each element.
	 */
	public static final Parcelable.Creator<PicEntity> CREATOR = new Parcelable.Creator<PicEntity>() {
		@Override
		public PicEntity createFromParcel(Parcel source) {
			return new PicEntity(source);
		}

		@Override
		public PicEntity[] newArray(int size) {
			return new PicEntity[size];
		}
	};
}
