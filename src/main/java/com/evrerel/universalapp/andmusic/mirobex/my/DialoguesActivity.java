/*
 * Hosts a DialogueFragment under a toolbar whose title reads 对话, and launch starts the activity
 * from any Context. onSaveInstanceState is empty, so no state is written. When the activity is
 * recreated, onCreate pops the fragment back stack before adding a fresh fragment.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.speaker.AppResources;
import app.mirobex.dialogue.ui.DialogueFragment;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

import androidx.fragment.app.FragmentTransaction;

/**
 * *******************************************
 * <p> 描        述  对话
 * *******************************************
 */
public class DialoguesActivity extends MiroBexBaseMusicActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialoguesActivity.class));
    }

    private DialogueFragment fragment;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_dialogues);
        if (savedInstanceState != null) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name this pops every
            // back-stack entry before the new fragment is added.
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
        initToolBarWithTitle();
        titleText.setText("对话");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is added on each onCreate and kept in the field, which holds the newest
        // instance.
        transaction.add(AppResources.IdRes.dialogues, fragment = new DialogueFragment());
        transaction.commit();
    }
}
