/*
 * Holds a User and a helpUrl string behind the response base type; both stay null until set, and
 * nothing here checks them.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;

/**
 * 登录信息
 * @ClassName: LoginResp
 */
public class LoginResp extends BaseResp{
    User user;
    String helpUrl;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
