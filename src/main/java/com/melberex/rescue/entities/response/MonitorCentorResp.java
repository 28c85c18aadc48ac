/*
 * Holds a monitoring response made of a list of cases, a list of rescue vehicles and a block of
 * summary counts, each reached through plain getters and setters with no checks or derived values.
 * Of the three nested holders only VehList can be flattened into an Android Parcel, so a single
 * vehicle can be passed between components, while CaseList and Rept cannot be parcelled as they
 * stand. Fields start as null or zero until a setter assigns them, and the list getters return the
 * stored reference, so a caller sees null rather than an empty list when nothing was set.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * Extends BaseResp but is not Parcelable itself; only its VehList entries can be written to a
 * Parcel.
 */
public class MonitorCentorResp extends BaseResp {

    /**
     * 案件列表
     */
    private List<CaseList> caseList;

    /**
     * 救援车辆列表
     */
    private List<VehList> vehList;

    /**
     * 案件车辆统计
     */
    private Rept rept;

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object,
     * and returns null if setCaseList was never called.
     */
    public List<CaseList> getCaseList() {
        return caseList;
    }

    /**
     * Keeps the given reference without copying, so later changes to that list show through
     * getCaseList.
     */
    public void setCaseList(List<CaseList> caseList) {
        this.caseList = caseList;
    }

    /**
     * Same as getCaseList: the stored list or null, never a copy.
     */
    public List<VehList> getVehList() {
        return vehList;
    }

    public void setVehList(List<VehList> vehList) {
        this.vehList = vehList;
    }

    /**
     * Null when no summary block was set, so callers should check before reading its counts.
     */
    public Rept getRept() {
        return rept;
    }

    public void setRept(Rept rept) {
        // Replaces the whole summary block; passing null clears it.
        this.rept = rept;
    }

    /**
     * One rescue vehicle with its technician, GPS state and position, and the only nested holder
     * that implements Parcelable; its parcel layout is fixed by the field order that writeToParcel
     * and the Parcel constructor share.
     */
    public static class VehList implements Parcelable {
        /**
         * Android finds this public static field by name to rebuild VehList objects;
         * createFromParcel hands the parcel to the protected constructor, and newArray only
         * allocates an array of nulls.
         */
        public static final Creator<VehList> CREATOR = new Creator<VehList>() {
            @Override
            public VehList createFromParcel(Parcel source) {
                return new VehList(source);
            }

            @Override
            public VehList[] newArray(int size) {
                return new VehList[size];
            }
        };
        /**
         * 车辆标识
         */
        private String vehId;

        /**
         * 车牌号
         */
        private String vehNo;

        /**
         * 车辆状态
         */
        private int vehStatus;

        /**
         * 车辆状态描述
         */
        private String vehStatusDesc;

        /**
         * 区域名称
         */
        private String areaName;

        /**
         * 车辆所属
         */
        private String rescueTypeDesc;

        /**
         * 救援车辆类型
         */
        private int rescueVehType;

        /**
         * 救援车辆类型描述
         */
        private String rescueVehTypeDesc;

        /**
         * 案件数
         */
        private int taskNum;

        /**
         * 技师账号
         */
        private String jisId;

        /**
         * 技师姓名
         */
        private String jisName;

        /**
         * 技师手机
         */
        private String jisTel;

        /**
         * 技师当班时间
         */
        private String jisOnDuty;

        /**
         * 车辆GPS状态
         */
        private int vehGpsStatus;

        /**
         * 车辆GPS状态描述
         */
        private String vehGpsStatusDesc;

        /**
         * 车辆位置纬度
         */
        private Double posLat;

        /**
         * 车辆位置经度
         */
        private Double posLon;

        /**
         * 车头角度
         */
        private float angle;

        /**
         * Held as text and never parsed here; it is the last value in the parcel layout.
         */
        private String caseDistance;

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getVehStatus() {
            return vehStatus;
        }

        public void setVehStatus(int vehStatus) {
            this.vehStatus = vehStatus;
        }

