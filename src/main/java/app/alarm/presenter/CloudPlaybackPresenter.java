/*
 * Drives a cloud playback screen for one camera: it loads which calendar days have recordings,
 * loads one day's video segments and their overlapping events for a time ruler, builds signed
 * playlist URLs and tracks a playback rate. Each request goes through CloudPlaybackApi as an
 * RxJava observable, and its results are pushed to the PlaybackView. Every subscription is
 * collected in one CompositeDisposable. initCalendar fills enableDays, and loadMoreMarkDays and
 * loadMarkDaysForMonth read its last entry, so initCalendar has to run first. loadPlaybackRange
 * clears the ruler and video lists, then paged video responses add segments, and each non-empty
 * page starts event requests that are clipped against the loaded video.
 */
package app.alarm.presenter;

import android.text.TextUtils;

import app.R;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.reminder.calendar.CalendarDialogManager;
import app.reminder.calendar.DateUtils2;
import app.session2.AppSession;
import app.smarthome.util.ApiSigner;
import smarthome.remote.api.CloudPlaybackApi;

import com.evrerel.universalapp.smarthome.alarmlock.view.PlaybackView;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.CloudPlaybackEventMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.CloudPlaybackMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CloudPlaybackPresenter {

    /**
     * Receives every result and error; the presenter never checks it for null, so it must be set
     * for the presenter's whole life.
     */
    private PlaybackView view;
    private  TagLogger log = TagLogger.getLogger("CloudVideoPlayPresenter");
    private CloudPlaybackApi repository;
    /**
     * Holds every request subscription so that release or resetDisposables can cancel any requests
     * still in flight.
     */
    private CompositeDisposable disposables;
    /**
     * Video segments plus clipped event parts, appended as responses arrive from several parallel
     * requests; the same list instance is handed to the view on each update.
     */
    private List<TimePart> timeRulerParts = new ArrayList<>(); // 时间标尺数据
    /**
     * Millisecond day-start values with no duplicates, kept in ascending order by sortMarkDays
     * after each merge.
     */
    private List<Long> markDays = new ArrayList<>(); // 所有拉取到的日历数据
    /**
     * Replaced wholesale in initCalendar; the code uses its last entry, in milliseconds, as the
     * earliest day that may be queried.
     */
    private List<Long> enableDays = new ArrayList<>(); // 所有可以点亮的日历数据
    /**
     * Index consumed by applyPlaybackRate; setPlaybackRate stores it without touching the view,
     * while updateRate also refreshes the rate UI.
     */
    private int rateIndex;
    private List<TimePart> videoTimeParts = new ArrayList<>(); // 视频数据

    public CloudPlaybackPresenter(PlaybackView view) {
        this.view = view;
        repository = new CloudPlaybackApi();
        disposables = new CompositeDisposable();
    }

    public List<TimePart> getVideoTimeParts() {
        return videoTimeParts;
    }

    public List<TimePart> getTimeParts() {
        return timeRulerParts;
    }

    /**
     * Disposes without creating a new container, and a disposed CompositeDisposable disposes
     * anything added to it later, so requests started after release are cancelled at once; use
     * resetDisposables to keep the presenter usable.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 当天指定小时的时间戳（秒）
     */
    public long getTimestampAtHour(int dayHour) {
        // Builds today's date at the given hour with minutes, seconds and milliseconds zeroed; for
        // example dayHour 0 gives today's midnight, and the millisecond value is divided down to
        // seconds.
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        curDate.set(Calendar.HOUR_OF_DAY, dayHour);
        curDate.set(Calendar.SECOND, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.MILLISECOND, 0);
        return curDate.getTimeInMillis() / 1000;
    }

    /**
     * 初始化日历
     */
    public void initCalendar(final String macId, final long startTime) {
        // The init flag is cleared only on a successful mark-date response; on failure or onError
        // it stays set.
        view.setCalendarInitStatus(true);
        markDays.clear();
        enableDays.clear();
        Disposable disposable = repository.getCloudEnableDateList(AppConfig.deviceId, macId, 2)
                .flatMap(new Function<CloudEnableDateResult, Observable<CloudMarkDateResult>>() {
                    @Override
                    public Observable<CloudMarkDateResult> apply(CloudEnableDateResult data) throws Exception {
                        log.debug("CloudEnableDateResult:" + data);
                        // The largest day value computed here is not used afterwards, and a failed
                        // code still lets the chain continue on to the mark-date request.
                        if (data.getCode() == 0) {
                            int[] days = data.getData();
                            if (days != null && days.length > 0) {
                                int maxDay = 1;
                                for (int i = 0; i < days.length; i++) {
                                    if (maxDay < days[i]) {
                                        maxDay = days[i];
                                    }
                                }
                            }
                        } else {
                            log.error("CloudEnableDateResult:fail");
                            view.showRequestError();
                        }
                        enableDays = DateUtils2.getRecentDays(31); // 弹窗日历最大能点亮31天
                        long startTimestamp = DateUtils2.getMonthStart(System.currentTimeMillis());
                        long endTimestamp = DateUtils2.getMonthEnd(System.currentTimeMillis());
                        // Clamps the month range so it starts no earlier than the earliest enable
                        // day, which the code takes from the last entry of enableDays.
                        startTimestamp = Math.max(startTimestamp, enableDays.get(enableDays.size() - 1));
                        endTimestamp = Math.min(endTimestamp, System.currentTimeMillis());
                        return repository.getCloudMarkDateList(AppConfig.deviceId, macId, startTimestamp, endTimestamp);
                    }
                })
                .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                    @Override
                    public void onNext(CloudMarkDateResult data) {
                        log.debug("CloudMarkDateResult:" + data);
                        if (data.getCode() == 0) {
                            long[] days = data.getData();
                            if (days != null && days.length > 0) {
                                for (int i = 0; i < days.length; i++) {
                                    // The server returns seconds; values are stored in
                                    // milliseconds and skipped if already present, so repeated
                                    // days merge into one entry.
                                    if (!markDays.contains(days[i] * 1000)) {
                                        markDays.add(days[i] * 1000);
                                    }
                                }
                            }

                            // Today's start is always added when missing, so the calendar can
                            // select the current day even with no recordings; its insert position
                            // does not matter because sortMarkDays reorders the list right after.
                            if (!markDays.contains(DateUtils2.getDayStart(System.currentTimeMillis()))) {
                                int size = markDays.size() > 0 ? markDays.size() - 1 : 0;
                                markDays.add(size, DateUtils2.getDayStart(System.currentTimeMillis()));
                            }
                            sortMarkDays();
                            view.setCalendarInitStatus(false);
                            // A single entry means only today is known in this month, so both
                            // day-step buttons are disabled and the previous month is requested to
                            // find earlier recording days.
                            if (markDays.size() == 1) {
                                log.debug("markDays size is 1 ");
                                view.setPreviousDayEnableStatus(false);
                                view.setNextDayEnableStatus(false);
                                loadMoreMarkDays(macId, startTime);
                            } else {
                                view.setPreviousDayEnableStatus(true);

                            }
                        } else {
                            log.error("CloudEnableDateResult:fail");
                            view.showRequestError();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error(e.toString());
                        view.showRequestError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    public void loadMoreMarkDays(String macId, long startTime) {
        // startTime is in seconds and enableDays in milliseconds, hence the division; if the
        // selected time is at or before the earliest enable day there is nothing older to fetch.
        if (startTime <= enableDays.get(enableDays.size() - 1) / 1000) {
            // 当前时间点小于可点亮起始时间,不再拉取更多
            return;
        }
        log.debug("getMoreMarkDays");
        Calendar selectDateNext = Calendar.getInstance();
        selectDateNext.setTime(new Date(startTime * 1000));
        long endTime = System.currentTimeMillis();
        // The window is the whole month before the one containing startTime, from its first day up
        // to the start of the current month; for a startTime in March it covers February.
        long startTimestamp = DateUtils2.getPrevMonthStart(selectDateNext.getTimeInMillis());
        long endTimestamp = DateUtils2.getMonthStart(selectDateNext.getTimeInMillis());
        // Skips the request when that previous month ended before the earliest enable day, because
        // no day in it can be enabled.
        if (endTimestamp < enableDays.get(enableDays.size() - 1)) {
            return;
        }
        startTimestamp = Math.max(startTimestamp, enableDays.get(enableDays.size() - 1));
        endTimestamp = Math.min(endTimestamp, endTime);
        Disposable disposable = repository.getCloudMarkDateList(AppConfig.deviceId, macId, startTimestamp, endTimestamp)
                .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                    @Override
                    public void onNext(CloudMarkDateResult cloudMarkDateResult) {
                        log.debug("CloudMarkDateResult:getMoreMarkDays" + cloudMarkDateResult);
                        if (cloudMarkDateResult.getCode() == 0) {
                            long[] data = cloudMarkDateResult.getData();
                            // Collects only the days that were new, so the calendar dialog is
                            // refreshed only when the merged list actually changed.
                            List<Long> selectList = new ArrayList<>();
                            if (data != null && data.length > 0) {
                                for (int i = 0; i < data.length; i++) {
                                    if (!markDays.contains(data[i] * 1000)) {
                                        markDays.add(data[i] * 1000);
                                        selectList.add(data[i] * 1000);
                                    } else {
                                        log.debug("markDays contain data so return");
                                    }
                                }
                            }
                            sortMarkDays();
                            if (selectList.size() > 0) {
                                CalendarDialogManager.getInstance().applyEnabledDays(markDays);
                                // The previous-day button is turned back on only when the selected
                                // time is later than the earliest known mark day, which exists
                                // after the sort.
                                if (startTime > markDays.get(0) / 1000) {
                                    view.setPreviousDayEnableStatus(true);
                                }
                            }
                        } else {
                            log.error("CloudMarkDateResult:getMoreMarkDays fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error("CloudMarkDateResult:getMoreMarkDays fail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * 按时间顺序排序
     */
    private void sortMarkDays() {
        // Sorting is skipped for an empty or single-entry list, since the order cannot change.
        if (markDays != null && markDays.size() > 1) {
            Collections.sort(markDays, new Comparator<Long>() {
                @Override
                public int compare(Long o1, Long o2) {
                    if (o1 > o2) {
                        return 1;
                    } else if (o1 == o2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    public List<Long> getEnableDays() {
        return enableDays;
    }

    public List<Long> getMarkDays() {
        return markDays;
    }

    /**
     * Unlike release, this swaps in a fresh container after disposing, so pending requests are
     * cancelled and the presenter can start new ones, for example when switching days.
     */
    public void resetDisposables() {
        if (disposables != null) {
            disposables.dispose();
            disposables = new CompositeDisposable();
        }
    }

    /**
     * 加载某一天的所有事件
     */
    public void loadPlaybackRange(final String macId, long startTime) {
        // Clearing both lists and pushing the empty ruler first stops segments from the previous
        // day showing while the new requests load.
        timeRulerParts.clear();
        videoTimeParts.clear();
        view.setTimeRulerData(timeRulerParts);
        requestVideoRanges(macId, startTime);
    }

    /**
     * Splits one day into pages: a first page of up to two hours on each side of the ruler
     * position, then up to four six-hour pages forward and four backward. Example: day start 0,
     * position 10:00 on a past day gives a first page of 08:00–12:00, then 12:00–18:00 and
     * 18:00–24:00, then 02:00–08:00 and 00:00–02:00.
     */
    private void requestVideoRanges(String macId, long curTimestampInSecond) {
        int curTimePosition = view.getCurrentTimePosition();
        long endTimestamp = getDayEndTime(curTimestampInSecond);
        long curTimestamp = curTimestampInSecond + curTimePosition;
        long startTimestamp2 = curTimestamp - 2 * 60 * 60;
        // Clamped so the first page never starts before the day's midnight or ends after the day
        // end returned by getDayEndTime.
        startTimestamp2 = Math.max(curTimestampInSecond, startTimestamp2);

        long endTimestamp2 = curTimestamp + 2 * 60 * 60;
        endTimestamp2 = Math.min(endTimestamp, endTimestamp2);
        requestVideoPage(macId, startTimestamp2, endTimestamp2, true);
        if (endTimestamp2 < endTimestamp) {
            // Four pages of six hours cover 24 hours, so the loop reaches the day end from any
            // start; the page that would pass the end is cut to end exactly there.
            for (int j = 1; j <= 4; j++) {
                long temp = endTimestamp2 + 6 * 60 * 60 * j;
                if (temp >= endTimestamp) {
                    requestVideoPage(macId, endTimestamp2 + 6 * 60 * 60 * (j - 1), endTimestamp, false);
                    break;
                } else {
                    requestVideoPage(macId, endTimestamp2 + 6 * 60 * 60 * (j - 1), temp, false);
                }
            }
        }
        // Mirrors the forward loop, walking back from the first page toward midnight and clamping
        // the last page to the day start.
        if (startTimestamp2 > curTimestampInSecond) {
            for (int i = 1; i <= 4; i++) {
                long temp = startTimestamp2 - 6 * 60 * 60 * i;
                if (temp <= curTimestampInSecond) {
                    requestVideoPage(macId, curTimestampInSecond, startTimestamp2 - 6 * 60 * 60 * (i - 1), false);
                    break;
                } else {
                    requestVideoPage(macId, temp, startTimestamp2 - 6 * 60 * 60 * (i - 1), false);
                }
            }
        }
    }


    private long getDayEndTime(long curTimestampInSecond) {
        long endTime;
        // For today or a later timestamp the end is the current moment, since nothing later can be
        // recorded; for an earlier day it is the next midnight.
        if (curTimestampInSecond >= getTimestampAtHour(0)) {
            endTime = System.currentTimeMillis();
        } else {
            Calendar curDate = Calendar.getInstance();
            curDate.setTime(new Date(curTimestampInSecond * 1000));
            // A lenient Calendar rolls hour 24 over to 00:00 of the following day, which gives the
            // end of the given day.
            curDate.set(Calendar.HOUR_OF_DAY, 24);
            curDate.set(Calendar.SECOND, 0);
            curDate.set(Calendar.MINUTE, 0);
            curDate.set(Calendar.MILLISECOND, 0);
            endTime = curDate.getTimeInMillis();
        }
        return endTime / 1000;
    }

    private void requestVideoPage(String macId, long startTimestamp, long endTimestamp, boolean isFirst) {
        log.debug("拉取视频开始时间：" + DateUtils2.formatTime(startTimestamp * 1000) + "视频结束时间：" + DateUtils2.formatTime(endTimestamp * 1000));
        // The ruler position is read when the request is sent, so the seek logic below uses the
        // position at request time, not when the response arrives.
        final   int curTimePosition = view.getCurrentTimePosition();
        log.debug("beginGetVideoData");
        Disposable disposable = repository.getCloudPlayback(macId, String.valueOf(startTimestamp), String.valueOf(endTimestamp))
                .subscribeWith(new DisposableObserver<CloudPlaybackResult>() {

                    @Override
                    public void onNext(CloudPlaybackResult cloudVideoPlaybackResponse) {
                        log.debug("finishGetVideoData");
                        if (cloudVideoPlaybackResponse.getCode().equals("0")) {
                            // An empty page only changes the UI when it is the first page; later
                            // empty pages are dropped silently so one empty slice does not mark
                            // the whole day as having no video.
                            if (cloudVideoPlaybackResponse.getData() == null
                                    || cloudVideoPlaybackResponse.getData().size() == 0) {
                                // 视频数据为空
                                if (isFirst) {
                                    view.showNoVideo();
                                }
                                if (view.getIsToday() && isFirst) {
                                    view.showNoDataDialog();
                                }
                                return;
                            }
                            CloudPlaybackMapper mapper = new CloudPlaybackMapper();
                            List<TimePart> videoList = mapper.transform(cloudVideoPlaybackResponse).getTimes();
                            log.debug("videoList:" + videoList);
                            for (TimePart time : videoList) {
                                // Mapped segments are tagged as video so the ruler can tell them
                                // apart from event parts added later with other types.
                                time.setEventType(EventType.VIDEO);
                            }
                            videoTimeParts.addAll(videoList);
                            timeRulerParts.addAll(videoList);
                            view.setTimeRulerData(timeRulerParts);
                            int seekTime = curTimePosition;
                            // On the first page for today, if the ruler position lies in no
                            // segment, the seek moves into the last element of timeRulerParts.
                            // Example: that part spans 3600–5400 and the position is 7200, so
                            // since it lasts longer than 600 seconds the seek goes to 4800; a part
                            // of 3600–3900 would give 3600.
                            if (view.getIsToday() && isFirst && timeRulerParts.size() > 0) {
                                boolean hasPart = false;
                                for (TimePart part : timeRulerParts) {
                                    if (part.getStartTime() <= curTimePosition && curTimePosition < part.getEndTime()) {
                                        hasPart = true;
                                        break;
                                    }
                                }
                                if (!hasPart) {
                                    if (curTimePosition >= timeRulerParts.get(timeRulerParts.size() - 1).getEndTime()) { // 当前时间大于视频点结束时间
                                        if (timeRulerParts.get(timeRulerParts.size() - 1).getEndTime()
                                                - timeRulerParts.get(timeRulerParts.size() - 1).getStartTime() > 10 * 60) {
                                            // 点大于10分钟，则定位到点结束时间前10分钟
                                            seekTime = timeRulerParts.get(timeRulerParts.size() - 1).getEndTime() - 10 * 60;
                                        } else {
                                            seekTime = timeRulerParts.get(timeRulerParts.size() - 1).getStartTime();
                                        }
                                    } else if (curTimePosition <= timeRulerParts.get(timeRulerParts.size() - 1).getStartTime()) { // 当前时间早于视频点开始时间
                                        seekTime = timeRulerParts.get(timeRulerParts.size() - 1).getStartTime();
                                    }
                                }
                            }
                            // Only the first page moves the ruler and starts playback, so later
                            // pages do not jump the player to another time.
                            if (isFirst) {
                                view.setTimeRulerCurrentTime(seekTime, true);
                                view.handlePlayVideo(seekTime, true, timeRulerParts);
                            }

                            // Events are fetched only for ranges that mapped to at least one
                            // segment, since intersectWithVideoParts would drop events with no
                            // video anyway.
                            if (videoList.size() == 0) {
                                log.debug("videoData is null so return");
                                return;
                            }
                            // Three event types are requested separately over the same range, each
                            // starting at page 1 and paging on its own.
                            requestEventPage(macId, startTimestamp, endTimestamp, "VOICE", 1);
                            requestEventPage(macId, startTimestamp, endTimestamp, "ALARM", 1);
                            requestEventPage(macId, startTimestamp, endTimestamp, "CRY", 1);
                        } else {
                            ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showToastError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * 调用服务器接口的分页
     */
    private void requestEventPage(final String deviceId, final long startTimestamp, final long endTimestamp,
            final String type, final int page) {
        log.debug("beginGetEventByType");
        Disposable disposable = repository.getCloudPlaybackEvents(deviceId, type, "" + (page), "35", "" + startTimestamp, "" + endTimestamp)
                .subscribeWith(new DisposableObserver<CloudPlayBackEventResult>() {
                    @Override
                    public void onNext(CloudPlayBackEventResult eventDataResult) {
                        log.debug("finshGetEventByType");
                        if (eventDataResult.getCode().equals("0")) {
                            CloudPlaybackEventMapper mapper = new CloudPlaybackEventMapper();
                            List<TimePart> eventResponseList = mapper.transform(eventDataResult.getData());
                            log.debug("eventList:" + eventResponseList);
                            int length = eventResponseList.size();
                            // Events are clipped against whatever video is loaded when the
                            // response arrives, then the whole ruler list is re-sorted with
                            // TimePart's natural order before being pushed to the view.
                            timeRulerParts.addAll(intersectWithVideoParts(eventResponseList));
                            Collections.sort(timeRulerParts);
                            view.setTimeRulerData(timeRulerParts);
                            if (length > 0 && length == 35) {
                                requestEventPage(deviceId, startTimestamp, endTimestamp, type, page + 1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showToastError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    // 取时间的交集
    private List<TimePart> intersectWithVideoParts(List<TimePart> eventResponseList) {
        List<TimePart> result = new ArrayList<>();
        if (eventResponseList != null && eventResponseList.size() > 0) {
            for (TimePart month : eventResponseList) {
                for (TimePart day : videoTimeParts) {
                    if (month.getStartTimeStamp() <= day.getEndTimeStamp() && month.getEndTimeStamp() >= day
                            .getStartTimeStamp()) {
                        TimePart timePart = new TimePart();
                        timePart.setEventType(month.getEventType());
                        timePart.setStartTimeStamp(Math.max(month.getStartTimeStamp(), day.getStartTimeStamp()));
                        timePart.setEndTimeStamp(Math.min(month.getEndTimeStamp(), day.getEndTimeStamp()));
                        result.add(timePart);
                    }
                }
            }
        }
        return result;
    }


    /**
     * 获取某一天0点
     */
    public long getDayStartTime(long date) {
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date(date));
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.SECOND, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.MILLISECOND, 0);
        return curDate.getTimeInMillis() / 1000;
    }

    /**
     * Plays from the day start plus the ruler offset up to the segment's end, capped at five
     * minutes. Example: day start 0, offset 3600 and segment end 4200 leave 600 seconds, which is
     * at least 300, so the end becomes 3900.
     */
    public String buildPlaylistUrl(int curOffset, TimePart timePart, String deviceId, long curTimestampInSecond) {
        long startTime = curTimestampInSecond + curOffset;
        long endTime = curTimestampInSecond + timePart.getEndTime();
        long offset = endTime - startTime;
        long bound5min = 5 * 60;
        if (offset >= bound5min) {
            endTime = startTime + bound5min;
        }

        // The same six parameters are put both in the query string and in the map handed to the
        // signer, so any parameter change has to be made in both places to keep the signature
        // matching.
        String playVideoUrl = Constant.SERVER_ADDRESS + "/camera/playback/postPlayListS?mac_id=" + deviceId;
        playVideoUrl += "&start_time=" + String.valueOf(startTime);
        playVideoUrl += "&end_time=" + String.valueOf(endTime);
        playVideoUrl += "&AuthorizationToken=" + SessionHolder.getInstance().getToken() + "&AppName=hejiaqin&DeviceId=" + CommonUtil
                .getDeviceId5(AppSession.getInstance().getContext());

        // TreeMap keeps the keys in sorted order, so the signer receives the parameters in a fixed
        // order whatever order they were put in.
        TreeMap<String, String> paras = new TreeMap<>();
        paras.put("AppName", "hejiaqin");
        paras.put("AuthorizationToken", SessionHolder.getInstance().getToken());
        paras.put("DeviceId", CommonUtil.getDeviceId5(AppSession.getInstance().getContext()));
        paras.put("start_time", String.valueOf(startTime));
        paras.put("end_time", String.valueOf(endTime));
        paras.put("mac_id", deviceId);
        // The signer is given the endpoint without query parameters; the nonce, time and sign it
        // returns are appended as the final query parameters.
        Map<String, String> apiSignInfo = ApiSigner.signParams(paras, Constant.SERVER_ADDRESS + "/camera/playback/postPlayListS");
        String nonce = apiSignInfo.get("nonce");
        String time = apiSignInfo.get("time");
        String sign = apiSignInfo.get("sign");
        playVideoUrl += "&nonce=" + nonce;
        playVideoUrl += "&time=" + time;
        playVideoUrl += "&sign=" + sign;
        return playVideoUrl;
    }

    public void loadVideoCover(String deviceId, String mediaId) {
        Disposable disposable = repository.getCloudPlaybackCover(deviceId, mediaId)
                .subscribeWith(new DisposableObserver<CloudPlaybackCoverResult>() {

                    @Override
                    public void onNext(CloudPlaybackCoverResult cloudVideoCoverResultData) {
                        // A cover is shown only for a zero code and a non-empty URL; any other
                        // response is ignored without telling the view.
                        if (cloudVideoCoverResultData.getCode() == 0 && !TextUtils.isEmpty(cloudVideoCoverResultData.getUrl())) {
                            String url = cloudVideoCoverResultData.getUrl();
                            view.displayVideoCover(url);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showToastError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }



    public void applyPlaybackRate() {
        // Moves to the previous entry in a four-step cycle: index 0 becomes 3 and 1 becomes 0, so
        // repeated calls go 0, 3, 2, 1, 0; an index outside 0–3 leaves the rate unchanged.
        switch (rateIndex) {
        case 0:
            updateRate(3);
            break;
        case 1:
            updateRate(0);
            break;
        case 2:
            updateRate(1);
            break;
        case 3:
            updateRate(2);
            break;
        }
    }

    public void setPlaybackRate(int rateIndex) {
        this.rateIndex = rateIndex;
    }

    public void updateRate(int rateIndex) {
        this.rateIndex = rateIndex;
        view.updateRateUi(rateIndex);
    }


    /**
     * Response and errors are both ignored; only the subscription is tracked so it can be
     * cancelled with the rest.
     */
    public void reportPlaybackEvent(String macId, String encrypt) {
        Disposable disposable = repository.getCloudRecordInfo(macId, encrypt)
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onNext(
                            InnerBaseResult cloudPlaybackRecordInfoResult) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }



    /**
     * Merges the recording days of the month containing the given calendar into markDays, clamped
     * to the earliest enable day and to now, and skips months that end before that earliest day.
     */
    public void loadMarkDaysForMonth(Calendar calendar, String macId) {
        long startTimestamp = DateUtils2.getMonthStart(calendar.getTimeInMillis());
        long endTimestamp = DateUtils2.getMonthEnd(calendar.getTimeInMillis());
        if (endTimestamp < enableDays.get(enableDays.size() - 1)) {
            return;
        }
        startTimestamp = Math.max(startTimestamp, enableDays.get(enableDays.size() - 1));
        endTimestamp = Math.min(endTimestamp, System.currentTimeMillis());
        Disposable disposable = repository.getCloudMarkDateList(AppConfig.deviceId, macId, startTimestamp, endTimestamp)
                .subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
                    @Override
                    public void onNext(CloudMarkDateResult cloudVideoMarkDateResult) {
                        log.debug("CloudMarkDateResult:" + cloudVideoMarkDateResult);
                        if (cloudVideoMarkDateResult.getCode() == 0) {
                            long[] data = cloudVideoMarkDateResult.getData();
                            List<Long> selectList = new ArrayList<>();
                            if (data != null && data.length > 0) {
                                for (int i = 0; i < data.length; i++) {
                                    if (!markDays.contains(data[i] * 1000)) {
                                        markDays.add(data[i] * 1000);
                                        selectList.add(data[i] * 1000);
                                    } else {
                                        log.debug("markDays contain data so return");
                                    }
                                }
                            }
                            sortMarkDays();
                            if (selectList.size() > 0) {
                                // Unlike loadMoreMarkDays, this does not touch the day-step
                                // buttons; it only refreshes the dialog's enabled days when
                                // something new was merged.
                                CalendarDialogManager.getInstance().applyEnabledDays(markDays);
                            }
                        } else {
                            log.error("CloudMarkDateResult:fail");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        log.error("CloudMarkDateResult:fail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }


}
