/*
 * Lets the user add, edit or delete one contact (a name and a phone number) through the
 * contact-list HTTP endpoints. start and startWithContact put sourceType, and for an existing
 * contact its name, mobile and seq, into the intent. onCreate reads these extras back, then
 * initViews sets the title, fills the inputs and wires the listeners. sourceType picks the mode:
 * "2" adds, any other value edits. Each request that returns recode 1 posts a SyncEvent and
 * finishes the screen; a failed request shows the error text as a toast.
 */
package com.evrerel.universalapp.andmusic.mirobex.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.R;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.music.event.SyncEvent;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * 编辑/添加联系人
 */

public class EditContactsActivity extends MiroBexBaseMusicActivity {
    /**
     * Delete button, made visible only in edit mode.
     */
    private TextView deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contacts_mirobex);
        initToolBarWithTitle();

        // The extras must be read before initViews, which uses them to pick the mode and fill the
        // inputs; when the screen is opened through start only sourceType is set, so these stay
        // null.
        contactName = getIntent().getStringExtra("contactName");
        contactMobile = getIntent().getStringExtra("contactMobile");
        seq = getIntent().getStringExtra("seq");
        sourceType = getIntent().getStringExtra("sourceType");

        initViews();

    }



    /**
     * Hides the soft keyboard by setting the window's soft input mode; called before each add or
     * edit request and before closing all activities.
     */
    public void initActionBar() {
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }


    /**
     * Intent extras, kept for the life of the screen and reused by the save and delete handlers.
     */
    private String contactName;
    private String contactMobile;
    /**
     * Contact id, sent to the server as cId by the edit and delete requests.
     */
    private String seq;
    private EditText nameInput;
    private EditText phoneInput;

    private TextView saveButton;

    private TextView nameTips;

    /**
     * "2" means add. "0" fills the form like edit mode, but save sends an add request and delete
     * only posts a local SyncEvent. Every other value edits and deletes through the server.
     */
    private String sourceType;

    private void initViews() {

        nameInput = (EditText) findViewById(R.id.edit_name);
        nameTips = (TextView) findViewById(R.id.edit_name_tips);
        phoneInput = (EditText) findViewById(R.id.edit_phone);
        saveButton = (TextView) findViewById(R.id.preservation);
        deleteButton = (TextView) findViewById(R.id.delelte);

        if (!"2".equals(sourceType)) {//sourceType 2：添加，其他：编辑
            titleText.setText("编辑联系人");
            deleteButton.setVisibility(View.VISIBLE);
            // Values longer than 20 characters are cut to their first 20 to match the limit in the
            // tip text. For example, a 25-character name keeps characters 0 to 19, and the cursor
            // is placed after the last kept one.
            if (contactName.length() > 20) {
                String name = contactName.substring(0, 20);
                nameInput.setText(name);
                nameInput.setSelection(name.length());

            } else {
                nameInput.setText(contactName);
                nameInput.setSelection(contactName.length());
            }

            if (contactMobile.length() > 20) {
                String mobile = contactMobile.substring(0, 20);
                phoneInput.setText(mobile);
                phoneInput.setSelection(mobile.length());
            } else {
                phoneInput.setText(contactMobile);
                phoneInput.setSelection(contactMobile.length());
            }
            // The save button gets the main background only when both values are non-empty.
            // Otherwise it keeps the background set by the layout.
            boolean contain = StringUtils.isEmpty(contactName) || StringUtils.isEmpty(contactMobile);
            if (!contain) {
                saveButton.setBackgroundResource(R.drawable.bg_round_all_50_color_main);
            }
        } else {
            titleText.setText("添加联系人");
        }

        nameTips.setText("姓名、号码最多20字");
        // Both watchers read both fields, because a change in either one can decide whether save
        // looks active. The 66main drawable is used while either field is empty, and the main
        // drawable once both have text.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    saveButton.setBackgroundResource(R.drawable.bg_round_all_50_color_66main);
                } else {
                    saveButton.setBackgroundResource(R.drawable.bg_round_all_50_color_main);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();

                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    saveButton.setBackgroundResource(R.drawable.bg_round_all_50_color_66main);
                } else {
                    saveButton.setBackgroundResource(R.drawable.bg_round_all_50_color_main);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The empty check is repeated here because the background is only a visual cue and does
        // not block clicks.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();

                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    return;
                }

                // "0" is saved with the add request even though it opened in edit mode, and every
                // non-"2" value other than "0" uses the edit request with seq.
                if ("2".equals(sourceType) || "0".equals(sourceType)) {
                    addContact(name, phone);
                } else {
                    editContact(name, phone);
                }


            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        // The toolbar's right icon hides the keyboard and then finishes every activity held in
        // ActivityStack.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initActionBar();
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    /**
     * Confirms the delete in a dialog, looking up its cancel and delete buttons by id so their
     * click handlers can be set.
     */
    private void showDeleteDialog() {
        String title = getString(R.string.delete_contacts);
        final DeleteDeviceDialog dialog = new DeleteDeviceDialog(this, title);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirmDeleteButton = (TextView) dialog.findViewById(R.id.delete);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For sourceType "0" no server call is made. Other screens are told to sync, and
                // this one closes.
                if ("0".equals(sourceType)) {
                    new SyncEvent().post2();
                    finish();
                } else {
                    deleteContact();
                }


            }
        });

        dialog.show();
    }

    private void deleteContact() {
        HashMap<String, String> param = new HashMap<String, String>();
        // A null or empty seq is sent as "", so cId always has a value in the request.
        String tempSeq = StringUtils.isEmpty(seq) ? "" : seq;
        param.put("cId", tempSeq);
        // Results are observed on the main thread so that finish and the toast run on the UI
        // thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/deleteContact4gInfo", param, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String msg) {
                        // Only recode 1 counts as success. Any other code leaves the screen open
                        // without a message.
                        if (result.getRecode() == 1) {
                            new SyncEvent().post2();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String code, String errString) {
                        SmartHomeUtil.showToast(errString);

                    }
                });
    }

    private void editContact(String name, String phone) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("contactName", name);
        param.put("contactMobile", phone);
        // cId is seq exactly as it came from the intent.
        param.put("cId", seq);

        // The keyboard is hidden before the request is sent.
        initActionBar();
        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/editContact4gInfo", param, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String msg) {
                        if (result.getRecode() == 1) {
                            new SyncEvent().post2();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String code, String errString) {
                        SmartHomeUtil.showToast(errString);

                    }
                });
    }

    /**
     * Sends only the name and phone, with no cId.
     */
    private void addContact(String name, String phone) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("contactName", name);
        param.put("contactMobile", phone);
        initActionBar();
        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/addContact4gInfo", param, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String msg) {
                        // A successful add posts a SyncEvent and closes the screen, whatever the
                        // sourceType.
                        if (result.getRecode() == 1) {
                            if ("0".equals(sourceType)) {
                            }
                            new SyncEvent().post2();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String code, String errString) {
                        SmartHomeUtil.showToast(errString);

                    }
                });
    }

    /**
     * Opens the screen with only sourceType, which is how the add mode ("2") starts with empty
     * fields.
     */
    public static void start(Context context, String sourceType) {
        Intent intent = new Intent(context, EditContactsActivity.class);
        intent.putExtra("sourceType", sourceType);

        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing contact. Name and mobile fill the inputs, and seq
     * identifies it to the edit and delete requests.
     */
    public static void startWithContact(Context context, String sourceType, String contactName, String contactMobile, String seq) {
        Intent intent = new Intent(context, EditContactsActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("contactName", contactName);
        intent.putExtra("contactMobile", contactMobile);
        intent.putExtra("seq", seq);

        context.startActivity(intent);
    }

}
