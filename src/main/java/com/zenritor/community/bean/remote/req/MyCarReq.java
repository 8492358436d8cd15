/*
 * Parameterless request that supplies the car rent parking status path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyCarReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.carRentParkingStatusUrl;
    }

}
