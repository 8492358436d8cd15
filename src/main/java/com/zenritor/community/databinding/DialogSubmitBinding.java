package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;

public final class DialogSubmitBinding implements ViewBinding {
  @i0
  private final ConstraintLayout rootView;

  private DialogSubmitBinding(@i0 ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @i0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @i0
  public static DialogSubmitBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @i0
  public static DialogSubmitBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so the binding wraps the inflated view
    // rather than the parent. If attachToParent is true and parent is null, this throws.
    View root = inflater.inflate(R.layout.dialog_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @i0
  public static DialogSubmitBinding bind(@i0 View rootView) {
    // The check names the argument. A root that is not a ConstraintLayout still fails at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSubmitBinding((ConstraintLayout) rootView);
  }
}
