package com.zenritor.community.feature.face;

import java.io.File;

/**
 * 图片选择回调接口
 */
public interface ImageUploadCallback {

    /**
     * 选择图片成功
     * @param picFile 压缩后的图片
     */
    void onImagePickSuccess(File picFile);

    /**
     * 选择图片失败
     * @param error 错误信息
     */
    void onImagePickError(String error);
}
