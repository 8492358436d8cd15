/*
 * Loads the user's speaker list from the music service into two shared static lists, and recovers
 * from an expired or missing session by logging in again. fetchSnAndLoad first asks the server for
 * an SN and stores it, then runs loadDeviceListMerged. That method puts the device whose id equals
 * the SN first, makes it the current device, and refreshes detail fields on objects kept from the
 * previous load. On a session error, each request calls tokenLogin. A successful token login
 * stores the new session id and restarts at fetchSnAndLoad. HTTP results are observed on the
 * Android main thread, and every outcome reaches the caller through DeviceListListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.daiping;

import app.login.LoginHandler;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpConstant;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.bean.SnBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SessionIdInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.login.LoginResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 设备列表加载业务逻辑。
 *
 * 封装了：获取 SN、加载设备列表，会话失效时先 Token 登录再重新获取。
 */
public class DeviceListManager {

    /**
     * 设备列表，已知 SN 的设备排在首位。
     */
    public static List<SoundBoxListMirobex.SoundBoxInfoMirobex> devices = new ArrayList<>();
    /**
     * 设备列表副本，合并加载时从 devices 同步详细信息。
     */
    public static List<SoundBoxListMirobex.SoundBoxInfoMirobex> devicesCopy = new ArrayList<>();

