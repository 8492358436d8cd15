/*
 * Holds direct references to the views of the activity_member_equity layout: a TopBar, three
 * TextViews and a plain View under a ConstraintLayout root. The inflate overloads inflate that
 * layout and pass the root to bind. bind looks up each required view by id and either builds the
 * holder or throws, naming the first id it could not find.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public final class ActivityMemberEquityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final View view1;

    private ActivityMemberEquityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TopBar topBar, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull View view1) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberEquityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters from a parent are not resolved for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberEquityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand. parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_member_equity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberEquityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out of the labelled block leaves id holding
        // the view that was missing.
        missingId: {
            id = R.id.topBar;
            TopBar topBar = rootView.findViewById(R.id.topBar);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(R.id.tv_1);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(R.id.tv_2);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_3;
            TextView tv3 = rootView.findViewById(R.id.tv_3);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.view_1;
            View view1 = rootView.findViewById(R.id.view_1);
            if (view1 == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root fails here
            // with ClassCastException.
            return new ActivityMemberEquityBinding((ConstraintLayout) rootView, topBar, tv1, tv2,
                    tv3, view1);
        }
        // Example: if tv_2 is absent, id still holds R.id.tv_2, and the exception message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
