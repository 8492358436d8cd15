/*
 * Shared presenter logic for a lock's temporary-password list screen. While the screen is started,
 * a single-thread scheduler refreshes the list every five seconds, and tapping a password offers
 * to text it to its holder. Each refresh first looks up user properties for the device, then hands
 * them to the subclass's loadPasswords and pushes any emitted list to the view on the main thread.
 * onStart and onStop own the scheduler fields, getConfig fills in a default config on first use,
 * and the one view object is shared by the network manager, the property manager and the dialogs.
 */
package app.lock.contacts;

import android.view.View;

import app.smarthome.util.ResourceUtil;
import app.smarthome.util.SmartHomeDialogs;

import app.speaker.AppResources;

import app.network.observer.ObserverTag;

import app.event2.BaseResultObserver;

import app.smarthome.control3.DeviceManagerImpl;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Subclasses decide how passwords are fetched (loadPasswords, called on every refresh) and
 * deleted; polling, SMS sending and the confirm dialog live here.
 */
public abstract class BaseTemporaryPasswordPresenter implements TemporaryPasswordPresenter {

    /**
     * Both fields are null while not polling; startScheduler and stopScheduler set and clear them
     * together, so a non-null pair means a refresh loop is running.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture scheduledTask;
    /**
     * Built from the view in the constructor; subclasses use it for their own cloud calls.
     */
    public DeviceApi apiManager;
    public String deviceId;
    /**
     * 公共配置
     */
    private LockTemporaryPasswordConfig config;
    /**
     * mvp view
     */
    private TemporaryPasswordListView view;

    /**
     * config may be null here; getConfig substitutes the default the first time it is read.
     */
    public BaseTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView view) {
        this.deviceId = deviceId;
        this.config = config;
        this.view = view;
        this.apiManager = new DeviceManagerImpl(view);
    }

    /**
     * Each replace swaps every literal occurrence, e.g. "Code {password} for {username}" with
     * "123456" and "Guest" gives "Code 123456 for Guest"; placeholders not in the template are
     * simply left out.
     */
    private String fillTemplate(String template, String password, String userName, String cellphone) {
        template = template.replace("{password}", password);
        template = template.replace("{username}", userName);
        template = template.replace("{cellphone}", cellphone);
        return template;
    }

    /**
     * Produces the JSON sent to the SMS endpoint: template id, the holder's phone, and a params
     * string whose layout depends on the template id.
     */
    private JSONObject buildSmsBody(LockTemporaryPassword item) {
        String smsTemplateId = getConfig().getSmsTemplateId();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smsTemplateId", smsTemplateId);
        jsonObject.put("phone", item.getCellphone());
        String params = null;
        // Template "2" packs password, start, end and remaining uses joined by ';', e.g.
        // "123456;<start>;<end>;3"; "1" and any other id send the bare password.
        switch (smsTemplateId) {
            case "2":
                params = item.getPassword() + ";" + item.getStartTimeInString() + ";"
                        + item.getEndTimeInString() + ";" + item.getAvailableTimesLeft();
                break;
            case "1":
            default:
                params = item.getPassword();
                break;
        }
        jsonObject.put("params", params);
        return jsonObject;
    }

    private void startScheduler() {
        // The null checks make repeated onStart calls harmless: a second call while polling
        // creates no second executor.
        if (scheduledTask == null && scheduler == null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    refreshPasswords();
                }
            };
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
            // Initial delay 0 refreshes at once; later runs start 5 seconds after the previous run
            // returns, and never overlap on the single thread.
            scheduledTask = scheduler.scheduleWithFixedDelay(task, 0, 5, TimeUnit.SECONDS);
        }
    }

    private void stopScheduler() {
        if (scheduledTask != null && scheduler != null) {
            // cancel(false) lets a refresh already in progress finish; nulling both fields
            // afterwards lets a later onStart start a fresh executor.
            scheduledTask.cancel(false);
            scheduler.shutdown();
            scheduledTask = null;
            scheduler = null;
        }
    }

    /**
     * Wraps one SMS request in an Observable that emits a success message or errors with a failure
     * message, which selectPassword shows as a toast.
     */
    private Observable<String> sendSms(final LockTemporaryPassword item) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                ObserverTag observerTag = new ObserverTag.Builder().setRetryText("espapi/cmcc/json/province/sms/sendSms").build();
                // The body is rebuilt on each subscription, so it reflects the config at send
                // time.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), buildSmsBody(item).toJSONString());
                // The request goes out through DeviceManagerImpl.addDevice; its result is observed
                // on the main thread before being forwarded to the emitter.
                new DeviceManagerImpl(view)
                        .addDevice(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                                emitter.onNext("发送短信成功");
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                                super.onFailed(code, errorMsg);
                                // super.onFailed runs first so the base observer's own failure
                                // handling still happens before the error reaches the subscriber.
                                emitter.onError(new Throwable("发送短信失败"));
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Lazily creates the default config, so callers always get a non-null config after the first
     * call.
     */
    public LockTemporaryPasswordConfig getConfig() {
        if (config == null) {
            config = LockTemporaryPasswordConfig.newDefault();
        }
        return config;
    }

    /**
     * Runs on the scheduler thread; a fresh LockPropertyManager is made each tick, and the userId
     * model key selects which properties hold the device's users.
     */
    private void refreshPasswords() {
        final LockPropertyManager lockPropertyManager = new LockPropertyManager(view);
        lockPropertyManager.findProperties(getConfig().getPasswordModelKey().userId, deviceId, new SmBaseListener<List<Property>>() {
            @Override
            public void onSuccess(int code, List<Property> properties) {
                // With no properties the view is left as it was; loadPasswords is only asked for
                // passwords once there are users to match them against.
                if (properties != null && properties.size() > 0) {
                    loadPasswords(properties).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<LockTemporaryPassword>>() {
                                @Override
                                public void onNext(List<LockTemporaryPassword> passwords) {
                                    // Each emitted list replaces what the view shows; errors are
                                    // ignored, so the previous list stays until a later tick
                                    // succeeds.
                                    view.showPasswords(passwords);
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

            }

            // A failed property lookup is ignored; the next tick, 5 seconds later, tries again.
            @Override
            public void onFailure(int code, List<Property> errorReason) {

            }
        });
    }

    /**
     * Polling runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        startScheduler();
    }

    @Override
    public void onStop() {
        stopScheduler();
    }

    @Override
    public void selectPassword(final LockTemporaryPassword item) {
        // The dialog text is the success tip with the chosen password's password, user name and
        // phone filled in.
        SmartHomeDialogs.createOperateDialog(view.getContext(),
                fillTemplate(config.getSendSmsSuccessTip(), item.getPassword(), item.getUserName(), item.getCellphone()),
                ResourceUtil.getStringById(AppResources.StringRes.hardware_cancel),
                ResourceUtil.getStringById(AppResources.StringRes.hardware_confirm),
                new View.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    @Override
                    public void onClick(View v) {

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm sends the SMS for this item and reports the outcome as a toast,
                        // success text on onNext, the failure text from sendSms on onError.
                        sendSms(item).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                view.showMsgToast(s);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showMsgToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }, 3).show();

    }
}
