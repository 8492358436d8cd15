/*
 * Uploads a face photo and then submits resident details that reference the uploaded picture. It
 * also resolves a picked image Uri to a file path. onUploadImage posts the file with token headers
 * and passes the response string to uploadInfo as picUrl. uploadInfo posts the SubmitFaceUserInfo
 * request and, on success, reports back through the FaceDoorActivity. setActivity must therefore
 * be called before a submission succeeds, because that callback dereferences the activity field.
 */
package com.zenritor.community.feature.face;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.SubmitFaceUserInfo;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.FaceEntity;

import java.io.File;

public  class UploadFaceViewModel extends AppBaseViewModel {
    /**
     * Stays null until setActivity is called; only the uploadInfo success callback reads it.
     */
    private FaceDoorActivity activity;

    /**
     * Reads the DATA column from the first row matching the selection. It returns null when the
     * cursor is null, when there are no rows, or when the column is absent. The cursor is closed
     * whenever it is non-null.
     */
    private String getImagePath(Uri uri,String selection,Context context){
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,null,selection,null,null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if(index >= 0){
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Step two of the upload chain, called only from the image upload's success callback. The ""
     * concatenation turns the resident role into its string form, so an int 2 becomes "2".
     */
    private void uploadInfo(final String picUrl, final FaceEntity faceEntity) {
        showLoading("正在更新信息");
        SubmitFaceUserInfo info = new SubmitFaceUserInfo();
        info.setPicUrl(picUrl);
        info.setResidentUuid(faceEntity.getUuid());
        info.setResidentName(faceEntity.getName());
        info.setResidentRole(faceEntity.getResidentRole()+"");
        EasyHttp.post(info.getPath()).headers(Community.getInstance().addToken())
                .params(info.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(final JsonElement elem) {
                        dismissLoading();
                        // Request code 100 with RESULT_OK and no Intent is how the activity learns
                        // the submission finished.
                        activity.onActivityResult(100, Activity.RESULT_OK,null);
                    }
                });

    }
    /**
     * Maps a picked image Uri to a path. Media-provider documents query MediaStore images by id,
     * and downloads documents query the public downloads Uri with the numeric id. Plain content
     * Uris are queried directly, and file Uris return their path. Any other Uri returns null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String handleImageOnKitKat(Intent data, Context context){
        String imagePath = null;
        Uri uri = data.getData();
        if(DocumentsContract.isDocumentUri(context,uri)){
            String docId = DocumentsContract.getDocumentId(uri);
            if("com.android.providers.media.documents".equals(uri.getAuthority())){
                // A docId of "image:42" gives id "42" and selection "_id=42". A docId without a
                // colon makes the [1] index throw ArrayIndexOutOfBoundsException.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" +id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,selection,context);
            }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri,null,context);
            }
        }else if("content".equalsIgnoreCase(uri.getScheme())){
            imagePath = getImagePath(uri,null,context);
        }else if("file".equalsIgnoreCase(uri.getScheme())){
            imagePath = uri.getPath();
        }
       return imagePath;
    }


    /**
     * Sends the file as a multipart part named "file". The success body is read with getAsString,
     * so it must be a JSON primitive, and is then chained into uploadInfo.
     */
    public void onUploadImage(File file, FaceEntity faceEntity) {
        showLoading("正在上传图片");
        EasyHttp.post(new UploadImageReq().getPath())
                .headers(Community.getInstance().addToken())
                .addFile("file", file,null)
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(final JsonElement elem) {
                        String pic = elem.getAsString();
                        uploadInfo(pic, faceEntity);
                    }
                });
    }
    public void setActivity(FaceDoorActivity activity){
        this.activity=activity;
    }
}
