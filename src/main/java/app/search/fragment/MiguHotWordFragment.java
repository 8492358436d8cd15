/*
 * Fetches a hot content list from the server and shows it in a vertical RecyclerView through
 * HistoryAdapter. onCreateView inflates the layout, registers with the default EventBus, builds
 * the list with an empty adapter in initViews, and then loadData posts the request. On success the
 * response list replaces the adapter items on the main thread, and failures are ignored.
 * refreshHotWords lets other code redraw the first row once the adapter exists. Registration is
 * undone in onDestroy.
 */
package app.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mirobex.skill.ui2.SpacingItemDecoration;
import app.migu.search.ui.HistoryAdapter;
import app.music.event.NextEvent;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.util2.Logger2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.HotContentListBean;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiguHotWordFragment extends BasePlayerFragment {

    private RecyclerView historyRecycler;
    /**
     * Null until onCreateView runs initViews; refreshHotWords depends on that null check.
     */
    private HistoryAdapter historyAdapter;

    private void initViews(View view) {
        historyRecycler = view.findViewById(AppResources.IdRes.search_history_recycler);
        historyAdapter = new HistoryAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyRecycler.setLayoutManager(linearLayoutManager);
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.addItemDecoration(new SpacingItemDecoration.Builder()
                .setTop(0).setBottom(20).setLeft(0).setRight(0)
                .build()); 
    }

    /**
     * Requests 10 items of type 2, the same parameters HotWordFragment sends to this endpoint.
     */
    private void loadHotWords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "10");
        params.put("type", "2");

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/mbhyxContent/getHotContentList", params, HotContentListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HotContentListBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<HotContentListBean> result, String message) {
                        // getData() and its list are read without checks, so this path needs a
                        // response that has a data body with a list.
                        List<HotContentListBean.ListBean> list = result.getData().getList();
                        historyAdapter.setItems(list);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                    }
                });
    }

    private void loadData() {
        loadHotWords();
    }

    /**
     * Redraws only position 0 and does nothing if called before the view has been created.
     */
    public void refreshHotWords() {
        if (historyAdapter != null) {
            historyAdapter.notifyItemChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Visibility(NextEvent event) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.logInfo("fragment-->" + MiguHotWordFragment.class.getSimpleName() + "--onCreateView");
        // The layout is chosen here, not through getLayoutId, which returns 0.
        rootView = (ViewGroup) inflater.inflate(AppResources.LayoutRes.migu_fragment_hot_word_and_history, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
