// Stand-in for the HUAWEI ID auth SDK's invalid-parameter exception (hwidauth, not served).
package com.huawei.hwidauth.api;

public class ParmaInvalidException extends Exception {
    public ParmaInvalidException(String message) {
        super(message);
    }
}
