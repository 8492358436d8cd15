/*
 * Wraps the LinearLayout inflated from home_item_type_section_repair_detail together with bindings
 * for three included blocks: one empty-state block and two repair blocks that share the same
 * binding type. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and binds it with its own binding class. It builds the object only once all three are
 * present, and an absent id stops the lookup at that child and throws instead of returning a
 * partial binding.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionRepairDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HomeItemTypeSectionRepairEmptyBinding empty;

    @NonNull
    public final HomeItemTypeSectionRepairBinding repair1;

    @NonNull
    public final HomeItemTypeSectionRepairBinding repair2;

    private HomeItemTypeSectionRepairDetailBinding(@NonNull LinearLayout rootView,
            @NonNull HomeItemTypeSectionRepairEmptyBinding empty,
            @NonNull HomeItemTypeSectionRepairBinding repair1,
            @NonNull HomeItemTypeSectionRepairBinding repair2) {
        this.rootView = rootView;
        this.empty = empty;
        this.repair1 = repair1;
        this.repair2 = repair2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeSectionRepairDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionRepairDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params. Attaching
        // happens separately below, so both paths return the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.home_item_type_section_repair_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionRepairDetailBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup records its id and breaks out to the throw after the
        // block, while the success path returns from inside it.
        missingId: {
            View empty = rootView.findViewById(R.id.empty);
            if (empty == null) {
                id = R.id.empty;
                break missingId;
            }
            // Delegates to the sub-binding, which runs its own id checks and can throw for a child
            // inside the empty block.
            HomeItemTypeSectionRepairEmptyBinding binding_empty = HomeItemTypeSectionRepairEmptyBinding.bind(empty);

            View repair1 = rootView.findViewById(R.id.repair1);
            if (repair1 == null) {
                id = R.id.repair1;
                break missingId;
            }
            HomeItemTypeSectionRepairBinding binding_repair1 = HomeItemTypeSectionRepairBinding.bind(repair1);

            View repair2 = rootView.findViewById(R.id.repair2);
            if (repair2 == null) {
                id = R.id.repair2;
                break missingId;
            }
            HomeItemTypeSectionRepairBinding binding_repair2 = HomeItemTypeSectionRepairBinding.bind(repair2);

            return new HomeItemTypeSectionRepairDetailBinding((LinearLayout) rootView, binding_empty,
                    binding_repair1, binding_repair2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
