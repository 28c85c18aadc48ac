/*
 * Holds one page of dispatch task rows together with paging counters, behind the response base
 * type. The counters curRecordNum, totalNum and nextStartRow sit beside the list of TaskEntity
 * rows, and each row is a flat set of strings and ints with plain getters and setters. No method
 * here relates the counters to the list or to each other, so a caller that pages has to read them
 * exactly as given.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * 调度任务列表
 * @ClassName: DispatchTaskManagerResp
 */
public class DispatchTaskManagerResp extends BaseResp {

    /**
     * Stored as given; nothing checks it against list.size(), so it can differ from the number of
     * rows actually held.
     */
    int curRecordNum;

    int totalNum;

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real start row of 0.
     */
    int nextStartRow;

    /**
     * Null until setList is called; getList returns this same list, not a copy.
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


    public static class TaskEntity {


        /**
         * All row fields are private, unlike the package-private fields of the outer class, so
         * other classes in the package reach them only through the accessors.
         */
        private String caseId;
        private String vehNo;
        private String userName;
        private String userPhone;
        private String caseReptTime;
        private String rescueAddress;
        /**
         * rescueType and rescueTypeName are set separately, so the code keeps no link between the
         * number and its name; setting one leaves the other unchanged.
         */
        private int rescueType;
        private String rescueTypeName;
        private String jisSignAcctName;
        private String jisPhone;
        private String actionTime;
        private String rescueReasonName;
        /**
         * caseStatus and the bookFlag, commFlag and jisBackFlag ints default to 0 when never set,
         * and the class attaches no meaning to any of their values.
         */
        private int caseStatus;
        private String acceptTime;
        private int bookFlag;
        private int commFlag;
        private int jisBackFlag;
        // 真实救援类型
        private int realRescueType;
        // 真实救援类型名称
        private String realRescueTypeName;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public int getBookFlag() {
            return bookFlag;
        }

        public void setBookFlag(int bookFlag) {
            this.bookFlag = bookFlag;
        }

        public int getJisBackFlag() {
            return jisBackFlag;
        }

        public void setJisBackFlag(int jisBackFlag) {
            this.jisBackFlag = jisBackFlag;
        }

        /**
         * realRescueType is held alongside rescueType rather than replacing it, and no method
         * copies one into the other, so the two can disagree.
         */
        public int getRealRescueType() {
            return realRescueType;
        }

        public void setRealRescueType(int realRescueType) {
            this.realRescueType = realRescueType;
        }

        public String getRealRescueTypeName() {
            return realRescueTypeName;
        }

        public void setRealRescueTypeName(String realRescueTypeName) {
            this.realRescueTypeName = realRescueTypeName;
        }



        /**
         * From here on the setters take a parameter named data but otherwise just store it, as the
         * setters above do.
         */
        public void setCaseId(String data) {
            caseId = data;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseStatus(int data) {
            caseStatus = data;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setVehNo(String data) {
            vehNo = data;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setUserName(String data) {
            userName = data;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserPhone(String data) {
            userPhone = data;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setCaseReptTime(String data) {
            caseReptTime = data;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public void setRescueAddress(String data) {
            rescueAddress = data;
        }

        public String getRescueAddress() {
            return rescueAddress;
        }

        public void setRescueType(int data) {
            rescueType = data;
        }

        public int getRescueType() {
            return rescueType;
        }

        public void setRescueTypeName(String data) {
            rescueTypeName = data;
        }

        public String getRescueTypeName() {
            return rescueTypeName;
        }

        public void setJisSignAcctName(String data) {
            jisSignAcctName = data;
        }

        public String getJisSignAcctName() {
            return jisSignAcctName;
        }

        public void setJisPhone(String data) {
            jisPhone = data;
        }

        public String getJisPhone() {
            return jisPhone;
        }

        public void setActionTime(String data) {
            actionTime = data;
        }

        public String getActionTime() {
            return actionTime;
        }

        public String getRescueReasonName() {
            return rescueReasonName;
        }

        public void setRescueReasonName(String rescueReasonName) {
            this.rescueReasonName = rescueReasonName;
        }

        public int getCommFlag() {
            return commFlag;
        }

        public void setCommFlag(int commFlag) {
            this.commFlag = commFlag;
        }

    }


}
