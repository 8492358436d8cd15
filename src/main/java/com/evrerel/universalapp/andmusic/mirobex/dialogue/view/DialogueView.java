/*
 * Callbacks a presenter uses to push dialogue lists, sound box lists and loading state into the
 * screen; showMoreDialogues also carries a hasMore flag with its list.
 */
package com.evrerel.universalapp.andmusic.mirobex.dialogue.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

import java.util.List;

public interface DialogueView extends MvpView, BaseMusicView {
    void showDialogues(List<DialoguesBean> dialogues);

    void showMoreDialogues(boolean hasMore, List<DialoguesBean> dialoguesBeans);

    void showSoundBoxes(List<SoundBoxListMirobex.SoundBoxInfoMirobex> soundBoxes);

    void showNewDialogues(List<DialoguesBean> dialougesBeans);

    void showLoading();

    void hideLoading();
}
