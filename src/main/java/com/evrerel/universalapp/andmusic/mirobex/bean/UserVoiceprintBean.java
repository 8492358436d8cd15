/*
 * Record for a voiceprint result that holds an account id plus age and gender results. The results
 * are typed as Object, so callers must check their runtime type before use.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

public class UserVoiceprintBean {

    /**
     * Typed as Object, so it holds whatever a mapper or setter stored, and no method here checks
     * its type.
     */
    private Object ageResult;


    private Object genderResult;

    private String voiceAccountId;

    public Object getAgeResult() {
        return ageResult;
    }

    public Object getGenderResult() {
        return genderResult;
    }

    public String getVoiceAccountId() {
        return voiceAccountId;
    }

    public void setAgeResult(Object ageResult) {
        this.ageResult = ageResult;
    }

    public void setGenderResult(Object genderResult) {
        this.genderResult = genderResult;
    }

    public void setVoiceAccountId(String voiceAccountId) {
        this.voiceAccountId = voiceAccountId;
    }
}
