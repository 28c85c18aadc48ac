/*
 * Holds the data of one rescue task as plain fields with getters and setters, and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence, so the two lists must change together. Many setters return this for chaining
 * and the rest return void. No setter validates its input, so codes, flags, times and coordinates
 * are stored exactly as given.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Fields are declared in no particular order among the accessors. The wire layout is defined only
 * by the order of calls in writeToParcel and in the Parcel constructor, not by declaration order.
 */
public class TaskEntity implements Parcelable {



    /**
     * Returns the stored int unchanged. Because the field has no initializer, the value is 0 until
     * a setter or Parcel assigns it.
     */
    public int getCustomerServiceExecuteFalg() {
        return customerServiceExecuteFalg;
    }

    /**
     * Returns void, unlike the chained setters further down, so it cannot sit in the middle of a
     * builder-style call chain.
     */
    public void setCustomerServiceExecuteFalg(int customerServiceExecuteFalg) {
        this.customerServiceExecuteFalg = customerServiceExecuteFalg;
    }

    /**
     * Returns the raw string without parsing it. A value that does not follow the yyyyMMdd form
     * passes through as is, and null stays null.
     */
    public String getAcceptTimeYymmdd() {
        return acceptTimeYymmdd;
    }

    public void setAcceptTimeYymmdd(String acceptTimeYymmdd) {
        this.acceptTimeYymmdd = acceptTimeYymmdd;
    }

    /**
     * County code and county name are independent fields. Nothing keeps them consistent with each
     * other or with rescueAreaId and rescueAreaName, so callers that change one must update the
     * other themselves.
     */
    public String getRescueCountyCode() {
        return rescueCountyCode;
    }

    public void setRescueCountyCode(String rescueCountyCode) {
        this.rescueCountyCode = rescueCountyCode;
    }

    public String getRescueCountyName() {
        return rescueCountyName;
    }

    public void setRescueCountyName(String rescueCountyName) {
        this.rescueCountyName = rescueCountyName;
    }

    /**
     * All coordinates here are primitive doubles, so an unset point reads as 0.0 rather than null.
     * A caller cannot tell "not provided" from a real zero coordinate by looking at the value.
     */
    public double getRescueRealAddressLon() {
        return rescueRealAddressLon;
    }

    public void setRescueRealAddressLon(double rescueRealAddressLon) {
        this.rescueRealAddressLon = rescueRealAddressLon;
    }

    /**
     * Latitude and longitude are set separately. Setting one leaves the other at its old value, so
     * a point can be half-updated if only one setter is called.
     */
    public double getRescueRealAddressLat() {
        return rescueRealAddressLat;
    }

    public void setRescueRealAddressLat(double rescueRealAddressLat) {
        this.rescueRealAddressLat = rescueRealAddressLat;
    }

    public double getRescueTargetAddressLon() {
        return rescueTargetAddressLon;
    }

    public void setRescueTargetAddressLon(double rescueTargetAddressLon) {
        this.rescueTargetAddressLon = rescueTargetAddressLon;
    }

    public double getRescueTargetAddressLat() {
        return rescueTargetAddressLat;
    }

    public void setRescueTargetAddressLat(double rescueTargetAddressLat) {
        this.rescueTargetAddressLat = rescueTargetAddressLat;
    }

    public double getJisSignAddressLon() {
        return jisSignAddressLon;
    }

    public void setJisSignAddressLon(double jisSignAddressLon) {
        this.jisSignAddressLon = jisSignAddressLon;
    }

    public double getJisSignAddressLat() {
        return jisSignAddressLat;
    }

    public void setJisSignAddressLat(double jisSignAddressLat) {
        this.jisSignAddressLat = jisSignAddressLat;
    }

    /**
     * Address text and its coordinates are stored in separate fields. Updating the text does not
     * touch rescueRealAddressLon or rescueRealAddressLat.
     */
    public String getRescueRealAddress() {
        return rescueRealAddress;
    }

    public void setRescueRealAddress(String rescueRealAddress) {
        this.rescueRealAddress = rescueRealAddress;
    }

    public String getRescueTargetAddress() {
        return rescueTargetAddress;
    }

    public void setRescueTargetAddress(String rescueTargetAddress) {
        this.rescueTargetAddress = rescueTargetAddress;
    }

    public String getJisSignAddress() {
        return jisSignAddress;
    }

    public void setJisSignAddress(String jisSignAddress) {
        this.jisSignAddress = jisSignAddress;
    }

    /**
     * 案例ID
     **/
    private String caseId;
    /**
     * 车牌号码 - 没有传"无"
     **/
    private String vehNo;
    /**
     * 施救类型 - 最终施救类型
     **/
    private int rescueType;
    /**
     * 施救类型名称 - 最终施救类型名称
     **/
    private String rescueTypeName;
    /**
     * 原施救类型
     **/
    private int realRescueType;

