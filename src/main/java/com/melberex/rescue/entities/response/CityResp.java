/*
 * Response holding a list of regions, each a pair of plain strings: a key and a display label.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * The administrative regions under one parent code; key is the region code.
 */
public class CityResp extends BaseResp {

    /**
     * The list starts null, not empty, so callers must handle null when no list has been set.
     */
    List<City> list;

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    /**
     * City pairs the key with its label; both are stored and returned exactly as set.
     */
    public static class City {
        String key;
        String label;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
