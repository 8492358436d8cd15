/*
 * Binds the tab text layout: a ConstraintLayout root holding one text view named text. inflate
 * creates the layout and passes the root to bind, and bind finds the text view by id. A missing
 * text view ends in NullPointerException naming its id.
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

public final class TabLayoutTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView text;

    private TabLayoutTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabLayoutTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, so any parent only supplies layout
        // params. attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.tab_layout_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabLayoutTextBinding bind(@NonNull View rootView) {
        // id of the view being looked up; reported by name if it is missing
        int id;
        // With one lookup, the only way out through break is a missing text view, so the message
        // names R.id.text.
        missingId:
        {
            id = R.id.text;
            TextView text = (TextView) rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // Reached only if text was found; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new TabLayoutTextBinding((ConstraintLayout) rootView, text);
        }
        // Resolves the int id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
