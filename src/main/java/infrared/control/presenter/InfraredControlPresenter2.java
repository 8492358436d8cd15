/*
 * Presents one device's infrared remote functions, each marked unset, default or learned, and lets
 * the user start learning a single function. On construction, and again after each successful
 * learn request, the presenter fetches the device's stored infrared code record, decrypts and
 * parses it, and fills a shared ordered map from function key to type. That map is turned into
 * display items with icons and localized names and passed to the view. Every fetch callback,
 * whether success, error or failure, shows a loading dialog beforehand, dismisses it, and then
 * shows the function list.
 */
package infrared.control.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchStateListener;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredFunctionView;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;

import app.main.core.R;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.IrcodeService;
import app.log2.ByteStrings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Listens for match events so that a failed match can trigger a learn request, and rebuilds the
 * function list after it finishes.
 */
public class InfraredControlPresenter2 implements MatchStateListener {

    /**
     * Type given to every function after a successful fetch, before the parsed code data raises
     * individual functions to default or learned.
     */
    public static int TYPE_UNSET = 0;

    /**
     * Type for functions listed in the code's "allfunction" array, or for every function when that
     * array is absent or the fetch fails.
     */
    public static int TYPE_DEFAULT = 1;

    /**
     * Type for functions found in "ircodedata.functionList". This type is applied last in
     * onSuccess, so it overrides default.
     */
    public static int TYPE_LEARNED = 2;

    /**
     * Used only by buildFunctionList to look up localized button names.
     */
    private Context context;

    private String deviceId;

    private InfraredFunctionView view;

    private IrcodeService repository;

    /**
     * Holds the eighteen fixed function keys in the insertion order set by setAllFunctionTypes.
     * Later puts on existing keys keep that order, so the list shows power, mute, back, menu and
     * so on, not the order of the switch below.
     */
    private LinkedHashMap<String, Integer> functionTypes;

    public InfraredControlPresenter2(Context context, String deviceId, InfraredFunctionView view) {

        this.deviceId = deviceId;

        this.view = view;

        this.context = context;

        // Built with the view as its argument, and used for both the fetch and the learn request.
        repository = new IrcodeService(view);

        functionTypes = new LinkedHashMap<>();

        // Starts the first fetch at once, so the view must be ready to show dialogs before this
        // constructor returns.
        onComplete();

    }


