package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockStatus implements Serializable {

    /**
     * key模式 针对线上协议里面的反向项 key 的准备参数
     * 拼接 由模式 index 和 content的tip以及所属命令字总同时决定
     */
    public static final int MODE_CHOICE = 1;
    /**
     * 值模式 准备参数也在线上协议里面的反向项 key 里面已经准备了
     */
    public static final int MODE_VALUE = 3;
    /**
     * 发送某个值 content == targetValue 的表示开门
     * 这种类型用于目前门锁上，例如index是index0,此时 content=="0" 则代表开门
     */
    public static final int MODE_NOT_BIGGER = 2;

    /**
     * The mode is stored as given and is not checked against the three constants.
     */
    private int mode;

    /**
     * 只有 MODE_NOT_BIGGER 需要
     */
    private int targetValue;

    private List<LockStatusValue> values;

    private String key;

    /**
     * 用于传输
     *
     * @param mode        一定要指定模式
     * @param targetValue 这个值 实际上就是开关的开值
     * @param key         命令字
     * @param values      值内容集合
     */
    public LockStatus(int mode, int targetValue, String key, List<LockStatusValue> values) {
        this.mode = mode;
        this.targetValue = targetValue;
        this.key = key;
        // A null list becomes an empty one. Otherwise the items are copied into a new list through
        // getValues(), so later changes to the caller's list are not seen here.
        if (values == null) {
            setValues(new ArrayList<LockStatusValue>());
        } else {
            getValues().addAll(values);
        }
    }

    /**
     * 这种类型用于目前门锁上，例如index是index0,此时 content=="0" 则代表开门
     *
     * @param targetValue 这个值 实际上就是开关的开值
     * @param key         命令字
     * @param values      值内容集合
     */
    public LockStatus(int targetValue, String key, List<LockStatusValue> values) {
        this(MODE_NOT_BIGGER, targetValue, key, values);
    }

    /**
     * 用于模仿正向项
     *
     * @param key   命令字
     * @param value 值节点
     */
    public LockStatus(String key, LockStatusValue value) {
        // Starts from an empty list and adds the single value, so getValues() holds exactly one
        // entry even when value is null.
        this(MODE_VALUE, 0, key, new ArrayList<LockStatusValue>());
        getValues().add(value);
    }

    public LockStatus(String key, List<LockStatusValue> values) {
        this(MODE_CHOICE, 0, key, values);
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public int getTargetValue() {
        return targetValue;
    }

    /**
     * Creates the list lazily, so callers never get null, even after setValues(null).
     */
    public List<LockStatusValue> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setValues(List<LockStatusValue> values) {
        this.values = values;
    }
}
