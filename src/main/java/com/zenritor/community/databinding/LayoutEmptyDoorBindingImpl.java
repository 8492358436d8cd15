/*
 * Binds a BaseDoorViewModel to the layout_empty_door views. The tip string resource goes into
 * tvDesc, the image resource goes into ivPic through BindingAdapters.setImageResId, and the root's
 * visibility follows doorState. Three ObservableField<Integer> members of the model are tracked in
 * local slots 0 to 2. When one changes, onFieldChange sets its dirty bit, and executeBindings then
 * re-reads only the fields whose bits are set, or all of them when the model bit 0x8 is set. A
 * click on the root goes through mCallback42 to _internalCallbackOnClick, which calls the model's
 * onEmptyViewClick when a model is present.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zenritor.community.feature.property.find.BindingAdapters;
import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutEmptyDoorBindingImpl extends LayoutEmptyDoorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_tip needs an id lookup; the root, ivPic and tvDesc occupy slots 0 to 2 and are
        // found without this table.
        sViewsWithIds.put(R.id.tv_tip, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public LayoutEmptyDoorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, ivPic 1, tvDesc 2, tvTip 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyDoorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one local slot for each observed field: tip, imageResource and doorState.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // ivPic, the root and tvDesc have the tags used to locate them cleared.
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit that depends on no variable; every mask in executeBindings
                // (0x19, 0x1a, 0x1c) includes it, so a full rebind sets every view and the click
                // listener.
                mDirtyFlags = 0x10L;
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
        // 13 is the variable id for viewModel, the same id passed to notifyPropertyChanged; any
        // other id returns false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.BaseDoorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.BaseDoorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new model makes executeBindings
            // re-read all three fields and move their listeners.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners registered on this binding that its viewModel property changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is tip, 1 is imageResource and 2
        // is doorState.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTip((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelImageResource((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDoorState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTip(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTip, int fieldId) {
        // fieldId 0 means the field's value itself changed; any other id returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageResource(androidx.databinding.ObservableField<java.lang.Integer> ViewModelImageResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDoorState(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDoorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive mid-pass set fresh
            // bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseDoorViewModel viewModel = mViewModel;
        int viewModelTipGet = 0;
        int viewModelImageResourceGet = 0;
        int viewModelDoorStateGet = 0;
        boolean viewModelDoorStateEqualMinus1 = false;

        // 0x1f covers bits 0 to 4; if none of them is set, nothing is read from the model.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<Integer> viewModelTip = null;
                if (viewModel != null) {
                    // read viewModel.tip
                    viewModelTip = viewModel.tip;
                }
                // Pointing slot 0 at the current field moves the listener off a previous model's
                // field, and a null field leaves the slot unregistered.
                updateRegistration(0, viewModelTip);
                // safeUnbox turns a missing field or a null value into 0.
                viewModelTipGet = ViewDataBinding.safeUnbox(viewModelTip != null ? viewModelTip.get() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<Integer> viewModelImageResource = null;
                if (viewModel != null) {
                    // read viewModel.imageResource
                    viewModelImageResource = viewModel.imageResource;
                }
                updateRegistration(1, viewModelImageResource);
                viewModelImageResourceGet = ViewDataBinding.safeUnbox(viewModelImageResource != null ? viewModelImageResource.get() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableField<Integer> viewModelDoorState = null;
                if (viewModel != null) {
                    // read viewModel.doorState
                    viewModelDoorState = viewModel.doorState;
                }
                updateRegistration(2, viewModelDoorState);
                viewModelDoorStateGet = ViewDataBinding.safeUnbox(viewModelDoorState != null ? viewModelDoorState.get() : null);

                // read viewModel.doorState.get() == -1
                viewModelDoorStateEqualMinus1 = viewModelDoorStateGet == -1;
                // Bits 0x40 and 0x20 record the -1 test so the later steps know whether the == 0
                // check applies.
                if (viewModelDoorStateEqualMinus1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // read viewModel.doorState.get() == 0, only needed when it is not -1
        boolean viewModelDoorStateEqual0 = (dirtyFlags & 0x20L) != 0L && viewModelDoorStateGet == 0;
        boolean viewModelDoorStateMinus1Or0 = false;
        if ((dirtyFlags & 0x1cL) != 0L) {
            // Example: doorState 0 fails the -1 test and sets 0x20, so Equal0 is true, this is
            // true, and 0x100 is set.
            viewModelDoorStateMinus1Or0 = viewModelDoorStateEqualMinus1 ? true : viewModelDoorStateEqual0;
            if (viewModelDoorStateMinus1Or0) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }

        // read viewModel.doorState.get() == 2, only needed when it is neither -1 nor 0
        boolean viewModelDoorStateEqual2 = (dirtyFlags & 0x80L) != 0L && viewModelDoorStateGet == 2;
        int emptyViewVisibility = 0;
        if ((dirtyFlags & 0x1cL) != 0L) {
            // The view is shown for -1, 0 or 2; for example, 1 fails all three tests, takes 0x200,
            // and the root becomes GONE.
            boolean showEmptyView = viewModelDoorStateMinus1Or0 ? true : viewModelDoorStateEqual2;
            if (showEmptyView) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            emptyViewVisibility = showEmptyView ? 0 : 8;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
                // Runs when imageResource, the model or a full rebind is flagged; with no model, 0
                // is passed.
                BindingAdapters.setImageResId(this.ivPic, viewModelImageResourceGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // The whole root is hidden, so the empty state takes no space when it is GONE.
                this.mboundView0.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // Set only on a full rebind, because mCallback42 reads the model at click time
                // rather than capturing it.
                this.mboundView0.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // setText(int) treats the value as a string resource id.
                this.tvDesc.setText(viewModelTipGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenritor.community.feature.lock.BaseDoorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local so the null check and the call see the same model;
        // a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onEmptyViewClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tip
        flag 1 (0x2L): viewModel.imageResource
        flag 2 (0x4L): viewModel.doorState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.doorState.get() == -1 is false
        flag 6 (0x40L): viewModel.doorState.get() == -1 is true
        flag 7 (0x80L): doorState is -1 or 0 is false
        flag 8 (0x100L): doorState is -1 or 0 is true
        flag 9 (0x200L): empty view shown is false
        flag 10 (0x400L): empty view shown is true
    flag mapping end*/
}
