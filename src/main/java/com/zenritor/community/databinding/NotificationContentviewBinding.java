/*
 * Binds the notification content layout: a LinearLayout root holding a cancel image, a progress
 * bar and a progress text. Both inflate paths end in bind, which can also be applied to a view
 * inflated elsewhere. bind searches for cancel, pBar and tv_progress in that order. It builds the
 * binding only if all three are found, and otherwise throws NullPointerException naming the first
 * missing one.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class NotificationContentviewBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so this layout's root must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final TextView tvProgress;

  private NotificationContentviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel, @NonNull ProgressBar pBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pBar = pBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationContentviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationContentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params because attach is false. Adding to the
    // parent happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_contentview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContentviewBinding bind(@NonNull View rootView) {
    // id of the view being looked up; reported by name if it is missing
    int id;
    // Checks run in field order. If pBar is absent, cancel passes, id is set to R.id.pBar, and the
    // break jumps past the return to the exception.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = (ImageView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = (ProgressBar) rootView.findViewById(id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null.
      return new NotificationContentviewBinding((LinearLayout) rootView, cancel, pBar, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
