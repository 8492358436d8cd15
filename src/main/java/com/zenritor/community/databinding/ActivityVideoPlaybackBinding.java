/*
 * Declares the typed view fields and the view-model slot for the video playback screen, with
 * static factories that inflate or bind R.layout.activity_video_playback. Each factory goes
 * through ViewDataBinding.inflateInternal or the inherited bind. The class is abstract, so a
 * concrete subclass must supply setViewModel and the binding logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPlayBackViewModel;
import com.zenritor.community.widget.HorizontalScaleView;
import com.zenritor.community.widget.VideoBackPlayerView;
import com.zenritor.widget.TopBar;

public abstract class ActivityVideoPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout flVideo;

  @NonNull
  public final ImageView ivDeviceEmpty;

  @NonNull
  public final ConstraintLayout layoutSurface;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final ProgressBar pbLoading2;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final HorizontalScaleView timerScale;

  @NonNull
  public final TextView title;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeNext;

  @NonNull
  public final TextView tvTimePre;

  @NonNull
  public final VideoBackPlayerView videoSingle;

  /**
   * Current model for the screen; null until setViewModel runs, and getViewModel hands back
   * whatever was last assigned.
   */
  @Bindable
  public VideoPlayBackViewModel mViewModel;

  /**
   * Stores each view exactly as passed, in parameter order, with no lookup or check of its own;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ActivityVideoPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clList, ConstraintLayout clVideo,
      ConstraintLayout flVideo, ImageView ivDeviceEmpty, ConstraintLayout layoutSurface,
      LinearLayout layoutTools, ProgressBar pbLoading2, RecyclerView recycler,
      HorizontalScaleView timerScale, TextView title, TopBar topBar, TextView tvTime,
      TextView tvTimeNext, TextView tvTimePre, VideoBackPlayerView videoSingle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clList = clList;
    this.clVideo = clVideo;
    this.flVideo = flVideo;
    this.ivDeviceEmpty = ivDeviceEmpty;
    this.layoutSurface = layoutSurface;
    this.layoutTools = layoutTools;
    this.pbLoading2 = pbLoading2;
    this.recycler = recycler;
    this.timerScale = timerScale;
    this.title = title;
    this.topBar = topBar;
    this.tvTime = tvTime;
    this.tvTimeNext = tvTimeNext;
    this.tvTimePre = tvTimePre;
    this.videoSingle = videoSingle;
  }

  /**
   * Left abstract so the concrete binding decides which dirty bits to set and which views to
   * refresh when the model changes.
   */
  public abstract void setViewModel(@Nullable VideoPlayBackViewModel viewModel);

  @Nullable
  public VideoPlayBackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, so callers avoid the deprecated
    // overload that takes one explicitly.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged; with attachToRoot false the root only
    // supplies layout params and the inflated view is not added to it.
    return ViewDataBinding.<ActivityVideoPlaybackBinding>inflateInternal(inflater, R.layout.activity_video_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root in a hierarchy
    // itself.
    return ViewDataBinding.<ActivityVideoPlaybackBinding>inflateInternal(inflater, R.layout.activity_video_playback, null, false, component);
  }

  public static ActivityVideoPlaybackBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads fall back to when none is
    // given.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the given view through this layout id and narrows the result to this
    // abstract type.
    return (ActivityVideoPlaybackBinding)bind(component, view, R.layout.activity_video_playback);
  }
}
