/*
 * Binds a VisitorViewModel to the visitor screen. The observable status string becomes the login
 * button's text, the observable isExist flag decides whether that button is shown, and the view
 * model's date fills textView2; clicking the button calls onLogin. Changes set bits in mDirtyFlags
 * (0x1 status, 0x2 isExist, 0x4 new view model, 0x8 full rebind), and executeBindings applies only
 * the parts those bits cover.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.feature.visitor.VisitorViewModel;
import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVisitorBindingImpl extends ActivityVisitorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 and 4 hold views with ids but no expressions; slots 0 to 2 are the tagged root,
        // textView2 and btLogin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 3);
        sViewsWithIds.put(com.zenritor.community.R.id.imageView, 4);
    }

    private long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout, kept so its mapping tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ActivityVisitorBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityVisitorBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two local observable slots: 0 for status and 1 for isExist.
        super(
                bindingComponent,
                root,
                2,
                (android.widget.TextView) bindings[2],
                (android.widget.ImageView) bindings[4],
                (android.widget.TextView) bindings[1],
                (com.zenritor.widget.TopBar) bindings[3]);
        this.btLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Bit 0x8 from invalidateAll makes the first pass set every view and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L;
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
        // 13 is the id also passed to notifyPropertyChanged in setViewModel; other ids return
        // false and change nothing.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.visitor.VisitorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.visitor.VisitorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in 0xd, 0xc and 0xe, so status, date and isExist are all re-read.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is status and slot 1 is isExist, as registered in executeBindings; any other slot
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsExist((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        // Only field id 0 sets bit 0x1 and triggers a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsExist(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsExist, int fieldId) {
        // Bit 0x2 refreshes only the button's visibility.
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
        // Snapshot and clear under the lock, so changes during this pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelStatus = null;
        java.lang.String viewModelStatusGet = null;
        java.lang.String viewModelDate = null;
        ObservableField<Boolean> viewModelIsExist = null;
        java.lang.Boolean viewModelIsExistGet = null;
        int viewModelIsExistViewVISIBLEViewGONE = 0;
        boolean viewModelIsExistUnboxed = false;
        VisitorViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.status;
                }
                // Registers the status observable in slot 0 so its later changes reach
                // onFieldChange.
                updateRegistration(0, viewModelStatus);

                if (viewModelStatus != null) {
                    // read viewModel.status.get()
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
            // 0xc = 0x4 | 0x8: date is read through a getter with no registration, so a change to
            // it is picked up only when the view model is replaced or all bindings are
            // invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isExist
                    viewModelIsExist = viewModel.isExist;
                }
                updateRegistration(1, viewModelIsExist);

                if (viewModelIsExist != null) {
                    // read viewModel.isExist.get()
                    viewModelIsExistGet = viewModelIsExist.get();
                }
                // A null model, field or value counts as false, which hides the button.
                viewModelIsExistUnboxed = ViewDataBinding.safeUnbox(viewModelIsExistGet);

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsExistUnboxed) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read isExist ? View.VISIBLE : View.GONE
                viewModelIsExistViewVISIBLEViewGONE = ((viewModelIsExistUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; the callback looks up mViewModel at click time.
            this.btLogin.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for 0x1, 0x4 or 0x8; a pass with only 0x2 keeps the current text.
            TextViewBindingAdapter.setText(this.btLogin, viewModelStatusGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.btLogin.setVisibility(viewModelIsExistViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.textView2, viewModelDate);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zenritor.community.feature.visitor.VisitorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onLogin();
        }
    }
}
