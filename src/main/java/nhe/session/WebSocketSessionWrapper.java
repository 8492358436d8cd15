/*
 * Keeps one WebSocket connection for NHE messaging and fans its events out to registered
 * listeners. The constructor builds the wss URL from the cloud org token, product key and
 * DNS-resolved IM server, creates the client with the library's lost-connection check off, and
 * starts a handler thread for its own ping heartbeat. connect and reConnect restart the heartbeat;
 * disconnect stops it and closes the socket. release also quits the thread and drops the
 * singleton, so the next getInstance builds a fresh connection. The listener list is shared by
 * reference with the client, so additions and removals take effect on later callbacks.
 */
package nhe.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradevio.clhttpclient.CloudManager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;
import com.v4.nhe.message.NHEConnectionListener;
import com.v4.nhe.message.NHESessionWebSocket;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.handshake.ServerHandshake;

/**
 * websocket的wrapper类，用来配置nhe所需的协议，以及发送接收信息
 *
 */
public class WebSocketSessionWrapper implements NHESessionWebSocket {
    private static final String TAG = "NHEWebSocketWrapper";
    /**
     * The three placeholders take, in order, the server host, the org token and the product key.
     */
    private static final String URL_FORMAT = "wss://%s/business?token=%s&Accept-AccessKey=%s";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile WebSocketSessionWrapper instance;
    private WebSocketListenerClient webSocketClient;
    private Handler heartbeatHandler = null;
    private HandlerThread handlerThread = null;

    /**
     * 连接事件监听
     */
    private List<NHEConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public static WebSocketSessionWrapper getInstance(){
        if(instance == null){
            synchronized (WebSocketSessionWrapper.class){
                if(instance == null){
                    instance = new WebSocketSessionWrapper();
                }
            }
        }
        return instance;
    }

    private WebSocketSessionWrapper(){
        String organToken = CloudManager.getInstance().getOrgToken();
        String proKey = CloudManager.getInstance().getProductKey();
        String imServer = CLDNS.getImServer();
        String protocol = String.format(URL_FORMAT,imServer,organToken,proKey);
        // Logs the URL with token and key masked as "***".
        CLLog.d(TAG,"NHEWebSocketWrapper construct protocol : "+String.format(URL_FORMAT,imServer,"***","***"));
        webSocketClient = new WebSocketListenerClient(URI.create(protocol),listeners);
        // Zero turns off the library's lost-connection check; the handler below sends pings
        // instead.
        webSocketClient.setConnectionLostTimeout(0);

        handlerThread = new HandlerThread("WebsocketSessionHandlerThread");
        handlerThread.start();
        // 心跳：连接打开时每5秒发送一次ping
        heartbeatHandler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Read once into a local, since release can null the field while a message is
                // pending.
                WebSocketListenerClient client = webSocketClient;
                if(client != null && client.isOpen()){
                    client.sendPing();
                }
                // Reschedules every 5000 ms until the client is closed, so the loop survives the
                // connecting phase and stops after close.
                if(client != null && !client.isClosed()){
                    sendEmptyMessageDelayed(0,5000);
                }
            }
        };
    }

    @Override
    public void connect() {
        CLLog.d(TAG,"NHEWebSocketWrapper connect , instance is null ? "+(webSocketClient == null));
        if(webSocketClient != null){
            // A closed or closing client is restarted with reconnect, since the library's connect
            // does not restart an already used client.
            if(webSocketClient.isClosed() || webSocketClient.isClosing()){
                webSocketClient.reconnect();
            }else{
                webSocketClient.connect();
            }
        }
        if(heartbeatHandler != null){
            // Pending heartbeats are removed first so repeated calls keep a single loop.
            heartbeatHandler.removeCallbacksAndMessages(null);
            heartbeatHandler.sendEmptyMessageDelayed(0,5000);
        }
    }

    @Override
    public void disconnect() {
        CLLog.d(TAG,"NHEWebSocketWrapper disconnect , instance is null ? "+(webSocketClient == null));
        if(heartbeatHandler != null){
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
        if(webSocketClient != null){
            // Closing is asynchronous; listeners learn of it through onClose.
            webSocketClient.close();
        }
    }

    @Override
    public void reConnect() {
        CLLog.d(TAG,"NHEWebSocketWrapper reConnect , instance is null ? "+(webSocketClient == null));
        if(webSocketClient != null){
            webSocketClient.reconnect();
        }
        if(heartbeatHandler != null){
            heartbeatHandler.removeCallbacksAndMessages(null);
            heartbeatHandler.sendEmptyMessageDelayed(0,5000);
        }
    }

    @Override
    public void release() {
        // Runs while the handler still exists so its pending heartbeats are removed before the
        // thread quits.
        disconnect();
        heartbeatHandler = null;
        if(handlerThread != null){
            handlerThread.quit();
            handlerThread = null;
        }
        if(webSocketClient != null){
            webSocketClient = null;
        }
        if (instance != null) {
            // The next getInstance builds a new client with fresh credentials and an empty
            // listener list; listeners registered here are not carried over.
            instance = null;
        }
    }

    @Override
    public void addConnectionMessageListener(NHEConnectionListener listener) {
        if(listeners != null){
            listeners.add(listener);
        }
    }

    @Override
    public void removeConnectionMessageListener(NHEConnectionListener listener) {
        if(listeners != null){
            listeners.remove(listener);
        }
    }

    /**
     * websocket的callback实现类
     *
     */
    public static class WebSocketListenerClient extends org.java_websocket.client.WebSocketClient {
        private List<NHEConnectionListener> listeners;

        public WebSocketListenerClient(URI uri, List<NHEConnectionListener> listeners){
            super(uri);
            // Keeps the wrapper's own list, not a copy, so later registrations reach these
            // callbacks.
            this.listeners = listeners;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Each callback runs on the library's socket thread and is passed to every listener in
            // registration order.
            CLLog.d(TAG,"NHEWebSocketWrapper onClose , code : "+code+" ,reason : "+reason+" ,remote : "+remote);
            if(listeners != null){
                for (NHEConnectionListener listener : listeners) {
                    listener.onClose(code,reason,remote);
                }
            }
        }

        @Override
        public void onError(Exception ex) {
            CLLog.d(TAG,"NHEWebSocketWrapper onError : "+(ex != null?ex.getMessage():""));
            if(listeners != null){
                for (NHEConnectionListener listener : listeners) {
                    listener.onError(ex);
                }
            }
        }

        @Override
        public void onOpen(ServerHandshake serverHandshake) {
            CLLog.d(TAG,"NHEWebSocketWrapper onOpen , serverHandshake : "+serverHandshake.getHttpStatus()+" : "+serverHandshake.getHttpStatusMessage());
            if(listeners != null){
                for (NHEConnectionListener listener : listeners) {
                    // Listeners receive only the handshake's HTTP status code and message.
                    listener.onOpen(serverHandshake.getHttpStatus(),serverHandshake.getHttpStatusMessage());
                }
            }
        }

        @Override
        public void onMessage(String message) {
            CLLog.d(TAG,"NHEWebSocketWrapper onMessage , message : "+message+" listener is null : "+(listeners == null));
            if(listeners != null){
                for (NHEConnectionListener listener : listeners) {
                    listener.onMessage(message);
                }
            }
        }
    }

}
