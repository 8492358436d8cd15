/*
 * Shows the device's contacts in a list with sticky section headers and a side index bar, and
 * returns the one the user taps. A ContactsLoader is started on the support loader manager and
 * hands its data back through showUsers, which either fills the adapter or shows an empty state. A
 * search entry opens SearchContactActivity in local mode. A valid pick from that screen is passed
 * straight on as this screen's result, so the caller reads the same "NAME" and "PHONE" extras from
 * either path.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.lock.temporarypassword.holder.ContactSelection;
import app.lock.contacts.ContactsLoader;
import app.core.lib.ui.sticky.decoration.HeaderDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LoaderManagerHolder;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockUserSelectView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SelectUserFromContactAdapter;

import java.util.List;

/**
 * 选择用户从通讯录页面
 */
public class SelectUserFromContactActivity extends ZBaseActivity implements LockUserSelectView {

    /**
     * The request code used to open the search screen; onActivityResult handles only results that
     * carry it.
     */
    private static final int SEARCH_CONTACT_COED = 2865;

    private SelectUserFromContactAdapter adapter;
    private RelativeLayout container;
    /**
     * Declared as LoaderManagerHolder but built as a ContactsLoader.
     */
    private LoaderManagerHolder presenter;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_select_user_from_contact;
    }

    @Override
    public View getLoadingTargetView() {
        // The list container is returned as the loading target view.
        return container;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initViewsAndEvents() {
        presenter = new ContactsLoader(this);
        ZSideBar zSideBar = (ZSideBar) findViewById(AppResources.IdRes.friend_zsidebar);
        TextView tipView = (TextView) findViewById(AppResources.IdRes.tip_dialog);
        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rcl_friend);
        container = (RelativeLayout) findViewById(AppResources.IdRes.fl_friend);

        adapter = new SelectUserFromContactAdapter(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        final HeaderDecoration sectionItemDecoration = new HeaderDecoration(adapter);
        recyclerView.addItemDecoration(sectionItemDecoration);
        // Each onChanged refreshes the header decoration so the section headers follow the new
        // item set.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sectionItemDecoration.refresh();
            }
        });
        // The side bar scrolls this list, and tipView shows the selected index letter.
        zSideBar.setupWithRecycler(recyclerView);
        zSideBar.setTextView(tipView);
        adapter.setOnItemClickListener(new SelectUserFromContactAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position, String phoneNum, String name) {
                Intent intent = new Intent();
                intent.putExtra("NAME", name);
                intent.putExtra("PHONE", phoneNum);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // true puts the search screen in local-contacts mode.
                bundle.putBoolean("isSearchLocalContact", true);
                readyGoForResult(SearchContactActivity.class, SEARCH_CONTACT_COED, bundle);
            }
        });
        // Loading starts last, so the adapter and its listeners are in place when showUsers runs.
        presenter.initLoaderManager(getSupportLoaderManager());
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    public void showUsers(List<ContactSelection> items) {
        // A null or empty list shows the no-contact empty state instead of the list.
        if (items != null && items.size() > 0) {
            showTargetView();
            if (adapter != null) {
                adapter.setItems(items);
            }
        } else {
            showEmpty(getString(AppResources.StringRes.hardware_no_contact), AppResources.DrawableRes.common_img_unsuccessfulenquiry, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code that carries data is handled; a cancelled search
        // leaves this list open.
        if (resultCode == RESULT_OK && requestCode == SEARCH_CONTACT_COED && data != null) {
            String name = data.getStringExtra("NAME");
            String phone = data.getStringExtra("PHONE");
            // Both name and phone must be non-empty; then the search result intent is passed on
            // unchanged as this screen's result.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
