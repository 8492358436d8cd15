/*
 * Lets the user pick one rule element (a trigger, state or action) from a device list that can be
 * filtered by room, and hands that pick to a presenter. A caller starts it through startWithList
 * or startWithLists, which put the selected ids and the element type into the Intent. onCreate
 * reads those extras, picks a presenter class by element type, fills the adapter from
 * presenter.findRuleElements, and then wires views and listeners. List clicks and OK results from
 * sub-screens go to the presenter, which calls back through the DeviceListView methods
 * dismissDialog and showLoading. Scrolling and app-bar offset only change the sticky header and
 * toolbar visibility.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.config3.AppConfig;
import app.log2.ToastUtil;
import app.rule.presenter.ActionElementPresenter;
import app.rule.presenter.RuleAddTriggerElementPresenter;
import app.rule.presenter.StateElementPresenter;
import app.smarthome.rule.create.RuleAddElementsAdapter;
import app.smarthome.util.ResourceUtil;
import app.user.UserInfo2;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.rule.adapter.RoomChooseAdapter;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.NotificationBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.view2.DeviceListView;
import com.evrerel.universalapp.smarthome.rule.view2.RuleAddView;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SpRuleAddElementActivity extends BaseFragmentActivity implements View.OnClickListener,ItemClickListener,AppBarLayout.OnOffsetChangedListener,DeviceListView{

    private ImageView toolbarBackImage;
    private TextView toolbarTitle;
    private RecyclerView conditionRecyclerView;
    private TextView roomSelectText;//选择房间
    /**
     * Current room filter; initData overwrites the empty start value before any query, and the
     * room dialog updates it.
     */
    private String selectedRoom="";//当前选中的房间
    private ArrayList<Room> rooms;//房间列表
    private RuleAddElementsAdapter elementAdapter;//条件列表适配器

    /**
     * Ids passed in by the caller; they go to findRuleElements and to the adapter as a set.
     */
    private List<String> selectedList=null;//用于存储传递过来的 已选中的设备
    private List<String> selectedManualList=null;
    private List<String> selectedAutoList=null;
    private View toolbarDividerLine;
    private AppBarLayout appBarLayout;
    /**
     * Concrete class is chosen from elementType in initData; every later call goes through this
     * interface.
     */
    private RuleAddView presenter;
    /**
     * Expected to be "trigger", "state" or "action"; any other value, including null, is handled
     * like "trigger" here and in initTitle.
     */
    private String elementType;//条件类别
    private RoomChooseAdapter roomAdapter;

    private RelativeLayout fakeTitleLayout;//吸顶布局
    private TextView sonTitleText;//tips文字
    private TextView elementNameText;//添加元素栏的头部标题
    private TextView elementDescText;//添加元素栏的头部标题描述


    private void initViews() {

        toolbarBackImage=(ImageView)findViewById(R.id.toolbar_return_back_iv);
        toolbarTitle=(TextView)findViewById(R.id.toolbar_title_tv);
        toolbarDividerLine = findViewById(R.id.sm_toolbar_divided_line);
        appBarLayout=(AppBarLayout)findViewById(R.id.sm_device_abl);

        elementNameText=(TextView)findViewById(R.id.sm_rule_element_name_tv);
        elementDescText=(TextView)findViewById(R.id.sm_rule_element_name_desc_tv);

        conditionRecyclerView=(RecyclerView)findViewById(R.id.condition_device_set_rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        conditionRecyclerView.setLayoutManager(linearLayoutManager);
        conditionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // elementAdapter is created in initData, so onCreate must run initData before initViews or
        // the list gets a null adapter.
        conditionRecyclerView.setAdapter(elementAdapter);

        //吸顶标题
        fakeTitleLayout = (RelativeLayout)findViewById(R.id.sm_rule_fake_title);
        sonTitleText = (TextView)findViewById(R.id.sm_son_title);
        //列表吸顶之后显示选择房间
        roomSelectText=(TextView)findViewById(R.id.sm_room_select);
    }

    private void initData() {
        if(getIntent()!=null) {
            // Keys must match those written by startWithList and startWithLists, including the
            // "selectedMaunalList" spelling.
            selectedList = getIntent().getStringArrayListExtra("selectedList");
            selectedManualList = getIntent().getStringArrayListExtra("selectedMaunalList");
            selectedAutoList = getIntent().getStringArrayListExtra("selectedAutoList");
            elementType=getIntent().getStringExtra("elementType");
        }
        // The first listing uses the R.string.hardware_rule_all value as the room, and the room
        // dialog shows the same value as preselected.
        selectedRoom= ResourceUtil.getResourceString(R.string.hardware_rule_all);
        elementAdapter=new RuleAddElementsAdapter(this,elementType);

        if ("trigger".equals(elementType)) {
            presenter = new RuleAddTriggerElementPresenter(this,elementType);
        }else if ("state".equals(elementType)) {
            presenter = new StateElementPresenter(this,elementType);
        }else if ("action".equals(elementType)) {
            // The manual and auto lists are passed as their toString text; only startWithLists
            // sets them, so the "action" type relies on that launcher.
            presenter = new ActionElementPresenter(this,elementType,selectedManualList.toString(),selectedAutoList.toString());
        }else {
            presenter = new RuleAddTriggerElementPresenter(this,elementType);
        }


        elementAdapter.setElements(presenter.findRuleElements(selectedList,selectedRoom));
        // new HashSet copies selectedList and needs it non-null, so the "selectedList" extra is a
        // precondition.
        elementAdapter.setSelectedDeviceIds(new HashSet<String>(selectedList));

        // Kept so onRoomSelected can map a dialog position back to a Room.
        rooms=presenter.getRooms();
        roomAdapter=new RoomChooseAdapter(this,rooms);
    }

    /**
     * Only the action branch sets elementDescText; the other branches leave the layout's own
     * description text.
     */
    private void initTitle() {
        if ("trigger".equals(elementType)) {
            toolbarTitle.setText(getString(R.string.hardware_rule_add_necessary_state));
            elementNameText.setText(getString(R.string.hardware_rule_add_necessary_state));
        }else if ("state".equals(elementType)) {
            toolbarTitle.setText(getString(R.string.hardware_rule_add_state));
            elementNameText.setText(getString(R.string.hardware_rule_add_state));
        }else if ("action".equals(elementType)) {
            toolbarTitle.setText(getString(R.string.hardware_rule_add_action));
            elementNameText.setText(getString(R.string.hardware_rule_add_action));
            elementDescText.setText(getString(R.string.hardware_rule_with_execute_follow_actions));
        }else {
            toolbarTitle.setText(getString(R.string.hardware_rule_add_necessary_state));
            elementNameText.setText(getString(R.string.hardware_rule_add_necessary_state));
        }

    }

    private void setListeners() {
        toolbarBackImage.setOnClickListener(this);
        roomSelectText.setOnClickListener(this);
        elementAdapter.setItemClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        // Only onScrolled does work: after each scroll step it recomputes the sticky header from
        // the first visible row.
        conditionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateFakeTitle();
            }
        });
    }
    /**
     * Hides the sticky header while row 0 is first visible. Otherwise it shows the header and
     * picks its text from that row's view type. Types 1, 2, 5, 7, 8, 9 and 11 get the
     * hardware_sleep_currency heading with the room selector hidden; any other type gets the
     * device-state heading. Example: first visible position 4 with view type 3 shows the
     * device-state heading.
     */
    public void updateFakeTitle() {
        LinearLayoutManager layoutManager=(LinearLayoutManager)conditionRecyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        int viewType = elementAdapter.getItemViewType(pos);
        if (pos != 0) {
            // 小于表头距离
            fakeTitleLayout.setVisibility(View.VISIBLE);
            if ( 1==viewType||2==viewType||11==viewType||5==viewType||7==viewType||8==viewType ||9==viewType) {
                sonTitleText.setText(ResourceUtil.getResourceString(R.string.hardware_sleep_currency));

            }else{
                sonTitleText.setText(ResourceUtil.getResourceString(R.string.hardware_device_state));
                // The room selector in the sticky header is shown only when AppConfig.logEnabled
                // is true.
                if (AppConfig.logEnabled) {
                    roomSelectText.setVisibility(View.VISIBLE);
                }else {
                    roomSelectText.setVisibility(View.INVISIBLE);
                }
                // Returning here skips the INVISIBLE call below, so the visibility set just above
                // stays in place.
                return;
            }
            roomSelectText.setVisibility(View.INVISIBLE);
        } else {
            fakeTitleLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initViews calls findViewById, and setListeners needs both
        // the views and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_rule_add_condition);
        initData();
        initViews();
        initTitle();
        setListeners();
    }
    /**
     * Sets no manual or auto lists, so it suits the trigger and state types.
     */
    public static void startWithList(Activity activity,String type,ArrayList<String> ids,int requestCode){
        Intent i=new Intent(activity,SpRuleAddElementActivity.class);
        i.putStringArrayListExtra("selectedList",ids);
        i.putExtra("elementType",type);
        activity.startActivityForResult(i,requestCode);
    }
    public static void startWithLists(Activity activity, String type, ArrayList<String> ids,ArrayList<String> manualids,ArrayList<String> autoids,int requestCode){
        Intent i=new Intent(activity,SpRuleAddElementActivity.class);
        i.putStringArrayListExtra("selectedList",ids);
        i.putStringArrayListExtra("selectedMaunalList",manualids);
        i.putStringArrayListExtra("selectedAutoList",autoids);
        i.putExtra("elementType",type);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent backIntent) {
        // Results that are not RESULT_OK are dropped. OK results go to the presenter with their
        // request code, so it can tell which sub-screen replied.
        if (resultCode != Activity.RESULT_OK) {  //若未成功取得数据，直接结束本方法
            return;
        }
        presenter.handleResult(requestCode,backIntent);
    }
    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.toolbar_return_back_iv){
            onBackPressed();
        }else if(id==R.id.sm_room_select){
            dismissDialog();
        }
    }



    @Override
    public void onItemClick(View v, int position, Object data) {
        //点击设备执行的操作
        SpRuleAddElementsWrapper element=(SpRuleAddElementsWrapper)data;
        // The cast relies on the adapter passing a SpRuleAddElementsWrapper as item data.
        presenter.addElement(element);
    }

    @Override
    public void onItemLongClick(View v, int position, Object data) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is zero or negative as the bar collapses. Example: with a scroll range of
        // 200, i=-200 shows the title and divider, i=-50 shows only the title, and i=0 hides both.
        int offset = Math.abs(i);
        if (offset >= appBarLayout.getTotalScrollRange()) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarDividerLine.setVisibility(View.VISIBLE);
        }else{
            if (offset == 0) {
                toolbarTitle.setVisibility(View.INVISIBLE);
            }else {
                toolbarTitle.setVisibility(View.VISIBLE);
            }
            toolbarDividerLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void dismissDialog() {
        // When a room is picked, the list is queried again for that room with the same selected
        // ids, the adapter is refreshed, and the selector shows the room name.
        Dialog dialog = DialogFactory.createRuleDeviceRoomDialog(this,selectedRoom,roomAdapter, new RoomChooseAdapter.OnRoomSelectedListener(){

            @Override
            public void onRoomSelected(int position) {
                selectedRoom=rooms.get(position).getRoomName();
                elementAdapter.setElements(presenter.findRuleElements(selectedList,selectedRoom));
                elementAdapter.notifyDataSetChanged();
                roomSelectText.setText(selectedRoom);
            }
        });


        // Shows the dialog as a full-width sheet at the bottom, with the window's decor padding
        // removed.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }



    @Override
    public void showLoading() {
        // When RulesManagerSp reports no notification, it clears the current rule, shows a toast
        // and returns RESULT_CANCELED. Otherwise it returns an ActionSp with display 31 and a
        // notification carrying the user's phone and message, under the "action" key. Both paths
        // then finish the activity.
        if (!RulesManagerSp.getInstance().hasNotification()) {
            //没有可选择的设备
            RulesManagerSp.getInstance().setCurrentRule(null);
            ToastUtil.showShortToast(this, getString(R.string.hardware_rule_no_device_and_can_not_set_rule));
            setResult(RESULT_CANCELED);
        }else{
            ActionSp actionSp = new ActionSp();
            actionSp.setDisplay(31);
            NotificationBeanSp notificationBeanSp = new NotificationBeanSp();
            notificationBeanSp.setPhone(UserInfo2.getInstance().getPhone());
            notificationBeanSp.setContent(getString(R.string.hardware_rule_notify_me_by_phone));
            actionSp.setNotification(notificationBeanSp);

            Intent intent = new Intent();
            intent.putExtra("action", actionSp);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
