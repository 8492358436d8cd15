package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Holds the views of frag_blank. Instances come only from a subclass, which passes them in
 * constructor order.
 */
public abstract class FragBlankBinding extends ViewDataBinding {

  @i0
  public final Guideline guideline1;

  @i0
  public final Guideline guideline2;

  @i0
  public final Guideline guideline3;

  @i0
  public final ImageView iv;

  @i0
  public final TopBar topBar;

  /**
   * The arguments are positional. The three Guideline parameters share a type, so a swap among
   * them compiles silently.
   */
  public FragBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, ImageView iv,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.iv = iv;
    this.topBar = topBar;
  }

  public static FragBlankBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @i0
  public static FragBlankBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  public static FragBlankBinding bind(@i0 View view, @j0 Object component) {
    // The cast holds only when the view was inflated from frag_blank.
    return (FragBlankBinding)bind(component, view, R.layout.frag_blank);
  }

  @Deprecated
  @i0
  public static FragBlankBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return (FragBlankBinding)inflateInternal(inflater, R.layout.frag_blank, root, attachToRoot, component);
  }

  @i0
  public static FragBlankBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static FragBlankBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // There is no parent and no attach, so the root's layout params are not resolved against any
    // container.
    return (FragBlankBinding)inflateInternal(inflater, R.layout.frag_blank, null, false, component);
  }
}
