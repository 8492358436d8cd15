/*
 * Callback with one no-argument method for implementers to handle adding a picture.
 */
package com.zenritor.community.feature.property.epidemic.listener;

/**
 * 图片添加事件
 */
public interface OnPictureAddListener {

    void onAddPicture();
}
