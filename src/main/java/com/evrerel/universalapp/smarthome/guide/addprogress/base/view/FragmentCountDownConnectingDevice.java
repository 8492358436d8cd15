/*
 * Runs one step of an add-device guide: a title that counts down seconds while the device
 * connects, a horizontally paged list of tips with a "current/total" counter, a next button, and a
 * "not ready" bottom dialog with its own tip pager. Guide data arrives through the fragment
 * arguments, is read in onCreate, and is then used by initData. initData relies on the views that
 * initViews looks up, so initViews must run before it. The countdown runs on a worker thread that
 * posts title updates to the main handler. When the count reaches zero, the step is reported to
 * the callback with TIME_OUT; onDestroy stops the loop and dismisses the dialog.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.guide.tip.TipAdapter;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;

public class FragmentCountDownConnectingDevice extends AddProgressBaseFragment {
    /**
     * Result code passed to onFragmentNext when the countdown reaches zero without the user
     * pressing next.
     */
    public static final int TIME_OUT = 1;
    /**
     * Worker thread running the countdown loop. It is null before countDown first runs and is set
     * back to null in onDestroy.
     */
    private Thread countDown = null;
    private ImageView mClose;
    private TipAdapter mTipsAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mViewPager;
    private TextView mTitle;
    private Button mButton;
    private TextView mNotReadyDesc;
    /**
     * Holds the most recent "not ready" dialog; each showDialog call replaces it, and onDestroy
     * dismisses only the one held here.
     */
    private Dialog mDialog;
    /**
     * Seconds left in the countdown. The worker thread decrements it, and the posted main-thread
     * runnables read it when they render the title.
     */
    private int timer;
    /**
     * Keeps the countdown loop running. Clearing it in onDestroy makes the loop exit at its next
     * check, after the current one-second sleep.
     */
    private boolean isConnecting = true;
    private GuidePage mGuidePage;
    private GuideModel mGuideModel;
    private String mDeviceTypeId;
    private TextView mCurrentNum;

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_activity_zigbee_connect_xml_guide;

    }

    /**
     * The progress type and callback are set on the instance. Device type id, guide model and
     * guide page go into the arguments bundle under keys that onCreate reads back, so the keys in
     * both places must match.
     */
    public static FragmentCountDownConnectingDevice newFragment(String progresstype, IAddProgress.FragmentCallback fragmentCallback, GuideModel guideModel, GuidePage guidePage, String deviceTypeId) {
        FragmentCountDownConnectingDevice fragment = new FragmentCountDownConnectingDevice();
        fragment.setProgressType(progresstype);
        fragment.setFragmentCallback(fragmentCallback);
        Bundle args = new Bundle();
        args.putString("device.type.id", deviceTypeId);
        args.putSerializable("guide.model", guideModel);
        args.putSerializable("guide.page", guidePage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the three fields stay null, and initData dereferences
        // mGuidePage and mGuideModel; the fragment therefore needs arguments shaped as newFragment
        // builds them.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mDeviceTypeId = getArguments().getString("device.type.id");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
    }

    @Override
    public void initViews(View rootView) {
        mClose = (ImageView) rootView.findViewById(AppResources.IdRes.image_title_back);
        mTitle = (TextView) rootView.findViewById(AppResources.IdRes.text_title_title);
        mViewPager = (RecyclerView) rootView.findViewById(AppResources.IdRes.rv_tips);
        mButton = (Button) rootView.findViewById(AppResources.IdRes.btn_add_next);
        mNotReadyDesc = (TextView) rootView.findViewById(AppResources.IdRes.tv_not_ready_desc);
        mCurrentNum = (TextView) rootView.findViewById(AppResources.IdRes.num_tv);


        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this step.
                getActivity().finish();
            }
        });


        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only updates the counter once scrolling settles. Because PagerSnapHelper is
                // attached when there is more than one tip, one tip is fully visible at rest, and
                // its zero-based position plus one becomes the shown index; for example, settling
                // on position 2 of 5 tips gives "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    //获取最后一个完全显示的itemPosition
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int end = layoutManager.findLastCompletelyVisibleItemPosition();
                    int size = mGuidePage.getGuideTipList().size();
                    TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=first = " + first +"end = " + end);
                    setTextNum(mCurrentNum, size, first + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        // This title is only shown until the first countdown tick runs on the main thread, which
        // overwrites mTitle with the connecting text.
        if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitle.setText(mGuidePage.getTitle());
        } else {
            mTitle.setText("");
        }

        // The window period seeds the countdown. A value of 0 skips the loop and times out at
        // once, and a negative value skips the loop and never times out.
        timer = mGuideModel.getWindowPeriod();
        countDown();

        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mButton.setText(mGuidePage.getNextButton());
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next button moves on with no result code, unlike gotoTimeOut, which
                    // passes TIME_OUT.
                    mCallback.onFragmentNext(getProgressType());
                }
            });
        } else {
            mButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            mNotReadyDesc.setText(mGuidePage.getNotReadyDesc());
            mNotReadyDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            mNotReadyDesc.setVisibility(View.INVISIBLE);
        }

        // The tip list is only wired when it is non-empty. With a single tip the counter is hidden
        // and no spacing decoration or PagerSnapHelper helper is attached.
        if (mGuidePage.getGuideTipList().size() > 0) {
            mTipsAdapter = new TipAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);

            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNum.setVisibility(View.VISIBLE);
                SpacesItemDecoration decoration = new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F));
                mViewPager.addItemDecoration(decoration);
                PagerSnapHelper helper = new PagerSnapHelper();
                helper.attachToRecyclerView(mViewPager);
            } else {
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        }

        // Starts the counter at the first tip. It runs even when the list is empty, in which case
        // the counter's visibility is left as the layout sets it.
        setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);
        updateButtonStatus();
    }

    /**
     * Renders "current/length"; for example, current 2 and length 5 give "2/5". The color and the
     * 18dp size cover every digit of current.
     */
    private void setTextNum(TextView textNum, int length, int current) {
        // The builder text is current, then a slash, then length, so the span range 0 to the digit
        // count of current covers only the current index.
        SpannableStringBuilder builder = new SpannableStringBuilder(current + "/" + length);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24)), 0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0F)), 0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textNum.setText(builder);
    }

    private void countDown() {
        // A new thread starts only when none exists or a previous one was stopped; isConnecting is
        // set back to true so the new loop can run.
        if (countDown == null || !isConnecting) {
            isConnecting = true;
            countDown = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass posts one title update, sleeps one second, then decrements. For
                    // example, a timer of 3 shows 3, 2 and 1, then exits with timer at 0. An
                    // interrupt skips the decrement for that pass, so the loop repeats the same
                    // second.
                    while (isConnecting && timer > 0) {
                        try {
                            ThreadUtil.postOnMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    // The posted runnable may run after the fragment is detached
                                    // or the activity is finishing, so it skips the update rather
                                    // than touching resources or views.
                                    if (getActivity() == null || getActivity().isFinishing() || !FragmentCountDownConnectingDevice.this.isAdded()) {
                                        return;
                                    }

                                    String whole = getResources().getString(AppResources.StringRes.hardware_connecting) + timer + getResources().getString(AppResources.StringRes.hardware_complete_desc);

                                    // Highlights the remaining seconds inside the title text
                                    SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(AppResources.StringRes.hardware_connecting) + timer + getResources().getString(AppResources.StringRes.hardware_complete_desc));
                                    // The span runs from the end of the connecting prefix to the
                                    // start of the completion suffix, so it colors exactly the
                                    // timer digits. For example, a 10-character prefix, timer 45
                                    // and an 8-character suffix give a 20-character text and a
                                    // span from 10 to 12.
                                    int start = getResources().getString(AppResources.StringRes.hardware_connecting).length();
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_cor1)), start, whole.length() - getResources().getString(AppResources.StringRes.hardware_complete_desc).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    mTitle.setText(builder);
                                }
                            });
                            Thread.sleep(1000);
                            timer--;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The timeout fires only when the count actually reached zero. If onDestroy
                    // cleared isConnecting first, timer is usually still positive, so no timeout
                    // is reported.
                    if (timer == 0) {
                        if (getActivity() == null || !FragmentCountDownConnectingDevice.this.isAdded()) {
                            return;
                        }

                        // This call happens on the worker thread, not the main thread.
                        gotoTimeOut();
                    }
                }
            });

            countDown.start();
        }
    }

    private void gotoTimeOut() {
        mCallback.onFragmentNext(getProgressType(), TIME_OUT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop; clearing countDown lets a later countDown call start a fresh
        // thread.
        isConnecting = false;
        countDown = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    private void showDialog() {
        // Builds a frameless dialog that slides from the bottom and spans the full screen width
        // with wrapped height.
        mDialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
        mDialog.setContentView(AppResources.LayoutRes.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);

        TextView title = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView cancelBtn = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        final RecyclerView tips = (RecyclerView) mDialog.findViewById(AppResources.IdRes.rv_tips);
        final RelativeLayout layout = mDialog.findViewById(AppResources.IdRes.rl_more_tip);
        final TextView mNum = mDialog.findViewById(AppResources.IdRes.tip_num_tv);
        final TextView title2 = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title1);

        // With no not-ready tips, neither branch runs, so the pager gets no adapter and the titles
        // keep their layout defaults.
        if (mGuidePage.getNotReadyTips().size() > 0) {
            TipAdapter adapter = new TipAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tips.setLayoutManager(manager);
            // More than one tip shows the header row with its own counter and second title and
            // adds snapping paging. Exactly one tip shows the plain title with the not-ready
            // description instead.
            if (mGuidePage.getNotReadyTips().size() > 1) {
                layout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                title2.setText(mGuidePage.getNotReadyDesc());
                SpacesItemDecoration decoration = new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F));
                tips.addItemDecoration(decoration);
                PagerSnapHelper helper = new PagerSnapHelper();
                helper.attachToRecyclerView(tips);
                setTextNum(mNum, mGuidePage.getNotReadyTips().size(), 1);

                tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Same settle-then-count logic as the main tip pager, applied to the
                        // dialog's tip list and its own counter view.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            LinearLayoutManager layoutManager = (LinearLayoutManager) tips.getLayoutManager();
                            //获取最后一个完全显示的itemPosition
                            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int end = layoutManager.findLastCompletelyVisibleItemPosition();
                            int size = mGuidePage.getNotReadyTips().size();
                            TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=first = " + first +"end = " + end);
                            setTextNum(mNum, size, first + 1);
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
                layout.setVisibility(View.GONE);
            }
            tips.setAdapter(adapter);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView retryBtn = (TextView) mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        // When retry is not allowed, the button is hidden, but its listener is still attached
        // below.
        if (!mGuidePage.getNotReadyRetryShow()) {
            retryBtn.setVisibility(View.GONE);
        }

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry forwards the button's id to the callback and leaves the dialog open; only
                // cancel or onDestroy dismisses it here.
                mCallback.onFragmentUIClicked(getProgressType(), AppResources.IdRes.dialog_camera_ensure_retry);
            }
        });

        mDialog.show();
    }

    /**
     * Always leaves the next button enabled and fully opaque, whatever the countdown state.
     */
    private void updateButtonStatus() {
        mButton.setEnabled(true);
        mButton.setAlpha(1.0f);
    }
}
