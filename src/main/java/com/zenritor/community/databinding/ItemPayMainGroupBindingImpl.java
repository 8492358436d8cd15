/*
 * Implementation of the group header binding: it shows the group's month and checked state and
 * keeps the select-all checkbox two-way bound to info.checked. It routes two kinds of click to
 * PayMainViewModel. Inputs set bits in mDirtyFlags (0x1 checked changed, 0x2 info, 0x4 viewModel,
 * 0x8 full refresh), and executeBindings updates only the views whose bits are set. The checkbox
 * uses callback source id 1 for onCheckChange and the detail text uses id 2 for onDetailClick;
 * both read info and viewModel at click time.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ItemPayMainGroupBindingImpl extends ItemPayMainGroupBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Spacer views are looked up at slots 4 and 5; the checkbox, date and detail text occupy 1
        // to 3 and the root LinearLayout 0, giving mapBindings 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.margin_top, 4);
        sViewsWithIds.put(R.id.title_line_top, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback57;
    /**
     * Copies the checkbox state into info.checked when both exist. That set notifies slot 0, sets
     * bit 0x1 and triggers a rebind that writes the same value back.
     */
    private InverseBindingListener itemCbAllandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of info.checked.get()
            //         is info.checked.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = itemCbAll.isChecked();
            boolean infoJavaLangObjectNull = false;
            com.zenritor.community.bean.remote.rsp.PayEntity info = mInfo;
            boolean infoCheckedJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.Boolean> infoChecked = null;

            infoJavaLangObjectNull = (info) != (null);
            if (infoJavaLangObjectNull) {
                infoChecked = info.checked;

                infoCheckedJavaLangObjectNull = (infoChecked) != (null);
                if (infoCheckedJavaLangObjectNull) {
                    infoChecked.set(((boolean) callbackArg_0));
                }
            }
        }
    };

    public ItemPayMainGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPayMainGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.date.setTag(null);
        this.itemCbAll.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDetail.setTag(null);
        setRootTag(root);
        // The source ids given here select the branch in _internalCallbackOnClick: 1 for the
        // checkbox, 2 for the detail text.
        mCallback56 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback57 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // BR id 8 is info and 13 the view model, matching the notifyPropertyChanged ids in the
        // setters; other ids return false.
        if (8 == variableId) {
            setInfo((com.zenritor.community.bean.remote.rsp.PayEntity) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.pay.main.PayMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.zenritor.community.bean.remote.rsp.PayEntity Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.pay.main.PayMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is tested by no mask in executeBindings, so setting the view model changes
            // no view; it is read only on a click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, which ObservableField.set reports, marks the checkbox dirty; other property
     * ids are ignored.
     */
    private boolean onChangeInfoChecked(androidx.databinding.ObservableField<java.lang.Boolean> InfoChecked, int fieldId) {
        if (fieldId == com.zenritor.community.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under lock lets changes made during the update schedule a
        // later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean infoCheckedGet = false;
        java.lang.String infoFormatMonth = null;
        androidx.databinding.ObservableField<java.lang.Boolean> infoChecked = null;
        com.zenritor.community.bean.remote.rsp.PayEntity info = mInfo;

        // 0xb is checked, info and full refresh; 0xa leaves out checked. Example: a user toggle
        // yields 0x1, which passes 0xb but not 0xa, so only the checkbox is reset and the month
        // text is left alone.
        if ((dirtyFlags & 0xbL) != 0) {
                    // read info != null
                    boolean infoJavaLangObjectNull = (info) != (null);
                if ((dirtyFlags & 0xaL) != 0) {
                    if(infoJavaLangObjectNull) {
                            // read info.getFormatMonth()
                            infoFormatMonth = info.getFormatMonth();
                    }
                }
                if(infoJavaLangObjectNull) {
                        // read info.checked
                        infoChecked = info.checked;
                }
                // Moves the slot 0 observer to the current info.checked, so a replaced group stops
                // driving this row.
                updateRegistration(0, infoChecked);

                // A null Boolean unboxes to false, leaving the box unchecked.
                if (infoChecked != null) {
                    // read info.checked.get()
                    infoCheckedGet = ViewDataBinding.safeUnbox(infoChecked.get());
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, infoFormatMonth);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemCbAll, infoCheckedGet);
        }
        // Listeners never change, so they are attached only on full refresh (0x8).
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemCbAll.setOnClickListener(mCallback56);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.itemCbAll, (android.widget.CompoundButton.OnCheckedChangeListener)null, itemCbAllandroidCheckedAttrChanged);
            this.tvDetail.setOnClickListener(mCallback57);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // For the checkbox, CompoundButton toggles before calling the click listener, so
        // info.checked already holds the new state when onCheckChange runs. Either branch does
        // nothing while viewModel is null.
        switch(sourceId) {
            case 1: {
                com.zenritor.community.bean.remote.rsp.PayEntity info = mInfo;
                com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCheckChange(callbackArg_0, info);
                }
                break;
            }
            case 2: {
                com.zenritor.community.bean.remote.rsp.PayEntity info = mInfo;
                com.zenritor.community.feature.pay.main.PayMainViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // onDetailClick receives info even when it is null; only a missing view model
                    // skips the call.
                    viewModel.onDetailClick(info);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
