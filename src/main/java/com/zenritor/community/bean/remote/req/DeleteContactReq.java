/*
 * Request carrying a single int ID; since it is primitive, an ID never set goes out as 0.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：删除联系人
public class DeleteContactReq extends BaseReq {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public String getPath() {
        return ApiUrls.robotContactDeleteUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

}
