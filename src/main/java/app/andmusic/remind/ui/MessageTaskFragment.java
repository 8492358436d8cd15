/*
 * Lists the messages still waiting to be broadcast and lets the user delete them. fetchTasks asks
 * for a single page of at most 50 tasks, converts each into a RemindingInfo and replaces the
 * adapter's whole list. It runs when the view is built, after refresh(), after a DisconnectEvent
 * and after each successful delete. A delete tap in the adapter opens a confirmation dialog, and
 * its delete button calls deleteTask, which posts the infoId and reloads the list on success. Both
 * paging gestures are off, so only that one page is ever requested.
 */
package app.andmusic.remind.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.music.event.DisconnectEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.util2.RepeatUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.remind.adapter.MessageBroadcastAdapter;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息闹钟fragment
 */
public class MessageTaskFragment extends BasePlayerFragment{
    public XRecyclerView recyclerView;
    public TextView emptyView;
    private MessageBroadcastAdapter adapter;
    /**
     * Built as a new list on each successful fetch; null until the first response arrives.
     */
    private List<RemindingInfo> tasks;

    private void initViews() {
        recyclerView = rootView.findViewById(AppResources.IdRes.reminding_ry);
        emptyView = rootView.findViewById(AppResources.IdRes.message_null);
        recyclerView.setPullRefreshEnabled(false);
        // With both gestures off, the list changes only through fetchTasks.
        recyclerView.setLoadingMoreEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageBroadcastAdapter(getContext(), false);
        recyclerView.setAdapter(adapter);
        fetchTasks();
        // Every delete goes through the confirmation dialog, and the adapter supplies the item's
        // infoId.
        adapter.setListener(new MessageBroadcastAdapter.MessageBroadcastItemListener() {
            @Override
            public void onDelete(String infoId) {
                showDeleteDialog(infoId);
            }
        });
    }

    public static MessageTaskFragment newInstance() {
        MessageTaskFragment messageTaskFragment = new MessageTaskFragment();
        Bundle args = new Bundle();

        messageTaskFragment.setArguments(args);
        return messageTaskFragment;
    }

    private void deleteTask(String seq) {
        HashMap<String, String> params = new HashMap<>();
        // The task is identified to the server by its infoId, sent as a string parameter.
        params.put("infoId", "" + seq);
        AndMusicHttpCallFactory.creater().doPost("appservice/deviceMessage/delDeviceMsgTask", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> t, String msg) {
                        // A successful delete reloads the whole list from the server instead of
                        // removing the row locally, so the view matches what the server still
                        // holds.
                        fetchTasks();
                    }

                    @Override
                    public void onFailed(String failType, String failReason) {
                        // On failure the list is left as it was and only the reason is shown.
                        SmartHomeUtil.showToast(failReason);
                    }
                });
    }

    private void showDeleteDialog(final String seq) {
        String msg = getString(AppResources.StringRes.main_message_delete);
        // The cancel and delete views are found inside the dialog, so its layout must contain both
        // ids.
        DeleteDeviceDialog deleteDeviceDialog = new DeleteDeviceDialog(getContext(), msg);
        final TextView cancel = deleteDeviceDialog.findViewById(AppResources.IdRes.cancel);
        final TextView delete = deleteDeviceDialog.findViewById(AppResources.IdRes.delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDeviceDialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes as soon as the request is sent, without waiting for the
                // response; the list updates later from deleteTask's callback.
                deleteTask(seq);
                deleteDeviceDialog.dismiss();
            }
        });
        deleteDeviceDialog.show();
    }

    /**
     * 获取消息闹钟
     */
    private void fetchTasks() {
        HashMap<String, String> params = new HashMap<>();
// 消息查询的上限
        params.put("pageNo", "1");
        // Every fetch asks for page 1 with 50 items, so tasks after the fiftieth are never
        // requested.
        params.put("pageSize", "50");
        AndMusicHttpCallFactory.creater().doPost("appservice/deviceMessage/getDeviceMsgTaskList", params, SoundBoxMessageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxMessageBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SoundBoxMessageBean> t, String msg) {
                        // Unlike the history list, the body and its list are read without null
                        // checks, so a successful response must carry data with a list.
                        List<SoundBoxMessageBean.ListBean> allTaskList = t.getData().getList();
                        tasks = new ArrayList<>();
                        for (SoundBoxMessageBean.ListBean temp : allTaskList) {
                            // Tasks use dateTime instead of sendTime, with the same yyyy-MM-dd
                            // split: monthCfg gets the day as a number and yearCfg gets "MM-dd".
                            String[] strArr = temp.getDateTime().split(" ");
                            String[] timeArr = strArr[0].split("-");
                            RemindingInfo remindingInfo = new RemindingInfo();
                            remindingInfo.setAlarmDate(temp.getDateTime());
                            remindingInfo.setAlarmTime(temp.getDateTime());
                            remindingInfo.setSeq(temp.getInfoId());
                            remindingInfo.setDateCfg(strArr[0]);
                            remindingInfo.setRepeatType(temp.getActionType());
                            remindingInfo.setWeekCfg(RepeatUtils.dayOfWeekToMask(temp.getWeekType()));
                            remindingInfo.setMonthCfg(Integer.valueOf(timeArr[2]));
                            remindingInfo.setYearCfg(timeArr[1] + "-" + timeArr[2]);
                            remindingInfo.setMsg(temp.getContent());
                            tasks.add(remindingInfo);
                        }
                        // Unlike the history list, the recycler view stays visible; only the empty
                        // text is toggled.
                        if (tasks.size() < 1) {
                            emptyView.setText("还没有任何待播报消息");
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // Handing over the new list each time replaces, rather than extends, what
                        // the adapter shows.
                        adapter.setReminders(tasks);
                    }

                    @Override
                    public void onFailed(String failType, String failReason) {
                        // The empty text appears on any failure, even while rows from an earlier
                        // fetch are still displayed, since the adapter is not cleared.
                        emptyView.setText("还没有任何待播报消息");
                        emptyView.setVisibility(View.VISIBLE);
                        SmartHomeUtil.showToast(failReason);
                    }
                });
    }

    /**
     * There is no paging state to reset, because every fetch requests the same page.
     */
    public void refresh() {
        fetchTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindingEvent(DisconnectEvent disconnectEvent) {
        // Any DisconnectEvent triggers a full reload of the task list.
        fetchTasks();
    }

    @Override
    public void initView() {
        // Undone in onDestroy; the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_message;
    }
}
