/*
 * Defines the contract between the presenter and the view of a rename screen. The presenter
 * follows the resume and destroy lifecycle, supplies the input length limits and extra input
 * filters, and saves the new name. The view is told when the rename succeeds and when to finish.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.InputFilter;

import com.evrerel.universalapp.base.view.BaseView;

import java.util.ArrayList;

public interface ICommonRenameContract {

    // 本页面的类型
    enum Type {
        DEFAULT,//默认类型
        UNKNOWN,//未知
        OTHER, //其他
        IOT, //物联网设备
        CAMERA,//摄像头
        DOORBELL, //门铃
        HE_MU, //和目摄像头
        CAT_EYE, //猫眼
        ZHI_DE_KAN,
    }

    interface Presenter {
        void onResume();

        void onDestroy();

        /**
         * 超过此长度给予提示
         */
        int getDif();

        /**
         * 最大输入字符限制
         */
        int getMax();

        /**
         * Returns input filters that apply on top of the limits reported by getDif and getMax.
         */
        ArrayList<InputFilter> getExtraFilter();

        void saveRemarkName(String alias);
    }

    interface View extends BaseView {

        void setRenameSuccess();

        void finishActivity();
    }
}
