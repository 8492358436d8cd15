package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MirobexDialoguesBeanAck implements Serializable {
    private List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexDialoguesBeanAck.InContentBean> contentList;

    public List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexDialoguesBeanAck.InContentBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<com.evrerel.universalapp.andmusic.mirobex.bean.MirobexDialoguesBeanAck.InContentBean> contentList) {
        this.contentList = contentList;
    }

    public static class InContentBean implements Serializable {
        private String answerText;
        private String inputAsrText;
        private int msgId;
        private String msgTime;
        private String result;
        private String serviceCode;
        private int skillType;

        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public String getInputAsrText() {
            return inputAsrText;
        }

        public void setInputAsrText(String inputAsrText) {
            this.inputAsrText = inputAsrText;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public int getSkillType() {
            return skillType;
        }

        public void setSkillType(int skillType) {
            this.skillType = skillType;
        }
    }
}
