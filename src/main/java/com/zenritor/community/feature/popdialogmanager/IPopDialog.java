/*
 * Contract each dialog type implements so PopDialogManager can check a model before displaying it.
 */
package com.zenritor.community.feature.popdialogmanager;

import android.content.Context;

/* 定义每个对话框都实现的接口 */
public interface IPopDialog {

    void showPopDialog(Context context, PopDialogModel model, IPopDialogCallback popDialogCallback);

    boolean isModelCanShow(PopDialogModel model);
}
