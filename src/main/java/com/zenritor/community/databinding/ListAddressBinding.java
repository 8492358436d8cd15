/*
 * Gives code typed access to the views of the list_address layout: a RoundedImageView from the
 * makeramen library, a call icon and four text views in a ConstraintLayout root. Both inflate
 * overloads feed the inflated root into bind. bind finds each child by ID in a fixed order and
 * throws on the first one missing. A successful bind returns an instance holding all six views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ListAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the generic findViewById result here. If R.id.image resolves to a plain
   * ImageView, the assignment throws ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  private ListAddressBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView image,
      @NonNull ImageView ivCall, @NonNull TextView letter, @NonNull TextView phone,
      @NonNull TextView tvName, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.image = image;
    this.ivCall = ivCall;
    this.letter = letter;
    this.phone = phone;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and then addView, so the binding wraps the layout itself. An attach
    // request with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddressBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.image;
      // Example: if iv_call is absent, the block exits with id equal to R.id.iv_call, and letter
      // through tv_role are never searched.
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.letter;
      TextView letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ListAddressBinding((ConstraintLayout) rootView, image, ivCall, letter, phone,
          tvName, tvRole);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
