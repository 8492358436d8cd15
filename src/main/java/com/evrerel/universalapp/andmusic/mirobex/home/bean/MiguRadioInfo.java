package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MiguRadioInfo implements Serializable {
    private String columnId;
    private String columnName;
    private List<com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo.RadiosBean> radios;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public List<com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo.RadiosBean> getRadios() {
        return radios;
    }

    public void setRadios(List<com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo.RadiosBean> radios) {
        this.radios = radios;
    }

    public static class RadiosBean implements Serializable {
        private String radioName;
        private String radioPic;

        public String getRadioName() {
            return radioName;
        }

        public void setRadioName(String radioName) {
            this.radioName = radioName;
        }

        public String getRadioPic() {
            return radioPic;
        }

        public void setRadioPic(String radioPic) {
            this.radioPic = radioPic;
        }
    }
}
