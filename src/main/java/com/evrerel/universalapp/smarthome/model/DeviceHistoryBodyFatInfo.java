/*
 * Holds one body composition entry: a name, a numeric value and an integer score, with ordering by
 * score and a one-decimal text form of the value.
 */
package com.evrerel.universalapp.smarthome.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 历史记录人体成分信息
 */
public class DeviceHistoryBodyFatInfo  implements Comparable, Serializable {

    private String name;

    private double value;

    private int score;

    public DeviceHistoryBodyFatInfo() {
        super();
    }

    public DeviceHistoryBodyFatInfo(String name) {
        super();
        this.name = name;
    }

    /**
     * Sorts ascending by score only, so entries with equal scores compare as equal whatever their
     * name or value; any other type of argument throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        return Integer.compare(score, ((DeviceHistoryBodyFatInfo) o).score);
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public double getValue() {
        return value;
    }

    /**
     * Pattern "0.#" keeps at most one decimal and drops a trailing zero: 23.46 gives "23.5" and
     * 20.0 gives "20", using the default locale's decimal separator.
     */
    public String getVlaueString() {
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(value);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceHistoryBodyFatInfo{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", score=" + score +
                '}';
    }
}
