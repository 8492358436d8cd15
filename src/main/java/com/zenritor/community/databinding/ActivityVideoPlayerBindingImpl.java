/*
 * Concrete binding for the video player layout that maps its views but binds no expressions, so
 * executeBindings only clears pending state. mapBindings fills five slots: slot 0 is the tagged
 * root and slots 1 to 4 are the views listed in sViewsWithIds. The private constructor passes
 * these slots to the base class in its field order.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;
import com.zenritor.community.widget.SingleVideoPlayerView;
import com.zenritor.widget.TopBar;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.cl_video, 2);
        sViewsWithIds.put(R.id.fl_video, 3);
        sViewsWithIds.put(R.id.video_single, 4);
    }
    /**
     * Starts with all bits set, so the binding reads as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are watched, so onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[0], (TopBar) bindings[1], (SingleVideoPlayerView) bindings[4]);
        // Clears the binding tag that stays on the root view after mapping.
        this.layoutSurface.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is used, and any nonzero value makes hasPendingBindings true until
            // executeBindings runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 13 is the view model, and any other id returns false.
        if (13 != variableId) {
            return false;
        }
        setViewModel((VideoPreviewViewModel) variable);
        return true;
    }

    @Override // com.zenritor.community.databinding.ActivityVideoPlayerBinding
    public void setViewModel(@Nullable VideoPreviewViewModel videoPreviewViewModel) {
        // Only stores the reference; executeBindings reads no model, so no view changes follow
        // from this call.
        this.mViewModel = videoPreviewViewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
