/*
 * Loads dialogue lists and sound boxes through a lazily created DialogueService and forwards the
 * results to the attached view, checking for a detached view before each call. Two flags tie the
 * calls together. loadDialogues clears loaded and reachedEnd. A successful first or more load sets
 * loaded. An empty more-load after that marks the end, which isReachedEnd exposes for paging.
 */
package app.mirobex.dialogue.presenter2;

import android.content.Context;

import app.music.ui.LifecyclePresenter;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.session.SpeakerDialogFactory;

import com.evrerel.universalapp.andmusic.mirobex.bean.DialoguesBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.model.DialogueService;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.view.DialogueView;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class DialoguePresenter extends LifecyclePresenter<DialogueView> {
    private DialogueService repository;

    private boolean loaded;

    private boolean reachedEnd;

    /**
     * Created on first use with the first context given; later contexts are ignored.
     */
    private DialogueService getRepository(Context context) {
        if (repository == null) {
            repository = SpeakerDialogFactory.createDialog(context);
        }
        return repository;
    }

    public void loadDialogues(Context context, LifecycleProvider provider) {
        // Reset before the request so paging starts fresh; loadMoreDialogues reads loaded to tell
        // a first page from a later one.
        loaded = false;
        reachedEnd = false;
        getRepository(context).getDialogues(provider, new RequestCallback<List<DialoguesBean>>() {
            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void success(List<DialoguesBean> data) {
                // Only an empty or null result hides loading here, and showNewDialogues is still
                // called with that list, or with an empty one when it is null.
                if (data == null || data.isEmpty()) {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
                if (getView() != null) {
                    getView().showNewDialogues(data != null ? data : new ArrayList<DialoguesBean>());
                }
                loaded = true;
            }

            @Override
            public void onError(String code, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    public void loadMoreDialogues(Context context, LifecycleProvider provider) {
        getRepository(context).getRecommendDialogues(provider, new RequestCallback<List<DialoguesBean>>() {
            @Override
            public void start() {

            }

            @Override
            public void success(List<DialoguesBean> data) {
                // An empty result after an earlier load means there are no more pages; before any
                // load it only hides loading.
                if (data == null || data.isEmpty()) {
                    if (loaded) {
                        reachedEnd = true;
                    } else {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                }
                if (getView() != null) {
                    // loaded is passed before it is set, so the view receives false for the first
                    // page and true for later ones; a null list becomes an empty one.
                    getView().showMoreDialogues(loaded, data != null ? data : new ArrayList<DialoguesBean>());
                }
                loaded = true;
            }

            @Override
            public void onError(String code, String msg) {
                // Errors are toasted only once something has loaded; a failing first load stays
                // silent.
                if (loaded == true) {
                    SmartHomeUtil.showToast(msg);
                }
            }
        });
    }

    public void loadRecommendDialogues(Context context, LifecycleProvider provider) {
        // Fetches via getHistoryDialogues; empty or null results leave the view unchanged, and
        // errors are ignored.
        getRepository(context).getHistoryDialogues(provider, new RequestCallback<List<DialoguesBean>>() {
            @Override
            public void start() {

            }

            @Override
            public void success(List<DialoguesBean> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                if (getView() != null) {
                    getView().showDialogues(data);
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    public void loadSoundBoxes(Context context, LifecycleProvider provider) {
        getRepository(context).getSoundBoxList(provider, new RequestCallback<List<SoundBoxListMirobex.SoundBoxInfoMirobex>>() {
            @Override
            public void start() {

            }

            @Override
            public void success(List<SoundBoxListMirobex.SoundBoxInfoMirobex> data) {
                // The list is passed on as received, even when it is null.
                if (getView() != null) {
                    getView().showSoundBoxes(data);
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }
}
