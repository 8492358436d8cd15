/*
 * Holds typed references to the eighteen views of the frag_my_home_connect layout and a slot for a
 * MyHomeConnectViewModel. It also offers static ways to inflate that layout or to bind a view
 * already inflated from it. Factories without a component argument use DataBindingUtil's default
 * component and call the deprecated overloads, which pass the layout id to ViewDataBinding. A
 * concrete subclass implements setViewModel and all binding logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel;
import com.youth.banner2.BannerNew;

public abstract class FragMyHomeConnectBinding extends ViewDataBinding {

  /**
   * The field shares the simple name of its type. In an expression, the plain name means this
   * field, so code inside this class must use the fully qualified name to reach the type itself.
   */
  @NonNull
  public final RCRelativeLayout RCRelativeLayout;

  @NonNull public final BannerNew bannerNew;

  @NonNull public final ConstraintLayout clAlarmService;

  @NonNull public final ConstraintLayout clBanner;

  @NonNull public final ConstraintLayout clMore;

  @NonNull public final ConstraintLayout clNotOpen;

  @NonNull public final ConstraintLayout clOpened;

  @NonNull public final ConstraintLayout clRecord;

  @NonNull public final ConstraintLayout clSetting;

  @NonNull public final ConstraintLayout clTop;

  @NonNull public final ImageView ivMsgMore;

  @NonNull public final ImageView ivMsgRecord;

  @NonNull public final ImageView ivMsgSetting;

  @NonNull public final RecyclerView rvList;

  @NonNull public final SwipeRefreshLayout swipeLayout;

  @NonNull public final TextView tvMsgMore;

  @NonNull public final TextView tvMsgRecord;

  @NonNull public final TextView tvMsgSetting;

  /**
   * The field is public and writable, but only setViewModel, which the subclass implements, goes
   * through the binding. getViewModel returns whatever is stored here, which is null until it is
   * set.
   */
  @Bindable
  public MyHomeConnectViewModel mViewModel;

  /**
   * The final fields fix every view for the binding's lifetime. _localFieldCount is passed to
   * ViewDataBinding as the number of observable slots the subclass may register.
   */
  public FragMyHomeConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RCRelativeLayout RCRelativeLayout, BannerNew bannerNew, ConstraintLayout clAlarmService,
      ConstraintLayout clBanner, ConstraintLayout clMore, ConstraintLayout clNotOpen,
      ConstraintLayout clOpened, ConstraintLayout clRecord, ConstraintLayout clSetting,
      ConstraintLayout clTop, ImageView ivMsgMore, ImageView ivMsgRecord, ImageView ivMsgSetting,
      RecyclerView rvList, SwipeRefreshLayout swipeLayout, TextView tvMsgMore,
      TextView tvMsgRecord, TextView tvMsgSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RCRelativeLayout = RCRelativeLayout;
    this.bannerNew = bannerNew;
    this.clAlarmService = clAlarmService;
    this.clBanner = clBanner;
    this.clMore = clMore;
    this.clNotOpen = clNotOpen;
    this.clOpened = clOpened;
    this.clRecord = clRecord;
    this.clSetting = clSetting;
    this.clTop = clTop;
    this.ivMsgMore = ivMsgMore;
    this.ivMsgRecord = ivMsgRecord;
    this.ivMsgSetting = ivMsgSetting;
    this.rvList = rvList;
    this.swipeLayout = swipeLayout;
    this.tvMsgMore = tvMsgMore;
    this.tvMsgRecord = tvMsgRecord;
    this.tvMsgSetting = tvMsgSetting;
  }

  public abstract void setViewModel(@Nullable MyHomeConnectViewModel viewModel);

  @Nullable
  public MyHomeConnectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned view itself.
   */
  @NonNull
  public static FragMyHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragMyHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragMyHomeConnectBinding>inflateInternal(inflater, R.layout.frag_my_home_connect, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the root view has no container layout
   * parameters.
   */
  @NonNull
  public static FragMyHomeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragMyHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragMyHomeConnectBinding>inflateInternal(inflater, R.layout.frag_my_home_connect, null, false, component);
  }

  /**
   * Expects a view already inflated from frag_my_home_connect, and uses the default component.
   */
  public static FragMyHomeConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragMyHomeConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts ViewDataBinding's result for this layout id to this abstract type.
    return (FragMyHomeConnectBinding)bind(component, view, R.layout.frag_my_home_connect);
  }
}
