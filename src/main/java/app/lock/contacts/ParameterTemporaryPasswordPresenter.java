/*
 * Reads a lock's temporary passwords from a JSON array stored in one of the device's parameters,
 * and deletes one by writing a parameter command. loadPasswords fetches the device, parses the
 * array under the config's add-temporary-password command key into LockTemporaryPassword objects
 * using the config's field-name mapping, then keeps only passwords whose user id matches a
 * property index, filling in name and phone from that property. deletePassword sends the password
 * id under that same command key through HistoryDataSource. Both use the shared config from
 * getConfig and deviceId from the base class.
 */
package app.lock.contacts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import app.network.observer.ObserverTag;

import app.event2.BaseResultObserver;

import sample.HistoryDataSource;

import com.evrerel.universalapp.smarthome.base.IntStringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过parameter删除临时密码
 */
public class ParameterTemporaryPasswordPresenter extends BaseTemporaryPasswordPresenter {

    public ParameterTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView view) {
        super(deviceId, config, view);
    }

    @Override
    public Observable<List<LockTemporaryPassword>> loadPasswords(final List<Property> properties) {
        return Observable.create(new ObservableOnSubscribe<List<LockTemporaryPassword>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockTemporaryPassword>> emitter) throws Exception {
                ObserverTag observerTag2 = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                apiManager.removeDevice(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag2) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String message) {


                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                                super.onFailed(code, errorMsg);

                            }

                        });
                ObserverTag observerTag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                // Only the first device in the result is used; an empty result emits nothing, so
                // the view keeps its previous list.
                apiManager.getDevices(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {
                            @Override
                            public void onSuccess(List<SmartHomeDevice> devices, String message) {
                                if (devices.size() > 0) {
                                    SmartHomeDevice smartHomeDevice = devices.get(0);
                                    // The parameters map is rebuilt from the raw parameter list
                                    // before reading from it.
                                    smartHomeDevice.setParametersMap(smartHomeDevice.getParameters());
                                    List<LockTemporaryPassword> realPasswords = new ArrayList<>();
                                    try {
                                        // A missing key makes get return null and the resulting
                                        // exception falls to the outer catch, which emits nothing
                                        // for this refresh.
                                        String value = smartHomeDevice.getParametersMap().get(getConfig().getCommandKeyAddTemporaryPassword()).getValue();
                                        List<LockTemporaryPassword> passwords = new ArrayList<>();
                                        List<JSONObject> jsons = JSON.parseArray(value, JSONObject.class);
                                        LockTemporaryPasswordConfig.PasswordModelKey modelKey = getConfig().getPasswordModelKey();
                                        // Each element is mapped field by field; any key absent
                                        // from the JSON leaves that field at its default.
                                        for (JSONObject jsonObject : jsons) {
                                            try {
                                                LockTemporaryPassword password = new LockTemporaryPassword();
                                                // modelKey holds the JSON field names the config
                                                // uses, so the same parsing works for differently
                                                // named payloads.
                                                if (jsonObject.containsKey(modelKey.passwordId)) {
                                                    password.setPasswordId(jsonObject.getIntValue(modelKey.passwordId));
                                                }
                                                if (jsonObject.containsKey(modelKey.password)) {
                                                    password.setPassword(jsonObject.getString(modelKey.password));
                                                }
                                                if (jsonObject.containsKey(modelKey.startTime)) {
                                                    // Times are converted to milliseconds by the
                                                    // config's converter, so their text format is
                                                    // whatever that converter accepts.
                                                    password.setStartTime(getConfig().getFormatConvertInterface().getTimeInMillis(jsonObject.getString(modelKey.startTime)));
                                                }
                                                if (jsonObject.containsKey(modelKey.endTime)) {
                                                    password.setEndTime(getConfig().getFormatConvertInterface().getTimeInMillis(jsonObject.getString(modelKey.endTime)));
                                                }
                                                if (jsonObject.containsKey(modelKey.availableTimes)) {
                                                    // Counts arrive as strings and are parsed; text like
                                                    // "abc" throws NumberFormatException, and only that
                                                    // one entry is skipped by the inner catch.
                                                    password.setAvailableTimes(Integer.parseInt(jsonObject.getString(modelKey.availableTimes)));
                                                }
                                                if (jsonObject.containsKey(modelKey.availableTimesLeft)) {
                                                    password.setAvailableTimesLeft(Integer.parseInt(jsonObject.getString(modelKey.availableTimesLeft)));
                                                }
                                                if (jsonObject.containsKey(modelKey.userId)) {
                                                    password.setUserId(jsonObject.getString(modelKey.userId));
                                                }
                                                if (jsonObject.containsKey(modelKey.userName)) {
                                                    password.setUserName(jsonObject.getString(modelKey.userName));
                                                }
                                                passwords.add(password);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // 只保留能匹配到用户信息的密码
                                        if (passwords.size() > 0 && properties != null && properties.size() > 0) {
                                            for (LockTemporaryPassword password : passwords) {
                                                for (Property property : properties) {
                                                    // Property values hold "name:cellphone", e.g. index
                                                    // "7" with value "Guest:555" gives password user 7
                                                    // the name Guest and phone 555, overriding any
                                                    // parsed user name.
                                                    if (property.getIndex().equals(password.getUserId())) {
                                                        // A value without ':' throws
                                                        // ArrayIndexOutOfBoundsException on the second
                                                        // element, which the outer catch swallows, so
                                                        // nothing is emitted this refresh.
                                                        String[] nameAndCellphone = property.getValue().split(":");
                                                        password.setUserName(nameAndCellphone[0]);
                                                        password.setCellphone(nameAndCellphone[1]);
                                                        // A password is added once per matching property, so
                                                        // two properties with the same index add it twice;
                                                        // passwords with no match are dropped.
                                                        realPasswords.add(password);
                                                    }
                                                }
                                            }
                                        }
                                        emitter.onNext(realPasswords);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                emitter.onError(e);
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                                super.onFailed(code, errorMsg);
                                // Server failures become a message-less error, which the base
                                // refresh ignores.
                                emitter.onError(new Throwable());
                            }


                        });


            }
        });
    }

    /**
     * Deletion is done by sending a command rather than calling a delete endpoint: the command key
     * is the same one loadPasswords reads from.
     */
    @Override
    public Observable<String> deletePassword(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                JSONObject jsonObject = new JSONObject();
                LockTemporaryPasswordConfig.PasswordModelKey modelKey = getConfig().getPasswordModelKey();
                // Only the id goes into the payload; if the passwordId field name were "id" and
                // the id 5, the value sent would be {"id":5}.
                jsonObject.put(modelKey.passwordId, temporaryPassword.getPasswordId());

                List<Param> params = new ArrayList<>();
                // The Param carries the command key, an empty second argument and the JSON payload
                // as its value.
                params.add(new Param(getConfig().getCommandKeyAddTemporaryPassword(), "", jsonObject.toJSONString()));
                // The request runs through the HistoryDataSource singleton; its callback outcome
                // becomes one fixed success or failure text for the caller's toast.
                HistoryDataSource.getInstance().request(deviceId, params, new IntStringCallback() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        emitter.onNext("删除临时密码成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        emitter.onError(new Throwable("删除临时密码失败"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }
}
