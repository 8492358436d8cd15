/*
 * Holds typed references to the views of the layout_off_dialog layout. Inflation builds the view
 * tree and hands it to bind, which looks up four child views by id and wraps them with the root in
 * an immutable holder. Both inflate overloads end in bind, so a layout lacking any of the four ids
 * fails at creation with a NullPointerException naming the first absent id, not later when a field
 * is used. getRoot returns the same root that was inflated or passed in.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class LayoutOffDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btDownload;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvTop;

  private LayoutOffDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClose,
      @NonNull Button btDownload, @NonNull TextView text, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btDownload = btDownload;
    this.text = text;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOffDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and attaching is
    // done explicitly below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_off_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOffDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_close;
      Button btClose = rootView.findViewById(R.id.bt_close);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_download;
      Button btDownload = rootView.findViewById(R.id.bt_download);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(R.id.tv_top);
      if (tvTop == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout. A root of another type fails
      // here with ClassCastException, even after all four lookups succeed.
      return new LayoutOffDialogBinding((ConstraintLayout) rootView, btClose, btDownload, text,
          tvTop);
    }
    // Reached only by a break, so id holds the resource of the lookup that returned null. For
    // example, if bt_download is absent, id is R.id.bt_download and bt_close was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
