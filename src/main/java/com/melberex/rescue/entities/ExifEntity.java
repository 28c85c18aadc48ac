/*
 * Plain data holder for one photo's recorded details, with a matching getter and setter per field
 * and no checks or derived values.
 */
package com.melberex.rescue.entities;

/**
 * What a processed photo records about itself. lat and lon stay null when there was no fix.
 */
public class ExifEntity {

	String caseId;
	/**
	 * As a primitive int, fileType reads 0 until set, while lat and lon are boxed, so unboxing an
	 * absent one into double throws.
	 */
	int fileType;
	Double lat;
	Double lon;
	String fileInfo;
	/**
	 * Held as text and never parsed here.
	 */
	String fileTime;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

}
