/*
 * Binds the work_order_suspend layout, whose root is a CardView, to typed references to eight of
 * its child views, including a finish_time text. Both inflate methods end in bind, and a caller
 * that inflated the view itself can pass it to bind directly. bind finds each child by id in a
 * fixed order, stops at the first id it cannot find and throws with that id's resource name; only
 * a complete set builds the binding. The fields are final and are never reassigned.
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

public final class WorkOrderSuspendBinding implements ViewBinding {
    /**
     * Filled through a cast in bind, so a layout whose root is not a CardView fails at bind time
     * with ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView createTime;

    @NonNull
    public final TextView finishTime;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout itemNotifyContent;

    @NonNull
    public final LinearLayout lyInformation;

    @NonNull
    public final TextView workOrderDetail;

    /**
     * The cast in bind requires the view with this id to be this custom widget type.
     */
    @NonNull
    public final TxtArrowItemView workOrderTitle;

    @NonNull
    public final TextView workOrderType;

    private WorkOrderSuspendBinding(@NonNull CardView rootView, @NonNull TextView createTime,
            @NonNull TextView finishTime, @NonNull ImageView image,
            @NonNull RelativeLayout itemNotifyContent, @NonNull LinearLayout lyInformation,
            @NonNull TextView workOrderDetail, @NonNull TxtArrowItemView workOrderTitle,
            @NonNull TextView workOrderType) {
        this.rootView = rootView;
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.image = image;
        this.itemNotifyContent = itemNotifyContent;
        this.lyInformation = lyInformation;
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
    public static WorkOrderSuspendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is built without container layout params and
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkOrderSuspendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is left to the explicit addView below.
        // With true here, inflate would return the parent, and bind would then be searching the
        // wrong root.
        View root = inflater.inflate(R.layout.work_order_suspend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkOrderSuspendBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // A lookup that returns null breaks to the throw after this block; reaching the return
        // needs all eight lookups to succeed. The order of lookups decides which missing id is
        // reported: finish_time is named only if create_time was found.
        missingId: {
            id = R.id.create_time;
            TextView createTime = (TextView) rootView.findViewById(id);
            if (createTime == null) {
                break missingId;
            }

            id = R.id.finish_time;
            TextView finishTime = (TextView) rootView.findViewById(id);
            if (finishTime == null) {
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

            return new WorkOrderSuspendBinding((CardView) rootView, createTime, finishTime, image,
                    itemNotifyContent, lyInformation, workOrderDetail, workOrderTitle, workOrderType
            );
        }
        // The recorded id is turned into a readable resource name for the message. Only a break
        // from the block above leads here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
