/*
 * Holds protocol state in a singleton created on first use: a map of frames keyed by frame index,
 * and a list of pending requests together with the one added last. addRequest decides which
 * earlier requests stay pending, and RetryingListener reads getLastRequest to deliver incoming
 * messages.
 */
package ble.device.command;

import android.util.SparseArray;

import ble.protocol.message.BaseMessage;
import ble.protocol.message.Frame;

import com.evrerel.universalapp.smarthome.callback.ResultListener;

import java.util.ArrayList;

public class SessionManager {


    private static SessionManager instance;
    private SparseArray<Frame> frames;

    private PendingRequest lastRequest;
    private ArrayList<PendingRequest> requests = new ArrayList<>();

    private SessionManager() {}


    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clearFrames() {
        getFrames().clear();
    }


    public void onRequestDone(PendingRequest request) {

    }

    public void addRequest(PendingRequest request) {

        // lastRequest always moves to the new request, whether the list is then cleared or kept.
        lastRequest = request;

        // keep a single pending 0xC3 request when another command follows it
        if (requests.size() != 0) {
            // Traces: [C3] plus X gives [C3, X]; [C3, X] plus Y clears the list to [Y]; [C3] plus
            // another C3 clears it to [C3]. Both compared messages need a non-null command, since
            // equals is called on the Byte returned by getCommand.
            if (requests.size() == 1
                    && !PendingRequest.messageOf(request).getCommand().equals((byte) -61)
                    && PendingRequest.messageOf(requests.get(0)).getCommand().equals((byte) -61)) {
                ;
            } else {
                requests.clear();
            }
        }
        requests.add(request);
    }

    public PendingRequest getLastRequest() {
        return lastRequest;
    }

    public void putFrame(Frame frame) {
        // A frame whose index is already stored replaces the older one.
        getFrames().put(frame.getIndex(), frame);
    }

    /**
     * Created on first access, so putFrame and clearFrames work before any frame has been stored.
     */
    public SparseArray<Frame> getFrames() {
        if (frames == null) {
            frames = new SparseArray<>();
        }
        return frames;
    }


    public static class PendingRequest {
        private BaseMessage message;
        private ResultListener<Object> callback;

        /**
         * Leaves the callback null; RetryingListener checks for null before using it.
         */
        public PendingRequest(BaseMessage message) {
            this(message, null);
        }

        public PendingRequest(BaseMessage message, ResultListener<Object> callback) {
            this.message = message;
            this.callback = callback;
        }

        public BaseMessage getMessage() {
            return message;
        }

        public ResultListener<Object> getCallback() {
            return callback;
        }

        public static BaseMessage messageOf(PendingRequest request) {
            return request.getMessage();
        }
    }

}
