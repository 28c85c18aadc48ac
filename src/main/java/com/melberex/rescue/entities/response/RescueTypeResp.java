/*
 * Wraps a response whose only payload is a list of dictionary items, returned as stored and null
 * if never set.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

public class RescueTypeResp extends BaseResp {

    List<Dictionary.DictionaryItem> list;

    public List<Dictionary.DictionaryItem> getList() {
        return list;
    }

    public void setList(List<Dictionary.DictionaryItem> list) {
        this.list = list;
    }

}
