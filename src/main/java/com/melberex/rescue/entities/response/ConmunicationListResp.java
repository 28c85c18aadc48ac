/*
 * Paged response: a total count, the row to request next, and one page of message entries, each
 * with author name, creation time and text.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * One page of a case's communication messages.
 */
public class ConmunicationListResp extends BaseResp {

    int totalNum;
    /**
     * Both counters are ints and read 0 if never set, so a response without them looks like an
     * empty first page.
     */
    int nextStartRow;
    /**
     * list starts null, so an empty page and an unset list differ; check for null before
     * iterating.
     */
    List<ConmunicationEntity> list;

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

    public List<ConmunicationEntity> getList() {
        return list;
    }

    public void setList(List<ConmunicationEntity> list) {
        this.list = list;
    }

    /**
     * One message entry; createTime is kept as a string, so any sorting or date parsing is up to
     * the caller.
     */
    public static class ConmunicationEntity {
        String createUserName;
        String createTime;
        String remark;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
