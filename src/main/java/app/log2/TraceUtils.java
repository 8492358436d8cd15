/*
 * Records named trace events with an optional attribute, label or parameter map, each only when
 * the shared preference sp_trace_on is true, which defaults to false. Each method passes its data
 * to the e.a.a.a_2 calls, hands a Runnable to ThreadUtil.execute and logs the tag at debug level.
 */
package app.log2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.session2.AppSession;

public class TraceUtils {

    private static TagLogger logger = TagLogger.getLogger(TraceUtils.class.getSimpleName());

    public static void traceEvent(Context context,String tag){

        // Exceptions are not passed to the caller; only a non-null message is logged.
        try {

            if (isTraceEnabled()) {

                e.a.a.a_2.c(context,tag);
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                logger.debug("trace: " + tag);
            }
        }catch (Exception e){
            if (e.getMessage()!=null) {
                logger.error(e.getMessage());
            }
        }
    }

    public static void traceEventSimple(Context context,String tag,String attribute){
        // Same as traceEventWithLabel with an empty label.
        traceEventWithLabel(context,tag,attribute,"");
    }

    public static void traceEventWithLabel(Context context,String tagId,final String attribute, final String label){
        try {
            if (isTraceEnabled()) {

                e.a.a.a_2.f(context,tagId,attribute,label);

                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String,String> params = new HashMap<>();
                        params.put("attribute", attribute);
                        params.put("label",label);
                    }
                });

                logger.debug("trace: " + tagId);
            }
        }catch (Exception e){
            if (e.getMessage()!=null) {
                logger.error(e.getMessage());
            }
        }

    }

    public static void traceEventWithParams(Context context,String tagId,final Map<String,String> params){
        // A null map falls back to the plain tag event.
        if (params == null) {
            traceEvent(context,tagId);
        } else {
            // Only the JSON building is inside a try here, so other exceptions reach the caller,
            // unlike in the other trace methods.
            if (isTraceEnabled()) {
                JSONObject map = new JSONObject();
                try {
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        // An entry is skipped only when both key and value are null; with
                        // Android's org.json, a null value removes its key, so that key is absent
                        // from the JSON.
                        if (key == null && value == null) {
                            continue;
                        }

                        map.put(key, value);
                    }
                } catch (JSONException e) {
                    // A JSONException stops the loop, and the entries already put are kept.
                    e.printStackTrace();
                }
                String jsonParamsString = map.toString();
                e.a.a.a_2.d(context,tagId,jsonParamsString);

                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                logger.debug("trace: " + tagId + " , " + "params" + " = " + jsonParamsString);


            }
        }
    }


    public static boolean isTraceEnabled() {
        // Reads AppSession's shared preferences on every call, so changing the flag takes effect
        // at the next event.
        return AppSession.getInstance().getSharedPreferences().getBoolean("sp_trace_on", false);
    }

}
