/*
 * Drives a HomeView: a JSON home layout is fetched over HTTP, or read from a bundled asset, parsed
 * into the shared home field, then used to configure MiguCzlySDK and push the tabs to the view.
 * Both loaders parse on the caller's thread and post showHome to the UI thread, so home is written
 * off the main thread and read on it. Banners, zero query, sound box and device name are separate
 * loaders that each report to the view only while it is attached. showHome and loadBanners read
 * the first entry of MirobexDeviceManager.deviceList, so a device must be registered first.
 */
package app.home.presenter;

import android.app.Activity;
import android.util.Log;

import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.BannerBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Home;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ZeroQueryBean;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeView;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.rich.czlylibary.sdk.MiguCzlySDK;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.home.data.HomeRepository;
import app.image.glide.MusicLocalStore;
import app.music.ui.LifecyclePresenter;
import app.session2.AppSession;
import app.speaker.session.SpeakerSessionManager;

public class HomePresenter extends LifecyclePresenter<HomeView> {

    /**
     * Parsed layout shared by both loaders and showHome; null until a config is parsed, and
     * showHome does nothing while it is null.
     */
    private Home home;

    /**
     * Tab list returned by loadHomeConfig; starts empty and is replaced only when a remote config
     * with a non-empty miguKey is parsed.
     */
    private List<Home.DataBean> dataList = new ArrayList<>();

    /**
     * Source for the sound box and device name requests, both tied to this presenter's lifecycle
     * provider.
     */
    private HomeRepository deviceRepository = new HomeRepository();

    public HomePresenter() {
        super();
    }

