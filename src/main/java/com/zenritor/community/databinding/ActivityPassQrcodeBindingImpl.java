/*
 * Binds the pass QR code layout to a PassQRCodeViewModel. It watches the view model's failureTip
 * and isSuccess observable fields, shows either the QR image or the failure text, and sends clicks
 * on the refresh view to the view model's refresh(). Each change only sets a bit in mDirtyFlags
 * under this object's lock and asks for a rebind. executeBindings later takes and clears those
 * bits and rewrites only the views whose inputs changed.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;
import com.zenritor.community.generated.callback.OnClickListener;

public class ActivityPassQrcodeBindingImpl extends ActivityPassQrcodeBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps view ids to slots in the bindings array. topBar and cardView take slots 4 and 5,
        // after slots 0–3, which the constructor casts to the bound views.
        sViewsWithIds.put(R.ViewIds.topBar, 4);
        sViewsWithIds.put(R.ViewIds.cardView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback50;

    public ActivityPassQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into a 6-slot array, which the private
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPassQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots: failureTip is slot 0 and isSuccess is
        // slot 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.zenritor.widget.TopBar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on each held view once the view is stored in a field.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.qrCode.setTag(null);
        this.refresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Bit 0x8 falls inside the 0xd, 0xe and 0x8 masks of
        // executeBindings, so this one bit forces every view to be rewritten.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any recorded change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the viewModel variable. Any other id returns false so the caller knows this
        // binding did not take it.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both the 0xd and 0xe masks, so a new view model makes the next pass
            // re-read both failureTip and isSuccess and re-register them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // failureTip, 1 for isSuccess. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFailureTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSuccess((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFailureTip(androidx.databinding.ObservableField<java.lang.String> ViewModelFailureTip, int fieldId) {
        // Sets 0x1, which only the 0xd mask covers, so a failureTip change rewrites the tip text
        // and leaves the visibilities alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSuccess(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSuccess, int fieldId) {
        // Sets 0x2, which only the 0xe mask covers, so an isSuccess change recomputes the two
        // visibilities but not the text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change arriving while views are being
        // written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFailureTipGet = null;
        java.lang.Boolean viewModelIsSuccessBoolean0 = null;
        com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel viewModel = mViewModel;
        boolean viewModelIsSuccessBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSuccess = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFailureTip = null;

        // 0xf covers all four input bits: failureTip, isSuccess, the view model and the full
        // invalidation.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.failureTip
                        viewModelFailureTip = viewModel != null ? viewModel.failureTip : null;
                        // Points slot 0 at whichever failureTip field is current, so later changes
                        // to it come back through onFieldChange with localFieldId 0.
                        updateRegistration(0, viewModelFailureTip);


                        if (viewModelFailureTip != null) {
                            // read viewModel.failureTip.get()
                            viewModelFailureTipGet = viewModelFailureTip.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.isSuccess
                        viewModelIsSuccess = viewModel != null ? viewModel.isSuccess : null;
                        updateRegistration(1, viewModelIsSuccess);


                        if (viewModelIsSuccess != null) {
                            // read viewModel.isSuccess.get()
                            viewModelIsSuccessBoolean0 = viewModelIsSuccess.get();
                        }
                    // safeUnbox turns a null Boolean into false. A missing view model or an unset
                    // isSuccess therefore counts as not successful.
                    viewModelIsSuccessBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSuccessBoolean0);
                // Records in the local copy which branch of the isSuccess conditional was taken,
                // following the flag mapping at the end of the class.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsSuccessBoolean) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: if only 0x1 was set (0x1 & 0xd = 0x1, 0x1 & 0xe = 0), only this text is
            // written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelFailureTipGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Exactly one of the tip text and the QR image is visible. If isSuccess is true,
            // qrCode is shown and mboundView3 is gone; if it is false or null, the reverse.
            this.mboundView3.setVisibility(((viewModelIsSuccessBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            this.qrCode.setVisibility(((viewModelIsSuccessBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // Only the full-invalidation bit reaches this, so the click listener is attached on the
        // first bind and after each invalidateAll, not on every field change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.refresh.setOnClickListener(mCallback50);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel viewModel = mViewModel;



        // A click while no view model is set does nothing. sourceId is not checked because only
        // the one callback, with id 1, is created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.failureTip
        flag 1 (0x2L): viewModel.isSuccess
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isSuccess ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.isSuccess ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.isSuccess ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isSuccess ? View.VISIBLE : View.GONE
    flag mapping end*/
}
