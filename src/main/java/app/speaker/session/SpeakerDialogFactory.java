/*
 * Returns a new DialoguePresenter as the DialogueService on each call; the context argument is not
 * used.
 */
package app.speaker.session;

import android.content.Context;

import app.mirobex.dialogue.presenter.DialoguePresenter;

import com.evrerel.universalapp.andmusic.mirobex.dialogue.model.DialogueService;

public class SpeakerDialogFactory {

    public static DialogueService createDialog(Context context) {
        return new DialoguePresenter();
    }
}