    /**
     * Blocking HTTP GET of the home layout; on Android it must run off the main thread, which is
     * why the view update is posted with runOnUiThread. Errors in connecting, reading or parsing
     * propagate to the caller.
     */
    public List<Home.DataBean> loadHomeConfig(String homeType, Activity activity) throws Exception {

        // For homeType "normal" the URL is the connection's jsonUrl followed by
        // "app_home_normal.json", the same name as the bundled fallback asset.
        String path = SpeakerSessionManager.getInstance().getConnection().jsonUrl + "app_home_" + homeType + ".json";

        final URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Only the connect phase is bounded, at 5000 ms; no read timeout is set.
        conn.setConnectTimeout(5000);
        try {
        // Any status other than 200 switches to the bundled asset instead of throwing.
        if (conn.getResponseCode() == 200) {
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                // Reads up to 1024 bytes per pass until end of stream; a 2500-byte body takes
                // reads of 1024, 1024 and 452 before -1 ends the loop.
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }
            // Decodes the bytes with the platform default charset.
            String data = baos.toString();
            baos.close();
            is.close();
            JSONObject parentJson = new JSONObject(data);
            String miguKey = parentJson.optString("miguKey");
            // A config without miguKey is not applied: home and dataList keep their previous
            // values.
            if (!StringUtils.isEmpty(miguKey)) {
                home = new Home();
                // Set to true here and in loadLocalHome; nothing in this presenter sets it back.
                MirobexDeviceManager.isLoading = true;
                String name = parentJson.optString("name");
                int miguIdType = parentJson.optInt("miguIdType");
                String miguVIPKey = parentJson.optString("miguVIPKey");
                home.setName(name);
                home.setMiguKey(miguKey);
                home.setMiguIdType(miguIdType);
                home.setMiguVIPKey(miguVIPKey);

                // Unlike the opt reads, getJSONArray throws JSONException when data is missing,
                // which aborts the whole load.
                JSONArray dataArray = parentJson.getJSONArray("data");
                List<Home.DataBean> dataBeans = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    Home.DataBean dataBean = new Home.DataBean();
                    JSONObject childJson = dataArray.getJSONObject(i);
                    dataBean.setTabType(childJson.optInt("tabType"));
                    // A tab with tabType 0 always gets the fixed label whatever its JSON title; a
                    // missing tabType also reads as 0 through optInt.
                    dataBean.setTitle(childJson.optInt("tabType") == 0 ? "我的内容" : childJson.optString("title"));
                    dataBean.setShow(childJson.optInt("show"));
                    dataBeans.add(dataBean);
                }
                home.setData(dataBeans);
                dataList = dataBeans;
            }
            // Posted even when the config was not applied, so showHome then works from the earlier
            // home, or returns at once if none was ever parsed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHome(activity);
                }
            });
        } else {
            // Runs synchronously on this thread; it fills home but not dataList, so the returned
            // list is whatever dataList held before.
            loadLocalHome(activity);
        }
        } finally {
            // Runs on success, fallback and exception alike, releasing the connection.
            conn.disconnect();
        }
        return dataList;
    }

    /**
     * Reads the bundled app_home_normal.json asset and parses it like the remote config, but
     * without the miguKey check, without miguVIPKey and with titles taken as written. Any
     * exception is printed and swallowed, and showHome is then not posted.
     */
    public void loadLocalHome(Activity activity) {
        String filePath = "app_home_normal.json";
        try {
            InputStream assetStream = AppSession.getInstance().getContext().getAssets().open(filePath);
            InputStreamReader assetReader = new InputStreamReader(assetStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(assetReader);

            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line breaks, so lines are joined directly; valid JSON parses the same
            // either way.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            assetReader.close();
            bufferedReader.close();
            // Logs the whole asset text under the tag "TAG".
            Log.i("TAG", builder.toString());
            JSONObject parentJson = new JSONObject(builder.toString());
            String miguKey = parentJson.optString("miguKey");
            home = new Home();
            MirobexDeviceManager.isLoading = true;
            String name = parentJson.optString("name");
            int miguIdType = parentJson.optInt("miguIdType");
            home.setName(name);
            home.setMiguKey(miguKey);
            home.setMiguIdType(miguIdType);

            JSONArray dataArray = parentJson.getJSONArray("data");
            List<Home.DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                Home.DataBean dataBean = new Home.DataBean();
                JSONObject childJson = dataArray.getJSONObject(i);
                dataBean.setTabType(childJson.optInt("tabType"));
                dataBean.setTitle(childJson.optString("title"));
                dataBean.setShow(childJson.optInt("show"));
                dataBeans.add(dataBean);
            }
            home.setData(dataBeans);
            // Same UI-thread handoff as the remote path.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHome(activity);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both loaders call this through runOnUiThread. Pushes the parsed keys into
     * AndMusicSessionProvider, picks the SDK device id according to miguIdType, initialises the
     * SDK with the channel code, then resets the manager counters and shows the tabs.
     */
    public void showHome(Activity activity) {
        if (home == null || getView() == null) {
            return;
        }
        AndMusicSessionProvider.setMiguKey(home.getMiguKey());
        AndMusicSessionProvider.setMiguVIPKey(home.getMiguVIPKey());
        // Looked up on every call but used only when miguIdType is non-zero.
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(activity);
        MiguCzlySDK miguCzlySDK;
        if (home.getMiguIdType() == 0) {
            // miguIdType 0 uses the first device's id as both smart device id and user id;
            // deviceList must not be empty here.
            String id = MirobexDeviceManager.deviceList.get(0).getDeviceId();
            AndMusicSessionProvider.setMiguId(id);
            miguCzlySDK = MiguCzlySDK.getInstance().setSmartDeviceId(id).setUserId(id);
        } else {
            if (soundBoxInfo == null) {
                // fixed id used when no sound box info is stored
                String mac = "110C:9A:42:47:F1:39";
                miguCzlySDK = MiguCzlySDK.getInstance().setSmartDeviceId(mac).setUserId(mac);
            } else {
                String mac;
                // Device type selects the id format: for a Wi-Fi MAC AA:BB:CC:DD:EE:FF, type
                // "31889" gives 11AA:BB:CC:DD:EE:FF, "500244" gives AABBCCDDEEFF, and any other
                // type keeps it unchanged.
                if (MirobexDeviceManager.deviceList.get(0).getDeviceType().equals("31889")) {
                    mac = "11" + soundBoxInfo.getWifiMac();
                } else if (MirobexDeviceManager.deviceList.get(0).getDeviceType().equals("500244")) {
                    mac = soundBoxInfo.getWifiMac().replaceAll(":", "");
                } else {
                    mac = soundBoxInfo.getWifiMac();
                }
                AndMusicSessionProvider.setMiguId(mac);
                miguCzlySDK = MiguCzlySDK.getInstance().setSmartDeviceId(mac).setUserId(mac);
            }
        }
        // Chained after the id setters, so init receives the id chosen above; miguKey doubles as
        // the channel code.
        miguCzlySDK
                .setChCode(home.getMiguKey())
                .init(activity.getApplication());

        List<Home.DataBean> data = home.getData();
        ArrayList<String> music = new ArrayList<>();
        // These MirobexDeviceManager counters are reset to zero every time home data is shown. The
        // music list passed to the view is always empty.
        MirobexDeviceManager.pendingCount = 0;
        MirobexDeviceManager.retryCount = 0;
        MirobexDeviceManager.maxRetries = 0;
        MirobexDeviceManager.timeoutSeconds = 0;
        MirobexDeviceManager.pollIntervalSeconds = 0;
        if (getView() != null) {
            getView().showHomeData(home, data, music);
        }
    }

    /**
     * Posts for the banner images; productClass is sent only when the first device reports
     * withScreen 1, otherwise params stays empty. Results are observed on the main thread, so the
     * view is called directly; the view is not told of failures.
     */
    public void loadBanners() {
        String path = "appservice/mbhyxContent/getShowImage";
        HashMap<String, String> params = new HashMap<>();
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 1) {
            params.put("productClass", MirobexDeviceManager.deviceList.get(0).getProductClass());
        }
        AndMusicHttpCallFactory
                .creater()
                .doPost(path, params, BannerBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<BannerBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<BannerBean> res, String t) {
                        BannerBean bannerBean = res.getData();
                        List<BannerBean.ImgListBean> images = bannerBean.getImgList();
                        if (getView() != null) {
                            getView().showBanners(images);
                        }
                    }

                    @Override
                    public void onFailed(String code, String desc) {

                    }
                });
    }

    /**
     * Requests the sound box info through the repository, bound to this presenter's lifecycle
     * provider, and shows it if the view is attached; start and error callbacks do nothing.
     */
    public void loadSoundBox() {
        deviceRepository.fetchMyHomeData(getLifecycleProvider(), new RequestCallback<SoundBoxInfo>() {
            @Override
            public void start() {

            }

            @Override
            public void success(SoundBoxInfo soundBoxInfo) {
                if (getView() != null) {
                    getView().showSoundBox(soundBoxInfo);
                }
            }

            @Override
            public void onError(String errorCode, String message) {

            }
        });
    }

    /**
     * Requests a string through fetchVipPrice and passes it to the view's showErrorMessage; on
     * error it only calls hideLoading.
     */
    public void loadDeviceName() {
        deviceRepository.fetchVipPrice(getLifecycleProvider(), new RequestCallback<String>() {
            @Override
            public void start() {

            }

            @Override
            public void success(String deviceName) {
                if (getView() != null) {
                    getView().showErrorMessage(deviceName);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Posts a zero query with zeroType "001" and shows the returned bean on the main thread;
     * failures are not reported to the view.
     */
    public void loadZeroQuery() {
        String path = "appservice/chargeCom/zeroQuery";
        HashMap<String, String> params = new HashMap<>();
        params.put("zeroType", "001");
        AndMusicHttpCallFactory
                .creater()
                .doPost(path, params, ZeroQueryBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ZeroQueryBean>>() {
                    @Override
                    public void onSuccess(final AndMusicHttpResult<ZeroQueryBean> res, String t) {
                        final ZeroQueryBean zeroQueryBean = res.getData();
                        if (getView() != null) {
                            getView().showZeroQuery(zeroQueryBean);
                        }
                    }

                    @Override
                    public void onFailed(String code, String desc) {

                    }
                });
    }

}
