/*
 * Concrete binding for the cancel-share confirmation dialog. The constructor maps the layout's
 * views once into an array and hands them to the parent type. The remaining overrides run a
 * dirty-flag cycle with no variables or observed fields to apply: invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogCancelShareConfirmBindingImpl extends DialogCancelShareConfirmBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each child view ID to its slot in the array mapBindings returns; slot 0 is kept for the
    // root, so the values run from 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.ViewIds.tv_title, 1);
    sViewsWithIds.put(R.ViewIds.divider, 2);
    sViewsWithIds.put(R.ViewIds.tv_back, 3);
    sViewsWithIds.put(R.ViewIds.divider_vertical, 4);
    sViewsWithIds.put(R.ViewIds.tv_confirm, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogCancelShareConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 6 is the array size: the root plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogCancelShareConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Array slots are reordered to match the parent constructor's parameter order, so divider
    // comes from slot 2 and tvTitle from slot 1; the 0 declares no observed local fields.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (View) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping, then setRootTag records this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with the dirty flag set so the first rebind pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings use to write the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variable ID without storing the value.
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
      // There are no expressions to evaluate, so binding only clears the flag.
      mDirtyFlags = 0;
    }
  }
}
