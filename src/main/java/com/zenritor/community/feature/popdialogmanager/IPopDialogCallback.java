package com.zenritor.community.feature.popdialogmanager;

/**
 * 定义关闭或开启对话框回调接口
 */
public interface IPopDialogCallback {
    /**
     * 开始显示对话框的时候最后调用这个方法
     */
    void startShowDialog();

    /**
     * 对话框关闭的时候必须调这个方法
     */
    void closeDialog();
}
