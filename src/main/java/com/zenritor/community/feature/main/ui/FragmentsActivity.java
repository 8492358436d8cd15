/*
 * Base activity that hosts the main tab fragments in a single container, keeping every fragment
 * added and switching between them by show and hide. On initView it takes the fragments from
 * MainFragsGenerator, adds each one hidden under a fixed tag, then shows the first. After a state
 * restore it first removes any fragments the system recreated under those tags, so only the
 * generator's new instances remain.
 */
package com.zenritor.community.feature.main.ui;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.base.BaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.feature.main.MainFragsGenerator;
import com.zenritor.community.feature.web.WebFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentsActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    /**
     * Tags are indexed by fragment position. initFragment uses the first mFragments.length of
     * them, while the restore cleanup checks all of them.
     */
    private final static String[] TAGS = {"HomeFrag", "ShopFrag", "LockFrag", "ServiceFrag", "UserFrag"};

    public Fragment[] mFragments;
    public FragmentManager fm;

    public MainFragsGenerator generator = new MainFragsGenerator(this);

    public int currentPosition = 0;

    private void initFragment() {
        mFragments = generator.getFragments();
        //add
        for (int i = 0; i < mFragments.length; i++) {
            // Each fragment is added in its own transaction and starts hidden.
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            fm.beginTransaction().add(R.id.home_container, mFragments[i], TAGS[i]).hide(mFragments[i]).commitAllowingStateLoss();
        }

        //init = 0
        fm.beginTransaction().show(mFragments[0]).commitAllowingStateLoss();
    }

    private void initFrags(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // fm is assigned above before either branch, because both the cleanup and initFragment use
        // it.
        if (savedInstanceState != null) {
            //移除恢复出来的旧fragment
            for (int i = 0; i < TAGS.length; i++) {
                Fragment fragment = fm.findFragmentByTag(TAGS[i]);
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            //init
            initFragment();
        } else {
            //init
            initFragment();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initFrags(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Records the position and reloads the fragment there only when it is a WebFragment. Other
     * tabs are left untouched.
     */
    public void refreshFrag(int position) {
        currentPosition = position;
        for (int i = 0; i < mFragments.length; i++) {
            //当前tab为WebFragment时重新加载url
            if (mFragments[i] instanceof WebFragment && currentPosition == i) {
                ((WebFragment) mFragments[i]).reload();
            }
        }
    }

    /**
     * Shows the fragment at position and hides all others in one transaction. A position outside
     * the array hides every fragment.
     */
    public void showFrag(int position) {
        currentPosition = position;
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
