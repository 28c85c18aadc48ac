/*
 * Response wrapping one Detail object that holds who created a report, when, a remark name and
 * text, and an array of image URLs.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * One exception report with the URLs of its images.
 */
public class ExceptionDetailResp extends BaseResp {

    /**
     * detail starts null, so callers check it before reading any field.
     */
    Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    /**
     * Every field is a plain string or string array with no parsing, so times and names come out
     * exactly as stored.
     */
    public static class Detail {
        String createUserName;
        String createTime;
        String remarkName;
        String remark;
        /**
         * imageFileUrl is an array, not a List; it may be null, and the getter returns the same
         * array instance, so writes to it change this Detail.
         */
        String[] imageFileUrl;

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String[] getImageFileUrl() {
            return imageFileUrl;
        }

        public void setImageFileUrl(String[] imageFileUrl) {
            this.imageFileUrl = imageFileUrl;
        }
    }
}
