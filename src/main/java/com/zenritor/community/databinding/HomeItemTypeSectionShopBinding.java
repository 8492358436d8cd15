/*
 * Binds the LinearLayout root of home_item_type_section_shop to two RCImageView children, a left
 * and a right image. bind checks the left one first and then the right. The first absent id stops
 * the lookup and is reported by name in a NullPointerException, so a returned binding always holds
 * both views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.gcssloop.widget.RCImageView;
import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field type must match the view class declared for this id, because the generic
     * findViewById result is cast to RCImageView on assignment.
     */
    @NonNull
    public final RCImageView homeItemShopLeft;

    @NonNull
    public final RCImageView homeItemShopRight;

    private HomeItemTypeSectionShopBinding(@NonNull LinearLayout rootView,
            @NonNull RCImageView homeItemShopLeft, @NonNull RCImageView homeItemShopRight) {
        this.rootView = rootView;
        this.homeItemShopLeft = homeItemShopLeft;
        this.homeItemShopRight = homeItemShopRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeSectionShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is added to it directly.
        View root = inflater.inflate(R.layout.home_item_type_section_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RCImageView homeItemShopLeft = rootView.findViewById(R.id.home_item_shop_left);
            if (homeItemShopLeft == null) {
                id = R.id.home_item_shop_left;
                break missingId;
            }
            RCImageView homeItemShopRight = rootView.findViewById(R.id.home_item_shop_right);
            if (homeItemShopRight == null) {
                id = R.id.home_item_shop_right;
                break missingId;
            }
            return new HomeItemTypeSectionShopBinding((LinearLayout) rootView, homeItemShopLeft,
                    homeItemShopRight);
        }
        // Reached only through a break, so id holds the first id whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
