/*
 * Paged response listing exception reports: a total count, the next start row, and one page of
 * entries that each carry a record id, creator, time, remark name and text.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * One page of a case's exception reports.
 */
public class ReportListResp extends BaseResp {

    /**
     * Both counters are ints that read 0 when never set.
     */
    int totalNum;
    int nextStartRow;
    /**
     * list starts null rather than empty, so a caller tests for null before looping over the page.
     */
    List<ExceptionEntity> list;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    public List<ExceptionEntity> getList() {
        return list;
    }

    public void setList(List<ExceptionEntity> list) {
        this.list = list;
    }

    /**
     * Each entry summarises one report; recordId is its only id field, and the other four fields
     * match those in ExceptionDetailResp.Detail, which adds the image URLs.
     */
    public static class ExceptionEntity {
        /**
         * recordId has the same name as the field GetCaseDutyInfoByRecordId sends.
         */
        String recordId;
        String createTime;
        String createUserName;
        String remarkName;
        String remark;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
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
    }
}