    /**
     * Called from the constructor and after each successful learn. Each call resets the whole map,
     * so repeated calls never leave stale types behind.
     */
    @Override
    public void onComplete() {

        view.showLoadingDialog();

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/infrared/irCodeInfo/" + deviceId).build();
        // Runs the network call on the io scheduler and delivers every callback on the main
        // thread, where the view and the map are touched.
        repository.getIrcodeCookie(deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmIrcodeCookieInfoRspEntity>(observerTag) {
            @Override
            public void onSuccess(SmIrcodeCookieInfoRspEntity entity, String s) {

                view.dismissLoadingDialog();

                // Seeds all eighteen keys before parsing. The lookups below only update keys that
                // already exist, so any name outside this fixed set is ignored.
                setAllFunctionTypes(TYPE_UNSET);

                if (entity.getIrCode() != null) {

                    String encryptCode = entity.getIrCode().getEncryptCodeValue();

                    if (!TextUtils.isEmpty(encryptCode)) {

                        // 解密后
                        String decrypted = new String(ByteStrings.decrypt(encryptCode, 0));

                        // The decrypted text must be a JSON object with an "ircode" member.
                        // Without that member, every function stays unset.
                        JSONObject jsonObject = JSON.parseObject(decrypted);

                        if (jsonObject.containsKey("ircode")) {

                            JSONObject irCode = jsonObject.getJSONObject("ircode");

                            if (irCode.containsKey("allfunction")) {

                                JSONArray allFunctions = irCode.getJSONArray("allfunction");

                                for (int i=0; i<allFunctions.size(); i++) {

                                    // Worked example: allfunction ["power","mute","foo"] sets
                                    // power and mute to default. The unknown key "foo" is skipped,
                                    // and the other sixteen keys stay unset.
                                    if (functionTypes.containsKey(allFunctions.getString(i))) {

                                        functionTypes.put(allFunctions.getString(i), TYPE_DEFAULT);

                                    }

                                }

                            } else {

                                // When "ircode" has no "allfunction" list, all functions count as
                                // default. The functionList pass below can still mark some of them
                                // learned.
                                setAllFunctionTypes(TYPE_DEFAULT);

                            }

                            // Processed after the allfunction pass so learned entries win.
                            // Continuing the example, a functionList entry {"function":"mute"}
                            // turns mute from default to learned.
                            if (irCode.containsKey("ircodedata")) {

                                JSONObject irCodeData = irCode.getJSONObject("ircodedata");

                                if (irCodeData.containsKey("functionList")) {

                                    JSONArray functionLists = irCodeData.getJSONArray("functionList");

                                    for (int i = 0; i < functionLists.size(); i++) {

                                        // Each entry must be an object with a "function" string.
                                        // Only names already in the map are updated, so a learned
                                        // entry for an unknown key changes nothing.
                                        if (functionTypes.containsKey(functionLists.getJSONObject(i).getString("function"))) {

                                            functionTypes.put(functionLists.getJSONObject(i).getString("function"), TYPE_LEARNED);

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

                // A missing irCode, empty code value or missing "ircode" key shows every
                // function unset, so each can be learned.
                view.showInfraredFunctions(buildFunctionList(functionTypes));

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                view.dismissLoadingDialog();

                // On a transport error, every function is shown as default rather than unset. The
                // list is still shown, so the screen never stays empty.
                setAllFunctionTypes(TYPE_DEFAULT);

                view.showInfraredFunctions(buildFunctionList(functionTypes));

            }

            @Override
            public void onFailed(int errorType, String s) {
                super.onFailed(errorType, s);

                view.dismissLoadingDialog();

                // A server-reported failure is handled the same way as an error: all functions are
                // shown as default.
                setAllFunctionTypes(TYPE_DEFAULT);

                view.showInfraredFunctions(buildFunctionList(functionTypes));

            }
        });

    }

    /**
     * Sends one learn request for the function that failed to match. The request uses an empty
     * code, and the function key is used for both "function" and "name".
     */
    @Override
    public void onMatchError(String failedFunc) {

        // The body has the form {"functions":[{"code":"","function":key,"name":key}]}, always with
        // exactly one entry.
        final JSONArray list = new JSONArray();

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("code", "");

        jsonObject.put("function", failedFunc);

        jsonObject.put("name", failedFunc);

        list.add(jsonObject);


        JSONObject map = new JSONObject();

        map.put("functions", list);

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/infrared/learnCode/" + deviceId).build();

        view.showLoadingDialog();

        // The JSON string is sent as the request body with the application/json media type.
        repository.learnIrcode(deviceId, RequestBody.create(MediaType.parse("application/json"), map.toJSONString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String s) {

                        view.dismissLoadingDialog();

                        // Refetches the code record, so the list reflects the server state after
                        // learning and no local edit is made. onComplete shows its own loading
                        // dialog again.
                        onComplete();

                    }

                    // On error or failure, only the dialog is closed. The previously shown list is
                    // left untouched, and no refetch happens.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        view.dismissLoadingDialog();

                    }

                    @Override
                    public void onFailed(int errorType, String s) {
                        super.onFailed(errorType, s);

                        view.dismissLoadingDialog();

                    }
                });

    }

    /**
     * Turns the map into view items in map order, one per entry. A null map gives an empty list,
     * and the items carry the key and its type code as stored.
     */
    private List<InfraredFunction> buildFunctionList(Map<String, Integer> functionTypes) {

        List<InfraredFunction> infraredFunctions = new ArrayList<>();

        if (functionTypes != null) {

            for (Map.Entry<String, Integer> entry : functionTypes.entrySet()) {

                InfraredFunction infraredFunction = new InfraredFunction();

                infraredFunction.setFunction(entry.getKey());

                infraredFunction.setFunctionType(entry.getValue());

                // Attaches an icon and a localized label for each of the eighteen known keys. Any
                // other key falls to the default branch and gets neither.
                switch (entry.getKey()) {
                    case "power":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_air_conditioner_switch_power);
                        infraredFunction.setName(context.getString(R.string.hardware_button_power));
                        break;
                    case "mute":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_sound);
                        infraredFunction.setName(context.getString(R.string.hardware_button_mute));
                        break;
                    case "menu":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_menu);
                        infraredFunction.setName(context.getString(R.string.hardware_button_menu));
                        break;
                    case "back":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_reset);
                        infraredFunction.setName(context.getString(R.string.hardware_button_back));
                        break;
                    case "channel_up":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_channel_plus);
                        infraredFunction.setName(context.getString(R.string.hardware_button_channel_up));
                        break;
                    case "channel_down":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_channel_reduction);
                        infraredFunction.setName(context.getString(R.string.hardware_button_channel_down));
                        break;
                    case "volume_up":
                        infraredFunction.setFunctionResource(R.drawable.hardware_btn_add_normal);
                        infraredFunction.setName(context.getString(R.string.hardware_button_volume_up));
                        break;
                    case "volume_down":
                        infraredFunction.setFunctionResource(R.drawable.hardware_btn_subtract_normal);
                        infraredFunction.setName(context.getString(R.string.hardware_button_volume_down));
                        break;
                    case "0":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_zero_circle);
                        infraredFunction.setName(context.getString(R.string.hardware_button_0));
                        break;
                    case "1":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_one);
                        infraredFunction.setName(context.getString(R.string.hardware_button_1));
                        break;
                    case "2":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_two);
                        infraredFunction.setName(context.getString(R.string.hardware_button_2));
                        break;
                    case "3":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_three);
                        infraredFunction.setName(context.getString(R.string.hardware_button_3));
                        break;
                    case "4":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_four);
                        infraredFunction.setName(context.getString(R.string.hardware_button_4));
                        break;
                    case "5":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_five);
                        infraredFunction.setName(context.getString(R.string.hardware_button_5));
                        break;
                    case "6":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_six);
                        infraredFunction.setName(context.getString(R.string.hardware_button_6));
                        break;
                    case "7":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_seven);
                        infraredFunction.setName(context.getString(R.string.hardware_button_7));
                        break;
                    case "8":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_eight);
                        infraredFunction.setName(context.getString(R.string.hardware_button_8));
                        break;
                    case "9":
                        infraredFunction.setFunctionResource(R.drawable.hardware_selector_tv_control_button_nine);
                        infraredFunction.setName(context.getString(R.string.hardware_button_9));
                        break;
                    // Unreachable for maps filled only by this class, since setAllFunctionTypes
                    // and the parsing code add no other keys.
                    default:
                        break;
                }

                infraredFunctions.add(infraredFunction);

            }

        }

        return infraredFunctions;

    }

    /**
     * The only place that adds keys to the map. Calling it first fixes both the key set and the
     * display order, and later calls only overwrite the values.
     */
    private void setAllFunctionTypes(int type) {

        functionTypes.put("power", type);
        functionTypes.put("mute", type);
        functionTypes.put("back", type);
        functionTypes.put("menu", type);
        functionTypes.put("channel_up", type);
        functionTypes.put("channel_down", type);
        functionTypes.put("volume_up", type);
        functionTypes.put("volume_down", type);
        functionTypes.put("0", type);
        functionTypes.put("1", type);
        functionTypes.put("2", type);
        functionTypes.put("3", type);
        functionTypes.put("4", type);
        functionTypes.put("5", type);
        functionTypes.put("6", type);
        functionTypes.put("7", type);
        functionTypes.put("8", type);
        functionTypes.put("9", type);

    }

}
