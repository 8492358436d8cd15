package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The reply to a family member's new name.
 */
public class UpdateMemberInfoResult extends InnerBaseResult {
    private String person_name;

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }
}
