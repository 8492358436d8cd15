/*
 * Concrete binding for activity_property_info that wires click handling for the userName and
 * userSex rows to the MineViewModel. The constructor maps the root and nine views into an array,
 * creates two OnClickListener instances with source ids 1 and 2, and then invalidates.
 * executeBindings attaches those listeners when the 0x2 flag is set. Each click comes back through
 * _internalCallbackOnClick, which switches on the source id and forwards a localized row label to
 * the current view model.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.MineViewModel;
import com.zenritor.community.generated.callback.OnClickListener;

public class ActivityPropertyInfoBindingImpl extends ActivityPropertyInfoBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 and 2 are absent from this map because userName and userSex are found through
        // their binding tags rather than their ids. That is why their tags are cleared below.
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.user_image, 4);
        sViewsWithIds.put(R.id.arrow, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.user_phone, 7);
        sViewsWithIds.put(R.id.user_id, 8);
        sViewsWithIds.put(R.id.user_role, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public ActivityPropertyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root plus nine bound views, at indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPropertyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (com.zenritor.widget.TopBar) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenritor.widget.TxtArrowItemView) bindings[1]
            , (com.zenritor.widget.TxtArrowItemView) bindings[7]
            , (com.zenritor.widget.TxtArrowItemView) bindings[9]
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to locate these two rows.
        this.userName.setTag(null);
        this.userSex.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the bit that makes executeBindings attach the click listeners. It
                // does not set 0x1, the view-model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit 0x1, reports property 13 to observers, and then schedules a
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached only when the 0x2 bit from invalidateAll is set. A view-model
        // change alone sets 0x1 and skips this, which is enough because the callbacks read
        // mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.userName.setOnClickListener(mCallback24);
            this.userSex.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The field is copied to a local before the null check, so a click made before any
                // view model is set does nothing.
                MineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Passes the resolved text of the user_name string resource as the item label,
                    // while the sex row passes user_sex.
                    viewModel.onItemClick(this.userName.getResources().getString(R.string.user_name));
                }
                break;
            }
            case 2: {
                MineViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(this.userSex.getResources().getString(R.string.user_sex));
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
