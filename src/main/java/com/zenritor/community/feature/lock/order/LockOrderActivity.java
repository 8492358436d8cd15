/*
 * Shows the devices supplied by NbSortVM as a numbered list and lets the user reorder them, either
 * by dragging a row or by tapping a row's top icon to move it to the front. The screen is opened
 * with an int "identify" extra. onCreate uses that value and the current user's community uuid to
 * build the NbDeviceRepo behind the view model. It then wires the list in initView before initData
 * starts observing the device LiveData, because the observer writes into the adapter. Leaving
 * through the top bar's left button or the back key saves the adapter's current order through
 * vm.saveSort and closes the screen.
 */
package com.zenritor.community.feature.lock.order;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.base.BaseWhiteActivity;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.databinding.ActivityLockOrderBinding;
import com.zenritor.community.feature.nb.NBSortVMFactory;
import com.zenritor.community.feature.nb.NbSortVM;
import com.zenritor.widget.TopBar;

import app.repo.NbDeviceRepo;

import java.util.List;

/**
 * description: 设置门禁顺序界面
 */
public class LockOrderActivity extends BaseWhiteActivity implements TopBar.OnTopBarEventListener {

    private static final String TAG = "LockOrderActivity";
    private ActivityLockOrderBinding binding;
    private NbSortVM vm;
    private LockOrderAdapter adapter;
    private List<DeviceRsp> devices;

    /**
     * Observes with the activity as lifecycle owner, so updates arrive only while the screen is
     * active. The adapter must already exist, which is why onCreate calls initView first.
     */
    private void initData() {
        Observer<List<DeviceRsp>> observer = new Observer<List<DeviceRsp>>() {
            @Override
            public void onChanged(@Nullable List<DeviceRsp> deviceRsps) {
                // Each emission replaces the whole list, so a new emission drops any order the
                // user has not saved yet.
                adapter.setNewData(deviceRsps);
            }
        };
        vm.getDevices().observe(this,observer);
    }

    /**
     * Builds the top bar and the list. It registers the top-icon click handler and drag handling
     * on the adapter before attaching the adapter to the RecyclerView.
     */
    private void initView() {
        binding.topBar.applyDefaultStyle();
        binding.topBar.setOnTopBarEventListener(this);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LockOrderAdapter(devices);
        // A child view must be registered here, or the child click listener below is never called
        // for it.
        adapter.addChildClickViewIds(R.id.iv_top);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_top) {
                    // Passes the adapter's own data list, so swapToTop reorders the list that
                    // saveSort later reads.
                    swapToTop(position, adapter.getData());
                }
            }
        });
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag start");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                // 开始时，item背景色变化，这里使用了一个动画渐变，使得自然
                ValueAnimator valueAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245,245,245));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                valueAnimator.setDuration(300);
                valueAnimator.start();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);

                // 结束时，item背景色变化，这里使用了一个动画渐变，使得自然
                ValueAnimator valueAnimator = ValueAnimator.ofArgb(Color.rgb(245,245,245), Color.WHITE);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                valueAnimator.setDuration(300);
                valueAnimator.start();
                // Rebinds every row because each row's number comes from its position. Without
                // this, the numbers stay stale after a move.
                adapter.notifyDataSetChanged();
            }
        };
        // Enables the library's drag-to-reorder. The listener above only styles the rows and does
        // not change the data itself.
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        binding.list.setAdapter(adapter);
    }

    /**
     * The "identify" value is read back in onCreate, where a missing extra becomes 0.
     */
    public static void startActivity(Context context,int identify){
        Intent intent = new Intent(context,LockOrderActivity.class);
        intent.putExtra("identify",identify);
        context.startActivity(intent);
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        // Saves the order shown on screen before closing.
        vm.saveSort(adapter.getData());
        finish();
    }

    /**
     * Moves the item at position to the front and shifts the earlier items down by one. For
     * example, [A,B,C,D] with position 2 becomes [C,A,B,D]. Nothing happens for a null list, for
     * position 0, or for a position at or beyond the size.
     */
    private void swapToTop(int position, List<DeviceRsp> list){
        if (list == null){
            return;
        }
        if (position == 0){
            return;
        }
        if (position<list.size()){
            DeviceRsp deviceRsp = list.get(position);
            list.remove(deviceRsp);
            list.add(0,deviceRsp);
            // Rebinds the whole range so that every row's number is redrawn after the shift.
            adapter.notifyItemRangeChanged(0,list.size());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_order);
        int index = getIntent().getIntExtra("identify", 0);
        // The view model is created through a factory, because the repo needs the community uuid
        // and the index from the Intent.
        vm = ViewModelProviders.of(this, new NBSortVMFactory(new NbDeviceRepo(getApplicationContext(),
                ((Community) getApplicationContext()).getUserState().getUserInfo().getCommunityUuid(),index))).get(NbSortVM.class);
        binding.setLifecycleOwner(this);
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves and closes just like the top bar button. Returning true consumes the key, so the
        // default back handling does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            vm.saveSort(adapter.getData());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
