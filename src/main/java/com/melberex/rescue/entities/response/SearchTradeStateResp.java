/*
 * Holds the result of a query as a single int code; an unset field keeps 0, which is the value its
 * comment gives for success.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * 主动查询支付结果返回
 */
public class SearchTradeStateResp extends BaseResp {
    /**
     * 0成功 1待支付 2已过期 3:失败
     */
    int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
