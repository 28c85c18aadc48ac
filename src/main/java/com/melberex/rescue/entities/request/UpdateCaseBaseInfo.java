/*
 * Collects the base details of a case to update: caller name and phone, region codes, address text
 * and coordinates, rescue type and equipment flags, two counts and a remark, all in one Params
 * object made with the request. Field types are mixed. The Integer flags and Double coordinates
 * can stay null, while the two int counts always hold a number, 0 if never set. The coordinate
 * accessors convert between Double and double, which fixes the order in which callers must use
 * them.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class UpdateCaseBaseInfo extends BaseReq {

    /**
     * Created eagerly so fields can be filled through getParams right away.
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
//        用户名
        String userName;
//        电话
        String userPhone;
//        省编码
        String rescueProvinceCode;
//        市编码
        String rescueCityCode;
//        县编码
        String rescueCountyCode;
//        实际定位地址
        String rescueAddress;
        /**
         * Boxed Integer, so each of these four flags can stay null when unset, unlike the int
         * counts below, which fall back to 0.
         */
        Integer realRescueType;
        Integer rescueSpecialFlag;
        Integer isUseCranes;
        Integer isTowOrSmallWheels;
        String remark;
        /**
         * Stored boxed as Double, but the accessors below take and return a primitive double.
         */
        Double rescueAddrLat;//定位纬度
        Double rescueAddrLon;//定位经度
        /**
         * Primitive ints, so an unset count reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        int dragFloorNum;
        int wheelGroupNum;


        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public Integer getRealRescueType() {
            return realRescueType;
        }

        public void setRealRescueType(Integer realRescueType) {
            this.realRescueType = realRescueType;
        }

        public Integer getRescueSpecialFlag() {
            return rescueSpecialFlag;
        }

        public void setRescueSpecialFlag(Integer rescueSpecialFlag) {
            this.rescueSpecialFlag = rescueSpecialFlag;
        }

        public Integer getIsUseCranes() {
            return isUseCranes;
        }

        public void setIsUseCranes(Integer isUseCranes) {
            this.isUseCranes = isUseCranes;
        }

        public Integer getIsTowOrSmallWheels() {
            return isTowOrSmallWheels;
        }

        public void setIsTowOrSmallWheels(Integer isTowOrSmallWheels) {
            this.isTowOrSmallWheels = isTowOrSmallWheels;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getRescueProvinceCode() {
            return rescueProvinceCode;
        }

        public void setRescueProvinceCode(String rescueProvinceCode) {
            this.rescueProvinceCode = rescueProvinceCode;
        }

        public String getRescueCityCode() {
            return rescueCityCode;
        }

        public void setRescueCityCode(String rescueCityCode) {
            this.rescueCityCode = rescueCityCode;
        }

        public String getRescueCountyCode() {
            return rescueCountyCode;
        }

        public void setRescueCountyCode(String rescueCountyCode) {
            this.rescueCountyCode = rescueCountyCode;
        }

        public String getRescueAddress() {
            return rescueAddress;
        }

        public void setRescueAddress(String rescueAddress) {
            this.rescueAddress = rescueAddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Auto-unboxing means this throws NullPointerException if setRescueAddrLon was never
         * called, so set the coordinate before reading it.
         */
        public double getRescueAddrLon() {
            return rescueAddrLon;
        }

        /**
         * The primitive argument is boxed on assignment, so this setter can never store null.
         */
        public void setRescueAddrLon(double rescueAddrLon) {
            this.rescueAddrLon = rescueAddrLon;
        }

        /**
         * Same rule as getRescueAddrLon: reading before setRescueAddrLat has been called throws
         * NullPointerException.
         */
        public double getRescueAddrLat() {
            return rescueAddrLat;
        }

        public void setRescueAddrLat(double rescueAddrLat) {
            this.rescueAddrLat = rescueAddrLat;
        }

        public int getDragFloorNum() {
            return dragFloorNum;
        }

        public void setDragFloorNum(int dragFloorNum) {
            this.dragFloorNum = dragFloorNum;
        }

        public int getWheelGroupNum() {
            return wheelGroupNum;
        }

        public void setWheelGroupNum(int wheelGroupNum) {
            this.wheelGroupNum = wheelGroupNum;
        }
    }
}
