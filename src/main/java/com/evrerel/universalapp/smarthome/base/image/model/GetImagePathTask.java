/*
 * Scans the device's external MediaStore images on a background thread and keeps only files whose
 * extension is in a resource-defined list and which exist with nonzero length, wrapping each in a
 * BaseImageInfo. The full scan also groups the results by date, both under one all-images key and
 * under each parent folder, and stores that map in ImageCacheHolder. doInBackground always runs
 * the full scan and never returns null. onPostExecute passes the list to the listener given to
 * setListener.
 */
package com.evrerel.universalapp.smarthome.base.image.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.ThreadUtil;
import app.log2.TimeUtil;
import app.session2.AppSession;
import app.smarthome.util.ImageCacheHolder;

import com.evrerel.universalapp.smarthome.BaseImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("all")
public class GetImagePathTask extends AsyncTask<Void, ArrayList<BaseImageInfo>, ArrayList<BaseImageInfo>> {

    /**
     * Used as a set, since every value is true. Lookups lowercase the file suffix, so only
     * lowercase entries in the resource array can ever match. An empty array makes every path
     * pass.
     */
    private HashMap<String, Boolean> supportedSuffixes = new HashMap<>();

    private PathResultListener listener;

    public enum PhotoResource {
        ALL,/*所有图片*/
        ONLY_CAMERA,/*相机中的图片*/
    }

    /**
     * 路径查询完毕
     */
    public interface PathResultListener {

        void onPathsLoaded(List<BaseImageInfo> paths);

        void onScanFinished();
    }

    /*构造函数*/
    public GetImagePathTask(Context context) {
        String[] supportedSuffixesArray = context.getResources().getStringArray(AppResources.ArrayRes.msg_support_image);
        final int length = supportedSuffixesArray.length;
        for (int i = 0; i < length; i++) {
            // A suffix listed twice just overwrites the same key.
            supportedSuffixes.put(supportedSuffixesArray[i], true);
        }
    }

