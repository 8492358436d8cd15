/*
 * Shows one guide page of a device-adding flow: a title, a horizontally paged carousel of tips
 * with an "n/count" counter, an optional confirmation checkbox that gates the next button, and a
 * "not ready" link that opens either a web page or a bottom dialog with its own tip carousel. The
 * factory methods pack everything into the arguments, onCreate unpacks them, initViews binds the
 * views and initData fills them from the current guide page, so initData needs the views bound
 * first. When the page carries a list of sub-steps, the fragment walks through them itself by
 * re-running initData for each one, and reports next to the callback only after the last step.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import app.log2.TagLogger;
import app.log2.UrlUtils;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import app.guide.tip.TipAdapter;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import app.nav.Router;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;

public class FragmentSoundWave extends AddProgressBaseFragment{

    private TextView mTitle;
    private ImageView mClose;
    private RecyclerView mViewPager;
    private CheckBox mCheckBox;
    private Button mButton;
    private TextView mNotReadyDesc;
    private TextView mCurrentNum;
    private TipAdapter mTipsAdapter;
    private String mDeviceTypeId;
    private String mStoreUrl;
    private GuideModel mGuideModel;
    private GuidePage mGuidePage;
    /**
     * Set only when the argument page has a step list; it then holds the whole page, while
     * mGuidePage holds the step on screen.
     */
    private GuidePage mParentGuidePage;
    private Dialog mDialog;
    private IotDevice mIotDevice;
    private String mDeviceTypeName;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    /**
     * Defaults to true. The first factory writes no "is.goto.next" key, so onCreate's default
     * applies.
     */
    private boolean isNext = true;
    /**
     * 1-based number of the step on screen, which is also the 0-based index of the step after it.
     * With 3 steps it starts at 1 showing index 0; clicks move it to 2 (index 1) and 3 (index 2);
     * the next click finds 3 == 3 and reports next.
     */
    private int pageStepsCurren = 0;
    private int pageStepsSeqAll = 0;

    /**
     * Same as the other factory except that isNext is left at its default of true.
     */
    public static IAddProgressFragment newFragment(
            String progressType, IAddProgress.FragmentCallback callback, GuideModel model, GuidePage guidePage, String deviceTypeId, String jsonClass, IotDevice iotDevice, String deviceTypeName) {
        FragmentSoundWave fragment = new FragmentSoundWave();
        // Progress type and callback are set on the instance, while the page data goes into the
        // arguments bundle.
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);

        Bundle args = new Bundle();
        args.putString("device.type.id", deviceTypeId);
        // The jsonClass parameter is stored under "store.url" and read back into mStoreUrl.
        args.putString("store.url", jsonClass);
        args.putSerializable("guide.model", model);
        args.putSerializable("guide.page", guidePage);
        args.putParcelable("iot.device", iotDevice);
        args.putString("device.type.name", deviceTypeName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing false for isNext makes the button report a UI click instead of advancing, but only
     * for pages without sub-steps.
     */
    public static IAddProgressFragment newFragment(
            String progressType, IAddProgress.FragmentCallback callback, GuideModel model, GuidePage guidePage, String deviceTypeId, String jsonClass, IotDevice iotDevice, String deviceTypeName, boolean isNext) {
        FragmentSoundWave fragment = new FragmentSoundWave();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);

        Bundle args = new Bundle();
        args.putString("device.type.id", deviceTypeId);
        args.putString("store.url", jsonClass);
        args.putSerializable("guide.model", model);
        args.putSerializable("guide.page", guidePage);
        args.putParcelable("iot.device", iotDevice);
        args.putString("device.type.name", deviceTypeName);
        args.putBoolean("is.goto.next", isNext);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_activity_xml_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page data is read only when arguments exist. A "guide.page" entry is then required,
        // because it is dereferenced at once.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mStoreUrl = getArguments().getString("store.url");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mIotDevice = getArguments().getParcelable("iot.device");
            mDeviceTypeName = getArguments().getString("device.type.name");
            isNext = getArguments().getBoolean("is.goto.next", true);
            // A page with a step list shows its first step, so that list must hold at least one
            // entry.
            if (mGuidePage.getPageStepList() != null) {
                mParentGuidePage = mGuidePage;
                pageStepsCurren = 1;
                pageStepsSeqAll = mParentGuidePage.getPageStepList().size();
                mGuidePage = mGuidePage.getPageStepList().get(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initViews(View root) {
        mClose = (ImageView) root.findViewById(R.id.image_title_back);
        mTitle = (TextView) root.findViewById(R.id.text_title_title);
        mViewPager = (RecyclerView) root.findViewById(R.id.rv_tips);
        mCheckBox = (CheckBox) root.findViewById(R.id.check_ensure_to_next);
        mButton = (Button) root.findViewById(R.id.btn_add_next);
        mNotReadyDesc = (TextView) root.findViewById(R.id.tv_not_ready_desc);
        mCurrentNum = (TextView) root.findViewById(R.id.num_tv);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the counter changes only once a
                // swipe has settled.
                if (newState == 0) {
                    LinearLayoutManager manager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    // first is 0-based and shown 1-based. For example, settling on the third of
                    // four tips gives first = 2 and "3/4". The value end is only logged.
                    int first = manager.findFirstCompletelyVisibleItemPosition();
                    int end = manager.findLastCompletelyVisibleItemPosition();
                    // Read from mGuidePage at scroll time, so after a step change the count
                    // belongs to the new step.
                    int count = mGuidePage.getGuideTipList().size();
                    TagLogger.getLogger("SectionPrepareModelGateway").debug("daimin=first = "+first + "end = "+end);
                    setTextNum(mCurrentNum, count, first+1);
                }
            }
        });
    }

    /**
     * Builds "number/count", with color and size spans on every digit of number. For example, in
     * "2/4" only the "2" is styled.
     */
    private void setTextNum(TextView textView, int count, int number) {
        SpannableStringBuilder builder = new SpannableStringBuilder(number+"/"+count);
        // The digits of the current number get a gray color and an 18dp size converted to pixels,
        // while "/count" keeps the TextView's own style.
        ForegroundColorSpan numberSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0F));//绝对像素px
        builder.setSpan(numberSpan, 0, String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span, 0, String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void initData() {

        // An empty title is cleared explicitly, so a previous step's title does not linger when
        // initData runs again.
        if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitle.setText(mGuidePage.getTitle());
        } else {
            mTitle.setText("");
        }

        // With a description, the box starts unchecked and the button disabled until the user
        // ticks it. Without one, the box is hidden but checked, so the final updateButtonStatus
        // enables the button.
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setChecked(false);
            mCheckBox.setText(mGuidePage.getCheckStateDesc());
            mButton.setEnabled(false);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateButtonStatus();
                }
            });
        } else {
            mCheckBox.setVisibility(View.INVISIBLE);
            mCheckBox.setChecked(true);
        }

        // Without button text the button is GONE, and the user cannot advance from this page.
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(mGuidePage.getNextButton());
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Step mode: the button advances through the parent's steps before reporting
                    // next. Without steps, isNext chooses between reporting next and reporting a
                    // click.
                    if (mParentGuidePage != null) {
                        if (pageStepsCurren == pageStepsSeqAll) {
                            mCallback.onFragmentNext(getProgressType());
                        } else {
                            // The index is read before the increment, since the 1-based counter
                            // already equals the 0-based index of the following step.
                            mGuidePage = mParentGuidePage.getPageStepList().get(pageStepsCurren);
                            pageStepsCurren++;
                            // Re-running initData redraws every view for the new step and resets
                            // its checkbox, counter and carousel. The callback then hears of the
                            // click on btn_add_next.
                            initData();
                            mCallback.onFragmentUIClicked(getProgressType(), R.id.btn_add_next);

                        }
                    } else {
                        if(isNext) {
                            mCallback.onFragmentNext(getProgressType());
                        } else {
                            mCallback.onFragmentUIClicked(getProgressType(), R.id.btn_add_next);
                        }
                    }
                }
            });
        } else {
            mButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            mNotReadyDesc.setVisibility(View.VISIBLE);
            mNotReadyDesc.setText(mGuidePage.getNotReadyDesc());
            mNotReadyDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read at click time, so it belongs to whichever step is showing.
                    String link = mGuidePage.getNotReadyLink();
                    if (!TextUtils.isEmpty(link)) {
                        // Links that UrlUtils.isHttpUrl rejects go through ensureScheme before
                        // being passed under the "url" extra to IndexWebViewActivity.
                        if (!UrlUtils.isHttpUrl(link)) {
                            link = UrlUtils.ensureScheme(link);
                        }

                        Router.getInstance()
                                .builderFor(IndexWebViewActivity.class)
                                .withString("url", link)
                                .navigate(getActivity());
                    } else {
                        // With no link configured, the page's not-ready tips are shown in a bottom
                        // dialog instead.
                        showDialog();
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the layout keeps its space.
            mNotReadyDesc.setVisibility(View.INVISIBLE);
        }
        // The tip list is dereferenced here and again below, so it must not be null, even when
        // empty.
        if (mGuidePage.getGuideTipList().size() > 0) {
            mTipsAdapter = new TipAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId, mCallback, getProgressType());
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);
            // With more than one tip, the counter is shown, tips are spaced 12dp apart and the
            // snap helper pages one tip per swipe. The helper is created once and reused across
            // re-runs.
            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNum.setVisibility(View.VISIBLE);
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F)));
                if (mSnapHelper == null) {
                    mSnapHelper = new PagerSnapHelper();
                }
                mSnapHelper.attachToRecyclerView(mViewPager);
            } else {
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        } else {
            // With no tips, the adapter is cleared so a previous step's tips do not stay on
            // screen.
            mViewPager.setAdapter(null);
            mCurrentNum.setVisibility(View.GONE);
        }
        // The counter is reset to the first tip on every run, for example "1/3" for three tips.
        setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);
        // Syncs the button with the checkbox state chosen above, which covers the case where no
        // checkbox description exists.
        updateButtonStatus();
    }

    /**
     * 当复选框也被选中时需要将按钮设置为可用：
     */
    private void updateButtonStatus() {

        // A disabled button is also dimmed to 30% opacity, so its state is visible.
        if(mCheckBox.isChecked()) {
            mButton.setEnabled(true);
            mButton.setAlpha(1);
        } else {
            mButton.setEnabled(false);
            mButton.setAlpha((float)0.3);
        }
    }

    /**
     * Builds a new dialog on every call and shows it as a full-width sheet pinned to the bottom of
     * the screen.
     */
    private void showDialog() {
        mDialog = new Dialog(getContext(), R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Width is the full screen width in pixels, height wraps the content, and gravity pins the
        // dialog to the bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);

        TextView mDialogTitle = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView mDialogCancel = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        RecyclerView recyclerView = (RecyclerView)mDialog.findViewById(R.id.rv_tips);
        RelativeLayout relativeLayout = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        TextView textView = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView tipTv = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);

        // With no not-ready tips, the dialog's carousel gets no adapter, and its title and tip
        // header keep their layout defaults.
        if (mGuidePage.getNotReadyTips().size() > 0) {
            final TipAdapter adapter = new TipAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            //处理有多个引导图的情况
            if (mGuidePage.getNotReadyTips().size() > 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                mDialogTitle.setVisibility(View.GONE);
                // The description moves from the plain title into the multi-tip header, next to
                // the tip counter.
                tipTv.setText(mGuidePage.getNotReadyDesc());
                recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F)));
                new PagerSnapHelper().attachToRecyclerView(recyclerView);
                setTextNum(textView, mGuidePage.getNotReadyTips().size(), 1);

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Same idle-state counter logic as the main carousel, applied to the
                        // dialog's own counter view and tip list.
                        if (newState == 0) {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int first = manager.findFirstCompletelyVisibleItemPosition();
                            int end = manager.findLastCompletelyVisibleItemPosition();
                            int count = mGuidePage.getNotReadyTips().size();
                            TagLogger.getLogger("SectionPrepareModelGateway").debug("daimin=first = "+first + "end = "+end);
                            setTextNum(textView, count, first+1);
                        }
                    }
                });
            } else {
                // A single tip needs no counter, so the description is shown as the dialog's plain
                // title instead.
                mDialogTitle.setVisibility(View.VISIBLE);
                mDialogTitle.setText(mGuidePage.getNotReadyDesc());
                relativeLayout.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);
        }

        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and leaves the guide page as it was.
                mDialog.dismiss();
            }
        });

        TextView mDialogRetry = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // 未配置时“帮助链接”不显示
        if (!mGuidePage.getNotReadyRetryShow()) {
            mDialogRetry.setVisibility(View.GONE);
        }
        // Retry dismisses the dialog, then sends an ACTION_VIEW intent for KEY_ADD_URL followed by
        // "dType=" and the device type id, for example "dType=abc" for id "abc". It then finishes
        // the hosting activity.
        mDialogRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId);
                intent.setData(content_url);
                startActivity(intent);
                getActivity().finish();
            }
        });

        mDialog.show();
    }

    /**
     * Changes whether the checkbox can be tapped, not whether it is checked. It does nothing if
     * the views are not bound yet.
     */
    public void updateCheckBoxStatus(boolean isChecked){

        if(mCheckBox != null){
            mCheckBox.setEnabled(isChecked);
        }
    }

}
