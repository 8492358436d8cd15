/*
 * Routes an Android app's command and media-stream requests to shared session objects: a logon
 * session, one websocket session per product key, P2P sessions keyed by full peer id, and relay
 * tcpbuffer sessions keyed by a composed stream flag. init() must run first, because it creates
 * routerParam, the stream cache and the channel map, and posts a DNS task to a private handler
 * thread. That task refreshes the STUN/TURN addresses in SessionParam and then runs the one-time
 * tcpbuffer setup, which connect() also attempts. Stream lookups reuse cached sessions under the
 * streamBuffer lock, and uninit() tears everything down and clears the singleton.
 */
package com.v3.clsdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.arcsoft.fullrelayjni.TCPBufferCallback;
import com.arcsoft.p2p.P2PWrapperCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.common.utils.FlowUtils;
import com.v2.clsdk.common.utils.ThreadManager;
import com.v2.clsdk.dns.CLDNS;
import com.v3.clsdk.CLMessageManager;
import com.v3.clsdk.GetRelayIpPortManager;
import com.v3.clsdk.PKTCPBufferCallback;
import com.v3.clsdk.StreamSessionBuffer;
import com.v3.clsdk.console.CLXSessionConsoleDataSourceGb;
import com.v3.clsdk.constants.SessionDef;
import com.v3.clsdk.model.LogonParam;
import com.v3.clsdk.model.RouterParam;
import com.v3.clsdk.model.SessionParam;
import com.v3.clsdk.model.StreamResultInfo;
import com.v3.clsdk.model.TcpBufferParam;
import com.v3.clsdk.model.WebsocketParam;
import com.v3.clsdk.protocol.CLCmdSession;
import com.v3.clsdk.protocol.CLStreamSession;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: getInstance() builds it lazily, and uninit() resets it to null, so the
 * next getInstance() after uninit() builds a fresh router.
 */
public class CLSessionRouter {
	private static final String TAG = "CLSessionRouter";
	private static volatile CLSessionRouter instance = null;
	/**
	 * The only message the private handler handles; it triggers parseServerIp() on the handler
	 * thread.
	 */
	private static final int MSG_PARSE_SERVER_IP = 1;
	
	/**
	 * Values meant for p2pChannel; this class only stores and returns that field and never reads
	 * these constants itself.
	 */
	public static final int CHANNEL_RELAY = 0;
	public static final int CHANNEL_P2P   = 1;
	
	/**
	 * Filled by init(); connect(), the session getters and setToken() all read it, so calling
	 * connect() before init() dereferences null.
	 */
	private RouterParam routerParam;
	/**
	 * Cache of stream sessions keyed by stream flag (for example "<srcId>_<channel>_download") or
	 * by full peer id for P2P; every lookup-then-create sequence runs while holding this object's
	 * lock.
	 */
	private StreamSessionBuffer<CLStreamSession> streamBuffer;
	/**
	 * Created as a ConcurrentHashMap in init() and cleared in uninit(); this class only exposes it
	 * through getChannelSession().
	 */
	private Map<String, int[]> channelSession;
	/**
	 * One websocket session per product key; init() registers the default key, and connect() adds
	 * a session for any other key it is given.
	 */
	private Map<String, WebsocketSession> websocketSessions;
	private GetRelayIpPortManager relayIpPortManager;
	private Context context;
	/**
	 * Passed on to the logon parameters and the relay IP/port manager in init().
	 */
	public SessionDef.IGetLogonServerInfo logonServerInfo;
	private Handler handler = null;
	private PKTCPBufferCallback pkTcpBufferCallback;
	private TCPBufferCallback tcpBufferCallback;
	//P2P混合模式通道
	public int p2pChannel;
	//指定的产品
	private CLXSessionConsoleDataSourceGb sessionDataSource;

	//tcpbuffer中的stun/turn配置信息只执行一次
	private volatile boolean tcpBufferInitialized = false;
	/**
	 * Fallback key used when no data source, handle entry or srcId supplies a product key.
	 */
	private String defaultProductKey;
	//不同产品的tcpbuffer
	private Map<Long,String> handleProductKeys;
	
