/*
 * Wraps the dialog_custom_layout layout, whose LinearLayout root holds three required text views,
 * in a typed ViewBinding. Inflation always goes through bind, which finds the views in the order
 * tv_cancel, tv_take_photo, tv_take_pic. It throws a NullPointerException naming the first missing
 * ID, so a returned object never has a null field.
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

public final class DialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTakePic;

  private DialogCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvTakePic) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTakePic = tvTakePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the parent's addView follows only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: any failed lookup breaks out with id still set to that view's ID.
    missingId: {
      id = R.ViewIds.tv_cancel;
      TextView tvCancel = rootView.findViewById(R.ViewIds.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_take_photo;
      TextView tvTakePhoto = rootView.findViewById(R.ViewIds.tv_take_photo);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.ViewIds.tv_take_pic;
      TextView tvTakePic = rootView.findViewById(R.ViewIds.tv_take_pic);
      if (tvTakePic == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout without a
      // check.
      return new DialogCustomLayoutBinding((LinearLayout) rootView, tvCancel, tvTakePhoto,
          tvTakePic);
    }
    // Turns the recorded numeric ID into its resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
