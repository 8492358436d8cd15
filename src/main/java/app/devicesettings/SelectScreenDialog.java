/*
 * Bottom dialog that searches for projector devices, lists them, and sends the chosen one a
 * playback request. Opening the view fetches the Wi-Fi name and enters state 0, which polls the
 * projector cache every 3 s on the shared Handler. The first non-empty response moves the dialog
 * to the device list (state 1). If no names have arrived after 15 s, the timeout moves it to the
 * nothing-found page (state 2). The state field and projectorNames are shared by the click
 * listeners, the Handler callbacks and the network observers, which all deliver on the main
 * thread. Picking a device either starts playback of the given content or, in switch mode, moves
 * the current playback to that device.
 */
package app.devicesettings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.music.event.SkipEvent;
import app.smarthome.util.SmartHomeUtil;
import app.ui.mvp.BaseDialogFragment;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.ScreenDeviceBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.WifiNameBean;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.SelectScreenAdapter;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectScreenDialog extends BaseDialogFragment {

    private RecyclerView deviceList;

    private ImageView closeButton;

    private TextView titleText;

    private TextView tipsText;

    private TextView noDeviceTipsText;

    private TextView wifiNameText;

    private LinearLayout searchingLayout;

    private LinearLayout noDeviceLayout;

    private TextView noDeviceText;

    private TextView againSearchText;

    /**
     * Read from the arguments in onCreateView and sent unchanged with the startPlay request, as
     * are chapterId and chapterIndex.
     */
    private String contentId;

    private String chapterId;

    private String chapterIndex;

    /**
     * Fraction of the screen height given to the window in onStart; on a 2000 px tall display, 0.5
     * yields a 1000 px dialog.
     */
    private double heightRatio = 0.5;

    /**
     * When true, tapping a device sends changePlay instead of startPlay.
     */
    private boolean isSwitch;

    /**
     * Marks a pending startPlay request so that further taps in non-switch mode are ignored;
     * either outcome of that request clears it.
     */
    private boolean switching;

    /**
     * Current page, using the codes listed on showState. It starts at 0, so the first showState
     * call in onCreateView starts a search.
     */
    private int state = 0;

    /**
     * Names from the last non-empty response of the current search. The timeout checks it to
     * choose between the list and the nothing-found state.
     */
    private List<String> projectorNames = new ArrayList<>();

    private SelectScreenAdapter adapter;

    /**
     * Bound to the Looper of the thread that constructs the dialog; both the poll and the timeout
     * runnables are posted here.
     */
    private Handler handler = new Handler();

    /**
     * Recreated for each search. loadProjectors re-posts it on every run, so only removeCallbacks
     * ends the polling loop.
     */
    private Runnable searchRunnable;

    private Runnable timeoutRunnable;

    /**
     * Packs the arguments into a Bundle so the framework can rebuild the dialog with them;
     * contentName is stored under the key "projectorName", which is the key onCreateView reads it
     * back from.
     */
    public static SelectScreenDialog newInstance(String contentId, String chapterId, String contentName, String chapterIndex, boolean isSwitch) {
        SelectScreenDialog selectScreenDialog = new SelectScreenDialog();
        Bundle data = new Bundle();
        data.putString("contentId", contentId);
        data.putString("chapterId", chapterId);
        data.putString("projectorName", contentName);
        data.putString("chapterIndex", chapterIndex);
        data.putBoolean("isSwitch",isSwitch);
        selectScreenDialog.setArguments(data);
        return selectScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_select_screen_equipment, container);
        deviceList = view.findViewById(AppResources.IdRes.lv_select_album);
        contentId = getArguments().getString("contentId");
        chapterId = getArguments().getString("chapterId");
        String contentName = getArguments().getString("projectorName");
        chapterIndex = getArguments().getString("chapterIndex");
        isSwitch = getArguments().getBoolean("isSwitch");
        RelativeLayout layout = view.findViewById(AppResources.IdRes.rl_layout);
        closeButton = view.findViewById(AppResources.IdRes.title_close);
        titleText = view.findViewById(AppResources.IdRes.title_name);
        noDeviceTipsText = view.findViewById(AppResources.IdRes.no_screen_device_tips);
        noDeviceText = view.findViewById(AppResources.IdRes.no_screen_device_tv);
        tipsText = view.findViewById(AppResources.IdRes.title_tips);
        wifiNameText = view.findViewById(AppResources.IdRes.wifi_name);
        searchingLayout = view.findViewById(AppResources.IdRes.screen_searching);
        noDeviceLayout = view.findViewById(AppResources.IdRes.no_screen_device);
        againSearchText = view.findViewById(AppResources.IdRes.again_search);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts empty; loadProjectors hands it names once a poll returns some.
        adapter = new SelectScreenAdapter(getActivity(), new ArrayList<String>());
        deviceList.setLayoutManager(manager);
        deviceList.setAdapter(adapter);
        // The Wi-Fi name request runs alongside the search that showState(0) starts below, and its
        // result only fills wifiNameText.
        loadWifiName();
        // On first creation state is 0, so this shows the searching page and starts polling.
        showState(state);
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both pending callbacks so that neither the poll nor the timeout fires after the
        // dialog is destroyed.
        if(handler!=null){
            handler.removeCallbacks(searchRunnable);
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.windowAnimations = AppResources.StyleRes.dialogAnim;
        p.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the dialog spans the full width and is anchored to the bottom
        // edge.
        p.width = -1;
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * heightRatio);
        window.setAttributes(p);
    }

    private void bindListeners() {
        againSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 0 a search is already running, so a tap is ignored instead of resetting
                // the timers.
                if (state == 0) {
                    return;
                }

                // From any other page this restarts the search, because showState(0) clears the
                // old names and re-arms both timers.
                state = 0;
                showState(state);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the help page the button shows a back icon and returns to the device list
                // instead of closing the dialog.
                if (state == 3) {
                    state = 1;
                    showState(state);
                } else {
                    dismiss();
                }
            }
        });
        adapter.setItemClickListener(new SelectScreenAdapter.SelectScreenItemClickListener() {
            @Override
            public void onItemClick(View view, String projectorName) {
                // In non-switch mode only one startPlay request may be pending; switching is set
                // right after the call and cleared when its result arrives later on the main
                // thread.
                if (!isSwitch) {
                    if (switching) {
                        return;
                    }
                    startPlayback(projectorName);
                    switching = true;
                }else{
                    // Switch mode sends a changePlay request for each tap.
                    changePlay(projectorName);
                }
            }
        });
        adapter.setAllClickListener(new SelectScreenAdapter.AllClickListener() {
            @Override
            public void onAllClick(View view) {
                // Opens the help page; the close button then acts as back.
                state = 3;
                showState(state);
            }
        });
    }

    /**
     * Posts a projector command with controlId 1 and action 2, then shows the returned SSID. An
     * empty SSID leaves the current text, and a failure changes nothing.
     */
    private void loadWifiName() {
        HashMap<String, String> param = new HashMap<>();
        param.put("controlId", "1");
        param.put("action", "2");
        AndMusicHttpCallFactory.creater().doPost("appservice/projector/cmd", param, WifiNameBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<WifiNameBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<WifiNameBean> t, String msg) {
                        if (!StringUtils.isEmpty(t.getData().getSsid())) {
                            wifiNameText.setText(t.getData().getSsid());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });
    }

    // 0: searching, 1: device list, 2: nothing found, 3: help page
    private void showState(int state) {
        // The icon and title are reset on every call because state 3 replaces both, and the other
        // branches depend on this reset to undo it.
        closeButton.setImageResource(AppResources.DrawableRes.title_close);
        titleText.setText("\u9009\u62e9\u6295\u5c4f\u8bbe\u5907");
        if (state == 0) {
            tipsText.setVisibility(View.VISIBLE);
            wifiNameText.setVisibility(View.VISIBLE);
            againSearchText.setVisibility(View.VISIBLE);
            searchingLayout.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            deviceList.setVisibility(View.GONE);
            // Entering state 0 always starts a fresh search.
            startSearch();
        } else if (state == 1) {
            tipsText.setVisibility(View.VISIBLE);
            wifiNameText.setVisibility(View.VISIBLE);
            againSearchText.setVisibility(View.VISIBLE);
            searchingLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            // The nothing-found page shows troubleshooting text and keeps the search-again button,
            // which leads back to state 0.
            noDeviceText.setText("1.\u8bf7\u786e\u8ba4\u60a8\u7684\u667a\u80fd\u76d2\u5b50\u3001\u667a\u80fd\u7535\u89c6\u6216\u8bbe\u5907\u662f\u5426\u652f\u6301\u6295\u5c4f\u529f\u80fd\uff1b\n" +
                    "2.\u786e\u8ba4\u60a8\u7684\u667a\u80fd\u97f3\u7bb1\u548c\u6295\u5c4f\u8bbe\u5907\u8fde\u63a5\u5728\u540c\u4e00\u4e2aWi-Fi\u73af\u5883\u4e0b\uff1b\n" +
                    "3.\u82e5\u4ee5\u4e0a\u65b9\u6cd5\u5747\u4e0d\u80fd\u89e3\u51b3\u60a8\u7684\u95ee\u9898\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u542f\u97f3\u7bb1\u548c\u6295\u5c4f\u8bbe\u5907\u540e\u518d\u8bd5\u3002");
            tipsText.setVisibility(View.GONE);
            wifiNameText.setVisibility(View.GONE);
            againSearchText.setVisibility(View.VISIBLE);
            searchingLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
        } else if (state == 3) {
            // The help page replaces the title and the close icon and hides the search-again
            // button, so the only way out is the back button or closing the dialog.
            titleText.setText("\u6ca1\u627e\u5230\u6295\u5c4f\u8bbe\u5907\uff1f");
            closeButton.setImageResource(AppResources.DrawableRes.back);
            noDeviceText.setText("1.\u8bf7\u786e\u8ba4\u60a8\u7684\u667a\u80fd\u76d2\u5b50\u3001\u667a\u80fd\u7535\u89c6\u6216\u8bbe\u5907\u662f\u5426\u652f\u6301\u6295\u5c4f\u529f\u80fd\uff1b\n" +
                    "2.\u786e\u8ba4\u60a8\u7684\u667a\u80fd\u97f3\u7bb1\u548c\u6295\u5c4f\u8bbe\u5907\u8fde\u63a5\u5728\u540c\u4e00\u4e2aWi-Fi\u73af\u5883\u4e0b\uff1b\n" +
                    "3.\u82e5\u4ee5\u4e0a\u65b9\u6cd5\u5747\u4e0d\u80fd\u89e3\u51b3\u60a8\u7684\u95ee\u9898\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u542f\u97f3\u7bb1\u548c\u6295\u5c4f\u8bbe\u5907\u540e\u518d\u8bd5\u3002");
            tipsText.setVisibility(View.GONE);
            wifiNameText.setVisibility(View.GONE);
            againSearchText.setVisibility(View.GONE);
            searchingLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTipsText.setVisibility(View.GONE);
            deviceList.setVisibility(View.GONE);
        }
    }

    // Polls the projector list every 3 s and gives up after 15 s if nothing was found
    private void startSearch() {
        // Clearing pending callbacks first means a repeated call cannot leave an old poll loop or
        // timeout running beside the new ones.
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(timeoutRunnable);
        // Starting from an empty list means the timeout reports nothing found unless a response
        // within this search returns names.
        projectorNames = new ArrayList<>();
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                loadProjectors();
            }
        };
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Polling stops whether or not anything was found. For example, if the poll at 6 s
                // returned two names, the list simply stays at 15 s; if every poll came back
                // empty, the state becomes 2.
                if (handler != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                if (projectorNames.isEmpty()) {
                    state = 2;
                    showState(state);
                }
            }
        };
        // The first poll runs after 3 s, not immediately. Each run re-posts itself 3 s later, so
        // polls start near 3, 6, 9 and 12 s, and the one due at 15 s is removed by the timeout,
        // which was queued first.
        handler.postDelayed(searchRunnable, 3000);
        handler.postDelayed(timeoutRunnable, 15000);
    }

    private void loadProjectors() {
        // The next poll is re-posted before the request is sent, so polling keeps a steady 3 s
        // pace even when a request fails or never answers.
        handler.postDelayed(searchRunnable, 3000);
        HashMap<String, String> param = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/projector/getProjectorsCache", param, ScreenDeviceBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ScreenDeviceBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<ScreenDeviceBean> t, String msg) {
                        // A missing body or an empty list keeps the previous names, so one empty
                        // poll does not wipe a list that is already shown.
                        if (t.getData() == null) {
                            return;
                        }
                        List<ScreenDeviceBean.ListBean> list = t.getData().getList();
                        if (list.isEmpty()) {
                            return;
                        }
                        // The names are replaced rather than appended, so repeated polls do not
                        // duplicate entries.
                        projectorNames.clear();
                        for (ScreenDeviceBean.ListBean bean : list) {
                            String projectorName = bean.getProjectorName();
                            projectorNames.add(projectorName);
                        }
                        adapter.setItems(projectorNames);
                        // Only the searching page switches to the list; on the help or
                        // nothing-found page the adapter is updated without changing pages.
                        if (state == 0) {
                            state = 1;
                            showState(state);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Each failed poll shows its own toast, and polling continues because the
                        // next run was already posted.
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }

    /**
     * Sends the content, chapter and chosen device. On success the dialog closes and a web view
     * opens the player URL taken from the current speaker session connection.
     */
    private void startPlayback(String projectorName) {
        HashMap<String, String> param = new HashMap<>();
        param.put("contentId", contentId);
        param.put("chapterId", chapterId);
        param.put("projectorName", projectorName);
        param.put("chapterIndex", chapterIndex);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/projector/startPlay", param, Object.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String msg) {
                        switching = false;
                        SmartHomeUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object stringAndMusicHttpResult, String msg) {
                        switching = false;
                        dismiss();
                        MiroBexWebViewActivity.start(getContext(), SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }
                });
    }

    /**
     * Only the device name is sent. On success a SkipEvent is posted and the dialog closes; a
     * failure shows the server message.
     */
    private void changePlay(String projectorName) {
        HashMap<String,String> param = new HashMap<>();
        param.put("projectorName",projectorName);
        AndMusicHttpCallFactory.creater().doPost("appservice/projector/changePlay", param, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String msg) {
                        SmartHomeUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object stringAndMusicHttpResult, String msg) {
                        new SkipEvent().post2();
                        dismiss();
                    }
                });
    }
}
