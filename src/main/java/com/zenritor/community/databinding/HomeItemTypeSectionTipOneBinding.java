/*
 * Binds the RelativeLayout root of home_item_type_section_tip_one to four children: a content
 * TextView, a RelativeLayout named homeItemTipMore, a TextView text and a plain View. bind looks
 * them up in that order and returns the binding only when every id resolves. Otherwise it throws a
 * NullPointerException naming the first id that was absent.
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

public final class HomeItemTypeSectionTipOneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView homeItemTipContent;

    /**
     * A RelativeLayout container, so the lookup below casts its result to RelativeLayout and fails
     * if the layout declares another view class for this id.
     */
    @NonNull
    public final RelativeLayout homeItemTipMore;

    @NonNull
    public final TextView text;

    /**
     * Kept as a bare View with no narrower cast, so any widget class under this id satisfies the
     * lookup.
     */
    @NonNull
    public final View view;

    private HomeItemTypeSectionTipOneBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView homeItemTipContent, @NonNull RelativeLayout homeItemTipMore,
            @NonNull TextView text, @NonNull View view) {
        this.rootView = rootView;
        this.homeItemTipContent = homeItemTipContent;
        this.homeItemTipMore = homeItemTipMore;
        this.text = text;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeItemTypeSectionTipOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionTipOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_item_type_section_tip_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionTipOneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids home_item_tip_content, home_item_tip_more, text and view are also used by
            // HomeItemTypeSectionTipsBinding. There the content id resolves to a MarqueeView; here
            // it must be a TextView.
            TextView homeItemTipContent = rootView.findViewById(R.id.home_item_tip_content);
            if (homeItemTipContent == null) {
                id = R.id.home_item_tip_content;
                break missingId;
            }
            RelativeLayout homeItemTipMore = rootView.findViewById(R.id.home_item_tip_more);
            if (homeItemTipMore == null) {
                id = R.id.home_item_tip_more;
                break missingId;
            }
            TextView text = rootView.findViewById(R.id.text);
            if (text == null) {
                id = R.id.text;
                break missingId;
            }
            View view = rootView.findViewById(R.id.view);
            if (view == null) {
                id = R.id.view;
                break missingId;
            }
            return new HomeItemTypeSectionTipOneBinding((RelativeLayout) rootView, homeItemTipContent,
                    homeItemTipMore, text, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
