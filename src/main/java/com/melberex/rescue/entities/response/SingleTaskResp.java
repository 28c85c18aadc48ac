/*
 * Wraps a response holding one TaskEntity under caseBaseInfo, returned as stored and null when
 * absent.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

public class SingleTaskResp extends BaseResp {
    TaskEntity caseBaseInfo;

    public TaskEntity getCaseBaseInfo() {
        return caseBaseInfo;
    }

    public void setCaseBaseInfo(TaskEntity caseBaseInfo) {
        this.caseBaseInfo = caseBaseInfo;
    }
}
