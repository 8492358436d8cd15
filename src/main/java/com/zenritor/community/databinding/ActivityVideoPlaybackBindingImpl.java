/*
 * Binds the playback activity layout to a view model, switching three containers between visible
 * and gone based on the model's isFullScreenMode observable. A static table maps view ids to slots
 * in the array that mapBindings fills, and the private constructor hands those slots to the base
 * binding. Changes reach the views through mDirtyFlags: setViewModel sets bit 2, a field change
 * sets bit 1 and invalidateAll sets bit 4. Each of these schedules a rebind, and executeBindings
 * consumes the bits.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPlayBackViewModel;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;
import com.zenritor.community.widget.HorizontalScaleView;
import com.zenritor.community.widget.VideoBackPlayerView;
import com.zenritor.widget.TopBar;

public class ActivityVideoPlaybackBindingImpl extends ActivityVideoPlaybackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 14 come from this table, while slots 0 to 3 are views found by their binding
        // tags, which the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.video_single, 5);
        sViewsWithIds.put(R.id.timer_scale, 6);
        sViewsWithIds.put(R.id.tv_time_pre, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.tv_time_next, 9);
        sViewsWithIds.put(R.id.cl_list, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.recycler, 12);
        sViewsWithIds.put(R.id.iv_device_empty, 13);
        sViewsWithIds.put(R.id.pb_loading2, 14);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, one slot per indexed view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches, which is the isFullScreenMode
        // field registered under local id 0.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], (ImageView) bindings[13], (ConstraintLayout) bindings[0], (LinearLayout) bindings[3], (ProgressBar) bindings[14], (RecyclerView) bindings[12], (HorizontalScaleView) bindings[6], (TextView) bindings[11], (TopBar) bindings[4], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[7], (VideoBackPlayerView) bindings[5]);
        this.clVideo.setTag(null);
        this.flVideo.setTag(null);
        this.layoutSurface.setTag(null);
        this.layoutTools.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean safeUnbox;
        int visibility;
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while the views
            // update sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoPreviewViewModel videoPreviewViewModel = this.mViewModel;
        // Mask 7 covers all three bits, so a new model, a changed field or a full invalidate each
        // cause the field to be read again.
        if ((dirtyFlags & 7) != 0) {
            ObservableField<Boolean> observableField = videoPreviewViewModel != null ? videoPreviewViewModel.isFullScreenMode : null;
            // Registering under id 0 moves the listener to the current field, so a replaced model
            // stops reporting changes from its old field.
            updateRegistration(0, observableField);
            // A null model, a null field or a null value all unbox to false, which leaves the
            // containers visible.
            safeUnbox = ViewDataBinding.safeUnbox(observableField != null ? observableField.get() : null);
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= safeUnbox ? 16 : 8;
            }
            // hide the views while in full-screen mode
            if (safeUnbox) {
                // 8 is View.GONE and 0 is View.VISIBLE. For example, when the field turns true,
                // onFieldChange sets bit 1, and the next pass hides clVideo, flVideo and
                // layoutTools.
                visibility = 8;
            } else {
                visibility = 0;
            }
        } else {
            visibility = 0;
            safeUnbox = false;
        }
        if ((dirtyFlags & 7) != 0) {
            this.clVideo.setVisibility(visibility);
            this.flVideo.setVisibility(visibility);
            this.layoutTools.setVisibility(visibility);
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
            // Assigns rather than ORs, because bit 4 on its own already forces every expression to
            // run again.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only one registered, and it is the full-screen field.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelIsFullScreenMode((ObservableField) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 13 is the same id that setViewModel announces through notifyPropertyChanged; any other
        // id is reported as not handled.
        if (13 != variableId) {
            return false;
        }
        setViewModel((VideoPlayBackViewModel) variable);
        return true;
    }

    private boolean onChangeViewModelIsFullScreenMode(ObservableField<Boolean> observableField, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false, so no rebind is
        // requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.zenritor.community.databinding.ActivityVideoPlaybackBinding
    public void setViewModel(@Nullable VideoPlayBackViewModel videoPlayBackViewModel) {
        this.mViewModel = videoPlayBackViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Listeners for id 13 are notified before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
