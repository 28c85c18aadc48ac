/*
 * Carries a case id with its corrected longitude, latitude and coordinate type, wrapped in a
 * Params object created with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

/**
 * caseId	string	案件Id
 * updatedLon	number	修改后经度
 * updatedLat	number	修改后纬度
 * updatedCoordType	int	修改后地址类型
 */
public class UpdateCaseLonLat extends BaseReq {

    /**
     * Created eagerly so getParams returns an object on a new request.
     */
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {

        String caseId;
        /**
         * Primitive doubles default to 0.0, so an unset coordinate reads as 0.0 and cannot be told
         * apart from a real zero, and updatedCoordType likewise reads 0 when unset.
         */
        double updatedLon;
        double updatedLat;
        int updatedCoordType;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public int getUpdatedCoordType() {
            return updatedCoordType;
        }

        public void setUpdatedCoordType(int updatedCoordType) {
            this.updatedCoordType = updatedCoordType;
        }

        public double getUpdatedLon() {
            return updatedLon;
        }

        public void setUpdatedLon(double updatedLon) {
            this.updatedLon = updatedLon;
        }

        public double getUpdatedLat() {
            return updatedLat;
        }

        public void setUpdatedLat(double updatedLat) {
            this.updatedLat = updatedLat;
        }
    }
}