    /**
     * Rebuilds an instance by reading each slot in exactly the order writeToParcel wrote it. Each
     * read consumes the next value, so adding, removing or reordering a line here without the
     * matching change in writeToParcel shifts every later value into the wrong field. For example,
     * swapping two readString calls swaps their values, and a readInt where a double was written
     * misaligns everything after it.
     */
    protected TaskEntity(Parcel in) {
        caseId = in.readString();
        vehNo = in.readString();
        rescueType = in.readInt();
        rescueTypeName = in.readString();
        realRescueType = in.readInt();
        realRescueTypeName = in.readString();
        caseFromOrgId = in.readInt();
        caseFromOrgName = in.readString();
        caseFromFlag = in.readInt();
        rescueReason = in.readInt();
        rescueSpecialFlag = in.readInt();
        isUseCranes = in.readInt();
        bookFlag = in.readInt();
        bookRescueTime = in.readString();
        // Overwrites the -1 field default with the value that was written. A parceled copy
        // therefore keeps the sender's status, including -1 if the sender never set one.
        caseStatus = in.readInt();
        rescueResult = in.readString();
        // Must stay readDouble to match writeDouble in writeToParcel. A readInt here would consume
        // only part of the double and corrupt every later field.
        tonCount = in.readDouble();
        seatCount = in.readInt();
        carKindCode = in.readInt();
        carKindName = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        caseReptTime = in.readString();
        rescueProvinceCode = in.readString();
        rescueCityCode = in.readString();
        rescueProvinceName = in.readString();
        rescueCityName = in.readString();
        rescueCountyCode = in.readString();
        rescueCountyName = in.readString();
        // Longitude is read before latitude, mirroring the write order. Reversing only one side
        // would silently swap the two coordinates.
        rescueAddrLon = in.readDouble();
        rescueAddrLat = in.readDouble();
        rescueAddress = in.readString();
        rescueAreaId = in.readString();
        rescueAreaName = in.readString();
        caseToOrgId = in.readInt();
        caseToOrgName = in.readString();
        dispatchVehId = in.readInt();
        dispatchVehNo = in.readString();
        jisSignAcctId = in.readString();
        jisSignAcctName = in.readString();
        jisPhone = in.readString();
        acceptTime = in.readString();
        // Read between acceptTime and dispatchTime because that is where writeToParcel places it,
        // even though the field and its accessors are declared near the top of the class.
        acceptTimeYymmdd = in.readString();
        dispatchTime = in.readString();
        rescueSignTime = in.readString();
        rescueDispatchTime = in.readString();
        evaluationScore = in.readInt();
        rescueOrgBackFlag = in.readInt();
        jisBackFlag = in.readInt();
        remark = in.readString();
        stepTimeout = in.readInt();
        bookTimeout = in.readInt();
        caseReptTimeYymmdd = in.readString();
        rescueReasonName = in.readString();
        bookRescueTimeYymmdd = in.readString();
        actionTimeYymmdd = in.readString();
        isTowOrSmallWheels = in.readInt();
        jisSignTime = in.readString();
        arriveTime = in.readString();
        rescueBeginTime = in.readString();
        rescueEndTime = in.readString();
        customerServicePhone = in.readString();
        supplierServicePhone = in.readString();
        freeBackKm = in.readInt();
        customerServiceExecuteFalg = in.readInt();
        dragFloorNum = in.readInt();
        wheelGroupNum = in.readInt();
        executeFlag = in.readString();
        isJsAutoRecord = in.readString();
        // Builds a new ArrayList from the parceled strings. A list written as null comes back as
        // null, and a non-null result is a separate list from the one written.
        caseCostRescueTypeList = in.createStringArrayList();
        isJygsCase = in.readString();
        sgTuocheMaxKm = in.readString();
        vehIdentiNo = in.readString();
        vehBrand = in.readString();
        accidentNo = in.readString();
        realCost = in.readString();
        expectedDestination = in.readString();
        // The three address strings are read as a group, and the six coordinates follow
        // afterwards. This matches the grouping in writeToParcel rather than pairing each address
        // with its coordinates.
        jisSignAddress = in.readString();
        rescueRealAddress = in.readString();
        rescueTargetAddress = in.readString();
        rescueRealAddressLon = in.readDouble();
        rescueRealAddressLat = in.readDouble();
        rescueTargetAddressLon = in.readDouble();
        rescueTargetAddressLat = in.readDouble();
        jisSignAddressLon = in.readDouble();
        jisSignAddressLat = in.readDouble();
        // Read as a plain int with no range check, so any written value, not only 0 or 1, is kept.
        notAllowedModifyRescueType = in.readInt();
        // The value was widened to int when written and is narrowed back here. Because it began as
        // a short, the cast restores it exactly; for example, -1 goes out as int -1 and returns as
        // short -1.
        ownExpenseFlag = (short)in.readInt();
    }

