/*
 * Keeps the list of share entries and copies it into the grid adapter, adding one add cell while
 * there are fewer than five entries. The adapter calls back onAdd and onDelete, which change
 * headItemList and rebuild the adapter contents. getShareInfo fills three sample entries, and
 * setAdapter must be called first for them to show. A separate sixty-second countdown drives the
 * send-code button text and the inObtaining flag, and onDestroy cancels it.
 */
package com.zenritor.community.feature.property.find.share;

import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import app.base.viewmodel.AppBaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareViewModel extends AppBaseViewModel implements DeviceShareGridViewAdapter.OnShareListChangedListener {

    public final ObservableField<Boolean> inObtaining = new ObservableField<Boolean>(false);
    public final ObservableField<String> tvGetCode = new ObservableField<>("发送验证码");

    private DeviceShareGridViewAdapter adapter;
    private List<HeadItem> headItemList = new ArrayList<>();
    /**
     * A single shared add cell; its empty name and URL are what the adapter tests for when it
     * draws the add icon.
     */
    private HeadItem addItem = new HeadItem("","");

    /**
     * Rebuilds the adapter from scratch: clear it, copy each entry, then add addItem if there is
     * room. Example: three entries give four cells, and five entries give five cells with no add
     * cell. Because the add cell always comes after every entry, a cell's position is also its
     * index in headItemList.
     */
    private void adapterDataSetting(List<HeadItem> headItemList){
        if (adapter != null) {
            adapter.clear();
            for (HeadItem item : headItemList) {
                adapter.add(item);
            }
            if (headItemList.size() < 5){
                adapter.add(addItem);
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void getShareInfo(){
        HeadItem item1 = new HeadItem();
        HeadItem item2 = new HeadItem();
        HeadItem item3 = new HeadItem();
        HeadItem item4 = new HeadItem();
        item1.setH5Url("https://images.example/upload/picture/2020-06/11/original/18424515340037148303360_original_1080x810.jpg");
        item1.setName("Alex0");
        item2.setH5Url("https://images.example/upload/picture/2020-06/11/original/18424515340037148303360_original_1080x810.jpg");
        item2.setName("Alex1");
        item3.setH5Url("https://images.example/upload/picture/2020-06/11/original/18424515340037148303360_original_1080x810.jpg");
        item3.setName("Alex2");
        item4.setH5Url("");
        item4.setName("");
        headItemList.add(item1);
        headItemList.add(item2);
        headItemList.add(item3);

        adapterDataSetting(headItemList);
    }

    public void setAdapter(DeviceShareGridViewAdapter adapter){
        this.adapter = adapter;
        adapter.setListener(this);
    }

    @Override
    public void onAdd() {
        // This local object is not the addItem field; it is a real entry added to headItemList, so
        // the grid gains one contact cell.
        HeadItem addItem = new HeadItem();
        addItem.setH5Url("https://images.example/upload/picture/2020-06/11/original/18424515340037148303360_original_1080x810.jpg");
        addItem.setName("Alex0");
        headItemList.add(addItem);

        adapterDataSetting(headItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(int position) {
        // position comes from the delete icon's tag, and it is valid here because only entry cells
        // show a delete icon.
        headItemList.remove(position);
        adapterDataSetting(headItemList);
        // The count includes the add cell when fewer than five entries remain. Example: deleting
        // one of three entries leaves two entries plus the add cell, so the toast shows 3.
        Toast.makeText(getContext(),"还剩下" + adapter.getCount(),Toast.LENGTH_SHORT).show();
    }
 //=====验证码====start=====================
    public CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42,300 ms left shows 42.
            tvGetCode.set("重发(" + millisUntilFinished / 1000 + "S)");
            // Set on every tick, so the flag stays true for the whole countdown.
            inObtaining.set(true);
        }

        @Override
        public void onFinish() {
            tvGetCode.set("发送验证码");
            inObtaining.set(false);
        }
    };

    public void onGettingCode(){
        showToast("获取验证码成功");
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that no later tick changes the fields after destroy.
        timer.cancel();
    }
//=====验证码====end=====================
}
