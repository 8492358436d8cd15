/*
 * Hosts the skills fragment in the search_frame container under a toolbar titled with the skills
 * label.
 */
package com.evrerel.universalapp.andmusic.mirobex.daiping;

import android.os.Bundle;

import app.music.core.R;
import app.mirobex.skill.ui.SkillFragment;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

import androidx.fragment.app.FragmentTransaction;

public class SkillDaipingActivity extends MiroBexBaseMusicActivity {

    private void initActionBar() {
        titleText.setText("技能");
        // When the fragment manager already holds a fragment in the container, for example one
        // restored after recreation, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.search_frame) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        SkillFragment fragment = SkillFragment.newInstance();
        fragmentTransaction.add(R.id.search_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_daiping);
        initToolBarWithTitleOld();
        initActionBar();
    }
}
