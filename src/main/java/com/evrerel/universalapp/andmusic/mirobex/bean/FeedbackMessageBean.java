package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class FeedbackMessageBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private List<String> outPictureUrls;
        private String proContent;
        private String productClass;
        private String responseContent;

        public List<String> getOutPictureUrls() {
            return outPictureUrls;
        }

        public void setOutPictureUrls(List<String> outPictureUrls) {
            this.outPictureUrls = outPictureUrls;
        }

        public String getProContent() {
            return proContent;
        }

        public void setProContent(String proContent) {
            this.proContent = proContent;
        }

        public String getProductClass() {
            return productClass;
        }

        public void setProductClass(String productClass) {
            this.productClass = productClass;
        }

        public String getResponseContent() {
            return responseContent;
        }

        public void setResponseContent(String responseContent) {
            this.responseContent = responseContent;
        }
    }
}
