/*
 * Drives the mixed home-screen list from MyHomeItemWrapper entries, each holding an item type and
 * an untyped content object. getItemViewType returns the wrapper's type, and onCreateViewHolder
 * builds the holder for types 3 (room and scene shortcuts), 4 (title), 5 (device) and 6
 * (add-device on the empty view). onBindViewHolder casts the content to whatever the holder's
 * class expects. Shortcut and add-device taps pass through clickIntercept, which reads the
 * canClick flag set by setCanClick. Until that flag is true, those taps only show a login toast.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.helper.RouteLauncher;
import app.util3.EventReporter;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.MyHomeDeviceTitleBean;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.databinding.ItemMyHomeDeviceBinding;
import com.zenritor.community.databinding.ItemMyHomeEmptyBinding;
import com.zenritor.community.databinding.ItemMyHomeEnterBinding;
import com.zenritor.community.databinding.ItemMyHomeTitleBinding;
import com.zenritor.community.feature.my_home.model.MyHomeItemWrapper;
import com.zenritor.community.feature.my_home.view_holder.MyHomeBannerHolder;
import com.zenritor.community.feature.my_home.view_holder.MyHomeDeviceHolder;
import com.zenritor.community.feature.my_home.view_holder.MyHomeEmptyHolder;
import com.zenritor.community.feature.my_home.view_holder.MyHomeEnterHolder;
import com.zenritor.community.feature.my_home.view_holder.MyHomeServiceHolder;
import com.zenritor.community.feature.my_home.view_holder.MyHomeTitleHolder;
import com.zenritor.utils.SPUtil;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setData clears and refills it, so it stays non-null and never aliases
     * a caller's list.
     */
    private List<MyHomeItemWrapper> data = new ArrayList<>();
    private boolean canClick;
    /**
     * Tab indexes passed to gotoRuleMainActivity; the scene shortcut opens tab 0.
     */
    public static final int HJQ_SCENE_TAB_LOG = 1;
    public static final int HJQ_SCENE_TAB_MINE = 0;

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must match the content, because binding casts by holder class. For example, a
        // type 5 wrapper must carry a SmartHomeDevice or the cast throws.
        return data == null ? 0 : data.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class expects its own content type: a BannerInfo list, a Boolean, a
        // MyHomeDeviceTitleBean or a SmartHomeDevice.
        if (holder instanceof MyHomeBannerHolder) {
            ((MyHomeBannerHolder) holder).updateBanner((List<BannerInfo>) data.get(position).getContent());
        } else if (holder instanceof MyHomeServiceHolder) {
            // Unboxing cast, so the content must be a non-null Boolean.
            boolean content = (boolean) data.get(position).getContent();
            ((MyHomeServiceHolder) holder).updateStatus(content);
        } else if (holder instanceof MyHomeTitleHolder) {
            ((MyHomeTitleHolder) holder).onBind((MyHomeDeviceTitleBean) data.get(position).getContent());

        } else if (holder instanceof MyHomeDeviceHolder) {
            ((MyHomeDeviceHolder) holder).onBind((SmartHomeDevice) data.get(position).getContent());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 3, 4, 5 and 6 get a holder, so the wrapper list must use no other item types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case 3:
                ItemMyHomeEnterBinding enterBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_home_enter, parent, false);
                // Listeners are attached once at creation rather than per bind, because they use
                // only the parent's context and not the bound item.
                enterBinding.tvRoom.setOnClickListener(v -> {
                    // The login gate runs before logging, so events are recorded only for taps
                    // that go through.
                    if (!clickIntercept(parent.getContext()))
                        return;
                    EventReporter.logEvent(parent.getContext(), "MAIN_HOME_ROOM");
                    SdkSmartGuide.gotoRoomActivity(parent.getContext());
                });
                enterBinding.tvScene.setOnClickListener(v -> {
                    if (!clickIntercept(parent.getContext()))
                        return;
                    EventReporter.logEvent(parent.getContext(), "MAIN_HOME_SCENE");
                    SdkSmartGuide.gotoRuleMainActivity(parent.getContext(), HJQ_SCENE_TAB_MINE);
                });
                holder = new MyHomeEnterHolder(enterBinding);
                break;

            case 6:
                ItemMyHomeEmptyBinding itemMyHomeEmptyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_home_empty, parent, false);
                itemMyHomeEmptyBinding.ivAddDevice.setOnClickListener(v -> {
                    // Same gate as the shortcuts, plus a null-context check.
                    if (parent.getContext() == null || !clickIntercept(parent.getContext()))
                        return;
                    EventReporter.logEvent(parent.getContext(), "MAIN_HOME_ADD_DEVICE_BOTTOM");
                    SPUtil spUtil = new SPUtil(parent.getContext());
                    // An empty stored currentHjqAccount shows the hjq_login_fail toast and stops
                    // before routing.
                    if (TextUtils.isEmpty(spUtil.getString("currentHjqAccount", ""))) {
                        Toast.makeText(parent.getContext(), parent.getContext().getString(R.string.hjq_login_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Add-device opens through a route URI passed to RouteLauncher.
                    RouteLauncher.launch(parent.getContext(), "com.zenritor.community://hejiaqinsdk/HYAddDevices");
                });
                holder = new MyHomeEmptyHolder(itemMyHomeEmptyBinding);
                break;

            case 4:
                ItemMyHomeTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_home_title, parent, false);
                holder = new MyHomeTitleHolder(parent.getContext(), titleBinding);
                break;

            case 5:
                ItemMyHomeDeviceBinding itemMyHomeDeviceBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_my_home_device, parent, false);
                holder = new MyHomeDeviceHolder(parent.getContext(), itemMyHomeDeviceBinding);
                break;
        }
        return holder;
    }

    public void setData(List<MyHomeItemWrapper> data) {
        // Clear then addAll copies the entries, so edits to the caller's list reach the adapter
        // only through another setData. A null argument throws after the clear, leaving the list
        // empty.
        this.data.clear();
        this.data.addAll(data);
        // Redraws every row, since types and positions may all change.
        notifyDataSetChanged();
    }

    public interface ServiceOpenStateListener {
        /**
         * 回到true 或者false
         *
         * @param isOpen
         */
        void isOpen(boolean isOpen);
    }


    /**
     * Returns true when canClick is set. Otherwise it shows the please_login_first toast and
     * returns false, so the calling listener returns early.
     */
    private boolean clickIntercept(Context context) {
        if (canClick)
            return true;
        Toast.makeText(context, context.getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The value given here becomes the gate for every intercepted tap.
     */
    public void setCanClick(boolean login) {
        canClick = login;
    }
}
