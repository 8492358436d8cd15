/*
 * Shows the device dialogue history in a list that grows at the bottom. Pull-down pages in older
 * records at the top, push-up reloads the latest, and a tap on the device label opens a device
 * popup. All loading goes through DialoguePresenter, which answers through the DialogueView
 * callbacks below. The fragment is registered with EventBus for the lifetime of its view and
 * reloads when a ValueEvent arrives. initView must build the views before the listeners are bound,
 * because every listener and callback uses the fields set there.
 */
package app.mirobex.dialogue.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.ValueEvent;
import app.image.glide.MusicLocalStore;
import app.mirobex.dialogue.ui.adapter.DialogueRecordAdapter;
import app.util2.RotateAnimUtils;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.smarthome.util.SmartHomeUtil;
import app.music.ui.BasePlayerFragment;
import app.mirobex.dialogue.presenter2.DialoguePresenter;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.popup.SoundboxListPopup;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.view.DialogueView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 对话历史界面
 */

public class DialogueFragment extends BasePlayerFragment<DialogueView, DialoguePresenter> implements DialogueView {

    private ViewGroup rootLayout;
    private SuperSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DialogueRecordAdapter adapter;
    private TextView switchText;

    private RecyclerView soundBoxListView;
    private boolean loading;
    private ImageView avatarImage;
    private SoundboxListPopup popup;
    private View emptyView;
    private RecyclerView.OnScrollListener scrollListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again when the view is recreated while the fragment object stays
        // alive, and EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so events do not reach
        // the fragment once its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_dialogues_mirobex;
    }

    private void initViews(View view) {
        rootLayout = (ViewGroup) view.findViewById(AppResources.IdRes.fragment_dialogues_root);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(AppResources.IdRes.interactiverecord_message_swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.interactiverecord_message_recycler);
        switchText = (TextView) view.findViewById(AppResources.IdRes.interactiverecord_message_switch);
        soundBoxListView = (RecyclerView) view.findViewById(AppResources.IdRes.interactiverecord_message_soundboxlist);
        soundBoxListView.setVisibility(View.GONE);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setTargetScrollWithLayout(true);
        adapter = new DialogueRecordAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The label shows the first known device's remark. With no device list yet it keeps the
        // layout's default text until onGetDeviceInfo sets it.
        List<SoundBoxListMirobex.SoundBoxInfoMirobex> deviceInfos = MirobexDeviceManager.deviceList;
        if (deviceInfos != null && !deviceInfos.isEmpty()) {
            switchText.setText(MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
        }
    }

    private View createHeaderView() {
        Context context = refreshLayout.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headerView = layoutInflater.inflate(AppResources.LayoutRes.loading_head_onlyimage, null);
        // The header image is kept so that onRefresh can spin it while older records load.
        avatarImage = (ImageView) headerView.findViewById(AppResources.IdRes.message_loading_head);
        return headerView;
    }

    private void bindListeners() {
        // Runs the first load only when the adapter created in initViews has no items.
        refreshIfEmpty();
        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label toggles the popup: a visible popup is closed, otherwise the device
                // list is requested from the presenter.
                if (popup != null && popup.isShowing()) {
                    dismissPopup();
                } else {
                    getPresenter().loadSoundBoxes(getContext(), DialogueFragment.this);
                }
            }
        });

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                if (loading) {
                    return;
                }
                // Paging back needs existing records to page from, so with an empty list the
                // spinner is stopped at once and nothing is requested.
                if (adapter == null || adapter.getData().isEmpty()) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // While the presenter still has older pages, the header spins and the next page is
                // requested, and showMoreDialogues later stops the spinner. At the end a toast
                // says there is nothing more.
                if (!getPresenter().isReachedEnd()) {
                    RotateAnimUtils.startRotation(getContext(), avatarImage);
                    refreshLayout.setRefreshing(true);
                    requestDialogues();
                } else {
                    SmartHomeUtil.showToast(getContext().getString(AppResources.StringRes.no_more_message));
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onLoadMore() {
                loadLatest();
                // The load-more indicator is closed right away instead of waiting for the
                // response.
                refreshLayout.setLoadMore(false);
            }
        });

        // Scroll events are passed on to scrollListener whenever one is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                }
            }
        });
    }

    private void loadLatest() {
        getPresenter().loadRecommendDialogues(getContext(), DialogueFragment.this);
    }

    private void requestDialogues() {

        getPresenter().loadMoreDialogues(getContext(), this);
    }


    @Override
    public DialoguePresenter createPresenter() {
        return new DialoguePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showDialogues(List<DialoguesBean> dialogues) {
        // An empty page changes nothing. Otherwise the items go to the end, the empty placeholder
        // is removed and the list jumps to the last item.
        if (!dialogues.isEmpty()) {
            if (adapter != null) {
                adapter.appendItems(dialogues);
                if (emptyView != null) {
                    rootLayout.removeView(emptyView);
                    emptyView = null;
                }
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
            refreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void showMoreDialogues(boolean requestByUser, List<DialoguesBean> dialogues) {

        // Older records go in front of the current ones.
        if (!dialogues.isEmpty()) {
            adapter.insertItems(0, dialogues);
            if (recyclerView != null) {
                if (emptyView != null) {
                    rootLayout.removeView(emptyView);
                    emptyView = null;
                }
                // For a user pull, scrolling to position dialogues.size() lands on the item that
                // was first before the insert, which keeps the reader's place. With 10 items shown
                // and 5 inserted there are 15 items, and the list goes to position 5. Other loads
                // jump to the bottom.
                if (requestByUser) {
                    if (dialogues.size() <= adapter.getItemCount()) {
                        recyclerView.scrollToPosition(dialogues.size());
                    } else {
                        recyclerView.scrollToPosition(dialogues.size() - 1);
                    }
                } else {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }

        // The spinner is stopped even when the page was empty.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSoundBoxes(List<SoundBoxListMirobex.SoundBoxInfoMirobex> soundBoxInfos) {
        // A new popup is built on each call, 160 dp wide and dropped 20 px below the device label.
        popup = new SoundboxListPopup(getActivity());
        popup.setOutsideTouchable(true);
        popup.setWidth(ViewUtils.dpToPx(getContext(), 160f));

        if (!popup.isShowing()) {
            popup.showAsDropDown(switchText, 0, 20);
        }
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Reloads only when the list holds nothing, so an event does not throw away records already on
     * screen.
     */
    public void refreshIfEmpty() {
        if (adapter != null && adapter.getData().isEmpty()) {
            loadDeviceInfo();
        }
    }

    @Override
    public void showNewDialogues(List<DialoguesBean> dialogues) {
        // Replaces the whole list. The placeholder is removed and the view scrolled only when the
        // new list has items.
        adapter.setItems(dialogues);
        if (!dialogues.isEmpty() && recyclerView != null) {
            if (emptyView != null) {
                rootLayout.removeView(emptyView);
                emptyView = null;
            }
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {
        // Clears the list and puts the empty placeholder at index 0 of the root, filling it. The
        // null check keeps repeated calls from stacking placeholders.
        adapter.setItems(new ArrayList<DialoguesBean>());
        if (emptyView == null) {
            emptyView = createEmptyView();
            rootLayout.addView(emptyView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private View createEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.layout_dialogues_empty_mirobex, null);
        TextView wakeUpText = (TextView) view.findViewById(AppResources.IdRes.dialogues_empty_text);
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(getContext());
        // Without cached sound box info the layout's own text stays. Otherwise four sample phrases
        // are shown, each quoted and prefixed with the device's wake-up word.
        if (soundBoxInfo != null) {
            String content = "“" + soundBoxInfo.getWakeUp() + "，来点音乐”\n" +
                    "“" + soundBoxInfo.getWakeUp() + "，今天天气怎么样”\n" +
                    "“" + soundBoxInfo.getWakeUp() + "，现在几点”\n" +
                    "“" + soundBoxInfo.getWakeUp() + "，我想听故事”";

            wakeUpText.setText(content);
        }
        return view;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (!loadedOnce) {
            loadedOnce = true;
        }
    }

    /**
     * Requests the dialogue list from the presenter, and the result comes back through the
     * DialogueView callbacks.
     */
    private void loadDeviceInfo() {
        DialoguePresenter presenter = getPresenter();

        presenter.loadDialogues(getContext(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDevice(ValueEvent event) {
        refreshIfEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {
        // An empty device name falls back to a fixed default label before the label is updated and
        // the dialogues are reloaded.
        if (event != null) {
            String deviceName = event.getValue();
            if (StringUtils.isEmpty(deviceName)) {
                deviceName = "和家小荷";
            }
            switchText.setText(deviceName);
            loadDeviceInfo();
        }
    }

    @Override
    public void initView() {
        // The views must exist before bindListeners, which attaches to them and starts the first
        // load.
        initViews(rootView);
        bindListeners();
    }


}
