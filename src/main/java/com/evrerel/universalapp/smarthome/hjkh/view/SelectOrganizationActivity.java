/*
 * Lets the user pick an organization node from a store tree, either by browsing the tree for a
 * city or by keyword search, and returns the chosen name and code as the activity result. On start
 * the store root is loaded only to obtain orgId, which every later searchStore call needs, so it
 * must arrive before any browse or search. The city search then follows the first branch down to a
 * leaf, and that leaf's children become the browse tree; further levels load lazily when a node is
 * expanded. A keyword search instead builds a separate tree from the whole result and auto-expands
 * its first branch. The searching flag decides which selection fields are written, which ones
 * enable the confirm button and which ones are returned.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.base.R;
import app.log2.TagLogger;
import app.common.base.module.widget.citypicker.core.CityPicker;
import app.common.base.module.widget.tree.StoreItem;
import app.common.base.module.widget.tree.StoreNode;
import app.common.base.module.widget.tree.StoreTreeUtil;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.view.tree.TreeAdapter;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.OnCityPickListener;
import com.zenritor.community.feature.my_home.citypicker.model.City;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBStoreInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择组织结构页
 */
public class SelectOrganizationActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.hjkh");
    /**
     * Flat items for the children of the first leaf; these are built into rootItems and cleared
     * only when a new city is picked.
     */
    public List<StoreNode> rootStores = new ArrayList<>();
    /**
     * Flattened descendants of the last keyword search result; they are cleared before each search
     * result is rebuilt.
     */
    public List<StoreNode> allStores = new ArrayList<>();
    private ImageView ivBack;
    private EditText etSearch;
    private ListView treeList;
    private TreeAdapter treeAdapter;
    private TextView tvCity;
    private TextView tvConfirm;
    private ImageView ivSearch;
    /**
     * Taken from the first extra entry of the root response; it stays null until loadStoreRoot
     * succeeds.
     */
    private String orgId;
    /**
     * Tree shown while browsing; it is restored into the adapter whenever the search box becomes
     * empty.
     */
    private LinkedList<StoreNode> rootItems = new LinkedList<>();
    private LinkedList<StoreNode> treeItems = new LinkedList<>();
    private String storeId = "";
    /**
     * Tag chain of the first leaf found by the city search; it is sent as the tag filter of
     * keyword searches and reset when the city changes.
     */
    private String tagChain = "";
    /**
     * Code selected while browsing; its node name is written into cityName, not into a separate
     * field.
     */
    private String orgCode = "";
    /**
     * Code selected while searching, set either by a tap or by the auto-expansion of the first
     * result branch.
     */
    private String selectedOrgCode = "";
    private String selectedOrgName = "";
    private String cityName = "";
    /**
     * True from a keyword search until the search box is emptied.
     */
    private boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_layout_select_organization);

        // The value returned by getSessionKey is used as the city name. A non-empty value gets 市
        // appended unless its last character already is 市, and an empty value falls back to a
        // fixed default city. The isEmpty check guarantees length is at least 1, so the substring
        // is in range.
        cityName = UserInfo2.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(cityName)) {
            int length = cityName.length();
            if (!cityName.substring(length - 1, length).equals("市")) {
                cityName += "市";
            }
        } else {
            cityName = "北京市";
        }

        // Views and the adapter must exist before loading, because the responses write into
        // treeAdapter and tvConfirm.
        initViews();

        loadStoreRoot();
    }


    // 沿首个子节点向下找到叶子节点，并加载其下级组织
    private void selectFirstLeaf(List<SMBStoreInfo> storeInfos) {
        if (storeInfos != null && storeInfos.size() > 0) {
            if (storeInfos.get(0).getChild() == null) {
                storeId = storeInfos.get(0).getStoreId();
                tagChain = storeInfos.get(0).getTagChain();
                loadStoreChildren(storeId, false, 0);
            } else {
                selectFirstLeaf(storeInfos.get(0).getChild());
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Inserts the node's children at the given level, then recurses into the first child. For
     * R→[A,B] with A→[A1], it expands level 0 and then level 1, and selects A1 as the search
     * selection, which re-evaluates the confirm button.
     */
    private void expandStore(StoreNode storeNode, int level) {
        if (storeNode.getChildren() != null && storeNode.getChildren().size() > 0) {
            treeAdapter.expandNodes(storeNode.getChildren(), level);
            expandStore(storeNode.getChildren().get(0), level + 1);
        } else {
            selectedOrgCode = storeNode.getId();
            selectedOrgName = storeNode.getName();
            treeAdapter.selectNode(selectedOrgCode);
            updateConfirmState();
        }
    }

    private void loadStoreRoot() {

        disposables.add(DeviceManager.getInstance()
                .getStoreRoot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SmbStoreRoot>() {
                    @Override
                    public void onNext(SmbStoreRoot getStoreListResult) {
                        // Only a non-empty data list proceeds. Otherwise nothing loads and the
                        // tree stays empty without a message.
                        if (getStoreListResult != null && getStoreListResult.getData() != null && getStoreListResult.getData().size() > 0) {
                            orgId = getStoreListResult.getExtra().get(0).getOrgId();
                            logger.debug(getStoreListResult.getData().toString());

                            // A non-search fetch with the city name leads through selectFirstLeaf
                            // to the browse tree.
                            fetchStores(cityName, false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Depth-first, pre-order flattening of every descendant, excluding info itself, into
     * allStores. A node whose child list is null is given a count of 0 whatever getChildcount
     * reports.
     */
    private void collectStores(SMBStoreInfo info) {
        if (info.getChild() != null && info.getChild().size() > 0) {
            for (SMBStoreInfo child : info.getChild()) {
                allStores.add(new StoreItem(child.getStoreId(), child.getParentId(), child.getStoreName(),
                        child.getChild() == null ? 0 : child.getChildcount()));
                collectStores(child);
            }
        }
    }

    /**
     * With expand true, count is the level at which the adapter inserts the loaded children, and
     * the dialog is shown here. With expand false, the children become the browse tree, and the
     * dialog is the one still open from fetchStores.
     */
    private void loadStoreChildren(String parentID, final boolean expand, final int count) {
        if (expand)
            showLoadingDialog("");
        if (TextUtils.isEmpty(parentID))
            return;
        disposables.add(DeviceManager.getInstance()
                .getStoreChildren(parentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SMBGetStoreResult>() {
                    @Override
                    public void onNext(SMBGetStoreResult storeResult) {
                        // Non-null data dismisses the dialog even when its child list is null, so
                        // an expand then inserts an empty list.
                        if (storeResult != null && storeResult.getData() != null) {
                            dismissLoadingDialog();
                            List<StoreNode> dataList = new ArrayList<>();
                            if (expand) {
                                if (storeResult.getData().getChild() != null) {
                                    for (SMBStoreInfo storeInfo : storeResult.getData().getChild()) {
                                        StoreItem item = new StoreItem(storeInfo.getStoreId(), storeInfo.getParentId(), storeInfo.getStoreName(),
                                                storeInfo.getChildcount());
                                        // Expanded items go through prepareNode before insertion;
                                        // root items get their node setup from buildTree instead.
                                        StoreTreeUtil.prepareNode(item);
                                        dataList.add(item);
                                    }
                                }

                                treeAdapter.expandNodes(dataList, count);
                            } else {
                                if (storeResult.getData().getChild() != null) {
                                    for (SMBStoreInfo storeInfo : storeResult.getData().getChild()) {
                                        rootStores.add(new StoreItem(storeInfo.getStoreId(), storeInfo.getParentId(), storeInfo.getStoreName(), storeInfo.getChildcount()));
                                    }

                                    // rootItems is appended to, not replaced; the city pick
                                    // handler clears it before the next load.
                                    rootItems.addAll(StoreTreeUtil.buildTree(rootStores));
                                }

                                treeAdapter.setItems(rootItems);
                            }
                        } else {
                            showToast(getString(R.string.hekanhu_no_organization_info));
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        treeList = (ListView) findViewById(R.id.id_tree);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

        // Expansion loads children on demand. Selection writes to the search pair or the browse
        // pair depending on the current mode.
        treeAdapter = new TreeAdapter(SelectOrganizationActivity.this, treeList, new TreeAdapter.Callback() {
            @Override
            public void onNodeExpand(String id, int count) {
                loadStoreChildren(id, true, count);
            }

            @Override
            public void onNodeSelect(String name, String id) {
                if (searching) {
                    selectedOrgCode = id;
                    selectedOrgName = name;
                } else {
                    orgCode = id;
                    // Browsing selection overwrites cityName with the node name, so the confirm
                    // handler returns that name under the city name key.
                    cityName = name;
                }
                updateConfirmState();
            }
        });

        treeList.setAdapter(treeAdapter);

        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCity.setText(cityName);
        ivSearch.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search starts on the keyboard's search action. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fetchStores(etSearch.getText().toString(), true);
                    searching = true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box leaves search mode. It restores the browse tree and its
                // orgCode selection; other edits keep the current results until another search.
                if (s.toString().isEmpty()) {
                    treeAdapter.selectNode(orgCode);
                    treeAdapter.setItems(rootItems);
                    searching = false;
                    updateConfirmState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateConfirmState() {
        // Enabled when the code of the active mode is non-empty.
        tvConfirm.setEnabled(!TextUtils.isEmpty(searching ? selectedOrgCode : orgCode));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search) {
            fetchStores(etSearch.getText().toString(), true);
            searching = true;
        } else if (id == R.id.tv_city) {
            CityPicker.from(this)
                    .setShowDistrict(false)
                    .setAnimation(R.style.DefaultCityPickerAnimation)
                    .setOnPickListener(new OnCityPickListener() {
                        @Override
                        public void onPick(int position, City city) {
                            // A new city discards both trees and the browse selection. Clearing
                            // the search box also triggers the watcher, which shows the now-empty
                            // rootItems and leaves search mode before the new city is fetched.
                            rootStores.clear();
                            rootItems.clear();
                            treeItems.clear();
                            allStores.clear();
                            tvConfirm.setEnabled(false);
                            tvCity.setText(city.getName());
                            cityName = city.getName();
                            orgCode = "";
                            tagChain = "";
                            etSearch.setText("");
                            treeAdapter.clear();

                            fetchStores(cityName, false);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOpen() {
                        }
                    })
                    .show();
        } else if (id == R.id.tv_confirm) {
            // Rejects the click when cityName is empty or when both codes are empty.
            if (TextUtils.isEmpty(cityName) || (TextUtils.isEmpty(orgCode) && TextUtils.isEmpty(selectedOrgCode))) {
                showToast("请选择组织结构");
                return;
            }
            // The launching intent is reused as the result data, so its original extras are
            // returned along with the two selection extras.
            Intent data = getIntent();
            if (searching) {
                data.putExtra("extra_select_city_name", selectedOrgName);
                data.putExtra("extra_select_city_code", selectedOrgCode);
            } else {
                data.putExtra("extra_select_city_name", cityName);
                data.putExtra("extra_select_city_code", orgCode);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows the loading dialog for both modes. Only a keyword search passes tagChain as the tag,
     * and the parent store id is always empty. A response counts as found only when its data has a
     * non-empty store name.
     */
    private void fetchStores(String key, final boolean search) {
        showLoadingDialog("");

        final String tag = search ? tagChain : "";

        String parentStoreId = "";

        disposables.add(DeviceManager.getInstance()
                .searchStore(orgId, key, tag, parentStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SMBGetStoreResult>() {
                    @Override
                    public void onNext(SMBGetStoreResult getStoreResult) {
                        if (getStoreResult != null && getStoreResult.getData() != null &&
                                !TextUtils.isEmpty(getStoreResult.getData().getStoreName())) {
                            if (search) {
                                dismissLoadingDialog();
                                if (getStoreResult.getData().getChild() != null) {
                                    // Results are rebuilt only when the root has children;
                                    // otherwise the previous search tree stays on screen.
                                    allStores.clear();
                                    treeItems.clear();
                                    collectStores(getStoreResult.getData());

                                    List<StoreNode> storeNodes = StoreTreeUtil.buildTree(allStores);
                                    treeItems.addAll(storeNodes);

                                    treeAdapter.setItems(treeItems);
                                    if (storeNodes != null && !storeNodes.isEmpty() && storeNodes.get(0) != null) {
                                        expandStore(storeNodes.get(0), 0);
                                    }
                                }
                            } else {
                                // The dialog stays up here until loadStoreChildren's response
                                // dismisses it, or selectFirstLeaf finds no children.
                                selectFirstLeaf(getStoreResult.getData().getChild());
                            }
                        } else {
                            dismissLoadingDialog();

                            if (search) {
                                // A search with no match empties the list instead of leaving the
                                // earlier results visible.
                                treeAdapter.setItems(new LinkedList<StoreNode>());
                            }

                            showToast(getString(R.string.hekanhu_no_organization_info));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
