/*
 * Span ids are dot-separated numbers such as "0.2.1". genSpanId picks the app or SDK path by span
 * source. Each path builds the new id from a related CS or SR node, the last node of that role, or
 * the previously produced node, and writes it into the SpanContext. The add*Node methods check a
 * started flag (each flag gates one method), stamp fixed fields onto net and DNS events, log the
 * map, and return the sender's outcome as an ErrorConst. Both flags start true and change only
 * through their setters.
 */
package com.galdarix.uhome.trace.manager;

import android.content.Context;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.UserSession;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.sender.TraceSender;
import com.galdarix.uhome.trace.util.TraceIdUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that keeps one TraceImpl per business id, computes span ids for trace nodes and
 * hands event maps to TraceSender.
 */
public class TraceManager {

    /**
     * Filled by putTraceImpl and read by getTrace, keyed by business id; it is a plain HashMap
     * with no locking of its own.
     */
    private HashMap<String, TraceImpl> traceImplMap;
    /**
     * Checked only by addTraceNode; it starts as true, so tracing is on until
     * setTraceStarted(false) is called.
     */
    private AtomicBoolean traceStarted;
    /**
     * Checked only by addDeviceInfoNode; it starts as true, like traceStarted.
     */
    private AtomicBoolean moduleStarted;

    private TraceManager(){
        super();

        traceImplMap = new HashMap<>();
        traceStarted = new AtomicBoolean(true);
        moduleStarted = new AtomicBoolean(true);
    }

    /**
     * The instance is created when InstanceHolder is initialized, which the JVM does once, so
     * every caller gets the same TraceManager.
     */
    public static TraceManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static TraceManager instance = new TraceManager();

        private InstanceHolder() {
        }

