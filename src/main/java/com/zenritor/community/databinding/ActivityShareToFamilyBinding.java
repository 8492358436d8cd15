/*
 * Declares typed, non-null references to the views of `activity_share_to_family` and the static
 * ways to obtain them. The `inflate` overloads build new views from that layout, and the `bind`
 * overloads attach to a tree that was already inflated. Each overload without a component argument
 * fetches `DataBindingUtil`'s default component and forwards to the overload that takes one. That
 * overload calls `ViewDataBinding` and casts the result to this type, while a subclass finds the
 * three views and passes them to the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * This class holds all View Bindings for layout: {@link R.layout#activity_share_to_family}
 */

public abstract class ActivityShareToFamilyBinding extends ViewDataBinding {
	@NonNull public final RecyclerView rvFamilyMember;
	@NonNull public final TopBar topBar;
	@NonNull public final TextView tvShare;

	  /**
	   * The views come in already located by the subclass. `_localFieldCount` tells the parent how
	   * many observable fields the subclass tracks.
	   */
	  public ActivityShareToFamilyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvFamilyMember, TopBar topBar, TextView tvShare) {
    	super(_bindingComponent, _root, _localFieldCount);
    	this.rvFamilyMember = rvFamilyMember;
    	this.topBar = topBar;
    	this.tvShare = tvShare;
	}

	  @NonNull
	  public static ActivityShareToFamilyBinding inflate(@NonNull LayoutInflater inflater) {
	    // There is no parent container, so the returned root is not attached and gets no layout
	    // params from a parent.
	    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @NonNull
	  public static ActivityShareToFamilyBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot) {
	    // With `attachToRoot` true, the new views are added to `root`; with false, `root` only
	    // supplies layout params.
	    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToFamilyBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
	    // The layout id is fixed here, so `inflateInternal` builds the binding registered for this
	    // layout and the cast matches it.
	    return (ActivityShareToFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_family, root, attachToRoot, component);
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToFamilyBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable Object component) {
	    return (ActivityShareToFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_family, null, false, component);
	  }

	  /**
	   * Use this on a view tree already inflated from this layout, with the default component.
	   */
	  public static ActivityShareToFamilyBinding bind(@NonNull View view) {
	    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  public static ActivityShareToFamilyBinding bind(@NonNull View view,
	      @Nullable Object component) {
	    return (ActivityShareToFamilyBinding)ViewDataBinding.bind(component, view, R.layout.activity_share_to_family);
	  }

}
