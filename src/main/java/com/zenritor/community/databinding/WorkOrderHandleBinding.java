/*
 * Binds the work_order_handle layout, whose root is a CardView, to typed references to nine of its
 * child views. Both inflate methods end in bind, and a caller that inflated the layout itself can
 * call bind directly. bind looks up each child by id in a fixed order and builds the instance only
 * when every lookup succeeds; otherwise it throws an exception that names the first id it could
 * not find. The fields are final, so an instance stays tied to the one view tree it was built
 * from.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TxtArrowItemView;

public final class WorkOrderHandleBinding implements ViewBinding {
    /**
     * getRoot returns this field, and bind casts the root to CardView to fill it, so the layout's
     * root must be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView createTime;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout itemNotifyContent;

    @NonNull
    public final LinearLayout lyInformation;

    @NonNull
    public final TextView name;

    /**
     * Held as a plain View: bind does no cast for this lookup, so a view of any type with this id
     * satisfies it.
     */
    @NonNull
    public final View view;

    @NonNull
    public final TextView workOrderDetail;

    /**
     * This is a custom widget type, so bind's cast throws ClassCastException if the id names a
     * view of another type.
     */
    @NonNull
    public final TxtArrowItemView workOrderTitle;

    @NonNull
    public final TextView workOrderType;

    private WorkOrderHandleBinding(@NonNull CardView rootView, @NonNull TextView createTime,
            @NonNull ImageView image, @NonNull RelativeLayout itemNotifyContent,
            @NonNull LinearLayout lyInformation, @NonNull TextView name, @NonNull View view,
            @NonNull TextView workOrderDetail, @NonNull TxtArrowItemView workOrderTitle,
            @NonNull TextView workOrderType) {
        this.rootView = rootView;
        this.createTime = createTime;
        this.image = image;
        this.itemNotifyContent = itemNotifyContent;
        this.lyInformation = lyInformation;
        this.name = name;
        this.view = view;
        this.workOrderDetail = workOrderDetail;
        this.workOrderTitle = workOrderTitle;
        this.workOrderType = workOrderType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkOrderHandleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root gets no layout params from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkOrderHandleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params from the parent
        // without attaching. Attaching is done separately below so that bind gets the layout's own
        // root; with true, inflate would return the parent instead.
        View root = inflater.inflate(R.layout.work_order_handle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkOrderHandleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, and only nine
        // successful lookups reach the return. Lookups run in field order, so if both create_time
        // and image are missing, create_time is the one reported.
        missingId: {
            id = R.id.create_time;
            TextView createTime = (TextView) rootView.findViewById(id);
            if (createTime == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_notify_content;
            RelativeLayout itemNotifyContent = (RelativeLayout) rootView.findViewById(id);
            if (itemNotifyContent == null) {
                break missingId;
            }

            id = R.id.ly_information;
            LinearLayout lyInformation = (LinearLayout) rootView.findViewById(id);
            if (lyInformation == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.work_order_detail;
            TextView workOrderDetail = (TextView) rootView.findViewById(id);
            if (workOrderDetail == null) {
                break missingId;
            }

            id = R.id.work_order_title;
            TxtArrowItemView workOrderTitle = (TxtArrowItemView) rootView.findViewById(id);
            if (workOrderTitle == null) {
                break missingId;
            }

            id = R.id.work_order_type;
            TextView workOrderType = (TextView) rootView.findViewById(id);
            if (workOrderType == null) {
                break missingId;
            }

            // If the root is not a CardView, this cast throws ClassCastException rather than the
            // NullPointerException below.
            return new WorkOrderHandleBinding((CardView) rootView, createTime, image,
                    itemNotifyContent, lyInformation, name, view, workOrderDetail, workOrderTitle,
                    workOrderType);
        }
        // getResourceName turns the numeric id into its readable package:type/entry form for the
        // message. Only the break statements above reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
