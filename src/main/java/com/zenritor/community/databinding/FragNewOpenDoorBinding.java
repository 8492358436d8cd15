/*
 * Gives typed access to the views of the frag_new_open_door layout and holds the same two bindable
 * view-model types as the find screen. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which returns the concrete subclass. That subclass hands every resolved view to
 * the constructor in a fixed order. The fields are final and set once, while the abstract setters
 * leave any rebinding to the subclass and the getters return the stored fields.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.viewmodel.HomeViewModel;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragNewOpenDoorBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor; unlike the find screen, none is a
   * nested binding, so each is a plain view.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView btnAddIot;

  @NonNull
  public final TextView btnCameraBind;

  @NonNull
  public final TextView btnLockBind;

  @NonNull
  public final TextView btnLogMore;

  @NonNull
  public final TextView btnMainPage;

  @NonNull
  public final TextView btnSeDone;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * The disabled state is a plain ImageView, while the enabled state is a GifImageView that can
   * play an animated GIF.
   */
  @NonNull
  public final ImageView ivSeStatusDisenable;

  @NonNull
  public final GifImageView ivSeStatusEnable;

  /**
   * The banner container is an RCRelativeLayout; the other ly fields are RelativeLayout, apart
   * from lySeContent, which is a ConstraintLayout.
   */
  @NonNull
  public final RCRelativeLayout lyBanner;

  @NonNull
  public final RelativeLayout lyIotCamera;

  @NonNull
  public final RelativeLayout lyIotCameraTag;

  @NonNull
  public final RelativeLayout lyIotLock;

  @NonNull
  public final RelativeLayout lyIotLockTag;

  @NonNull
  public final RelativeLayout lyLogContent;

  @NonNull
  public final ConstraintLayout lySeContent;

  @NonNull
  public final RelativeLayout lySeStatus;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView ryDoorType;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvIotCamera;

  @NonNull
  public final TextView tvIotCameraLoc;

  @NonNull
  public final TextView tvIotCameraStatus;

  @NonNull
  public final TextView tvIotCameraTag;

  @NonNull
  public final TextView tvIotLock;

  @NonNull
  public final TextView tvIotLockStatus;

  @NonNull
  public final TextView tvIotLockTag;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLogCount;

  @NonNull
  public final TextView tvMsgLog;

  @NonNull
  public final TextView tvMsgTime;

  /**
   * Same model types as FragNewFindBinding, so one model instance can be set on both screens; null
   * until a setter stores one.
   */
  @Bindable
  public HomeViewModel mToolbarVM;

  @Bindable
  public OpenDoorVM mViewModel;

  /**
   * Many parameters share the TextView type, so the subclass must pass them in exactly this order;
   * a swapped pair still compiles but wires the wrong view.
   */
  public FragNewOpenDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, TextView btnAddIot, TextView btnCameraBind, TextView btnLockBind,
      TextView btnLogMore, TextView btnMainPage, TextView btnSeDone,
      ConstraintLayout clToolbar, ImageView ivSeStatusDisenable, GifImageView ivSeStatusEnable,
      RCRelativeLayout lyBanner, RelativeLayout lyIotCamera, RelativeLayout lyIotCameraTag,
      RelativeLayout lyIotLock, RelativeLayout lyIotLockTag, RelativeLayout lyLogContent,
      ConstraintLayout lySeContent, RelativeLayout lySeStatus, SwipeRefreshLayout refresh,
      RecyclerView ryDoorType, View statusBar, TextView tvFlag, TextView tvIotCamera,
      TextView tvIotCameraLoc, TextView tvIotCameraStatus, TextView tvIotCameraTag,
      TextView tvIotLock, TextView tvIotLockStatus, TextView tvIotLockTag,
      TextView tvLocation, TextView tvLogCount, TextView tvMsgLog, TextView tvMsgTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnAddIot = btnAddIot;
    this.btnCameraBind = btnCameraBind;
    this.btnLockBind = btnLockBind;
    this.btnLogMore = btnLogMore;
    this.btnMainPage = btnMainPage;
    this.btnSeDone = btnSeDone;
    this.clToolbar = clToolbar;
    this.ivSeStatusDisenable = ivSeStatusDisenable;
    this.ivSeStatusEnable = ivSeStatusEnable;
    this.lyBanner = lyBanner;
    this.lyIotCamera = lyIotCamera;
    this.lyIotCameraTag = lyIotCameraTag;
    this.lyIotLock = lyIotLock;
    this.lyIotLockTag = lyIotLockTag;
    this.lyLogContent = lyLogContent;
    this.lySeContent = lySeContent;
    this.lySeStatus = lySeStatus;
    this.refresh = refresh;
    this.ryDoorType = ryDoorType;
    this.statusBar = statusBar;
    this.tvFlag = tvFlag;
    this.tvIotCamera = tvIotCamera;
    this.tvIotCameraLoc = tvIotCameraLoc;
    this.tvIotCameraStatus = tvIotCameraStatus;
    this.tvIotCameraTag = tvIotCameraTag;
    this.tvIotLock = tvIotLock;
    this.tvIotLockStatus = tvIotLockStatus;
    this.tvIotLockTag = tvIotLockTag;
    this.tvLocation = tvLocation;
    this.tvLogCount = tvLogCount;
    this.tvMsgLog = tvMsgLog;
    this.tvMsgTime = tvMsgTime;
  }

  /**
   * Abstract; whether a new toolbar model causes a rebind is up to the subclass.
   */
  public abstract void setToolbarVM(@Nullable HomeViewModel toolbarVM);

  @Nullable
  public HomeViewModel getToolbarVM() {
    return mToolbarVM;
  }

  /**
   * Abstract; the subclass decides whether storing the open-door model marks bindings dirty.
   */
  public abstract void setViewModel(@Nullable OpenDoorVM viewModel);

  @Nullable
  public OpenDoorVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component with no parent, so the root returned is detached.
   */
  @NonNull
  public static FragNewOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragNewOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToParent is false, so the caller must add the root to a container.
    return ViewDataBinding.<FragNewOpenDoorBinding>inflateInternal(inflater, R.layout.frag_new_open_door, null, false, component);
  }

  @NonNull
  public static FragNewOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragNewOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragNewOpenDoorBinding>inflateInternal(inflater, R.layout.frag_new_open_door, parent, attachToParent, component);
  }

  /**
   * The view should come from frag_new_open_door, because that layout id selects this binding
   * type.
   */
  public static FragNewOpenDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragNewOpenDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding result to this class.
    return (FragNewOpenDoorBinding)bind(component, view, R.layout.frag_new_open_door);
  }
}
