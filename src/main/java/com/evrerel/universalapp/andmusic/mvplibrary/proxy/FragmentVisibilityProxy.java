/*
 * Works out whether a fragment is effectively shown from its own user-visible hint and its
 * parent's, and pushes that state to the fragment's LazyFragment callback, to registered listeners
 * and to LazyFragment children. Becoming visible under a hidden parent only flags the fragment
 * lazy-visible so the change can be replayed later. Otherwise the callback and listeners hear of a
 * change only while the fragment is resumed, and the change then cascades to children.
 * onResumeVisibility and onPauseVisibility report with fromParent true, setChildrenVisibility with
 * false.
 */
package com.evrerel.universalapp.andmusic.mvplibrary.proxy;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import java.util.List;

@SuppressLint({"LongLogTag"})
public class FragmentVisibilityProxy {
    private boolean visibleHint;
    private List<VisibilityListener> listeners;
    private Fragment fragment;
    private LazyFragment callback;

    public interface LazyFragment {
        void setLazyVisible(boolean visible);

        boolean isLazyVisible();

        void setVisibilityState(boolean visible, boolean fromParent);

        void setParentHidden(boolean hidden);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible, boolean fromParent);
    }

    // Does nothing when no listener list has been set or it is empty; otherwise calls each
    // listener in list order.
    private void notifyListeners(boolean visible, boolean fromParent) {
        if (!(listeners == null || listeners.size() <= 0)) {
            for (VisibilityListener listener : listeners) {
                listener.onVisibilityChanged(visible, fromParent);
            }
        }
    }

    public FragmentVisibilityProxy(Fragment owner, LazyFragment impl) {
        fragment = owner;
        callback = impl;
    }

    // Fragment visible but parent's hint false: it is flagged lazy-visible instead of shown, so a
    // later visible call can restore it.
    public void onResumeCheck() {
        if (fragment.getUserVisibleHint()) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                callback.setLazyVisible(true);
                callback.setParentHidden(false);
            }
        }
    }

    // 更新自身可见状态，并把可见性传递给实现LazyFragment的子fragment
    public void setChildrenVisibility(boolean visible) {
        Fragment parentFragment = fragment.getParentFragment();
        if (visible && parentFragment != null && !parentFragment.getUserVisibleHint()) {
            callback.setLazyVisible(true);
            callback.setParentHidden(false);
            return;
        }
        // A change made while not resumed skips the callback and listeners, though children below
        // are still updated.
        if (fragment.isResumed()) {
            callback.setVisibilityState(visible, false);
            notifyListeners(visible, false);
        }
        // getChildFragmentManager throws when the fragment has no host, so children are reached
        // only while an activity is attached.
        if (fragment.getActivity() != null) {
            List<Fragment> list = fragment.getChildFragmentManager().getFragments();
            // Hiding flags each currently visible lazy child and clears its hint; showing restores
            // only children carrying that flag. Example: child A visible, B hidden; hiding flags
            // and hides A and leaves B; showing unhides A and clears its flag, while B stays
            // hidden.
            if (visible) {
                if (list != null && list.size() > 0) {
                    for (Fragment child : list) {
                        if (child instanceof LazyFragment) {
                            LazyFragment lazyChild = (LazyFragment) child;
                            if (lazyChild.isLazyVisible()) {
                                lazyChild.setLazyVisible(false);
                                child.setUserVisibleHint(true);
                            }
                        }
                    }
                }
            } else if (list != null && list.size() > 0) {
                for (Fragment child : list) {
                    if (child instanceof LazyFragment) {
                        LazyFragment lazyChild = (LazyFragment) child;
                        if (child.getUserVisibleHint()) {
                            lazyChild.setLazyVisible(true);
                            child.setUserVisibleHint(false);
                        }
                    }
                }
            }
        }
    }

    // Only stored and read back; no other method of this class consults it.
    public void setVisibleHint(boolean visibleHint) {
        this.visibleHint = visibleHint;
    }

    public boolean isVisibleHint() {
        return visibleHint;
    }

    public void onPauseVisibility() {
        if (fragment.getUserVisibleHint()) {
            callback.setVisibilityState(false, true);
            notifyListeners(false, true);
        }
    }

    public void onResumeVisibility() {
        if (fragment.getUserVisibleHint()) {
            callback.setVisibilityState(true, true);
            notifyListeners(true, true);
        }
    }
}
