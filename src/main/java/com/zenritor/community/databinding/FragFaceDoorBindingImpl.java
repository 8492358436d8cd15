/*
 * Binds the face-door screen to a FaceDoorViewModel and keeps its views in step with the model.
 * The view model's three observable Boolean fields control whether the list, the add-family block,
 * and the notice with its companion view are visible. Setters and field listeners only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and touches only the views whose bits are set. The included empty-door binding receives the
 * same view model, lifecycle owner and invalidation, and it is executed at the end of every pass.
 * A click on the add-family block is routed back through this object to the view model.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zenritor.community.R;

/**
 * Implements the callback listener interface so that the click listener built in the constructor
 * can call _internalCallbackOnClick on this binding.
 */
public class FragFaceDoorBindingImpl extends FragFaceDoorBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout; mapBindings uses it to place the included binding in the
     * bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids that have no binding expression to their slots in the bindings array, so
     * the superclass can expose them as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 10 to match the bindings array that the public constructor asks mapBindings to
        // fill.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The layout_empty_door include sits under the root view, which is slot 0, and its binding
        // is stored in slot 5. That slot is passed to the superclass as the emptyDoor binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_door"},
            new int[] {5},
            new int[] {R.layout.layout_empty_door});
        // Slots 6 to 9 hold the views that are looked up by id only. Slots 1 to 4 hold the tagged
        // views whose properties are bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_face_door, 6);
        sViewsWithIds.put(R.id.upload_view, 7);
        sViewsWithIds.put(R.id.iv_add_family_photo, 8);
        sViewsWithIds.put(R.id.tv_add_family_photo, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached only during a full rebind, because it reads
     * mViewModel when the click happens rather than when it is bound.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback52;

    /**
     * Inflation enters here: the root is scanned into a 10-slot array, which the private
     * constructor then splits into typed fields.
     */
    public FragFaceDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array holds the root in slot 0, the bound views in slots 1 to 4, the include in
     * slot 5 and the id-only views in slots 6 to 9.
     */
    private FragFaceDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 is the count of observable local fields. It matches cases 0 to 3 in
        // onFieldChange: three view-model fields and the included binding.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenritor.community.databinding.LayoutEmptyDoorBinding) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.zenritor.community.widget.UploadImageView) bindings[7]
            , (View) bindings[1]
            );
        // Clears the binding tags from the mapped views once they have been captured, so a later
        // lookup does not treat them as unbound tagged views.
        this.clAddFamily.setTag(null);
        // Registers emptyDoor as a child binding so that it is rebound and torn down together with
        // this one.
        setContainedBinding(this.emptyDoor);
        this.list.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notice.setTag(null);
        this.view.setTag(null);
        // Tags the root with this binding so that DataBindingUtil can find it again from the view.
        setRootTag(root);
        // listeners
        mCallback52 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Requests the first bind. The field's starting value of all ones is replaced here by the
        // full-rebind bit.
        invalidateAll();
    }

    /**
     * The value 0x20 forces a full rebind, because every view-update mask below includes bit 0x20.
     * The included binding is invalidated too, and then a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        emptyDoor.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while this binding has dirty bits or while the included binding still has work
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyDoor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted and cast to FaceDoorViewModel. Any other id leaves the state
     * unchanged and returns false, so the caller can tell the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.face.FaceDoorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swapping the model marks bit 0x10, which is part of every view-model mask. The next pass
     * therefore re-reads all three fields and passes the new model to the include.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.face.FaceDoorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that property 13 changed, in addition to scheduling
        // the rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the include so that its lifecycle-aware bindings follow the same owner
     * as this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyDoor.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable to its dirty bit. The localFieldId is the slot
     * that was used in updateRegistration. Unknown slots return false, which means no rebind is
     * needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAllowToShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAllowAdd((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeEmptyDoor((com.zenritor.community.databinding.LayoutEmptyDoorBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsAllowTextToShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole value changed, marks bit 0x1. Any other field id is
     * ignored.
     */
    private boolean onChangeViewModelIsAllowToShow(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsAllowToShow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsAllowAdd(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsAllowAdd, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x4 when the included binding reports a change. That bit only causes a rebind to
     * be scheduled, because executeBindingsOn(emptyDoor) runs on every pass whatever the bit.
     */
    private boolean onChangeEmptyDoor(com.zenritor.community.databinding.LayoutEmptyDoorBinding EmptyDoor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsAllowTextToShow(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsAllowTextToShow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * For example, if isAllowAdd changes, only bit 0x2 is set. The 0x32 block then re-reads the
     * field, and only clAddFamily visibility is written. The list and notice keep their previous
     * state.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so any change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsAllowToShowGetValue = null;
        boolean viewModelIsAllowToShowSafeUnbox = false;
        int viewModelIsAllowToShowViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAllowToShow = null;
        java.lang.Boolean viewModelIsAllowAddGetValue = null;
        boolean viewModelIsAllowAddSafeUnbox = false;
        int viewModelIsAllowAddViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsAllowTextToShowGetValue = null;
        boolean viewModelIsAllowTextToShowSafeUnbox = false;
        int viewModelIsAllowTextToShowViewVISIBLEViewGONE = 0;
        com.zenritor.community.feature.lock.face.FaceDoorViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAllowAdd = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAllowTextToShow = null;

        // Mask 0x3b covers the three fields, the model and a full rebind, but not bit 0x4 for the
        // include. It gates all view-model reads.
        if ((dirtyFlags & 0x3bL) != 0) {


            // Mask 0x31 means isAllowToShow changed, the model changed, or a full rebind was
            // requested.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllowToShow
                        viewModelIsAllowToShow = viewModel.isAllowToShow;
                    }
                    // Moves the listener in slot 0 to the current field; a null field, from a null
                    // model, leaves nothing observed in that slot. Future changes to the field
                    // come back as onFieldChange(0, ...).
                    updateRegistration(0, viewModelIsAllowToShow);


                    if (viewModelIsAllowToShow != null) {
                        // read viewModel.isAllowToShow.get()
                        viewModelIsAllowToShowGetValue = viewModelIsAllowToShow.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowToShow.get())
                    viewModelIsAllowToShowSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAllowToShowGetValue);
                // If the field is missing or its value is null, safeUnbox gives false, so the list
                // becomes GONE rather than failing.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsAllowToShowSafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowToShow.get()) ? View.VISIBLE : View.GONE
                    viewModelIsAllowToShowViewVISIBLEViewGONE = ((viewModelIsAllowToShowSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x32 handles isAllowAdd in the same way, observed in slot 1. A null model or
            // null value hides the add-family block.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllowAdd
                        viewModelIsAllowAdd = viewModel.isAllowAdd;
                    }
                    updateRegistration(1, viewModelIsAllowAdd);


                    if (viewModelIsAllowAdd != null) {
                        // read viewModel.isAllowAdd.get()
                        viewModelIsAllowAddGetValue = viewModelIsAllowAdd.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowAdd.get())
                    viewModelIsAllowAddSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAllowAddGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsAllowAddSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowAdd.get()) ? View.VISIBLE : View.GONE
                    viewModelIsAllowAddViewVISIBLEViewGONE = ((viewModelIsAllowAddSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x38 handles isAllowTextToShow, observed in slot 3. One computed visibility
            // drives both the notice and the view.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllowTextToShow
                        viewModelIsAllowTextToShow = viewModel.isAllowTextToShow;
                    }
                    updateRegistration(3, viewModelIsAllowTextToShow);


                    if (viewModelIsAllowTextToShow != null) {
                        // read viewModel.isAllowTextToShow.get()
                        viewModelIsAllowTextToShowGetValue = viewModelIsAllowTextToShow.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowTextToShow.get())
                    viewModelIsAllowTextToShowSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAllowTextToShowGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsAllowTextToShowSafeUnbox) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllowTextToShow.get()) ? View.VISIBLE : View.GONE
                    viewModelIsAllowTextToShowViewVISIBLEViewGONE = ((viewModelIsAllowTextToShowSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The click listener is attached only on a full rebind, because it does not depend on the
        // model.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clAddFamily.setOnClickListener(mCallback52);
        }
        // The setter calls below use the same masks as the blocks that computed their values, so
        // each view is written only when its value was computed in this pass.
        if ((dirtyFlags & 0x32L) != 0) {

            this.clAddFamily.setVisibility(viewModelIsAllowAddViewVISIBLEViewGONE);
        }
        // The include receives the new model on a model change or a full rebind. A field change
        // alone does not pass it again.
        if ((dirtyFlags & 0x30L) != 0) {

            this.emptyDoor.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.list.setVisibility(viewModelIsAllowToShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.notice.setVisibility(viewModelIsAllowTextToShowViewVISIBLEViewGONE);
            this.view.setVisibility(viewModelIsAllowTextToShowViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work on every pass, so it stays in step even when no
        // bit here was set.
        executeBindingsOn(emptyDoor);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel when the click happens, so a model swapped after binding still gets the
        // click. The sourceId and the clicked view are ignored because there is only one callback.
        com.zenritor.community.feature.lock.face.FaceDoorViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // If no model is set, the click is dropped without effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addNewMemberClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isAllowToShow
        flag 1 (0x2L): viewModel.isAllowAdd
        flag 2 (0x4L): emptyDoor
        flag 3 (0x8L): viewModel.isAllowTextToShow
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): safeUnbox(viewModel.isAllowTextToShow.get()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): safeUnbox(viewModel.isAllowTextToShow.get()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): safeUnbox(viewModel.isAllowAdd.get()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): safeUnbox(viewModel.isAllowAdd.get()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): safeUnbox(viewModel.isAllowToShow.get()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): safeUnbox(viewModel.isAllowToShow.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
