/*
 * Shows a guide step that counts down a time window taken from the guide model while the user
 * browses tips, and moves the guide on when the user taps next or when the window runs out.
 * newFragment packs the device type, model and page into arguments, onCreate reads them back,
 * initViews binds the views and initData fills them and starts a java.util.Timer that advances the
 * progress bar in 100 ms steps. The timer, its task and the progress count are shared with the
 * hide and destroy callbacks, which stop the count and reset it to zero. Outcomes go back through
 * mCallback: next, a timeout tagged with TIME_OUT, and retry taps from a bottom dialog of
 * not-ready tips.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.guide.tip.TipAdapter;

import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentCountDownConnectingCircle extends AddProgressBaseFragment {
    /**
     * Passed as the second argument of onFragmentNext so the callback can tell a timeout apart
     * from a normal next tap.
     */
    public static final int TIME_OUT = 1;

    private ImageView mClose;
    private TextView mTitle;
    private RecyclerView mViewPager;
    private TipAdapter mTipsAdapter;
    private Button mButton;
    private GuideModel mGuideModel;
    private GuidePage mGuidePage;
    private String mDeviceTypeId;
    private LinearLayoutManager mLayoutManager;
    private TextView mNotReadyDesc;
    private TextView mCurrentNum;
    /**
     * Holds only the most recently built dialog, since showDialog creates a new one on each tap;
     * onDestroy dismisses this one.
     */
    private Dialog mDialog;
    private ProgressBar loadPb;
    /**
     * Created in startTimerAndAnimation and cleared in stopTimerAndAnimation.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Elapsed milliseconds of the current count; it goes up by 100 per tick and is reset to 0 on
     * stop. It is read and written only inside blocks synchronized on this fragment.
     */
    private int progress;
    /**
     * Window length in milliseconds, set in initData from the model's window period in seconds,
     * and also used as the progress bar maximum.
     */
    private int TIME_COUNT;

    public FragmentCountDownConnectingCircle() {
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_fragment_guide_connecting_circle;
    }

    /**
     * Depends on the views found in initViews and the model and page read in onCreate. For a
     * window period of 30, TIME_COUNT is 30000 and the timer is started here right away.
     */
    @Override
    public void initData() {
        //标题内容
        mTitle.setText(!TextUtils.isEmpty(mGuidePage.getTitle()) ? mGuidePage.getTitle() : "");

        //窗口时长
        TIME_COUNT = mGuideModel.getWindowPeriod() * 1000;

        //定时器
        startTimerAndAnimation();

        //按钮
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mButton.setText(mGuidePage.getNextButton());
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next tap is only forwarded; the guide step itself does not stop the
                    // timer here.
                    mCallback.onFragmentNext(getProgressType());
                }
            });
        } else {
            mButton.setVisibility(View.GONE);
        }

        //描述
        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            mNotReadyDesc.setText(mGuidePage.getNotReadyDesc());
            mNotReadyDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } else {
            // INVISIBLE keeps the text's layout space, whereas the button with no text is removed
            // with GONE.
            mNotReadyDesc.setVisibility(View.INVISIBLE);
        }

        //viewpager
        if (mGuidePage.getGuideTipList().size() > 0) {
            mTipsAdapter = new TipAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);
            // With more than one tip, the list pages one card at a time with 12dp gaps and shows
            // the position counter; with a single tip, the counter is hidden.
            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNum.setVisibility(View.VISIBLE);
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0f)));
                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(mViewPager);
            } else {
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        }
        // Runs even when there are no tips, giving the text "1/0"; in that case the counter's
        // visibility is left as the layout sets it.
        setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);
        //设置按钮状态
        updateButtonStatus();
    }

    /**
     * Binds the views used by initData and the timer, and wires the close button and the page
     * counter of the tip list.
     */
    @Override
    public void initViews(View view) {
        mClose = view.findViewById(AppResources.IdRes.image_title_back);
        mTitle = (TextView) view.findViewById(AppResources.IdRes.text_title_title);
        mViewPager = (RecyclerView) view.findViewById(AppResources.IdRes.rv_tips);
        mButton = (Button) view.findViewById(AppResources.IdRes.btn_add_next);
        mNotReadyDesc = (TextView) view.findViewById(AppResources.IdRes.tv_not_ready_desc);
        mCurrentNum = (TextView) view.findViewById(AppResources.IdRes.num_tv);
        loadPb = (ProgressBar) view.findViewById(AppResources.IdRes.custom_progress_bar);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the whole hosting activity, not just this step.
                getActivity().finish();
            }
        });
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter is updated only once scrolling settles, so it follows the page the
                // snap helper lands on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager pagerLayoutManager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    int firstFinished = pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int end = pagerLayoutManager.findLastCompletelyVisibleItemPosition();
                    int size = mGuidePage.getGuideTipList().size();
                    TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=first = " + firstFinished + "end = " + end);
                    // When no item is fully visible, the first position is -1 and the counter
                    // shows "0/size".
                    setTextNum(mCurrentNum, size, firstFinished + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reached only from the timer thread, once the count equals TIME_COUNT.
     */
    private void gotoTimeOut() {
        mCallback.onFragmentNext(getProgressType(), TIME_OUT);
    }

    /**
     * Only the device type, guide model and guide page travel in the arguments bundle, under keys
     * that onCreate must read back unchanged; the type and callback are set directly on the new
     * instance.
     */
    public static IAddProgressFragment newFragment(String type, IAddProgress.FragmentCallback callback, GuideModel guideModel,
                                                   GuidePage guidePage, String deviceType) {
        FragmentCountDownConnectingCircle fragment = new FragmentCountDownConnectingCircle();
        fragment.setProgressType(type);
        fragment.setFragmentCallback(callback);
        Bundle args = new Bundle();
        args.putString("device.type.id", deviceType);
        args.putSerializable("guide.model", guideModel);
        args.putSerializable("guide.page", guidePage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the ID, model and page stay null, and initData dereferences the model
        // and page.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
    }

    /**
     * Styles only the first character of the "current/total" text. For "3/5", the "3" is gray and 18dp;
     * for "12/15", only the "1" is styled.
     */
    private void setTextNum(TextView view, int total, int current) {
        String text = current + "/" + total;
        int split = 1;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24));
        spanBuilder.setSpan(foregroundColorSpan, 0, split, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0f));
        spanBuilder.setSpan(absoluteSizeSpan, 0, split, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spanBuilder);
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen that lists not-ready tips.
     * With several tips, the plain title is hidden and a header row with the description and a
     * page counter is shown instead; with one tip, the title carries the description.
     */
    private void showDialog() {
        mDialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
        mDialog.setContentView(AppResources.LayoutRes.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(wl);
        TextView title = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView button = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        RecyclerView tips = (RecyclerView) mDialog.findViewById(AppResources.IdRes.rv_tips);
        RelativeLayout moreTip = (RelativeLayout) mDialog.findViewById(AppResources.IdRes.rl_more_tip);
        TextView tip_num = (TextView) mDialog.findViewById(AppResources.IdRes.tip_num_tv);
        TextView subTitle = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title1);
        if (mGuidePage.getNotReadyTips().size() > 0) {
            // This adapter gets extra arguments that the main tip list does not use.
            TipAdapter tipAdapter = new TipAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tips.setLayoutManager(layoutManager);
            if (mGuidePage.getNotReadyTips().size() > 1) {
                moreTip.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                subTitle.setText(mGuidePage.getNotReadyDesc());
                tips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0f)));
                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(tips);
                setTextNum(tip_num, mGuidePage.getNotReadyTips().size(), 1);
                tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager tipsLayoutManager = (LinearLayoutManager)
                                    tips.getLayoutManager();
                            int firstFinished = tipsLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int end = tipsLayoutManager.findLastCompletelyVisibleItemPosition();
                            int size = mGuidePage.getNotReadyTips().size();
                            TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=first = " + firstFinished + "end = " + end);
                            setTextNum(tip_num, size, firstFinished + 1);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(mGuidePage.getNotReadyDesc());
                moreTip.setVisibility(View.GONE);
            }
            // The adapter is attached only when there is at least one tip, so an empty list leaves
            // the recycler view without an adapter.
            tips.setAdapter(tipAdapter);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView retry = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        // The retry view is hidden when the page says so; its listener is still attached.
        if (!mGuidePage.getNotReadyRetryShow()) {
            retry.setVisibility(View.GONE);
        }
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry forwards the view ID to the callback and leaves the dialog open; only the
                // cancel button dismisses it.
                mCallback.onFragmentUIClicked(getProgressType(), AppResources.IdRes.dialog_camera_ensure_retry);
            }
        });
        mDialog.show();
    }

    /**
     * Hiding stops the count and resets it to zero, so each time the step is shown again, a fresh
     * window starts from the beginning.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 显示
            startTimerAndAnimation();
        } else {
            stopTimerAndAnimation();
        }
    }

    /**
     * Replaces the timer and task fields with new ones. Each tick runs on the Timer's own thread,
     * and it holds the fragment's lock for the whole step.
     */
    private void startTimerAndAnimation() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (FragmentCountDownConnectingCircle.this) {
                    // A tick from a task that has been replaced or cleared does nothing, because
                    // only the task currently stored in the field matches.
                    if (timerTask != this) {
                        return;
                    }
                    // For TIME_COUNT 30000, the bar shows up to 29900, and the 300th tick makes
                    // progress equal 30000, which triggers the timeout once. Later ticks go past
                    // TIME_COUNT and match neither branch.
                    progress = progress + 100;
                    if (progress < TIME_COUNT) {
                        loadPb.setProgress(progress);
                    } else if (progress == TIME_COUNT) {
                        // The timeout is forwarded only while the fragment is still attached to an
                        // activity.
                        if (getActivity() != null && isAdded()) {
                            gotoTimeOut();
                        }
                    }
                }
            }
        };
        // Setting the maximum to TIME_COUNT lets each progress value be the elapsed milliseconds
        // directly.
        loadPb.setMax(TIME_COUNT);
        //延时100毫秒，重复间隔也是100毫秒
        timer.schedule(timerTask, 100, 100);
    }

    /**
     * Cancels and purges the Timer, then, under the same lock the ticks use, drops the task and
     * zeroes the progress and the bar, so a tick already running cannot interleave with the reset.
     */
    private void stopTimerAndAnimation() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        synchronized (this) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            progress = 0;
            loadPb.setProgress(progress);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the timer stops; both steps are skipped or are harmless
        // when nothing was created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        stopTimerAndAnimation();
    }

    /**
     * Always leaves the next button enabled and fully opaque.
     */
    private void updateButtonStatus() {
        mButton.setEnabled(true);
        mButton.setAlpha(1f);
    }
}