    /**
     * 是否是支持传输的图片
     */
    private boolean isSupportedImage(HashMap<String, Boolean> supportedSuffixes, String file) {
        // With no configured suffixes every path is accepted, even an empty one.
        if (supportedSuffixes.size() == 0) {
            return true;
        }
        if (!TextUtils.isEmpty(file)) {
            int index = file.lastIndexOf('.');
            // For "dir/pic.JPG" the suffix "JPG" becomes "jpg" before lookup. "pic." fails the
            // length check, and a name with no dot gives -1.
            if (index > -1 && index < file.length() - 1 && supportedSuffixes.containsKey(file.substring(index + 1).toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    //加分组
    private LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groupByDateAndFolder(ArrayList<BaseImageInfo> baseImageInfos) {

        if (baseImageInfos == null) return null;

        LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> imageGroup = new LinkedHashMap<>();

        // Inserted first so the LinkedHashMap iterates the all-images group before any folder.
        // Folder keys follow in the order their first image appears.
        imageGroup.put("所有图片",new HashMap<String, ArrayList<BaseImageInfo>>());

        for (BaseImageInfo baseImageInfo : baseImageInfos) {

            // Dates come from TimeUtil.formatDate, so images that format to the same string share
            // one list.
            String date = "";

            try {
                // A null or non-numeric create time throws here and falls back to a date from
                // System.currentTimeMillis(), so no image is dropped.
                long time = Long.parseLong(baseImageInfo.getCreateTime());
                date = TimeUtil.formatDate(time);
            }catch (Exception e){
                date = TimeUtil.formatDate(System.currentTimeMillis());
            }

            /*按日期分组*/
            if(!imageGroup.get("所有图片").containsKey(date)) {
                ArrayList<BaseImageInfo> items = new ArrayList<BaseImageInfo>(){};
                items.add(baseImageInfo);
                imageGroup.get("所有图片").put(date, items);
            } else {
                imageGroup.get("所有图片").get(date).add(baseImageInfo);
            }

            /*在按文件夹分组*/
            String path = baseImageInfo.getPath();
            File parent = new File(path);
            // A path with no separator yields a null parent, which LinkedHashMap accepts as a key,
            // so such images group under null.
            String parentPath = parent.getParent();
            // The first image seen in a folder creates both the folder's date map and its first
            // date list.
            if (!imageGroup.containsKey(parentPath)) {

                imageGroup.put(parentPath,new HashMap<String, ArrayList<BaseImageInfo>>());

                ArrayList<BaseImageInfo> items = new ArrayList<BaseImageInfo>() {
                };

                items.add(baseImageInfo);

                imageGroup.get(parentPath).put(date, items);

            }else {

                if (!imageGroup.get(parentPath).containsKey(date)) {

                    ArrayList<BaseImageInfo> items = new ArrayList<BaseImageInfo>() {};
                    items.add(baseImageInfo);
                    imageGroup.get(parentPath).put(date, items);
                } else {
                    imageGroup.get(parentPath).get(date).add(baseImageInfo);
                }
            }
        }
        return imageGroup;
    }

    /**
     * 加载图片
     */
    public ArrayList<BaseImageInfo> loadImages(PhotoResource images) throws Exception {

        // Shared by both branches. A null or unmatched mode runs neither branch and returns this
        // list empty.
        ArrayList<BaseImageInfo> result = new ArrayList<>();

        /*扫描所有图片*/
        if(PhotoResource.ALL == images){

            String mediaProjection[] = {
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.TITLE,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.LATITUDE,
                    MediaStore.Images.ImageColumns.LONGITUDE,
            };

            ContentResolver contentResolver = AppSession.getInstance().getContext().getContentResolver();

            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // Rows arrive newest-added first, while the date groups are keyed on DATE_TAKEN.
            Cursor cursor = contentResolver.query(imageUri,mediaProjection,null,null,MediaStore.Images.ImageColumns.DATE_ADDED+" DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (filePath == null) {
                        continue;
                    }
                    /*过滤不合法的图片*/
                    if (!isSupportedImage(supportedSuffixes, filePath)) {
                        continue;
                    }
                    File file = new File(filePath);
                    // Drops rows whose file is missing on disk or empty.
                    if (!file.exists() || file.length() == 0) {
                        continue;
                    }
                    // Argument order is date taken, longitude, latitude, path. The cursor values
                    // may be null, and grouping tolerates a bad date.
                    result.add(new BaseImageInfo(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN )),cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE )),cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE )),filePath));
                }
                cursor.close();
            }
            /*按时间分组*/
            ImageCacheHolder.getInstance().setGroups(groupByDateAndFolder(result));

            HashMap<String,HashMap<String,ArrayList<BaseImageInfo>>> hashMap = ImageCacheHolder.getInstance().getGroups();

            // The empty-scan callback is posted to the main handler separately from onPostExecute,
            // and only fires if the listener was set before the background work reached this
            // point.
            if ((hashMap == null || hashMap.isEmpty() || result.size() ==0) && listener != null) {

                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanFinished();
                    }
                });
            }
        }

        /*扫描相机图片*/
        if(PhotoResource.ONLY_CAMERA == images){

            /*给出投影类型*/
            String mediaProjection[] = {
                    MediaStore.Images.ImageColumns.DATA,/*图片文件路径*/
                    MediaStore.Images.ImageColumns._ID,/*Id范围0~long+*/
                    MediaStore.Images.ImageColumns.TITLE,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,/*一个不带路径的图片名称名*/
                    MediaStore.Images.ImageColumns.DATE_ADDED,/*图片生成的时间*/
                    MediaStore.Images.ImageColumns.LATITUDE,/*纬度*/
                    MediaStore.Images.ImageColumns.LONGITUDE,/*经度*/
            };

            //获取内容解析者
            ContentResolver contentResolver = AppSession.getInstance().getContext().getContentResolver();

            /*构建搜索条件*/
            String where = MediaStore.Images.Media.DATA + " like '%DCIM%' OR " + MediaStore.Images.Media.DATA + " like '%Camera%' ";

            //获取专辑图片的Uri地址
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            //查询内容
            Cursor cursor = contentResolver.query(imageUri, mediaProjection, where, null, MediaStore.Images.ImageColumns.DATE_ADDED);

            // 判断游标是否为空
            if (cursor != null && cursor.moveToLast()) {
                // The cursor is sorted by DATE_ADDED ascending and walked from the last row
                // backwards, so the list comes out newest first. A continue inside do-while still
                // evaluates moveToPrevious, so skipped rows advance the walk.
                do {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (filePath == null) {
                        continue;
                    }
                    /*过滤不合法的图片*/
                    if (!isSupportedImage(supportedSuffixes, filePath)) {
                        continue;
                    }
                    File file = new File(filePath);
                    if (!file.exists() || file.length() == 0) {
                        continue;
                    }

                    // This branch stores DATE_ADDED rather than DATE_TAKEN as the create time, and
                    // it neither groups the results nor calls onScanFinished.
                    result.add(new BaseImageInfo(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)),cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE )),cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE )),filePath));
                } while (cursor.moveToPrevious());
            }

            // 关闭游标
            if (cursor != null) {
                // Closes the cursor even when moveToLast found no rows.
                cursor.close();
            }
        }
        return result;
    }


    @Override
    public ArrayList<BaseImageInfo> doInBackground(Void... voids) {
        ArrayList<BaseImageInfo> paths = null;
        try {
            // Always the full scan. Any exception is printed and swallowed, leaving paths null for
            // the fallback below.
            paths = loadImages(PhotoResource.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees onPostExecute receives a non-null list, empty on failure.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        return paths;
    }

    /**
     * 设置查询路径监听器
     */
    public void setListener(PathResultListener listener) {
        // The field is read on the background thread as well, so setting it after execute may miss
        // the onScanFinished callback.
        this.listener = listener;
    }

    @Override
    public void onPostExecute(ArrayList<BaseImageInfo> paths) {
        if (listener != null) {
            // Runs on the UI thread, after doInBackground returns.
            listener.onPathsLoaded(paths);
        }
    }
}
