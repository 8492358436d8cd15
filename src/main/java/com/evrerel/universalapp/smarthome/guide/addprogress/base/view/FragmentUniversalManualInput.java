/*
 * Renders the manual-entry step of the device-adding guide, where the user types a device code
 * instead of scanning it. The factory packs the guide page, rule list and device type id into
 * arguments. initData reads them back, picks a barCode regex from the rules, fills the titles and
 * hints and builds a swipeable tip carousel with a "current/total" counter. The Next button, or
 * Done/Enter on the keyboard, checks the input against that regex and hands it to the fragment
 * callback. Back and scan-code taps move through the back stack, and two static flags steer the
 * exit animation.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.RuleInfo;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.ArrayList;
import java.util.List;

import app.guide.tip.TipAdapter;

public class FragmentUniversalManualInput extends AddProgressBaseFragment implements View.OnClickListener {
    private ImageView mBackImageView;
    private TextView mScanCodeTextView;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private TextView mCurrentNumberTextView;
    private RecyclerView mTipsRecyclerView;
    private TextView mInputDescTextView;
    private ClearEditText mInputEditText;
    private Button mNextButton;
    private TextView mErrorTip;//输入mac地址错误的提示
    private TextView mNotReadyDescTextView;//未准备好设备的描述

    private GuidePage mGuidePage;
    private List<RuleInfo> mRuleInfos;
    private String mDeviceTypeId;
    //barCode 规则对应的正则表达式
    private String mMatchRule;
    /**
     * Shared by every instance; the two public flags below are also static, so they hold across
     * all instances of this fragment.
     */
    private TagLogger logger = TagLogger.getLogger(FragmentUniversalManualInput.class.getSimpleName());

    //切换到扫码页标志
    public static boolean isFlip = false;
    //点下一步标志
    public static boolean isClickNextButton = false;

    /**
     * Detects whether the scan-code page is in this activity's back stack by comparing each
     * entry's name with that fragment's class name. It finds it only when that page was added
     * under its class name. It needs an attached activity.
     */
    private boolean isExistScanCodePage() {
        boolean isExist = false;
        int sizeStack = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < sizeStack; i++) {
            FragmentManager.BackStackEntry entry = getActivity().getSupportFragmentManager().getBackStackEntryAt(i);
            logger.debug("Fragment" + entry.getName());
            if (entry.getName().equals(FragmentUniversalScanCode.class.getName())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Progress type and callback are set on the instance directly. Only the device type id, guide
     * page and rules go into the argument Bundle, under the keys initData reads. The rules list is
     * an ArrayList so it can be stored as Serializable.
     */
    public static FragmentUniversalManualInput newFragment(final String progressType, IAddProgress.FragmentCallback callback, GuidePage guidePage, ArrayList<RuleInfo> ruleInfos, String deviceTypeId) {
        FragmentUniversalManualInput fragmentUniversalManualInput = new FragmentUniversalManualInput();
        fragmentUniversalManualInput.setProgressType(progressType);
        fragmentUniversalManualInput.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putSerializable("guide.rule", ruleInfos);
        fragmentUniversalManualInput.setArguments(bundle);
        return fragmentUniversalManualInput;
    }

    /**
     * Shows "posit/size", for example 2/5. The gray colour and 18dp size cover every digit of
     * posit, and the "/size" part keeps the plain style.
     */
    private void setTextNum(TextView textView, int size, int posit) {
        // getResources needs the fragment to be attached; when it is detached the counter is left
        // unchanged.
        if (isAdded()) {
            // 特殊文字处理
            SpannableStringBuilder builder = new SpannableStringBuilder(posit + "/" + size);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24)),
                    0, String.valueOf(posit).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0F)),
                    0, String.valueOf(posit).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_fragment_manual_input;
    }

    public void hideSoftInput() {
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View stands in so the call still has a view to take a
            // window token from.
            view = new View(getActivity());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes to views bound in initViews, so initViews must run first.
     */
    @Override
    public void initData() {
        if (getArguments() == null) {
            return;
        }
        mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        mRuleInfos = (List<RuleInfo>) getArguments().getSerializable("guide.rule");
        // Only the first AllowedValue of each rule is checked, and the loop does not stop at a
        // match. With two rules whose first values are both "barCode", the second rule's desc
        // becomes the regex.
        if (null != mRuleInfos && mRuleInfos.size() > 0) {
            for (RuleInfo ruleInfo : mRuleInfos) {
                List<AllowedValue> allowedValues = ruleInfo.getAllowedValues();
                if (null != allowedValues && allowedValues.size() > 0 && "barCode".equals(allowedValues.get(0).getContent())) {
                    mMatchRule = allowedValues.get(0).getDesc();
                }
            }
        }
        mDeviceTypeId = getArguments().getString("device.type.id");
        // Without a scan page in the stack there is nowhere to flip to, so the scan shortcut is
        // hidden.
        if (!isExistScanCodePage()) {
            mScanCodeTextView.setVisibility(View.GONE);
        }
        // With no guide page every text falls back to defaults, and no tips are set up because the
        // method returns here.
        if (mGuidePage == null) {
            mTitleTextView.setText(AppResources.StringRes.hardware_universal_manual_default_title);
            mSubTitleTextView.setVisibility(View.GONE);
            mInputDescTextView.setText(AppResources.StringRes.hardware_universal_manual_default_input_desc);
            mInputEditText.setHint(AppResources.StringRes.hardware_universal_manual_default_title);
            return;
        }

        if (TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitleTextView.setText(AppResources.StringRes.hardware_universal_manual_default_title);
        } else {
            mTitleTextView.setText(mGuidePage.getTitle());
        }

        if (TextUtils.isEmpty(mGuidePage.getSubTitle())) {
            mSubTitleTextView.setVisibility(View.GONE);
        } else {
            mSubTitleTextView.setText(mGuidePage.getSubTitle());
        }

        if (TextUtils.isEmpty(mGuidePage.getInputDesc())) {
            mInputDescTextView.setText(AppResources.StringRes.hardware_universal_manual_default_input_desc);
        } else {
            mInputDescTextView.setText(mGuidePage.getInputDesc());
        }

        if (TextUtils.isEmpty(mGuidePage.getInputHint())) {
            // The hint falls back to the default title string, not to a separate hint string.
            mInputEditText.setHint(AppResources.StringRes.hardware_universal_manual_default_title);
        } else {
            mInputEditText.setHint(mGuidePage.getInputHint());
        }

        String nextButton = mGuidePage.getNextButton();
        if (!TextUtils.isEmpty(nextButton)) {
            mNextButton.setText(nextButton);
        }

        String notReadyDesc = mGuidePage.getNotReadyDesc();
        if (TextUtils.isEmpty(notReadyDesc)) {
            mNotReadyDescTextView.setVisibility(View.GONE);

        } else {
            mNotReadyDescTextView.setVisibility(View.VISIBLE);
            mNotReadyDescTextView.setText(notReadyDesc);
        }

        // The carousel is built only when there is at least one tip. With one tip the counter is
        // hidden and no snapping is added.
        if (mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            // String concatenation turns a missing device type id into the text "null" rather than
            // passing null.
            TipAdapter tipAdapter = new TipAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId + "");

            mTipsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNumberTextView.setVisibility(View.VISIBLE);
                mTipsRecyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F)));
                // Snapping makes each swipe settle on exactly one tip, so the first fully visible
                // item is the tip the counter should show.
                PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
                linearSnapHelper.attachToRecyclerView(mTipsRecyclerView);
            } else {
                mCurrentNumberTextView.setVisibility(View.GONE);
            }
            mTipsRecyclerView.setAdapter(tipAdapter);
            // The counter starts at the first tip, e.g. "1/4" for four tips.
            setTextNum(mCurrentNumberTextView, mGuidePage.getGuideTipList().size(), 1);
            mTipsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The counter updates only once scrolling stops, not on every scroll step.
                    // Position is zero-based, so settling on the third of four tips gives position
                    // 2 and shows "3/4".
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mTipsRecyclerView.getLayoutManager();
                        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        setTextNum(mCurrentNumberTextView, mGuidePage.getGuideTipList().size(), firstPosition + 1);
                    }
                }
            });
        }

    }

    @Override
    public void initViews(View rootView) {
        mBackImageView = rootView.findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        mScanCodeTextView = rootView.findViewById(AppResources.IdRes.tv_title_to_scan);
        mTitleTextView = rootView.findViewById(AppResources.IdRes.sm_guide_title_tv);
        mSubTitleTextView = rootView.findViewById(AppResources.IdRes.sm_guide_sub_title_tv);
        mCurrentNumberTextView = rootView.findViewById(AppResources.IdRes.num_tv);
        mTipsRecyclerView = rootView.findViewById(AppResources.IdRes.rv_tips);
        mInputDescTextView = rootView.findViewById(AppResources.IdRes.tv_device_mac);
        mInputEditText = rootView.findViewById(AppResources.IdRes.et_input_id);
        mErrorTip = rootView.findViewById(AppResources.IdRes.tv_error_tip);
        mNextButton = rootView.findViewById(AppResources.IdRes.sm_guide_next_btn);
        mNotReadyDescTextView = rootView.findViewById(AppResources.IdRes.tv_not_ready_desc);

        mBackImageView.setOnClickListener(this);
        mScanCodeTextView.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        // Done makes the keyboard action key show Done, which the listener below treats like Next.
        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done from the soft keyboard, or the key-down of a hardware Enter, clicks Next so
                // both paths run the same validation.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mNextButton.performClick();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a shown error. INVISIBLE rather than GONE keeps the tip's space
                // so the layout does not shift.
                if (mErrorTip.getVisibility() == View.VISIBLE) {
                    mErrorTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.IdRes.image_view_common_title_bar_back) {
            hideSoftInput();
            // 退栈
            AddProgressBaseActivity.STACK_COUNT = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (!isExistScanCodePage()) {
                mCallback.onFragmentBack(getProgressType());
            } else {
                // With the scan page present and a stack depth of 2, the activity is closed
                // instead of popping.
                if (AddProgressBaseActivity.STACK_COUNT == 2) {
                    getActivity().finish();
                } else {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the scan-code entry
                    // is popped along with everything above it.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(FragmentUniversalScanCode.class.getName(), 1);
                }
            }

        } else if (i == AppResources.IdRes.tv_title_to_scan) {
            hideSoftInput();
            // Setting isFlip before leaving stops onCreateAnimation from playing the left-to-right
            // exit slide.
            isFlip = true;
            mCallback.onFragmentBack("scan.device");

        } else if (i == AppResources.IdRes.sm_guide_next_btn) {
            String input = mInputEditText.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_section_manual_input_null);
                return;
            }
            // With no barCode rule any non-empty input passes. String.matches needs the whole
            // input to match. For example, with the rule [0-9A-F]{12}, "AABBCCDDEEFF" passes but
            // "AABB" shows the error tip.
            if (TextUtils.isEmpty(mMatchRule) || input.matches(mMatchRule)) {
                mCallback.onFragmentNext(getProgressType(), input);
            } else {
                mErrorTip.setVisibility(View.VISIBLE);
            }
        }
    }

    //动画效果
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The slide-out plays only when this fragment is leaving, it is not flipping to scan, the
        // stored depth is above 2 and Next was not clicked. Every other case uses the default
        // animation.
        if (!enter && !isFlip && AddProgressBaseActivity.STACK_COUNT > 2 && !isClickNextButton) {
            return AnimationUtils.loadAnimation(getActivity(), AppResources.AnimRes.exit_left_to_right);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static flags are cleared on resume so a flag left from an earlier navigation cannot
        // change the next exit animation.
        isFlip = false;
        isClickNextButton = false;
    }
}
