/*
 * Keeps fisheye media records (file path, dates, device, media type and cloud URLs) as rows of the
 * provider at CameraProvider.ScreenshotUri.CONTENT_URI. toContentValues and readFromCursor convert
 * between HmFishEyeMediaInfo and a row, and the public methods wrap ContentResolver calls in try
 * blocks that log or print failures instead of throwing them. listDates drives a two-stage read: a
 * grouped query yields one row per creation date, and listByDateAndDevice then fetches that date's
 * records. An empty deviceId widens both listing queries to the whole account, while the delete
 * methods bind exactly the values given.
 */
package app.fisheye.media.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;

import camera.provider.CameraProvider;

import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 媒体数据库操作dao
 */

public class HmFishEyeMediaDao {
    /**
     * Logs query and insert failures; the delete methods only print stack traces.
     */
    private TagLogger logger = TagLogger.getLogger(HmFishEyeMediaDao.class.getSimpleName());

    /**
     * 将媒体实体转换为ContentValues
     *
     * @param screenshot 目标操作实体
     * @return 组装后的ContentValues
     */
    private ContentValues toContentValues(HmFishEyeMediaInfo screenshot) {
        // A null entity yields empty ContentValues. _id is never put, so the provider assigns it
        // and any id set on the entity is ignored on insert.
        ContentValues contentValues = new ContentValues();
        if (screenshot == null) {
            return contentValues;
        }
        contentValues.put("_account", screenshot.getAccount());
        contentValues.put("_file_name", screenshot.getFileName());
        contentValues.put("_file_path", screenshot.getFilePath());
        contentValues.put("_create_time", screenshot.getCreateTime());
        contentValues.put("_create_date", screenshot.getCreateDate());
        contentValues.put("_device_id", screenshot.getDeviceId());
        contentValues.put("_media_type", screenshot.getMediaType());

        contentValues.put("_cloud_id", screenshot.getCloudId());
        contentValues.put("_download_url", screenshot.getDownloadUrl());
        contentValues.put("_play_url", screenshot.getPlayUrl());
        contentValues.put("_thumbnail_url", screenshot.getThumbnailUrl());
        return contentValues;
    }

