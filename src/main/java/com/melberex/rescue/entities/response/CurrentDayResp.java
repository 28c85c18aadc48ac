/*
 * Wraps one set of six task counters for the current day behind the response base type. Each
 * counter is an independent int with its own getter and setter, and the class does no arithmetic
 * across them.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

/**
 * 当日任务数量
 * @ClassName: CurrentDayResp
 */
public class CurrentDayResp extends BaseResp {

    /**
     * Null until setTodayTaskCount is called, so reading any counter through getTodayTaskCount()
     * needs a null check first.
     */
    CurrentDayEntity todayTaskCount;

    public CurrentDayEntity getTodayTaskCount() {
        return todayTaskCount;
    }

    public void setTodayTaskCount(CurrentDayEntity todayTaskCount) {
        this.todayTaskCount = todayTaskCount;
    }


    public static class CurrentDayEntity {
        /**
         * All six counters default to 0 when never set, and nothing checks that they are
         * non-negative or that the per-state counts add up to any total.
         */
        int curCount;
        int ingCount;
        int cancelCount;
        int endCount;
        int finishTaskCount;
        int emptyDriveTaskCount;

        public int getCurCount() {
            return curCount;
        }

        public void setCurCount(int curCount) {
            this.curCount = curCount;
        }

        public int getIngCount() {
            return ingCount;
        }

        public void setIngCount(int ingCount) {
            this.ingCount = ingCount;
        }

        public int getCancelCount() {
            return cancelCount;
        }

        public void setCancelCount(int cancelCount) {
            this.cancelCount = cancelCount;
        }


        public int getEndCount() {
            return endCount;
        }

        public void setEndCount(int endCount) {
            this.endCount = endCount;
        }

        public int getFinishTaskCount() {
            return finishTaskCount;
        }

        public void setFinishTaskCount(int finishTaskCount) {
            this.finishTaskCount = finishTaskCount;
        }

        public int getEmptyDriveTaskCount() {
            return emptyDriveTaskCount;
        }

        public void setEmptyDriveTaskCount(int emptyDriveTaskCount) {
            this.emptyDriveTaskCount = emptyDriveTaskCount;
        }
    }




}
