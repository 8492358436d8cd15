/*
 * Binds a cloud talk manager screen to a CloudTalkManagerViewModel. Five ObservableFields on the
 * view model (hasPermission, isOpen, identity, hasGetData, errorMsg) are registered as local
 * fields 0 to 4. Each change sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits and recomputes only the values whose inputs changed. It writes
 * the visibility of the admin and member panels, the content and empty views, and the status text,
 * while three item views get generated click listeners that route through _internalCallbackOnClick
 * to the view model's phone lookups. mDirtyFlags is only read or written inside
 * synchronized(this).
 */
package com.zenritor.community.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.R;
import com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel;

public class ActivityCloudTalkManagerBindingImpl extends ActivityCloudTalkManagerBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to slots 9 to 22 of the bindings array.
     * Slots 0 to 8 are the tagged views that carry expressions, which is why mapBindings is asked
     * for 23 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBar, 9);
        sViewsWithIds.put(R.id.iv_head, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.tv_title_1, 13);
        sViewsWithIds.put(R.id.tv_title_2, 14);
        sViewsWithIds.put(R.id.cl_tel, 15);
        sViewsWithIds.put(R.id.tv_tel, 16);
        sViewsWithIds.put(R.id.tv_tel_value, 17);
        sViewsWithIds.put(R.id.bt_switch_tel_state, 18);
        sViewsWithIds.put(R.id.cl_phone, 19);
        sViewsWithIds.put(R.id.tv_phone, 20);
        sViewsWithIds.put(R.id.tv_phone_value, 21);
        sViewsWithIds.put(R.id.bt_switch_phone_state, 22);
    }
    /**
     * Bits 0x1 to 0x10 mark changes to the observable fields registered as 0 to 4, 0x20 marks a
     * new view model and 0x40 a full invalidation. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;

    /**
     * Collects the root's views into a 23-slot array from their tags and sViewsWithIds, then hands
     * off to the private constructor.
     */
    public ActivityCloudTalkManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityCloudTalkManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding can register, matching localFieldId 0
        // to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.zenritor.widget.TxtArrowItemView) bindings[4]
            , (com.zenritor.widget.TxtArrowItemView) bindings[5]
            , (com.zenritor.widget.TxtArrowItemView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (android.view.View) bindings[12]
            , (com.zenritor.widget.TopBar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Clears from each bound view the lookup tag that mapBindings relied on to place it in the
        // array.
        this.clAdmin.setTag(null);
        this.clMember.setTag(null);
        this.empty.setTag(null);
        this.itemPhone1.setTag(null);
        this.itemPhone2.setTag(null);
        this.itemTel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback59 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback58 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; until it runs, no view shows view model state and no
        // click listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x40, which every mask in executeBindings includes, so this one bit
                // forces every value to be recomputed and the click listeners to be attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id that setViewModel also reports through notifyPropertyChanged; any
        // other id leaves the binding untouched and returns false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 sits in every group mask, so a new view model makes the next pass re-read and
            // re-register all five fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0
        // hasPermission, 1 isOpen, 2 identity, 3 hasGetData, 4 errorMsg. Returning true reports
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIdentity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHasGetData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelErrorMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasPermission(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasPermission, int fieldId) {
        // Only fieldId 0, the whole-value notification, sets a bit; any other id returns false.
        // The four handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdentity(androidx.databinding.ObservableField<java.lang.String> ViewModelIdentity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasGetData(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasGetData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 is first registered in a pass where hasPermission is true, so this bit cannot arrive
     * before such a pass.
     */
    private boolean onChangeViewModelErrorMsg(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change that lands while views are
        // being written sets fresh bits and schedules another pass instead of being lost. The
        // local copy then gains bits 0x80 and higher recording which branch each condition took;
        // later blocks test them, and they never reach mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloudTalkManagerViewModel viewModel = mViewModel;
        ObservableField<Boolean> viewModelHasPermission;
        Boolean viewModelHasPermissionGet;
        boolean hasPermissionValue;
        boolean isOpenValue;
        boolean hasGetDataValue;
        int clAdminVisibility;
        int clMemberVisibility;

        // Group masks: 0x71 holds the status-text inputs (hasPermission, errorMsg, view model,
        // all); 0x6b holds the content and empty-view inputs (hasPermission, isOpen, hasGetData,
        // view model, all); 0x64 holds the admin and member panel inputs (identity, view model,
        // all).
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x71L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPermission
                        viewModelHasPermission = viewModel.hasPermission;
                    } else {
                        viewModelHasPermission = null;
                    }
                    // Registering under id 0 replaces any earlier registration there, so swapping
                    // view models moves the listener to the new field; a null field just drops it.
                    updateRegistration(0, viewModelHasPermission);

                    if (viewModelHasPermission != null) {
                        // read viewModel.hasPermission.get()
                        viewModelHasPermissionGet = viewModelHasPermission.get();
                    } else {
                        viewModelHasPermissionGet = null;
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // unset field reads as no permission.
                    hasPermissionValue = ViewDataBinding.safeUnbox(viewModelHasPermissionGet);
                // 0x400000 records that permission is true, which later causes the error message
                // to be read; 0x200000 records false.
                if((dirtyFlags & 0x71L) != 0) {
                    if(hasPermissionValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                viewModelHasPermission = null;
                viewModelHasPermissionGet = null;
                hasPermissionValue = false;
            }

            if ((dirtyFlags & 0x6bL) != 0) {
                    ObservableField<Boolean> viewModelIsOpen = null;
                    ObservableField<Boolean> viewModelHasGetData = null;

                    if (viewModel != null) {
                        // read viewModel.isOpen
                        viewModelIsOpen = viewModel.isOpen;
                        // read viewModel.hasGetData
                        viewModelHasGetData = viewModel.hasGetData;
                    }
                    updateRegistration(1, viewModelIsOpen);
                    // Both fields are registered together because the content and empty views
                    // depend on each of them.
                    updateRegistration(3, viewModelHasGetData);

                    // read viewModel.isOpen.get()
                    Boolean viewModelIsOpenGet = viewModelIsOpen != null ? viewModelIsOpen.get() : null;
                    // read viewModel.hasGetData.get()
                    Boolean viewModelHasGetDataGet = viewModelHasGetData != null ? viewModelHasGetData.get() : null;

                    isOpenValue = ViewDataBinding.safeUnbox(viewModelIsOpenGet);
                    hasGetDataValue = ViewDataBinding.safeUnbox(viewModelHasGetDataGet);
                if((dirtyFlags & 0x6bL) != 0) {
                    // 0x4000 (open) triggers a permission re-read further down, and 0x100 (data
                    // loaded) enables the isClosed and empty-view steps.
                    if(isOpenValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x6bL) != 0) {
                    if(hasGetDataValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            } else {
                isOpenValue = false;
                hasGetDataValue = false;
            }

            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableField<String> viewModelIdentity = null;
                    // the identity codes are fixed, so a missing identity never matches either
                    String adminIdentity = "1";
                    String memberIdentity = "2";

                    if (viewModel != null) {
                        // read viewModel.identity
                        viewModelIdentity = viewModel.identity;
                        memberIdentity = "2";
                        adminIdentity = "1";
                    }
                    updateRegistration(2, viewModelIdentity);

                    String viewModelIdentityGet = null;
                    if (viewModelIdentity != null) {
                        // read viewModel.identity.get()
                        viewModelIdentityGet = viewModelIdentity.get();
                    }

                    // TextUtils.equals tolerates null. Identity "1" shows the admin panel and
                    // hides the member one, "2" does the reverse, and null or any other value
                    // hides both.
                    boolean isAdmin = TextUtils.equals(viewModelIdentityGet, adminIdentity);
                    boolean isMember = TextUtils.equals(viewModelIdentityGet, memberIdentity);
                if((dirtyFlags & 0x64L) != 0) {
                    if(isAdmin) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(isMember) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                clAdminVisibility = isAdmin ? View.VISIBLE : View.GONE;
                clMemberVisibility = isMember ? View.VISIBLE : View.GONE;
            } else {
                clAdminVisibility = 0;
                clMemberVisibility = 0;
            }
        } else {
            viewModelHasPermission = null;
            viewModelHasPermissionGet = null;
            clMemberVisibility = 0;
            clAdminVisibility = 0;
            isOpenValue = false;
            hasGetDataValue = false;
            hasPermissionValue = false;
        }

        boolean isClosed;
        // isClosed is computed only once data has loaded. 0x400 marks closed and 0x200 marks open;
        // open leads to the permission check for the empty view.
        if ((dirtyFlags & 0x100L) != 0) {
                isClosed = !isOpenValue;
            if((dirtyFlags & 0x100L) != 0) {
                if(isClosed) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        } else {
            isClosed = false;
        }

        // When isOpen is true, permission is read here too, because the 0x71 block is skipped when
        // only isOpen or hasGetData changed, leaving hasPermissionValue false. Example: only
        // isOpen flips to true (0x2); the first read is skipped, 0x4000 is set, and this block
        // supplies the real value.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasPermission
                    viewModelHasPermission = viewModel.hasPermission;
                }
                updateRegistration(0, viewModelHasPermission);

                if (viewModelHasPermission != null) {
                    // read viewModel.hasPermission.get()
                    viewModelHasPermissionGet = viewModelHasPermission.get();
                }

                hasPermissionValue = ViewDataBinding.safeUnbox(viewModelHasPermissionGet);
            if((dirtyFlags & 0x71L) != 0) {
                if(hasPermissionValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }

        boolean isOpenWithPermission;
        if ((dirtyFlags & 0x6bL) != 0) {
                // Content needs isOpen, hasPermission and hasGetData all true; any false hides
                // mboundView1. Example: open and permitted with data not yet loaded gives GONE.
                isOpenWithPermission = isOpenValue ? hasPermissionValue : false;
            if((dirtyFlags & 0x6bL) != 0) {
                if(isOpenWithPermission) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        } else {
            isOpenWithPermission = false;
        }

        int contentVisibility;
        if ((dirtyFlags & 0x6bL) != 0) {
                boolean showContent = isOpenWithPermission ? hasGetDataValue : false;
            if((dirtyFlags & 0x6bL) != 0) {
                if(showContent) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                contentVisibility = showContent ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = 0;
        }

        // the empty view shows once data is loaded and the feature is closed or not permitted
        boolean showEmpty;
        // Reached only when data has loaded and isOpen is true (0x200). Permission is read again
        // because the earlier reads may have been skipped, and the value already read is used when
        // the field is null.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasPermission
                    viewModelHasPermission = viewModel.hasPermission;
                }
                updateRegistration(0, viewModelHasPermission);

                hasPermissionValue = ViewDataBinding.safeUnbox(viewModelHasPermission != null ? viewModelHasPermission.get() : viewModelHasPermissionGet);
            if((dirtyFlags & 0x71L) != 0) {
                if(hasPermissionValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                showEmpty = !hasPermissionValue;
        } else {
            showEmpty = false;
        }
        // Without 0x100, data has not loaded in this pass's view, so any value set above is
        // discarded.
        if ((dirtyFlags & 0x100L) != 0) {
            if (isClosed) {
                showEmpty = true;
            }
        } else {
            showEmpty = false;
        }
        int emptyVisibility;
        if ((dirtyFlags & 0x6bL) != 0) {
            // Example: open, permitted and loaded gives showEmpty false and GONE, while the
            // content computed above is VISIBLE.
            if (!hasGetDataValue) {
                showEmpty = false;
            }
            if((dirtyFlags & 0x6bL) != 0) {
                if(showEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            emptyVisibility = showEmpty ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = 0;
        }

        String viewModelErrorMsgGet = null;
        // The error message is read and field 4 registered only when permission is true, since
        // statusText ignores it otherwise.
        if ((dirtyFlags & 0x400000L) != 0) {
                ObservableField<String> viewModelErrorMsg = null;

                if (viewModel != null) {
                    // read viewModel.errorMsg
                    viewModelErrorMsg = viewModel.errorMsg;
                }
                updateRegistration(4, viewModelErrorMsg);

                if (viewModelErrorMsg != null) {
                    // read viewModel.errorMsg.get()
                    viewModelErrorMsgGet = viewModelErrorMsg.get();
                }
        }

        String statusText;
        if ((dirtyFlags & 0x71L) != 0) {
                // Example: with permission true, the errorMsg value is shown as is; with
                // permission false, the cloud_talk_has_no_permission string from mboundView8's
                // resources is shown.
                statusText = hasPermissionValue ? viewModelErrorMsgGet : mboundView8.getResources().getString(R.string.cloud_talk_has_no_permission);
        } else {
            statusText = null;
        }

        // Views are written only for groups whose inputs changed, so the rest keep what an earlier
        // pass set.
        if ((dirtyFlags & 0x64L) != 0) {
            this.clAdmin.setVisibility(clAdminVisibility);
            this.clMember.setVisibility(clMemberVisibility);
        }
        if ((dirtyFlags & 0x6bL) != 0) {
            this.empty.setVisibility(emptyVisibility);
            this.mboundView1.setVisibility(contentVisibility);
        }
        // Listeners are attached only on a full invalidation, normally the constructor's. A new
        // view model does not reattach them, because they read mViewModel at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.itemPhone1.setOnClickListener(mCallback59);
            this.itemPhone2.setOnClickListener(mCallback60);
            this.itemTel.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, statusText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        int ViewModelModel2 = 0;
        // Read at click time, so clicks follow later setViewModel calls; with no view model a
        // click does nothing.
        com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel viewModel = mViewModel;
        // viewModel.getTelephone()
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getMobile(2)
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel.getMobile(1)
        boolean viewModelJavaLangObjectNull2 = false;



        // sourceId is the id given to each listener in the constructor: 1 (itemTel) calls
        // getTelephone, 2 (itemPhone1) calls getMobile(1), and 3 (itemPhone2) calls getMobile(2).
        // Other ids are ignored.
        switch(sourceId) {
            case 1: {
                // viewModelJavaLangObjectNull = (viewModel) != (null)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.getTelephone();
                }
                break;
            }
            case 2: {
                // viewModelJavaLangObjectNull2 = (viewModel) != (null)
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {




                    ViewModelModel2 = 1;

                    viewModel.getMobile(
                    ViewModelModel2);
                }
                break;
            }
            case 3: {
                // viewModelJavaLangObjectNull1 = (viewModel) != (null)
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    ViewModelModel2 = 2;

                    viewModel.getMobile(
                    ViewModelModel2);
                }
                break;
            }
        }
    }
}
