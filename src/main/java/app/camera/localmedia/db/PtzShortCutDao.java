/*
 * Stores PTZ shortcut records through the content provider at
 * ProviderUris.PtzShortcutUri.contentUri and reads them back, keyed by account and source id.
 * toContentValues and readFromCursor map a PtzShortCutInfo to and from one row, with its
 * PtzPositionInfo held as a fastjson string in _position_info. Each public method builds a
 * parameterised selection and makes one ContentResolver call. It closes any cursor in a finally
 * block and logs or prints failures instead of throwing them, signalling them through -1, null or
 * false.
 */
package app.camera.localmedia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.velvizo.logging.HeMuLoggers;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo;
import com.v3.clsdk.model.PtzPositionInfo;

import java.util.ArrayList;
import java.util.List;

import smarthome.provider.ProviderUris;

public class PtzShortCutDao {

    /**
     * Used by the count, insert and list methods; deleteById only prints stack traces.
     */
    private TagLogger logger = HeMuLoggers.cameraLogger(PtzShortCutDao.class.getSimpleName());

    /**
     * A null entity yields empty ContentValues. _id is never put, so the provider assigns it on
     * insert.
     */
    private ContentValues toContentValues(PtzShortCutInfo localMedia) {
        ContentValues contentValues = new ContentValues();
        if (localMedia == null) {
            return contentValues;
        }
        contentValues.put("_account", localMedia.getAccount());
        contentValues.put("_src_id", localMedia.getSrcId());
        contentValues.put("_name", localMedia.getName());
        contentValues.put("_shortcut_url", localMedia.getShortCutUrl());
        contentValues.put("_create_time", localMedia.getCreateTime());
        // Stays empty if fastjson throws while serialising, and readFromCursor later treats an
        // empty string as no position.
        String ptzPositionInfo = "";
        try {
            ptzPositionInfo = JSON.toJSONString(localMedia.getPtzPositionInfo());
        }catch (Exception e){
            e.printStackTrace();
        }
        contentValues.put("_position_info", ptzPositionInfo);
        return contentValues;
    }

    /**
     * 根据cursor对象读取实体
     */
    private PtzShortCutInfo readFromCursor(Cursor cursor) throws IllegalArgumentException {
        // Reads the row the cursor currently points at, so the caller must have moved it there. A
        // missing column makes getColumnIndexOrThrow throw IllegalArgumentException, which the
        // public callers catch.
        PtzShortCutInfo localMedia = new PtzShortCutInfo();
        if (cursor == null) {
            return localMedia;
        }
        localMedia.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        localMedia.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
        localMedia.setSrcId(cursor.getString(cursor.getColumnIndexOrThrow("_src_id")));
        localMedia.setName(cursor.getString(cursor.getColumnIndexOrThrow("_name")));
        localMedia.setShortCutUrl(cursor.getString(cursor.getColumnIndexOrThrow("_shortcut_url")));
        localMedia.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("_create_time")));
        PtzPositionInfo ptzPositionInfo = null;
        String jsonStr =  cursor.getString(cursor.getColumnIndexOrThrow("_position_info"));
        // Empty or unparseable JSON leaves the position unset, so the entity keeps whatever
        // default PtzShortCutInfo gives it instead of failing the whole read.
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                ptzPositionInfo = JSON.parseObject(jsonStr, PtzPositionInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(ptzPositionInfo != null){
            localMedia.setPtzPositionInfo(ptzPositionInfo);
        }
        return localMedia;
    }

    /**
     * Returns the number of rows for the account and source id, or -1 when the provider returns no
     * cursor or the query throws. Callers must tell -1 apart from a real count of 0.
     */
    public int countByAccountAndSrcId(Context context, String account, String srcId) {
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_account").append(" = ? and ");
        whereCause.append("_src_id").append(" = ? ");
        String wherePattern = whereCause.toString();
        // The sort string also carries a LIMIT of Integer.MAX_VALUE rows, so in practice no
        // matching row is cut off; the ordering does not change the count.
        String orderPattern = "_create_time desc limit 0,2147483647";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderUris.PtzShortcutUri.contentUri,
                    null, wherePattern,
                    new String[]{account, srcId}, orderPattern);
            if (cursor == null) {
                return -1;
            }
            // getCount is evaluated before the finally block closes the cursor, so the returned
            // value is already fixed.
            return cursor.getCount();
        } catch (Exception e) {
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
     * Returns the URI of the new row as given by the provider, or null if insert throws.
     */
    public Uri insert3(Context context, PtzShortCutInfo wrapInfo) {
        Uri localMediaUri = ProviderUris.PtzShortcutUri.contentUri;
        ContentValues contentValues = toContentValues(wrapInfo);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(localMediaUri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return uri;
    }

    /**
     * Matches on both _id and _account, so an id that belongs to another account deletes nothing.
     * Returns true only when at least one row was removed, and false on any exception.
     */
    public boolean deleteById(Context context, String account, long id) {
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_id").append(" = ? and ");
        whereCause.append("_account").append(" =? ");
        int deleteRows = 0;
        try {
            deleteRows = context.getContentResolver().delete(ProviderUris.PtzShortcutUri.contentUri, whereCause.toString(), new String[]{String.valueOf(id), account});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteRows > 0;
    }


    /**
     * Returns rows for the account and source id, newest _create_time first. An empty list means
     * no match; null means no cursor came back or a row failed to read, and then the rows already
     * read are dropped.
     */
    public List<PtzShortCutInfo> listByAccountAndSrcId(Context context, String account, String srcId) {
        StringBuilder whereCause = new StringBuilder();
        whereCause.append("_account").append(" = ? and ");
        whereCause.append("_src_id").append(" = ? ");
        String wherePattern = whereCause.toString();
        String orderPattern = "_create_time desc limit 0,2147483647";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderUris.PtzShortcutUri.contentUri,
                    null, wherePattern,
                    new String[]{account, srcId}, orderPattern);
            if (cursor == null) {
                return null;
            }
            List<PtzShortCutInfo> result = new ArrayList<>();
            // moveToFirst is false for an empty cursor, which skips the do-while so no absent row
            // is read.
            if (cursor.moveToFirst()) {
                do {
                    PtzShortCutInfo model = readFromCursor(cursor);
                    result.add(model);
                } while (cursor.moveToNext());
            }
            return result;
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