    /**
     * 获取 SN 后加载设备列表（带合并），会话失效时先 Token 登录。
     *
     * @param listener 回调接口
     */
    public void fetchSnAndLoad(final DeviceListListener listener) {
        Map<String, String> map = new HashMap<>();
        // Posts an empty parameter map to the SN lookup endpoint and switches to the main thread
        // before the observer runs, so listener callbacks can touch views.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/hjqaccess/getSnByHjqDeviceId", map, SnBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SnBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SnBean> t, String sessionId) {
                        // The SN must be stored before loading because loadDeviceListMerged
                        // compares each deviceId with it; null data ends the flow with the server
                        // message instead.
                        if (t.getData() != null) {
                            AndMusicSessionProvider.setSn(t.getData().getSn());
                            loadDeviceListMerged(listener);
                        } else {
                            listener.onDevicesFailed(t.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // The failure code arrives as text, so each session constant is
                        // concatenated into a string before comparing. For either session error
                        // the flow goes through tokenLogin, which on success restarts from
                        // fetchSnAndLoad rather than resuming here.
                        if (("" + AndMusicHttpConstant.SESSION_EXPIRED).equals(code)
                                || ("" + AndMusicHttpConstant.SESSION_NULL).equals(code)) {
                            tokenLogin(listener);
                        } else {
                            listener.onDevicesFailed(message);
                        }
                    }
                });
    }

    /**
     * Token 登录。
     *
     * @param listener 回调接口
     */
    public void tokenLogin(final DeviceListListener listener) {
        // Starts a login with the stored API key and the user's avatar value. TokenLoginCallback
        // turns the returned token into a new session and then calls fetchSnAndLoad again, so the
        // listener receives the final outcome of the retried chain.
        LoginHandler.getInstance().login(
                AppSession.getInstance().getApiKey(),
                UserInfo2.getInstance().getAvatar(),
                new TokenLoginCallback(this, listener)
        );
    }

    /**
     * 加载设备列表（不带合并）。
     *
     * @param listener 回调接口
     */
    public void loadDeviceList(final DeviceListListener listener) {
        Map<String, String> map = new HashMap<>();
        // Same request and ordering as loadDeviceListMerged, but the lists are rebuilt without
        // carrying over any objects from the previous load.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/userDevice/getUserDeviceList", map, SoundBoxListMirobex.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxListMirobex>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SoundBoxListMirobex> result, String sessionId) {
                        // Only a recode of 1 counts as success; any other value reports the server
                        // message. A null or empty device list goes to onNoDevices and leaves the
                        // previous lists untouched.
                        if (result.getRecode() == 1) {
                            if (result.getData().getDeviceList() == null
                                    || result.getData().getDeviceList().isEmpty()) {
                                listener.onNoDevices();
                                return;
                            }

                            List<SoundBoxListMirobex.SoundBoxInfoMirobex> tempDevices = result
                                    .getData().getDeviceList();
                            // New lists are assigned rather than the old ones being cleared, so
                            // code still holding the previous list objects keeps seeing their old
                            // contents.
                            devices = new ArrayList<>();
                            devicesCopy = new ArrayList<>();

                            // 如果找到了已知 SN 的设备，放在列表首位
                            for (SoundBoxListMirobex.SoundBoxInfoMirobex device : tempDevices) {
                                // A device moves to the front when a non-empty SN equals its
                                // deviceId. For example, with server order A, B, C and SN equal to
                                // B, both lists become B, A, C; with no match the server order is
                                // kept. If two entries matched, the later one would end up first.
                                if (!StringUtils.isEmpty(
                                        AndMusicSessionProvider.getSn())
                                        && AndMusicSessionProvider.getSn()
                                        .equals(device.getDeviceId())) {
                                    devices.add(0, device);
                                    devicesCopy.add(0, device);
                                    // 缓存到 LocalStore
                                    SoundBox box = new SoundBox();
                                    box.setMDid(device.getDeviceId());
                                    // devOs falls back to 10 when deviceType is empty; otherwise
                                    // deviceType must be a decimal integer string, since
                                    // Integer.valueOf throws NumberFormatException for anything
                                    // else.
                                    box.setDevOs(StringUtils.isEmpty(device.getDeviceType())
                                            ? 10
                                            : Integer.valueOf(device.getDeviceType()));
                                    // The matched device is cached in MusicLocalStore as a
                                    // SoundBox with its id and OS type filled in.
                                    MusicLocalStore.getInstance().cacheSoundBox(box);
                                    // 设置为当前设备
                                    AndMusicSessionProvider.setDeviceId(device.getDeviceId());
                                    // Skips the plain append below so the matched device is not
                                    // added a second time.
                                    continue;
                                }
                                devices.add(device);
                                devicesCopy.add(device);
                            }

                            if (!devices.isEmpty()) {
                                // The first entry becomes the current device. That is the SN
                                // device when one matched and the server's first device otherwise;
                                // in the matched case this repeats the id already set inside the
                                // loop.
                                AndMusicSessionProvider.setDeviceId(
                                        devices.get(0).getDeviceId());
                                listener.onDevicesLoaded();
                            } else {
                                listener.onDevicesFailed("");
                            }
                        } else {
                            listener.onDevicesFailed(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (("" + AndMusicHttpConstant.SESSION_EXPIRED).equals(code)
                                || ("" + AndMusicHttpConstant.SESSION_NULL).equals(code)) {
                            tokenLogin(listener);
                        } else {
                            listener.onDevicesFailed(message);
                        }
                    }
                });
    }

    /**
     * 加载设备列表，并把 devices 中的详细信息同步到 devicesCopy 中 deviceId 相同的设备。
     *
     * @param listener 回调接口
     */
    public void loadDeviceListMerged(final DeviceListListener listener) {
        Map<String, String> map = new HashMap<>();
        // Same request, ordering and caching as loadDeviceList; only the merge step below differs.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/userDevice/getUserDeviceList", map, SoundBoxListMirobex.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxListMirobex>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SoundBoxListMirobex> result, String sessionId) {
                        if (result.getRecode() == 1) {
                            if (result.getData().getDeviceList() == null
                                    || result.getData().getDeviceList().isEmpty()) {
                                listener.onNoDevices();
                                return;
                            }

                            List<SoundBoxListMirobex.SoundBoxInfoMirobex> tempDevices = result
                                    .getData().getDeviceList();
                            // The old devicesCopy is captured before the fields are reassigned,
                            // because the merge must read the previous objects while devicesCopy
                            // is rebuilt.
                            final List<SoundBoxListMirobex.SoundBoxInfoMirobex> previousCopy =
                                    devicesCopy;
                            devices = new ArrayList<>();
                            devicesCopy = new ArrayList<>();

                            for (SoundBoxListMirobex.SoundBoxInfoMirobex device : tempDevices) {
                                if (!StringUtils.isEmpty(
                                        AndMusicSessionProvider.getSn())
                                        && AndMusicSessionProvider.getSn()
                                        .equals(device.getDeviceId())) {
                                    devices.add(0, device);
                                    devicesCopy.add(0, device);
                                    // 缓存到 LocalStore
                                    SoundBox box = new SoundBox();
                                    box.setMDid(device.getDeviceId());
                                    box.setDevOs(StringUtils.isEmpty(device.getDeviceType())
                                            ? 10
                                            : Integer.valueOf(device.getDeviceType()));
                                    MusicLocalStore.getInstance().cacheSoundBox(box);
                                    // 设置为当前设备
                                    AndMusicSessionProvider.setDeviceId(device.getDeviceId());
                                    continue;
                                }
                                devices.add(device);
                                devicesCopy.add(device);
                            }

                            if (!devices.isEmpty()) {
                                // 合并数据：用 devices 中的新数据更新 devicesCopy
                                for (int i = 0; i < devices.size(); i++) {
                                    // Every old entry is scanned for each new device; if several
                                    // old entries share a deviceId, the last one scanned ends up
                                    // in devicesCopy.
                                    for (int k = 0; k < previousCopy.size(); k++) {
                                        if (devices.get(i).getDeviceId().equals(
                                                previousCopy.get(k).getDeviceId())) {
                                            // Six fields are copied from the new data: remark,
                                            // network, SSID, battery flag, power and picture URL.
                                            // Any other fields keep their old values on this
                                            // object, and the same object stays reachable through
                                            // previousCopy.
                                            SoundBoxListMirobex.SoundBoxInfoMirobex temp =
                                                    previousCopy.get(k);
                                            temp.setDeviceRemark(
                                                    devices.get(i).getDeviceRemark());
                                            temp.setNetwork(
                                                    devices.get(i).getNetwork());
                                            temp.setSsid(
                                                    devices.get(i).getSsid());
                                            temp.setHasBattery(
                                                    devices.get(i).getHasBattery());
                                            temp.setPower(
                                                    devices.get(i).getPower());
                                            temp.setPidPictureUrl(
                                                    devices.get(i).getPidPictureUrl());
                                            devicesCopy.set(i, temp);
                                        }
                                    }
                                }
                                // Runs after the merge, so the listener sees both lists in their
                                // final state when onDevicesLoaded fires.
                                AndMusicSessionProvider.setDeviceId(
                                        devices.get(0).getDeviceId());
                                listener.onDevicesLoaded();
                            } else {
                                listener.onDevicesFailed("");
                            }
                        } else {
                            listener.onDevicesFailed(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (("" + AndMusicHttpConstant.SESSION_EXPIRED).equals(code)
                                || ("" + AndMusicHttpConstant.SESSION_NULL).equals(code)) {
                            tokenLogin(listener);
                        } else {
                            listener.onDevicesFailed(message);
                        }
                    }
                });
    }

    /**
     * Token 登录回调。
     */
    private class TokenLoginCallback implements LoginResultCallback {
        /**
         * Holds the original listener and manager so the observer can restart the load on the same
         * manager and report to the same caller.
         */
        final DeviceListListener listener;
        final DeviceListManager manager;

        TokenLoginCallback(DeviceListManager manager, DeviceListListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        /**
         * A plain result from the login handler is treated as failure; only the message is passed
         * on and the code is not inspected.
         */
        @Override
        public void onResult(String code, String message) {
            listener.onDevicesFailed(message);
        }

        @Override
        public void onResultDetail(String token, String deviceId, String phone) {
            // Builds the token-login form from the stored login account and the new token, plus
            // fixed client platform, version and OS values.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", UserInfo2.getInstance().getLoginAccount());
            map.put("token", token);
            map.put("clientPlatform", "1");
            map.put("clientVersion", "3.5.0");
            map.put("phoneOs", "2");

            // Sends the token to the music service to get a new session id, which
            // TokenLoginObserver handles on the main thread.
            AndMusicHttpCallFactory.creater()
                    .doPost("appservice/login/hjqTokenLogin", map, SessionIdInfo.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenLoginObserver(this));
        }

        /**
         * Token 登录成功后的观察者。
         */
        private class TokenLoginObserver
                extends AndMusicObserver<AndMusicHttpResult<SessionIdInfo>> {
            /**
             * Gives the observer access to the callback's manager and listener.
             */
            private final TokenLoginCallback callback;

            TokenLoginObserver(TokenLoginCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onSuccess(AndMusicHttpResult<SessionIdInfo> t, String sessionId) {
                // Both the result and its data are null-checked here; when either is missing, the
                // failure message falls back to the result message or an empty string.
                if (t != null && t.getData() != null) {
                    // Opens the FinalDb database with the application context and stores the new
                    // session id; fetchSnAndLoad runs only after both steps.
                    FinalDb.create(AppSession.getInstance().getContext());
                    AndMusicSessionProvider.setMirobexSessionID(t.getData().getSessionId());
                    // Restarting at fetchSnAndLoad fetches the SN again as well as the device
                    // list. If that chain hits a session error again, it logs in again the same
                    // way.
                    callback.manager.fetchSnAndLoad(callback.listener);
                } else {
                    callback.listener.onDevicesFailed(t != null ? t.getMsg() : "");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                callback.listener.onDevicesFailed(message);
            }
        }
    }

    /**
     * 设备列表加载结果回调。
     */
    public interface DeviceListListener {
        /**
         * 无设备时回调。
         */
        void onNoDevices();

        /**
         * 设备加载成功时回调。
         */
        void onDevicesLoaded();

        /**
         * 设备加载失败时回调。
         *
         * @param message 错误信息
         */
        void onDevicesFailed(String message);
    }
}
