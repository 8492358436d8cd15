/*
 * Runs the step-by-step device adding flow. It reads an AndlinkDataSet from the launch extras,
 * checks the device type and guide model, lets the subclass build its presenter in init() and then
 * starts that presenter's progress. The presenter drives the flow back through the
 * IAddProgress.View methods here. Chief among them is switchProgress, which swaps each step
 * fragment into one container and pushes it onto the back stack under its class name. Lifecycle
 * calls, activity results and visibility are forwarded to the presenter while it exists, and a
 * FinishEvent carrying this device type id closes the activity.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speaker.AppResources;
import app.device.manager.DeviceCache;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.devicelist.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AddProgressBaseActivity extends ZBaseActivity implements BackHandledFragment.BackHandledInterface, IAddProgress.View {

    private static final TagLogger MY_LOGGER = TagLogger.getLogger(AddProgressBaseActivity.class.getSimpleName());
    /**
     * Public and static, so it holds the back stack size last read by onBackPressed of any
     * instance, not a per-activity count.
     */
    public static int STACK_COUNT = 0;
    /**
     * True only from the end of initViewsAndEvents until the first posted switchProgress run,
     * which uses it to pick the entry animation.
     */
    private boolean isFirstPage = false;

    private BackHandledFragment mBackHandedFragment;
    /**
     * Set in onStart and cleared in onStop; isVisible reports it.
     */
    private boolean mIsActivityVisible;

    public IAddProgress.Presenter mPresenter;

    public int mDeviceTypeId;
    public String mDeviceTypeName;
    public GuideModel mGuideModel;
    public AndlinkDataSet mDataSet;

    /** Declared here so that init() calls reach the subclass, not androidx FragmentActivity's private init(). */
    @Override
    public abstract void init();

    /**
     * Initiate data from intent. Be sure the keys between caller and callee should be the same.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

        AndlinkDataSet dataSet = extras.getParcelable("data.set");
        mDataSet = dataSet;

        if (dataSet == null) {
            throw new AddProgressRuntimeException("mDataSet should not be null.");
        }

        // These fields are what initViewsAndEvents validates, so this method must run before it.
        mDeviceTypeId = dataSet.getDeviceTypeId();
        mDeviceTypeName = dataSet.getDeviceTypeName();
        mGuideModel = dataSet.guideModel;

        // Put into DeviceCache, keyed by device type id: the type under way is the one whose success page opens
        DeviceCache.getInstance().setCurrentDevice(mDeviceTypeId + "", mDataSet);
        DeviceCache.getInstance().saveDeviceType(mDeviceTypeId + "");
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_progress_base;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public final void initViewsAndEvents() {

        /*
         * some verification
         */
        if (mDeviceTypeId == 0) {
            // 0 is the int default, so this also fails when getBundleExtras never filled the
            // field.
            throw new AddProgressRuntimeException("mDeviceTypeId should not be 0.");
        }
        if (mGuideModel == null) {
            throw new AddProgressRuntimeException("mGuideModel should not be empty.");
        }

        /*
         * initiate presenter, fragments, etc. Subclass should provide this;
         */
        init();
        // init() must assign mPresenter; every later presenter call in this class depends on it.
        if (mPresenter == null) {
            throw new AddProgressRuntimeException("mPresenter should be initialized in init().");
        }

        mPresenter.startProgress();
        // Set after startProgress because switchProgress posts its work to the main handler. Even
        // if startProgress switches at once, the posted run still sees this flag as true.
        isFirstPage = true;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.mBackHandedFragment = backHandledFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart runs on every return
        // to the foreground, so registration is guarded. It is undone only in onDestroy, so finish
        // events still arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mPresenter != null) {
            mPresenter.activityOnStart();
        }

        mIsActivityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.activityOnStop();
        }

        mIsActivityVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.activityOnDestroy();
            // Dropped after its destroy callback so the null checks in onStop, onActivityResult
            // and the other forwarders skip any later calls.
            mPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        // Events without a type id are ignored rather than matched.
        if (finishEvent == null || TextUtils.isEmpty(finishEvent.getDeviceTypeId())) {
            return;
        }

        // Compares as text: with mDeviceTypeId 12, only an id of exactly "12" closes this screen,
        // not "012".
        if (finishEvent.getDeviceTypeId().equals("" + mDeviceTypeId)) {
            finish();
        }
    }

    @Override
    public boolean isVisible() {
        return mIsActivityVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.processOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showToast(final int resId) {
        // Posted to the main handler so callers on worker threads can still show a toast; the
        // String overload below does the same.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToastRes(resId);
            }
        });
    }

    @Override
    public void showToast(final String resString) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortMessage(resString);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void switchProgress(final IAddProgressFragment progressFragment) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // The post may run after the activity has begun finishing; no transaction is
                // started then.
                if (isDestroyed() || isFinishing())
                    return;
                if (progressFragment == null) {
                    return;
                }

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (isFirstPage) {
                    isFirstPage = false;
                    // The first step appears with no enter animation, the manual input step flips
                    // in, and every other step slides in from the right.
                    fragmentTransaction.setCustomAnimations(AppResources.AnimRes.empty_animation,
                                                            AppResources.AnimRes.exit_right_to_left);
                } else if (progressFragment instanceof FragmentUniversalManualInput) {
                    fragmentTransaction.setCustomAnimations(AppResources.CardFlipRes.card_flip_right_in,
                                                            AppResources.CardFlipRes.card_flip_right_out,
                                                            AppResources.CardFlipRes.card_flip_right_in,
                                                            AppResources.CardFlipRes.card_flip_right_out);
                } else {
                    fragmentTransaction.setCustomAnimations(AppResources.AnimRes.enter_right_to_left,
                                                            AppResources.AnimRes.exit_right_to_left,
                                                            AppResources.AnimRes.enter_left_to_right,
                                                            AppResources.AnimRes.exit_left_to_right);
                }
                fragmentTransaction.replace(AppResources.IdRes.hardware_fragment_container, (Fragment) progressFragment);
                // Entries are named by the fragment's class name, which onBackPressed searches to
                // find the FragmentUniversalScanCode entry.
                fragmentTransaction.addToBackStack(progressFragment.getClass().getName());
                fragmentTransaction.commit();

            }
        });

    }

    @Override
    public void hideSoftInput() {
        View v = getCurrentFocus();
        if (null == v) {
            // getCurrentFocus is null when nothing has focus; a fresh View keeps the token lookup
            // from running on null.
            v = new View(this);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Refreshed on each press; the branches below choose by how many fragments are stacked.
        STACK_COUNT = getSupportFragmentManager().getBackStackEntryCount();
        if (mBackHandedFragment instanceof FragmentUniversalManualInput && !FragmentUniversalManualInput.isFlip) {
            boolean isManual = false;
            for (int i = 0; i < STACK_COUNT; i++) {
                String name = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                // Back stack names come from switchProgress, so a match means a scan code step
                // sits somewhere in the stack.
                if (name.equals(FragmentUniversalScanCode.class.getName())) {
                    isManual = true;
                    break;
                }
            }
            // The manual input fragment's own back handling runs only when no scan code step is
            // stacked.
            if (!isManual) {
                if (mBackHandedFragment != null) mBackHandedFragment.onBackPressed();
            }

            // Two entries close the activity outright. With three entries such as [first step,
            // scan code, manual input], the inclusive pop removes scan code and everything above
            // it, leaving the first step. Fewer than two entries fall through to the general rule.
            if (STACK_COUNT == 2) {
                finish();
                return;
            } else if (STACK_COUNT > 2) {
                getSupportFragmentManager().popBackStack(FragmentUniversalScanCode.class.getName(),
                                                         FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }

        // One entry or none means popping would empty the container, so the activity finishes
        // instead.
        if (STACK_COUNT <= 1) {
            finish();
        } else {
            // The selected fragment is told first, then the default handling pops the top entry.
            if (mBackHandedFragment != null) mBackHandedFragment.onBackPressed();
            super.onBackPressed();
        }
    }

}
