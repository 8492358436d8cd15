/*
 * Binds the elder-security screen to an ElderSecurityViewModel by holding a long of dirty bits
 * that record what needs refreshing. executeBindings reads those bits and pushes the view model's
 * checkIdentity() result into three places: whether the second card is clickable, the more icon
 * and the more text. The two card click listeners are built once and both lead to
 * _internalCallbackOnClick with source id 1 or 2, which forwards to whatever view model is
 * current. Writers set bits under the object's lock and request a rebind, and executeBindings
 * takes and clears them under the same lock before touching any view.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zenritor.community.R;
import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ActivityElderSecuirityBindingImpl extends ActivityElderSecuirityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.cl_banner, 6);
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.iv_door_alarm, 9);
        sViewsWithIds.put(R.id.tv_door_alarm, 10);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback96;
    /**
     * mCallback96 is built with source id 2 and mCallback95 with source id 1. Both are created
     * once in the constructor and reused on every binding pass.
     */
    @Nullable
    private final View.OnClickListener mCallback95;

    public ActivityElderSecuirityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an 11-slot array. Slot 0 is the root
        // ConstraintLayout, slots 1 to 4 are clCard1, clCard2, ivMore and tvMore, and slots 5 to
        // 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityElderSecuirityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner2.BannerNew) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.zenritor.widget.TopBar) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // These views and the root carried tags used only to find them during mapping, so the tags
        // are cleared once the references are held.
        this.clCard1.setTag(null);
        this.clCard2.setTag(null);
        this.ivMore.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        // listeners
        mCallback96 = new OnClickListener(this, 2);
        mCallback95 = new OnClickListener(this, 1);
        // Leaves only bit 0x2 set, so the first executeBindings sets clCard1's listener and also
        // fills the text, image and clCard2 state, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits. Bit 0x2 alone still passes both
                // masks tested in executeBindings, 0x3 and 0x2, so every bound view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value that exists
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.user.elder.ElderSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.user.elder.ElderSecurityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. Bit 0x1 alone refreshes the text, image
            // and clCard2 but skips re-setting clCard1's listener, because 0x1 & 0x2 is zero.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 13 first, then schedules executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setViewModel that arrives during
            // the pass then sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenritor.community.feature.user.elder.ElderSecurityViewModel viewModel = mViewModel;
        java.lang.String viewModelCheckIdentityViewBgTvBgImageTv = null;
        boolean viewModelCheckIdentity = false;
        android.graphics.drawable.Drawable viewModelCheckIdentityViewBgImageTv = null;

        // Either bit 0x1 or 0x2 reaches this block. A null view model is treated the same as
        // checkIdentity returning false.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.checkIdentity
                viewModelCheckIdentity = viewModel != null ? viewModel.checkIdentity() : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelCheckIdentity) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // For example, checkIdentity true gives R.string.elder_robot and
                // R.drawable.image_elder_care. False, or a null view model, gives
                // R.string.elder_no_robot and R.drawable.image_elder_more.
                viewModelCheckIdentityViewBgTvBgImageTv = viewModelCheckIdentity ? tvMore.getResources().getString(R.string.elder_robot) : tvMore.getResources().getString(R.string.elder_no_robot);
                viewModelCheckIdentityViewBgImageTv = viewModelCheckIdentity ? AppCompatResources.getDrawable(ivMore.getContext(), R.drawable.image_elder_care) : AppCompatResources.getDrawable(ivMore.getContext(), R.drawable.image_elder_more);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.clCard1.setOnClickListener(mCallback95);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setOnClick sets both the listener and the clickable flag, so clCard2 responds to
            // taps only while checkIdentity is true.
            ViewBindingAdapter.setOnClick(this.clCard2, mCallback96, viewModelCheckIdentity);
            ImageViewBindingAdapter.setImageDrawable(this.ivMore, viewModelCheckIdentityViewBgImageTv);
            TextViewBindingAdapter.setText(this.tvMore, viewModelCheckIdentityViewBgTvBgImageTv);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time, so a later setViewModel changes which object
        // is called. A null view model makes the click do nothing.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                com.zenritor.community.feature.user.elder.ElderSecurityViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.gotoElderSecurityDeviceActivity();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                com.zenritor.community.feature.user.elder.ElderSecurityViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.gotoRobotDeviceActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
