/*
 * Stores camera timeline events as notice rows through a content provider, and answers count,
 * latest-row and incremental queries on them. batchAdd is the write path: it groups incoming
 * events by the day of their start time, drops past-day events whose day already has rows, and
 * replaces today's rows. It then turns each event of an accepted type into a NoticeInfo and
 * submits the delete and inserts as one applyBatch. toContentValues and toNoticeInfo use the same
 * column names, so writes and reads must change together. The shared batchRunning flag makes
 * countNoticesByDate return -1 and a second batchAdd return false while a batch runs.
 */
package app.camera.localmedia.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.camera.hemu.HeMuCameraController;
import app.velvizo.logging.HeMuLoggers;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.v2.clsdk.model.EventInfo;
import com.v2.clsdk.model.ICameraInfo;
import com.v2.clsdk.model.TimelineEventInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import smarthome.provider.ProviderUris;
import smarthome.provider.ProviderUris.NoticeUri;

/**
 * 存储 "通知" 至数据库的方法
 */
public class NoticeStore {

    /**
     * Pattern used both to derive the stored _start_date and to group events, and callers pass
     * dates in this same "yyyy-MM-dd" form to the queries; changing it would make new query
     * strings stop matching rows already stored.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TagLogger logger = HeMuLoggers.cameraLogger(NoticeStore.class.getSimpleName());

    /**
     * Set by batchAdd for the whole batch and read by countNoticesByDate and batchAdd; it is a
     * plain field, not a lock.
     */
    private boolean batchRunning = false;

