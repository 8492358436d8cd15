/*
 * Fragment base that turns visibility changes into onVisible and onInvisible calls, and runs
 * onLoad from onVisible when both viewCreated and userVisible are true. A FragmentVisibilityProxy
 * is given this fragment and is fed onActivityCreated, onResume, onPause and user-visible-hint
 * changes. setVisibilityState, part of the LazyFragment interface the proxy works with, maps a
 * visibility flag to onVisible or onInvisible. The lazy-visible hint is held by the proxy, not by
 * this class.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.andmusic.mvplibrary.proxy.FragmentVisibilityProxy;

public class BaseVisibleFragment extends LifecycleFragment implements
        FragmentVisibilityProxy.LazyFragment
{
    private static final String TAG = "base_visible_fragment";
    private FragmentVisibilityProxy visibilityProxy;
    public boolean viewCreated;
    public boolean userVisible;
    public boolean loadedOnce = false;

    public BaseVisibleFragment(){
        // Built in the constructor, so the proxy exists before any lifecycle callback that
        // forwards to it.
        visibilityProxy = new FragmentVisibilityProxy(this, this);
    }

    @Override
    public void setVisibilityState(boolean visbleState,boolean isVisibleFocus){
        if(visbleState){
            onVisible();
        }else{
            onInvisible();
        }
    }

    @Override
    public void setParentHidden(boolean mHidden) {
        // Goes straight to Fragment's hint through super, skipping this class's override, so
        // userVisible and the children's visibility are not updated here.
        super.setUserVisibleHint(mHidden);
    }

    @Override
    public void setLazyVisible(boolean mVisibleHint) {
        visibilityProxy.setVisibleHint(mVisibleHint);
    }

    @Override
    public boolean isLazyVisible() {
        return visibilityProxy.isVisibleHint();
    }

    public void onInvisible(){
        Log.d(TAG, getClass().getSimpleName() + "--onInvisible");
    }

    public void onLoad(){
        Log.d(TAG, getClass().getSimpleName() + "--onLoad");
    }

    public void onVisible(){
        Log.d(TAG, getClass().getSimpleName() + "--onVisible");
        // onLoad runs on every visible transition while both flags hold, not just the first.
        if(viewCreated && userVisible)
            onLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        visibilityProxy.onResumeCheck();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that onVisible no longer reaches onLoad after the view is gone.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onPause(){
        super.onPause();
        visibilityProxy.onPauseVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityProxy.onResumeVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, getClass().getSimpleName() + "--setUserVisibleHint");
        // Mirrors the hint that super has just stored, so onVisible can check it.
        userVisible = getUserVisibleHint();
        visibilityProxy.setChildrenVisibility(isVisibleToUser);
    }
}
