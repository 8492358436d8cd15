/*
 * Lets the user pick contacts for the device whose id arrives in the launching intent, then send
 * them an invitation. A SelectContactsPresenter loads the contacts, tracks which are selected and
 * filters them. It calls back into this activity through the ContactSelectView methods at the
 * bottom. Typing in the search box waits 200 ms after the last change before asking the presenter
 * to filter, and the matches appear in a second list shown over the full one. onCreate must run
 * initViews before hideSoftInput, because the latter attaches listeners to the adapters and views
 * that initViews creates.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.alarm.presenter.SelectContactsPresenter;
import app.list.adapter.ContactSearchAdapter;
import app.list.adapter.ContactSelectAdapter;
import app.ui.recycler.adapter.ItemViewHolder;

import com.evrerel.universalapp.smarthome.alarmlock.view.ContactSelectView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.view.VSideBar;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter drives the screen only through the overridden ContactSelectView callbacks, so any
 * new presenter output needs a matching override here.
 */
public class SelectContactsActivity extends BaseActivity implements ContactSelectView {
    private ContactSelectAdapter contactAdapter;
    private TextView confirmButton;
    private CountDownTimer searchTimer;
    private RecyclerView searchList;
    private LinearLayoutManager layoutManager;
    private RecyclerView contactsList;
    private VSideBar sideBar;
    private TextView dialogText;
    private String keyword;
    private EditText searchInput;
    private ImageButton clearButton;
    private SelectContactsPresenter presenter;
    private ContactSearchAdapter searchAdapter;
    /**
     * Replaced wholesale by showContacts; the adapter gets the new list through setItems there.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<>();
    private List<ContactDisplayInfo> searchResults = new ArrayList<>();
    private String deviceId;

    /**
     * Starts the picker for a result with request code 16; the caller receives "extra_result" only
     * if clearSelection ran before the screen closed.
     */
    public static void start10(BaseActivity baseActivity, String deviceId) {
        Intent intent = new Intent(baseActivity, SelectContactsActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        baseActivity.startActivityForResult(intent, 16);
    }

    private void hideSoftInput() {
        // Reads the device id, and also wires every listener, so it must run after initViews has
        // built the adapters, sidebar and search views.
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        // The activity is passed twice, serving both as the context and as the view the presenter
        // reports back to.
        presenter = new SelectContactsPresenter(this, this, deviceId);
        presenter.loadSharedUsers();
        contactAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                // The tapped position in the full contact list goes to the presenter, which owns
                // the selection state.
                presenter.toggleSelection(position);
            }
        });
        searchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                // Emptying the search box afterwards runs afterTextChanged with an empty keyword,
                // which hides the result list and the clear button.
                presenter.toggleSelection(position);

                searchInput.setText("");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendInvitation();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new VSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingEnded() {
                if (sideBar.getTextView() != null && sideBar.getTextView().getVisibility() == View.VISIBLE) {
                    sideBar.getTextView().setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives -1 when no contact falls under the touched letter,
                // so no scroll happens; offset 0 puts the first matching contact at the top.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1)
                    layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });


        // The sidebar shows this overlay text while a letter is touched; onTouchingEnded above
        // hides it again.
        sideBar.setTextView(dialogText);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Lowercased and trimmed, so "  Ab " becomes "ab" and input of only spaces counts
                // as empty.
                keyword = s.toString().toLowerCase().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    searchList.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                }
                // Old matches are cleared at once, so stale results do not stay visible during the
                // 200 ms wait.
                if (searchAdapter != null && !searchAdapter.hasNoItems()) {
                    searchAdapter.setItems(new ArrayList<ContactDisplayInfo>());
                    if (searchList.getAdapter() == null) {
                        searchList.setAdapter(searchAdapter);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                // Restart the delay so the search only runs once typing pauses
                if (searchTimer != null) {
                    searchTimer.cancel();
                    searchTimer = null;
                }
                // Only onFinish matters; the 10 ms ticks do nothing. With keys typed 100 ms apart,
                // each keystroke cancels the previous timer, so only the final keyword is
                // filtered, 200 ms after the last key.
                searchTimer = new CountDownTimer(200, 10) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // keyword is read when the timer fires, so it holds the latest text rather
                        // than the text at scheduling time.
                        searchAdapter.setKeyword(keyword);
                        presenter.filterContacts(keyword);
                    }
                };
                searchTimer.start();
            }
        });
    }

    /**
     * Builds both lists. The contact list keeps its own layoutManager field, because the sidebar
     * scrolls through it.
     */
    private void initViews() {
        initTitleBar("选择联系人");
        // The confirm button is the title bar's extra view, made visible here and enabled later by
        // updateConfirmButton.
        confirmButton = getExpandView();
        confirmButton.setVisibility(View.VISIBLE);
        contactsList = (RecyclerView) findViewById(R.id.ry_contacts_list);
        layoutManager = new LinearLayoutManager(this);
        contactsList.setLayoutManager(layoutManager);
        contactAdapter = new ContactSelectAdapter(this, contacts);
        contactsList.setAdapter(contactAdapter);//设置Adapter

        sideBar = (VSideBar) findViewById(R.id.contact_vsidebar);
        dialogText = (TextView) findViewById(R.id.contact_dialog);

        searchInput = (EditText) findViewById(R.id.contact_list_select_search_input);

        searchList = (RecyclerView) findViewById(R.id.search_tree_list);
        searchList.setHasFixedSize(true);
        searchList.setItemAnimator(new DefaultItemAnimator());
        searchList.setLayoutManager(new LinearLayoutManager(this));
        clearButton = (ImageButton) findViewById(R.id.contact_list_select_clear);
        searchAdapter = new ContactSearchAdapter(this, searchResults);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
    }

    /**
     * Shows the selected count from the presenter. For example, 3 selected gives "确定(3)" and
     * enables the button, while 0 shows the plain label and disables it.
     */
    private void updateConfirmButton() {
        int count = presenter.getSelectedCount();
        if (count > 0) {
            confirmButton.setText(String.format("确定(%d)", count));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText("确定");
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_select_contacts);
        initViews();
        // Views and adapters must exist before the presenter and listeners are set up.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        // A pending search timer is cancelled so its onFinish cannot call the presenter after the
        // activity is gone.
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingView(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showToastError(Throwable tr) {
        handleRequestError(tr);
    }

    @Override
    public void setSearchKeyword(String keyword) {
        // Shows the given text as a toast; showContacts uses it for the no-data message.
        showToast(keyword);
    }

    @Override
    public void setSelectedNumbers(String[] sections) {
        // The section letters supplied by the presenter become the sidebar's index.
        sideBar.setmSections(sections);
    }

    @Override
    public void showSelectedContacts(List<ContactDisplayInfo> displayInfos) {
        // A null or empty result returns early, leaving the list that afterTextChanged already
        // emptied.
        if (displayInfos == null || displayInfos.size() == 0) {
            return;
        }
        searchList.setVisibility(View.VISIBLE);
        searchAdapter.setItems(displayInfos);
    }

    @Override
    public void showContacts(List<ContactDisplayInfo> displayInfos) {
        // The field is replaced even by null or an empty list, but the adapter is updated only
        // when there is data, so an empty load keeps the previously shown items.
        contacts = displayInfos;
        if (displayInfos != null && displayInfos.size() > 0) {//如果有数据
            contactAdapter.setItems(contacts);//更新数据
        } else {
            setSearchKeyword("无数据");
        }
        updateConfirmButton();
    }

    @Override
    public void clearSelection() {
        // Marks the result as OK with "refresh" for the caller, without closing the screen itself.
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(RESULT_OK, intent);
    }

}
