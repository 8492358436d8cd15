/*
 * Shows the device's history of broadcast messages as a paged list that grows as the user scrolls.
 * initView registers with EventBus and builds the list, which loads the first page at once. After
 * that, each load-more scroll, each refresh() and each DisconnectEvent calls fetchRecords, which
 * posts the page request and advances pageNo. Responses arrive on the main thread and are turned
 * into RemindingInfo rows, which are appended to records or, for page 1, replace it. A second
 * later records is handed to the adapter, and onFailed winds pageNo back so the failed page is
 * asked for again.
 */
package app.andmusic.remind.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.music.event.DisconnectEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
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
public class MessageLogFragment extends BasePlayerFragment{
    /**
     * Looked up in initViews; of its two paging gestures only load-more is enabled, and
     * pull-to-refresh is off.
     */
    public XRecyclerView recyclerView;
    public TextView emptyView;
    private MessageBroadcastAdapter adapter;
    /**
     * Rows gathered from every page loaded so far; a successful page 1 swaps in a new list.
     */
    private List<RemindingInfo> records = new ArrayList<>();
    /**
     * Next page to request, starting at 1; the first fetch sends 1 and leaves 2 for the next
     * scroll.
     */
    private int pageNo = 1;
    /**
     * Sent with every request; the end of the data is detected only when a page comes back empty.
     */
    private int pageSize = 20;

    private void initViews() {
        recyclerView = rootView.findViewById(AppResources.IdRes.reminding_ry);
        emptyView = rootView.findViewById(AppResources.IdRes.message_null);
        recyclerView.setPullRefreshEnabled(false);


        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageBroadcastAdapter(getContext(), true);
        recyclerView.setAdapter(adapter);
        // Page 1 is requested as soon as the adapter is attached, so the first page does not wait
        // for a scroll.
        fetchRecords();

        recyclerView.reset();
        // Only the load-more callback does work; onRefresh stays empty because pull-to-refresh is
        // disabled above.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                fetchRecords();
            }
        });

    }

    /**
     * The arguments bundle is left empty; the fragment reads no parameters.
     */
    public static MessageLogFragment newInstance() {
        MessageLogFragment messageLogFragment = new MessageLogFragment();
        Bundle args = new Bundle();

        messageLogFragment.setArguments(args);
        return messageLogFragment;
    }

    /**
     * 获取历史消息
     */
    private void fetchRecords() {
        HashMap<String, String> params = new HashMap<>();

        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // A first-page load re-enables load-more, which an earlier empty page may have turned off
        // with setNoMore(true).
        if (pageNo == 1 && recyclerView != null)
            recyclerView.setNoMore(false);
        // This is incremented before the response arrives, so the callbacks use requestedPage
        // for the page that was asked for.
        final int requestedPage = pageNo;
        pageNo++;
        AndMusicObserver<AndMusicHttpResult<SoundBoxMessageBean>> observer = new AndMusicObserver<AndMusicHttpResult<SoundBoxMessageBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<SoundBoxMessageBean> t, String msg) {
                // A null body, a null list or an empty list all count as the end of the data:
                // records is left unchanged and load-more stops.
                if (t.getData() == null || t.getData().getList() == null || t.getData().getList().isEmpty()) {
                    if (recyclerView != null)
                        recyclerView.setNoMore(true);
                } else {
                    // A request for page 1 makes the list start over instead of appending.
                    if (requestedPage == 1)
                        records = new ArrayList<>();
                    for (SoundBoxMessageBean.ListBean temp : t.getData().getList()) {
                        // For a sendTime shaped like yyyy-MM-dd HH:mm, strArr[0] is the yyyy-MM-dd
                        // part and timeArr holds its year, month and day fields; the reads below
                        // need at least one space and two dashes.
                        String[] strArr = temp.getSendTime().split(" ");
                        String[] timeArr = strArr[0].split("-");
                        RemindingInfo remindingInfo = new RemindingInfo();
                        remindingInfo.setAlarmDate(temp.getSendTime());
                        remindingInfo.setAlarmTime(temp.getSendTime());
                        remindingInfo.setSeq(temp.getInfoId());
                        remindingInfo.setDateCfg(strArr[0]);
                        remindingInfo.setRepeatType(temp.getActionType());
                        remindingInfo.setWeekCfg(RepeatUtils.dayOfWeekToMask(temp.getWeekType()));
                        // The day field is stored as a number, so "07" gives 7, while yearCfg gets
                        // the month and day joined as "MM-dd".
                        remindingInfo.setMonthCfg(Integer.valueOf(timeArr[2]));
                        remindingInfo.setYearCfg(timeArr[1] + "-" + timeArr[2]);
                        remindingInfo.setMsg(temp.getContent());
                        records.add(remindingInfo);
                    }
                    // The Handler is created on the main thread, where the response is observed.
                    // After 1000 ms it ends the load-more spinner and gives the adapter whatever
                    // list records holds at that moment.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.loadMoreComplete();
                                if (adapter != null)
                                    adapter.setReminders(records);
                            }
                        }
                    }, 1000);
                }
                // The empty state is judged from records immediately, not after the delay, so an
                // empty later page leaves the rows already shown visible.
                if (records.size() < 1) {
                    emptyView.setText("还没有播报过任何消息");
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String failType, String failReason) {
                // A failed first page ends any refresh indicator; a failed later page keeps
                // load-more available, so scrolling again retries.
                if (requestedPage == 1) {
                    if (recyclerView != null)
                        recyclerView.refreshComplete();
                } else {
                    if (recyclerView != null)
                        recyclerView.setNoMore(false);
                }
                // pageNo is wound back only if no other fetch has moved it since; a request for
                // page 3 leaves pageNo at 4, and its failure sets it back to 3.
                if (pageNo == requestedPage + 1)
                    pageNo = requestedPage;
                // records is not cleared on failure, so the empty text appears only when nothing
                // has been loaded yet.
                if (records.isEmpty()) {
                    emptyView.setText("还没有播报过任何消息");
                    emptyView.setVisibility(View.VISIBLE);
                }
                SmartHomeUtil.showToast(failReason);
            }
        };
        // observeOn runs both callbacks on the main thread, which the view updates and the Handler
        // in onSuccess depend on.
        AndMusicHttpCallFactory.creater().doPost("appservice/deviceMessage/getDeviceMsgLogList", params, SoundBoxMessageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Setting pageNo to 1 before fetching makes the response replace records instead of appending
     * to it.
     */
    public void refresh() {
        pageNo = 1;
        fetchRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView; the check skips unregister for an instance
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A DisconnectEvent reloads the history from the first page, the same way refresh() does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindingEvent(DisconnectEvent disconnectEvent) {
        pageNo = 1;
        fetchRecords();
    }

    @Override
    public void initView() {
        // The check avoids a second registration if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_message;
    }
}
