/*
 * Fetches the VIP price from the app service, formats it, then queries the music SDK with the
 * stored VIP key and hands the SDK result and the price to a VipCallback. fetchPrice is the entry
 * point: it sets the price field that the SDK success path passes on, and it starts querySdk only
 * after the price request succeeds. A failure in either step goes to onQueryFailed.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.vip;

import app.util2.Logger2;
import app.util2.StringUtils;
import app.smarthome.util.ResourceUtil;
import app.api.MusicApi;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguVipBean;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class MiguVipManager {
    /**
     * Written in the price response handler and read when the SDK query succeeds; null until a
     * price request has succeeded.
     */
    private String price;

    public void fetchPrice(VipCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        // The POST carries an empty parameter map, and observeOn delivers results on the Android
        // main thread, where the toast in onFailed is shown.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/system/getMiguMusicVipInfo", map, MiguVipBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MiguVipBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MiguVipBean> result, String flag) {
                        double priceLi = result.getData().getThirdPriceLi();
                        // The service value is divided by 1000 and formatted with two decimals, so
                        // 15000 becomes "15.00" and 15500 becomes "15.50".
                        price = String.format("%.2f", priceLi / 1000);
                        String[] split = price.split("\\.");
                        // drop a ".00" fraction so whole prices show without decimals
                        if (split != null) {
                            if (split.length > 1) {
                                // Only an exact "00" fraction is dropped, so "15.00" becomes "15"
                                // while "15.50" stays as it is.
                                if (split[1].equals("00")) {
                                    price = split[0];
                                }
                            }
                        }
                        querySdk(callback);

                    }

                    @Override
                    public void onFailed(String reqCode, String msg) {
                        // A failed price request shows a toast and is passed on to the callback.
                        ResourceUtil.showToast(msg);
                        callback.onQueryFailed(reqCode, msg);
                    }
                });
    }

    public interface VipCallback {
        void onQuerySuccess(QueryForSDKResult result, String price);

        void onQueryFailed(String code, String message);
    }

    private void querySdk(VipCallback callback) {
        // With an empty VIP key no query runs and neither callback method is called, so the caller
        // receives no result.
        if (!StringUtils.isEmpty(AndMusicSessionProvider.getMiguVIPKey())) {
            MusicApi.querySdkSearch(AndMusicSessionProvider.getMiguVIPKey(), new ResultCallback<QueryForSDKResult>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(QueryForSDKResult result) {
                    callback.onQuerySuccess(result, price);
                }

                @Override
                public void onFailed(String code, String message) {
                    Logger2.logError(code + message);
                    callback.onQueryFailed(code, message);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
