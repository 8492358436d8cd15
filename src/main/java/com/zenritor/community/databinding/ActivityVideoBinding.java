/*
 * Holds direct references to the video screen's three buttons, camera list and log text, found by
 * id in R.layout.activity_video. inflate always inflates detached, attaches by hand when asked,
 * then delegates to bind. bind looks up each view and throws as soon as one is absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuthApp;

  @NonNull
  public final Button btnAuthUser;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final ListView lvCamera;

  @NonNull
  public final TextView tvLog;

  private ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuthApp,
      @NonNull Button btnAuthUser, @NonNull Button btnRefresh, @NonNull ListView lvCamera,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnAuthApp = btnAuthApp;
    this.btnAuthUser = btnAuthUser;
    this.btnRefresh = btnRefresh;
    this.lvCamera = lvCamera;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent supplies layout params while the inflated
    // root itself is returned. addView then attaches it when the caller asks for that.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the error path with id still holding the
    // id that was not found. For example, if btn_refresh is absent, the first two lookups succeed,
    // id becomes R.id.btn_refresh, and the break skips the constructor.
    missingId: {
      id = R.id.btn_auth_app;
      Button btnAuthApp = (Button) rootView.findViewById(id);
      if (btnAuthApp == null) {
        break missingId;
      }

      id = R.id.btn_auth_user;
      Button btnAuthUser = (Button) rootView.findViewById(id);
      if (btnAuthUser == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = (Button) rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.lv_camera;
      ListView lvCamera = (ListView) rootView.findViewById(id);
      if (lvCamera == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = (TextView) rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root is cast to LinearLayout, so a root of
      // another type throws ClassCastException.
      return new ActivityVideoBinding((LinearLayout) rootView, btnAuthApp, btnAuthUser, btnRefresh,
          lvCamera, tvLog);
    }
    // Turns the numeric id into its resource name so the exception message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