        public String getVehStatusDesc() {
            return vehStatusDesc;
        }

        public void setVehStatusDesc(String vehStatusDesc) {
            this.vehStatusDesc = vehStatusDesc;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getRescueTypeDesc() {
            return rescueTypeDesc;
        }

        public void setRescueTypeDesc(String rescueTypeDesc) {
            this.rescueTypeDesc = rescueTypeDesc;
        }

        public int getRescueVehType() {
            return rescueVehType;
        }

        public void setRescueVehType(int rescueVehType) {
            this.rescueVehType = rescueVehType;
        }

        public String getRescueVehTypeDesc() {
            return rescueVehTypeDesc;
        }

        public void setRescueVehTypeDesc(String rescueVehTypeDesc) {
            this.rescueVehTypeDesc = rescueVehTypeDesc;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public String getJisId() {
            return jisId;
        }

        public void setJisId(String jisId) {
            this.jisId = jisId;
        }

        public String getJisName() {
            return jisName;
        }

        public void setJisName(String jisName) {
            this.jisName = jisName;
        }

        public String getJisTel() {
            return jisTel;
        }

        public void setJisTel(String jisTel) {
            this.jisTel = jisTel;
        }

        public String getJisOnDuty() {
            return jisOnDuty;
        }

        public void setJisOnDuty(String jisOnDuty) {
            this.jisOnDuty = jisOnDuty;
        }

        public int getVehGpsStatus() {
            return vehGpsStatus;
        }

        public void setVehGpsStatus(int vehGpsStatus) {
            this.vehGpsStatus = vehGpsStatus;
        }

        public String getVehGpsStatusDesc() {
            return vehGpsStatusDesc;
        }

        public void setVehGpsStatusDesc(String vehGpsStatusDesc) {
            this.vehGpsStatusDesc = vehGpsStatusDesc;
        }

        /**
         * May be null, unlike the primitive fields, so unboxing the result into a double without a
         * check throws NullPointerException.
         */
        public Double getPosLat() {
            return posLat;
        }

        public void setPosLat(Double posLat) {
            this.posLat = posLat;
        }

        /**
         * Nullable for the same reason as getPosLat.
         */
        public Double getPosLon() {
            return posLon;
        }

        public void setPosLon(Double posLon) {
            this.posLon = posLon;
        }

        /**
         * Primitive, so it returns 0 when no angle was ever set, and that 0 cannot be told apart
         * from a real angle of 0.
         */
        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public String getCaseDistance() {
            return caseDistance;
        }

        public void setCaseDistance(String caseDistance) {
            this.caseDistance = caseDistance;
        }

        /**
         * Returns 0 because nothing in the parcel is a file descriptor: only strings, ints, one
         * float and two boxed doubles are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all nineteen fields in one fixed order that the Parcel constructor reads back;
         * adding, dropping or moving a field on one side only shifts every later read and
         * scrambles the object. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.vehId);
            dest.writeString(this.vehNo);
            dest.writeInt(this.vehStatus);
            dest.writeString(this.vehStatusDesc);
            dest.writeString(this.areaName);
            dest.writeString(this.rescueTypeDesc);
            dest.writeInt(this.rescueVehType);
            dest.writeString(this.rescueVehTypeDesc);
            dest.writeInt(this.taskNum);
            dest.writeString(this.jisId);
            dest.writeString(this.jisName);
            dest.writeString(this.jisTel);
            dest.writeString(this.jisOnDuty);
            dest.writeInt(this.vehGpsStatus);
            dest.writeString(this.vehGpsStatusDesc);
            // writeValue tags the value with its type and accepts null, so a missing latitude
            // survives the round trip; writeDouble would need an unboxed double and would throw on
            // null.
            dest.writeValue(this.posLat);
            dest.writeValue(this.posLon);
            // writeFloat pairs with readFloat in the constructor; a mismatched type there would
            // misread angle and caseDistance after it.
            dest.writeFloat(this.angle);
            dest.writeString(this.caseDistance);
        }

        /**
         * Required because declaring the Parcel constructor removes the implicit no-argument one;
         * it leaves strings and boxed doubles null and the numbers 0.
         */
        public VehList() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. For example, the third
         * value written is the int vehStatus, so the third read, readInt, lands in vehStatus;
         * swapping two reads here would silently cross their values.
         */
        protected VehList(Parcel in) {
            this.vehId = in.readString();
            this.vehNo = in.readString();
            this.vehStatus = in.readInt();
            this.vehStatusDesc = in.readString();
            this.areaName = in.readString();
            this.rescueTypeDesc = in.readString();
            this.rescueVehType = in.readInt();
            this.rescueVehTypeDesc = in.readString();
            this.taskNum = in.readInt();
            this.jisId = in.readString();
            this.jisName = in.readString();
            this.jisTel = in.readString();
            this.jisOnDuty = in.readString();
            this.vehGpsStatus = in.readInt();
            this.vehGpsStatusDesc = in.readString();
            // readValue returns Object, so the cast is required; a null written by writeValue
            // comes back as null. The class loader passed is the one that loaded Double.
            this.posLat = (Double) in.readValue(Double.class.getClassLoader());
            this.posLon = (Double) in.readValue(Double.class.getClassLoader());
            this.angle = in.readFloat();
            this.caseDistance = in.readString();
        }
    }

    /**
     * One case as reported; unlike VehList it has no Parcelable support, so it cannot be put into
     * a Parcel as it stands. Its rescue point coordinates are boxed Doubles and may be null, while
     * the status, rescue codes and booking flag are ints that read 0 when never set.
     */
    public static class CaseList {
        /**
         * 案件编号
         */
        private String caseId;

        /**
         * 目标车辆编号
         */
        private String targetVehNo;

        /**
         * 救援原因详情
         */
        private String rescueReasonDesc;

        /**
         * 救援类型详情
         */
        private String rescueTypeDesc;

        /**
         * 用户姓名
         */
        private String caseUser;

        /**
         * 用户电话
         */
        private String caseUserTel;

        /**
         * 下单时间
         */
        private String caseReptTime;

        /**
         * 预计救援时间
         */
        private String bookRescueTime;

        /**
         * 接案时间
         */
        private String acceptedTime;

        /**
         * 救援地址
         */
        private String caseRescueAddr;

        /**
         * 故障点纬度
         */
        private Double caseRescueLat;

        /**
         * 故障点经度
         */
        private Double caseRescueLon;

        /**
         * 案件状态
         */
        private int caseStatus;

        /**
         * 案件状态描述
         */
        private String caseStatusDesc;

        /**
         * 接案机构
         */
        private String caseFromOrgName;

        /**
         * 车辆ID
         */
        private String vehId;

        /**
         * 车辆number
         */
        private String vehNo;

        /**
         * 救援类型
         */
        private int rescueType;

        /**
         * 救援原因
         */
        private int rescueReason;

        /**
         * 下单标识
         */
        private int bookFlag;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getTargetVehNo() {
            return targetVehNo;
        }

        public void setTargetVehNo(String targetVehNo) {
            this.targetVehNo = targetVehNo;
        }

        public String getRescueReasonDesc() {
            return rescueReasonDesc;
        }

        public void setRescueReasonDesc(String rescueReasonDesc) {
            this.rescueReasonDesc = rescueReasonDesc;
        }

        public String getRescueTypeDesc() {
            return rescueTypeDesc;
        }

        public void setRescueTypeDesc(String rescueTypeDesc) {
            this.rescueTypeDesc = rescueTypeDesc;
        }

        public String getCaseUser() {
            return caseUser;
        }

        public void setCaseUser(String caseUser) {
            this.caseUser = caseUser;
        }

        public String getCaseUserTel() {
            return caseUserTel;
        }

        public void setCaseUserTel(String caseUserTel) {
            this.caseUserTel = caseUserTel;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public void setCaseReptTime(String caseReptTime) {
            this.caseReptTime = caseReptTime;
        }

        public String getBookRescueTime() {
            return bookRescueTime;
        }

        public void setBookRescueTime(String bookRescueTime) {
            this.bookRescueTime = bookRescueTime;
        }

        public String getAcceptedTime() {
            return acceptedTime;
        }

        public void setAcceptedTime(String acceptedTime) {
            this.acceptedTime = acceptedTime;
        }

        public String getCaseRescueAddr() {
            return caseRescueAddr;
        }

        public void setCaseRescueAddr(String caseRescueAddr) {
            this.caseRescueAddr = caseRescueAddr;
        }

        /**
         * May be null; unboxing it without a check throws NullPointerException.
         */
        public Double getCaseRescueLat() {
            return caseRescueLat;
        }

        public void setCaseRescueLat(Double caseRescueLat) {
            this.caseRescueLat = caseRescueLat;
        }

        /**
         * Nullable in the same way as getCaseRescueLat.
         */
        public Double getCaseRescueLon() {
            return caseRescueLon;
        }

        public void setCaseRescueLon(Double caseRescueLon) {
            this.caseRescueLon = caseRescueLon;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getCaseStatusDesc() {
            return caseStatusDesc;
        }

        public void setCaseStatusDesc(String caseStatusDesc) {
            this.caseStatusDesc = caseStatusDesc;
        }

        public String getCaseFromOrgName() {
            return caseFromOrgName;
        }

        public void setCaseFromOrgName(String caseFromOrgName) {
            this.caseFromOrgName = caseFromOrgName;
        }

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        /**
         * Int code stored separately from rescueTypeDesc; nothing here keeps the two in step.
         */
        public int getRescueType() {
            return rescueType;
        }

        public void setRescueType(int rescueType) {
            this.rescueType = rescueType;
        }

        /**
         * Same pairing as getRescueType, with rescueReasonDesc as the text.
         */
        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        /**
         * Returns 0 when the flag was never set.
         */
        public int getBookFlag() {
            return bookFlag;
        }

        public void setBookFlag(int bookFlag) {
            this.bookFlag = bookFlag;
        }
    }

    /**
     * Summary counts are kept as strings, not numbers, so callers must parse them before any
     * arithmetic, and any of them may be null if never set.
     */
    public static class Rept {
        /**
         * 车辆总数
         */
        private String vehTotal;

        /**
         * 案件总数
         */
        private String caseTotal;

        /**
         * 今日下单数
         */
        private String todayCaseNum;

        /**
         * 待派案数
         */
        private String notDispatchNum;

        /**
         * 待接案数
         */
        private String dispatchNum;

        /**
         * 待救援数
         */
        private String rescueNum;

        /**
         * Setters come before getters in this class; each only stores or returns the value, with
         * no parsing.
         */
        public void setVehTotal(String vehTotal) {
            this.vehTotal = vehTotal;
        }

        public String getVehTotal() {
            return vehTotal;
        }

        public void setCaseTotal(String caseTotal) {
            this.caseTotal = caseTotal;
        }

        public String getCaseTotal() {
            return caseTotal;
        }

        public void setTodayCaseNum(String todayCaseNum) {
            this.todayCaseNum = todayCaseNum;
        }

        public String getTodayCaseNum() {
            return todayCaseNum;
        }

        public void setNotDispatchNum(String notDispatchNum) {
            this.notDispatchNum = notDispatchNum;
        }

        public String getNotDispatchNum() {
            return notDispatchNum;
        }

        public void setDispatchNum(String dispatchNum) {
            this.dispatchNum = dispatchNum;
        }

        public String getDispatchNum() {
            return dispatchNum;
        }

        public void setRescueNum(String rescueNum) {
            this.rescueNum = rescueNum;
        }

        /**
         * Null when unset, and Integer.parseInt on that null would throw NumberFormatException.
         */
        public String getRescueNum() {
            return rescueNum;
        }
    }
}
