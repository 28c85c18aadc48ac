/*
 * Carries one service phone number string from a response, stored and returned unchanged, and null
 * if never set.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

public class ServicePhoneResp extends BaseResp {
    String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
