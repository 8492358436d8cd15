// Stand-in for the HUAWEI ID auth SDK's result (hwidauth, not served).
package com.huawei.hwidauth.api;

public class Result {
    private final Status status;

    public Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
