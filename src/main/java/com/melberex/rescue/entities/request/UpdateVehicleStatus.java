/*
 * Carries a vehicle id and its new record status in one Params object created with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class UpdateVehicleStatus extends BaseReq {

    Params params = new Params();


    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * An inner class whose setters return this, so both fields can be set in one chain, for
     * example getParams().setVehId(id).setRecStatus(status).
     */
    public class Params {
        String vehId;
        /**
         * A primitive int, so a status that was never set reads as 0.
         */
        int recStatus;

        public String getVehId() {
            return vehId;
        }

        public Params setVehId(String vehId) {
            this.vehId = vehId;
            return this;
        }

        public int getRecStatus() {
            return recStatus;
        }

        public Params setRecStatus(int recStatus) {
            this.recStatus = recStatus;
            return this;
        }
    }
}
