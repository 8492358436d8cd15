/*
 * Binds the RelativeLayout root of item_camera to a single TextView, tvCamera. Both inflate
 * overloads end in bind, which returns the binding once tv_camera is found and otherwise throws a
 * NullPointerException naming the resource.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemCameraBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCamera;

    private ItemCameraBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCamera) {
        this.rootView = rootView;
        this.tvCamera = tvCamera;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build layout params from, so the
        // root's layout_ attributes are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            TextView tvCamera = rootView.findViewById(R.id.tv_camera);
            if (tvCamera == null) {
                id = R.id.tv_camera;
                break missingId;
            }
            return new ItemCameraBinding((RelativeLayout) rootView, tvCamera);
        }
        // id is set before the only break, so here it names tv_camera, the only id checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
