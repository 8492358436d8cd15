/*
 * Shows the property contact list and lets the user search it, jump by initial letter, and call an
 * entry. MailListViewModel loads the contacts into the adapter and keeps the full set in its list
 * field. Search filters that full set locally on every text change and on the keyboard's search
 * action, then hands the result back to the view model to display. When loading finishes, the view
 * model reports the letters present, which become the sidebar's alphabet. Letter taps ask the view
 * model for a position to scroll to.
 */
package com.zenritor.community.feature.property.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.threading.PhoneIntentUtil;
import app.util3.EventReporter;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.databinding.ActivityPropertyContactBinding;
import com.zenritor.community.feature.property.mail.MailListAdapter;
import com.zenritor.community.feature.property.mail.MailListViewModel;

import java.util.ArrayList;
import java.util.List;

public class PropertyContactActivity extends BaseActivity<ActivityPropertyContactBinding, MailListViewModel> implements TextView.OnEditorActionListener, MailListViewModel.OnContactLoadFinishListener {

    /**
     * Created at field initialisation, so initViewModel returns the same instance that later
     * receives the listener.
     */
    private MailListViewModel viewModel = new MailListViewModel();
    private MailListAdapter adapter ;

    private void initRecyclerView() {
        // The adapter starts empty and is filled only through the view model's getAddressList and
        // showSearchData.
        adapter = new MailListAdapter(R.layout.list_address,new ArrayList<MailListRsp.MailList>(),this);
        binding.mailList.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> {
            EventReporter.logEvent(this, "PROPERTY_CONTACT_CALL");
            // Reads the adapter's current data, so the tapped position matches the filtered list
            // rather than the full one.
            PhoneIntentUtil.dialPhone(adapter.getData().get(position).getPhoneDec(),this);
        });
    }

    private void showSearchInfo(String searchInfo){
        // Blank or whitespace-only text restores the full list. Otherwise matching is a
        // case-sensitive substring test using the untrimmed text, so a leading space is part of
        // the query.
        if(!TextUtils.isEmpty(searchInfo.trim())){
            List<MailListRsp.MailList> items  = new ArrayList();
            for (int i=0;i<viewModel.list.size();i++){
                String name = viewModel.list.get(i).getName()==null?"":viewModel.list.get(i).getName();
                // A null name or phone is treated as empty and matches nothing; a non-null phone
                // is searched through its getPhoneDec value.
                String phone = viewModel.list.get(i).getPhone()==null?"":viewModel.list.get(i).getPhoneDec();
                if(name.contains(searchInfo) || phone.contains(searchInfo)){
                    items.add(viewModel.list.get(i));
                }
            }

            viewModel.showSearchData(items,adapter);
        }else{
            viewModel.showSearchData(viewModel.list,adapter);
        }


    }

    public void closeSoftKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_property_contact;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public MailListViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads contacts into the adapter that initRecyclerView created.
        viewModel.getAddressList(adapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initView();
        initRecyclerView();
    }

    private void initView(){
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.etSearch.setOnEditorActionListener(this);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke, not only on submit.
                showSearchInfo(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.sidebar.setSideBarSelectCallback(new SideBar.ISideBarSelectCallback() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                int position = viewModel.getPositionForLetter(selectStr);
                // -1 means no contact starts with that letter, and the list is left where it is.
                if(position!=-1){
                    binding.mailList.smoothScrollToPosition(position);
                }

            }
        });
        // Without this registration, onFinish never fires and the sidebar keeps its default
        // alphabet.
        viewModel.setOnContactLoadFinishListener(this);
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the base class tears the screen down.
        closeSoftKeybord(binding.etSearch, this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; every other action returns false so the default
        // editor handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //搜索
                //关闭虚拟键盘
                closeSoftKeybord(binding.etSearch,this);
                showSearchInfo(v.getText().toString());
                return true;
            default:
                return false;
        }

    }

    @Override
    public void onFinish(String[] letterArray) {
        // Replaces the sidebar alphabet with the letters reported by the loaded contacts.
        binding.sidebar.setAlphabet(letterArray);
    }
}
