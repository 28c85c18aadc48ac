/*
 * Holds a QR code response: the code both as Base64 text and as a plain string, an order number,
 * an amount, a case identifier and an int method. It can travel through an Android Parcel. The six
 * fields are written and read back in one fixed order, so the write method and the Parcel
 * constructor must change together.
 */
package com.melberex.rescue.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue.entities.BaseResp;

public class QrcodeResp extends BaseResp implements Parcelable {

    String qrcodeBase64;
    String qrcode;
    String orderNo;
    /**
     * The amount stays a String as received; nothing here parses or checks it.
     */
    String amount;
    String caseId;
    int method;

    public String getQrcodeBase64() {
        return qrcodeBase64;
    }

    public void setQrcodeBase64(String qrcodeBase64) {
        this.qrcodeBase64 = qrcodeBase64;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly: five strings, then the int method last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrcodeBase64);
        dest.writeString(this.qrcode);
        dest.writeString(this.orderNo);
        dest.writeString(this.amount);
        dest.writeString(this.caseId);
        dest.writeInt(this.method);
    }

    public QrcodeResp() {
    }

    protected QrcodeResp(Parcel in) {
        this.qrcodeBase64 = in.readString();
        this.qrcode = in.readString();
        this.orderNo = in.readString();
        this.amount = in.readString();
        this.caseId = in.readString();
        this.method = in.readInt();
    }

    /**
     * Declared last, but Android finds it by name, so its position in the class does not matter;
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<QrcodeResp> CREATOR = new Parcelable.Creator<QrcodeResp>() {
        @Override
        public QrcodeResp createFromParcel(Parcel source) {
            return new QrcodeResp(source);
        }

        @Override
        public QrcodeResp[] newArray(int size) {
            return new QrcodeResp[size];
        }
    };
}
