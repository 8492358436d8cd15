package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The value range of a device parameter: its data type, unit, bounds, step and enum values. */
public class SpecBeanSp implements Serializable, Cloneable {
    private String dataType;
    private String desc;
    private String unit;
    private String min;
    private String max;
    private int precision;
    private String defaultValue;
    private List<ValueBeanSp> values;

    @Override
    public Object clone() throws CloneNotSupportedException {
        SpecBeanSp copy = (SpecBeanSp) super.clone();
        if (values != null) {
            List<ValueBeanSp> list = new ArrayList<>();
            for (ValueBeanSp value : values) {
                list.add((ValueBeanSp) value.clone());
            }
            copy.setValues(list);
        }
        return copy;
    }

    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    public String getMax() { return max; }
    public void setMax(String max) { this.max = max; }
    public int getPrecision() { return precision; }
    public void setPrecision(int precision) { this.precision = precision; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public List<ValueBeanSp> getValues() { return values; }
    public void setValues(List<ValueBeanSp> values) { this.values = values; }
}
