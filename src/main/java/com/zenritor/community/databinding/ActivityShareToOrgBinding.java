/*
 * Declares typed, non-null references to the thirteen views of `activity_share_to_org`, plus
 * static factories that produce them. `inflate` creates the views from the fixed layout id, and
 * `bind` wraps a tree that already exists. The short overloads supply `DataBindingUtil`'s default
 * component and delegate to the versions that take a component. Those versions call
 * `ViewDataBinding` and cast the result to this type. A subclass locates the views and hands them
 * to the constructor in parameter order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * This class holds all View Bindings for layout: {@link R.layout#activity_share_to_org}
 */

public abstract class ActivityShareToOrgBinding extends ViewDataBinding {
	@NonNull public final ConstraintLayout clInput;
	@NonNull public final ConstraintLayout clOrg;
	@NonNull public final View divider1;
	@NonNull public final View divider2;
	@NonNull public final AppCompatEditText etName;
	@NonNull public final AppCompatEditText etOrgId;
	@NonNull public final ImageView ivSearchTag;
	@NonNull public final TopBar topBar;
	@NonNull public final TextView tvOrgName;
	@NonNull public final TextView tvOrgTag;
	@NonNull public final TextView tvSearchOrg;
	@NonNull public final TextView tvShare;
	@NonNull public final TextView tvTip;

	  /**
	   * The parameters are in field-name order, and the subclass must pass its slots in exactly
	   * this order. Two views of one type, such as `etName` and `etOrgId` or the two dividers,
	   * would compile but be swapped if the order were broken.
	   */
	  public ActivityShareToOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInput, ConstraintLayout clOrg, View divider1, View divider2,
      AppCompatEditText etName, AppCompatEditText etOrgId, ImageView ivSearchTag, TopBar topBar,
      TextView tvOrgName, TextView tvOrgTag, TextView tvSearchOrg, TextView tvShare, TextView tvTip) {
    	super(_bindingComponent, _root, _localFieldCount);
    	this.clInput = clInput;
    	this.clOrg = clOrg;
    	this.divider1 = divider1;
    	this.divider2 = divider2;
    	this.etName = etName;
    	this.etOrgId = etOrgId;
    	this.ivSearchTag = ivSearchTag;
    	this.topBar = topBar;
    	this.tvOrgName = tvOrgName;
    	this.tvOrgTag = tvOrgTag;
    	this.tvSearchOrg = tvSearchOrg;
    	this.tvShare = tvShare;
    	this.tvTip = tvTip;
	}

	  @NonNull
	  public static ActivityShareToOrgBinding inflate(@NonNull LayoutInflater inflater) {
	    // This equals `inflate(inflater, null, false)` with the default component, so the new root
	    // comes back unattached.
	    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @NonNull
	  public static ActivityShareToOrgBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot) {
	    // With `attachToRoot` true, the new views are added to `root`; with false, `root` only
	    // supplies layout params.
	    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToOrgBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
	    // The layout id is fixed, so the binding built is the one registered for
	    // `activity_share_to_org`, which the cast expects.
	    return (ActivityShareToOrgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_org, root, attachToRoot, component);
	  }

	  @Deprecated
	  @NonNull
	  public static ActivityShareToOrgBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable Object component) {
	    // Passing a null parent and false means no container is involved and no layout params are
	    // taken from one.
	    return (ActivityShareToOrgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_to_org, null, false, component);
	  }

	  public static ActivityShareToOrgBinding bind(@NonNull View view) {
	    // Binds a tree already inflated from this layout, using the default component.
	    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
	  }

	  @Deprecated
	  public static ActivityShareToOrgBinding bind(@NonNull View view,
	      @Nullable Object component) {
	    // The cast assumes `view` is the root of an `activity_share_to_org` tree.
	    return (ActivityShareToOrgBinding)ViewDataBinding.bind(component, view, R.layout.activity_share_to_org);
	  }

}
