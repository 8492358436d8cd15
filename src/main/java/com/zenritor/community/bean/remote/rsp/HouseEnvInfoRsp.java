/*
 * Wraps a house environment reading: a msg string plus a nested HouseEnvInfo that holds
 * particulate, temperature and relative-humidity values. Each value has a getter/setter pair with
 * no conversion.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HouseEnvInfoRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declares no serialVersionUID, unlike the outer class, so its serialized form depends on the
     * default the runtime computes from the class.
     */
    public static class HouseEnvInfo implements Serializable {
        /**
         * Boxed Float fields default to null, so a reading that was never set stays null rather
         * than 0; unboxing one without a check throws NullPointerException.
         */
        private Float dataPm;
        private Float degC;
        private Float relativeHumidity;

        public Float getDataPm() {
            return dataPm;
        }

        public Float getDegC() {
            return degC;
        }

        public Float getRelativeHumidity() {
            return relativeHumidity;
        }

        public void setDataPm(Float dataPm) {
            this.dataPm = dataPm;
        }

        public void setDegC(Float degC) {
            this.degC = degC;
        }

        public void setRelativeHumidity(Float relativeHumidity) {
            this.relativeHumidity = relativeHumidity;
        }
    }

    private HouseEnvInfo data;
    private String msg;

    public HouseEnvInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(HouseEnvInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
