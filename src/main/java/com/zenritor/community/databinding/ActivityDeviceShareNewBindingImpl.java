/*
 * Concrete binding for the share layout with no bound expressions. The constructor maps the tree
 * into a 13-slot array, passes twelve views to the parent and clears the root's tag. Each binding
 * pass only resets mDirtyFlags. Nothing is observed, and the dirty bit 0x1 comes from
 * invalidateAll.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritor.community.R;

public class ActivityDeviceShareNewBindingImpl extends ActivityDeviceShareNewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.ViewIds.topBar, 1);
    sViewsWithIds.put(R.ViewIds.cl_share_to_family, 2);
    sViewsWithIds.put(R.ViewIds.iv_share_to_family, 3);
    sViewsWithIds.put(R.ViewIds.tv_share_to_family, 4);
    sViewsWithIds.put(R.ViewIds.cl_share_to_phone, 5);
    sViewsWithIds.put(R.ViewIds.iv_share_to_phone, 6);
    sViewsWithIds.put(R.ViewIds.tv_share_to_phone, 7);
    sViewsWithIds.put(R.ViewIds.cl_share_to_org, 8);
    sViewsWithIds.put(R.ViewIds.iv_share_to_org, 9);
    sViewsWithIds.put(R.ViewIds.tv_share_to_org, 10);
    sViewsWithIds.put(R.ViewIds.tv_shared_title, 11);
    sViewsWithIds.put(R.ViewIds.rv_share, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityDeviceShareNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots cover indices 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityDeviceShareNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 0 means no observable fields, which matches onFieldChange returning
    // false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (com.zenritor.widget.TopBar) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial flags with 0x1 and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction or invalidateAll until executeBindings runs and sets the
      // flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no bound values, a pass consists only of clearing the flags under the lock.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