    /**
     * @return 成功的条目个数
     */
    private int applyBatch2(Context context, ArrayList<ContentProviderOperation> ops) {
        HeMuLoggers.debugLogger("notice").info("<applyBatch> begin " + ops.size());
        int result = 0;
        try {
            ContentProviderResult[] res = context.getContentResolver()
                    .applyBatch(ProviderUris.authority, ops);
            if (res != null) {
                result = res.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HeMuLoggers.debugLogger("notice").error(e.getMessage());
        }
        HeMuLoggers.debugLogger("notice").info("<applyBatch> end " + result);
        return result;
    }

    /**
     * Writes every column except _id, which the provider assigns; the names here must match those
     * read back in toNoticeInfo. A null info yields an empty ContentValues.
     */
    private ContentValues toContentValues(NoticeInfo info) {
        ContentValues cv = new ContentValues();
        if (info == null) {
            return cv;
        }
        cv.put("_account", info.getAccount());
        cv.put("_device_id", info.getDeviceId());
        cv.put("_device_name", info.getDeviceName());
        cv.put("_event_id", info.getEventId());
        cv.put("_event_type", info.getEventType());
        cv.put("_thumbnail", info.getThumbnail());
        cv.put("_start_time", info.getStartTime());
        cv.put("_end_time", info.getEndTime());
        cv.put("_start_date", info.getStartDate());
        cv.put("_event", info.getEvent());
        return cv;
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor. getColumnIndexOrThrow throws if a column is absent, which is why the callers that
     * use this query with a null projection, returning all columns. A null cursor gives an empty
     * NoticeInfo.
     */
    private NoticeInfo toNoticeInfo(Cursor cursor) throws IllegalArgumentException {
        NoticeInfo info = new NoticeInfo();
        if (cursor == null) {
            return info;
        }
        info.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        info.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
        info.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("_device_id")));
        info.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("_device_name")));
        info.setEventId(cursor.getString(cursor.getColumnIndexOrThrow("_event_id")));
        info.setEventType(cursor.getInt(cursor.getColumnIndexOrThrow("_event_type")));
        info.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("_thumbnail")));
        info.setStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("_start_time")));
        info.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("_end_time")));
        info.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("_start_date")));
        info.setEvent(cursor.getString(cursor.getColumnIndexOrThrow("_event")));
        return info;
    }

    /**
     * 给通知列表分组
     *
     * @param originNotice 原始通知列表
     * @return {"yyyy-MM-dd":[TimelineEventInfo, ...], ...}
     */
    private synchronized Map<String, List<TimelineEventInfo>> groupByDate(
            Map<String, List<TimelineEventInfo>> originNotice) {
        // Flattens all per-device lists into one list, then buckets events by the local day of
        // their start time. Null events are skipped, and an event equal to one already in its
        // day's bucket is not added twice. For example, two events from one device at 09:00 and
        // 21:00 on one day plus one from another device the next day give two keys, holding two
        // events and one event.
        Map<String, List<TimelineEventInfo>> resultMap = new HashMap<>();

        if (originNotice == null) {
            return resultMap;
        }

        // get values
        List<List<TimelineEventInfo>> noticeList = new ArrayList<>(originNotice.values());

        if (noticeList.isEmpty()) {
            return resultMap;
        }

        ListIterator<List<TimelineEventInfo>> listListIterator = noticeList.listIterator();

        List<TimelineEventInfo> infoList = new ArrayList<>();

        // put all values into infoList
        while (listListIterator.hasNext()) {
            List<TimelineEventInfo> eventInfoList = listListIterator.next();
            infoList.addAll(eventInfoList);
        }

        ListIterator<TimelineEventInfo> timelineEventInfoListIterator = infoList.listIterator();

        while (timelineEventInfoListIterator.hasNext()) {
            TimelineEventInfo info = timelineEventInfoListIterator.next();
            if (info == null) {
                continue;
            }
            // The day comes from the millisecond start time in the default time zone, so the same
            // event can fall on a different key on a device set to another zone.
            String date = dateFormat.format(new Date(info.getStartTime()));
            if (!resultMap.containsKey(date)) {
                List<TimelineEventInfo> temp = new ArrayList<>();
                temp.add(info);
                resultMap.put(date, temp);
            } else {
                List<TimelineEventInfo> current = resultMap.get(date);
                if (!current.contains(info)) {
                    current.add(info);
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询在 {@code date} 这天, 通知总条数
     *
     * @param date 格式 "yyyy-MM-dd"
     * @return -1 error 或正在批量添加, 否则为条数
     */
    public int countNoticesByDate(Context context, String passId, String date) {
        // -1 lets callers tell "busy or failed" apart from zero rows; checkDatesHaveNotices turns
        // both -1 and 0 into false.
        if (batchRunning) {
            logger.error("<queryNoticeAmountByDate> being batchAdd data now!");
            return -1;
        }
        logger.info("<queryNoticeAmountByDate> of passId<" + passId + "> at date<" + date + ">");
        String selection = "_account" + " = ? "
                + "and " + "_start_date" + " = ? ";
        String[] selectionArgs = new String[]{passId, date};
        // Only one column is projected because the result is the row count, not the row contents.
        String[] projection = new String[]{"_start_time"};
        // The limit is appended to the ORDER BY argument; with an upper bound of Integer.MAX_VALUE
        // it does not cut rows in practice, so getCount reflects every match.
        String limitCondition = "_start_time desc limit 0,2147483647";

        Cursor c = null;
        try {
            c = context.getContentResolver()
                    .query(NoticeUri.contentUri, projection, selection, selectionArgs, limitCondition);
            if (c != null) {
                int size = c.getCount();
                c.close();
                logger.info("<queryNoticeAmountByDate> count: " + size);
                return size;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * 查询在 {@code date} 这天, 设备 {@code deviceId} 的通知总条数
     */
    public int countNoticesByDeviceAndDate(Context context, String passId, String date, String deviceId) {
        // Unlike countNoticesByDate, this does not consult batchRunning, so it counts rows even
        // while a batch is being written.
        String selection = "_account" + " = ? "
                + "and " + "_start_date" + " = ? "
                + " and " + "_device_id" + " = ? ";
        String[] selectionArgs = new String[]{passId, date, deviceId};
        String[] projection = new String[]{"_start_time"};
        String limitCondition = "_start_time desc limit 0,2147483647";

        Cursor c = null;
        try {
            c = context.getContentResolver()
                    .query(NoticeUri.contentUri, projection, selection, selectionArgs, limitCondition);
            if (c != null) {
                int size = c.getCount();
                c.close();
                return size;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Returns the newest notice for the account and date, optionally limited to the given devices,
     * or null when no row matches or the query fails.
     */
    public NoticeInfo getLatestNotice(Context context, String passId, String date, List<CameraItemInfo> deviceList) {
        String where;
        String[] args;
        // Builds one LIKE clause per device, OR-ed together, and then adds the account and date
        // conditions. The argument array holds the device patterns first, then passId and date.
        // For example, two devices with srcIds a and b give "( _device_id like ? OR _device_id
        // like ? ) AND ( _account = ? AND _start_date = ? )" with args ["%a%", "%b%", passId,
        // date].
        if (deviceList != null && !deviceList.isEmpty()) {
            int len = deviceList.size() + 2;

            args = new String[len];

            StringBuilder sb = new StringBuilder();
            sb.append(" ( ");

            // The loop stops one short so the last device's clause, added after it, gets no
            // trailing OR.
            for (int i = 0; i < deviceList.size() - 1; i++) {
                sb.append("_device_id")
                        .append(" like ? ")
                        .append("OR ");
                // The surrounding % wildcards match any stored device id that contains the srcId,
                // not only an exact match.
                args[i] = "%" + deviceList.get(i).getSrcId() + "%";
            }

            sb.append("_device_id").append(" like ? ");
            args[deviceList.size() - 1] = "%" + deviceList.get(deviceList.size() - 1).getSrcId() + "%";

            sb.append(" ) AND ( ")
                    .append("_account")
                    .append(" = ? ")
                    .append(" AND ")
                    .append("_start_date")
                    .append(" = ? )");

            where = sb.toString();
            logger.debug("where: " + where);

            args[len - 2] = passId;
            args[len - 1] = date;

        } else {
            where = "_account" + " = ? "
                    + " AND " + "_start_date" + " = ? ";

            args = new String[]{passId, date};
        }

        Cursor c = null;
        try {
            c = context.getContentResolver()
                    .query(NoticeUri.contentUri, null, where, args, "_start_time desc limit 0,2147483647");
            if (c != null) {
                if (c.moveToFirst()) {
                    return toNoticeInfo(c);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Issues one count query per date. Duplicate dates collapse to a single key, and a -1 result,
     * whether busy or an error, is reported as false.
     */
    public HashMap<String, Boolean> checkDatesHaveNotices(Context context, String passId, List<String> dateList) {
        HashMap<String, Boolean> result = new HashMap<>();
        for (String date : dateList) {
            result.put(date, countNoticesByDate(context, passId, date) > 0);
        }
        return result;
    }

    /**
     * Same as checkDatesHaveNotices but counted per device; this path is not blocked while a batch
     * runs.
     */
    public HashMap<String, Boolean> checkDevicesHaveNotices(Context context, String passId, List<String> dateList, String deviceId) {
        HashMap<String, Boolean> map = new HashMap<>();
        for (String date : dateList) {
            map.put(date, countNoticesByDeviceAndDate(context, passId, date, deviceId) > 0);
        }
        return map;
    }

    /**
     * 通知,更新检测
     *
     * @param dateAt   日期
     * @param deviceId 设备 {@code deviceId} 的通知, <code>deviceId</code> 为可选参数，为空时，表示查询所有设备
     * @param lastId   Notice 的最后一个 ID
     */
    public List<NoticeInfo> getNoticesAfterId(Context context,
                                              String passId, String deviceId, Date dateAt, long lastId,
                                              int limit) {
        // Returns rows for the account and day whose _id is greater than lastId, in ascending _id
        // order. The last element's id can therefore serve as the next lastId. An empty deviceId
        // drops the device condition. A failure during reading returns what was collected so far,
        // or an empty list.
        List<NoticeInfo> list = new ArrayList<>();
        // The Date is formatted with the shared pattern so it matches the stored _start_date
        // strings.
        String dateStr = dateFormat.format(dateAt);
        String selection;
        String[] selectionArgs;

        if (!TextUtils.isEmpty(deviceId)) {
            selectionArgs = new String[]{
                    passId,
                    deviceId,
                    lastId + "",
                    dateStr
            };
            selection = "_account" + "=? and "
                    + "_device_id" + "=? and "
                    + "_id" + " > ? and "
                    + "_start_date" + " = ?";
        } else {
            selectionArgs = new String[]{
                    passId,
                    lastId + "",
                    dateStr
            };

            selection = "_account" + "=? and "
                    + "_id" + " > ? and "
                    + "_start_date" + " = ?";
        }

        Cursor c = null;
        try {
            c = context.getContentResolver()
                    .query(NoticeUri.contentUri, null, selection, selectionArgs, "_id" + " asc ");
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        NoticeInfo info = toNoticeInfo(c);
                        list.add(info);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 查询本地是否存在 <code>dateAt</code> 的通知
     *
     * @param dateAt 日期
     * @return true yes, false no
     */
    public boolean hasNoticesOnDate(Context context, String dateAt) {
        // Filters on the date only, with no account condition, so rows stored under any account
        // count. batchAddLocked relies on this to decide which past-day events to skip.
        String selection = "_start_date" + " = ? ";
        String[] selectionArgs = new String[]{dateAt};

        Cursor c = null;
        try {
            c = context.getContentResolver()
                    .query(NoticeUri.contentUri, null, selection, selectionArgs, null);
            if (c != null && c.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * 添加通知
     *
     * @return 添加是否成功
     */
    public boolean batchAdd(Context context, Map<String, List<TimelineEventInfo>> originEventMap) {
        HeMuLoggers.debugLogger("notice").debug("<batchAdd> begin");
        // A call made while another batch is flagged as running is refused at once with false, and
        // the flag is left as it is.
        if (batchRunning) {
            HeMuLoggers.debugLogger("notice").error("<batchAdd> being batchAdd data now!");
            return false;
        }
        // The finally block clears the flag even if batchAddLocked throws, so a failed batch does
        // not block later counts and batches.
        batchRunning = true;
        try {
            return batchAddLocked(context, originEventMap);
        } finally {
            batchRunning = false;
        }
    }

    /**
     * Returns false when the input is null or empty, when no event qualifies, or when the provider
     * applied no operations.
     */
    private boolean batchAddLocked(Context context, Map<String, List<TimelineEventInfo>> originEventMap) {
        if (originEventMap == null || originEventMap.isEmpty()) {
            batchRunning = false;
            HeMuLoggers.debugLogger("notice").debug("<batchAdd> end");
            return false;
        }

        // 原始事件列表
        Map<String, List<TimelineEventInfo>> originEventMapCopy = new HashMap<>();
        // Copying the map means later changes to the caller's map structure do not affect this
        // pass, but the event lists inside are the same objects.
        originEventMapCopy.putAll(originEventMap);

        // 今天日期
        String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));

        // 按日期分组, 将已存入数据库的通知过滤掉
        Map<String, List<TimelineEventInfo>> groupedNoticeMap = groupByDate(originEventMapCopy);
        Iterator<Map.Entry<String, List<TimelineEventInfo>>> entryIterator = groupedNoticeMap.entrySet().iterator();

        // 收集今天以外、数据库中已有通知的日期的事件
        List<TimelineEventInfo> microGroupedNoticeList = new ArrayList<>();
        boolean hasCurrentDate = false;
        while (entryIterator.hasNext()) {
            Map.Entry<String, List<TimelineEventInfo>> entry = entryIterator.next();
            final String date = entry.getKey();
            // Today's group is not checked against the database, because today's rows are deleted
            // and rewritten in full further down.
            if (currentDate.equals(date) && !hasCurrentDate) {
                hasCurrentDate = true;
                continue;
            }

            // For a past day, any existing row marks all of that day's incoming events as already
            // stored. For example, with events for today, yesterday (already stored) and three
            // days ago (not stored), today's rows are replaced, yesterday's events are skipped and
            // the older day's events are inserted.
            if (hasNoticesOnDate(context, date)) {
                microGroupedNoticeList.addAll(entry.getValue());
            }
        }

        List<NoticeInfo> noticeList = new ArrayList<>();

        Iterator<Map.Entry<String, List<TimelineEventInfo>>> originEventEntryIterator = originEventMapCopy.entrySet().iterator();

        while (originEventEntryIterator.hasNext()) {
            Map.Entry<String, List<TimelineEventInfo>> entry = originEventEntryIterator.next();
            // The map key is used both as the stored device id and to look up the camera, so it
            // must be the camera's identifier known to HeMuCameraController.
            String sn = entry.getKey();
            List<TimelineEventInfo> dateEventList = entry.getValue();

            // 在遍历避免 ConcurrentModificationException
            CopyOnWriteArrayList<TimelineEventInfo> cowList = new CopyOnWriteArrayList<>();
            cowList.addAll(dateEventList);

            Iterator<TimelineEventInfo> infoListIterator = cowList.iterator();

            while (infoListIterator.hasNext()) {
                TimelineEventInfo info = infoListIterator.next();

                // Only these event types, or a timeline event type of 56, become notices; every
                // other event is only logged.
                if (info.getEventType() == EventInfo.EventType.Motion
                        || info.getEventType() == EventInfo.EventType.Sound
                        || info.getEventType() == EventInfo.EventType.PIR
                        || info.getEventType() == EventInfo.EventType.TK_RING_MISSED
                        || info.getEventType() == EventInfo.EventType.TK_RING_CALLING
                        || info.getEventType() == EventInfo.EventType.TK_RING_LIVING
                        || info.getTimelineEventInfoEventType() == 56) {
                    int eventType;
                    // contains relies on TimelineEventInfo equality; events equal to one on an
                    // already-stored past day are skipped.
                    if (microGroupedNoticeList.contains(info)) {
                        HeMuLoggers.debugLogger("notice").info("<batchAdd> need remove ");
                    } else {

                        NoticeInfo notice = new NoticeInfo();

                        long curTime = info.getStartTime();
                        notice.setStartDate(dateFormat.format(new Date(curTime)));
                        notice.setDeviceId(sn);
                        ICameraInfo cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(sn);
                        // Events whose camera is not known to the controller are skipped silently
                        // and never stored.
                        if (cameraInfo == null) {
                            continue;
                        }
                        notice.setDeviceName(cameraInfo.getName());
                        // Rows are written with UserInfo2's getAvatar() value in _account, while
                        // the queries filter _account by the passId they are given, so the two
                        // must carry the same value for these rows to be found.
                        notice.setAccount(UserInfo2.getInstance().getAvatar());
                        notice.setEventId(info.getEventId());
                        String srcId = cameraInfo.getSrcId();
                        String shareId = cameraInfo.getShareId();
                        // A null share id is passed as an empty string when the thumbnail path is
                        // built.
                        final String thumbnailPath = info.getThumbnailPath(srcId, shareId == null ? "" : shareId);
                        notice.setThumbnail(thumbnailPath);

                        // Stored event type codes: timeline type 56 gives 5 and is checked first,
                        // so it wins over the switch. Otherwise Motion gives 0, Sound 1, the three
                        // ring types 2 and PIR 3.
                        if (info.getTimelineEventInfoEventType() == 56) {
                            notice.setEventType(5);
                        } else {
                            switch (info.getEventType()) {
                                case Motion:
                                    eventType = 0;
                                    notice.setEventType(eventType);
                                    break;
                                case Sound:
                                    eventType = 1;
                                    notice.setEventType(eventType);
                                    break;
                                case TK_RING_MISSED:
                                case TK_RING_CALLING:
                                case TK_RING_LIVING:
                                    eventType = 2;
                                    notice.setEventType(eventType);
                                    break;
                                case PIR:
                                    eventType = 3;
                                    notice.setEventType(eventType);
                                    break;
                                default:
                                    eventType = -1;
                                    notice.setEventType(eventType);
                                    break;
                            }
                        }


                        notice.setStartTime(curTime);
                        notice.setEndTime(info.getEndTime());

                        // The whole event is kept as JSON in _event, alongside the columns
                        // extracted from it.
                        notice.setEvent(JSON.toJSONString(info));
                        noticeList.add(notice);
                    }
                } else {
                    HeMuLoggers.debugLogger("notice").error("<batchAdd> not motion or sound event!!");
                }
            }
        }

        // When nothing qualifies, the method returns before building any operation, so the
        // database is not touched.
        if (noticeList.isEmpty()) {
            batchRunning = false;
            HeMuLoggers.debugLogger("notice").debug("<batchAdd> end");
            return false;
        }

        // The delete happens only after noticeList is known to be non-empty, so an empty result
        // leaves today's rows alone. It runs in the same batch, ahead of the inserts.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The delete is placed first in the list, and applyBatch runs operations in list order, so
        // today's old rows are gone before the new ones are inserted.
        if (hasCurrentDate) {
            HeMuLoggers.debugLogger("notice").info("<batchAdd> update current");
            operations.add(ContentProviderOperation.newDelete(NoticeUri.contentUri)
                    .withSelection("_start_date" + " = ? ", new String[]{currentDate})
                    .build());
        }

        // 按 startTime 降序排序
        Collections.sort(noticeList, new Comparator<NoticeInfo>() {
            @Override
            public int compare(NoticeInfo o1, NoticeInfo o2) {
                // Nulls sort first; each element here was created above, so the branch does not
                // fire on this list.
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                Long l = o1.getStartTime();
                // Comparing o2 against o1 reverses the natural order, giving newest start time
                // first; insert operations are queued in that order.
                return (Long.valueOf(o2.getStartTime())).compareTo(l);
            }
        });

        ListIterator<NoticeInfo> noticeInfoListIterator = noticeList.listIterator();

        while (noticeInfoListIterator.hasNext()) {
            NoticeInfo f = noticeInfoListIterator.next();

            ContentProviderOperation op = ContentProviderOperation
                    .newInsert(NoticeUri.contentUri)
                    .withValues(toContentValues(f))
                    .build();

            operations.add(op);

        }

        // result counts the delete as well, so true means the provider applied the batch, not that
        // any particular number of notices was inserted.
        int result = applyBatch2(context, operations);

        batchRunning = false;
        HeMuLoggers.debugLogger("notice").debug("<batchAdd> end");
        return result > 0;
    }

    /**
     * 移除 {@code dateAt} 中的通知
     */
    public int removeNoticesByDate(Context context, String dateAt) {
        // Deletes every row for that day regardless of account and returns the provider's
        // deleted-row count, or 0 on any exception.
        String where = "_start_date" + " = ? ";
        String[] whereArgs = new String[]{dateAt};
        try {
            return context.getContentResolver().delete(NoticeUri.contentUri, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 移除
     *
     * @param passId   登陆账号
     * @param deviceId 设备 id
     */
    public void removeNoticesByDevice(Context context, String passId, String deviceId) {
        // Matches the device id exactly, unlike getLatestNotice's LIKE match, and only for the
        // given account; errors are printed and swallowed.
        String where = "_device_id" + " = ? and " + "_account" + " =? ";
        String[] whereArgs = new String[]{deviceId, passId};
        try {
            context.getContentResolver().delete(NoticeUri.contentUri, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