    /**
     * 根据cursor对象读取实体
     */
    private HmFishEyeMediaInfo readFromCursor(Cursor cursor) throws IllegalArgumentException {
        // Reads the current row, so the cursor must already be positioned. Every query here passes
        // a null projection, so all columns are present; a missing one would make
        // getColumnIndexOrThrow throw IllegalArgumentException, which the callers catch.
        HmFishEyeMediaInfo screenshot = new HmFishEyeMediaInfo();
        if (cursor == null) {
            return screenshot;
        }
        screenshot.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        screenshot.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
        screenshot.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("_file_name")));
        screenshot.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("_file_path")));
        screenshot.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("_create_time")));
        screenshot.setCreateDate(cursor.getString(cursor.getColumnIndexOrThrow("_create_date")));
        screenshot.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("_device_id")));
        screenshot.setMediaType(cursor.getInt(cursor.getColumnIndexOrThrow("_media_type")));

        screenshot.setCloudId(cursor.getString(cursor.getColumnIndexOrThrow("_cloud_id")));
        screenshot.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("_download_url")));
        screenshot.setPlayUrl(cursor.getString(cursor.getColumnIndexOrThrow("_play_url")));
        screenshot.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow("_thumbnail_url")));
        return screenshot;
    }

    /**
     * 根据账号、设备和日期获取媒体信息
     */
    private List<HmFishEyeMediaInfo> listByDateAndDevice(Context context, String account, String deviceId, String date) {
        // Created up front so every path returns a list, never null.
        List<HmFishEyeMediaInfo> screenshotRecordInfos = new ArrayList<HmFishEyeMediaInfo>();
        StringBuilder whereCause = new StringBuilder();
        String[] selectionArgs = null;
        // TextUtils.isEmpty treats null and the empty string alike, so either drops the device
        // condition. For example, account a, an empty device and date d give the selection
        // _account = ? AND _create_date = ? with arguments {a, d}; a non-empty device adds
        // _device_id = ? and its argument in the middle.
        if (TextUtils.isEmpty(deviceId)) {
            whereCause.append("_account").append(" = ? AND ");
            whereCause.append("_create_date").append(" = ?");
            selectionArgs = new String[]{account, date};
        } else {
            whereCause.append("_account").append(" = ? AND ");
            whereCause.append("_device_id").append(" = ? AND ");
            whereCause.append("_create_date").append(" = ?");
            selectionArgs = new String[]{account, deviceId, date};
        }
        String wherePattern = whereCause.toString();
        // Newest first by _create_time; the LIMIT of Integer.MAX_VALUE rows rides in the sort
        // string and in practice keeps all matches.
        String orderPattern = "_create_time desc limit 0,2147483647";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CameraProvider.ScreenshotUri.CONTENT_URI,
                    null, wherePattern,
                    selectionArgs, orderPattern);
            if (cursor == null) {
                return screenshotRecordInfos;
            }

            if (cursor.moveToFirst()) {
                do {
                    HmFishEyeMediaInfo screenshot = readFromCursor(cursor);
                    screenshotRecordInfos.add(screenshot);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If a row fails to read, the rows gathered before it are still returned, so a short
            // list does not prove that no more rows match.
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return screenshotRecordInfos;
    }

    /**
     * Returns the provider's URI for the new row, or null when insert throws.
     */
    public Uri insert4(Context context, HmFishEyeMediaInfo screenshot) {
        Uri uri = CameraProvider.ScreenshotUri.CONTENT_URI;
        ContentValues contentValues = toContentValues(screenshot);
        Uri result = null;
        try {
            result = context.getContentResolver().insert(uri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return result;
    }


    /**
     * Returns the record with both this _id and this _media_type, or null when the id is negative
     * (no query is made), nothing matches, no cursor comes back or the query throws.
     */
    public HmFishEyeMediaInfo findByIdAndType(Context context, long id, int mediaType) {
        if (id < 0) {
            return null;
        }
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_id").append(" = ? and ");
        whereCause.append("_media_type").append(" = ? ");
        String wherePattern = whereCause.toString();
        String orderPattern = "_create_time desc limit 0,2147483647";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CameraProvider.ScreenshotUri.CONTENT_URI,
                    null, wherePattern,
                    new String[]{String.valueOf(id), String.valueOf(mediaType)}, orderPattern);
            if (cursor == null) {
                return null;
            }
            HmFishEyeMediaInfo model = null;
            // Only the first row is read, even if more rows match.
            if (cursor.moveToFirst()) {
                model = readFromCursor(cursor);
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据文件路径删除留影
     */
    public void deleteByFilePath(Context context, String filePath) {
        // Removes each row with exactly this _file_path; neither the number of deleted rows nor
        // any exception reaches the caller.
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_file_path").append(" = ? ");
        String wherePattern = whereCause.toString();
        String[] selectionArgs = new String[]{filePath};
        try {
            context.getContentResolver().delete(CameraProvider.ScreenshotUri.CONTENT_URI, wherePattern, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据账号和设备ID删除留影
     */
    public void deleteByAccountAndDevice(Context context, String account, String deviceId) {
        // Unlike the listing methods, deviceId is always bound, so an empty-string deviceId
        // matches only rows whose _device_id is the empty string, not the whole account.
        String[] selectionArgs = null;
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_account").append(" = ? AND ");
        whereCause.append("_device_id").append(" = ? ");
        selectionArgs = new String[]{account, deviceId};
        String wherePattern = whereCause.toString();

        try {
            context.getContentResolver().delete(CameraProvider.ScreenshotUri.CONTENT_URI, wherePattern, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * filePaths must not be null, because iterator() is called outside any try. Each path costs
     * one delete call, so n paths mean n provider calls.
     */
    public void deleteByFilePaths(Context context, List<String> filePaths) {
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_file_path").append(" = ? ");
        String wherePattern = whereCause.toString();
        // One argument array is reused; each delete call reads it before the next iteration
        // overwrites slot 0.
        String[] selectionArgs = new String[1];
        Iterator<String> iterator = filePaths.iterator();
        while (iterator.hasNext()) {
            selectionArgs[0] = iterator.next();
            // The try wraps each single path, so a failed delete is printed and the loop goes on
            // with the next path.
            try {
                context.getContentResolver().delete(CameraProvider.ScreenshotUri.CONTENT_URI, wherePattern, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据账号和设备按创建日期分组列出媒体
     */
    public List<HmFishEyeMediaDateInfo> listDates(Context context, String account, String deviceId) {
        // Never null: a missing cursor returns it empty, and an exception returns the entries
        // built so far.
        List<HmFishEyeMediaDateInfo> result = new ArrayList<HmFishEyeMediaDateInfo>();
        StringBuilder whereCause = new StringBuilder();
        String wherePattern = null;
        // Descending on _create_date, with the same Integer.MAX_VALUE row limit carried in the
        // sort string.
        String orderPattern = "_create_date desc limit 0,2147483647";
        String[] selectionArgs = null;
        if (TextUtils.isEmpty(deviceId)) {
            whereCause.append("_account").append(" = ? ");
            // GROUP BY is appended to the selection text, so each cursor row stands for one
            // distinct _create_date, provided the provider puts the selection into its SQL
            // unchanged.
            whereCause.append("GROUP BY (_create_date)");
            wherePattern = whereCause.toString();
            selectionArgs = new String[]{account};
        } else {
            whereCause.append("_account").append(" = ? AND ");
            whereCause.append("_device_id").append(" = ? ");
            whereCause.append("GROUP BY (_create_date)");
            wherePattern = whereCause.toString();
            selectionArgs = new String[]{account, deviceId};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CameraProvider.ScreenshotUri.CONTENT_URI, null, wherePattern, selectionArgs, orderPattern);
            if (cursor == null) {
                return result;
            }
            if (cursor.moveToFirst()) {
                do {
                    String date = "";
                    // The grouped row is read in full, but only its date is used.
                    HmFishEyeMediaInfo screenshot = readFromCursor(cursor);
                    date = screenshot.getCreateDate();
                    // A second query per date fetches that day's records, so d dates cost d + 1
                    // provider queries; three rows spread over two dates give two entries, each
                    // holding its date's records newest first. listByDateAndDevice catches its own
                    // exceptions, so a failed day yields an empty list instead of ending the loop.
                    List<HmFishEyeMediaInfo> screenshotRecordInfos = listByDateAndDevice(context, account, deviceId, date);
                    HmFishEyeMediaDateInfo snapshotInfo = new HmFishEyeMediaDateInfo(date, screenshotRecordInfos);
                    result.add(snapshotInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
