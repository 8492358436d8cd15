/*
 * Reads and writes local camera media records (account, file, device, timestamps and cloud links)
 * at the screenshot content URI, going through the Android ContentResolver for every insert, query
 * and delete. toContentValues and fromCursor map between LocalMediaInfo and the provider's
 * underscore-prefixed columns, so both must stay in step with the table. queryDateGroups builds on
 * queryByDate and containsDevice: it lists the distinct creation dates, then loads each date's
 * rows and keeps only those whose device is in a given camera list. Failures are caught inside
 * each method and reported through the logger or a stack trace, so callers get null, false, an
 * empty list or no effect instead of an exception.
 */
package app.camera.localmedia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.velvizo.logging.HeMuLoggers;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;

import androidx.annotation.NonNull;

import smarthome.provider.ProviderUris.ScreenshotUri;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaDao {

    /**
     * Tagged with the simple class name; the query and insert paths log through it, while the
     * delete methods only print stack traces.
     */
    private TagLogger logger = HeMuLoggers.cameraLogger(LocalMediaDao.class.getSimpleName());

    /**
     * A null info gives an empty ContentValues rather than null, which is why the result can be
     * marked non-null; _id is never put, so the provider assigns it on insert.
     */
    @NonNull
    private ContentValues toContentValues(LocalMediaInfo info) {
        ContentValues cv = new ContentValues();
        if (info == null)
            return cv;
        cv.put("_account", info.getAccount());
        cv.put("_file_name", info.getFileName());
        cv.put("_file_path", info.getFilePath());
        cv.put("_create_time", info.getCreateTime());
        cv.put("_create_date", info.getCreateDate());
        cv.put("_device_id", info.getDeviceId());
        cv.put("_media_type", info.getMediaType());
        cv.put("_cloud_id", info.getCloudId());
        cv.put("_download_url", info.getDownloadUrl());
        cv.put("_play_url", info.getPlayUrl());
        cv.put("_thumbnail_url", info.getThumbnailUrl());
        return cv;
    }

    /**
     * Reads the row at the cursor's current position, so callers must first move onto a row;
     * getColumnIndexOrThrow throws IllegalArgumentException if any listed column is absent, which
     * is why every query here passes a null projection (all columns). A null cursor yields an
     * empty info.
     */
    private LocalMediaInfo fromCursor(Cursor cursor) throws IllegalArgumentException {
        LocalMediaInfo info = new LocalMediaInfo();
        if (cursor == null)
            return info;
        info.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        info.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
        info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("_file_name")));
        info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("_file_path")));
        info.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("_create_time")));
        info.setCreateDate(cursor.getString(cursor.getColumnIndexOrThrow("_create_date")));
        info.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("_device_id")));
        info.setMediaType(cursor.getInt(cursor.getColumnIndexOrThrow("_media_type")));
        info.setCloudId(cursor.getString(cursor.getColumnIndexOrThrow("_cloud_id")));
        info.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("_download_url")));
        info.setPlayUrl(cursor.getString(cursor.getColumnIndexOrThrow("_play_url")));
        info.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow("_thumbnail_url")));
        return info;
    }

    /**
     * Returns true when some camera's source id equals the info's device id; a null info or a null
     * or empty list gives false. equals is called on getSrcId, so each list item needs a non-null
     * source id.
     */
    private boolean containsDevice(LocalMediaInfo info, List<CameraItemInfo> list) {
        if (info == null)
            return false;
        if (list == null || list.isEmpty())
            return false;
        for (CameraItemInfo itemInfo : list) {
            if (itemInfo.getSrcId().equals(info.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the new row's URI from the resolver, or null if the insert throws; a null info
     * inserts an empty ContentValues.
     */
    public Uri insert2(Context context, LocalMediaInfo localMediaInfo) {
        Uri uri = ScreenshotUri.contentUri;
        ContentValues cv = toContentValues(localMediaInfo);
        try {
            return context.getContentResolver().insert(uri, cv);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return null;
    }

    /**
     * 根据id查询媒体信息
     */
    public LocalMediaInfo findById(Context context, long id, int type) {
        // Negative ids return null without a query; zero and above are looked up.
        if (id < 0)
            return null;
        // Both id and media type must match, so an id stored under another type gives null.
        String selections = "_id" + " = ? and " + "_media_type" + " = ? ";
        String[] selectionArgs = new String[]{String.valueOf(id), String.valueOf(type)};
        Cursor cursor = null;
        try {
            // The limit clause rides on the sort-order text; with Integer.MAX_VALUE as the count
            // it does not cut the result.
            cursor = context.getContentResolver().query(ScreenshotUri.contentUri, null, selections, selectionArgs, "_create_time" + " desc limit 0," + Integer.MAX_VALUE);
            if (cursor == null)
                return null;
            // Only the first row, the newest by _create_time, is returned.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 根据账号、设备id和日期查询
     */
    public List<LocalMediaInfo> queryByDate(Context context, String account, String deviceId, String CreateTime) {
        List<LocalMediaInfo> list = new ArrayList<>();
        String selections;
        String[] selectionArgs;
        StringBuilder builder = new StringBuilder();
        // An empty or null device id drops the device filter, so every device of the account
        // matches; the argument count must equal the placeholders, e.g. account "a", device "" and
        // date d give {a, d}.
        if (TextUtils.isEmpty(deviceId)) {
            builder.append("_account").append(" = ? AND ").append("_create_date").append(" = ?");
            selectionArgs = new String[]{account, CreateTime};
        } else {
            builder.append("_account").append(" = ? AND ")
                    .append("_device_id").append(" = ? AND ")
                    .append("_create_date").append(" = ?");
            selectionArgs = new String[]{account, deviceId, CreateTime};
        }
        selections = builder.toString();
        Cursor cursor = null;
        try {
            // Rows arrive newest first by _create_time, and the list keeps that order.
            cursor = context.getContentResolver().query(ScreenshotUri.contentUri, null, selections, selectionArgs, "_create_time" + " desc limit 0," + Integer.MAX_VALUE);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Empty when nothing matches or the query throws.
        return list;
    }

    /**
     * 查询截图按天分组
     */
    public List<LocalMedialDateInfo> queryDateGroups(Context context, String account, String deviceId, List<CameraItemInfo> devices) {
        List<LocalMedialDateInfo> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        String selections;
        String[] selectionArgs;
        // GROUP BY is written into the selection text, so the query returns one row per distinct
        // _create_date; with an empty device id every device of the account is grouped.
        if (TextUtils.isEmpty(deviceId)) {
            builder.append("_account").append(" = ? ")
                    .append("GROUP BY (").append("_create_date").append(")");
            selectionArgs = new String[]{account};
        } else {
            builder.append("_account").append(" = ? AND ")
                    .append("_device_id").append(" = ? ")
                    .append("GROUP BY (").append("_create_date").append(")");
            selectionArgs = new String[]{account, deviceId};
        }
        selections = builder.toString();
        Cursor cursor = null;
        try {
            // Groups come out in descending order of the _create_date string.
            cursor = context.getContentResolver().query(ScreenshotUri.contentUri, null, selections, selectionArgs, "_create_date" + " desc limit 0," + Integer.MAX_VALUE);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Only the create date of this grouped row is used afterwards.
                        LocalMediaInfo info = fromCursor(cursor);
                        // Every media row of that date is checked against devices, and a date
                        // with no matching media is skipped. There is one extra query per date.
                        List<LocalMediaInfo> items = new ArrayList<>();
                        // The same deviceId is passed on, so each per-date query repeats the
                        // grouping's device filter; if it fails inside queryByDate it returns an
                        // empty list and that date is skipped. With three dates whose media match
                        // the devices on only one, the result holds one LocalMedialDateInfo.
                        for (LocalMediaInfo item : queryByDate(context, account, deviceId, info.getCreateDate()))
                            if (containsDevice(item, devices))
                                items.add(item);
                        if (!items.isEmpty())
                            list.add(new LocalMedialDateInfo(info.getCreateDate(), items));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * 根据地址删除
     */
    public void deleteByFilePath(Context context, String filePath) {
        // Removes every row whose path equals filePath exactly; an exception is printed but not
        // logged.
        String selections = "_file_path" + " = ? ";
        String[] selectionArgs = new String[]{filePath};
        try {
            context.getContentResolver().delete(ScreenshotUri.contentUri, selections, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户账号和媒体类型删除
     */
    public void deleteByAccountAndType(Context context, String account, int type) {
        // Removes all of one account's records of a single media type, such as type 1, which
        // existsByName searches.
        String selections = "_account" + " = ? and " + "_media_type" + " = ? ";
        String[] selectionArgs = new String[]{account, String.valueOf(type)};
        try {
            context.getContentResolver().delete(ScreenshotUri.contentUri, selections, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据地址批量删除
     */
    public void deleteByFilePaths(Context context, List<String> paths) {
        // A null paths list throws NullPointerException here, outside any try, before anything is
        // deleted.
        String selections = "_file_path" + " = ? ";
        // The single-slot array is reused: each pass overwrites it and issues its own delete, so a
        // failure on one path does not stop the rest.
        String[] selectionArgs = new String[1];
        for (String path : paths) {
            selectionArgs[0] = path;
            try {
                context.getContentResolver().delete(ScreenshotUri.contentUri, selections, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据媒体名字模糊查询文件是否存在
     */
    public boolean existsByName(Context context, String name) {
        // Empty or null names return false without touching the provider.
        if (TextUtils.isEmpty(name))
            return false;
        String selections = "_file_name" + " like ? and " + "_media_type" + " = ? ";
        // The name is wrapped in % wildcards, so "cam" matches "my_cam_01.jpg"; a % or _ inside
        // name also acts as a wildcard. The media type is fixed at 1.
        String[] selectionArgs = new String[]{"%" + name + "%", String.valueOf(1)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ScreenshotUri.contentUri, null, selections, selectionArgs, "_create_time" + " desc limit 0," + Integer.MAX_VALUE);
            if (cursor != null) {
                // Only the row count is read, so one match is enough for true.
                boolean hasRows = cursor.getCount() > 0;
                cursor.close();
                return hasRows;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached when the resolver returns a null cursor or the query throws.
        return false;
    }

}