	/**
	 * Created and started in the constructor, so the handler exists before init() posts to it;
	 * uninit() quits it and sets it to null.
	 */
	private HandlerThread handlerThread = null;
	
	/**
	 * HashMap fields are built here; the stream buffer and channel map are only built in init(),
	 * so they stay null until init() runs.
	 */
	private CLSessionRouter() {
		websocketSessions = new HashMap<>();
		handleProductKeys = new HashMap<>();

		// 在HandlerThread中解析IP
		handlerThread = new HandlerThread("CLSessionRouterThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
        	@Override
        	public void handleMessage(Message msg) {
        		switch (msg.what) {
				case MSG_PARSE_SERVER_IP:
					parseServerIp();
					break;
				default:
					break;
				} 
        	}
        };
	}

	/**
	 * Runs on the handler thread; the 5-second wait below blocks that thread rather than the
	 * caller of init().
	 */
	private void parseServerIp(){
		boolean needUpdate = false;
		String stunHost = CLDNS.getNewStunServer();
		String returnHost = CLDNS.getNewReTurnServer();
		// Each host is resolved on its own; if one lookup throws UnknownHostException, its slot
		// stays null while the other is still filled in.
		Callable<String[]> task =  new  Callable<String[]>() {
			private  String[] resolveHostAddresses() {
				String[] results = new String[2];
				try {
					results[0] = InetAddress.getByName(stunHost).getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				try {
					results[1] = InetAddress.getByName(returnHost).getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				return results;
			}

			@Override
			public  String[]  call() {
				return resolveHostAddresses();
			}};
		// Resolution runs on a pool thread so that the wait can be capped by the timeout below.
		Future<String[]> future = ThreadManager.getInstance().execute(task);
		String stunServer = "";
		String returnServer = "";
		try {
			// On timeout or any other failure, both strings stay "", so neither SessionParam value
			// changes.
			String[] ips = future.get(5, TimeUnit.SECONDS); 
			stunServer = ips[0];
			returnServer = ips[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(stunServer) && !"0.0.0.0".equals(stunServer)
				&& !SessionParam.stunServer.equals(stunServer)) {
			SessionParam.stunServer = stunServer;
			needUpdate = true;
		}
		if (!TextUtils.isEmpty(returnServer) && !"0.0.0.0".equals(returnServer)
				&& !SessionParam.turnServer.equals(returnServer)) {
			SessionParam.turnServer = returnServer;
			needUpdate = true;
		}
		CLLog.d(TAG, String.format("parse Stun:%s:%s, ReTurn:%s:%s, needUpdate:%s", stunHost, stunServer, returnHost, returnServer, needUpdate));
		// Runs even when nothing changed; if connect() already did the setup, this call only logs
		// a skip.
		initTcpBuffer("parseServerIP");
	}

	/**
	 * 初始化tcpbuffer 保证只初始化一次
	 */
	private void initTcpBuffer(String from) {
		// Double-checked locking on the class object, the same lock uninit() holds when it resets
		// the flag. Whichever caller, connect() or the DNS step, gets here first does the setup
		// using whatever SessionParam holds at that moment, and later calls only log a skip.
		if (!tcpBufferInitialized) {
			synchronized (CLSessionRouter.class) {
				// handler is null after uninit(), so on a torn-down instance the setup is skipped
				// even though the flag is false.
				if (!tcpBufferInitialized && handler != null) {
					CLLog.d(TAG, String.format("initTcpBuffer start from %s", from));
					//初始化tcpbuffer stun/turn配置
					TcpBufferSession.initTcpbuffer(SessionParam.stunServer, SessionParam.stunServerPort,
							SessionParam.turnServer, SessionParam.turnServerPort, tcpBufferCallback);

					// Every websocket session registered so far is initialized here, including the
					// one init() put in for the default product key. connect() never initializes
					// that one itself, because it only calls init on sessions it creates.
					WebsocketParam params = new WebsocketParam(routerParam, routerParam.lookupServer, routerParam.lookupServerPort);
					for (WebsocketSession session : websocketSessions.values()) {
						session.init(params, pkTcpBufferCallback);
					}
					tcpBufferInitialized = true;
					CLLog.d(TAG, String.format("initTcpBuffer end from %s", from));
				} else {
					CLLog.d(TAG, String.format("skip initTcpBuffer 2 from %s", from));
				}
			}
		} else {
			CLLog.d(TAG, String.format("skip initTcpBuffer 1 from %s", from));
		}
	}

	/**
	 * The volatile field together with the second null check inside the lock makes sure only one
	 * instance is created when threads race.
	 */
	public static CLSessionRouter getInstance() {
		if (instance == null) {
			synchronized (CLSessionRouter.class) {
				if (instance == null) {
					instance = new CLSessionRouter();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Stores the credentials in the shared routerParam, so later stream sessions built from
	 * routerParam use them. An empty productKey keeps the key currently in routerParam.
	 */
	public void connect(String account, String password, String unifiedId, String token, String productKey) {
		routerParam.account = account;
		routerParam.password = password;
		routerParam.unifiedId = unifiedId;
		routerParam.token = token;

		if (!TextUtils.isEmpty(productKey)) {
			routerParam.productKey = productKey;
		}

		// Called before the websocket lookup below, so the setup loop in initTcpBuffer covers
		// sessions that are already registered.
		initTcpBuffer("connect");
		HolePunchManager.getInstance().init();

		//Logon
		LogonSession logon = LogonSessionProxy.getInstance();
		logon.connect(routerParam.account, routerParam.password, routerParam.unifiedId, routerParam.token, routerParam.productKey);

		//Websocket，每个product连接一次
		WebsocketSession session = websocketSessions.get(routerParam.productKey);
		// A product key seen for the first time gets a new session that is initialized right away.
		// A key that already has a session, including one left over after disconnect(), is only
		// reconnected.
		if (session == null) {
			session = new WebsocketSession();
			websocketSessions.put(routerParam.productKey, session);

			WebsocketParam params = new WebsocketParam(routerParam, routerParam.lookupServer, routerParam.lookupServerPort);
			session.init(params, pkTcpBufferCallback);
		}
		session.connect(routerParam.account, routerParam.password, routerParam.unifiedId, routerParam.token, routerParam.productKey);
		CLLog.d(TAG, String.format("websocket connect count:%s", websocketSessions.size()));
	}
	
	/**
	 * Websocket sessions are disconnected but stay in the map, so a later connect() reuses them.
	 * The handle-to-product map and the stream cache are emptied.
	 */
	public void disconnect() {
		HolePunchManager.getInstance().uninit();
		LogonSessionProxy.getInstance().disconnect();
		handleProductKeys.clear();
		for (WebsocketSession session : websocketSessions.values()) {
			session.disconnect();
		}
		if (streamBuffer != null) {
			streamBuffer.clear();
		}
	}
	
	public Map<String, int[]> getChannelSession() {
		return channelSession;
	}
	
	/**
	 * true selects the websocket session for the current product key, which may be null; false
	 * selects the logon proxy.
	 */
	public CLCmdSession getCommandSession(boolean isWebsocketApi) {
		if (isWebsocketApi) {
			return getWebsocketSession();
		} else {
			return getLogonSession();
		}
	}
	
	/**
	 * Builds the flag as "<srcId>_<channel>[_<realChannelId>]_download", so a download never
	 * reuses a live stream session with the same source and channel. It uses routerParam
	 * credentials and download flow info. Unlike the other getters, it has no null check on
	 * streamBuffer before locking it.
	 */
	public CLStreamSession getDownloadSession(Context context,
											  String srcId, int streamType, String deviceId, String streamName, int channelId, 
								  boolean isSharedDevice, String shareId, boolean sdCardRelay, String userName, 
								  String passwd, String authCode, CLXSessionConsoleDataSourceGb mSessionDataSource,
								  String relaySrcId, int realChannelId) {
		TcpBufferParam tcpParam = new TcpBufferParam(routerParam, routerParam.account, routerParam.password,
				routerParam.unifiedId, routerParam.token, routerParam.arcConfigFilePath, srcId, streamType, deviceId,
				streamName, channelId, isSharedDevice, shareId, FlowUtils.getFlowInfoDownload(context), sdCardRelay, userName,
				passwd, authCode, relaySrcId, realChannelId);
		
		String streamFlag = "";
		if (realChannelId >= 0) {
			streamFlag = srcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType) + "_" + realChannelId + "_" + "download";
		} else {
			streamFlag = srcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType) + "_" + "download";
		}
		
		CLStreamSession session;
		synchronized (streamBuffer) {
		CLStreamSession exist = streamBuffer.getExist(streamFlag);
		
		// An existing download session is returned as it is, and no new handle mapping is
		// recorded.
		if (exist != null) {
			return exist;
		}
		
		session = new TcpBufferSession(tcpParam);
		// Recording the handle lets getTcpBufferProductKey() map tcpbuffer callbacks back to this
		// session's product key.
		handleProductKeys.put(session.getHandle(), tcpParam.productKey);
		streamBuffer.addWhenNew(streamFlag, session);
		}
		return session;		
	}	
	
	public CLCmdSession getLogonSession() {
		return LogonSessionProxy.getInstance();
	}
	
	public int getP2PChannel() {
		return p2pChannel;
	}

	/**
	 * Keyed by the full peer id from CLMessageManager rather than by srcId. Returns null when
	 * init() has not run or no full peer id is known.
	 */
	public CLStreamSession getP2PSession(String srcId) {
		if (streamBuffer == null) {
			return null;
		}

		synchronized (streamBuffer) {
			String peerId = CLMessageManager.getInstance().getFullPeerId(srcId);
			CLLog.d(TAG, "getP2PSession fullPeerId:" + peerId);
			if (!TextUtils.isEmpty(peerId)) {
				CLStreamSession session = streamBuffer.getExist(peerId);
				if (session != null) {
					CLLog.d(TAG, String.format("getP2PSession from streamBuffer srcId:%s, fullPeerId:%s", srcId, peerId));
					return session;
				} else {
					CLLog.d(TAG, String.format("getP2PSession from new srcId:%s, fullPeerId:%s", srcId, peerId));
					// New P2P sessions are bound to the current logon session's handle.
					session = new P2PSession(getLogonSession().getHandle(), srcId, peerId);
					streamBuffer.addWhenNew(peerId, session);
					return session;
				}
			} else {
				CLLog.d(TAG, String.format("getP2PSession srcId:%s, fullPeerId:%s", srcId, peerId));
				return null;
			}
		}
	}
	
	/**
	 * Decision table: with sdCardRelay false and streamType 0, it always goes to TCP. With
	 * sdCardRelay true and isPlaySDCard false, it returns null. Otherwise, supportNewP2P (or
	 * isPlaySDCardGb on the SD card path) forces TCP, a missing full peer id gives null, and a
	 * known one gives the P2P session.
	 */
	public CLStreamSession getStreamSession(boolean isVideoStream, int streamType, boolean sdCardRelay, boolean isPlaySDCard,
			boolean supportNewP2P, String srcId, int streamLevel, String deviceId, String streamName,
			int channelId, boolean isSharedDevice, String shareId, String relaySrcId, int realChannelId, boolean isPlaySDCardGb,
			String userName, String passwd, String authCode, CLXSessionConsoleDataSourceGb mSessionDataSource) {

		// Remembered so that later getWebsocketSession() calls pick this data source's product
		// key.
		sessionDataSource = mSessionDataSource;
		String peerId = CLMessageManager.getInstance().getFullPeerId(srcId);
		CLLog.e(TAG, "getStreamSession bPlayback : " + sdCardRelay + " ,isPlaySDCard : " + isPlaySDCard
				+ " ,sdCardRelay : " + isPlaySDCardGb + " ,isSupportNewP2P : " + supportNewP2P + " ,fullPeerId : "
				+ peerId + " ,mSessionDataSource:"+sessionDataSource);

		if (sdCardRelay) {
			if (isPlaySDCard == false) {
				return null;
			} else {
				CLLog.d(TAG, String.format("getStreamSession playSDCard, fullPeerId=[%s], supportNewP2P=[%s]", peerId, supportNewP2P));
				if (isPlaySDCardGb || supportNewP2P) {
					// do nothing
				} else if (TextUtils.isEmpty(peerId)) {
					return null;
				} else {
					return getP2PSession(srcId);
				}
			}
		} else {
			if (streamType != 0) {
				CLLog.d(TAG, String.format("getStreamSession playLive, fullPeerId=[%s], supportNewP2P=[%s]", peerId, supportNewP2P));
				if (supportNewP2P) {
					// do nothing
				} else if (TextUtils.isEmpty(peerId)) {
					return null;
				} else {
					return getP2PSession(srcId);
				}
			}
		}
		
		// Passes streamLevel as the stream type and isVideoStream in the sdCardRelay slot of
		// getTCPSession.
		return getTCPSession(srcId, streamLevel, deviceId, streamName, channelId, isSharedDevice, shareId, isVideoStream,
							 userName, passwd, authCode, mSessionDataSource, relaySrcId, realChannelId);				

	}
	
	/**
	 * The stream flag is "<relaySrcId or srcId>_<channel>[_<realChannelId>][_<shareId>]". For
	 * example, relaySrcId "r1", realChannelId 2 and shareId "s9" give "r1_<channel>_2_s9", while
	 * realChannelId -1 and no shareId give "r1_<channel>".
	 */
	public CLStreamSession getTCPSession(String srcId, int streamType, String deviceId, String streamName,
			int channelId, boolean isSharedDevice, String shareId, boolean sdCardRelay, String userName, String passwd,
			String authCode, CLXSessionConsoleDataSourceGb mSessionDataSource, String relaySrcId, int realChannelId) {

		sessionDataSource = mSessionDataSource;
		CLLog.d(TAG, String.format("getTCPSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", relaySrcId, srcId, realChannelId) + ",mSessionDataSource:" + sessionDataSource);

		if (streamBuffer == null) {
			return null;
		}

		synchronized (streamBuffer) {
			String streamFlag = "";
			if (!TextUtils.isEmpty(relaySrcId)) {
				if (realChannelId >= 0) {
					streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType) + "_" + realChannelId;
				} else {
					streamFlag = relaySrcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType);
				}
			} else {
				if (realChannelId >= 0) {
					streamFlag = srcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType) + "_"
							+ realChannelId;
				} else {
					streamFlag = srcId + "_" + TcpBufferParam.getStreamChannel(sdCardRelay, streamType);
				}
			}
			if (!TextUtils.isEmpty(shareId)) {
				streamFlag = streamFlag + "_" + shareId;
			}
			CLLog.e(TAG, "getTcpSession streamFlag is " + streamFlag);
			CLStreamSession session = streamBuffer.getExist(streamFlag);
			if (session != null) {
				boolean checked = false;
				// A cached session is reused only if bit 0x08 of its feature flags matches whether
				// a userName was supplied: set when a name is given, clear when none is. On a
				// mismatch, the cached entry is closed and a new session is created under the same
				// flag.
				if (!TextUtils.isEmpty(userName) && (session.getSessionFeature() & 0x08) == 0x08) {
					checked = true;
				} else if (TextUtils.isEmpty(userName) && (session.getSessionFeature() & 0x08) != 0x08) {
					checked = true;
				}
				CLLog.d(TAG, String.format("get tcpbuffer from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s]",
						streamFlag, checked, session.getSessionFeature(), !TextUtils.isEmpty(userName)));
				if (checked) {
					return session;
				} else {
					CLLog.d(TAG, String.format("closeStream tcpbuffer from streamBuffer=[%s],suc=[%s]",
							streamFlag, streamBuffer.closeItem(streamFlag)));
				}
			}

			CLLog.d(TAG, "get tcpbuffer from new " + streamFlag);
			TcpBufferParam tcpParam;
			// Credentials come from the data source when one is given, and from routerParam
			// otherwise. Either way, the other routing data (config path, flow info) comes from
			// routerParam.
			if (mSessionDataSource != null) {
				tcpParam = new TcpBufferParam(routerParam, mSessionDataSource.getAccount(),
						mSessionDataSource.getPassword(), mSessionDataSource.getUnifiledId(),
						mSessionDataSource.getToken(), routerParam.arcConfigFilePath, srcId, streamType, deviceId,
						streamName, channelId, isSharedDevice, shareId, routerParam.flowInfo, sdCardRelay, userName,
						passwd, authCode, relaySrcId, realChannelId);
			} else {
				tcpParam = new TcpBufferParam(routerParam, routerParam.account, routerParam.password,
						routerParam.unifiedId, routerParam.token, routerParam.arcConfigFilePath, srcId, streamType,
						deviceId, streamName, channelId, isSharedDevice, shareId, routerParam.flowInfo, sdCardRelay,
						userName, passwd, authCode, relaySrcId, realChannelId);
			}
			session = new TcpBufferSession(tcpParam);
			handleProductKeys.put(session.getHandle(), tcpParam.productKey);
			CLLog.d(TAG, "addWhenNew streamFlag is " + streamFlag);
			streamBuffer.addWhenNew(streamFlag, session);
			return session;
		}
	}

	/**
	 * Unknown handles, and handles whose recorded key is empty, fall back to the default product
	 * key. disconnect() clears all mappings, so every handle falls back until new sessions are
	 * created.
	 */
	public String getTcpBufferProductKey(long handle) {
		String pk = handleProductKeys.get(handle);
		if (TextUtils.isEmpty(pk)) {
			pk = defaultProductKey;
		}
		return pk;
	}
	
	/**
	 * The product key comes from the last data source passed to getStreamSession/getTCPSession, or
	 * from the default key. Returns null if no websocket session is registered for that key.
	 */
	public CLCmdSession getWebsocketSession() {

		String pk = null;
		if(sessionDataSource != null){
			pk = sessionDataSource.getProductKey();
		}
		CLLog.d(TAG, String.format("getWebsocketSession dataSource=[%s], pk=[%s]", sessionDataSource == null, pk));

		if (TextUtils.isEmpty(pk)) {
			pk = defaultProductKey;
		}

		WebsocketSession session = websocketSessions.get(pk);
		return session;
	}	
	
	/**
	 * Must precede connect() and the session getters. Each call replaces routerParam, the stream
	 * cache and the channel map, and posts the DNS refresh to the handler thread, so it returns
	 * without waiting for resolution.
	 */
	public void init(Context context, String productKey, String iniFilePath, String certFilePath,
					 String arcConfigFilePath, String lookupServer,
					 SessionDef.IGetLogonServerInfo logonServerInfo, P2PWrapperCallback p2pWrapperCallback,
					 PKTCPBufferCallback pkTcpBufferCallback, TCPBufferCallback tcpBufferCallback) {
		
		CLLog.d(TAG, "CLSessionRouter init method enter");
		routerParam = new RouterParam();
		routerParam.androidSrcId = SessionDef.getSelfSrcId(context);
		routerParam.productKey   = productKey;
		routerParam.iniFilePath  = iniFilePath;
		routerParam.certFilePath = certFilePath;
		routerParam.arcConfigFilePath = arcConfigFilePath;
		routerParam.lookupServer = lookupServer;
		// The lookup port is fixed at 443 no matter what lookupServer is.
		routerParam.lookupServerPort = 443;
		routerParam.flowInfo = FlowUtils.getFlowInfo(context);
		
		this.context = context;		
		this.logonServerInfo = logonServerInfo;
		this.pkTcpBufferCallback = pkTcpBufferCallback;
		this.tcpBufferCallback = tcpBufferCallback;
		defaultProductKey = productKey;
		// Registered but not initialized here; it is initialized in initTcpBuffer once the
		// STUN/TURN setup runs.
		websocketSessions.put(productKey, new WebsocketSession());

		// Throws NullPointerException if called after uninit(), because uninit() sets handler to
		// null.
		handler.sendEmptyMessage(MSG_PARSE_SERVER_IP);

		LogonParam params = new LogonParam(routerParam, this.logonServerInfo);
		LogonSessionProxy.getInstance().init(this.context, params, p2pWrapperCallback);
		
		//Stream缓存
		streamBuffer = new StreamSessionBuffer<CLStreamSession>();
		//Stream通道
		channelSession = new ConcurrentHashMap<String, int[]>();
		
		//中继IP端口
		relayIpPortManager = new GetRelayIpPortManager(logonServerInfo);
		CLLog.d(TAG, "CLSessionRouter init method exit");
	}	
	
	/**
	 * The logon session always receives the status; the websocket session receives it only if one
	 * exists for the current product key.
	 */
	public void setNetworkStatus(boolean status) {
		getLogonSession().setNetworkStatus(status);
		CLCmdSession websocketSession = getWebsocketSession();
		if (websocketSession != null) {
			websocketSession.setNetworkStatus(status);
		}
	}
	
	public void setP2PChannel(int p2pChannel) {
		this.p2pChannel = p2pChannel;
	}
	
	/**
	 * Returns false before init(), when there is no routerParam to update. Sessions that were
	 * already built keep the token they were created with.
	 */
	public boolean setToken(String token) {
		if (routerParam != null) {
			routerParam.token = token;
			return true;
		} else {
			CLLog.e(TAG, "set token failed because it was not initialized.");
			return false;
		}
	}	
	
	/**
	 * Does nothing, and never invokes callBack, when init() has not run or jsonData is empty.
	 * Missing JSON keys become "" (0 for channelno). Malformed JSON is only printed, and nothing
	 * is started.
	 */
	public void startUpdateRelayIpPort(String srcId, String jsonData, CLCallback<StreamResultInfo> callBack) {
		if (relayIpPortManager != null) {
			if (!TextUtils.isEmpty(jsonData)) {
				try {
					JSONObject json = new JSONObject(jsonData);
					String deviceId = json.optString("deviceid");
					String streamName = json.optString("streamname");
					String channelName = json.optString("channelname");
					int channelNo = json.optInt("channelno");
					String shareId = json.optString("shareid");
					String authcode = json.optString("token");
					CLLog.d(TAG, "deviceId : " + deviceId + ", streamname : " + streamName + " , channelname : "
							+ channelName + " , channelno : " + channelNo + " , shareid : " + shareId + " , token : " + authcode);
					relayIpPortManager.start(srcId, deviceId, streamName, channelName, channelNo, shareId, authcode, callBack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Order matters: sessions are torn down first, then the handler thread is stopped. Next, the
	 * tcpbuffer is uninitialized and its flag reset under the same class lock used by
	 * initTcpBuffer, so a later instance can run the setup again. Finally the singleton is
	 * cleared.
	 */
	public void uninit() {
		HolePunchManager.getInstance().uninit();
		LogonSessionProxy.getInstance().uninit();
		for (WebsocketSession session : websocketSessions.values()) {
			session.uninit();
		}
		if (streamBuffer != null) {
			streamBuffer.uninit();
		}
		if (channelSession != null) {
			channelSession.clear();
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}

		synchronized (CLSessionRouter.class) {
			TcpBufferSession.uninitTcpbuffer();
			tcpBufferInitialized = false;
		}

		instance = null;
	}
	
	/**
	 * Only looks up the flags "<srcId>_720p" and "<srcId>_qvga"; sessions stored under any other
	 * flag are not updated.
	 */
	public void updateApModeParam(String srcId, String relayIP, int relayPort, String relayName, String relayPwd, String relaySrcId) {
		if (streamBuffer != null) {
			synchronized (streamBuffer) {
				boolean suc = false;
				String streamFlag = srcId + "_720p";
				CLStreamSession session = streamBuffer.getExist(streamFlag);
				if (session != null) {
					CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + streamFlag);
					session.updateApModeParam(relayIP, relayPort, relayName, relayPwd, relaySrcId);
					suc = true;
				}
				String qvgaStreamFlag = srcId + "_qvga";
				session = streamBuffer.getExist(qvgaStreamFlag);
				if (session != null) {
					CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + qvgaStreamFlag);
					session.updateApModeParam(relayIP, relayPort, relayName, relayPwd, relaySrcId);
					suc = true;
				}
				if (!suc) {
					CLLog.d(TAG, "updateApModeParam skips because tcpbuffer does not exist yet:" + srcId);
				}
			}					
		} else {
			CLLog.d(TAG, "updateApModeParam streamBuffer is null");
		}		
	}	
	
	/**
	 * Here srcId is used as a websocket product key; empty falls back to the default key, and an
	 * unregistered key is ignored.
	 */
	public void updateRelayIPAndPort(String srcId, String relayIP, int relayPort) {
		if (TextUtils.isEmpty(srcId)) {
			srcId = defaultProductKey;
		}
		WebsocketSession session = websocketSessions.get(srcId);
		if (session != null) {
			session.updateRelayIPAndPort(relayIP, relayPort);
		}
	}	
	
	/**
	 * Update relay ip and port
	 * @param srcId
	 * @param relaySrcId
	 * @param relayIP
	 * @param relayPort
	 * @param tcpbuffer_channelno
	 */
	public void updateRelayIPAndPort(String srcId, String relaySrcId, String relayIP, int relayPort, String tcpbuffer_channelno) {
		// For srcId "d1", channel "3" and relaySrcId "r", the keys tried are "d1_720p_3_r",
		// "d1_720p_3_r_download" and "d1_qvga_3_r". Without a channel number or relaySrcId, those
		// parts are left out.
		if (streamBuffer != null) {
			synchronized (streamBuffer) {
				String streamFlag = srcId + "_720p";
				boolean hasChannel = false;
				// A non-numeric or negative channel number leaves the flags without a channel
				// part; the parse error is swallowed.
				try {
					if (!TextUtils.isEmpty(tcpbuffer_channelno)) {
						int channelNo = Integer.valueOf(tcpbuffer_channelno);
						if (channelNo >= 0) {
							streamFlag = streamFlag + "_" + tcpbuffer_channelno;
							hasChannel = true;
						}
					}
				} catch (Exception e) {
				}
				if (!TextUtils.isEmpty(relaySrcId)) {
					streamFlag = streamFlag + "_" + relaySrcId;
				}
				CLLog.d(TAG, "updateRelayIPAndPort streamFlag is " + streamFlag);
				CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is " + streamBuffer.toString());
				boolean suc = false;
				CLStreamSession session = streamBuffer.getExist(streamFlag);
				if (session != null) {
					CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + streamFlag);
					CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + relayIP + " port" + relayPort);
					session.updateRelayIPAndPort(relayIP, relayPort);
					suc = true;
				}

				// The download entry is updated when present, but it does not count toward suc, so
				// the skip message depends only on the 720p and qvga entries.
				CLStreamSession downloadSession = streamBuffer.getExist(streamFlag + "_" + "download");
				if (downloadSession != null) {
					CLLog.d(TAG, "downloadStream exist");
					downloadSession.updateRelayIPAndPort(relayIP, relayPort);
				}

				String qvgaStreamFlag = srcId + "_qvga";
				if (hasChannel) {
					qvgaStreamFlag = qvgaStreamFlag + "_" + tcpbuffer_channelno;
				}
				if (!TextUtils.isEmpty(relaySrcId)) {
					qvgaStreamFlag = qvgaStreamFlag + "_" + relaySrcId;
				}
				session = streamBuffer.getExist(qvgaStreamFlag);
				if (session != null) {
					CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + qvgaStreamFlag);
					CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + relayIP + " port" + relayPort);
					session.updateRelayIPAndPort(relayIP, relayPort);
					suc = true;
				}
				if (!suc) {
					CLLog.d(TAG, "updateRelayIPAndPort skips because tcpbuffer does not exist yet:" + srcId);
				}
			}					
		} else {
			CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is null");
		}			
	}	
	
}
