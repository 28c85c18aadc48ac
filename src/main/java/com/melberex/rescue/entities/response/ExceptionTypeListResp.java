/*
 * Holds a list of remark type entries behind the response base type, each entry being an int type,
 * an int read flag and a name, with nothing computed.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * 问题备注
 */
public class ExceptionTypeListResp extends BaseResp {

    /**
     * Null until setList is called; getList returns this same reference.
     */
    List<ExceptionTypeEntity> list;

    public List<ExceptionTypeEntity> getList() {
        return list;
    }

    public void setList(List<ExceptionTypeEntity> list) {
        this.list = list;
    }

    public static class ExceptionTypeEntity {

        int remarkType;
        /**
         * An int rather than a boolean, so the class puts no limit on its values.
         */
        int readFlag;
        String remarkName;

        public int getRemarkType() {
            return remarkType;
        }

        public void setRemarkType(int remarkType) {
            this.remarkType = remarkType;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }
    }


}
