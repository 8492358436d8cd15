/*
 * Wraps the activity_payment2 layout in a view binding that holds its ConstraintLayout root and
 * its required TopBar. Both inflate overloads inflate the layout, optionally attach it to a
 * parent, and then pass the root to bind. bind looks up the TopBar by id and builds the binding,
 * or throws when the view is absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * Holds only the root and the TopBar, and both are fixed at construction, so a binding always
 * refers to one inflated view tree.
 */
public final class ActivityPayment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  private ActivityPayment2Binding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the parent only supplies layout params. The view
    // is then added explicitly below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayment2Binding bind(@NonNull View rootView) {
    // Leaves the block for the error path when a required view is missing.
    int id;
    // The labelled block lets a missing view fall through to one shared error path instead of
    // returning.
    missingId: {
      id = R.id.topBar;
      TopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be the ConstraintLayout the layout declares; any other root type makes this
      // cast throw ClassCastException.
      return new ActivityPayment2Binding((ConstraintLayout) rootView, topBar);
    }
    // Turns the failing integer id into its resource name so the exception message shows a
    // readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
