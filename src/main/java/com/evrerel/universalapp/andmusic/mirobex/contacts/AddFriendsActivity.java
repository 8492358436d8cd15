/*
 * Shows the device's contacts in a letter-indexed list, lets the user pick some, and returns the
 * picks as JSON to the activity that started it. onCreate builds the views, and loadContacts then
 * checks the READ_CONTACTS status and either queries contacts on an IO thread or shows an error
 * panel. Each loaded SortModel gets a sort letter, a sort character code and a digits-only phone
 * before the side bar and adapter are filled. Side-bar touches jump the list to a letter's first
 * row, and selection changes keep the import button and the select-all icon in step with the
 * adapter. The import button copies the selected rows, found by index in contactList, into the
 * returned JSON.
 */
package com.evrerel.universalapp.andmusic.mirobex.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.core.speaker.assistant.contact.ContactLoader;
import app.ui2.GridSpacingDecoration;
import app.util2.ActivityStack;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.smarthome.util.PinyinUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.ContactBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SortModel;
import com.evrerel.universalapp.andmusic.mirobex.contacts.adapter.SortAdapter;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.SideBar;
import com.evrerel.universalapp.util.PermissionUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendsActivity extends MiroBexBaseMusicActivity {
    private RecyclerView recyclerView;
    private SortAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private LinearLayout exception;
    private RelativeLayout importLayout;
    private ConstraintLayout bottomWindow;
    private TextView lmport;
    private TextView setting;
    private ImageView selectAllIcon;
    /**
     * The same instance is passed to the adapter at construction and in updateData; queryContacts
     * clears and refills it, and returnSelectedContacts reads it by the indexes of the adapter's
     * selection flags, so its order must match the adapter's.
     */
    private List<SortModel> contactList;
    /**
     * Set by scrollToPosition when the target row lies below the visible range; the scroll
     * listener clears it on the next onScrolled and then pins positionSection to the top.
     */
    private boolean scrollMode = false;
    private LinearLayoutManager layoutManager;
    /**
     * Last position returned by getPositionForSection for a touched letter; read later by the
     * scroll listener to finish a deferred jump.
     */
    private int positionSection;
    /**
     * One decoration instance is reused so updateItemDecoration can remove it before adding it
     * again, leaving a single spacing decoration attached.
     */
    private GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_add_friends);
        initToolBarWithTitle();
        // Must exist before initViews, because the adapter is constructed from this list.
        contactList = new ArrayList<>();
        initViews();
    }


    /**
     * Tracks whether the select-all icon shows the checked state; changed both by toggleSelectAll
     * and by the adapter's selection listener.
     */
    private boolean isSelectedALL = false;

    private void initViews() {
        titleText.setText(AppResources.StringRes.contact_friends);
        exception = findViewById(AppResources.IdRes.read_contact_exception);
        lmport = findViewById(AppResources.IdRes.lmport);
        setting = findViewById(AppResources.IdRes.setting);
        bottomWindow = findViewById(AppResources.IdRes.bottom_layout);
        sideBar = findViewById(AppResources.IdRes.sidrbar);
        dialogText = findViewById(AppResources.IdRes.dialog);
        importLayout = findViewById(AppResources.IdRes.lmport2);
        selectAllIcon =  findViewById(AppResources.IdRes.item_edit_all_checkbox);
        sideBar.setTextView(dialogText);
        recyclerView = findViewById(AppResources.IdRes.country_lvcountry);
        //设置RecyclerView的布局管理
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置  s.charAt(0)是将s中指定下标的位置的字符串转换为ASCII值
                positionSection = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means the adapter has no row for that letter, so the list is left
                // where it is.
                if(positionSection!=-1){
                    scrollToPosition(positionSection);
                }
            }
        });
        adapter = new SortAdapter(this, contactList);
        recyclerView.setAdapter(adapter);
        //初始化联系人列表
        loadContacts();
        // Finishes a deferred jump: after scrollToPosition brings a row up from below, it sits
        // near the bottom, so on the first onScrolled its child index is found by subtracting the
        // first visible position and the list scrolls by that child's top. Example:
        // positionSection 40 and first visible 35 give childIndex 5, and the list scrolls by child
        // 5's top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //只有滚动条结束才继续滚动
                if (scrollMode) {
                    scrollMode = false;
                    //获取要置顶item的位置，做一个差值比较，然后滚动（因为这个方法的实际上只是将要置顶的item滚动到可视区域）
                    int childIndex = positionSection - layoutManager.findFirstVisibleItemPosition();
                    // If the row is not among the attached children, nothing happens, and since
                    // the flag is already cleared there is no retry.
                    if (0 <= childIndex && childIndex < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(childIndex).getTop();
                        //滚动到置顶位置
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        //设置适配器的选择监听
        adapter.setSelectionListener(new SortAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selectedCount, java.util.List<Integer> selectedPositions) {
                // With nothing selected, the import button is made unclickable and shows its base
                // label in the hint colour.
                if (selectedCount == 0) {
                    lmport.setClickable(false);
                    lmport.setText("\u786e\u8ba4\u5bfc\u5165");
                    lmport.setTextColor(getResources().getColor(AppResources.ColorRes.text_color_hint));
                } else {
                    lmport.setClickable(true);
                    lmport.setTextColor(getResources().getColor(AppResources.ColorRes.text_black1));
                    // Counts above 999 are capped in the label: 1200 selected shows the 999+
                    // suffix, while 12 selected shows (12).
                    if (selectedCount > 999) {
                        lmport.setText("\u786e\u8ba4\u5bfc\u5165(999+)");
                    } else {
                        lmport.setText("\u786e\u8ba4\u5bfc\u5165(" + selectedCount + ")");
                    }
                }
                // When the selected count equals the list size, the flag is inverted and the icon
                // follows its new value; any other count resets the flag to false and shows the
                // unchecked icon.
                if (contactList != null) {
                    //检查是否全选
                    if (adapter.getSelectedCount() == contactList.size()) {
                        isSelectedALL = !isSelectedALL;
                        if (isSelectedALL) {
                            selectAllIcon.setImageResource(AppResources.DrawableRes.checkbox_selector);
                        } else {
                            selectAllIcon.setImageResource(AppResources.DrawableRes.ic_radiobutton);
                        }
                    } else {
                        isSelectedALL = false;
                        selectAllIcon.setImageResource(AppResources.DrawableRes.ic_radiobutton);
                    }

                }

            }
        });
        lmport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int successCount = adapter.getSelectedCount();
                // Returns early on an empty selection, so no result is set and the activity stays
                // open.
                if (successCount == 0) {
                    return;
                }
                returnSelectedContacts();
            }
        });
        // Opens the general system Settings screen, not this app's permission page.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建跳转到系统设置页面的意图
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // 启动意图
                startActivity(intent);
            }
        });
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden first; this icon finishes every activity held by
                // ActivityStack, while the left icon finishes only this one.
                initActionBar();
                ActivityStack.getInstance().finishAll();
            }
        });
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initActionBar();
                finish();
            }
        });
        importLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
    }

    private void loadContacts() {
        // Queries when the permission is already held or has not been permanently denied; only a
        // permanent denial goes straight to the error panel.
        if (PermissionUtils.hasPermissions(AddFriendsActivity.this,
                Manifest.permission.READ_CONTACTS)
                || !PermissionUtils.isAlwaysDenied(AddFriendsActivity.this,
                Manifest.permission.READ_CONTACTS)) {
            queryContacts();
        } else {
            sideBar.setVisibility(View.GONE);
            bottomWindow.setVisibility(View.GONE);
            exception.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The error panel is hidden and the bottom bar shown before the load starts. ContactLoader
     * runs on Schedulers.io, emits one list and completes, and the result is delivered on the main
     * thread to the AndMusicObserver callbacks.
     */
    private void queryContacts() {
        exception.setVisibility(View.GONE);
        bottomWindow.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<List<SortModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SortModel>> emitter) throws Exception {
                ContactLoader loader = new ContactLoader();
                emitter.onNext(loader.queryContacts(AddFriendsActivity.this));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<List<SortModel>>() {
                    @Override
                    public void onSuccess(List<SortModel> sourceDataList, String resultDesc) {
                        // Clearing before the refill keeps repeated loads from onStart from
                        // duplicating rows.
                        contactList.clear();
                        if (sourceDataList != null && !sourceDataList.isEmpty()) {
                            for (SortModel sortModel : sourceDataList) {
                                String pinyin = "";
                                if (!TextUtils.isEmpty(sortModel.getName())) {
                                    //获取该联系人name第一个字的拼音
                                    String firstLetter = sortModel.getName().substring(0, 1);
                                    // Only the first character of the name is converted: a Chinese
                                    // character goes through toPinyin, and any other character is
                                    // kept as it is before getFirstLetter reduces it to one
                                    // letter.
                                    if (PinyinUtils.containsChinese(firstLetter)) {
                                        pinyin = PinyinUtils.toPinyin(firstLetter);
                                    }else{
                                        pinyin = firstLetter;
                                    }
                                } else {
                                    // An empty or null name is passed to toPinyin as it stands.
                                    pinyin = sortModel.getName();
                                    pinyin = PinyinUtils.toPinyin(pinyin);
                                }
                                //根据联系人姓名的拼音给其排序
                                pinyin = PinyinUtils.getFirstLetter(pinyin);
                                sortModel.setSortLetter(pinyin);
                                // The phone keeps only its digits, so "+86 138-0000" becomes
                                // "861380000".
                                sortModel.setPhone(extractDigits(sortModel.getPhone()));
                                //获取姓名首字母拼音的ASCII码值，如果不是A~Z，即为#，进而根据该值判断显示类型
                                int sortLetterChar = getSortLetterChar(sortModel);
                                // The stored code is 35 for "#" or the code of an uppercase
                                // letter, for example 66 for "B"; the side bar and adapter receive
                                // the list after every row has one.
                                sortModel.setSortLetterChar(sortLetterChar);
                                contactList.add(sortModel);
                            }
                            sideBar.setVisibility(View.VISIBLE);
                            sideBar.setDraw(contactList);
                            //传入数据到适配器  通知更新数据
                            adapter.updateData(contactList, new boolean[sourceDataList.size()]);
                            // The adapter was just given a fresh all-false selection array sized
                            // to the list, so earlier selections are dropped; the spacing is then
                            // redone for the new item count.
                            updateItemDecoration(adapter.getItemCount());
                        } else {
                            // An empty or null result is shown the same way as a failed query.
                            sideBar.setVisibility(View.GONE);
                            bottomWindow.setVisibility(View.GONE);
                            exception.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String resultDesc) {
                        // On failure, the side bar and bottom bar are hidden and the error panel
                        // is shown.
                        sideBar.setVisibility(View.GONE);
                        bottomWindow.setVisibility(View.GONE);
                        exception.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Walks the adapter's selection flags by index, copying the phone and name of each selected
     * contact from contactList into a ContactBean, then returns the list as JSON under "result"
     * with the selected count under "lenght".
     */
    private void returnSelectedContacts() {
        java.util.List<ContactBean> selectedList = new java.util.ArrayList<>();
        boolean[] selectedStatus = adapter.getSelectedStates();
        for (int i = 0; i < selectedStatus.length; i++) {
            if (selectedStatus[i]) {
                ContactBean contact = new ContactBean();
                contact.setContactMobile(contactList.get(i).getPhone());
                contact.setContactName(contactList.get(i).getName());
                selectedList.add(contact);
            }
        }
        String json = new Gson().toJson(selectedList);
        Intent intent = new Intent();
        intent.putExtra("result", json);
        intent.putExtra("lenght", adapter.getSelectedCount());
        // Callers started through launch (request code 1) must check for result code 3 to read
        // these extras.
        setResult(3, intent); // Use custom result code
        finish();
    }

    /**
     * Handles three cases. With rows 10 to 20 visible: target 5 uses scrollToPosition directly;
     * target 15 scrolls by the top of child 5; target 30 uses scrollToPosition, which leaves the
     * row near the bottom, so scrollMode lets the scroll listener finish the pin.
     */
    private void scrollToPosition(int position) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisiblePosition) {
            // 目标位置在可见范围之上，直接滚动
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // 目标位置在可见范围内，滚动到可见位置
            View view = recyclerView.getChildAt(position - firstVisiblePosition);
            int top = view.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 目标位置在可见范围之下，直接滚动，滚动完成后再计算位置
            recyclerView.scrollToPosition(position);
            // 滚动是异步的，需要在滚动完成后再进行位置计算
            scrollMode = true;
        }
    }


    private void updateItemDecoration(int itemCount) {
        // The spacing is 20 dp converted to pixels for this screen's density, together with the
        // current item count.
        gridSpacingDecoration.setSpacing(DensityUtil.dp2px(this, 20.0F), itemCount);
        recyclerView.removeItemDecoration(gridSpacingDecoration);
        recyclerView.addItemDecoration(gridSpacingDecoration);
    }

    private void toggleSelectAll() {
        // Taps arriving within ClickThrottle's fast-click window are ignored, so a double tap does
        // not toggle twice.
        if (ClickThrottle.isFastClick500()) {
            return;
        }
        isSelectedALL = !isSelectedALL;
        if (isSelectedALL) {
            selectAllIcon.setImageResource(AppResources.DrawableRes.checkbox_selector);
        } else {
            selectAllIcon.setImageResource(AppResources.DrawableRes.ic_radiobutton);
        }
        // 更新适配器数据
        adapter.selectAll(isSelectedALL);
        // 更新导入按钮状态
        if (!isSelectedALL) {
            // Deselecting all disables the import button and restores its base label in the hint
            // colour.
            lmport.setClickable(false);
            lmport.setText("\u786e\u8ba4\u5bfc\u5165");
            lmport.setTextColor(getResources().getColor(AppResources.ColorRes.text_color_hint));
        } else {
            lmport.setClickable(true);
            lmport.setTextColor(getResources().getColor(AppResources.ColorRes.text_black1));
            // 更新按钮上的选中项数量
            if (adapter.getSelectedCount() > 999) {
                lmport.setText("\u786e\u8ba4\u5bfc\u5165(999+)");
            } else {
                lmport.setText("\u786e\u8ba4\u5bfc\u5165(" + adapter.getSelectedCount() + ")");
            }
        }
    }

    /**
     * Uses request code 1; the result is delivered to the caller's onActivityResult with result
     * code 3.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only while the list is still empty, for example after returning from Settings
        // with the permission granted or after an earlier load that found no contacts.
        if (contactList.isEmpty()){
            loadContacts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * 获取联系人排序字母的字符值：A-Z 返回对应字母，其余一律返回#
     */
    public int getSortLetterChar(SortModel sortModel) {
        String sortLetter = sortModel.getSortLetter();
        // Only a single character from A to Z is kept; anything else, including lowercase or
        // multi-character values, becomes "#". The character code is returned, for example "B"
        // gives 66 and "#" gives 35.
        if (sortLetter.matches("[A-Z]")) {
            //转换大写
            sortLetter = sortLetter.toUpperCase();
        } else {
            //把未匹配到的都写成#
            sortLetter = "#";
        }
        //返回第一个字符的ASC码值
        return sortLetter.charAt(0);
    }
    public String extractDigits(String input) {
        // Collects every digit character in order and drops everything else, so input with no
        // digits yields an empty string.
        StringBuffer digitsBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile("\\d"); // \d 代表数字
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            digitsBuffer.append(matcher.group());
        }
        return digitsBuffer.toString();
    }
    /**
     * 隐藏软键盘
     */
    public void initActionBar() {
        // The window's soft input mode is set to always hidden, so the keyboard is dismissed
        // before the screen closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
