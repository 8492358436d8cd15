/*
 * View-binding holder for the home-broadband layout that wraps the root and its single required
 * child, the top bar. bind throws if that child is absent.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityHomeBroadbandBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TopBar topBar;

    private ActivityHomeBroadbandBinding(@NonNull ConstraintLayout rootView,
            @NonNull TopBar topBar) {
        this.rootView = rootView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBroadbandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBroadbandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand only when asked, so bind always receives the
        // layout's own root. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_home_broadband, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBroadbandBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A missing topBar breaks out with id still set, which leads to the exception that
            // names it.
            id = R.id.topBar;
            TopBar topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivityHomeBroadbandBinding((ConstraintLayout) rootView, topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
