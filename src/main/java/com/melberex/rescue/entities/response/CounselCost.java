/*
 * Carries a single case cost record behind the response base type, held in one nested object whose
 * setters return that object so values can be set in a chain. The outer accessors are named after
 * the nested type while the field is named detail, so code that maps by field name sees detail and
 * code that maps by accessor name sees caseCounselCost. Nothing here computes or checks amounts.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * 协议信息
 * @ClassName: CounselCost
 */
public class CounselCost extends BaseResp {

    /**
     * Null until setCaseCounselCost is called; the getter returns this same instance, so changes
     * made through it show up in this response.
     */
    CaseCounselCost detail;

    public CaseCounselCost getCaseCounselCost() {
        return detail;
    }

    public void setCaseCounselCost(CaseCounselCost caseCounselCost) {
        this.detail = caseCounselCost;
    }

    public static class CaseCounselCost {
        String recordId;
        String caseId;
        /**
         * A primitive, so it reads 0 when never set, and that cannot be told apart from an
         * explicit 0.
         */
        int counselType;
        /**
         * Amounts are strings, and counselCost and totalCost are stored independently, so nothing
         * keeps totalCost equal to any sum of other values.
         */
        String counselCost;
        String remark;
        String createAcctId;
        String createUserName;
        String createTime;
        String totalCost;
        String picUrl;

        public String getRecordId() {
            return recordId;
        }

        /**
         * Returning this lets calls chain, for example new
         * CaseCounselCost().setRecordId(a).setCaseId(b), which leaves every field not set in the
         * chain at null or 0.
         */
        public CaseCounselCost setRecordId(String recordId) {
            this.recordId = recordId;
            return this;
        }

        public String getCaseId() {
            return caseId;
        }

        public CaseCounselCost setCaseId(String caseId) {
            this.caseId = caseId;
            return this;
        }

        public int getCounselType() {
            return counselType;
        }

        public CaseCounselCost setCounselType(int counselType) {
            this.counselType = counselType;
            return this;
        }

        public String getCounselCost() {
            return counselCost;
        }

        public CaseCounselCost setCounselCost(String counselCost) {
            this.counselCost = counselCost;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public CaseCounselCost setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public String getCreateAcctId() {
            return createAcctId;
        }

        public CaseCounselCost setCreateAcctId(String createAcctId) {
            this.createAcctId = createAcctId;
            return this;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public CaseCounselCost setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CaseCounselCost setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public CaseCounselCost setTotalCost(String totalCost) {
            this.totalCost = totalCost;
            return this;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public CaseCounselCost setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }
    }


}
