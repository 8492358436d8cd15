/*
 * Paged request with int page number and size plus a share flag; all three are primitives, so
 * every one is always present in the JSON.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：BelviLor 设备列表信息
public class GetCameraList extends BaseReq {
    private int pageNum;
    private int pageSize;
    /**
     * 是否是分享摄像机
     */
    private int share = 0;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getPath() {
        return ApiUrls.belvilorDeviceInfoUrl;
    }

    public int getShare() {
        return share;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShare(int share) {
        this.share = share;
    }

}
