/*
 * Maps PtzShortCutInfo to and from the provider's columns. The PTZ position is stored as a
 * fastjson string in the _position_info column. Lookups match both account and source id and
 * return rows newest first. Insert builds its values through toContentValues. getShortcuts turns
 * each cursor row back into an object through toShortCutInfo.
 */
package shortcut.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.bradevio.clsdk.model.PtzPositionInfo;

import java.util.ArrayList;
import java.util.List;

import smarthome.provider.ProviderUris;

/**
 * Stores PTZ shortcuts through the content provider at ProviderUris.PtzShortcutUri. Every failure
 * is caught and logged, then returned as -1, null or false instead of being thrown.
 */
public class ShortCutDao {

    private TagLogger logger = TagLogger.getLogger(ShortCutDao.class.getSimpleName());

    /**
     * _id is not written, so it is left to the provider. A null shortcut yields an empty
     * ContentValues, which insert still passes on.
     */
    private ContentValues toContentValues(PtzShortCutInfo shortCutInfo) {
        ContentValues contentValues = new ContentValues();
        if (shortCutInfo == null) {
            return contentValues;
        }
        contentValues.put("_account", shortCutInfo.getAccount());
        contentValues.put("_src_id", shortCutInfo.getSrcId());
        contentValues.put("_name", shortCutInfo.getName());
        contentValues.put("_shortcut_url", shortCutInfo.getShortCutUrl());
        contentValues.put("_create_time", shortCutInfo.getCreateTime());
        String ptzPositionStr = "";
        try {
            // If serialization throws, "" is stored, and toShortCutInfo later reads that back as
            // no position.
            ptzPositionStr = JSON.toJSONString(shortCutInfo.getPtzPositionInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put("_position_info", ptzPositionStr);
        return contentValues;
    }

    /**
     * The cursor must already be on a row. A missing column makes getColumnIndexOrThrow throw, and
     * getShortcuts catches that and returns null for the whole list.
     */
    private PtzShortCutInfo toShortCutInfo(Cursor cursor) throws java.lang.IllegalArgumentException {
        PtzShortCutInfo shortCutInfo = new PtzShortCutInfo();
        if (cursor == null) {
            return shortCutInfo;
        }
        shortCutInfo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        shortCutInfo.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
        shortCutInfo.setSrcId(cursor.getString(cursor.getColumnIndexOrThrow("_src_id")));
        shortCutInfo.setName(cursor.getString(cursor.getColumnIndexOrThrow("_name")));
        shortCutInfo.setShortCutUrl(cursor.getString(cursor.getColumnIndexOrThrow("_shortcut_url")));
        shortCutInfo.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("_create_time")));
        String positionInfoJsonStr = cursor.getString(cursor.getColumnIndexOrThrow("_position_info"));
        PtzPositionInfo positionInfo = null;
        // Empty or unparseable JSON skips the setter, so the object keeps the position it was
        // constructed with.
        if (!TextUtils.isEmpty(positionInfoJsonStr)) {
            try {
                positionInfo = JSON.parseObject(positionInfoJsonStr, PtzPositionInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (positionInfo != null) {
            shortCutInfo.setPtzPositionInfo(positionInfo);
        }
        return shortCutInfo;
    }

    /**
     * Returns the number of matching rows, or -1 when the provider gives no cursor or the query
     * throws, so -1 is distinct from 0 matches.
     */
    public int countShortcuts(Context context, String account, String srcId) {
        String selection = "_account" + " = ? and "
                + "_src_id" + " = ? ";
        String[] selectionArgs = {
                account,
                srcId
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(
                            ProviderUris.PtzShortcutUri.contentUri,
                            null,
                            selection,
                            selectionArgs,
                            "_create_time desc limit 0,2147483647"
                    );
            if (cursor == null) {
                return -1;
            }
            return cursor.getCount();
        } catch (Exception e) {
            // The finally block still closes the cursor before falling through to return -1.
            e.printStackTrace();
            logger.error(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns the new row's Uri, or null when the provider returns none or the insert throws.
     */
    public Uri insert(Context context, PtzShortCutInfo shortCutInfo) {
        Uri uri = ProviderUris.PtzShortcutUri.contentUri;
        ContentValues contentValues = toContentValues(shortCutInfo);
        Uri insertUri = null;
        try {
            insertUri = context.getContentResolver().insert(uri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return insertUri;
    }

    public boolean removeShortcut(Context context, String account, long shortCutId) {
        int deleteCount = 0;
        // Matching on account as well as id means an id belonging to another account deletes
        // nothing.
        String selection = "_id" + " = ? and " + "_account" + " =? ";
        String[] selectionArgs = {String.valueOf(shortCutId), account};
        try {
            deleteCount = context.getContentResolver().delete(ProviderUris.PtzShortcutUri.contentUri, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown delete leaves deleteCount at 0, so failure and no matching row both give false.
        if (deleteCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null on failure and an empty list when nothing matches, so callers can tell the two
     * apart.
     */
    public List<PtzShortCutInfo> getShortcuts(Context context, String account, String srcId) {
        String selection = "_account" + " = ? and "
                + "_src_id" + " = ? ";
        String[] selectionArgs = {
                account,
                srcId
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(
                            ProviderUris.PtzShortcutUri.contentUri,
                            null,
                            selection,
                            selectionArgs,
                            "_create_time desc limit 0,2147483647"
                    );
            if (cursor == null) {
                return null;
            }
            List<PtzShortCutInfo> shortCutList = new ArrayList<>();
            // moveToFirst is false on an empty cursor, which skips the loop.
            if (cursor.moveToFirst()) {
                do {
                    // If any row fails to convert, the catch returns null rather than the rows
                    // read so far.
                    PtzShortCutInfo shortCutInfo = toShortCutInfo(cursor);
                    shortCutList.add(shortCutInfo);
                } while (cursor.moveToNext());
            }
            return shortCutList;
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
}
