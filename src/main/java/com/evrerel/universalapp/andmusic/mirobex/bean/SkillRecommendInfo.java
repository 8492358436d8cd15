package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class SkillRecommendInfo implements Serializable {
    private List<String> recommendSkill;

    public List<String> getRecommendSkill() {
        return recommendSkill;
    }

    public void setRecommendSkill(List<String> recommendSkill) {
        this.recommendSkill = recommendSkill;
    }
}
