/*
 * Shows the custom music entries saved for the device and lets the user open one for editing, add
 * a new one, or delete one with a long press. Every time the screen resumes, loadMusicList fetches
 * the list for AppConfig.deviceId through MusicApi, replaces musicList and hands it to the
 * adapter, switching between the empty-state layout and the list layout. Deletion calls the server
 * and, on success, drops the matching entries from musicList locally instead of fetching the list
 * again. Both requests run on the io scheduler and deliver on the main thread. They are held in
 * one CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.RetrofitHelper;
import app.list.adapter.RecordAdapter;
import app.ui.recycler.adapter.ItemViewHolder;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicsResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.cloud.api2.MusicApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomMusicListActivity extends BaseActivity implements View.OnClickListener {
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Backing list for the adapter and for the click callbacks. Each successful load replaces it
     * wholesale, so a click position indexes whatever list the last load or delete left here.
     */
    private List<SimpleCustomMusicEntity> musicList = new ArrayList<>();
    private RecordAdapter adapter;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout noMusicLayout;
    private ImageView createButton;
    private RecyclerView musicListView;
    private LinearLayout musicListLayout;
    /**
     * Read from the launching intent and only passed on to CreateCustomMusicActivity; the list and
     * delete requests use AppConfig.deviceId instead.
     */
    private String deviceSn;
    /**
     * Collects every request subscription so onDestroy can cancel any still in flight; each resume
     * adds one more load to it.
     */
    private CompositeDisposable disposables;

    /**
     * The serial travels under the extra_device_sn key, which onCreate reads back.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, CustomMusicListActivity.class);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_custom_music_list);
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        // Created before the first onResume, which is where the first load is added to it.
        disposables = new CompositeDisposable();
        initViews();
    }

    private void initViews() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        titleText = findViewById(AppResources.IdRes.tv_title);
        noMusicLayout = findViewById(AppResources.IdRes.ll_no_music);
        createButton = findViewById(AppResources.IdRes.iv_create);
        musicListView = findViewById(AppResources.IdRes.rv_music_list);
        musicListLayout = findViewById(AppResources.IdRes.ll_music_list);
        titleText.setText(getString(AppResources.StringRes.hekanhu_new_record_music));
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // The adapter starts with the empty list; rows appear only after loadMusicList succeeds.
        adapter = new RecordAdapter(this, musicList, AppResources.LayoutRes.hekanhu_item_custom_music);
        musicListView.setAdapter(adapter);
        musicListView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
                // A long press asks for confirmation first; the cancel listener does nothing, so
                // only the confirm button deletes.
                DialogUtils.createCommonDialog(CustomMusicListActivity.this, getString(AppResources.StringRes.hekanhu_confirm_delete_this_music),
                        getString(AppResources.StringRes.hekanhu_common_cancel), getString(AppResources.StringRes.hekanhu_common_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The entry is looked up by the position captured at long-press
                                // time, at the moment confirm is tapped.
                                SimpleCustomMusicEntity entity = musicList.get(position);
                                deleteMusic(entity);
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                SimpleCustomMusicEntity entity = musicList.get(position);
                // Tapping a row opens the editor on that entry; the list refreshes when this
                // screen resumes afterwards.
                CreateCustomMusicActivity.startForEditRecord(CustomMusicListActivity.this, deviceSn, entity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_create) {
            // At most five custom entries are allowed: with 4 in the list a new one may be
            // created, with 5 the limit toast shows instead.
            if (musicList.size() < 5) {
                CreateCustomMusicActivity.startForNewRecord(this, deviceSn);
            } else {
                showToast(getString(AppResources.StringRes.hekanhu_reach_max_music_num));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from the create or edit
        // screen shows its changes.
        loadMusicList();
    }

    private void loadMusicList() {
        disposables.add(RetrofitHelper.getInstance().createService(MusicApi.class)
                .getUserMusicList(AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CustomMusicsResult>() {
                    @Override
                    public void onNext(CustomMusicsResult customMusicsResult) {
                        // Code 0 means success; any other code leaves the current list and both
                        // layouts as they were and only shows a toast.
                        if (customMusicsResult.getCode() == 0) {
                            // A null list and an empty list both count as no music. The
                            // empty-state layout shows and musicList becomes a fresh empty list,
                            // so later size checks and lookups never see null.
                            if (customMusicsResult.getData().getUserMusicList() != null && customMusicsResult.getData().getUserMusicList().size() > 0) {
                                noMusicLayout.setVisibility(View.GONE);
                                musicListLayout.setVisibility(View.VISIBLE);
                                musicList = customMusicsResult.getData().getUserMusicList();
                                adapter.setItems(musicList);
                            } else {
                                noMusicLayout.setVisibility(View.VISIBLE);
                                musicListLayout.setVisibility(View.GONE);
                                musicList = new ArrayList<>();
                                adapter.setItems(musicList);
                            }
                            logger.debug("get custom music list " + customMusicsResult.toString());
                        } else {
                            showListError(getString(AppResources.StringRes.hekanhu_request_error));
                            logger.debug("get custom music list " + customMusicsResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        // On a transport failure the base activity's network error handling runs,
                        // and the displayed list stays as it was.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void showListError(String message) {
        showToast(message);
    }

    private void deleteMusic(final SimpleCustomMusicEntity entity) {
        disposables.add(RetrofitHelper.getInstance().createService(MusicApi.class)
                .deleteUserMusic(entity.getMusicId(), AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            // Removing through the iterator lets the list change while it is
                            // walked; every entry sharing the deleted musicId is dropped, not just
                            // the first.
                            for (Iterator<SimpleCustomMusicEntity> iterator = musicList.iterator(); iterator.hasNext(); ) {
                                SimpleCustomMusicEntity value = iterator.next();
                                if (value.getMusicId().equals(entity.getMusicId())) {
                                    iterator.remove();
                                }
                            }
                            // The trimmed list is passed again to refresh the rows. Only the
                            // emptied case switches to the empty-state layout, because a non-empty
                            // list was already showing.
                            adapter.setItems(musicList);
                            if (musicList.isEmpty()) {
                                noMusicLayout.setVisibility(View.VISIBLE);
                                musicListLayout.setVisibility(View.GONE);
                            }
                            logger.debug("delete custom music " + result.toString());
                        } else {
                            showDeleteError(getString(AppResources.StringRes.hekanhu_request_error));
                            logger.debug("delete custom music " + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("delete custom music" + e.getMessage());

                        dismissLoadingDialog();
                        // A failed request leaves musicList untouched, so the row stays in the
                        // list.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void showDeleteError(String message) {
        showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending load and delete callbacks so they don't touch this activity's
        // views after it is destroyed.
        disposables.dispose();
    }
}
