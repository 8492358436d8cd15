/*
 * Sends user events to the server through EasyHttp with the token headers from Community. One
 * method sends the event as form params, the other as a one-element list body. On any
 * ApiException, the event is transformed and inserted into the local event table through
 * ThreadUtils.runOnSerialQueue; success does nothing.
 */
package app.userevent;

import android.content.Context;
import android.util.Log;

import app.network.api.ApiUrls;
import app.util3.ThreadUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.UploadUserEvent;
import com.zenritor.community.bean.remote.rsp.UserEvent;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class UserEventUploader {

    private static final String TAG = "UserEventHandler";

    private static volatile UserEventUploader instance;

    /**
     * Double-checked locking on the volatile field creates a single instance; the context argument
     * is not used.
     */
    public static UserEventUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (UserEventUploader.class) {
                if (instance == null) {
                    instance = new UserEventUploader();
                }
            }
        }
        return instance;
    }

    private UserEventUploader() {}

    public void uploadUserEvent(final UserEvent event) {
        // event must be non-null, since toString is called before sending.
        Log.d(TAG, "uploadUserEvents = " + event.toString());
        ((PostRequest) EasyHttp.post(ApiUrls.UPLOAD_USER_EVENT).params(event.toMap()).headers(Community.getInstance().addToken()))
            .execute(new SimpleCallBack<JsonElement>() {

                @Override
                public void onError(ApiException e) {
                    ThreadUtils.runOnSerialQueue(new Runnable() {

                        @Override
                        public void run() {
                            // A failed upload is stored locally instead of being dropped.
                            Community.getInstance().getMoblickAgentDatabase().getMoblickAgentDao().insertEvents(UploadUserEvent.transform(event));
                        }
                    });
                }

                @Override
                public void onSuccess(JsonElement response) {

                }
            });
    }

    /**
     * Same error handling as uploadUserEvent, but it targets UPLOAD_USER_EVENTS and the event
     * travels in the body instead of as params.
     */
    public void uploadUserEvents(final UserEvent event) {
        Log.d(TAG, "uploadUserEvents = " + event.toString());
        // Wrapped in a one-element list, which upObject sends as the request body.
        final List<UserEvent> eventArrayList = new ArrayList<>();
        eventArrayList.add(event);
        ((PostRequest) EasyHttp.post(ApiUrls.UPLOAD_USER_EVENTS).upObject(eventArrayList).headers(Community.getInstance().addToken()))
            .execute(new SimpleCallBack<JsonElement>() {

                @Override
                public void onError(ApiException e) {
                    ThreadUtils.runOnSerialQueue(new Runnable() {

                        @Override
                        public void run() {
                            Community.getInstance().getMoblickAgentDatabase().getMoblickAgentDao().insertEvents(UploadUserEvent.transform(event));
                        }
                    });
                }

                @Override
                public void onSuccess(JsonElement response) {

                }
            });
    }
}
