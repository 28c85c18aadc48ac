/*
 * Carries the data for handling a rescue case: case and handler identity, rescue type and reason,
 * the actual rescue location, the sign-in coordinates, and the assigned worker and vehicle. The
 * outer request holds one Params, created up front, which callers fill through getParams and its
 * setters. Params is a static nested class, so it can also be built on its own and assigned with
 * setParams. Every accessor only stores or returns its field, with no validation or derived
 * values.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class RescueCaseHandle extends BaseReq {

    /**
     * Not null after construction unless setParams is given null.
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
        String rescueType;
        /**
         * A primitive int, so an unset reason reads as 0, while the String fields around it read
         * as null.
         */
        int rescueReason;
        String handleMethod;
        /**
         * Starts at 1 instead of 0, so a caller that never calls setDataTransMethod still carries
         * 1.
         */
        int dataTransMethod = 1;
        String handleOrgId;
        String handleUserId;
        String handleUserName;
        String handleReason;
        /**
         * Coordinates are boxed Double, and their getters also return Double, so reading one that
         * was never set yields null rather than throwing.
         */
        Double rescueRealAddressLat;
        Double rescueRealAddressLon;
        String rescueRealAddress;
        /**
         * Sign-in coordinates, kept apart from the rescue-address coordinates above and under the
         * same null-when-unset rule.
         */
        Double jisSignAddressLon;
        Double jisSignAddressLat;
        String remark;
        /**
         * Like dataTransMethod, this starts at 1 rather than 0 until setDispathMethod overrides
         * it.
         */
        int dispathMethod = 1;
        /**
         * Worker id and name are set independently, as are vehicle id and number, and nothing here
         * keeps each pair consistent.
         */
        String rescueJsId;
        String rescueJsName;
        String rescueVehId;
        String rescueVehNo;
        /**
         * A free-form String with no format check here.
         */
        String handleTimeSpecial;


        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getRescueType() {
            return rescueType;
        }

        public void setRescueType(String rescueType) {
            this.rescueType = rescueType;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public String getHandleMethod() {
            return handleMethod;
        }

        public void setHandleMethod(String handleMethod) {
            this.handleMethod = handleMethod;
        }

        public int getDataTransMethod() {
            return dataTransMethod;
        }

        public void setDataTransMethod(int dataTransMethod) {
            this.dataTransMethod = dataTransMethod;
        }

        public String getHandleOrgId() {
            return handleOrgId;
        }

        public void setHandleOrgId(String handleOrgId) {
            this.handleOrgId = handleOrgId;
        }

        public String getHandleUserId() {
            return handleUserId;
        }

        public void setHandleUserId(String handleUserId) {
            this.handleUserId = handleUserId;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getHandleReason() {
            return handleReason;
        }

        public void setHandleReason(String handleReason) {
            this.handleReason = handleReason;
        }

        public Double getRescueRealAddressLat() {
            return rescueRealAddressLat;
        }

        public void setRescueRealAddressLat(Double rescueRealAddressLat) {
            this.rescueRealAddressLat = rescueRealAddressLat;
        }

        public Double getRescueRealAddressLon() {
            return rescueRealAddressLon;
        }

        public void setRescueRealAddressLon(Double rescueRealAddressLon) {
            this.rescueRealAddressLon = rescueRealAddressLon;
        }

        public String getRescueRealAddress() {
            return rescueRealAddress;
        }

        public void setRescueRealAddress(String rescueRealAddress) {
            this.rescueRealAddress = rescueRealAddress;
        }

        public Double getJisSignAddressLon() {
            return jisSignAddressLon;
        }

        public void setJisSignAddressLon(Double jisSignAddressLon) {
            this.jisSignAddressLon = jisSignAddressLon;
        }

        public Double getJisSignAddressLat() {
            return jisSignAddressLat;
        }

        public void setJisSignAddressLat(Double jisSignAddressLat) {
            this.jisSignAddressLat = jisSignAddressLat;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDispathMethod() {
            return dispathMethod;
        }

        public void setDispathMethod(int dispathMethod) {
            this.dispathMethod = dispathMethod;
        }

        public String getRescueJsId() {
            return rescueJsId;
        }

        public void setRescueJsId(String rescueJsId) {
            this.rescueJsId = rescueJsId;
        }

        public String getRescueJsName() {
            return rescueJsName;
        }

        public void setRescueJsName(String rescueJsName) {
            this.rescueJsName = rescueJsName;
        }

        public String getRescueVehId() {
            return rescueVehId;
        }

        public void setRescueVehId(String rescueVehId) {
            this.rescueVehId = rescueVehId;
        }

        public String getRescueVehNo() {
            return rescueVehNo;
        }

        public void setRescueVehNo(String rescueVehNo) {
            this.rescueVehNo = rescueVehNo;
        }

        public String getHandleTimeSpecial() {
            return handleTimeSpecial;
        }

        public void setHandleTimeSpecial(String handleTimeSpecial) {
            this.handleTimeSpecial = handleTimeSpecial;
        }
    }
}
