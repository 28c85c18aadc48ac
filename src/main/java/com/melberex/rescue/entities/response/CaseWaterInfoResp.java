/*
 * Holds a list of case history entries behind the response base type, each entry being five plain
 * strings for one handling step. The outer class only stores and hands back the list reference,
 * and each entry only stores its strings, so nothing here sorts, filters or validates entries.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * 案件流水信息
 * @ClassName: CaseWaterInfoResp
 */
public class CaseWaterInfoResp extends BaseResp{

    /**
     * Stays null until setList is called, so a caller reading getList has to allow for null as
     * well as an empty list.
     */
    List<CaseWaterInfo> list;

    public List<CaseWaterInfo> getList() {
        return list;
    }

    public void setList(List<CaseWaterInfo> list) {
        this.list = list;
    }

    public static class CaseWaterInfo {
        String caseId;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        String handleTime;
        String handleOrgName;
        String handleUserName;
        String handleDes;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getHandleOrgName() {
            return handleOrgName;
        }

        public void setHandleOrgName(String handleOrgName) {
            this.handleOrgName = handleOrgName;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getHandleDes() {
            return handleDes;
        }

        public void setHandleDes(String handleDes) {
            this.handleDes = handleDes;
        }
    }
}
