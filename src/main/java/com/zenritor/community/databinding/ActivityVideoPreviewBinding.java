/*
 * Abstract binding for the video preview layout, exposing sixteen views as final fields plus a
 * @Bindable view model. A generated subclass supplies the view instances through the constructor
 * and implements setViewModel. Callers get an instance from one of the bind or inflate overloads,
 * each of which resolves the activity_video_preview layout through ViewDataBinding and casts the
 * result to this type. Overloads without a component argument pass DataBindingUtil's default
 * component to their deprecated counterparts.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;
import com.zenritor.community.widget.MultiplePlayerView;
import com.zenritor.community.widget.SingleVideoPlayerView;
import com.zenritor.widget.TopBar;

public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnVideoFullscreen;
    @NonNull
    public final TextView btnVideoMultiple;
    @NonNull
    public final TextView btnVideoRecoder;
    @NonNull
    public final TextView btnVideoReplay;
    @NonNull
    public final TextView btnVideoSnapshot;
    @NonNull
    public final ConstraintLayout clVideo;
    @NonNull
    public final ConstraintLayout flVideo;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout layoutSurface;
    @NonNull
    public final LinearLayout layoutTools;
    @NonNull
    public final RelativeLayout lyVideoRecoder;
    @NonNull
    public final ViewPager mViewPager;
    /**
     * The subclass's bindings read this field; getViewModel returns it and setViewModel replaces
     * it.
     */
    @Bindable
    public VideoPreviewViewModel mViewModel;
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final MultiplePlayerView videoMultiple;

    @NonNull
    public final SingleVideoPlayerView videoSingle;

    /**
     * Each view is assigned by position, so the argument order must match the subclass's call.
     * localFieldCount goes to the base class as the number of observables being watched.
     */
    public ActivityVideoPreviewBinding(Object bindingComponent, View root, int localFieldCount, TextView btnVideoFullscreen, TextView btnVideoMultiple, TextView btnVideoRecoder, TextView btnVideoReplay, TextView btnVideoSnapshot, ConstraintLayout clVideo, ConstraintLayout flVideo, ImageView image, ConstraintLayout layoutSurface, LinearLayout layoutTools, RelativeLayout lyVideoRecoder, ViewPager mViewPager, TabLayout tabLayout, TopBar topBar, MultiplePlayerView videoMultiple, SingleVideoPlayerView videoSingle) {
        super(bindingComponent, root, localFieldCount);
        this.btnVideoFullscreen = btnVideoFullscreen;
        this.btnVideoMultiple = btnVideoMultiple;
        this.btnVideoRecoder = btnVideoRecoder;
        this.btnVideoReplay = btnVideoReplay;
        this.btnVideoSnapshot = btnVideoSnapshot;
        this.clVideo = clVideo;
        this.flVideo = flVideo;
        this.image = image;
        this.layoutSurface = layoutSurface;
        this.layoutTools = layoutTools;
        this.lyVideoRecoder = lyVideoRecoder;
        this.mViewPager = mViewPager;
        this.tabLayout = tabLayout;
        this.topBar = topBar;
        this.videoMultiple = videoMultiple;
        this.videoSingle = videoSingle;
    }

    /**
     * The view must be the root of an activity_video_preview inflation, or the cast will fail.
     */
    public static ActivityVideoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVideoPreviewBinding) ViewDataBinding.bind(component, view, R.layout.activity_video_preview);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, which leaves placement of the root to the
        // caller.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityVideoPreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_video_preview, null, false, component);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When viewGroup is null, the root gets no layout params from a parent.
        return (ActivityVideoPreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_video_preview, viewGroup, attachToRoot, component);
    }

    @Nullable
    public VideoPreviewViewModel getViewModel() {
        // Null until setViewModel is first called.
        return this.mViewModel;
    }

    /**
     * Implemented by the generated subclass, which decides how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable VideoPreviewViewModel videoPreviewViewModel);
}
