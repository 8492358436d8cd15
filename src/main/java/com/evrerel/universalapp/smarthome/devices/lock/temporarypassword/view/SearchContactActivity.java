/*
 * Lets the user search contacts and hands the chosen one back to the caller as a result. The mode
 * comes from the "isSearchLocalContact" extra. In local mode, each text change is debounced
 * through a Handler message and passed to a ContactLoader search run on the support loader
 * manager, and results return through showLockUsers. In the other mode, typing only updates a hint
 * line that names the keyword. Every view-state change first calls hideAllViews and then shows one
 * of the hint, the empty text or the result list.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.ui.loadmore.LoadMoreScrollListener;
import app.lock.temporarypassword.holder.ContactItem;
import app.lock.contacts.ContactLoader;
import app.log2.KeyboardUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.view.rvloadmore.LoadMoreFooter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockUserListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SearchContactAdapter;
import com.evrerel.universalapp.util.RuntimePermissions;

import java.util.List;

/**
 * 通讯录搜索联系人页面
 */
public class SearchContactActivity extends ZBaseActivity implements LockUserListView {

    /**
     * Bound in initViewsAndEvents; hideAllViews hides the hint, the empty text, the invite
     * container and the list together, so each state shows only what it turns back on.
     */
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelView;
    private TextView searchHintView;
    private TextView emptyView;
    private View inviteContainer;
    private TextView sendInviteView;
    private RecyclerView resultList;

    /**
     * True for a local address book search with debounced queries and the load-more footer off;
     * false when the extra is missing.
     */
    private boolean isLocalSearch = false;

    /**
     * Reset to 1 on the keyboard search action in non-local mode, and raised by one on each
     * load-more callback.
     */
    private int page = 1;
    private ContactLoader presenter;
    private LoadMoreFooter loadMoreAdapter;
    private LoadMoreScrollListener loadMoreListener;
    private SearchContactAdapter adapter;

