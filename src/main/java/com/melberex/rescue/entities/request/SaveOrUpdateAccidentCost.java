/*
 * Carries a cost estimate, cost category, remark, attachment URL and Base64 picture for one case,
 * with the same fields and accessors as SaveAccidentCost, inside one Params object made with the
 * request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

/**
 * 新增或修改事故费用
 * 请求参数:
 * params：
 * caseId 案件Id
 * preTotalCost 预计总费用
 * counselType 费用类别
 * picBase64 拍照
 */
public class SaveOrUpdateAccidentCost extends BaseReq {

    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * An inner class, so outside code creates one through an existing request as request.new
     * Params(), while the params field initializer does this for the enclosing instance.
     */
    public class Params {
        String caseId;
        String preTotalCost;
        String picBase64;
        /**
         * A primitive int, so a category that was never set reads as 0.
         */
        int counselType;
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
         * Returns this so it can start a chain, whereas every other setter here returns void.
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
    }
}
