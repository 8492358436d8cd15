package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Security warning log answer: the newest entries first.
 */
public class WarmLogRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<LogBean> list = new ArrayList<>();

    public List<LogBean> getList() {
        return list;
    }

    public void setList(List<LogBean> list) {
        this.list = list;
    }

    public static class LogBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private String content;
        private String exeTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExeTime() {
            return exeTime;
        }

        public void setExeTime(String exeTime) {
            this.exeTime = exeTime;
        }
    }
}
