/*
 * Pairs an ErrorConst error with a payload of type T. Both are public fields with matching getters
 * and setters.
 */
package com.galdarix.uhome.base.api;

public class ApiResult<T> {
    public ErrorConst getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public void setError(ErrorConst error) {
        this.error = error;

    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorConst error;
    public T data;

}
