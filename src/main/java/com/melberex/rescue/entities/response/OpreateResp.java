package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * Answer to a task status change; detail.handleTime is the time the server recorded it.
 */
public class OpreateResp extends BaseResp {

    Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {
        String handleTime;

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }
    }
}
