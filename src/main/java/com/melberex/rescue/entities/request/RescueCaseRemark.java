/*
 * Wraps the parameters for attaching a remark to a case: the case id, the handling user's id and
 * the remark text, held in one Params object created with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

/**
 * caseId 案件Id
 * jisRemark 备注信息
 */
public class RescueCaseRemark extends BaseReq {

    /**
     * Created eagerly, so getParams().setJisRemark(...) works on a new request without calling
     * setParams first.
     */
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        String caseId;
        String handleUserId;
        String jisRemark;

        public String getCaseId() {
            return caseId;
        }


        public String getJisRemark() {
            return jisRemark;
        }

        public void setJisRemark(String jisRemark) {
            this.jisRemark = jisRemark;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getHandleUserId() {
            return handleUserId;
        }

        public void setHandleUserId(String handleUserId) {
            this.handleUserId = handleUserId;
        }
    }
}
