/*
 * Declares typed, non-null references to the five views of `activity_share_to_phone` and the
 * static ways to obtain them. `inflate` creates the views from that fixed layout, and `bind` wraps
 * a tree that is already inflated. Each overload without a component gets `DataBindingUtil`'s
 * default component and forwards to the overload that takes one. That overload calls
 * `ViewDataBinding` and casts the result to this type. A subclass finds the views and passes them
 * to the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * This class holds all View Bindings for layout: {@link R.layout#activity_share_to_phone}
 */

public abstract class ActivityShareToPhoneBinding extends ViewDataBinding {
	@NonNull public final AppCompatEditText etPhone;
	@NonNull public final ImageView ivClear;
	@NonNull public final ImageView ivContact;
	@NonNull public final TopBar topBar;
	@NonNull public final TextView tvShare;

	  /**
	   * The parameters are in field-name order, which the subclass must follow. `ivClear` and
	   * `ivContact` share a type, so a swap would compile without error.
	   */
	  public ActivityShareToPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etPhone, ImageView ivClear, ImageView ivContact,
      TopBar topBar, TextView tvShare) {
    	super(_bindingComponent, _root, _localFieldCount);
    	this.etPhone = etPhone;
    	this.ivClear = ivClear;
    	this.ivContact = ivContact;
    	this.topBar = topBar;
    	this.tvShare = tvShare;
	}

	  @NonNull
	  public static ActivityShareToPhoneBinding inflate(@NonNull LayoutInflater inflater) {
	    // This equals `inflate(inflater, null, false)` with the default component, so the root
	    // comes back unattached.
	    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @NonNull
	  public static ActivityShareToPhoneBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot) {
	    // With `attachToRoot` true, the new views join `root`; with false, `root` only supplies
	    // layout params.
	    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToPhoneBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
	    // The layout id is fixed here, so the binding built is the one for
	    // `activity_share_to_phone` and the cast matches.
	    return (ActivityShareToPhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_phone, root, attachToRoot, component);
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToPhoneBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable Object component) {
	    // No parent is given, so nothing is attached and no container layout params apply.
	    return (ActivityShareToPhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_phone, null, false, component);
	  }

	  public static ActivityShareToPhoneBinding bind(@NonNull View view) {
	    // Binds a tree already inflated from this layout with the default component.
	    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  public static ActivityShareToPhoneBinding bind(@NonNull View view,
	      @Nullable Object component) {
	    // The cast relies on `view` being the root of an `activity_share_to_phone` tree.
	    return (ActivityShareToPhoneBinding)ViewDataBinding.bind(component, view, R.layout.activity_share_to_phone);
	  }

}
