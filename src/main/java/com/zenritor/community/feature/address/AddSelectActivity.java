/*
 * Screen for choosing a community or house. initView builds the list and search box. initData asks
 * AddSelectViewModel to load addresses into the adapter, and typing filters them through the same
 * view model. Tapping a row hands the entry to setAddress, which saves it on the server and
 * navigates onward. Two launch flags from the bundle change behaviour: FROM_LOGIN makes the back
 * button log out and return to login, and FROM_MAIN is passed to the view model to pick the next
 * screen.
 */
package com.zenritor.community.feature.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity.ActivityStack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.AddressEntity;
import com.zenritor.community.databinding.ActivityAddSelectBinding;
import com.zenritor.community.feature.login.LoginActivity;

import java.util.ArrayList;

public class AddSelectActivity extends BaseActivity<ActivityAddSelectBinding, AddSelectViewModel> {
    /**
     * Created eagerly so initViewModel can hand the base class this same instance that the screen
     * calls directly.
     */
    private AddSelectViewModel viewModel = new AddSelectViewModel();
    private AddSelectAdapter adapter;
    /**
     * Bundle keys read in getParams; both default to false when absent.
     */
    public static final String FROM_LOGIN = "from_login";
    public static final String FROM_MAIN = "from_main";
    private boolean fromLogin = false;
    private boolean fromMain = false;

    @Override
    public int initContentView() {
        return R.layout.activity_add_select;
    }

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (null != bundle) {
            fromLogin = bundle.getBoolean(FROM_LOGIN,false);
            fromMain = bundle.getBoolean(FROM_MAIN,false);
        }
        binding.topBar.setCloseIconVisible(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initView having already assigned adapter; if initView had not run first, the
        // view model would get null.
        viewModel.getAddressList(adapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityStack.push(this);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the list is filled later through setNewData from the view model.
        binding.list.setAdapter(adapter = new AddSelectAdapter(R.layout.item_address, new ArrayList<>()));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });


        // Expands the search field at once instead of showing only the icon.
        binding.searchView.onActionViewExpanded();
        binding.searchView.setQueryHint("请输入社区名称");
        binding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false keeps SearchView's default close handling.
                return false;
            }
        });

        // Both submit and each text change run the same filter, so results update per keystroke.
        // Returning false leaves default handling in place.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.searchCommunity(adapter, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.searchCommunity(adapter, newText);
                return false;
            }
        });

    }

    @Override
    public void onTopBarLeftClick(View v) {
        // Coming from login, backing out discards the user state. NEW_TASK | CLEAR_TASK then
        // starts LoginActivity in a fresh task that replaces the existing activities.
        if (fromLogin) {
            Community.getInstance().getUserState().clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onTopBarLeftClick(v);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Cast holds because the adapter is typed to AddressEntity.
        AddressEntity item = (AddressEntity) adapter.getItem(position);
        viewModel.setAddress(item, fromMain);
    }

    @Override
    public AddSelectViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
