/*
 * Declares the view handles and the view-model slot for the QR-code door layout, including a
 * nested binding for an included empty-door layout. It also provides the static inflate and bind
 * entry points that create or attach the views for R.layout.frag_qrcode_door. The concrete
 * subclass implements setViewModel and the view updates.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel;

public abstract class FragQrcodeDoorBinding extends ViewDataBinding {

    // variables
    @Bindable
    public PassQRCodeViewModel mViewModel;
    @NonNull
    public final ConstraintLayout clFragment;

    @NonNull
    public final ConstraintLayout clQrCode;

    /**
     * Holds the binding object of the included empty-door layout rather than a plain view, so that
     * layout's views are reached through it.
     */
    @NonNull
    public final LayoutEmptyDoorBinding emptyDoor;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView qrCode;

    @NonNull
    public final TextView refresh;

    @NonNull
    public final TextView textView5;


    /**
     * Only stores the handles; locating the views and registering observables belong to the
     * subclass.
     */
    public FragQrcodeDoorBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clFragment, ConstraintLayout clQrCode, LayoutEmptyDoorBinding emptyDoor, Guideline guideline1, Guideline guideline2, ImageView qrCode, TextView refresh, TextView textView5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clFragment = clFragment;
        this.clQrCode = clQrCode;
        this.emptyDoor = emptyDoor;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.qrCode = qrCode;
        this.refresh = refresh;
        this.textView5 = textView5;
    }
    public abstract void setViewModel(@Nullable PassQRCodeViewModel ViewModel);
    @Nullable
    public PassQRCodeViewModel getViewModel() { return mViewModel; }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component, which stays
     * null unless the app sets one.
     */
    @NonNull
    public static FragQrcodeDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragQrcodeDoorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragQrcodeDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false returns the views without attaching them to any
        // container.
        return ((FragQrcodeDoorBinding)inflateInternal(inflater, R.layout.frag_qrcode_door, null, false, component));
    }
    @Deprecated
    @NonNull
    public static FragQrcodeDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragQrcodeDoorBinding)inflateInternal(inflater, R.layout.frag_qrcode_door, root, attachToRoot, component));
    }
    public static FragQrcodeDoorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragQrcodeDoorBinding bind(@NonNull View view, @Nullable Object component) {
        // bind uses the frag_qrcode_door layout id to select the binding for the view before the
        // cast.
        return (FragQrcodeDoorBinding)bind(component, view, R.layout.frag_qrcode_door);
    }
}
