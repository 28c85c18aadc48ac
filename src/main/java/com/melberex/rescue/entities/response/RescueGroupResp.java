package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * The rescue types a case may take: each group is a list of type keys that may be combined, and
 * allRescueType describes every type.
 */
public class RescueGroupResp extends BaseResp {

    List<List<String>> group;
    List<Dictionary.DictionaryItem> allRescueType;

    public List<List<String>> getGroup() {
        return group;
    }

    public void setGroup(List<List<String>> group) {
        this.group = group;
    }

    public List<Dictionary.DictionaryItem> getAllRescueType() {
        return allRescueType;
    }

    public void setAllRescueType(List<Dictionary.DictionaryItem> allRescueType) {
        this.allRescueType = allRescueType;
    }
}
