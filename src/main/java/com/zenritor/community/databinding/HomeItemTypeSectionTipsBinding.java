/*
 * Binds the RelativeLayout root of home_item_type_section_tips to a MarqueeView for the content,
 * plus the same three other children as the tip-one layout. bind resolves the ids in field order,
 * stops at the first absent one and throws a NullPointerException carrying its resource name. A
 * returned binding therefore holds all four views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.sunfusheng.marqueeview.MarqueeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeItemTypeSectionTipsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * MarqueeView comes from com.sunfusheng.marqueeview. The same id home_item_tip_content is
     * typed as TextView in HomeItemTypeSectionTipOneBinding, so each binding is tied to its own
     * layout's view class.
     */
    @NonNull
    public final MarqueeView homeItemTipContent;

    @NonNull
    public final RelativeLayout homeItemTipMore;

    @NonNull
    public final TextView text;

    @NonNull
    public final View view;

    private HomeItemTypeSectionTipsBinding(@NonNull RelativeLayout rootView,
            @NonNull MarqueeView homeItemTipContent, @NonNull RelativeLayout homeItemTipMore,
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
    public static HomeItemTypeSectionTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemTypeSectionTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_item_type_section_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemTypeSectionTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups are scoped to rootView's subtree, so an id reused in another layout does not
            // clash. If this tree holds several matches, findViewById returns the first it meets.
            MarqueeView homeItemTipContent = rootView.findViewById(R.id.home_item_tip_content);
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
            // The root cast assumes a RelativeLayout root; the children are already typed by the
            // assignments above.
            return new HomeItemTypeSectionTipsBinding((RelativeLayout) rootView, homeItemTipContent,
                    homeItemTipMore, text, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
