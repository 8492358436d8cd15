/*
 * Binds a UserViewModel to a layout that shows name and mobile text, a switchToProperty view that
 * is shown or hidden, and fourteen clickable views. setViewModel, and changes to the model's three
 * observable fields (mobile, isProperty, name), set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose bits were set. Each click listener is built with this binding and a source id, and
 * _internalCallbackOnClick switches on that id to call a view-model method, most of them with a
 * string resource. The view model is read at bind or click time, so a null model sets both texts
 * to null, hides switchToProperty and drops clicks.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener interface so that this binding can be passed as the target of
 * every OnClickListener created in the constructor.
 */
public class FragUserGdBindingImpl extends FragUserGdBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are referenced only by id and carry no expressions, keyed by view id and mapped
     * to a slot in the bindings array. They fill slots 17 to 32, after slot 0 for the root and
     * slots 1 to 16 for the other views, which is why mapBindings is asked for 33 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once in the static initializer and shared by every instance, because the
        // id-to-slot mapping depends only on the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 17);
        sViewsWithIds.put(R.id.iv_background, 18);
        sViewsWithIds.put(R.id.status_bar, 19);
        sViewsWithIds.put(R.id.cl_head, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.head_card, 22);
        sViewsWithIds.put(R.id.iv_house, 23);
        sViewsWithIds.put(R.id.item_house, 24);
        sViewsWithIds.put(R.id.guideline1, 25);
        sViewsWithIds.put(R.id.iv_device, 26);
        sViewsWithIds.put(R.id.item_device, 27);
        sViewsWithIds.put(R.id.guideline2, 28);
        sViewsWithIds.put(R.id.iv_car, 29);
        sViewsWithIds.put(R.id.item_car, 30);
        sViewsWithIds.put(R.id.constraintLayout2, 31);
        sViewsWithIds.put(R.id.id_text, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These three LinearLayouts have no public field in the parent binding but are click targets
     * for source ids 4, 5 and 6, which pass R.string.space, R.string.device and R.string.car.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Each mCallbackN is created with source id N minus 65. For example, mCallback71 gets id 6, is
     * attached to mboundView8, and case 6 of the click switch passes R.string.car. The fields are
     * final and built once, so executeBindings can reattach the same objects on every full
     * invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback79;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback67;

    /**
     * mapBindings walks the root view tree and fills an Object array of 33 slots, which the
     * private constructor casts into typed view fields.
     */
    public FragUserGdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragUserGdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable registration slots: 0 for mobile, 1 for isProperty and
        // 2 for name. These are the localFieldId values that updateRegistration uses and
        // onFieldChange switches on.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[26]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Each bound view found through the bindings array gets its tag reset to null once it has
        // been located.
        this.itemCoupon.setTag(null);
        this.itemElderSecurity.setTag(null);
        this.itemMember.setTag(null);
        this.itemMessage.setTag(null);
        this.itemNetwork.setTag(null);
        this.itemOrder.setTag(null);
        this.itemSetting.setTag(null);
        this.itemShare.setTag(null);
        this.itemToken.setTag(null);
        this.ivHead.setTag(null);
        // Slot 0 always holds the layout's root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mobile.setTag(null);
        this.name.setTag(null);
        this.switchToProperty.setTag(null);
        // Associates this binding with the root view so that the binding can be looked up from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback67 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        // Ids 1 to 14 match the cases of _internalCallbackOnClick one to one. The creation order
        // here does not matter, because listeners are attached only in executeBindings.
        mCallback79 = new com.zenritor.community.generated.callback.OnClickListener(this, 14);
        mCallback74 = new com.zenritor.community.generated.callback.OnClickListener(this, 9);
        mCallback70 = new com.zenritor.community.generated.callback.OnClickListener(this, 5);
        mCallback68 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback76 = new com.zenritor.community.generated.callback.OnClickListener(this, 11);
        mCallback75 = new com.zenritor.community.generated.callback.OnClickListener(this, 10);
        mCallback71 = new com.zenritor.community.generated.callback.OnClickListener(this, 6);
        mCallback69 = new com.zenritor.community.generated.callback.OnClickListener(this, 4);
        mCallback77 = new com.zenritor.community.generated.callback.OnClickListener(this, 12);
        mCallback72 = new com.zenritor.community.generated.callback.OnClickListener(this, 7);
        mCallback78 = new com.zenritor.community.generated.callback.OnClickListener(this, 13);
        mCallback66 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback73 = new com.zenritor.community.generated.callback.OnClickListener(this, 8);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x10. Every read
        // mask (0x19, 0x1a, 0x1c, 0x1f) contains that bit, so the first pass reads all three
        // fields and attaches all listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x10 on its own already drives every update path in
     * executeBindings. requestRebind then schedules that pass instead of running it here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including bits from field changes that arrived since the last
     * executeBindings cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 13 is the only variable id this layout declares. Any other id returns false and changes
     * nothing, while a value of the wrong type fails at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.UserViewModel ViewModel) {
        // Stored before the flag is set, so a pass triggered by the flag always sees the new
        // reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, with only 0x8 pending, 0x8 & 0x19, 0x8 & 0x1a and 0x8 & 0x1c are all
            // non-zero, so all three fields are re-read and re-registered on the new model.
            // Because 0x8 & 0x10 is 0, the listeners are not reattached; they still work because
            // clicks read mViewModel when they happen.
            mDirtyFlags |= 0x8L;
        }
        // Reports a change of property 13, the viewModel variable, to anything observing this
        // binding.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that updateRegistration attached to the observable. Returning true
     * tells the caller that a dirty bit was set and a rebind is needed, and any unknown slot
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProperty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its value is set, marks mobile dirty
     * with 0x1. Any other id leaves the flags alone and returns false.
     */
    private boolean onChangeViewModelMobile(androidx.databinding.ObservableField<java.lang.String> ViewModelMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for mobile, but sets 0x2, which feeds only the switchToProperty visibility.
     */
    private boolean onChangeViewModelIsProperty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsProperty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for mobile, but sets 0x4, which feeds only the name text.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass that reads the model, computes the values and writes them to the views,
     * limited to the parts whose dirty bits were taken at the start.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them inside one lock means that a field change arriving
        // during the pass sets a fresh bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelMobile = null;
        java.lang.String viewModelMobileGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsProperty = null;
        java.lang.Boolean viewModelIsPropertyGet = null;
        boolean viewModelIsPropertyGetBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGet = null;
        // The model is read once, so the whole pass works on one instance even if setViewModel
        // runs meanwhile.
        com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
        int viewModelIsPropertySwitchToPropertyAndroidViewViewVISIBLE = 0;

        // 0x1f covers the three field bits, the model bit and the full-invalidation bit. Without
        // any of them, all reads are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is mobile (0x1), viewModel (0x8) and invalidate all (0x10), the only causes
            // that can change the mobile text.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.mobile;
                    }
                    // Moves slot 0's change listener to the current ObservableField, or leaves the
                    // slot unregistered when the model or its field is null. This is what later
                    // routes mobile changes to onFieldChange.
                    updateRegistration(0, viewModelMobile);


                    // With no field, viewModelMobileGet stays null and the mobile text is set to
                    // null.
                    if (viewModelMobile != null) {
                        // read viewModel.mobile.get()
                        viewModelMobileGet = viewModelMobile.get();
                    }
            }
            // 0x1a is isProperty (0x2), viewModel (0x8) and invalidate all (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProperty
                        viewModelIsProperty = viewModel.isProperty;
                    }
                    // Registers slot 1 on isProperty in the same way as slot 0 for mobile.
                    updateRegistration(1, viewModelIsProperty);


                    if (viewModelIsProperty != null) {
                        // read viewModel.isProperty.get()
                        viewModelIsPropertyGet = viewModelIsProperty.get();
                    }
                    // safeUnbox turns a null Boolean into false, so switchToProperty ends up GONE
                    // whenever the model, its isProperty field or the field's value is null.
                    viewModelIsPropertyGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPropertyGet);


                // Records which side of the visibility choice was taken, but only in the local
                // copy of the flags; mDirtyFlags is not changed here.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsPropertyGetBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isProperty.get() ? View.VISIBLE : View.GONE
                    viewModelIsPropertySwitchToPropertyAndroidViewViewVISIBLE = ((viewModelIsPropertyGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is name (0x4), viewModel (0x8) and invalidate all (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    // Registers slot 2 on name in the same way as slot 0 for mobile.
                    updateRegistration(2, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }

        // Listeners are attached only on a full invalidation, because they are fixed objects that
        // never depend on model values.
        if ((dirtyFlags & 0x10L) != 0) {

            // The pairs follow the source ids. For example, itemCoupon gets mCallback74 with id 9
            // (R.string.coupon) and ivHead gets mCallback66 with id 1 (gotoUserInfo).
            this.itemCoupon.setOnClickListener(mCallback74);
            this.itemElderSecurity.setOnClickListener(mCallback77);
            this.itemMember.setOnClickListener(mCallback73);
            this.itemMessage.setOnClickListener(mCallback68);
            this.itemNetwork.setOnClickListener(mCallback76);
            this.itemOrder.setOnClickListener(mCallback72);
            this.itemSetting.setOnClickListener(mCallback67);
            this.itemShare.setOnClickListener(mCallback75);
            this.itemToken.setOnClickListener(mCallback78);
            this.ivHead.setOnClickListener(mCallback66);
            this.mboundView6.setOnClickListener(mCallback69);
            this.mboundView7.setOnClickListener(mCallback70);
            this.mboundView8.setOnClickListener(mCallback71);
            this.switchToProperty.setOnClickListener(mCallback79);
        }

        // Each write uses the same mask as its read, so a view is written only when its value was
        // computed in this pass. For example, a name change alone gives 0x4, and since 0x4 & 0x19
        // and 0x4 & 0x1a are 0, only the name text is set.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, viewModelMobileGet);
        }

        // Writes the name text, which is null when the model or its name field is null.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelNameGet);
        }
        // Sets VISIBLE when isProperty holds true, otherwise GONE.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.switchToProperty.setVisibility(viewModelIsPropertySwitchToPropertyAndroidViewViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the listener was built with in the constructor. Each case reads
        // mViewModel at click time and does nothing when it is null.
        switch(sourceId) {
            // Id 7, from itemOrder. The label is looked up from the view's resources on each
            // click, so the model receives R.string.order as resolved for the current
            // configuration.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemOrder.getResources().getString(R.string.order)
                java.lang.String itemOrderGetResourcesGetStringRStringOrder = null;
                // itemOrder.getResources().getString(R.string.order)
                java.lang.String itemOrderGetResourcesGetString = null;
                // itemOrder.getResources()
                android.content.res.Resources itemOrderGetResources = null;
                // itemOrder
                android.widget.TextView itemOrder = null;



                // The null check comes before any resource lookup, so a click with no model does
                // no work at all.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemOrder = this.itemOrder;


                    itemOrderGetResources = itemOrder.getResources();


                    itemOrderGetResourcesGetString = itemOrderGetResources.getString(com.zenritor.community.R.string.order);


                    itemOrderGetResourcesGetStringRStringOrder = itemOrderGetResourcesGetString;


                    viewModel.onItemClick(itemOrderGetResourcesGetStringRStringOrder);
                }
                break;
            }
            // Id 11, from itemNetwork, passes R.string.network to onItemClick.
            case 11: {
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemNetwork.getResources()
                android.content.res.Resources itemNetworkGetResources = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // itemNetwork.getResources().getString(R.string.network)
                java.lang.String itemNetworkGetResourcesGetString = null;
                // itemNetwork
                android.widget.TextView itemNetwork = null;
                // itemNetwork.getResources().getString(R.string.network)
                java.lang.String itemNetworkGetResourcesGetStringRStringNetwork = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemNetwork = this.itemNetwork;


                    itemNetworkGetResources = itemNetwork.getResources();


                    itemNetworkGetResourcesGetString = itemNetworkGetResources.getString(com.zenritor.community.R.string.network);


                    itemNetworkGetResourcesGetStringRStringNetwork = itemNetworkGetResourcesGetString;


                    viewModel.onItemClick(itemNetworkGetResourcesGetStringRStringNetwork);
                }
                break;
            }
            // Id 6, from mboundView8, passes R.string.car.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mboundView8.getResources().getString(R.string.car)
                java.lang.String mboundView8GetResourcesGetStringRStringCar = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // mboundView8.getResources().getString(R.string.car)
                java.lang.String mboundView8GetResourcesGetString = null;
                // mboundView8
                android.widget.LinearLayout mboundView8 = null;
                // mboundView8.getResources()
                android.content.res.Resources mboundView8GetResources = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    mboundView8 = this.mboundView8;


                    mboundView8GetResources = mboundView8.getResources();


                    mboundView8GetResourcesGetString = mboundView8GetResources.getString(com.zenritor.community.R.string.car);


                    mboundView8GetResourcesGetStringRStringCar = mboundView8GetResourcesGetString;


                    viewModel.onItemClick(mboundView8GetResourcesGetStringRStringCar);
                }
                break;
            }
            // Id 2, from itemSetting, calls onGoSetting with no argument.
            case 2: {
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGoSetting();
                }
                break;
            }
            // Id 14, from switchToProperty, calls onSwitchToProperty. It fires only while the view
            // is visible, which requires isProperty to be true.
            case 14: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSwitchToProperty();
                }
                break;
            }
            // Id 9, from itemCoupon, passes R.string.coupon.
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // itemCoupon.getResources().getString(R.string.coupon)
                java.lang.String itemCouponGetResourcesGetStringRStringCoupon = null;
                // itemCoupon
                android.widget.TextView itemCoupon = null;
                // itemCoupon.getResources().getString(R.string.coupon)
                java.lang.String itemCouponGetResourcesGetString = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemCoupon.getResources()
                android.content.res.Resources itemCouponGetResources = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemCoupon = this.itemCoupon;


                    itemCouponGetResources = itemCoupon.getResources();


                    itemCouponGetResourcesGetString = itemCouponGetResources.getString(com.zenritor.community.R.string.coupon);


                    itemCouponGetResourcesGetStringRStringCoupon = itemCouponGetResourcesGetString;


                    viewModel.onItemClick(itemCouponGetResourcesGetStringRStringCoupon);
                }
                break;
            }
            // Id 5, from mboundView7, passes R.string.device.
            case 5: {
                // mboundView7.getResources().getString(R.string.device)
                java.lang.String mboundView7GetResourcesGetStringRStringDevice = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mboundView7.getResources()
                android.content.res.Resources mboundView7GetResources = null;
                // mboundView7.getResources().getString(R.string.device)
                java.lang.String mboundView7GetResourcesGetString = null;
                // mboundView7
                android.widget.LinearLayout mboundView7 = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    mboundView7 = this.mboundView7;


                    mboundView7GetResources = mboundView7.getResources();


                    mboundView7GetResourcesGetString = mboundView7GetResources.getString(com.zenritor.community.R.string.device);


                    mboundView7GetResourcesGetStringRStringDevice = mboundView7GetResourcesGetString;


                    viewModel.onItemClick(mboundView7GetResourcesGetStringRStringDevice);
                }
                break;
            }
            // Id 3, from itemMessage, passes R.string.message. Unlike the text items, this source
            // view is an ImageView.
            case 3: {
                // itemMessage.getResources().getString(R.string.message)
                java.lang.String itemMessageGetResourcesGetStringRStringMessage = null;
                // itemMessage.getResources()
                android.content.res.Resources itemMessageGetResources = null;
                // itemMessage.getResources().getString(R.string.message)
                java.lang.String itemMessageGetResourcesGetString = null;
                // itemMessage
                android.widget.ImageView itemMessage = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemMessage = this.itemMessage;


                    itemMessageGetResources = itemMessage.getResources();


                    itemMessageGetResourcesGetString = itemMessageGetResources.getString(com.zenritor.community.R.string.message);


                    itemMessageGetResourcesGetStringRStringMessage = itemMessageGetResourcesGetString;


                    viewModel.onItemClick(itemMessageGetResourcesGetStringRStringMessage);
                }
                break;
            }
            // Id 1, from ivHead, calls gotoUserInfo with no argument.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.gotoUserInfo();
                }
                break;
            }
            // Id 4, from mboundView6, passes R.string.space.
            case 4: {
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // mboundView6.getResources()
                android.content.res.Resources mboundView6GetResources = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mboundView6.getResources().getString(R.string.space)
                java.lang.String mboundView6GetResourcesGetString = null;
                // mboundView6.getResources().getString(R.string.space)
                java.lang.String mboundView6GetResourcesGetStringRStringSpace = null;
                // mboundView6
                android.widget.LinearLayout mboundView6 = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    mboundView6 = this.mboundView6;


                    mboundView6GetResources = mboundView6.getResources();


                    mboundView6GetResourcesGetString = mboundView6GetResources.getString(com.zenritor.community.R.string.space);


                    mboundView6GetResourcesGetStringRStringSpace = mboundView6GetResourcesGetString;


                    viewModel.onItemClick(mboundView6GetResourcesGetStringRStringSpace);
                }
                break;
            }
            // Id 12, from itemElderSecurity, passes R.string.elder_security.
            case 12: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemElderSecurity.getResources()
                android.content.res.Resources itemElderSecurityGetResources = null;
                // itemElderSecurity
                android.widget.TextView itemElderSecurity = null;
                // itemElderSecurity.getResources().getString(R.string.elder_security)
                java.lang.String itemElderSecurityGetResourcesGetString = null;
                // itemElderSecurity.getResources().getString(R.string.elder_security)
                java.lang.String itemElderSecurityGetResourcesGetStringRStringElderSecurity = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemElderSecurity = this.itemElderSecurity;


                    itemElderSecurityGetResources = itemElderSecurity.getResources();


                    itemElderSecurityGetResourcesGetString = itemElderSecurityGetResources.getString(com.zenritor.community.R.string.elder_security);


                    itemElderSecurityGetResourcesGetStringRStringElderSecurity = itemElderSecurityGetResourcesGetString;


                    viewModel.onItemClick(itemElderSecurityGetResourcesGetStringRStringElderSecurity);
                }
                break;
            }
            // Id 10, from itemShare, passes R.string.share.
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemShare.getResources().getString(R.string.share)
                java.lang.String itemShareGetResourcesGetStringRStringShare = null;
                // itemShare
                android.widget.TextView itemShare = null;
                // itemShare.getResources().getString(R.string.share)
                java.lang.String itemShareGetResourcesGetString = null;
                // itemShare.getResources()
                android.content.res.Resources itemShareGetResources = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemShare = this.itemShare;


                    itemShareGetResources = itemShare.getResources();


                    itemShareGetResourcesGetString = itemShareGetResources.getString(com.zenritor.community.R.string.share);


                    itemShareGetResourcesGetStringRStringShare = itemShareGetResourcesGetString;


                    viewModel.onItemClick(itemShareGetResourcesGetStringRStringShare);
                }
                break;
            }
            // Id 13, from itemToken, passes R.string.token.
            case 13: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // itemToken.getResources()
                android.content.res.Resources itemTokenGetResources = null;
                // itemToken.getResources().getString(R.string.token)
                java.lang.String itemTokenGetResourcesGetString = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemToken
                android.widget.TextView itemToken = null;
                // itemToken.getResources().getString(R.string.token)
                java.lang.String itemTokenGetResourcesGetStringRStringToken = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemToken = this.itemToken;


                    itemTokenGetResources = itemToken.getResources();


                    itemTokenGetResourcesGetString = itemTokenGetResources.getString(com.zenritor.community.R.string.token);


                    itemTokenGetResourcesGetStringRStringToken = itemTokenGetResourcesGetString;


                    viewModel.onItemClick(itemTokenGetResourcesGetStringRStringToken);
                }
                break;
            }
            // Id 8, from itemMember, passes R.string.member. An id outside 1 to 14 matches no case
            // and is ignored.
            case 8: {
                // itemMember.getResources().getString(R.string.member)
                java.lang.String itemMemberGetResourcesGetStringRStringMember = null;
                // viewModel
                com.zenritor.community.feature.user.UserViewModel viewModel = mViewModel;
                // itemMember.getResources().getString(R.string.member)
                java.lang.String itemMemberGetResourcesGetString = null;
                // itemMember.getResources()
                android.content.res.Resources itemMemberGetResources = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // itemMember
                android.widget.TextView itemMember = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    itemMember = this.itemMember;


                    itemMemberGetResources = itemMember.getResources();


                    itemMemberGetResourcesGetString = itemMemberGetResources.getString(com.zenritor.community.R.string.member);


                    itemMemberGetResourcesGetStringRStringMember = itemMemberGetResourcesGetString;


                    viewModel.onItemClick(itemMemberGetResourcesGetStringRStringMember);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mobile
        flag 1 (0x2L): viewModel.isProperty
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.isProperty.get() ? View.VISIBLE : View.GONE, false branch
        flag 6 (0x40L): viewModel.isProperty.get() ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
