/*
 * Holds a case's estimated total cost, cost category, remark, attachment URL and a Base64 picture
 * string, in one Params object created with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class SaveAccidentCost extends BaseReq {

    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * An inner (non-static) class, so each Params belongs to an enclosing request, and outside
     * code creates one as request.new Params(), which the params field initializer already does.
     */
    public class Params {
        String caseId;//案件Id
        /**
         * Kept as a String, so the amount is passed through unparsed and any number formatting is
         * the caller's job.
         */
        String preTotalCost;//预计总费用
        int counselType;//费用类别
        String remark;
        String counselAttachmentUrl;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getPreTotalCost() {
            return preTotalCost;
        }

        public void setPreTotalCost(String preTotalCost) {
            this.preTotalCost = preTotalCost;
        }

        public int getCounselType() {
            return counselType;
        }

        public void setCounselType(int counselType) {
            this.counselType = counselType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCounselAttachmentUrl() {
            return counselAttachmentUrl;
        }

        /**
         * Unlike the other setters it returns this, so calls can be chained, for example
         * setCounselAttachmentUrl(url).setRemark(text).
         */
        public Params setCounselAttachmentUrl(String counselAttachmentUrl) {
            this.counselAttachmentUrl = counselAttachmentUrl;
            return this;
        }

        public String getPicBase64() {
            return picBase64;
        }

        public void setPicBase64(String picBase64) {
            this.picBase64 = picBase64;
        }

        String picBase64;
    }
}
