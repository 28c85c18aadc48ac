/*
 * Holds one page of tasks: three int paging values and a list of nested TaskEntity records.
 * TaskEntity is a plain holder for one case with its user, its rescue reason and type as both code
 * and name, its technician and its dispatched vehicle; it is not Parcelable and does nothing
 * beyond storing and returning values. The list getter hands back the stored list, so it is null
 * when never set.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

public class TechnicianTaskListResp extends BaseResp {

    int curRecordNum;
    int totalNum;
    int nextStartRow;
    /**
     * Inside this class the simple name TaskEntity resolves to the nested class below, which
     * shadows any same-named top-level type.
     */
    List<TaskEntity> list;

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

    public List<TaskEntity> getList() {
        return list;
    }

    public void setList(List<TaskEntity> list) {
        this.list = list;
    }

    /**
     * The rescue reason and type each come as an int code paired with a display name in a separate
     * String; the two are stored independently and nothing keeps them consistent.
     */
    public static class TaskEntity {
        private String caseId;
        private String vehNo;
        private String userName;
        private String userPhone;
        private String caseReptTime;
        /**
         * Primitive, so it reads 0 rather than null when never set.
         */
        private int rescueReason;
        private String rescueReasonName;
        private int rescueType;
        private String rescueTypeName;
        /**
         * Technician identity is copied into each task as three strings, with no link to
         * TechnicianEntity objects.
         */
        private String jisAcctId;
        private String jisName;
        private String jisPhone;
        /**
         * dispatchVehId and dispatchVehNo are stored apart from vehNo, so one task can carry two
         * different vehicle numbers.
         */
        private String dispatchVehId;
        private String dispatchVehNo;
        private String rescueAddress;

        /**
         * Setters precede getters in this class; each only assigns, with no trimming or null
         * check.
         */
        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setCaseReptTime(String caseReptTime) {
            this.caseReptTime = caseReptTime;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReasonName(String rescueReasonName) {
            this.rescueReasonName = rescueReasonName;
        }

        public String getRescueReasonName() {
            return rescueReasonName;
        }

        public void setRescueType(int rescueType) {
            this.rescueType = rescueType;
        }

        public int getRescueType() {
            return rescueType;
        }

        public void setRescueTypeName(String rescueTypeName) {
            this.rescueTypeName = rescueTypeName;
        }

        public String getRescueTypeName() {
            return rescueTypeName;
        }

        public void setJisAcctId(String jisAcctId) {
            this.jisAcctId = jisAcctId;
        }

        public String getJisAcctId() {
            return jisAcctId;
        }

        public void setJisName(String jisName) {
            this.jisName = jisName;
        }

        public String getJisName() {
            return jisName;
        }

        public void setJisPhone(String jisPhone) {
            this.jisPhone = jisPhone;
        }

        public String getJisPhone() {
            return jisPhone;
        }

        public void setDispatchVehId(String dispatchVehId) {
            this.dispatchVehId = dispatchVehId;
        }

        public String getDispatchVehId() {
            return dispatchVehId;
        }

        public void setDispatchVehNo(String dispatchVehNo) {
            this.dispatchVehNo = dispatchVehNo;
        }

        public String getDispatchVehNo() {
            return dispatchVehNo;
        }

        /**
         * The only accessor pair in getter-then-setter order; like the rest, it stores and returns
         * the value unchanged.
         */
        public String getRescueAddress() {
            return rescueAddress;
        }

        public void setRescueAddress(String rescueAddress) {
            this.rescueAddress = rescueAddress;
        }
    }
}
