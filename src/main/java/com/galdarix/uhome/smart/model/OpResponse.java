package com.galdarix.uhome.smart.model;

import java.util.ArrayList;

/**
 * A device listener's answer to an operation: its code, the resulting pairs and a value.
 */
public class OpResponse {
    private int code;
    private ArrayList<DataPair> pairs;
    private String value;

    public OpResponse(int code, ArrayList<DataPair> pairs, String value) {
        this.code = code;
        this.pairs = pairs;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<DataPair> getPairs() {
        return pairs;
    }

    public String getValue() {
        return value;
    }
}
