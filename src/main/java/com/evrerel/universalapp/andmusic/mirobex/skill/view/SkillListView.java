package com.evrerel.universalapp.andmusic.mirobex.skill.view;

import app.ui.holder.ItemState;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;

import java.util.List;

/**
 * Screen of the skill lists: shows the rows the presenter built.
 */
public interface SkillListView extends BaseMusicView {
    void showSkills(List<ItemState> skills);
}
