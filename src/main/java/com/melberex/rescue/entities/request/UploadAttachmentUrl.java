/*
 * Request linking a file URL to a case together with the file's type code, time, coordinates and
 * free-text info, all in one Params object made with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class UploadAttachmentUrl extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String caseId;
		String fileUrl;
		/**
		 * fileType is an int code that reads 0 if never set, so an unset type cannot be told apart
		 * from a type of 0.
		 */
		int fileType;
		String fileTime;
		/**
		 * Latitude and longitude are doubles defaulting to 0.0, so an unset location is
		 * indistinguishable from the point at latitude 0, longitude 0.
		 */
		double fileLat;
		double fileLon;
		String fileInfo;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public int getFileType() {
			return fileType;
		}

		public void setFileType(int fileType) {
			this.fileType = fileType;
		}

		public String getFileTime() {
			return fileTime;
		}

		public void setFileTime(String fileTime) {
			this.fileTime = fileTime;
		}

		public double getFileLat() {
			return fileLat;
		}

		public void setFileLat(double fileLat) {
			this.fileLat = fileLat;
		}

		public double getFileLon() {
			return fileLon;
		}

		public void setFileLon(double fileLon) {
			this.fileLon = fileLon;
		}

		public String getFileInfo() {
			return fileInfo;
		}

		public void setFileInfo(String fileInfo) {
			this.fileInfo = fileInfo;
		}
	}
}
