/*
 * Holds one page of technicians together with three int paging values. The ints default to 0 and
 * the list to null when not set, and nothing here checks that the list size agrees with
 * curRecordNum or totalNum.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

public class TechnicianListResp extends BaseResp {
    int curRecordNum;
    int totalNum;
    int nextStartRow;
    List<TechnicianEntity> list;

    public int getCurRecordNum() {
        return curRecordNum;
    }

    public void setCurRecordNum(int curRecordNum) {
        this.curRecordNum = curRecordNum;
    }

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

    public List<TechnicianEntity> getList() {
        return list;
    }

    public void setList(List<TechnicianEntity> list) {
        this.list = list;
    }
}
