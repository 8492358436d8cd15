/*
 * Binds the RelativeLayout root of home_item_type_service to a WrapContentHeightViewPager and a
 * LinearLayout named homeItemServicesIndicator. bind finds the pager first and then the indicator.
 * If either id is absent it throws a NullPointerException with that id's resource name; on success
 * both views are non-null.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.WrapContentHeightViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeServiceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The field type must match the class declared for home_item_services, since the lookup result
     * is cast to WrapContentHeightViewPager on assignment.
     */
    @NonNull
    public final WrapContentHeightViewPager homeItemServices;

    /**
     * bind only checks that this container exists; its child count is never inspected here.
     */
    @NonNull
    public final LinearLayout homeItemServicesIndicator;

    private HomeItemTypeServiceBinding(@NonNull RelativeLayout rootView,
            @NonNull WrapContentHeightViewPager homeItemServices,
            @NonNull LinearLayout homeItemServicesIndicator) {
        this.rootView = rootView;
        this.homeItemServices = homeItemServices;
        this.homeItemServicesIndicator = homeItemServicesIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. When attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.home_item_type_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            WrapContentHeightViewPager homeItemServices = rootView.findViewById(R.id.home_item_services);
            if (homeItemServices == null) {
                id = R.id.home_item_services;
                break missingId;
            }
            LinearLayout homeItemServicesIndicator = rootView.findViewById(R.id.home_item_services_indicator);
            if (homeItemServicesIndicator == null) {
                id = R.id.home_item_services_indicator;
                break missingId;
            }
            return new HomeItemTypeServiceBinding((RelativeLayout) rootView, homeItemServices,
                    homeItemServicesIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
