package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class BannerBean implements Serializable {
    private List<BannerBean.ImgListBean> imgList;

    public List<BannerBean.ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<BannerBean.ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public static class ImgListBean implements Serializable {
        private String params;
        private String url;

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
