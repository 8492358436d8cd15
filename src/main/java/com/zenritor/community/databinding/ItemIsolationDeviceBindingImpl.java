/*
 * Concrete binding that shows one isolation device: its image, name, state text and a coloured
 * state dot. setDevice and invalidateAll set bits in mDirtyFlags under this instance's lock and
 * request a rebind. executeBindings later takes and clears those bits, reads the device once, and
 * pushes the derived values to the views. The view model can be stored through setViewModel or
 * setVariable, but executeBindings never reads it.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemIsolationDeviceBindingImpl extends ItemIsolationDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only cl_device and guideline are found by id. Slots 1 to 4 are filled by mapBindings
        // from the views' binding tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.ViewIds.cl_device, 5);
        sViewsWithIds.put(R.ViewIds.guideline, 6);
    }

    /**
     * Bits used: 0x1 means the device changed and 0x4 means invalidate all. 0x8 and 0x10 are set
     * only in executeBindings' local copy to record which state drawable was chosen.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemIsolationDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, four tagged views at 1 to 4, and the two id-mapped views at
        // 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemIsolationDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.ivDevice.setTag(null);
        this.ivDeviceState.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvDeviceState.setTag(null);
        // setRootTag links this binding to the root; invalidateAll then queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x5 test in executeBindings, so a full invalidate refreshes
                // every view the device drives.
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
        // 6 routes to setDevice and 13 to setViewModel. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (6 == variableId) {
            setDevice((com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.epidemic.IsolationDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable IsolationDeviceRsp Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Sets the device bit before requesting the rebind, so the next executeBindings sees
            // 0x1 and refreshes all four device-driven views.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change listeners that property 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable IsolationDeviceViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and then zeroes the flags under the lock, so a change arriving during this update
        // sets fresh bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String devicePath = null;
        java.lang.String deviceTvDeviceName = null;
        boolean dev3Enable = false;
        java.lang.String deviceGetStateStr = null;
        android.graphics.drawable.Drawable tvDeviceStateAndroidDrawableIvDeviceStateAndroidDrawableShapeOvalEnableIvDeviceStateAndroidDrawableShapeOvalDisable = null;
        // Reads mDevice once into a local, so every value below comes from the same object even if
        // setDevice runs meanwhile.
        com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp device = mDevice;
        int dev3StateShapeOvalEnableShapeOvalDisable = 0;

        // The 0x5 mask matches device-changed (0x1) or invalidate-all (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null device every value keeps its default: null strings and dev3Enable
                // false. The views then get null text and the disabled dot.
                if (device != null) {
                    // read device.path
                    devicePath = device.getPath();
                    // read device.deviceName
                    deviceTvDeviceName = device.getDeviceName();
                    // read device.stateStr
                    deviceGetStateStr = device.getStateStr();
                    // read device.getState()
                    int deviceGetState = device.getState();


                    // read device.getState() == 1
                    dev3Enable = (deviceGetState) == (1);
                }
            // These branch bits go only into the local dirtyFlags and are not written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(dev3Enable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read dev3Enable ? @drawable/shape_oval_enable : @drawable/shape_oval_disable
            dev3StateShapeOvalEnableShapeOvalDisable = dev3Enable ? R.drawable.shape_oval_enable : R.drawable.shape_oval_disable;

            // For example, getState() returning 1 gives dev3Enable true and shape_oval_enable,
            // while 0 or any other value gives shape_oval_disable. The drawable is resolved with
            // the dot view's context through AppCompatResources.
            tvDeviceStateAndroidDrawableIvDeviceStateAndroidDrawableShapeOvalEnableIvDeviceStateAndroidDrawableShapeOvalDisable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivDeviceState.getContext(), dev3StateShapeOvalEnableShapeOvalDisable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The image path goes through the app's setIsolationImageUrl adapter. The dot's
            // background and both texts use the standard data-binding adapters.
            com.zenritor.community.feature.property.find.BindingAdapters.setIsolationImageUrl(this.ivDevice, devicePath);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivDeviceState, tvDeviceStateAndroidDrawableIvDeviceStateAndroidDrawableShapeOvalEnableIvDeviceStateAndroidDrawableShapeOvalDisable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, deviceTvDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceState, deviceGetStateStr);
        }
    }
}
