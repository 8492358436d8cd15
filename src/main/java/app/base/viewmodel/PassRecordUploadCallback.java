/*
 * Response handler for one batch door-pass upload: on success the view model deletes the uploaded
 * rows and uploads again; on error nothing happens and the records stay stored for a later upload.
 */
package app.base.viewmodel;

import com.zhouyou.http.callback.SimpleCallBack;

import com.google.gson.JsonElement;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class PassRecordUploadCallback extends SimpleCallBack<JsonElement>{

    public final PassRecordUploadTask task;
    /**
     * The local rows that were sent, so only these are deleted.
     */
    public final List allRecords;

    public PassRecordUploadCallback(PassRecordUploadTask task, List allRecords) {
        this.task = task;
        this.allRecords = allRecords;
    }

    @Override
    public void onSuccess(JsonElement data) {
        task.viewModel.deleteRecords(task.isProperty, allRecords);
    }
    @Override
    public void onError(ApiException e) {

    }
}
