/*
 * Lets the user pick contacts to share a device with, working as the KanhuShareView of a
 * ContactSharePresenter. launch starts it for a result with the device id. onCreate builds the
 * views, then setupListeners reads that id, creates the presenter and asks it to load members. The
 * presenter calls back through showContacts, onShareDeviceIds and showSharedContacts to fill the
 * full list, the side-bar index and the search results. List clicks and the confirm button call
 * back into the presenter, and onShareResult returns RESULT_OK with a success extra. Search input
 * is debounced by a 200 ms CountDownTimer before filtering.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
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

import app.main.core.R;
import app.device.ui.adapter.ContactSearchAdapter;
import app.device.ui.adapter.ContactSelectAdapter;
import app.ui.recycler.adapter.ItemViewHolder;
import app.pelmeria.presenter.ContactSharePresenter;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.KanhuShareView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.view.VSideBar;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsActivitySD extends BaseActivity implements KanhuShareView {
    /**
     * Intent extra key for the device id; launch writes it and setupListeners reads it.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";

    private RecyclerView contactList;
    private RecyclerView searchResultList;
    private ImageButton clearButton;
    private EditText searchInput;

    private ContactSelectAdapter contactAdapter;
    private ContactSearchAdapter searchResultAdapter;

    private TextView confirmButton;
    private VSideBar sideBar;
    private TextView sideBarDialog;

    private LinearLayoutManager layoutManager;

    /**
     * Replaced by reference in showContacts. The positions passed to toggleContact, including
     * those mapped from search results, are indexes into this list.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<>();
    private List<ContactDisplayInfo> searchResults = new ArrayList<>();

    private ContactSharePresenter presenter;

    private String deviceId;
    private String searchKeyword;
    /**
     * Recreated on every text change and cancelled in onDestroy, so a pending filter does not fire
     * after the activity is gone.
     */
    private CountDownTimer searchTimer;//搜索定时器

    public static void launch(Activity context, String deviceId) {
        Intent intent = new Intent(context, SelectContactsActivitySD.class);
        intent.putExtra(SelectContactsActivitySD.EXTRA_DEVICE_ID, deviceId);
        // Request code 16 is what the caller sees in onActivityResult.
        context.startActivityForResult(intent, 16);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_select_contacts);
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar(getString(R.string.hekanhu_select_a_contact));
        // The title bar's expand view serves as the confirm button; updateConfirmButton sets its
        // text and enabled state.
        confirmButton = getExpandView();
        confirmButton.setVisibility(View.VISIBLE);

        contactList = (RecyclerView) findViewById(R.id.ry_contacts_list);
        layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        contactAdapter = new ContactSelectAdapter(this, contacts);
        contactList.setAdapter(contactAdapter);

        sideBar = (VSideBar) findViewById(R.id.contact_vsidebar);
        sideBarDialog = (TextView) findViewById(R.id.contact_dialog);

        searchInput = (EditText) findViewById(R.id.contact_list_select_search_input);

        searchResultList = (RecyclerView) findViewById(R.id.search_tree_list);
        searchResultList.setHasFixedSize(true);
        searchResultList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        searchResultList.setLayoutManager(new LinearLayoutManager(this));

        clearButton = (ImageButton) findViewById(R.id.contact_list_select_clear);

        searchResultAdapter = new ContactSearchAdapter(this, searchResults);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setAdapter(searchResultAdapter);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides the result list and
                // this button.
                searchInput.setText("");
            }
        });
    }

    private void setupListeners() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        presenter = new ContactSharePresenter(this, this, deviceId);
        // The load result comes back asynchronously through showContacts, onShareDeviceIds and
        // showSharedContacts.
        presenter.loadSharedMembers();

        contactAdapter.setItemListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View wrappedView, ItemViewHolder itemHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                // This position is an index in the full contact list.
                presenter.toggleContact(position);
            }
        });

        searchResultAdapter.setItemListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View wrappedView, ItemViewHolder itemHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                ContactDisplayInfo info = searchResultAdapter.getItems().get(position);
                // A search hit is mapped back to its index in contacts through indexOf, which
                // relies on equals. If the item is not found, -1 is what reaches toggleContact.
                // Clearing the input afterwards hides the search results.
                int realPosition = contacts.indexOf(info);
                presenter.toggleContact(realPosition);
                searchInput.setText("");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.inviteSelected();
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new VSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched section is used. -1 means no section
                // matches, so nothing scrolls; offset 0 puts the section's first item at the top.
                int position = contactAdapter.getPositionForSection(s
                        .charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onTouchingEnded() {
                // Hides the floating letter when the finger lifts, if it is still showing.
                if (sideBar.getTextView() != null && sideBar.getTextView().getVisibility() == View.VISIBLE) {
                    sideBar.getTextView().setVisibility(View.INVISIBLE);
                }
            }
        });
        // sideBarDialog is the floating letter the side bar shows while touched.
        sideBar.setTextView(sideBarDialog);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The keyword is lower-cased and trimmed, e.g. "  Li " becomes "li". Whether it is
                // empty decides if the result list and clear button show.
                searchKeyword = text.toLowerCase().trim();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchResultList.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                }
                // Old matches are cleared at once so they do not stay on screen during the
                // debounce delay.
                if (searchResultAdapter != null && !searchResultAdapter.isEmpty()) {
                    searchResultAdapter.setItems(new ArrayList<ContactDisplayInfo>());

                    if (searchResultList.getAdapter() == null) {
                        searchResultList.setAdapter(searchResultAdapter);
                    }
                    searchResultAdapter.notifyDataSetChanged();
                }

                // Cancelling the earlier timer means only the last change within 200 ms triggers a
                // filter. For example, typing "a" and then "b" 100 ms later gives one filter call
                // with "ab", 200 ms after the second key.
                if (searchTimer != null) {
                    searchTimer.cancel();
                    searchTimer = null;
                }
                // The 10 ms tick does nothing, because onTick is empty; only onFinish matters.
                searchTimer = new CountDownTimer(200, 10) {
                    public void onTick(long tick) {
                    }

                    public void onFinish() {
                        // searchKeyword is read from the field when the timer fires, so it holds
                        // the latest text.
                        searchResultAdapter.setKeyword(searchKeyword);
                        presenter.filterContacts(searchKeyword);
                    }
                };
                searchTimer.start();
            }
        });
    }

    private void updateConfirmButton() {
        int count = presenter.getSelectedCount();
        if (count > 0) {
            // For example, 3 selected gives "确定(3)" and an enabled button; 0 selected gives plain
            // "确定" and a disabled button.
            confirmButton.setText(String.format("确定(%d)", count));
            confirmButton.setEnabled(true);

        } else {
            confirmButton.setText("确定");
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onShareResult(ShareDeviceByBatchResult result) {
        Intent intent = new Intent();
        // Tells the caller, which started this page with request code 16, that the share went
        // through.
        intent.putExtra("extra_result", "share_success");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShareError(String error) {
        showToast(error);
    }

    @Override
    public void onShareDeviceIds(String[] result) {
        // Supplies the side bar's index letters, which the letter-touch listener maps to list
        // positions.
        sideBar.setmSections(result);
    }

    @Override
    public void showContacts(List<ContactDisplayInfo> contactList) {
        // If the list is null or empty, the no-data message is shown through onShareError and the
        // adapter keeps its earlier items. The confirm button is refreshed either way.
        this.contacts = contactList;
        if (contacts != null && contacts.size() > 0) {
            contactAdapter.setItems(contacts);
        } else {
            onShareError(getString(R.string.hekanhu_no_data));
        }
        updateConfirmButton();
    }

    @Override
    public void showSharedContacts(List<ContactDisplayInfo> contactList) {
        // When there are no matches, the adapter is left unchanged; afterTextChanged already
        // emptied it, so the visible list stays empty.
        if (contactList != null && contactList.size() != 0) {
            searchResultList.setVisibility(View.VISIBLE);
            searchResultAdapter.setItems(contactList);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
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
    public void showToastError(Throwable e) {
        // Request failures are handed to the base activity's shared error handling.
        handleRequestError(e);
    }
}
