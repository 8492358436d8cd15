/*
 * Serializable name/index/value record that also carries an update time, both as text and in
 * milliseconds. It has two match rules. equalWithNameAndIndex ignores the value.
 * equalWithNameIndexAndValue backs equals and is paired with a hashCode over the same three
 * fields. The update times never take part in either comparison.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Parameter implements Serializable {
    private String name;
    private String value; // 参数值
    private String index;
    private String lastUpdateTime;
    private long lastUpdateTimeMs;

    public Parameter() {
    }

    /**
     * The Long argument is unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public Parameter(Long lastUpdateTimeMs, String name, String value) {
        this.lastUpdateTimeMs = lastUpdateTimeMs;
        this.name = name;
        this.value = value;
    }

    /**
     * 初始化属性
     *
     * @param name
     * @param value
     */
    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 初始化属性
     *
     * @param name
     * @param index
     * @param value
     */
    public Parameter(String name, String index, String value) {
        this.name = name;
        this.index = index;
        this.value = value;
    }

    public Parameter(String name, String value, String lastUpdateTime, long lastUpdateTimeMS) {
        this.name = name;
        this.value = value;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateTimeMs = lastUpdateTimeMS;
        this.index = null;
    }

    public Parameter(String name, String index, String value, String lastUpdateTime, long lastUpdateTimeMS) {
        this.name = name;
        this.index = index;
        this.value = value;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateTimeMs = lastUpdateTimeMS;
    }

    /**
     * When this has a non-empty index, name and value, the result is true only if obj has the same
     * name and index, so ("temp","1","20") matches ("temp","1","25"). When this has no index, obj
     * must also have no index, both must have a non-empty name and value, and the names must be
     * equal. An empty name or value on this always gives false. obj must not be null once this has
     * a name and value, because its getters are called.
     */
    public boolean equalWithNameAndIndex(Parameter obj) {
        //有下标：名称和下标都相同
        if (!TextUtils.isEmpty(this.getIndex()) && !TextUtils.isEmpty(this.getValue()) && !TextUtils.isEmpty(this.getName())) {
            if (this.getName().equals(obj.getName()) && this.getIndex().equals(obj.getIndex())) {
                return true;
            }
        }

        //双方都无下标：名称相同
        if (TextUtils.isEmpty(this.getIndex()) && !TextUtils.isEmpty(this.getValue()) && !TextUtils.isEmpty(this.getName())) {
            if (TextUtils.isEmpty(obj.getIndex()) && !TextUtils.isEmpty(obj.getName()) && !TextUtils.isEmpty(obj.getValue())) {
                return this.name.equals(obj.getName());
            }
        }
        return false;
    }

    public boolean equalWithNameIndexAndValue(Parameter obj) {
        if (obj == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so two parameters with only a name set
        // compare equal when the names match.
        if (TextUtils.equals(this.getName(), obj.getName()) && TextUtils.equals(this.getIndex(), obj.getIndex()) && TextUtils.equals(this.getValue(), obj.getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Parameter) {
            return this.equalWithNameIndexAndValue((Parameter) o);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, counting null as 0, so equal parameters
        // get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public String getIndex() {
        return this.index;
    }

    /**
     * serialize=false keeps fastjson from writing this derived getter out as an extra property.
     */
    @JSONField(serialize = false)
    public int getIntValue() {
        // Returns 0 when value is null or not a decimal integer: "42" gives 42, while "4.2" or
        // "on" give 0. A stored "0" therefore cannot be told apart from a parse failure.
        try {
            return Integer.parseInt(this.value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return the lastUpdateTime
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * @return the lastUpdateTimeMs
     */
    public long getLastUpdateTimeMs() {
        return lastUpdateTimeMs;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * @param lastUpdateTime the lastUpdateTime to set
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * @param lastUpdateTimeMs the lastUpdateTimeMs to set
     */
    public void setLastUpdateTimeMs(long lastUpdateTimeMs) {
        this.lastUpdateTimeMs = lastUpdateTimeMs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Parameter{" +
                "name='" + name + '\'' +
                ", index='" + index + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
