/*
 * Supplies fragments to a ViewPager2 from a list given at construction. createFragment returns the
 * list entry at the page position, and getItemCount is the list size. The Fragment-only
 * constructor keeps the empty default list, which gives zero pages. Because instances are built
 * ahead of time, the same fragment object is returned each time a position is created.
 */
package com.zenritor.community.feature.property.work;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskListPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();


    public TaskListPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    public TaskListPagerAdapter(@NonNull Fragment fragment){
        super(fragment);
    }

    public TaskListPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position must be within the list; ViewPager2 asks only for positions below getItemCount.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
