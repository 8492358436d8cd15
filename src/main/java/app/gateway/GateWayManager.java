/*
 * Keeps one process-wide cache of gateway models and picks the active one from it. The cache is
 * filled in one of two ways. fetchGateways calls the remote gateway-list API and stores the data
 * when the code signals success. parseGateways reads a "gateways" array from a JSON object. Both
 * replace the list reference wholesale through setGateways, and getSelectedGateway reads whichever
 * list is current at that moment.
 */
package app.gateway;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.gateway2.DeviceApiHolder;

@SuppressWarnings("WeakerAccess")
public class GateWayManager {

    /**
     * Lazily created singleton; it is volatile so the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private static volatile GateWayManager instance;

    /**
     * volatile covers only reference swaps, not changes made inside the list.
     */
    private volatile List<GateWayModel> gateways;

    static {
        TagLogger.getLogger(GateWayManager.class.getSimpleName());
    }

    private GateWayManager() {
        gateways = new ArrayList<>();

    }


    public GateWayModel getSelectedGateway(){
        return selectCurrent(gateways);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first model flagged as
     * currently selected, falling back to the first element when none is. Any exception while
     * scanning, such as one from a null element, is printed and yields null.
     */
    public static GateWayModel selectCurrent(List<GateWayModel> gateWayModels) {
        try {
            if (gateWayModels==null || gateWayModels.isEmpty() ){
                return  null;
            }
            for (GateWayModel gateWayModel : gateWayModels) {
                if (gateWayModel.isCurrentSelected()){
                    return gateWayModel;
                }
            }
            return gateWayModels.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  null;
    }

    public static GateWayManager getInstance() {
        if (instance == null) {
            synchronized (GateWayManager.class) {
                if (instance == null) {
                    instance = new GateWayManager();
                }
            }
        }
        return instance;
    }



    /**
     * The network call runs on the io scheduler, and results are delivered on the computation
     * scheduler. The first onErrorReturn turns a request failure into a result with code "failed",
     * which then passes doOnNext without touching the cache. The second onErrorReturn catches
     * anything thrown inside doOnNext. Only code "1000000" with non-null data updates the cache.
     */
    public  Observable<CommonHttpResult<List<GateWayModel>>> fetchGateways(String deviceId){
        return DeviceApiHolder.getApi().getGatewayList(deviceId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).
                onErrorReturn(new Function<Throwable, CommonHttpResult<List<GateWayModel>>>() {
                    @Override
                    public CommonHttpResult<List<GateWayModel>> apply(Throwable throwable) throws Exception {
                        CommonHttpResult<List<GateWayModel>> errorResult = new CommonHttpResult<>();
                        errorResult.setCode("failed");
                        return errorResult;
                    }
                }).
                doOnNext(new Consumer<CommonHttpResult<List<GateWayModel>>>() {
                    @Override
                    public void accept(CommonHttpResult<List<GateWayModel>> listCommonHttpResult) throws Exception {
                        if (listCommonHttpResult != null) {
                            if ("1000000".equals(listCommonHttpResult.getCode())) {
                                if (listCommonHttpResult.getData()!=null){
                                    // A fresh copy replaces the cached list; the existing
                                    // list is not changed in place.
                                    setGateways(new ArrayList<>(listCommonHttpResult.getData()));
                                }
                            }
                        }
                    }
                }).onErrorReturn(new Function<Throwable, CommonHttpResult<List<GateWayModel>>>() {
                    @Override
                    public CommonHttpResult<List<GateWayModel>> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<List<GateWayModel>> result = new CommonHttpResult<>();
                        result.setCode("failed");
                        return result;
                    }
                });
    }

    /**
     * A null argument leaves the cache untouched. A missing "gateways" array or a parse exception
     * still replaces the cache, with an empty list.
     */
    public void parseGateways(JSONObject result) {
        if (result==null){
            return;
        }
        List<GateWayModel> gateways = new ArrayList<>();
        try {
            com.alibaba.fastjson.JSONArray data = result.getJSONArray("gateways");
            if (data != null) {
                gateways = JSON.parseArray(data.toJSONString(), GateWayModel.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        setGateways(gateways);

    }

    /**
     * Replaces only the reference; a reader holding the old list keeps seeing it unchanged by this
     * call.
     */
    private void setGateways(List<GateWayModel> gateWayModels) {
        this.gateways = gateWayModels;
    }

    private List<GateWayModel> getGateways() {
        return gateways;
    }


}
