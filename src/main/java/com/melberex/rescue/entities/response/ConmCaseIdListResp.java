package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * Ids of the cases that have unread communication messages.
 */
public class ConmCaseIdListResp extends BaseResp {

    List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
