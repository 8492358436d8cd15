/*
 * Holds the indicator image and title text of the repair tab item under its RelativeLayout root.
 * Inflate builds the item_tab_for_repair layout and passes it to bind. bind finds both views by id
 * and throws NullPointerException naming the first one missing. No other state is kept.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemTabForRepairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView title;

  private ItemTabForRepairBinding(@NonNull RelativeLayout rootView, @NonNull ImageView indicator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabForRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabForRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent build the layout params. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_tab_for_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabForRepairBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. For example, if indicator exists but title does not, id holds
    // R.ViewIds.title at the break.
    missingId: {
      id = R.ViewIds.indicator;
      ImageView indicator = rootView.findViewById(R.ViewIds.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(R.ViewIds.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemTabForRepairBinding((RelativeLayout) rootView, indicator, title);
    }
    // The int id is turned into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
