/*
 * Binds a VideoPreviewViewModel to the video preview screen. Two observable Boolean flags on the
 * view model drive the multiple-screen button's label and top icon, the fullscreen image icon, and
 * the visibility of three containers, while a click on the image calls back into the view model.
 * Setters and observable changes only set bits in mDirtyFlags and request a rebind, and
 * executeBindings later snapshots those bits and updates only the views they cover. Bit 0x1 marks
 * isMultipleMode, 0x2 isFullScreenMode, 0x4 a new view model and 0x8 a full rebind.
 */
package com.zenritor.community.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;
import com.zenritor.community.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVideoPreviewBindingImpl extends ActivityVideoPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no expressions get slots 6 through 15, after the six tagged
        // views in slots 0 to 5; these slot numbers must match the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 6);
        sViewsWithIds.put(com.zenritor.community.R.id.video_single, 7);
        sViewsWithIds.put(com.zenritor.community.R.id.video_multiple, 8);
        sViewsWithIds.put(com.zenritor.community.R.id.btn_video_snapshot, 9);
        sViewsWithIds.put(com.zenritor.community.R.id.ly_video_recoder, 10);
        sViewsWithIds.put(com.zenritor.community.R.id.btn_video_recoder, 11);
        sViewsWithIds.put(com.zenritor.community.R.id.btn_video_replay, 12);
        sViewsWithIds.put(com.zenritor.community.R.id.btn_video_fullscreen, 13);
        sViewsWithIds.put(com.zenritor.community.R.id.tab_layout, 14);
        sViewsWithIds.put(com.zenritor.community.R.id.mViewPager, 15);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x8 before
     * the first bind.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    public ActivityVideoPreviewBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Sixteen slots cover indexes 0 through 15, used by the tagged views and sViewsWithIds.
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPreviewBindingImpl(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        // The 2 is the number of local observable slots: slot 0 for isMultipleMode and slot 1 for
        // isFullScreenMode, matching the cases in onFieldChange.
        super(
            bindingComponent,
            root,
            2,
            (android.widget.TextView) bindings[13],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[11],
            (android.widget.TextView) bindings[12],
            (android.widget.TextView) bindings[9],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
            (android.widget.ImageView) bindings[5],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (android.widget.LinearLayout) bindings[3],
            (android.widget.RelativeLayout) bindings[10],
            (androidx.viewpager.widget.ViewPager) bindings[15],
            (com.google.android.material.tabs.TabLayout) bindings[14],
            (com.zenritor.widget.TopBar) bindings[6],
            (com.zenritor.community.widget.MultiplePlayerView) bindings[8],
            (com.zenritor.community.widget.SingleVideoPlayerView) bindings[7]);
        // Clears the tags used to find these views during mapping, now that they are held in
        // fields.
        this.btnVideoMultiple.setTag(null);
        this.clVideo.setTag(null);
        this.flVideo.setTag(null);
        this.image.setTag(null);
        this.layoutSurface.setTag(null);
        this.layoutTools.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with bit 0x8 so every view, including the click listener, is
        // set.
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
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.work.VideoPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.work.VideoPreviewViewModel ViewModel) {
        // The field is written before the flag so the next pass reads the new model; bit 0x4 lies
        // in both 0xd and 0xe, so both observables are re-read and re-registered, but 0x8 stays
        // clear and the click listener is not set again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMultipleMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsFullScreenMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMultipleMode(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsMultipleMode, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true to request a rebind; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFullScreenMode(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsFullScreenMode, int fieldId) {
        // Same rule for bit 0x2, so a fullscreen change leaves the multiple-screen button
        // untouched.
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
        // Reads and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Boolean> viewModelIsMultipleMode = null;
        Boolean viewModelIsMultipleModeGet = null;
        boolean viewModelIsMultipleModeUnboxed = false;
        String viewModelIsMultipleModeText = null;
        Drawable viewModelIsMultipleModeDrawable = null;
        ObservableField<Boolean> viewModelIsFullScreenMode = null;
        Boolean viewModelIsFullScreenModeGet = null;
        boolean viewModelIsFullScreenModeUnboxed = false;
        Drawable viewModelIsFullScreenModeDrawable = null;
        int viewModelIsFullScreenModeViewGONEViewVISIBLE = 0;
        // Read once into a local so a setViewModel call cannot swap the model halfway through the
        // pass.
        VideoPreviewViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1 | 0x4 | 0x8: runs when isMultipleMode changed, the view model was
            // replaced, or a full rebind was requested.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isMultipleMode
                    viewModelIsMultipleMode = viewModel.isMultipleMode;
                }
                // Ties the current observable to slot 0 so its later changes reach onFieldChange;
                // with no view model the value passed is null.
                updateRegistration(0, viewModelIsMultipleMode);

                if (viewModelIsMultipleMode != null) {
                    // read viewModel.isMultipleMode.get()
                    viewModelIsMultipleModeGet = viewModelIsMultipleMode.get();
                }
                // A null view model, field or value unboxes to false, so the button then shows
                // multiple_screen with icon_video_multiple.
                viewModelIsMultipleModeUnboxed = ViewDataBinding.safeUnbox(viewModelIsMultipleModeGet);

                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsMultipleModeUnboxed) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }

                // True shows single_screen with icon_video_single; false shows multiple_screen
                // with icon_video_multiple.
                viewModelIsMultipleModeText = this.btnVideoMultiple.getResources().getString(
                        viewModelIsMultipleModeUnboxed ? R.string.single_screen : R.string.multiple_screen);
                viewModelIsMultipleModeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.btnVideoMultiple.getContext(),
                        viewModelIsMultipleModeUnboxed ? R.drawable.icon_video_single : R.drawable.icon_video_multiple);
            }
            // 0xe = 0x2 | 0x4 | 0x8, the fullscreen counterpart of the check above.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFullScreenMode
                    viewModelIsFullScreenMode = viewModel.isFullScreenMode;
                }
                updateRegistration(1, viewModelIsFullScreenMode);

                if (viewModelIsFullScreenMode != null) {
                    // read viewModel.isFullScreenMode.get()
                    viewModelIsFullScreenModeGet = viewModelIsFullScreenMode.get();
                }
                viewModelIsFullScreenModeUnboxed = ViewDataBinding.safeUnbox(viewModelIsFullScreenModeGet);

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsFullScreenModeUnboxed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                    }
                }

                viewModelIsFullScreenModeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(),
                        viewModelIsFullScreenModeUnboxed ? R.drawable.icon_to_back : R.drawable.icon_to_top);
                // read isFullScreenMode ? View.GONE : View.VISIBLE
                viewModelIsFullScreenModeViewGONEViewVISIBLE = viewModelIsFullScreenModeUnboxed ? View.GONE : View.VISIBLE;
            }
        }

        // Views change only for the bits captured at the start, using the values computed above; a
        // pass with only bit 0x2 skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.btnVideoMultiple, viewModelIsMultipleModeDrawable);
            TextViewBindingAdapter.setText(this.btnVideoMultiple, viewModelIsMultipleModeText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.clVideo.setVisibility(viewModelIsFullScreenModeViewGONEViewVISIBLE);
            this.flVideo.setVisibility(viewModelIsFullScreenModeViewGONEViewVISIBLE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, viewModelIsFullScreenModeDrawable);
            this.layoutTools.setVisibility(viewModelIsFullScreenModeViewGONEViewVISIBLE);
        }
        // Only a full rebind attaches the listener; it reads mViewModel at click time, so it needs
        // no reset when the model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.image.setOnClickListener(mCallback61);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zenritor.community.feature.property.work.VideoPreviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.toFullOrHalfScreenMode();
        }
    }
}