        public static TraceManager getInstance() {
            return instance;
        }
    }

    /**
     * Reads the Context from SdkConfig on each call and turns the sender's boolean into
     * RET_USDK_OK or ERR_INTERNAL; no other error value can come from here.
     */
    private ErrorConst sendEvent(HashMap<String, String> map) {
        Context context = SdkConfig.getInstance().getContext();

        if (TraceSender.getInstance().send(context, map)) {
            return ErrorConst.RET_USDK_OK;
        } else {
            return ErrorConst.ERR_INTERNAL;
        }
    }

    public boolean isTraceStarted() {
        return traceStarted.get();
    }

    public boolean isModuleStarted() {
        return moduleStarted.get();
    }

    public void putTraceImpl(String businessId, TraceImpl traceImpl) {
        // A second put with the same businessId replaces the earlier trace.
        traceImplMap.put(businessId, traceImpl);
    }

    /**
     * The previous value returned by getAndSet is discarded, so this is a plain atomic set.
     */
    public void setTraceStarted(boolean started) {
        this.traceStarted.getAndSet(started);
    }

    public void setModuleStarted(boolean started) {
        this.moduleStarted.getAndSet(started);
    }

    /**
     * Returns null (after logging an error) when no trace was registered for the id, so callers
     * must handle a null result.
     */
    public TraceImpl getTrace(String businessId) {
        TraceImpl traceImpl = traceImplMap.get(businessId);
        if (traceImpl == null) {
            Logger2.error("no TraceImpl found in traceImplHashMap, App must call Trace.createTrace(businessId) first !!!");
        }
        return traceImpl;
    }

    /**
     * 产生spanId
     *
     *
     * @param spanContext span上下文信息
     * @param spanSource span信息来源
     * @param appNode 当前类型的span最后一个节点（无论哪个方系统，相同业务角色，同类型只有一个）
     * @param sdkNode 当前类型的span最后一个节点（无论哪个方系统，相同业务角色，同类型只有一个）
     * @param previousNode spanContext 内部记录的上一次产生的节点
     */
    public void genSpanId(SpanContext spanContext, SpanSource spanSource,
                                   TraceNode appNode, TraceNode sdkNode, TraceNode previousNode) {
        // Any source other than USDK or APP leaves the SpanContext's span id unchanged.
        switch(spanSource) {
            case USDK:
                genSdkSpanId(spanContext, sdkNode, previousNode);
                break;
            case APP:
                genAppSpanId(spanContext, appNode, previousNode);
                break;
            default:
                break;
        }
    }

    /**
     * Server-side ids (SS, SR, CR) are copied from the related node so both ends of a span share
     * one id; only SR without a CS and CS create new ids.
     */
    private void genSdkSpanId(SpanContext spanContext, TraceNode sdkNode,
                             TraceNode previousNode) {


        if(spanContext != null) {

            // getNode() must be non-null here or this throws; a null type skips every case and
            // leaves the span id unset.
            SpanType type = spanContext.getNode().getType();
            TraceNode csNode = spanContext.getNode().getRelatedCSNode();
            TraceNode srNode = spanContext.getNode().getRelatedSRNode();

            if(type != null) {
                switch(type) {
                    case SS:

                        //找到最近的SR
                        if(srNode != null) {
                            spanContext.setSpanId(srNode.getSpanId());
                        } else {
                            Logger2.error("genSDKSpanId SS, but srNode is null!");
                        }
                        break;

                    case SR:
                        //找到最近的CS
                        if(csNode != null) {
                            spanContext.setSpanId(csNode.getSpanId());
                        } else {

                            if(previousNode == null) {
                                // With no CS and no earlier node, an SR starts the root id "0.1".
                                spanContext.setSpanId("0.1");
                            }else{
                                // Increments the last dot-separated part, e.g. previous "0.3":
                                // lastIndexOf gives 1, index 2, id 3, result "0.4"; an id with no
                                // dot, such as "5", is parsed whole and gives "6".
                                String pid = previousNode.getSpanId();
                                int index = pid.lastIndexOf(".") + 1;
                                int id = Integer.parseInt(pid.substring(index));
                                spanContext.setSpanId(pid.substring(0, index).concat(String.valueOf(id + 1)));
                            }

                        }
                        break;

                    case CR:

                        //找到最近的CS
                        if(csNode != null) {
                            spanContext.setSpanId(csNode.getSpanId());
                        } else {
                            Logger2.error("genSDKSpanId CR, but csNode is null!");
                        }
                        break;

                    case CS:

                        if(srNode != null) {
                            // A CS under a server span opens a child level, e.g. SR "0.2" gives CS
                            // "0.2.1".
                            spanContext.setSpanId(srNode.getSpanId().concat(".1"));
                        } else {
                            //找到上一个CS
                            if(csNode != null) {
                                // Without an SR, the last CS is incremented, e.g. "0.2.1" gives
                                // "0.2.2"; with neither node, the span id is left unset.
                                String pid = csNode.getSpanId();
                                int index = pid.lastIndexOf(".") + 1;
                                int id = Integer.parseInt(pid.substring(index));
                                spanContext.setSpanId(pid.substring(0, index).concat(String.valueOf(id + 1)));
                            }
                        }
                        break;

                    default:
                        Logger2.error("genSDKSpanId type error!");
                        break;

                }
            }
        }
    }

    /**
     * Synchronized on the TraceManager instance, so concurrent app-side ids are derived one at a
     * time; only CR and CS are handled, and other types log an error.
     */
    private synchronized void genAppSpanId(SpanContext spanContext, TraceNode appNode, TraceNode previousNode) {

        if(spanContext != null) {
            SpanType type = spanContext.getNode().getType();

            if(type != null) {

                switch(type) {
                    case CR:
                        TraceNode csNode = spanContext.getNode().getRelatedCSNode();

                        if(csNode != null) {
                            spanContext.setSpanId(csNode.getSpanId());
                        } else {
                            Logger2.error("genAppSpanId CR, but csNode is null!");
                        }
                        break;

                    case CS:
                        // With no earlier app CS, the id comes from the previous node, or is the
                        // root "0.1" when there is none.
                        if(appNode == null) {
                            if(previousNode == null) {
                                spanContext.setSpanId("0.1");
                            } else {
                                String pid = previousNode.getSpanId();
                                int index = pid.lastIndexOf(".") + 1;
                                int id = Integer.parseInt(pid.substring(index));
                                spanContext.setSpanId(pid.substring(0, index).concat(String.valueOf(id + 1)));
                            }
                        } else {

                            if (previousNode == null) {
                                // With no previous node, the last app CS is incremented, e.g.
                                // "0.5" gives "0.6".
                                String pid = appNode.getSpanId();
                                int index = pid.lastIndexOf(".") + 1;
                                int id = Integer.parseInt(pid.substring(index));
                                spanContext.setSpanId(pid.substring(0, index).concat(String.valueOf(id + 1)));
                            } else {
                                String appSpanId = appNode.getSpanId();
                                String previousSpanId = previousNode.getSpanId();

                                // 比较字符串大小
                                // result < 0 此字符串小于另一个字符串
                                // result = 0 此字符串等于另一个字符串，
                                // result > 0 此字符串大于另一个字符串。
                                int result = compareSpanIds(appSpanId, previousSpanId);

                                // The later id, comparing each dot-separated part as a number, is
                                // used, and a tie uses the previous one. That id is then
                                // incremented. For example, app
                                // "0.2" and previous "0.3" give "0.4".
                                if (result <= 0) {
                                    appSpanId = previousSpanId;
                                }

                                // The same last-part increment as elsewhere, applied to whichever
                                // id won the comparison.
                                int index = appSpanId.lastIndexOf(".") + 1;
                                int id = Integer.parseInt(appSpanId.substring(index));

                                spanContext.setSpanId(appSpanId.substring(0, index).concat(String.valueOf(id + 1)));
                            }
                        }
                        break;

                    default:
                        Logger2.error("genAppSpanId type error!");
                        break;
                }
            }
        }
    }


    /**
     * Compares part by part as integers, so "0.10" is greater than "0.9", unlike string order; a
     * non-numeric part makes parseInt throw NumberFormatException.
     */
    private static int compareSpanIds(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < pa.length && i < pb.length; i++) {
            int c = Integer.compare(Integer.parseInt(pa[i]), Integer.parseInt(pb[i]));
            if (c != 0) {
                return c;
            }
        }
        // When all shared parts are equal, the shorter id is smaller, e.g. "0.1" is less than
        // "0.1.1", and equal lengths give 0.
        return Integer.compare(pa.length, pb.length);
    }

    /**
     * 新增追踪节点
     *
     * @param map 新增节点数据
     * @return ERR_USDK_INVALID_PARAM   非法参数
     * ERR_MODULE_UNSTARTED     模块未启动
     * RET_USDK_OK	成功
     * ERR_INTERNAL	其他错误
     */
    public ErrorConst addTraceNode(HashMap<String, String> map) {

        // The started check comes before the null check, so a stopped module reports
        // ERR_MODULE_UNSTARTED even for a null map.
        if (!isTraceStarted()) {
            Logger2.info("addTraceNode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }


        if (map == null) {
            Logger2.info("addTraceNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // The map's content hash is used only to pair the two debug lines of one call; equal maps
        // log the same key.
        int key = map.hashCode();
        Logger2.debug("addTraceNode map<%d> is : <%s>", key, map);
        ErrorConst error = sendEvent(map);
        Logger2.debug("addTraceNode sendEvent map<%d> ret %s", key, error);

        return error;
    }

    /**
     * 新增网络请求节点
     *
     * @param map 新增节点数据
     * @return ERR_USDK_INVALID_PARAM   非法参数
     * RET_USDK_OK	成功
     * ERR_INTERNAL	其他错误
     */
    public ErrorConst addNetNode(HashMap<String, String> map) {

        // No started flag is checked here, so net nodes are sent even when tracing is stopped.
        if (map == null) {
            Logger2.info("addNetNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // These puts change the caller's map and overwrite any entries with the same keys; each
        // call gets a new trace id from TraceIdUtil.
        map.put("uTraceId", TraceIdUtil.createTraceId());
        map.put("bId", "net");
        map.put("aId", SdkConfig.getInstance().getUserId());
        map.put("sys", SpanSource.USDK.name());
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        // The session access token is stored under the "ver" key.
        map.put("ver", UserSession.getInstance().getAccessToken());

        int key = map.hashCode();
        Logger2.debug("addNetNode map<%d> is : <%s>", key, map);
        ErrorConst error = sendEvent(map);
        Logger2.debug("addNetNode sendEvent map<%d> ret %s", key, error);

        return error;
    }

    /**
     * 新增DNS接口的节点
     */
    public ErrorConst addDnsNode(HashMap<String, String> map) {

        if (map == null) {
            Logger2.info("addDNSNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        map.put("bId", "dns");
        map.put("aId", SdkConfig.getInstance().getUserId());
        String token = SdkConfig.getInstance().getToken();
        // A null token becomes an empty string, so the "tk" key is always present in the sent map.
        if (token == null) {
            token = "";
        }
        map.put("tk", token);
        map.put("ts", String.valueOf(System.currentTimeMillis()));

        int key = map.hashCode();
        // the token is masked in the logged copy only
        HashMap<String, String> loggedMap = new HashMap<>(map);
        loggedMap.put("tk", "***");
        Logger2.debug("addDNSNode map<%d> is : <%s>", key, loggedMap);
        ErrorConst error = sendEvent(map);
        Logger2.debug("addDNSNode sendEvent map<%d> ret %s", key, error);

        return error;
    }


    public ErrorConst addDeviceInfoNode(HashMap<String, String> map) {

        // Gated by moduleStarted, not traceStarted, so the two flags can enable these two kinds of
        // event independently.
        if (!isModuleStarted()) {
            Logger2.info("addDINode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (map == null) {
            Logger2.info("addDINode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        int key = map.hashCode();
        Logger2.debug("addDINode map<%d> is : <%s>", key, map);
        ErrorConst error = sendEvent(map);
        Logger2.debug("addDINode sendEvent map<%d> ret %s", key, error);

        return error;
    }
}
