/*
 * Binds cp_dialog_city_picker_gd, whose LinearLayout root holds a city RecyclerView, an overlay
 * TextView and a SideIndexBar. Every inflate overload finishes in bind. bind checks the three
 * children in a fixed order and builds the binding only when each is present. A missing child
 * stops the lookups there and raises a NullPointerException naming its resource ID.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.my_home.citypicker.view.SideIndexBar;

public final class CpDialogCityPickerGdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView cpCityRecyclerview;
    @NonNull
    public final TextView cpOverlay;
    @NonNull
    public final SideIndexBar cpSideIndexBar;

    private CpDialogCityPickerGdBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView cpCityRecyclerview, @NonNull TextView cpOverlay,
            @NonNull SideIndexBar cpSideIndexBar) {
        this.rootView = rootView;
        this.cpCityRecyclerview = cpCityRecyclerview;
        this.cpOverlay = cpOverlay;
        this.cpSideIndexBar = cpSideIndexBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpDialogCityPickerGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpDialogCityPickerGdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout parameters here. The view is attached by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cp_dialog_city_picker_gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpDialogCityPickerGdBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it always holds the ID of the last view searched for.
        int id;
        missingId: {
            id = R.id.cp_city_recyclerview;
            RecyclerView cpCityRecyclerview = rootView.findViewById(R.id.cp_city_recyclerview);
            if (cpCityRecyclerview == null) {
                break missingId;
            }
            id = R.id.cp_overlay;
            TextView cpOverlay = rootView.findViewById(R.id.cp_overlay);
            if (cpOverlay == null) {
                break missingId;
            }
            // If the recycler view and overlay are found but the index bar is not, the break
            // leaves id here, and the message names cp_side_index_bar.
            id = R.id.cp_side_index_bar;
            SideIndexBar cpSideIndexBar = rootView.findViewById(R.id.cp_side_index_bar);
            if (cpSideIndexBar == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new CpDialogCityPickerGdBinding((LinearLayout) rootView, cpCityRecyclerview,
                    cpOverlay, cpSideIndexBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
