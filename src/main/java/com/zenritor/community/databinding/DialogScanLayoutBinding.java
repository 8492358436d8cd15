/*
 * Gives typed access to the two required text views of the dialog_scan_layout layout under its
 * LinearLayout root. Both inflate overloads load the layout without attaching, attach it by hand
 * if asked, and pass the root to bind. bind either finds both views or throws a
 * NullPointerException naming the missing one.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogScanLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTakeDevice;

  @NonNull
  public final TextView tvTakeScan;

  private DialogScanLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTakeDevice, @NonNull TextView tvTakeScan) {
    this.rootView = rootView;
    this.tvTakeDevice = tvTakeDevice;
    this.tvTakeScan = tvTakeScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means root is the layout's own top view, which bind needs; attaching follows
    // separately.
    View root = inflater.inflate(R.layout.dialog_scan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves id holding that view's ID; if tv_take_device is
    // found but tv_take_scan is not, id is tv_take_scan.
    missingId: {
      id = R.ViewIds.tv_take_device;
      TextView tvTakeDevice = rootView.findViewById(R.ViewIds.tv_take_device);
      if (tvTakeDevice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_take_scan;
      TextView tvTakeScan = rootView.findViewById(R.ViewIds.tv_take_scan);
      if (tvTakeScan == null) {
        break missingId;
      }

      return new DialogScanLayoutBinding((LinearLayout) rootView, tvTakeDevice, tvTakeScan);
    }
    // Resolves the ID to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
