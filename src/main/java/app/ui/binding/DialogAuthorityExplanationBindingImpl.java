/*
 * Concrete binding for the authority explanation dialog. The public constructor runs mapBindings
 * over the root to fill an eight-slot array: slot 0 for the root and slots 1 to 7 for the ids in
 * sViewsWithIds. The private constructor casts those slots into the parent's fields. No variables
 * or expressions are bound, so executeBindings only clears the pending flag that invalidateAll
 * sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppResources;

public class DialogAuthorityExplanationBindingImpl extends DialogAuthorityExplanationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The numbers are the array slots read back in the private constructor; for example, tv_cancel
    // is slot 6 and becomes cancelButton.
    sViewsWithIds.put(AppResources.ViewIds.cl_top, 1);
    sViewsWithIds.put(AppResources.ViewIds.iv_icon, 2);
    sViewsWithIds.put(AppResources.ViewIds.tv_application_name, 3);
    sViewsWithIds.put(AppResources.ViewIds.tv_title, 4);
    sViewsWithIds.put(AppResources.ViewIds.recycler, 5);
    sViewsWithIds.put(AppResources.ViewIds.tv_cancel, 6);
    sViewsWithIds.put(AppResources.ViewIds.tv_confirm, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout mRootLayout;

  /**
   * -1 has every bit set, so a rebind counts as pending from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public DialogAuthorityExplanationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count: the root plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogAuthorityExplanationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the parent's parameter list: 1 topLayout, 2 icon, 5 recycler, 3
    // application name, 6 cancel, 7 confirm, 4 title.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        );
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Requests the initial rebind; with no bound expressions, that pass only clears mDirtyFlags.
    invalidateAll();
  }

}
