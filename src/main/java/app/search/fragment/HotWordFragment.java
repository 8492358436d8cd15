/*
 * Renders locally stored search history as tappable words in a flow layout and posts a request for
 * hot content to the server. onCreateView inflates the layout, registers with the default
 * EventBus, runs initViews and then loadData. That order matters because loadHotWords reads
 * loadingImage, exceptionView, hotWordLayout and historyList, which initViews assigns. Tapping a
 * word records a tracking event and posts a SearchHistory on the default EventBus. The server
 * response is only logged, so the flow layout shows stored history, not server data. EventBus
 * registration made in onCreateView is undone in onDestroy.
 */
package app.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.MusicLocalStore;
import app.mirobex.skill.ui2.SpacingItemDecoration;
import app.migu.search.ui.HistoryAdapter;
import app.music.event.NextEvent;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.util.text.EventTracker;
import app.util2.Logger2;
import app.util2.RotateAnimUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.SearchHistory;
import com.evrerel.universalapp.andmusic.mirobex.weight.MyFlowLayout;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotWordFragment extends BasePlayerFragment {

    private ImageView loadingImage;
    private TextView exceptionView;
    private MyFlowLayout hotWordLayout;
    private TextView deleteAllView;
    private RecyclerView historyRecycler;
    /**
     * Read once from MusicLocalStore in initViews; this list, not the server reply, is what
     * addHotWords draws into the flow layout.
     */
    private List<SearchHistory> historyList;
    private HistoryAdapter historyAdapter;

    private void initViews(View view) {

        loadingImage = view.findViewById(AppResources.IdRes.hot_word_loading_img);
        loadingImage.setVisibility(View.INVISIBLE);
        hotWordLayout = view.findViewById(AppResources.IdRes.hot_word_flow_layout);
        historyRecycler = view.findViewById(AppResources.IdRes.search_history_recycler);
        historyList = MusicLocalStore.getInstance().findSearchHistory(getContext());
        // The adapter starts with an empty list and nothing in this class fills it; the history
        // words go to hotWordLayout instead.
        historyAdapter = new HistoryAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyRecycler.setLayoutManager(linearLayoutManager);
        historyRecycler.setAdapter(historyAdapter);
        // Adds 20 of bottom spacing under each row and none on the other sides.
        historyRecycler.addItemDecoration(new SpacingItemDecoration.Builder()
                .setTop(0).setBottom(20).setLeft(0).setRight(0)
                .build()); 
        deleteAllView = view.findViewById(AppResources.IdRes.delete_all_search);
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearHistory();
            }
        });
        exceptionView = view.findViewById(AppResources.IdRes.hot_word_exception);
        exceptionView.setVisibility(View.GONE);
        exceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHotWords();
            }
        });
        // The delete-all control is shown only when stored history exists; otherwise it keeps the
        // visibility set by the layout.
        if (!historyList.isEmpty()) {
            deleteAllView.setVisibility(View.VISIBLE);
        }
    }

    private void addHotWords(MyFlowLayout layout, final List<SearchHistory> items) {
        // Clearing first means a repeated call, such as a retry from exceptionView, replaces the
        // words instead of appending a second copy.
        layout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tx = new TextView(getActivity());
            final SearchHistory item = items.get(i);
            tx.setText(item.getHistory());
            tx.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
            tx.setTextSize(14);
            tx.setTag(item.getHistory());
            // Tracks the tap with the word as the "hotword" parameter, then posts a new
            // SearchHistory that carries only the word text.
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> params = new HashMap<>();
                    params.put("hotword", item.getHistory());
                    EventTracker.trackEvent("Music_Content_Search_Hotword", params);
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setHistory(item.getHistory());
                    EventBus.getDefault().post(searchHistory);
                }
            });
            layout.addView(tx);
        }
    }

    /**
     * Clears the store and the drawn words and hides delete-all; the historyList field keeps its
     * entries.
     */
    private void clearHistory() {
        MusicLocalStore.getInstance().deleteAllSearchHistory();
        hotWordLayout.removeAllViews();
        deleteAllView.setVisibility(View.GONE);
    }

    private void refreshHistory() {
    }

    /**
     * Draws the stored history at once, then posts a request for 10 items of type 2, observed on
     * the main thread.
     */
    private void loadHotWords() {
        RotateAnimUtils.startRotation(getContext(), loadingImage);
        // A retry started from the error view hides that view before drawing again.
        if (exceptionView.getVisibility() == View.VISIBLE) {
            exceptionView.setVisibility(View.INVISIBLE);
        }
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.INVISIBLE);
        addHotWords(hotWordLayout, historyList);

        HashMap<String, String> params = new HashMap<>();
        params.put("count", "10");
        params.put("type", "2");

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/mbhyxContent/getHotContentList", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult result, String message) {
                        Logger2.logError(result.toString());
                    }

                    // Failures are ignored, so exceptionView is never shown from here.
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                    }
                });
    }

    private void loadData() {
        loadHotWords();
        refreshHistory();
    }

    /**
     * Runs on the main thread for each NextEvent posted and hides the delete-all control.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Visibility(NextEvent event) {
        deleteAllView.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.logInfo("fragment-->" + HotWordFragment.class.getSimpleName() + "--onCreateView");
        // Inflated with a null parent, so the layout's root attributes are not applied against the
        // container.
        rootView = (ViewGroup) inflater.inflate(AppResources.LayoutRes.fragment_hot_word_and_history, null);
        // The guard keeps a recreated view from registering the same instance twice, which
        // EventBus rejects.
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

    /**
     * onCreateView here inflates fragment_hot_word_and_history directly rather than using this
     * value.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
