/*
 * Concrete binding for the call dialog that copies three strings from a CallInfo into the cancel
 * button, ok button and phone text. setProfile stores the object, sets bit 0x1 of mDirtyFlags and
 * requests a rebind; invalidateAll sets bit 0x4. executeBindings snapshots and clears the flags
 * under the lock, then writes the texts when either bit is set. setVariable routes
 * BindingVariables ids to the two setters. The constructor collects the views with mapBindings
 * before the first invalidateAll.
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

import app.ui.AppResources;
import com.app.ui.BindingVariables;

public class DialogCallBindingImpl extends DialogCallBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only these two views carry mapped ids. The root and the three text views, in slots 0 to 3,
    // are found by mapBindings without an entry here.
    sViewsWithIds.put(AppResources.ViewIds.iv_call, 4);
    sViewsWithIds.put(AppResources.ViewIds.tv_call, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mRootLayout;

  // 0x1L: profile changed, 0x4L: invalidate all
  private long mDirtyFlags = -1L;

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setProfile arriving during the view updates
      // sets a new bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String profileBtnTxtCancel = null;
    java.lang.String profileBphone = null;
    // The field is read once into a local, so all three texts come from the same object even if
    // setProfile runs meanwhile.
    app.model3.CallInfo profile = this.profile;
    java.lang.String profileBtnTxtOk = null;

    // 0x5 combines the profile bit 0x1 and the invalidate-all bit 0x4. After setProfile alone, the
    // flags are 0x1, and 0x1 & 0x5 = 0x1, so the texts are read.
    if ((dirtyFlags & 0x5L) != 0) {



      // A null profile leaves all three strings null, which empties the texts instead of keeping
      // the old ones.
      if (profile != null) {
        // read profile.getPhoneNumber()
        profileBphone = profile.getPhoneNumber();
        // read profile.getSecondaryText()
        profileBtnTxtOk = profile.getSecondaryText();
        // read profile.getPrimaryText()
        profileBtnTxtCancel = profile.getPrimaryText();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // The primary text goes to the cancel button and the secondary text to the ok button.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, profileBtnTxtCancel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okButton, profileBtnTxtOk);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, profileBphone);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids make this return false, so the caller can tell the variable does not belong to
    // this layout.
    if (BindingVariables.profile == variableId) {
      setProfile((app.model3.CallInfo) variable);
    }
    else if (BindingVariables.view == variableId) {
      setView((View) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProfile(@Nullable app.model3.CallInfo Profile) {
    this.profile = Profile;
    synchronized(this) {
      // OR-ing keeps any bits already pending, such as 0x4 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Property listeners are told about the profile id before the rebind is scheduled.
    notifyPropertyChanged(BindingVariables.profile);
    super.requestRebind();
  }
  @Override
  public void setView(@Nullable View View) {
    // Only the field is updated; no dirty bit is set and no rebind is requested, since
    // executeBindings writes nothing from it.
    this.view = View;

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing is enough, because 0x4 alone already passes the 0x5 test in
      // executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public DialogCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, the three text views and the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        );
    // Clears the plain tags of the views that have expressions, after mapBindings has read them.
    this.cancelButton.setTag(null);
    this.okButton.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.phoneText.setTag(null);
    setRootTag(root);
    // Sets 0x4 and schedules the first pass, which writes null texts if no profile has been set
    // yet.
    invalidateAll();
  }

}
