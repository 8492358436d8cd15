package com.v2.nhe.api.model;

/**
 * The answer to the global attribute check of the app package: a code (200 on success) and the
 * check's result (1: passed).
 */
public class GlobalCheckResult {

    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public int result;

        public int getResult() {
            return result;
        }
    }
}
