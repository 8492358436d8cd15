/*
 * Binds the device-manager screen's layout to a DeviceManagerVM and turns taps on three containers
 * into onItemClick calls. The constructor maps the inflated tree into an array, hands the views to
 * the parent, creates three click callbacks with source ids 1 to 3 and marks everything dirty.
 * executeBindings later attaches those callbacks to the containers. On a tap,
 * _internalCallbackOnClick picks a string resource by source id, reads it through the tapped
 * container's resources and passes it to the view model held at that moment. mDirtyFlags, guarded
 * by synchronized(this), is the state shared between the setters and executeBindings.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;

        public class ActivityDeviceManagerBindingImpl extends ActivityDeviceManagerBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
        static {
            sViewsWithIds.put(R.ViewIds.topBar, 4);
            sViewsWithIds.put(R.ViewIds.iv_door_manager, 5);
            sViewsWithIds.put(R.ViewIds.tv_door_manager, 6);
            sViewsWithIds.put(R.ViewIds.iv_video, 7);
            sViewsWithIds.put(R.ViewIds.tv_video, 8);
            sViewsWithIds.put(R.ViewIds.iv_alarm_device, 9);
            sViewsWithIds.put(R.ViewIds.tv_alarm_device, 10);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
        // listeners
        @Nullable
        private final android.view.View.OnClickListener mCallback47;
        @Nullable
        private final android.view.View.OnClickListener mCallback48;
        @Nullable
        private final android.view.View.OnClickListener mCallback46;

        public ActivityDeviceManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // The array has 11 slots, one past the highest index (10) used in sViewsWithIds.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        }
        private ActivityDeviceManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 0 means this binding observes no fields, which is why
            // onFieldChange always returns false. The casts pick array slots by index, so any
            // change to a slot number in sViewsWithIds must be mirrored here.
            super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (com.zenritor.widget.TopBar) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                );
            // Tags are cleared once mapping is done, so these views no longer carry the binding
            // tags that mapBindings read.
            this.clDoorManager.setTag(null);
            this.clIsolationDoor.setTag(null);
            this.clVideo.setTag(null);
            this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            setRootTag(root);
            // listeners
            mCallback47 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
            mCallback48 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
            mCallback46 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
            // Replaces the all-ones initial value of mDirtyFlags with 0x2 and requests the first
            // executeBindings, which wires the click listeners.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Bit 0x2 stands for a full invalidation and is the only bit executeBindings
                    // tests.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Returns true while any bit is set, including the 0x1 left by setViewModel, until
                // executeBindings clears the flags.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // 13 is the only variable id accepted; any other id leaves the binding unchanged and
            // returns false.
            if (13 == variableId) {
                setViewModel((com.zenritor.community.feature.property.find.DeviceManagerVM) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        @Override
        public void setViewModel(@Nullable com.zenritor.community.feature.property.find.DeviceManagerVM ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                // Bit 0x1 is recorded but executeBindings does nothing for it, because the click
                // callbacks read mViewModel when a tap happens rather than at bind time.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public void executeBindings() {
            // Flags are copied and cleared under the lock, so changes made during this pass set
            // fresh bits for the next pass instead of being lost.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Listeners are attached only on a full invalidation, paired as clDoorManager to id 1,
            // clVideo to id 2 and clIsolationDoor to id 3.
            if ((dirtyFlags & 0x2L) != 0) {
                this.clDoorManager.setOnClickListener(mCallback46);
                this.clIsolationDoor.setOnClickListener(mCallback48);
                this.clVideo.setOnClickListener(mCallback47);
            }
        }
        // callback impls
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            // viewModel
            com.zenritor.community.feature.property.find.DeviceManagerVM viewModel = mViewModel;



            // Example: a tap on clVideo arrives here with sourceId 2 and calls onItemClick with
            // the work_video_surveillance string. Each case does nothing when the view model is
            // null, and an id outside 1 to 3 matches no case and has no effect.
            switch(sourceId) {
                case 1: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // clDoorManager.getResources()
                    android.content.res.Resources clDoorManagerGetResources = null;
                    // clDoorManager.getResources().getString(R.string.door_manage)
                    java.lang.String clDoorManagerResourcesGetStringRDoor_manage = null;
                    // clDoorManager
                    androidx.constraintlayout.widget.ConstraintLayout clDoorManager = null;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        clDoorManager = this.clDoorManager;

                            clDoorManagerGetResources = clDoorManager.getResources();
                            clDoorManagerResourcesGetStringRDoor_manage = clDoorManagerGetResources.getString(R.string.door_manage);

                        viewModel.onItemClick(clDoorManagerResourcesGetStringRDoor_manage);
                    }
                    break;
                }
                case 2: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // clVideo
                    androidx.constraintlayout.widget.ConstraintLayout clVideo = null;
                    // clVideo.getResources().getString(R.string.work_video_surveillance)
                    java.lang.String clVideoResourcesGetStringRWorkVideoSurveillance = null;
                    // clVideo.getResources()
                    android.content.res.Resources clVideoGetResources = null;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        clVideo = this.clVideo;

                            clVideoGetResources = clVideo.getResources();
                            clVideoResourcesGetStringRWorkVideoSurveillance = clVideoGetResources.getString(R.string.work_video_surveillance);

                        viewModel.onItemClick(clVideoResourcesGetStringRWorkVideoSurveillance);
                    }
                    break;
                }
                // Case 3 is triggered by clIsolationDoor and passes the alarm_device string, read
                // from that container's resources.
                case 3: {
                    // clIsolationDoor.getResources().getString(R.string.alarm_device)
                    java.lang.String clIsolationDoorResourcesGetStringRAlarm_device = null;
                    // clIsolationDoor.getResources()
                    android.content.res.Resources clIsolationDoorGetResources = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // clIsolationDoor
                    androidx.constraintlayout.widget.ConstraintLayout clIsolationDoor = null;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        clIsolationDoor = this.clIsolationDoor;

                            clIsolationDoorGetResources = clIsolationDoor.getResources();
                            clIsolationDoorResourcesGetStringRAlarm_device = clIsolationDoorGetResources.getString(R.string.alarm_device);

                        viewModel.onItemClick(clIsolationDoorResourcesGetStringRAlarm_device);
                    }
                    break;
                }
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
