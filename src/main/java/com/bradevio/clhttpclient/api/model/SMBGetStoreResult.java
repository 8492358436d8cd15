package com.bradevio.clhttpclient.api.model;

/** The cloud's answer to a store (organization) query: code 0 or 200 on success, and the store with its child stores. */
public class SMBGetStoreResult {
    public int code = -1;
    public String msg;
    public StoreData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public StoreData getData() {
        return data;
    }

    /** The store that was asked for, with the stores under it. */
    public static class StoreData extends SMBStoreInfo {
    }
}
