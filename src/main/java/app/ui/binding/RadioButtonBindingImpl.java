/*
 * Concrete binding for the radio button row. mapBindings fills a four-slot array: a RelativeLayout
 * root in slot 0, and the icon, title and radio in slots 1, 2 and 3. The private constructor
 * passes them to the parent in its icon, radio, title order. Nothing is bound by expression, so
 * invalidateAll and executeBindings only set and clear the pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public class RadioButtonBindingImpl extends RadioButtonBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.ViewIds.icon, 1);
    sViewsWithIds.put(AppResources.ViewIds.title, 2);
    sViewsWithIds.put(AppResources.ViewIds.radio, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mRootLayout;

  /**
   * -1 makes hasPendingBindings return true right after construction.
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
    boolean variableSet = true;
    // Any id is reported as set; no value is kept.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public RadioButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RadioButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3, the radio, comes before slot 2, the title, to fit the parent's parameter order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RadioButton) bindings[3]
        , (TextView) bindings[2]
        );
    this.mRootLayout = (RelativeLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then associates this binding with the root.
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass, which only clears the flag.
    invalidateAll();
  }

}
