/*
 * Shows menu groups for the user's device in a RecyclerView that joins MyFragmentViewAdapter and
 * MineAdapter. initView registers with EventBus and builds the list. On a background thread it
 * then fetches a JSON menu named after the first device's type from the session's base URL; on a
 * non-200 status or any exception, the bundled app_mine_normal.json asset is loaded instead. Both
 * paths parse the same array-of-arrays shape and hand the groups to the adapter on the UI thread.
 * EventBus events refresh the device text, sound box info, device list or the whole list, and
 * ScrollListener and ScrollHandler reach private members through the static helpers.
 */
package app.devicesettings;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.music.R;
import app.music.event.SaveEvent;
import app.music.event.ShuffleEvent;
import app.music.event.TextEvent;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.soundbox.presenter.SoundBoxPresenter;
import app.speaker.session.SpeakerSessionManager;
import app.util2.ActivityStack;
import app.util2.DensityUtil;
import app.util2.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.andmusic.imagemodule.CropTransformation;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Mine;
import com.evrerel.universalapp.andmusic.mirobex.my.FeedbackMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.MyFragmentViewAdapter;
import com.evrerel.universalapp.andmusic.mirobex.my.view.SoundBoxCallback;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineFragment2 extends BasePlayerFragment<SoundBoxCallback, SoundBoxPresenter> implements SoundBoxCallback {

    public RecyclerView recyclerView;
    public ImageView rightIcon;
    private TextView feedbackTip;
    private RelativeLayout rootLayout;
    private ImageView topImage;
    private MyFragmentViewAdapter adapter;
    /**
     * Listener supplied through setScrollListener; dispatchScroll and notifyScrollIdle forward to
     * it and do nothing while it is null.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public MineFragment2() {
        new ArrayList<>();
    }

    /**
     * Static bridges that let ScrollListener, ScrollHandler and the anonymous threads reach
     * private members of a given fragment.
     */
    public static void reloadDefaultData(MineFragment2 fragment) {
        fragment.loadDefaultData();
    }

    public static void dispatchScrollStatic(MineFragment2 fragment, int dy) {
        fragment.dispatchScroll(dy);
    }

    public static void notifyScrollIdleStatic(MineFragment2 fragment, Object obj) {
        fragment.notifyScrollIdle(obj);
    }

    /**
     * Returns null until initView has created the adapter.
     */
    public static MyFragmentViewAdapter getAdapter(MineFragment2 fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_mirobex;
    }

    /**
     * Description: 重新加载默认数据
     */
    private void loadDefaultData() {

        // Each inner list is one group of menu rows, kept in the order the JSON lists them.
        List<List<Mine.DataBean>> dataGroups = new ArrayList<>();

        String fileName = "app_mine_normal.json";

        try {
            // Reads the whole asset as UTF-8 and joins lines without separators, which leaves JSON
            // parseable.
            InputStreamReader isr = new InputStreamReader(getActivity().getAssets().open(fileName), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            isr.close();
            br.close();

            Log.i("TAG", sb.toString());

            // 解析JSON数据
            JSONObject jsonObject = new JSONObject(sb.toString());
            // Expected shape: an object whose data key holds an array of arrays of items; a
            // missing key or non-array element throws and is caught below, leaving the adapter
            // unchanged.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray dataArray = jsonArray.getJSONArray(i);
                List<Mine.DataBean> group = new ArrayList<>();

                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject dataObj = dataArray.getJSONObject(j);
                    Mine.DataBean dataBean = new Mine.DataBean();
                    // optString yields an empty string for a missing key, so incomplete items
                    // still become rows.
                    dataBean.setIcon(dataObj.optString("icon"));
                    dataBean.setRouteType(dataObj.optString("routeType"));
                    dataBean.setTitle(dataObj.optString("title"));
                    dataBean.setUrl(dataObj.optString("url"));
                    group.add(dataBean);
                }
                dataGroups.add(group);
            }
            //更新
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getAdapter(MineFragment2.this).setDataGroups(dataGroups);
                }
            });

            Log.i("TAG", dataGroups.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // 处理异常
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyScrollIdle(Object obj) {
        if (scrollListener != null) {
            // Passes 0, which is RecyclerView.SCROLL_STATE_IDLE, with no RecyclerView.
            scrollListener.onScrollStateChanged(null, 0);
        }
    }

    private void dispatchScroll(int dy) {
        if (scrollListener != null) {
            // Reports a vertical scroll of dy with dx 0 and no RecyclerView.
            scrollListener.onScrolled(null, 0, dy);
        }
    }

    /**
     * initView hands the field's current value to MineAdapter, so this must be called before
     * initView for MineAdapter to receive the listener.
     */
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Description: 拉取data数据返回集合
     *
     * @return List<List < Mine.DataBean>>
     */
    public List<List<Mine.DataBean>> loadMineData(String name) throws Exception {

        // name is the first device's type; for example, a type "X" requests baseUrl followed by
        // app_mine_X.json.
        String urlString = SpeakerSessionManager.getInstance().getConnection().baseUrl + "app_mine_" + name + ".json";

        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
        connection.setRequestMethod("GET");
        // Connecting and reading each give up after 5000 ms, and the timeout reaches the caller as
        // an exception.
        connection.setConnectTimeout(5000); // 设置连接超时时间为5秒
        connection.setReadTimeout(5000);

        List<List<Mine.DataBean>> dataGroups = new ArrayList<>();

        // getResponseCode sends the request; network errors here propagate to the caller, whose
        // catch loads the default asset.
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) { // 200 OK
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int length;
            byte[] buffer = new byte[1024];
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            String response = outputStream.toString();
            outputStream.close();
            inputStream.close();

            // 解析JSON数据
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray dataArray = jsonArray.getJSONArray(i);
                List<Mine.DataBean> group = new ArrayList<>();

                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject dataObj = dataArray.getJSONObject(j);
                    Mine.DataBean dataBean = new Mine.DataBean();
                    dataBean.setIcon(dataObj.optString("icon"));
                    dataBean.setRouteType(dataObj.optString("routeType"));
                    dataBean.setTitle(dataObj.optString("title"));
                    dataBean.setUrl(dataObj.optString("url"));
                    group.add(dataBean);
                }
                dataGroups.add(group);
            }

            //更新
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getAdapter(MineFragment2.this).setDataGroups(dataGroups);
                }
            });

        } else {
            //加载默认数据
            loadDefaultData();
        }
        //返回
        return dataGroups;
        } finally {
            // Runs on success, fallback and exception alike.
            connection.disconnect();
        }
    }

    @Override
    public SoundBoxPresenter createPresenter() {
        return new SoundBoxPresenter();
    }

    @Override
    public void onSoundBoxInfo(SoundBoxInfo sbi) {
        // Presenter results that arrive before initView has built the adapter are dropped.
        if (this.adapter != null) {
            this.adapter.setMasterSoundbox(sbi);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initView, so each view lifetime registers and unregisters once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(TextEvent event) {
        if (this.adapter != null) {
            // The event's text is passed to the adapter as the changed device.
            this.adapter.onDeviceChanged(event.getText());
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {

        // Repeats initView's loading: sound box info through the presenter, and the menu for the
        // first device on a new thread.
        getPresenter().loadSoundBox();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //延伸到子线程
                try {
                    // An empty device list makes get(0) throw; the catch then loads the bundled
                    // defaults.
                    loadMineData(MirobexDeviceManager.deviceList.get(0).getDeviceType());
                } catch (Exception e) {
                    reloadDefaultData(MineFragment2.this);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ShuffleEvent event) {
        // Reloads the user's device list and redraws the adapter on completion; errors, empty
        // results and codes are ignored.
        new MirobexDeviceManager().loadUserDeviceList(new MirobexDeviceManager.MirobexCallback() {
            @Override
            public void onComplete() {
                if (getAdapter(MineFragment2.this) != null) {
                    getAdapter(MineFragment2.this).notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onCode(int msg) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @RequiresApi(api = 23)
    @Override
    public void initView() {
        // EventBus throws if a subscriber registers twice, so registration is skipped when it is
        // already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        feedbackTip = rootView.findViewById(R.id.feedback_xiaoxi);
        rootLayout = rootView.findViewById(R.id.layout);
        topImage = rootView.findViewById(R.id.top_sl);
        recyclerView = rootView.findViewById(R.id.my_ry);
        rightIcon = rootView.findViewById(R.id.toolBar_rightIcon);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MyFragmentViewAdapter(getContext());
        // ConcatAdapter shows all MyFragmentViewAdapter rows first, followed by MineAdapter's
        // rows.
        recyclerView.setAdapter(new androidx.recyclerview.widget.ConcatAdapter(adapter, new app.devicesettings.adapter.MineAdapter(getActivity(), scrollListener)));
        rightIcon.setOnClickListener(view -> {
            //go back,finish all activity
            ActivityStack.getInstance().finishAll();
        });
        feedbackTip.setOnClickListener(v -> {
            FeedbackMessageActivity.launch(getActivity());
        });
        // ScrollListener forwards to this fragment's scrollListener field through
        // dispatchScrollStatic, and through ScrollHandler to notifyScrollIdleStatic.
        recyclerView.addOnScrollListener(new ScrollListener(this));

        getPresenter().loadSoundBox();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //延伸到子线程
                try {
                    loadMineData(MirobexDeviceManager.deviceList.get(0).getDeviceType());
                } catch (Exception e) {
                    reloadDefaultData(MineFragment2.this);
                    e.printStackTrace();
                }
            }
        }).start();
        // The top background is center-cropped, then cut to screen width by 48 dp keeping its top
        // edge; both source and transformed images are disk-cached.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new CropTransformation(getContext(), ViewUtils.getScreenWidth(getActivity()), DensityUtil.dpToPx(getContext(), 48.0F), CropTransformation.CropType.TOP)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getContext()).load(R.drawable.andmusic_home_top_bg).apply(options).into(topImage);

        // Focus is moved to the root container so no child view holds it when the screen opens.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();


    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updataReceiveMemberEvent(SaveEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
