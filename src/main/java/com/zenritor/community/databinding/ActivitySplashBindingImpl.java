/*
 * Concrete binding for activity_splash that has no bound variables or expressions; it only maps
 * views into the base class's fields. The static table maps each view id to a slot, mapBindings
 * fills an array of views by slot with slot 0 as the root, and the private constructor casts each
 * slot to the matching base field. The rebinding cycle is reduced to a single dirty flag:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without updating any
 * view.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.youth.banner2.BannerNew;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

        @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a slot number from 1 to 7; slot 0 is left for the root. For example
        // banner_ad maps to 5, so bindings[5] becomes bannerAd in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.cl_guide, 1);
        sViewsWithIds.put(R.ViewIds.banner_guide, 2);
        sViewsWithIds.put(R.ViewIds.tv, 3);
        sViewsWithIds.put(R.ViewIds.cl_ad, 4);
        sViewsWithIds.put(R.ViewIds.banner_ad, 5);
        sViewsWithIds.put(R.ViewIds.cl_logo, 6);
        sViewsWithIds.put(R.ViewIds.tv_skip, 7);
    }
        @NonNull
    private final ConstraintLayout mboundView0;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the root plus the seven mapped ids. It must exceed the largest slot
        // in sViewsWithIds, or that view has nowhere to go.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: bannerAd comes first and is taken
        // from slot 5, while bannerGuide is taken from slot 2.
        super(bindingComponent, root, 0
            , (BannerNew) bindings[5]
            , (BannerNew) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once the views have been mapped, so the layout marker is not left
        // on the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later DataBindingUtil lookup on that view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so setting 1 marks the whole binding as dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings, because only those
            // two methods write the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
