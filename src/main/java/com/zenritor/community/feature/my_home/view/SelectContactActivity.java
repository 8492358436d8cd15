/*
 * Shows the contacts supplied by the view model as a list grouped under first-letter header rows,
 * and returns the tapped contact's phone number to the caller with RESULT_OK. getData uses the
 * adapter that initAdapter creates, so initView must run before initData. getData fills the list
 * or an empty view, and builds the side alphabet bar from the view model's letter list. Typing in
 * the search box, or pressing the search key, replaces the rows with the view model's matchSearch
 * result. Tapping a letter in the side bar smooth-scrolls to that letter's position.
 */
package com.zenritor.community.feature.my_home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivitySelectContactBinding;
import com.zenritor.community.databinding.ItemContactBinding;
import com.zenritor.community.databinding.ItemContactLetterBinding;
import com.zenritor.community.databinding.LayoutShareListEmptyBinding;
import com.zenritor.community.feature.my_home.adapter.TopSmoothScroller;
import com.zenritor.community.feature.my_home.entity.ContactFirstLetter;
import com.zenritor.community.feature.my_home.entity.ContactInfo;
import com.zenritor.community.feature.my_home.view_model.SelectContactViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 选择联系人并返回其手机号的页面
 */
public class SelectContactActivity extends
    BaseActivity<ActivitySelectContactBinding, SelectContactViewModel> implements TextView.OnEditorActionListener {
    /**
     * Holds a mixed list of ContactFirstLetter headers and ContactInfo rows. The item's class
     * picks the binder that renders it.
     */
    private BaseBinderAdapter adapter;
    /**
     * Kept as a field so the side bar callback can start smooth scrolls on the same manager that
     * the RecyclerView uses.
     */
    private LinearLayoutManager layoutManager;


    @Override
    public SelectContactViewModel initViewModel() {
        return new SelectContactViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_select_contact;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        bindTopBar(binding.topBar);
        // Keeps the keyboard closed when the page opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        layoutManager = new LinearLayoutManager(this);
        binding.rvContact.setLayoutManager(layoutManager);
        initAdapter();
        initSearchListener();
        // The callback gets the tapped letter string. The view model maps it to an adapter
        // position and returns -1 when that letter has no position, so nothing scrolls.
        binding.sidebar.setSideBarSelectCallback((selectPos, selectStr) -> {
            int position = viewModel.getSelectLetterPosition(selectStr);
            if (position != -1) {
                // A new scroller is built for each tap and aimed at the header position found
                // above.
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
                topSmoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(topSmoothScroller);
            }
        });
    }


    private void getData() {
        // The view model receives the activity as its context. A null or empty result falls
        // through to the empty-view branch.
        List<Object> contactsList = viewModel.getContactsList(this);
        if (contactsList != null && contactsList.size() > 0) {
            adapter.setList(contactsList);
        } else {
            LayoutShareListEmptyBinding emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.layout_share_list_empty,
                null, false);
            emptyBinding.tvShareEmpty.setText(getString(R.string.you_have_no_contact_to_share));
            // The old rows are cleared so the adapter shows the empty view that carries the
            // no-contacts message.
            adapter.setList(null);
            adapter.setEmptyView(emptyBinding.getRoot());
        }
        // The letters are copied in list order into the array the side bar takes. For example,
        // headers A and C give {"A", "C"}.
        List<ContactFirstLetter> firstLetterList = viewModel.getFirstLetterList();
        if (firstLetterList != null && firstLetterList.size() > 0) {
            String[] datas = new String[firstLetterList.size()];
            for (int i = 0; i < firstLetterList.size(); i++) {
                datas[i] = firstLetterList.get(i).getLetter();
            }
            binding.sidebar.setVisibility(View.VISIBLE);
            binding.sidebar.setAlphabet(datas);
        } else {
            // With no letters there is nothing to jump to, so the bar is removed from the layout.
            binding.sidebar.setVisibility(View.GONE);
        }
    }

    private void initSearchListener() {
        //搜索监听
        binding.etSearch.setOnEditorActionListener(this);
        // Filters on every edit, so the list follows the text without pressing search.
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole row list is replaced, headers included, with whatever matchSearch
                // returns for the current text.
                List<Object> data = viewModel.matchSearch(s.toString());
                adapter.setList(data);
            }
        });
    }

    private void initAdapter() {
        // The guard keeps a single adapter instance. The binders are still registered again on
        // each call.
        if (adapter == null) {
            adapter = new BaseBinderAdapter();
        }
        // Each class needs a registered binder; items of any other class have no way to render.
        adapter.addItemBinder(ContactFirstLetter.class, new LetterItemBinder())
            .addItemBinder(ContactInfo.class, new ContactItemBinder());
        binding.rvContact.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard through the search field's window token as the page is torn down.
        closeSoftKeyboard();
    }

    public void closeSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only the search action is handled and consumed by returning true. Other actions return
     * false, so default handling continues.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            closeSoftKeyboard();
            List<Object> objects = viewModel.matchSearch(textView.getText().toString());
            // Applies the same filter as the text watcher, after hiding the keyboard.
            adapter.setNewInstance(objects);
            return true;
        }
        return false;
    }


    /**
     * 字母的Binder
     */
    public static final class LetterItemBinder extends
        QuickDataBindingItemBinder<ContactFirstLetter, ItemContactLetterBinding> {

        /**
         * Private, so only the enclosing activity builds it. It is static because it needs nothing
         * from the activity.
         */
        private LetterItemBinder() {
        }

        @Override
        public void convert(@NotNull BinderDataBindingHolder<ItemContactLetterBinding> holder,
            ContactFirstLetter data) {
            ItemContactLetterBinding dataBinding = holder.getDataBinding();
            // Header rows show only the letter.
            dataBinding.tvLetter.setText(data.getLetter());
        }

        @Override
        @NotNull
        public ItemContactLetterBinding onCreateDataBinding(@NotNull LayoutInflater inflater,
            @NotNull ViewGroup parent, int viewType) {
            return ItemContactLetterBinding.inflate(inflater, parent, false);
        }
    }

    /**
     * 联系人Binder
     */
    public final class ContactItemBinder extends
        QuickDataBindingItemBinder<ContactInfo, ItemContactBinding> {

        /**
         * A non-static inner class, so onClick can call setResult and finish on the enclosing
         * activity.
         */
        private ContactItemBinder() {
        }

        @Override
        @NotNull
        public ItemContactBinding onCreateDataBinding(@NotNull LayoutInflater inflater,
            @NotNull ViewGroup parent, int viewType) {
            return ItemContactBinding.inflate(inflater, parent, false);
        }

        /**
         * Row click. It ends the page only when the contact has a phone number.
         */
        @Override
        public void onClick(@NotNull BinderDataBindingHolder<ItemContactBinding> holder,
            @NotNull View view,
            ContactInfo data, int position) {
            String phone = data.getPhone();
            // A contact with an empty phone does nothing, and the page stays open.
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent();
                // The caller reads the number from the result intent under this extra key.
                intent.putExtra("phone_number", phone);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void convert(@NotNull BinderDataBindingHolder<ItemContactBinding> holder, ContactInfo data) {
            ItemContactBinding dataBinding = holder.getDataBinding();
            dataBinding.tvName.setText(data.getName());
            dataBinding.tvPhone.setText(data.getPhone());
        }
    }
}
