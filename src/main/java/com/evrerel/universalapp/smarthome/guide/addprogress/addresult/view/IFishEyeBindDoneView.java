/*
 * View callback that receives the default device name proposed by its presenter.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import com.evrerel.universalapp.base.view.BaseView;

public interface IFishEyeBindDoneView extends BaseView{

    void onNameCal(String name);

}
