/*
 * Groups four lists of dictionary items behind the response base type, each list stored under an
 * upper-case field name. Every item pairs an int key with a label and two int limits. Only the
 * setter for RESCUE_REJECT_BACK_REASON returns the Dictionary itself; the other three setters
 * return nothing, so only that one can start a call chain.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * 字典数据
 * @ClassName: Dictionary
 */
public class Dictionary extends BaseResp{

    // 强制回撤原因字典
    private List<DictionaryItem> RESCUE_REJECT_BACK_REASON;

    // 空驶原因字典
    private List<DictionaryItem> RESCUE_EMPTY_DRIVER_REASON;

    /**
     * Like the other three lists, this is null until set, so an absent list and an empty one are
     * different states for callers.
     */
    private List<DictionaryItem> BARGAINING_TYPE;

    private List<DictionaryItem> RESCUE_SERVICE_TYPE;


    public List<DictionaryItem> getRESCUE_SERVICE_TYPE() {
        return RESCUE_SERVICE_TYPE;
    }

    public void setRESCUE_SERVICE_TYPE(List<DictionaryItem> RESCUE_SERVICE_TYPE) {
        this.RESCUE_SERVICE_TYPE = RESCUE_SERVICE_TYPE;
    }

    public List<DictionaryItem> getBARGAINING_TYPE() {
        return BARGAINING_TYPE;
    }

    public void setBARGAINING_TYPE(List<DictionaryItem> BARGAINING_TYPE) {
        this.BARGAINING_TYPE = BARGAINING_TYPE;
    }

    public List<DictionaryItem> getRESCUE_EMPTY_DRIVER_REASON() {
        return RESCUE_EMPTY_DRIVER_REASON;
    }

    public void setRESCUE_EMPTY_DRIVER_REASON(List<DictionaryItem> RESCUE_EMPTY_DRIVER_REASON) {
        this.RESCUE_EMPTY_DRIVER_REASON = RESCUE_EMPTY_DRIVER_REASON;
    }

    public List<DictionaryItem> getRESCUE_REJECT_BACK_REASON() {
        return RESCUE_REJECT_BACK_REASON;
    }

    public Dictionary setRESCUE_REJECT_BACK_REASON(List<DictionaryItem> RESCUE_REJECT_BACK_REASON) {
        this.RESCUE_REJECT_BACK_REASON = RESCUE_REJECT_BACK_REASON;
        return this;
    }

    public static class DictionaryItem {


        /**
         * The int value identifying the entry; nothing here checks that keys are unique within a
         * list.
         */
        private int key;

        private String label;
        // 最大可拖动车轮数
        private int maxWheelGroupNum;
        // 最大可拖动车辆楼层
        private int maxDragFloorNum;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Both limit fields are primitives, so an item that never had them set reports 0, the same
         * as an explicit zero limit.
         */
        public int getMaxDragFloorNum() {
            return maxDragFloorNum;
        }

        public void setMaxDragFloorNum(int maxDragFloorNum) {
            this.maxDragFloorNum = maxDragFloorNum;
        }

        public int getMaxWheelGroupNum() {
            return maxWheelGroupNum;
        }

        public void setMaxWheelGroupNum(int maxWheelGroupNum) {
            this.maxWheelGroupNum = maxWheelGroupNum;
        }
    }

}
