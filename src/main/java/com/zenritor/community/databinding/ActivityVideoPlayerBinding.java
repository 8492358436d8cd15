/*
 * Abstract binding for the video player layout, holding its five views as final fields along with
 * the @Bindable view model that a generated subclass consumes. Every static bind and inflate
 * overload resolves to the activity_video_player layout through ViewDataBinding and casts the
 * result to this type. The short forms fill in the default component from DataBindingUtil and
 * delegate to their deprecated counterparts.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;
import com.zenritor.community.widget.SingleVideoPlayerView;
import com.zenritor.widget.TopBar;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clVideo;
    @NonNull
    public final ConstraintLayout flVideo;
    @NonNull
    public final ConstraintLayout layoutSurface;
    @Bindable
    public VideoPreviewViewModel mViewModel;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final SingleVideoPlayerView videoSingle;

    public ActivityVideoPlayerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clVideo, ConstraintLayout flVideo, ConstraintLayout layoutSurface, TopBar topBar, SingleVideoPlayerView videoSingle) {
        // localFieldCount is the number of observables the subclass watches, and it passes
        // straight through to the base class.
        super(bindingComponent, root, localFieldCount);
        this.clVideo = clVideo;
        this.flVideo = flVideo;
        this.layoutSurface = layoutSurface;
        this.topBar = topBar;
        this.videoSingle = videoSingle;
    }

    /**
     * Wraps a view that is already inflated, and that view must come from activity_video_player
     * for the cast to hold.
     */
    public static ActivityVideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVideoPlayerBinding) ViewDataBinding.bind(component, view, R.layout.activity_video_player);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false for attachToRoot, so the returned root has no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityVideoPlayerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_video_player, null, false, component);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the root is added to viewGroup as part of inflation.
        return (ActivityVideoPlayerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_video_player, viewGroup, attachToRoot, component);
    }

    @Nullable
    public VideoPreviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Implemented by the generated subclass, which decides how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable VideoPreviewViewModel videoPreviewViewModel);
}
