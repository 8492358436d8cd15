/*
 * Implements the about-screen binding: it wires six list items to click handlers and shows the
 * view model's version string. Setting either presenter stores it, sets a dirty bit and requests a
 * rebind. executeBindings then clears the bits under the lock and reapplies only the views whose
 * mask matches. Each click listener carries a source id that _internalCallbackOnClick switches on,
 * reading the presenter field at click time. No field is observed, so the version text refreshes
 * only when setViewModel or invalidateAll runs.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression go to fixed slots 8 to 10 of the
        // bindings array; slots 0 to 7 hold the root and the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 8);
        sViewsWithIds.put(com.zenritor.community.R.id.img_app_icon, 9);
        sViewsWithIds.put(com.zenritor.community.R.id.device_dm, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array, with index 0 being the
        // root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are registered, which is why
        // onFieldChange has nothing to handle; bindings[1] is the version text and slots 2 to 7
        // are the six items.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.zenritor.widget.TxtArrowItemView) bindings[4]
            , (com.zenritor.widget.TxtArrowItemView) bindings[6]
            , (com.zenritor.widget.TxtArrowItemView) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[2]
            , (com.zenritor.widget.TxtArrowItemView) bindings[5]
            , (com.zenritor.widget.TxtArrowItemView) bindings[7]
            , (com.zenritor.widget.TopBar) bindings[8]
            );
        // Clearing the tags removes the binding markers the lookup matched, leaving the views'
        // tags free for other code.
        this.appVersion.setTag(null);
        this.itemAgreement.setTag(null);
        this.itemAppQrcode.setTag(null);
        this.itemCheckUpdate.setTag(null);
        this.itemHotline.setTag(null);
        this.itemPolicy.setTag(null);
        this.itemPublicQrcode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // listeners
        mCallback23 = new com.zenritor.community.generated.callback.OnClickListener(this, 6);
        // The six listeners carry source ids 1 to 6, which map in order to hotline, check update,
        // agreement, policy, app QR code and public QR code; the callback field numbers do not
        // match the ids.
        mCallback21 = new com.zenritor.community.generated.callback.OnClickListener(this, 4);
        mCallback22 = new com.zenritor.community.generated.callback.OnClickListener(this, 5);
        mCallback18 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        // Sets only the invalidate bit, replacing the all-ones starting value of the flag field,
        // so the first pass binds the text and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already selects every block in
                // executeBindings: both masks 0x5 and 0x4 include it.
                mDirtyFlags = 0x4L;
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
        // Any id other than 13 and 2 returns false, telling the caller this layout has no such
        // variable.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.about.AboutViewModel) variable);
        }
        else if (2 == variableId) {
            setCheckVersionVM((app.base.viewmodel.CheckVersionPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.about.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass refreshes the version text but leaves the
            // click listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding; the view update itself is only scheduled by
        // requestRebind, not run here.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setCheckVersionVM(@Nullable app.base.viewmodel.CheckVersionPresenter CheckVersionVM) {
        this.mCheckVersionVM = CheckVersionVM;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so this pass updates no view; clicks
            // still pick up the new presenter because they read the field when fired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter that runs during the pass sets bits
        // for a later pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAppVersion = null;
        com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;

        // Example: after setViewModel, dirtyFlags is 0x1, and 0x1 & 0x5 is nonzero, so the text is
        // read and applied; a null view model leaves the string null and the view shows empty
        // text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.appVersion
                    viewModelAppVersion = viewModel.getAppVersion();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersion, viewModelAppVersion);
        }
        // Only the invalidate bit attaches listeners, so this runs after construction or
        // invalidateAll but not on presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemAgreement.setOnClickListener(mCallback20);
            this.itemAppQrcode.setOnClickListener(mCallback22);
            this.itemCheckUpdate.setOnClickListener(mCallback19);
            this.itemHotline.setOnClickListener(mCallback18);
            this.itemPolicy.setOnClickListener(mCallback21);
            this.itemPublicQrcode.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the field into a local before the null check so that the check and the
        // call use the same reference; a null presenter turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.callHotLine();
                }
                break;
            }
            // Only this case uses the version-check presenter; every other case goes to the about
            // view model.
            case 2: {
                // checkVersionVM != null
                boolean checkVersionVMJavaLangObjectNull = false;
                // checkVersionVM
                app.base.viewmodel.CheckVersionPresenter checkVersionVM = mCheckVersionVM;


                checkVersionVMJavaLangObjectNull = (checkVersionVM) != (null);
                if (checkVersionVMJavaLangObjectNull) {




                    checkVersionVM.onAboutUpdateClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.seeAgreement();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.seePolicy();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.goToAppQrcode();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.about.AboutViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.goToPublicQrcode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): checkVersionVM
        flag 2 (0x4L): null
    flag mapping end*/
}
