/*
 * Concrete binding for the advert dialog. When built from a root view, it walks the view tree once
 * through mapBindings, collects the root and three id-marked views into an array, and hands them
 * to the parent constructor. The layout binds no variables or expressions, so the dirty-flag cycle
 * only records whether a rebind is pending. invalidateAll sets a flag and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public class DialogAdvertBindingImpl extends DialogAdvertBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to a slot in the bindings array; slot 0 holds the root, so ids start at 1 and
    // mapBindings is given a size of 4.
    sViewsWithIds.put(AppResources.ViewIds.iv, 1);
    sViewsWithIds.put(AppResources.ViewIds.title, 2);
    sViewsWithIds.put(AppResources.ViewIds.bt_close, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mRootLayout;

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
   * executeBindings clears it.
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
    // Returns true for any id and any value; no field is assigned.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public DialogAdvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has to exist before super() runs, which is why the mapping is done inside the
    // this(...) call.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogAdvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers must match sViewsWithIds: 3 is bt_close, 1 is iv and 2 is title.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mRootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then associates this binding with the root view.
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

}