    @Override
    public void getBundleExtras(Bundle extras) {
        // The key matches the one SelectUserFromContactActivity puts in when it opens this screen.
        isLocalSearch = extras.getBoolean("isSearchLocalContact", false);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_search_contact;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initViewsAndEvents() {
        searchInput = (EditText) findViewById(AppResources.IdRes.et_search);
        clearButton = (ImageView) findViewById(AppResources.IdRes.iv_search_clear);
        cancelView = (TextView) findViewById(AppResources.IdRes.tv_cancel);
        searchHintView = (TextView) findViewById(AppResources.IdRes.tv_search_hint);
        emptyView = (TextView) findViewById(AppResources.IdRes.tv_empty);
        inviteContainer = findViewById(AppResources.IdRes.rl_invite_container);
        TextView invitePhoneView = (TextView) findViewById(AppResources.IdRes.tv_invite_phone);
        sendInviteView = (TextView) findViewById(AppResources.IdRes.tv_send_invite);
        resultList = (RecyclerView) findViewById(AppResources.IdRes.rv_search_result);
        findViewById(AppResources.IdRes.ll_search_title);

        // The screen opens in the hint state, with the mode-specific empty hint.
        hideAllViews();
        showSearchHint("");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        sendInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        String hintStr = isLocalSearch ? getString(AppResources.StringRes.hardware_research) : getString(AppResources.StringRes.hardware_search_contact_hint);
        if (!isLocalSearch){
            // In non-local mode, a missing contacts permission only shows a toast; the screen
            // still opens.
            if (!RuntimePermissions.hasContactsPermission(this)){
                ToastUtil.showDefaultToastRes(this,AppResources.StringRes.hardware_request_contract_premission_tip);
            }
        }
        searchInput.setHint(hintStr);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                if (s != null && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                hideAllViews();
                // Local search: any pending message 100 is removed before a new one is posted 200
                // ms ahead, so only the last keystroke in a burst searches; typing "a" then "b"
                // within 200 ms runs a single search for "ab".
                if (isLocalSearch) {//搜索本地通讯录搜索
                    if (s != null && s.toString().length() > 0) {
                        handler.removeMessages(100);
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = s.toString();
                        handler.sendMessageDelayed(msg, 200);
                        return;
                    }
                    // Emptied text shows the empty hint instead of starting a search.
                    showSearchHint("");
                } else {
                    showSearchHint(s != null ? s.toString() : "");
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (true); any other action returns false so the
                // default handling runs.
                if (actionId ==  EditorInfo.IME_ACTION_SEARCH) {
                    if (!isLocalSearch) {
                        page = 1;
                        loadMoreListener.finishLoading(false);
                        adapter.setShowFooter(false);
                    } else {
                        // In local mode, results already follow the typing, so the search key just
                        // closes the keyboard.
                        hideKeyboardFromActivity();
                    }
                    return true;
                }
                return false;
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideKeyboardFromActivity hides the cursor, so a tap on the field shows it again.
                searchInput.setCursorVisible(true);
                if (searchInput.getText() != null && searchInput.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and restores
                // the hint.
                searchInput.setText("");
            }
        });
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyboardFromActivity();
                }
                return false;
            }
        });
        adapter = new SearchContactAdapter(this);
        loadMoreAdapter = new LoadMoreFooter(this);
        adapter.setFooterView(loadMoreAdapter);
        loadMoreListener = new LoadMoreScrollListener(loadMoreAdapter) {
            @Override
            public void onLoadTop(RecyclerView recyclerView) {

            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                page++;
            }

            @Override
            public void onLoadBottom(RecyclerView view) {

            }
        };
        // The listener drives the footer set above, so the footer must be set before it is
        // attached.
        adapter.attachLoadMore(resultList, loadMoreListener);
        adapter.setListener(new SearchContactAdapter.OnContactSelectListener() {
            @Override
            public void onContactSelected(int position, String phone, String name) {
                // A tapped row ends this screen with that contact's phone and name.
                returnResult(phone, name);
            }
        });
        // Local results come back whole from one query, so paging and its footer are turned off.
        if (isLocalSearch) {
            loadMoreListener.setLoadEnabled(false);
            adapter.setShowFooter(false);
        }
        resultList.setAdapter(adapter);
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
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    /**
     * Made on first use and then reused, so each later search goes through the same ContactLoader.
     */
    private ContactLoader getPresenter() {
        if (presenter == null) {
            presenter = new ContactLoader(this);
        }
        return presenter;
    }

    public void returnResult(String phone, String name) {
        // The extras "NAME" and "PHONE" are what SelectUserFromContactActivity reads back.
        Intent intent = new Intent();
        intent.putExtra("NAME", name);
        intent.putExtra("PHONE", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishActivity() {
        finish();
    }

    private void hideKeyboardFromActivity() {
        KeyboardUtil.hideKeyboard(searchInput, this);
        searchInput.setCursorVisible(false);
    }

    @Override
    public void showLockUsers(List<ContactItem> items) {
        hideAllViews();
        // The current text is checked again because a search can finish after the field was
        // cleared; in that case the hint is shown and the stale results are dropped.
        if (searchInput.getText().toString().length() == 0) {
            showSearchHint("");
        } else {
            // Null or empty results show the mode-specific no-result text.
            if (items != null && items.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                adapter.setContacts(items);
            } else {
                showNoResult();
            }
        }
    }

    private void hideAllViews() {
        searchHintView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        inviteContainer.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
    }

    private void showSearchHint(String keyword) {
        searchHintView.setVisibility(View.VISIBLE);
        // An empty keyword gets the mode's empty hint; otherwise the keyword is put into a
        // formatted string.
        if (TextUtils.isEmpty(keyword)) {
            searchHintView.setText(isLocalSearch ? getString(AppResources.StringRes.hardware_search_local_contact_empty_hint) : getString(AppResources.StringRes.hardware_search_empty_hint));
        } else {
            searchHintView.setText(getString(AppResources.StringRes.hardware_search_net, keyword));
        }
    }

    private void showNoResult() {
        emptyView.setText(isLocalSearch ? getString(AppResources.StringRes.hardware_search_friend_no_local_contact) : getString(AppResources.StringRes.hardware_search_friend_no_user));
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * searches start on that thread; message 100 carries the keyword as a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 100 starts a search; other codes are ignored.
            if (msg.what == 100) {
                String keyword = (String) msg.obj;
                getPresenter().search(getSupportLoaderManager(), keyword);
            }
        }
    };
}
