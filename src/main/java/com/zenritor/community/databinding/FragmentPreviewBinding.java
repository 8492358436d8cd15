/*
 * Holds references to the photo preview screen's views: two background views, back, delete and
 * share buttons, a Group of preview actions, and a ViewPager2 of photos. inflate builds
 * R.layout.fragment_preview without attaching it and passes it to bind. bind looks the views up by
 * id in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritor.community.R;

public final class FragmentPreviewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgTop;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final Group groupPreviewActions;

  /**
   * Same object as rootView: bind takes it from the root view instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ViewPager2 pagerPhotos;

  private FragmentPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull View bgTop, @NonNull ImageButton btnBack, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnShare, @NonNull Group groupPreviewActions,
      @NonNull ConstraintLayout layoutRoot, @NonNull ViewPager2 pagerPhotos) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgTop = bgTop;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.groupPreviewActions = groupPreviewActions;
    this.layoutRoot = layoutRoot;
    this.pagerPhotos = pagerPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually, so root stays the inflated view; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id naming the missing view.
    missingId: {
      id = R.id.bgBottom;
      View bgBottom = rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bgTop;
      View bgTop = rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.groupPreviewActions;
      Group groupPreviewActions = rootView.findViewById(id);
      if (groupPreviewActions == null) {
        break missingId;
      }

      // No lookup is done here: layoutRoot is the root itself, so it can never be missing, and id
      // keeps its previous value; a root that is not a ConstraintLayout throws a
      // ClassCastException instead.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.pagerPhotos;
      ViewPager2 pagerPhotos = rootView.findViewById(id);
      if (pagerPhotos == null) {
        break missingId;
      }

      // Reached only when all seven id lookups succeed.
      return new FragmentPreviewBinding((ConstraintLayout) rootView, bgBottom, bgTop, btnBack,
          btnDelete, btnShare, groupPreviewActions, layoutRoot, pagerPhotos);
    }
    // id holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
