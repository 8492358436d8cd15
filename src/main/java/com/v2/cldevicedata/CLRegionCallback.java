package com.v2.cldevicedata;

/**
 * Receives a list that the cloud gives page by page, over its regions: each page as it comes,
 * then the end (with the time span covered) or an error code. isContinue() tells whether to fetch
 * the next page.
 */
public interface CLRegionCallback<T> {

    boolean isContinue();

    void onDataChanged(T data);

    void onDataComplete(long startTime, long endTime);

    void onDataError(int errorCode);
}
