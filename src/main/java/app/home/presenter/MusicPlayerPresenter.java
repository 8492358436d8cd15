/*
 * Loads music data for a MusicSheetView through callback-based MusicApi lookups, a price query on
 * the musicModel created in the constructor, and one HTTP post for device play status. Results
 * reach the view only when getView() is non-null. queryMusicList fans out, because each code in
 * the recommendation reply starts a separate queryMusicInfo call, so showMusicInfo can fire once
 * per code. queryDevicePlayStatus also writes the static MirobexDeviceManager.lastSn.
 */
package app.home.presenter;

import app.api.MusicApi;
import app.music.ui.LifecyclePresenter;
import app.util2.Logger2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PlayerStateBean;
import com.evrerel.universalapp.andmusic.mirobex.home.vip.MiguVipManager;
import com.evrerel.universalapp.andmusic.mirobex.home.view.MusicSheetView;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.SDMGatewayRspInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicPlayerPresenter extends LifecyclePresenter<MusicSheetView> {

    private MiguVipManager musicModel;

    /**
     * Static route into the private queryMusicInfo; queryMusicList's callback uses it for each
     * code it receives.
     */
    public static void queryMusicInfoFor(MusicPlayerPresenter musicPlayerPresenter, String mgCode) {
        musicPlayerPresenter.queryMusicInfo(mgCode);
    }

    public MusicPlayerPresenter() {
        ArrayList<String> queryCode = new ArrayList<>();
        // musicModel exists from construction on, so queryMusicCatalog can be called right away.
        musicModel = new MiguVipManager();
    }

    public void queryMusicCatalog() {
        musicModel.fetchPrice(new MiguVipManager.VipCallback() {
            @Override
            public void onQuerySuccess(QueryForSDKResult result, String function) {
                if (getView() != null) {
                    getView().showSdkQueryResult(result, function);
                }
            }

            @Override
            public void onQueryFailed(String code, String des) {
                // A failed price query is only logged, and the view is not told.
                Logger2.logError(code + des);
            }
        });
    }

    private void queryMusicInfo(final String mgCode) {
        // Start, failure and finish are ignored, so a failed lookup produces no view call at all.
        MusicApi.getMusicInfo(mgCode, "S", new ResultCallback<MusicinfoResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MusicinfoResult result) {
                if (getView() != null) {
                    getView().showMusicInfo(result);
                }
            }

            @Override
            public void onFailed(String code, String des) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void queryMusicList() {
        MusicApi.getSdmRecommend("11707", new ResultCallback<SDMGatewayRspInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SDMGatewayRspInfo result) {
                // A null list means no lookups. Otherwise the codes are queried in list order, so
                // a list of 3 codes starts 3 independent queryMusicInfo calls, each reporting to
                // the view on its own.
                if (result.getMusicList() != null) {
                    for (int i = 0; i < result.getMusicList().size(); i++) {
                        queryMusicInfoFor(MusicPlayerPresenter.this, result.getMusicList().get(i));
                    }
                }
            }

            @Override
            public void onFailed(String code, String des) {
                Logger2.logError(code + des);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void queryMusicSheetList() {
        MusicApi.querySheetsByType(2, new ResultCallback<QueryMusicSheetInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QueryMusicSheetInfo result) {
                if (getView() != null) {
                    getView().showMusicSheetInfo(result);
                }
            }

            @Override
            public void onFailed(String code, String des) {
                // On failure the view switches to its empty sheet state before the error is
                // logged.
                if (getView() != null) {
                    getView().showSheetEmpty();
                }
                Logger2.logError(code + des);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void querySheetMusic() {

        MusicApi.queryMusicSheetMusics("5479", "0", "5",
                "S", new ResultCallback<QuerySheetMusicInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(QuerySheetMusicInfo result) {
                        if (getView() != null) {
                            getView().showSheetMusicInfo(result);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        // Failure here calls onPlayListChanged rather than an empty state, and
                        // nothing is logged.
                        if (getView() != null) {
                            getView().onPlayListChanged();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void queryDevicePlayStatus() {
        HashMap<String, String> map = new HashMap<>();
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/devicePlayStatus/getDevicePlayStatus", map, PlayerStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PlayerStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PlayerStateBean> response, String timestamp) {
                        // getData() is read before any check. Only content type 1 stores the media
                        // id in the static lastSn, and other types leave it as it was.
                        // onSheetLoaded is then called whatever the type.
                        if (response.getData().getContentType() == 1) {
                            MirobexDeviceManager.lastSn = response.getData().getMediaId();
                        }
                        if (getView() != null) {
                            getView().onSheetLoaded();
                        }
                    }

                    // Failure is ignored, so lastSn keeps its earlier value and the view is not
                    // notified.
                    @Override
                    public void onFailed(String code, String des) {

                    }
                });
    }

}
