/*
 * Response handler for one batch event upload: on success it has the view model delete exactly the
 * uploaded rows and run the upload again, and on error it does nothing, so the rows stay stored
 * for a later upload call.
 */
package app.base.viewmodel;

import com.zhouyou.http.callback.SimpleCallBack;

import com.google.gson.JsonElement;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class MoblickAgentUploadCallback extends SimpleCallBack<JsonElement> {

    public final MoblickAgentUploadTask task;
    /**
     * The stored rows that were sent, kept so only these are deleted.
     */
    public final List allEvents;

    public MoblickAgentUploadCallback(MoblickAgentUploadTask task, List allEvents) {
        this.task = task;
        this.allEvents = allEvents;
    }

    @Override
    public void onSuccess(JsonElement data) {
        task.viewModel.deleteMoblickAgentEvents(task.isProperty, allEvents);
    }

    @Override
    public void onError(ApiException e) {

    }
}
