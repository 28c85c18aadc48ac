/*
 * Holds the parameters for a paged task-list query by account id, task status and report time
 * window, inside one Params object under the BaseReq base. Unlike the count request, it has no
 * Parcel support.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.global.Constants;

public class QueryJisTaskListByJisIdTaskStatus extends BaseReq {

    /**
     * Initialised at construction so callers can fill fields straight through getParams.
     */
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }


    public static class Params {
        String jisAcctId;
        String caseReptBeginTime;
        String caseReptEndTime;
        /**
         * A primitive int, so a status that was never set reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        int taskStatus;
        int startRow;
        /**
         * The page size comes from the shared Constants.PAGE_SIZE instead of a literal, so
         * changing that constant changes every request built here.
         */
        int maxSize = Constants.PAGE_SIZE;

        public String getJisAcctId() {
            return jisAcctId;
        }

        public void setJisAcctId(String jisAcctId) {
            this.jisAcctId = jisAcctId;
        }

        public String getCaseReptBeginTime() {
            return caseReptBeginTime;
        }

        public void setCaseReptBeginTime(String caseReptBeginTime) {
            this.caseReptBeginTime = caseReptBeginTime;
        }

        public String getCaseReptEndTime() {
            return caseReptEndTime;
        }

        public void setCaseReptEndTime(String caseReptEndTime) {
            this.caseReptEndTime = caseReptEndTime;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getStartRow() {
            return startRow;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }


    }

}
