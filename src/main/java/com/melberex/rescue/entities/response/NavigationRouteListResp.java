/*
 * Carries a response listing route entries, each pairing an int mileType with its points kept as
 * one unparsed String; the accessors only store and return these values, with no splitting or
 * validation.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

public class NavigationRouteListResp extends BaseResp {

    List<NavigationEntity> list;

    public List<NavigationEntity> getList() {
        return list;
    }

    public void setList(List<NavigationEntity> list) {
        this.list = list;
    }

    public static class NavigationEntity {
        int mileType;
        String points;

        public int getMileType() {
            return mileType;
        }

        public void setMileType(int mileType) {
            this.mileType = mileType;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
