/*
 * Base presenter for the add-device flow. It takes device type data and the guide model from an
 * AndlinkDataSet and registers step fragments by progress type. It also collects failure details
 * in a lazily made FailedInfo. Lifecycle and fragment callbacks are empty so subclasses override
 * only what they need. NewDeviceCheckTask polls the remote device list for a newly bound device of
 * the expected types and then calls toSuccessPage, which shows the success page at most once.
 * toFailedPage shows the failure page from the collected FailedInfo, and both pages finish the
 * view.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.control;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.device.manager.DeviceCache;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 添加进度的基类
 */
public abstract class AddProgressBasePresenter implements IAddProgress.Presenter, IAddProgress.FragmentCallback {

    private static final TagLogger MY_LOGGER = TagLogger.getLogger(AddProgressBasePresenter.class.getSimpleName());

    public IAddProgress.View mView;
    public Map<String, IAddProgressFragment> mProgressFragments;
    public int mDeviceTypeId;
    public GuideModel mGuideModel;
    public String mDeviceId;
    public String mDeviceTypeName;
    public String deviceMac = "";

    /**
     * 是否成功绑定设备
     */
    private boolean mIsSuccess;
    private FailedInfo mFailedInfo;
    public AndlinkDataSet mDataSet;

    /**
     * dataSet must be non-null since it is read before any check; a null guide model throws
     * AddProgressRuntimeException after the fields are set.
     */
    public AddProgressBasePresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        mView = view;
        mDataSet = dataSet;
        mDeviceTypeId = mDataSet.getDeviceTypeId();
        mDeviceTypeName = mDataSet.getDeviceTypeName();
        mGuideModel = mDataSet.guideModel;
        mIsSuccess = false;
        mProgressFragments = new HashMap<>();
        if (null == mGuideModel) {
            throw new AddProgressRuntimeException("mGuideModel should not be null.");
        }
    }

    @Override
    public void activityOnStart() {

    }

    @Override
    public void activityOnStop() {

    }

    @Override
    public void activityOnDestroy() {

    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceMac(String mac) {
        deviceMac = mac;
    }


    @Override
    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public IAddProgressFragment getProgress(String progress) {
        return mProgressFragments.get(progress);
    }

    /**
     * Fragments are keyed by their progress type, so a second fragment with the same type replaces
     * the first; getProgress returns null for types never added.
     */
    public void addFragment(IAddProgressFragment fragment) {
        mProgressFragments.put(fragment.getProgressType(), fragment);
    }

    @Override
    public void onFragmentInitData(String progress, Object... params) {

    }

    @Override
    public void onFragmentUIClicked(String progress, int id, Object... params) {

    }

    /**
     * Default back handling hands the back press to the view.
     */
    @Override
    public void onFragmentBack(String progress, Object... params) {
        mView.onBackPressed();
    }

    @Override
    public void fragmentOnStart(String progress) {

    }

    @Override
    public void fragmentOnStop(String progress) {

    }

    @Override
    public void fragmentOnDetach(String progress) {

    }

    /**
     * Detects a new binding by comparing the remote device list against a snapshot of the ids
     * already bound for the expected type ids. Each run is tagged with a UUID so responses from a
     * restarted or stopped run are dropped.
     */
    public class NewDeviceCheckTask {

        private boolean isCancelled;
        private long lastTime;
        private long startTime;
        /**
         * 两次联网操作的间隔，默认为5秒
         */
        private int checkInterval = 5;
        private long intervalMillis;
        private List<String> mExistedDeviceIds;
        private String[] mExpectedDeviceTypeIds;
        private String currentUUID;
        private int timeLimit;
        private long timeLimitMillis;

        public NewDeviceCheckTask(String expectedDeviceTypeId) {
            this(new String[]{expectedDeviceTypeId});
        }

        public NewDeviceCheckTask(String[] expectedDeviceTypeIds) {
            mExpectedDeviceTypeIds = expectedDeviceTypeIds;
        }

        /**
         * Snapshots the ids of already-bound devices of the expected types. Later rounds test ids
         * against this list, so only whole ids match.
         */
        public void reset() {
            isCancelled = false;
            startTime = 0;
            lastTime = 0;
            currentUUID = "";
            List<String> existedDeviceIds = new ArrayList<>();

            List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getDeviceList();
            // The snapshot comes from the locally held device list, while later rounds use
            // fetchRemoteDeviceList.
            for (SmartHomeDevice device : deviceList) {
                String currentDeviceTypeId = String.valueOf(device.getDeviceTypeId());
                for (String expectDeviceTypeId : mExpectedDeviceTypeIds) {
                    if (currentDeviceTypeId.equals(expectDeviceTypeId)) {
                        existedDeviceIds.add(device.getId());
                        // The break adds each device at most once even if its type id appears
                        // twice in the expected list.
                        break;
                    }
                }
            }
            mExistedDeviceIds = existedDeviceIds;

            MY_LOGGER.debug("existed devices: " + mExistedDeviceIds);
        }

        /**
         * timeLimit is in seconds and is cut by two intervals: 60 gives 50 s, or 50000 ms. A new
         * UUID replaces the previous run's, so callbacks still running for an older start stop at
         * their next check; the UUID is returned to the caller.
         */
        public String start(int timeLimit) {
            reset();
            intervalMillis = checkInterval * 1000;

            this.timeLimit = timeLimit - (checkInterval * 2);
            timeLimitMillis = this.timeLimit * 1000;
            currentUUID = UUID.randomUUID().toString();
            final String uuid = currentUUID;

            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    MY_LOGGER.debug("开始轮询检查新设备绑定" + currentUUID);
                    // The first fetch waits one interval, and startTime is taken after that wait,
                    // so the limit counts from the first request.
                    SystemClock.sleep(intervalMillis);
                    startTime = System.currentTimeMillis();
                    lastTime = startTime;
                    request(uuid);
                }
            });
            return currentUUID;
        }

        /**
         * Each response is handled on a ThreadUtil thread, which either ends the run or sleeps and
         * calls request again, giving one fetch in flight at a time.
         */
        private void request(final String uuid) {
            if (isCancelled) {
                return;
            }
            MY_LOGGER.debug("轮询检查：请求接口(" + uuid + ")");
            SmartHomeDeviceManager.getInstance().fetchRemoteDeviceList(new SmartHomePublicListener() {
                @Override
                public void onGetDeviceList(final List<SmartHomeDevice> deviceList) {
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            MY_LOGGER.debug("轮询检查：收到接口返回(" + uuid + ")");
                            // Checked again after the loop and after the sleep, because stop or a
                            // new start can happen while a fetch or sleep is in progress.
                            if (!uuid.equals(currentUUID) || isCancelled) {
                                MY_LOGGER.debug("轮询检查：当前任务已取消(" + uuid + ")");
                                return;
                            }
                            if (null != deviceList) {
                                for (SmartHomeDevice device : deviceList) {
                                    String id = device.getId();
                                    String currentDeviceTypeId = String.valueOf(device.getDeviceTypeId());
                                    for (String expectedDeviceTypeId : mExpectedDeviceTypeIds) {
                                        if (currentDeviceTypeId.equals(expectedDeviceTypeId)) {
                                            // A device counts as new if its id was not in the
                                            // snapshot or the server marks it new, so a re-bound
                                            // device already present still ends the poll.
                                            if (!mExistedDeviceIds.contains(id) || device.isNewDevice()) {
                                                // mDeviceId is set before the success page is shown
                                                // because toSuccessPage passes it on.
                                                mDeviceId = device.getId();

                                                if (!uuid.equals(currentUUID) || isCancelled) {
                                                    MY_LOGGER.debug("轮询检查：当前任务已取消(" + uuid + ")");
                                                    return;
                                                }
                                                MY_LOGGER.debug("轮询检查：查询到新设备绑定(" + mDeviceId + ")");
                                                // Marks the task cancelled so no further round
                                                // starts after success.
                                                isCancelled = true;
                                                toSuccessPage();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            if (!uuid.equals(currentUUID) || isCancelled) {
                                MY_LOGGER.debug("轮询检查：当前任务已取消(" + uuid + ")");
                                return;
                            }

                            long currentTime = System.currentTimeMillis();
                            // Stops if the next round would pass the limit: with 5000 ms interval
                            // and 50000 ms limit, 46000 ms elapsed gives 51000 and ends. The task
                            // reports nothing on timeout.
                            if (currentTime + intervalMillis - startTime >= timeLimitMillis) {
                                return;
                            }

                            // Keeps rounds at least one interval apart: lastTime 0 and a response
                            // at 1200 ms sleeps 3800 ms; a slower response is followed at once.
                            if (currentTime - lastTime < intervalMillis) {
                                long sleepTime = intervalMillis + lastTime - currentTime;
                                SystemClock.sleep(sleepTime);
                            }

                            lastTime = System.currentTimeMillis();
                            if (!uuid.equals(currentUUID) || isCancelled) {
                                MY_LOGGER.debug("轮询检查：当前任务已取消");
                                return;
                            }
                            request(uuid);
                        }
                    });
                }
            }, checkInterval - 1);
        }

        /**
         * Only sets the flag; a fetch already in flight still completes, but its result is dropped
         * at the next check.
         */
        public void stop() {
            MY_LOGGER.debug("取消轮询检查新设备绑定");
            isCancelled = true;
        }
    }

    /**
     * Synchronized with the mIsSuccess flag so the success page opens only once even if several
     * threads or tasks report success; the flag is never cleared here.
     */
    public void toSuccessPage() {
        synchronized (this) {
            if (!mIsSuccess) {
                mIsSuccess = true;
                DeviceCache.getInstance().showSuccessPage(mView.getContext(), mDeviceId, mDeviceTypeId, mDeviceTypeName, null);
                mView.onFinished();
            }
        }
    }

    /**
     * Returns "" when there is no view or context, so callers get an empty string instead of an
     * exception.
     */
    public String getString(int id) {
        if (mView != null && mView.getContext() != null) {
            return mView.getContext().getString(id);
        }
        return "";
    }

    public void showToast(int id) {
        if (mView != null) {
            mView.showToast(id);
        }
    }

    public void showToast(String string) {
        if (mView != null) {
            mView.showToast(string);
        }
    }

    /**
     * Returns the first page whose type equals pageType, or null when none matches or the model
     * has no page list.
     */
    public GuidePage findGuidePageByPageType(@NonNull String pageType) {
        if (mGuideModel != null && mGuideModel.getPageList() != null) {
            for (GuidePage page : mGuideModel.getPageList()) {
                if (pageType.equals(page.getPageType())) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Uses whatever FailedInfo was set through the setters; if none was set, the defaults are type
     * 0, an empty description and isAddTrace true.
     */
    public void toFailedPage() {
        DeviceCache.getInstance().showFailedPage(mView.getContext(), mDataSet, getFailedInfo().failedType, getFailedInfo().failedDesc, getFailedInfo().getFailedDescForLog(), getFailedInfo().isAddTrace, deviceMac);
        mView.onFinished();
    }


    /**
     * Made lazily so the setters and toFailedPage all share one instance.
     */
    public FailedInfo getFailedInfo() {
        if (null == mFailedInfo) {
            mFailedInfo = new FailedInfo();
        }
        return mFailedInfo;
    }

    public void setErrorText(String errorText) {
        getFailedInfo().failedDesc = errorText;
    }

    public void setErrorTextForLog(String originString) {
        getFailedInfo().failedDescForLog = originString;
    }

    public void setConnectFailedTyped(int typed) {
        getFailedInfo().failedType = typed;
    }

    public void setIsAddTrace(boolean isShow) {
        getFailedInfo().isAddTrace = isShow;
    }

    /**
     * Failure details for the failure page. The constructors chain down to the four-argument one,
     * so the log text defaults to the display text and isAddTrace defaults to true.
     */
    public class FailedInfo {
        /**
         * 配置失败类型
         */
        public int failedType;
        /**
         * 配网失败提示文本
         */
        public String failedDesc;
        /**
         * 配网失败提示文本，日志埋点中使用
         */
        public String failedDescForLog;
        /**
         * 配网失败提示文本下是否显示「解决方案」
         */
        public boolean isAddTrace;

        public FailedInfo() {
            this(0, "");
        }

        public FailedInfo(int typed, String errorText) {
            this(typed, errorText, errorText);
        }

        public FailedInfo(int typed, String errorText, String originString) {
            this(typed, errorText, originString, true);
        }

        public FailedInfo(int typed, String errorText, String originString, boolean isShow) {
            failedType = typed;
            failedDesc = errorText;
            failedDescForLog = originString;
            isAddTrace = isShow;
        }

        /**
         * Falls back to the display text when no separate log text was set.
         */
        public String getFailedDescForLog() {
            if(TextUtils.isEmpty(failedDescForLog)) {
                return failedDesc;
            }
            return failedDescForLog;
        }

        /**
         * Unlike the default constructor, reset leaves isAddTrace false.
         */
        public void reset() {
            failedType = 0;
            failedDesc = "";
            failedDescForLog = "";
            isAddTrace = false;
        }
    }
}
