/*
 * Shows the connecting step of a device-adding flow, with a horizontal pager of guide tips, a
 * countdown line and a "not ready" link that opens a bottom dialog of further tips. onCreateView
 * fetches the flow session and listener from ConnectFlowFragment, builds the views, and reads the
 * page of type "connecting" from guideModel. Countdown updates arrive as EventBus events while the
 * fragment is started. setTextNum draws the "current/total" counter for both the page pager and
 * the dialog pager. The dialog's retry button ends this flow and opens
 * PublicDirectConnectWifiDeviceGuideActivity.
 */
package app.guide.section;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.speaker.R;
import app.device.guide.fragment.ConnectFlowFragment;
import app.guide.tip.TipAdapter;
import app.smarthome.control3.DeviceGuideLauncher;

import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.PublicDirectConnectWifiDeviceGuideActivity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectingFragment2 extends ConnectFlowFragment {

    /**
     * The process-wide default bus; it is registered in onStart and unregistered in onStop, so
     * countdown events reach this fragment only while it is started.
     */
    private EventBus eventBus = EventBus.getDefault();
    public View rootView;

    private ImageView backImage;
    private RecyclerView tipsRecycler;
    private TipAdapter tipsAdapter;
    public LinearLayoutManager layoutManager;
    private TextView notReadyText;
    private TextView countdownText, numText;
    private Dialog failDialog;

    private GuideModel guideModel;
    /**
     * Set in onCreateView and read later by the scroll listeners and showFailDialog.
     */
    private GuidePage guidePage;

    private ConnectDeviceGuideView host;
    private ConnectDeviceGuideHost flowController;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        host = getFlowSession();
        flowController = getFlowListener();

        rootView = inflater.inflate(R.layout.hardware_fragment_add_device_section_connecting2, container,
                false);

        // Without both collaborators the flow cannot continue, so the activity is finished and the
        // inflated layout is returned with no listeners or data bound.
        if (host == null || flowController == null) {
            getActivity().finish();
            return rootView;
        }
        host.setProgress(8);
        // Must run before the guide page is read, because the code below uses tipsRecycler,
        // numText, notReadyText and countdownText.
        initViews();

        // Everything below runs only when guideModel is non-null; otherwise the screen shows no
        // tips, keeps the layout's countdown text and never calls flowController.reset().
        if (guideModel != null) {
            guidePage = DeviceGuideLauncher.findPageByType(guideModel, "connecting");
            if (guidePage != null) {
                // An empty tip list leaves tipsRecycler with no adapter, so nothing is drawn
                // there.
                if (guidePage.getGuideTipList().size() > 0) {
                    tipsAdapter = new TipAdapter(getActivity(), guidePage.getGuideTipList(), 15,
                            guideModel.getDeviceTypeId());
                    layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    tipsRecycler.setLayoutManager(layoutManager);
                    // With more than one tip the counter is shown, items get 12dp spacing and PagerSnapHelper
                    // is attached; a single tip hides the counter.
                    if (guidePage.getGuideTipList().size() > 1) {
                        numText.setVisibility(View.VISIBLE);
                        tipsRecycler.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getActivity()
                                , 12.0f)));
                        new PagerSnapHelper().attachToRecyclerView(tipsRecycler);
                    } else {
                        numText.setVisibility(View.GONE);
                    }

                    // The adapter is set last, after the layout manager, spacing and snap helper
                    // are in place.
                    tipsRecycler.setAdapter(tipsAdapter);
                }
            }
            if (guidePage != null && !TextUtils.isEmpty(guidePage.getNotReadyDesc())) {
                notReadyText.setText(guidePage.getNotReadyDesc());
                notReadyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showFailDialog dereferences guidePage without a check; this listener is
                        // only attached when guidePage is non-null.
                        showFailDialog();
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout
                // does not shift.
                notReadyText.setVisibility(View.INVISIBLE);
            }
            countdownText = rootView.findViewById(R.id.text_view_countdown_second);
            // The first countdown value shown is flowController.getDeviceCategory() as a string;
            // later "connect.device.countdown" events overwrite it.
            updateCountdownText(String.valueOf(flowController.getDeviceCategory()));

            // Called only after the views are bound and the page data is applied.
            flowController.reset();
        }

        return rootView;

    }

    /**
     * Builds a new full-width bottom dialog on every call and stores it in failDialog, so the
     * dismiss calls in its listeners act on the newest dialog.
     */
    private void showFailDialog() {
        failDialog = new Dialog(getActivity(), R.style.dialog_noframe);
        failDialog.setContentView(R.layout.hardware_add_failed_dialog);
        failDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
        // Width is the whole screen in pixels; height wraps the content and gravity pins the
        // dialog to the bottom edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        failDialog.getWindow().setAttributes(params);
        TextView ensureBtn = failDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView cancelBtn = failDialog.findViewById(R.id.dialog_camera_ensure_cancel);

        RecyclerView recyclerView = failDialog.findViewById(R.id.rv_tips);

        RelativeLayout rlMoreTip = failDialog.findViewById(R.id.rl_more_tip);
        TextView tipNumText = failDialog.findViewById(R.id.tip_num_tv);

        TextView tipText = failDialog.findViewById(R.id.dialog_camera_ensure_title1);

        // With no not-ready tips no adapter is set, and the counter area and ensure button keep
        // whatever visibility the dialog layout gives them.
        if (guidePage.getNotReadyTips().size() > 0) {
            TipAdapter tipsAdapte = new TipAdapter(getActivity(), guidePage.getNotReadyTips(), 14,
                    guideModel.getDeviceTypeId(), 2);
            LinearLayoutManager ll = new LinearLayoutManager(getActivity());
            ll.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(ll);
            // With two or more tips the counter row replaces the ensure button and the description
            // moves to tipText; with exactly one, the ensure button carries the description and
            // the counter is hidden.
            if (guidePage.getNotReadyTips().size() > 1) {
                rlMoreTip.setVisibility(View.VISIBLE);
                ensureBtn.setVisibility(View.GONE);

                tipText.setText(guidePage.getNotReadyDesc());

                recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getActivity(), 12.0f)));
                new PagerSnapHelper().attachToRecyclerView(recyclerView);
                // The counter starts at 1, for example 1/3 with three tips.
                setTextNum(tipNumText, guidePage.getNotReadyTips().size(), 1);

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Only settled scrolls update the counter; with the snap helper a settle
                        // leaves one tip in place, so position 1 of 3 tips gives 2/3.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int startItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int endItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            int count = guidePage.getNotReadyTips().size();

                            TagLogger.getLogger("XMLZigbeeGuideActivity").debug("rvale=first = " + startItem + "end = " + endItem);

                            setTextNum(tipNumText, count, startItem + 1);
                        }
                    }
                });
            } else {
                ensureBtn.setVisibility(View.VISIBLE);
                ensureBtn.setText(guidePage.getNotReadyDesc());
                rlMoreTip.setVisibility(View.GONE);
            }

            // Set after the layout manager, so the recycler can lay out the tips as soon as it has
            // them.
            recyclerView.setAdapter(tipsAdapte);

        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
            }
        });
        TextView retryBtn = failDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // Only the visibility depends on getNotReadyRetryShow(); the click listener below is
        // attached either way.
        if (!guidePage.getNotReadyRetryShow()) {
            retryBtn.setVisibility(View.GONE);
        }
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity is finished, then
                // flowController.onFinish() runs, and only then is the direct-connect guide
                // started with getAndlinkDevice().
                failDialog.dismiss();
                flowController.onFinish();
                getActivity().finish();

                PublicDirectConnectWifiDeviceGuideActivity.startActivity(getActivity(), flowController.getAndlinkDevice());

            }
        });
        failDialog.show();
    }

    /**
     * Looks up the views shared with onCreateView and wires the back button and the page-counter
     * listener; it has no dependency on guideModel.
     */
    private void initViews() {
        backImage = rootView.findViewById(R.id.image_title_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tipsRecycler = rootView.findViewById(R.id.rv_tips);
        numText = rootView.findViewById(R.id.num_tv);
        notReadyText = rootView.findViewById(R.id.tv_not_ready_desc);
        countdownText = rootView.findViewById(R.id.text_view_countdown_second);
        tipsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each settle the first completely visible tip's position plus one becomes the
                // counter, for example position 0 of 4 tips gives 1/4; guidePage is read here, and
                // it is set whenever tips have been given to this recycler.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) tipsRecycler.getLayoutManager();
                    //获取第一个可见view的位置
                    int startItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int endItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int count = guidePage.getGuideTipList().size();

                    setTextNum(numText, count, startItem + 1);
                }
            }
        });
    }

    /**
     * Delivered on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        if (event == null) {
            return;
        }

        // Only "connect.device.countdown" is handled; any other event type falls through and
        // changes nothing.
        switch (event.getType()) {
            case "connect.device.countdown":
                TagLogger.getLogger("SectionConnecting").debug("rvale ConnectDeviceResultEvent nowleft = " + event.getValue());
                updateCountdownText(event.getValue());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the display on for as long as the fragment is started, so the screen does not
        // sleep during the countdown; onStop clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // EventBus throws if the same subscriber registers twice, so repeated onStart calls are
        // guarded.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterFromEvents();
    }

    private void unregisterFromEvents() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Posts the update to the main handler, so it runs after the current main-thread message even
     * when called from the main thread; nowleft fills the format string
     * hardware_add_device_countdown.
     */
    private void updateCountdownText(final String nowleft) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                TagLogger.getLogger("SectionConnecting").debug("rvale updateCountdownTimeText nowleft = " + nowleft);
                countdownText.setText(
                        String.format(getString(R.string.hardware_add_device_countdown), nowleft));
            }
        });
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }

    /**
     * Writes start/count, for example start 3 and count 5 gives 3/5, with the digits of start
     * coloured and sized 18dp.
     */
    private void setTextNum(TextView tv, int count, int start) {
        // With start 12 and count 15 the text is 12/15, and both spans cover characters 0 to 2,
        // the two digits of start.
        SpannableStringBuilder builder = new SpannableStringBuilder(start + "/" + count);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        builder.setSpan(redSpan, 0, String.valueOf(start).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //定义字体大小改变的对象
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(getActivity(), 18.0f));
        //为富文本设置不同字体大小
        builder.setSpan(absoluteSizeSpan, 0, String.valueOf(start).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //显示
        tv.setText(builder);
    }

}