    /**
     * Android finds this public static field by its exact name, CREATOR, to rebuild instances from
     * a Parcel. Renaming or removing it makes unparceling fail at runtime.
     */
    public static final Creator<TaskEntity> CREATOR = new Creator<TaskEntity>() {
        @Override
        public TaskEntity createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is the only path from a Parcel back to
            // an instance.
            return new TaskEntity(in);
        }

        @Override
        public TaskEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills it
            // when it unparcels arrays of this type.
            return new TaskEntity[size];
        }
    };

    public String getRealRescueTypeName() {
        return realRescueTypeName;
    }

    /**
     * Returns this so calls can be chained, for example new
     * TaskEntity().setCaseId(id).setRealRescueTypeName(name).
     */
    public TaskEntity setRealRescueTypeName(String realRescueTypeName) {
        this.realRescueTypeName = realRescueTypeName;
        return this;
    }

    /**
     * 原施救类型名称
     **/
    private String realRescueTypeName;
    /**
     * 报案来源单位 - 信息来源的单位编码
     **/
    private int caseFromOrgId;
    /**
     * 信息来源的单位名称
     **/
    private String caseFromOrgName;
    /**
     * 报案来源
     */
    private int caseFromFlag;
    /**
     * 救援原因 -1 未知
     * 1：故障停车
     * 2：拖车
     * 3：事故停车
     * 4：车辆维修
     * 5：暂扣车辆接送
     * 6：马自达上下坡
     * 7：大众上下坡
     * 8：其他上下坡
     * 9：其他非上下坡
     * 10：车辆托送
     **/
    private int rescueReason;
    /**
     * 报案特殊标记 - "0" 非特殊,"1" 特殊
     **/
    private int rescueSpecialFlag;
    /**
     * 是否需要吊车
     **/
    private int isUseCranes;
    /**
     * 是否约救 - 0 及时,1 约救
     **/
    private int bookFlag;
    /**
     * 约救时间 - 约救时发生的值
     **/
    private String bookRescueTime;
    /**
     * 报案状态
     **/
    private int caseStatus = -1;

    /**
     * Plain int with no unit conversion. A value of 0 cannot be told apart from "never set".
     */
    public int getBookTimeout() {
        return bookTimeout;
    }

    /**
     * Chained setter that stores any int, including negative values, without checking.
     */
    public TaskEntity setBookTimeout(int bookTimeout) {
        this.bookTimeout = bookTimeout;
        return this;
    }

    /**
     * 确定施救结果
     **/
    private String rescueResult;
    /**
     * Stored and parceled as a double, so fractional values survive the round trip. It reads 0.0
     * when unset.
     */
    private double tonCount;
    /**
     * Plain int that reads 0 when unset. It is parceled with writeInt and readInt.
     */
    private int seatCount;
    /**
     * 车型编码
     **/
    private int carKindCode;
    /**
     * 车型名称
     **/
    private String carKindName;
    /**
     * 呼救人员称呼 - 没有传“无”
     **/
    private String userName;
    /**
     * 案件联系人电话 - 没有传“无”
     **/
    private String userPhone;
    /**
     * 报案时间 - 订单的创建时间
     **/
    private String caseReptTime;
    /**
     * 施救地点所在省编码
     **/
    private String rescueProvinceCode;
    /**
     * 施救地点所在地市编码
     **/
    private String rescueCityCode;
    /**
     * 施救地点所在省名称
     **/
    private String rescueProvinceName;
    /**
     * 施救地点所在地市名称
     **/
    private String rescueCityName;
    /**
     * 施救地点所在县编码
     */
    private String rescueCountyCode;
    /**
     * 施救地点所在县名称
     */
    private String rescueCountyName;
    /**
     * 施救地点经度
     **/
    private double rescueAddrLon;
    /**
     * 施救地点纬度
     **/
    private double rescueAddrLat;
    /**
     * 施救地点详细地址
     **/
    private String rescueAddress;
    /**
     * 施救地点所在区县编码
     **/
    private String rescueAreaId;
    /**
     * 施救地点所在区县名称
     **/
    private String rescueAreaName;
    /**
     * 案件当前所属单位编码
     **/
    private int caseToOrgId;
    /**
     * 案子当前所属单位名称
     **/
    private String caseToOrgName;
    /**
     * 调度车辆ID
     **/
    private int dispatchVehId;
    /**
     * 调度车牌号码
     **/
    private String dispatchVehNo;
    /**
     * 接警员ID
     **/
    private String jisSignAcctId;
    /**
     * 接警员名称
     **/
    private String jisSignAcctName;
    /**
     * 接警员电话号码
     **/
    private String jisPhone;
    /**
     * 接警时间 - 接警员点击[接警]按钮的时间
     **/
    private String acceptTime;
    /**
     * 接警时间的年月日(yyyyMMdd)
     **/
    private String acceptTimeYymmdd;
    /**
     * 调度时间 接警员点击[调度]按钮的时间
     **/
    private String dispatchTime;
    /**
     * 当前签收事故受理/修理时间
     */
    private String rescueSignTime;
    /**
     * 当前签收工单调度时间
     */
    private String rescueDispatchTime;
    /**
     * 评价分数
     */
    private int evaluationScore;
    /**
     * 保险公司对事故受理时的反馈状态 空、0、1
     */
    private int rescueOrgBackFlag;
    /**
     * 接警员对事故受理时的反馈状态
     */
    private int jisBackFlag;
    /**
     * 备注
     */
    private String remark;

    /**
     * 操作时限
     */
    private int  stepTimeout;
    /**
     * 约救时限
     */
    private int  bookTimeout;

    /**
     * 报案时间的年月日(yyyyMMdd)
     */
    private String caseReptTimeYymmdd;
    /**
     * 救援原因名称
     */
    private String rescueReasonName;
    /**
     * 约救时间的年月日(yyyyMMdd)
     */
    private String bookRescueTimeYymmdd;
    /**
     * 服务时间的年月日(yyyyMMdd)
     */
    private String actionTimeYymmdd;
    /**
     * 是否是托小轮 0：不是，1：是
     */
    private int isTowOrSmallWheels;
    /**
     * (调机)签收时间
     */
    private String jisSignTime;
    /**
     * 到达救援现场时间
     * (调机)到达时间
     */
    private String  arriveTime;
    /**
     * 封样时间/开始实施拖运时间
     * (调机)开始施救时间
     */
    private String rescueBeginTime;
    /**
     * 救援完成时间
     */
    private String rescueEndTime;
    /**
     * 客服电话
     */
    private String customerServicePhone;
    /**供应商电话**/
    private String supplierServicePhone;
    /**
     * 承保返程免费公里数标识
     */
    private int freeBackKm;
    /**
     * The name is spelled the same in its getter, setter and both Parcel methods. Renaming the
     * field means touching all four places.
     */
    private int customerServiceExecuteFalg;
    /**托尾条数**/
    private int dragFloorNum;
    /**
     * 取轮组数
     */
    private int wheelGroupNum;
    /**执行前点击开始按钮标记**/
    private String executeFlag;
    /**货车是否自动录单标记**/
    private String isJsAutoRecord;
    /**
     * 案子收费施救类型
     */
    private List<String> caseCostRescueTypeList;
    /**
     * Kept as a String, so the source text is stored unchanged. Checks against it must compare
     * strings and allow for null.
     */
    private String isJygsCase;
    /**标准拖车最大里程**/
    private String sgTuocheMaxKm;

    /**车辆识别代号**/
    private String vehIdentiNo;
    /**
     * 车辆品牌
     */
    private String vehBrand;
    /**
     * 事故号
     */
    private String accidentNo;
    /**
     *实际费用
     */
    private String realCost;
    /**
     * 拖运目的地
     */
    private String expectedDestination;
    /**
     * 接警地址
     */
    private String jisSignAddress;
    /**
     * 实际拖车起点
     */
    private String rescueRealAddress;

    /**
     * Returns the stored int. When unset, the value is 0.
     */
    public int getFreeBackKm() {
        return freeBackKm;
    }

    public void setFreeBackKm(int freeBackKm) {
        this.freeBackKm = freeBackKm;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    /**
     * Returns a short. Callers that compare it with an int literal get ordinary numeric promotion,
     * so getOwnExpenseFlag() == 1 works as expected.
     */
    public short getOwnExpenseFlag() {
        return ownExpenseFlag;
    }

    /**
     * Takes a short, so an int literal needs a cast, as in setOwnExpenseFlag((short) 1). For
     * parceling the value is widened to int and narrowed back on read.
     */
    public void setOwnExpenseFlag(short ownExpenseFlag) {
        this.ownExpenseFlag = ownExpenseFlag;
    }

    /**
     * 自费标记
     */
    private short ownExpenseFlag;
    /**
     * 实际拖车起点经纬度
     */
    private double rescueRealAddressLon;
    /**
     * Pairs with rescueRealAddressLon above. Both are parceled after the three address strings.
     */
    private double rescueRealAddressLat;
    /**
     * 拖运目的地
     */
    private String rescueTargetAddress;
    /**
     * 拖运目的地经纬度
     */
    private double rescueTargetAddressLon;
    /**
     * Pairs with rescueTargetAddressLon and defaults to 0.0 when the server or a caller never sets
     * it.
     */
    private double rescueTargetAddressLat;
    /**
     * 接警地址经纬度
     */
    private double jisSignAddressLon;
    /**
     * The last of the six coordinate doubles written in writeToParcel. Its position there must
     * match the final readDouble in the Parcel constructor.
     */
    private double jisSignAddressLat;
    /**
     * 是否允许改为摘牌救援 1:不允许 0:允许
     */
    private int notAllowedModifyRescueType;

    /**
     * Returned as text. Callers that need a number must parse it themselves and handle null or
     * non-numeric content.
     */
    public String getRealCost() {
        return realCost;
    }

    /**
     * Chained setter. It stores the string as is, with no numeric check.
     */
    public TaskEntity setRealCost(String realCost) {
        this.realCost = realCost;
        return this;
    }

    public String getAccidentNo() {
        return accidentNo;
    }

    public TaskEntity setAccidentNo(String accidentNo) {
        this.accidentNo = accidentNo;
        return this;
    }

    public String getVehBrand() {
        return vehBrand;
    }

    public TaskEntity setVehBrand(String vehBrand) {
        this.vehBrand = vehBrand;
        return this;
    }

    public String getVehIdentiNo() {
        return vehIdentiNo;
    }

    public TaskEntity setVehIdentiNo(String vehIdentiNo) {
        this.vehIdentiNo = vehIdentiNo;
        return this;
    }

    /**
     * Leaves every instance field at its Java default except caseStatus, which starts at -1. This
     * is the constructor for building an instance through setters rather than from a Parcel.
     */
    public TaskEntity() {

    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * Returns this. This setter and the ones that follow it up to setRescueBeginTime can all be
     * chained.
     */
    public TaskEntity setCaseId(String caseId) {
        this.caseId = caseId;
        return this;
    }

    public String getVehNo() {
        return vehNo;
    }

    /**
     * Stores the plate string as given. Any placeholder for a missing plate arrives as ordinary
     * text, with no special handling here.
     */
    public TaskEntity setVehNo(String vehNo) {
        this.vehNo = vehNo;
        return this;
    }

    public int getRescueType() {
        return rescueType;
    }

    /**
     * Stores the final rescue type. realRescueType is kept in a separate field, and this setter
     * does not change it.
     */
    public TaskEntity setRescueType(int rescueType) {
        this.rescueType = rescueType;
        return this;
    }

    public String getRescueTypeName() {
        return rescueTypeName;
    }

    public TaskEntity setRescueTypeName(String rescueTypeName) {
        this.rescueTypeName = rescueTypeName;
        return this;
    }

    public int getRealRescueType() {
        return realRescueType;
    }

    public TaskEntity setRealRescueType(int realRescueType) {
        this.realRescueType = realRescueType;
        return this;
    }

    public int getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public TaskEntity setCaseFromOrgId(int caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
        return this;
    }

    public String getCaseFromOrgName() {
        return caseFromOrgName;
    }

    public TaskEntity setCaseFromOrgName(String caseFromOrgName) {
        this.caseFromOrgName = caseFromOrgName;
        return this;
    }

    public int getCaseFromFlag() {
        return caseFromFlag;
    }

    public TaskEntity setCaseFromFlag(int caseFromFlag) {
        this.caseFromFlag = caseFromFlag;
        return this;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public TaskEntity setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
        return this;
    }

    public int getRescueSpecialFlag() {
        return rescueSpecialFlag;
    }

    public TaskEntity setRescueSpecialFlag(int rescueSpecialFlag) {
        this.rescueSpecialFlag = rescueSpecialFlag;
        return this;
    }

    public int getIsUseCranes() {
        return isUseCranes;
    }

    public TaskEntity setIsUseCranes(int isUseCranes) {
        this.isUseCranes = isUseCranes;
        return this;
    }

    public int getBookFlag() {
        return bookFlag;
    }

    public TaskEntity setBookFlag(int bookFlag) {
        this.bookFlag = bookFlag;
        return this;
    }

    public String getBookRescueTime() {
        return bookRescueTime;
    }

    public TaskEntity setBookRescueTime(String bookRescueTime) {
        this.bookRescueTime = bookRescueTime;
        return this;
    }

    /**
     * Returns -1 until a status is assigned through setCaseStatus or read from a Parcel, because
     * -1 is the field initializer.
     */
    public int getCaseStatus() {
        return caseStatus;
    }

    /**
     * Accepts any int, including -1. After this call, -1 no longer means "never assigned".
     */
    public TaskEntity setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
        return this;
    }

    public String getRescueResult() {
        return rescueResult;
    }

    public TaskEntity setRescueResult(String rescueResult) {
        this.rescueResult = rescueResult;
        return this;
    }

    /**
     * Returns the primitive double, so the result is 0.0 when unset, never null.
     */
    public double getTonCount() {
        return tonCount;
    }

    public TaskEntity setTonCount(double tonCount) {
        this.tonCount = tonCount;
        return this;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public TaskEntity setSeatCount(int seatCount) {
        this.seatCount = seatCount;
        return this;
    }

    public int getCarKindCode() {
        return carKindCode;
    }

    public TaskEntity setCarKindCode(int carKindCode) {
        this.carKindCode = carKindCode;
        return this;
    }

    public String getCarKindName() {
        return carKindName;
    }

    public TaskEntity setCarKindName(String carKindName) {
        this.carKindName = carKindName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public TaskEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public TaskEntity setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getCaseReptTime() {
        return caseReptTime;
    }

    public TaskEntity setCaseReptTime(String caseReptTime) {
        this.caseReptTime = caseReptTime;
        return this;
    }

    public String getRescueProvinceCode() {
        return rescueProvinceCode;
    }

    public TaskEntity setRescueProvinceCode(String rescueProvinceCode) {
        this.rescueProvinceCode = rescueProvinceCode;
        return this;
    }

    public String getRescueCityCode() {
        return rescueCityCode;
    }

    public TaskEntity setRescueCityCode(String rescueCityCode) {
        this.rescueCityCode = rescueCityCode;
        return this;
    }

    public String getRescueProvinceName() {
        return rescueProvinceName;
    }

    public TaskEntity setRescueProvinceName(String rescueProvinceName) {
        this.rescueProvinceName = rescueProvinceName;
        return this;
    }

    public String getRescueCityName() {
        return rescueCityName;
    }

    public TaskEntity setRescueCityName(String rescueCityName) {
        this.rescueCityName = rescueCityName;
        return this;
    }

    public double getRescueAddrLon() {
        return rescueAddrLon;
    }

    public TaskEntity setRescueAddrLon(double rescueAddrLon) {
        this.rescueAddrLon = rescueAddrLon;
        return this;
    }

    /**
     * Returns a boxed Double autoboxed from the primitive field, so the result is never null.
     * Comparing two results with == compares object identity, not value; use equals or unbox
     * first.
     */
    public Double getRescueAddrLat() {
        return rescueAddrLat;
    }

    /**
     * Takes a primitive double even though the getter returns Double. A null cannot be passed
     * without a NullPointerException during unboxing at the call site.
     */
    public TaskEntity setRescueAddrLat(double rescueAddrLat) {
        this.rescueAddrLat = rescueAddrLat;
        return this;
    }

    public String getRescueAddress() {
        return rescueAddress;
    }

    public TaskEntity setRescueAddress(String rescueAddress) {
        this.rescueAddress = rescueAddress;
        return this;
    }

    public String getRescueAreaId() {
        return rescueAreaId;
    }

    public TaskEntity setRescueAreaId(String rescueAreaId) {
        this.rescueAreaId = rescueAreaId;
        return this;
    }

    public String getRescueAreaName() {
        return rescueAreaName;
    }

    public TaskEntity setRescueAreaName(String rescueAreaName) {
        this.rescueAreaName = rescueAreaName;
        return this;
    }

    public int getCaseToOrgId() {
        return caseToOrgId;
    }

    public TaskEntity setCaseToOrgId(int caseToOrgId) {
        this.caseToOrgId = caseToOrgId;
        return this;
    }

    public String getCaseToOrgName() {
        return caseToOrgName;
    }

    public TaskEntity setCaseToOrgName(String caseToOrgName) {
        this.caseToOrgName = caseToOrgName;
        return this;
    }

    public int getDispatchVehId() {
        return dispatchVehId;
    }

    public TaskEntity setDispatchVehId(int dispatchVehId) {
        this.dispatchVehId = dispatchVehId;
        return this;
    }

    public String getDispatchVehNo() {
        return dispatchVehNo;
    }

    public TaskEntity setDispatchVehNo(String dispatchVehNo) {
        this.dispatchVehNo = dispatchVehNo;
        return this;
    }

    public String getJisSignAcctId() {
        return jisSignAcctId;
    }

    public TaskEntity setJisSignAcctId(String jisSignAcctId) {
        this.jisSignAcctId = jisSignAcctId;
        return this;
    }

    public String getJisSignAcctName() {
        return jisSignAcctName;
    }

    public TaskEntity setJisSignAcctName(String jisSignAcctName) {
        this.jisSignAcctName = jisSignAcctName;
        return this;
    }

    public String getJisPhone() {
        return jisPhone;
    }

    public TaskEntity setJisPhone(String jisPhone) {
        this.jisPhone = jisPhone;
        return this;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public TaskEntity setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
        return this;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public TaskEntity setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
        return this;
    }

    public String getRescueSignTime() {
        return rescueSignTime;
    }

    public TaskEntity setRescueSignTime(String rescueSignTime) {
        this.rescueSignTime = rescueSignTime;
        return this;
    }

    public String getRescueDispatchTime() {
        return rescueDispatchTime;
    }

    public TaskEntity setRescueDispatchTime(String rescueDispatchTime) {
        this.rescueDispatchTime = rescueDispatchTime;
        return this;
    }

    /**
     * Returns the stored int. A value of 0 is the default when no score was set.
     */
    public int getEvaluationScore() {
        return evaluationScore;
    }

    public TaskEntity setEvaluationScore(int evaluationScore) {
        this.evaluationScore = evaluationScore;
        return this;
    }

    public int getRescueOrgBackFlag() {
        return rescueOrgBackFlag;
    }

    public TaskEntity setRescueOrgBackFlag(int rescueOrgBackFlag) {
        this.rescueOrgBackFlag = rescueOrgBackFlag;
        return this;
    }

    public int getJisBackFlag() {
        return jisBackFlag;
    }

    public TaskEntity setJisBackFlag(int jisBackFlag) {
        this.jisBackFlag = jisBackFlag;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public TaskEntity setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Plain int, parceled directly after remark and before bookTimeout.
     */
    public int getStepTimeout() {
        return stepTimeout;
    }

    public TaskEntity setStepTimeout(int stepTimeout) {
        this.stepTimeout = stepTimeout;
        return this;
    }

    public String getCaseReptTimeYymmdd() {
        return caseReptTimeYymmdd;
    }

    public TaskEntity setCaseReptTimeYymmdd(String caseReptTimeYymmdd) {
        this.caseReptTimeYymmdd = caseReptTimeYymmdd;
        return this;
    }

    public String getRescueReasonName() {
        return rescueReasonName;
    }

    public TaskEntity setRescueReasonName(String rescueReasonName) {
        this.rescueReasonName = rescueReasonName;
        return this;
    }

    public String getBookRescueTimeYymmdd() {
        return bookRescueTimeYymmdd;
    }

    public TaskEntity setBookRescueTimeYymmdd(String bookRescueTimeYymmdd) {
        this.bookRescueTimeYymmdd = bookRescueTimeYymmdd;
        return this;
    }

    public String getActionTimeYymmdd() {
        return actionTimeYymmdd;
    }

    public TaskEntity setActionTimeYymmdd(String actionTimeYymmdd) {
        this.actionTimeYymmdd = actionTimeYymmdd;
        return this;
    }

    public int getIsTowOrSmallWheels() {
        return isTowOrSmallWheels;
    }

    public TaskEntity setIsTowOrSmallWheels(int isTowOrSmallWheels) {
        this.isTowOrSmallWheels = isTowOrSmallWheels;
        return this;
    }

    public String getJisSignTime() {
        return jisSignTime;
    }

    public TaskEntity setJisSignTime(String jisSignTime) {
        this.jisSignTime = jisSignTime;
        return this;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public TaskEntity setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
        return this;
    }

    public String getRescueBeginTime() {
        return rescueBeginTime;
    }

    /**
     * Last chained setter in this run; setRescueEndTime below returns void.
     */
    public TaskEntity setRescueBeginTime(String rescueBeginTime) {
        this.rescueBeginTime = rescueBeginTime;
        return this;
    }

    public String getRescueEndTime() {
        return rescueEndTime;
    }

    /**
     * Returns void, so a chain built from the fluent setters above must end before this call.
     */
    public void setRescueEndTime(String rescueEndTime) {
        this.rescueEndTime = rescueEndTime;
    }

    public String getExpectedDestination() {
        return expectedDestination;
    }

    public void setExpectedDestination(String expectedDestination) {
        this.expectedDestination = expectedDestination;
    }

    /**
     * Returns the raw int with no mapping. Values other than the two documented ones are passed
     * through unchanged.
     */
    public int getNotAllowedModifyRescueType() {
        return notAllowedModifyRescueType;
    }

    public void setNotAllowedModifyRescueType(int notAllowedModifyRescueType) {
        this.notAllowedModifyRescueType = notAllowedModifyRescueType;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR
     * bit is never reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored count, which is 0 when unset. Negative values are not rejected anywhere
     * in this class.
     */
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

    /**
     * Flag kept as a String. Checks against it must compare text and allow for null.
     */
    public String getExecuteFlag() {
        return executeFlag;
    }

    public void setExecuteFlag(String executeFlag) {
        this.executeFlag = executeFlag;
    }

    public String getIsJsAutoRecord() {
        return isJsAutoRecord;
    }

    public void setIsJsAutoRecord(String isJsAutoRecord) {
        this.isJsAutoRecord = isJsAutoRecord;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through the returned list change
     * this entity's data.
     */
    public List<String> getCaseCostRescueTypeList() {
        return caseCostRescueTypeList;
    }

    /**
     * Stores the caller's list reference without copying. Later changes the caller makes to that
     * list show up here, and a null list is allowed.
     */
    public void setCaseCostRescueTypeList(List<String> caseCostRescueTypeList) {
        this.caseCostRescueTypeList = caseCostRescueTypeList;
    }


    public String getSupplierServicePhone() {
        return supplierServicePhone;
    }

    public void setSupplierServicePhone(String supplierServicePhone) {
        this.supplierServicePhone = supplierServicePhone;
    }

    public String getIsJygsCase() {
        return isJygsCase;
    }

    public void setIsJygsCase(String isJygsCase) {
        this.isJygsCase = isJygsCase;
    }

    /**
     * Returned as text even though it holds a distance. Callers must parse it and handle null or
     * non-numeric content themselves.
     */
    public String getSgTuocheMaxKm() {
        return sgTuocheMaxKm;
    }

    public void setSgTuocheMaxKm(String sgTuocheMaxKm) {
        this.sgTuocheMaxKm = sgTuocheMaxKm;
    }

    /**
     * Ignores flags and writes each field in a fixed order that the Parcel constructor mirrors
     * slot for slot. Strings go through writeString, so null values round-trip as null. Ints and
     * doubles must keep the same method on both sides, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first slot. caseId must also be the first value read in the Parcel constructor.
        dest.writeString(caseId);
        dest.writeString(vehNo);
        dest.writeInt(rescueType);
        dest.writeString(rescueTypeName);
        dest.writeInt(realRescueType);
        dest.writeString(realRescueTypeName);
        dest.writeInt(caseFromOrgId);
        dest.writeString(caseFromOrgName);
        dest.writeInt(caseFromFlag);
        dest.writeInt(rescueReason);
        dest.writeInt(rescueSpecialFlag);
        dest.writeInt(isUseCranes);
        dest.writeInt(bookFlag);
        dest.writeString(bookRescueTime);
        // Writes the current status, which is -1 when the entity was built with the no-arg
        // constructor and never updated.
        dest.writeInt(caseStatus);
        dest.writeString(rescueResult);
        // Writes 8 bytes as a double. The reader must use readDouble at this exact position.
        dest.writeDouble(tonCount);
        dest.writeInt(seatCount);
        dest.writeInt(carKindCode);
        dest.writeString(carKindName);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(caseReptTime);
        dest.writeString(rescueProvinceCode);
        dest.writeString(rescueCityCode);
        dest.writeString(rescueProvinceName);
        dest.writeString(rescueCityName);
        dest.writeString(rescueCountyCode);
        dest.writeString(rescueCountyName);
        dest.writeDouble(rescueAddrLon);
        dest.writeDouble(rescueAddrLat);
        dest.writeString(rescueAddress);
        dest.writeString(rescueAreaId);
        dest.writeString(rescueAreaName);
        dest.writeInt(caseToOrgId);
        dest.writeString(caseToOrgName);
        dest.writeInt(dispatchVehId);
        dest.writeString(dispatchVehNo);
        dest.writeString(jisSignAcctId);
        dest.writeString(jisSignAcctName);
        dest.writeString(jisPhone);
        dest.writeString(acceptTime);
        // Kept between acceptTime and dispatchTime to match the reader, regardless of where the
        // field is declared.
        dest.writeString(acceptTimeYymmdd);
        dest.writeString(dispatchTime);
        dest.writeString(rescueSignTime);
        dest.writeString(rescueDispatchTime);
        dest.writeInt(evaluationScore);
        dest.writeInt(rescueOrgBackFlag);
        dest.writeInt(jisBackFlag);
        dest.writeString(remark);
        dest.writeInt(stepTimeout);
        dest.writeInt(bookTimeout);
        dest.writeString(caseReptTimeYymmdd);
        dest.writeString(rescueReasonName);
        dest.writeString(bookRescueTimeYymmdd);
        dest.writeString(actionTimeYymmdd);
        dest.writeInt(isTowOrSmallWheels);
        dest.writeString(jisSignTime);
        dest.writeString(arriveTime);
        dest.writeString(rescueBeginTime);
        dest.writeString(rescueEndTime);
        dest.writeString(customerServicePhone);
        dest.writeString(supplierServicePhone);
        dest.writeInt(freeBackKm);
        dest.writeInt(customerServiceExecuteFalg);
        dest.writeInt(dragFloorNum);
        dest.writeInt(wheelGroupNum);
        dest.writeString(executeFlag);
        dest.writeString(isJsAutoRecord);
        // Writes a null list as a marker that createStringArrayList turns back into null.
        // Otherwise it writes the length followed by each string.
        dest.writeStringList(caseCostRescueTypeList);
        dest.writeString(isJygsCase);
        dest.writeString(sgTuocheMaxKm);
        dest.writeString(vehIdentiNo);
        dest.writeString(vehBrand);
        dest.writeString(accidentNo);
        dest.writeString(realCost);
        dest.writeString(expectedDestination);
        // Starts the block of three address strings. The reader consumes this block before any of
        // the six coordinates that follow.
        dest.writeString(jisSignAddress);
        dest.writeString(rescueRealAddress);
        dest.writeString(rescueTargetAddress);
        // The six coordinate doubles are written in longitude-then-latitude pairs. The reader must
        // follow the same pairing and order.
        dest.writeDouble(rescueRealAddressLon);
        dest.writeDouble(rescueRealAddressLat);
        dest.writeDouble(rescueTargetAddressLon);
        dest.writeDouble(rescueTargetAddressLat);
        dest.writeDouble(jisSignAddressLon);
        dest.writeDouble(jisSignAddressLat);
        dest.writeInt(notAllowedModifyRescueType);
        // Widens the short to int, sign-extending negative values. The constructor's (short) cast
        // then restores the original value exactly.
        dest.writeInt(ownExpenseFlag);
    }
}
