/*
 * Screen that lists a lock's users and lets the user rename one. It is opened through start with a
 * device id, and the presenter is built with that id. The presenter pushes data back through
 * showUsers and updateUser, which forward it to the list adapter. Tapping a user opens a bottom
 * dialog whose confirm button asks the presenter to change the nickname. The presenter is started
 * and stopped along with the activity.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

import java.util.List;

public class LockUserManagementActivity extends ZBaseActivity implements LockUserView {


    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, LockUserManagementActivity.class);
        // This key must match the one read in getBundleExtras.
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }
    private String deviceId;
    private LockUserListAdapter adapter;
    private LockUserPresenter presenter;
    @Override
    public void updateUser(LockUser user) {
        // Calls that arrive before initViewsAndEvents has created the adapter are dropped rather
        // than failing, here and in showUsers.
        if (adapter != null) {
            adapter.updateUser(user);
        }
    }

    @Override
    public void showUsers(List<LockUser> users) {
        if (adapter != null) {
            adapter.setUsers(users);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null when the activity was started without this extra.
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_user_management;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Needs deviceId to be already stored by getBundleExtras, because its value is passed in
        // here.
        presenter = new app.lock.user.LockUserPresenter(this, deviceId);
        // titlebar
        TextView title = findViewById(AppResources.IdRes.text_title_title);
        title.setText(AppResources.StringRes.hardware_lock_user_management_title);
        findViewById(AppResources.IdRes.image_title_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Hidden with INVISIBLE rather than GONE, so the button still takes up its space in the
        // title bar.
        findViewById(AppResources.IdRes.image_title_more).setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = findViewById(AppResources.IdRes.list_lock_user);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LockUserListAdapter(this);
        adapter.setClickListener(new LockUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final LockUser user) {
                // Opens an edit dialog prefilled with the tapped user's current nickname.
                Dialog dialog = DialogFactory.createEditBarCodeDialog(LockUserManagementActivity.this,
                        getString(AppResources.StringRes.hardware_lock_user_alter_nickname_dialog_title),
                        getString(AppResources.StringRes.hardware_lock_user_alter_nickname_input_hint),
                        user.getNickname(), getString(AppResources.StringRes.hardware_confirm), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (presenter != null) {
                                    // The new nickname is read from the clicked view's tag, so the
                                    // dialog must put the entered text there as a String.
                                    presenter.updateNickname(user, (String)v.getTag());
                                }
                            }
                        });
                // Pins the dialog to the bottom edge at full width with no decor padding, so it
                // spans the screen like a bottom sheet.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0,0,0,0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override public void onStart() {
        super.onStart();
        // The presenter is null until initViewsAndEvents runs, and these checks make lifecycle
        // calls before then harmless.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
