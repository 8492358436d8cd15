/*
 * Callback with one method that receives the int position of the picture to remove.
 */
package com.zenritor.community.feature.property.epidemic.listener;

/**
 * 图片删除事件
 */
public interface OnPictureRemoveListener {

    void onRemovePicture(int position);
}
