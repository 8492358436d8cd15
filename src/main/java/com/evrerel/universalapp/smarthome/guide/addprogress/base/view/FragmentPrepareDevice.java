/*
 * Shows one preparation step of a device-adding guide: a horizontal, snapping carousel of tips
 * from a GuidePage with a "current/total" counter, an optional confirmation checkbox that gates
 * the next button, and a "not ready" text that opens a web page or a bottom dialog of
 * troubleshooting tips. The factory methods pack the arguments into a Bundle, and onCreate copies
 * them back into fields. initViews binds the views and the carousel's scroll listener, and
 * initData fills them from mGuidePage and mGuideModel, so both rely on onCreate having run first.
 * The next button reports to mCallback either as a step forward or as a UI click, depending on
 * isNext. When the model's extra parameter is "location", a list dialog asks about location access
 * and passes the first choice to the callback.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.UrlUtils;
import app.nav.Router;
import app.guide.tip.TipAdapter;
import app.smarthome.util.RequestUtil;
import app.smarthome.util.SmartHomeDialogs;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import lib.annotation.NonNull3;
import support.recyclerview.snap.CenterSnapHelper;

public class FragmentPrepareDevice extends AddProgressBaseFragment {

    /**
     * Horizontal RecyclerView holding the guide tips; its layout manager is only set in initData
     * when the tip list is non-empty.
     */
    private RecyclerView mViewPager;
    private CheckBox mCheckBox;
    private Button mButton;

    private TextView mTitle;
    private ImageView mClose;
    private TextView mNotReadyDesc;
    /**
     * Counter text shown under the carousel, written through setTextNum.
     */
    private TextView mCurrentNum;

    private String mDeviceTypeId;

    private String mStoreUrl;

    private GuideModel mGuideModel;

    private GuidePage mGuidePage;

    private IotDevice mIotDevice;

    private String mDeviceTypeName;

    private TipAdapter mTipsAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Bottom "not ready" dialog; showDialog builds a new one on each call and replaces this
     * reference.
     */
    private Dialog mDialog;

    /**
     * Location prompt, created lazily on the first "location" request and reused after that.
     */
    private Dialog allowDialog;

    /**
     * Defaults to true, and onCreate keeps that default when the arguments lack "is.goto.next", as
     * with the shorter factory.
     */
    private boolean isNext = true;

    /**
     * Omits the "is.goto.next" key, so the fragment advances with onFragmentNext. Progress type
     * and callback are set directly on the instance, and the rest travels in the arguments Bundle.
     */
    public static FragmentPrepareDevice newFragment(String progressType, IAddProgress.FragmentCallback callback, GuideModel guideModel, GuidePage guidePage, String mDeviceTypeId, String mStoreUrl, IotDevice iotDevice, String deviceTypeName) {
        FragmentPrepareDevice fragment = new FragmentPrepareDevice();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", mDeviceTypeId);
        bundle.putString("store.url", mStoreUrl);
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putParcelable("iot.device", iotDevice);
        bundle.putString("device.type.name", deviceTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the shorter factory, but also stores isNext; false makes the next button report a UI
     * click instead of advancing.
     */
    public static FragmentPrepareDevice newFragment(String progressType, IAddProgress.FragmentCallback callback, GuideModel guideModel, GuidePage guidePage, String mDeviceTypeId, String mStoreUrl, IotDevice iotDevice, String deviceTypeName, boolean isNext) {
        FragmentPrepareDevice fragment = new FragmentPrepareDevice();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", mDeviceTypeId);
        bundle.putString("store.url", mStoreUrl);
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putParcelable("iot.device", iotDevice);
        bundle.putString("device.type.name", deviceTypeName);
        bundle.putBoolean("is.goto.next", isNext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_activity_xml_guide;
    }

    /**
     * Writes "num/size" and styles only num (gray, 18dp). For num=3, size=5 the text is "3/5" and
     * only "3" is styled; for num=12, size=15 the "12" is.
     */
    private void setTextNum(TextView textView, int size, int num) {

        String currentNum = num + "/" + size;
        SpannableStringBuilder builder = new SpannableStringBuilder(currentNum);
        //首字符单独设置颜色
        ForegroundColorSpan numSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24));
        //首字符单独设置字体大小
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18));
        // The span ends at the digit count of num, so the slash and the total stay in the
        // TextView's default style.
        builder.setSpan(numSpan, 0, String.valueOf(num).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span, 0, String.valueOf(num).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);

    }

    /**
     * Builds a full-width dialog anchored at the bottom. With more than one tip it shows the
     * counter block and moves the not-ready text into descTip. With exactly one it shows that text
     * in desc and hides the counter. With none it attaches no adapter and leaves both views at
     * their layout defaults.
     */
    private void showDialog() {
        mDialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
        mDialog.setContentView(AppResources.LayoutRes.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Screen width in pixels plus WRAP_CONTENT height and BOTTOM gravity make the dialog a
        // sheet spanning the bottom edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);

        TextView desc = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView cancel = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);

        RecyclerView recycle = mDialog.findViewById(AppResources.IdRes.rv_tips);
        RelativeLayout mRelativeLayout = mDialog.findViewById(AppResources.IdRes.rl_more_tip);
        TextView mNum = mDialog.findViewById(AppResources.IdRes.tip_num_tv);
        TextView descTip = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title1);

        if (mGuidePage.getNotReadyTips().size() > 0) {
            // Unlike the main carousel, this adapter gets extra arguments (14 and 2), which
            // TipAdapter interprets.
            TipAdapter tipAdapter = new TipAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycle.setLayoutManager(layoutManager);
            if (mGuidePage.getNotReadyTips().size() > 1) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                desc.setVisibility(View.GONE);
                descTip.setText(mGuidePage.getNotReadyDesc());
                // 分割线
                recycle.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12)));
                // 多图片时候，滑动时居中显示
                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recycle);
                // The counter starts at the first tip, e.g. three tips give "1/3".
                setTextNum(mNum, mGuidePage.getNotReadyTips().size(), 1);
                recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // 静止状态
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager manager = (LinearLayoutManager) recycle.getLayoutManager();
                            // Only runs once scrolling settles, so the counter reflects the
                            // snapped item. Settling on index 2 of 4 tips shows "3/4". If no item
                            // is fully visible the position is RecyclerView.NO_POSITION (-1), and
                            // the counter reads "0/4".
                            int first = manager.findFirstCompletelyVisibleItemPosition();
                            int lastItem = manager.findLastCompletelyVisibleItemPosition();
                            int size = mGuidePage.getNotReadyTips().size();
                            TagLogger.getLogger("SectionPrepareModelGateway").debug("kpark=" + "first = " + first + "end = " + lastItem);
                            setTextNum(mNum, size, first + 1);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(mGuidePage.getNotReadyDesc());
                mRelativeLayout.setVisibility(View.GONE);
            }

            recycle.setAdapter(tipAdapter);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the named event with the device type id through RequestUtil before closing
                // the dialog.
                RequestUtil.requestWithTypeName("Hardware_Device_GuidePage_ErrorSure", mDeviceTypeId);
                mDialog.dismiss();
            }
        });

        TextView mreTry = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        // Hides the retry button when the page disables it; its click listener is still attached
        // below.
        if (!mGuidePage.getNotReadyRetryShow()) {
            mreTry.setVisibility(View.GONE);
        }
        mreTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Opens the add URL with the device type appended as "dType=<id>", then finishes
                // the host activity so this guide is left behind.
                Intent start = new Intent("android.intent.action.VIEW", Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId));
                startActivity(start);
                getActivity().finish();
            }
        });
        mDialog.show();
    }


    @Override
    public void initViews(View view) {
        mClose = view.findViewById(AppResources.IdRes.image_title_back);
        mTitle = view.findViewById(AppResources.IdRes.text_title_title);
        mViewPager = view.findViewById(AppResources.IdRes.rv_tips);
        mCheckBox = view.findViewById(AppResources.IdRes.check_ensure_to_next);
        mButton = view.findViewById(AppResources.IdRes.btn_add_next);
        mNotReadyDesc = view.findViewById(AppResources.IdRes.tv_not_ready_desc);
        mCurrentNum = view.findViewById(AppResources.IdRes.num_tv);

        // Closes the entire host activity, not just this step.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Mirrors the dialog's counter logic for the main carousel but counts getGuideTipList. It
        // can only fire after initData has given mViewPager a layout manager, which the cast
        // relies on.
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 静止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    int first = manager.findFirstCompletelyVisibleItemPosition();
                    int lastItem = manager.findLastCompletelyVisibleItemPosition();
                    int size = mGuidePage.getGuideTipList().size();
                    TagLogger.getLogger("SectionPrepareModelGateway").debug("kpark=" + "first = " + first + "end = " + lastItem);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@NonNull3 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are absent every field stays at its initial value, and initData reads
        // mGuidePage and mGuideModel directly.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mStoreUrl = getArguments().getString("store.url");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mIotDevice = getArguments().getParcelable("iot.device");
            mDeviceTypeName = getArguments().getString("device.type.name");
            // The true default matches the field initializer, so both factories behave alike
            // unless false was passed explicitly.
            isNext = getArguments().getBoolean("is.goto.next",true);
        }
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitle.setText(mGuidePage.getTitle());
        } else {
            // Writes an empty string explicitly, so a null or empty title always clears any text
            // from the layout.
            mTitle.setText("");
        }

        // With a checkbox label the button starts disabled, and each check change re-evaluates it.
        // Without one, the checkbox is made invisible (still taking space) but checked, so
        // updateButtonStatus below enables the button.
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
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

        // Without a label the button is removed from the layout, though updateButtonStatus still
        // sets its enabled state and alpha.
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mButton.setText(mGuidePage.getNextButton());
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true advances the guide, while false passes the button id so the callback
                    // decides what happens.
                    if (isNext) {
                        mCallback.onFragmentNext(getProgressType());
                    } else {
                        mCallback.onFragmentUIClicked(getProgressType(), AppResources.IdRes.btn_add_next);
                    }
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
                    // The link takes priority over the dialog. A link that fails
                    // UrlUtils.isHttpUrl is first passed through ensureScheme, then opened in
                    // IndexWebViewActivity under the "url" extra. An empty link falls back to
                    // showDialog.
                    String notReadyLink = mGuidePage.getNotReadyLink();
                    if (!TextUtils.isEmpty(notReadyLink)) {
                        if (!UrlUtils.isHttpUrl(notReadyLink)) {
                            notReadyLink = UrlUtils.ensureScheme(notReadyLink);
                        }
                        Router.getInstance().builderFor(IndexWebViewActivity.class)
                                .withString("url", notReadyLink)
                                .navigate(getActivity());
                    } else {
                        showDialog();
                    }
                }
            });
        } else {
            mNotReadyDesc.setVisibility(View.INVISIBLE);
        }

        // Same setup as the dialog carousel: the 12dp spacing and center snapping are added only
        // for two or more tips, and a single tip hides the counter.
        if (mGuidePage.getGuideTipList().size() > 0) {
            mTipsAdapter = new TipAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId);
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);
            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNum.setVisibility(View.VISIBLE);
                // 分割线
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12)));
                // 多图片时候，滑动时居中显示
                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(mViewPager);

            } else {
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        }

        // Runs even for an empty tip list, which writes "1/0" into the counter without changing
        // its visibility.
        setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);
        // Needed because the checkbox listener only fires on changes; this syncs the button with
        // the initial checked state, including the hidden, pre-checked case.
        updateButtonStatus();

        // A non-empty extra parameter is handed to showTipsDialog, which only reacts to
        // "location".
        if (!TextUtils.isEmpty(mGuideModel.getSendExtraParam())) {
            showTipsDialog(mGuideModel.getSendExtraParam());
        }
    }

    /**
     * Any value other than "location" does nothing. For "location", choosing the first list item
     * dismisses the dialog and forwards the lvContent id plus extinfo to the callback. Any other
     * item only dismisses it.
     */
    private void showTipsDialog(final String extinfo) {
        if (TextUtils.isEmpty(extinfo)) {
            return;
        }
        if (extinfo.equals("location")) {//提示允许获取位置信息
            if (allowDialog == null) {
                allowDialog = SmartHomeDialogs.createListDialog(getContext(), getString(AppResources.StringRes.hardware_guide_allow_location_tips), getResources().getStringArray(AppResources.ArrayRes.hardware_guide_allowed_tip_list), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        allowDialog.dismiss();
                        if (position == 0) {
                            mCallback.onFragmentUIClicked(getProgressType(), AppResources.IdRes.lvContent, extinfo);
                        }
                    }
                });
            }
            allowDialog.show();
        }
    }

    /**
     * The checkbox alone decides the button state: checked gives enabled and opaque, unchecked
     * gives disabled at 0.3 alpha.
     */
    private void updateButtonStatus() {
        if (mCheckBox.isChecked()) {
            mButton.setEnabled(true);
            mButton.setAlpha(1f);
        } else {
            mButton.setEnabled(false);
            mButton.setAlpha(0.3f);
        }
    }

    /**
     * Guards against a null checkbox so it can be called before initViews binds it. It only
     * toggles whether the user can change the box, not the next button's state.
     */
    public void updateCheckBoxStatus(boolean isEnable) {
        if (mCheckBox != null) {
            mCheckBox.setEnabled(isEnable);
        }
    }
}
