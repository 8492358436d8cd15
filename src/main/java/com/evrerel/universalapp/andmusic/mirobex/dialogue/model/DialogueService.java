/*
 * Contract for the dialogue data source: four asynchronous queries, each taking a
 * LifecycleProvider from the caller and delivering its result list through a RequestCallback
 * instead of returning it.
 */
package com.evrerel.universalapp.andmusic.mirobex.dialogue.model;

import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public interface DialogueService {
    void getDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> requestCallback);
    void getRecommendDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> requestCallback);
    void getHistoryDialogues(LifecycleProvider lifecycleProvider, RequestCallback<List<DialoguesBean>> requestCallback);
    /**
     * Unlike the three dialogue queries, this one yields SoundBoxInfoMirobex entries nested in
     * SoundBoxListMirobex.
     */
    void getSoundBoxList(LifecycleProvider lifecycleProvider, RequestCallback<List<SoundBoxListMirobex.SoundBoxInfoMirobex>> requestCallback);
}
