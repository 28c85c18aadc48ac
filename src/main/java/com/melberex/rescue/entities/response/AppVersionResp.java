/*
 * Response holding a single int flag; being an int, it reads 0 when never set, which is neither of
 * the upgrade values.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * needUpgrade 1 or 2 means a newer version exists.
 */
public class AppVersionResp extends BaseResp {

    int needUpgrade;

    public int getNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(int needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
}
