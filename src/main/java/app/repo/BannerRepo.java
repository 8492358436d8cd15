/*
 * Fetches the banner list for one advertising position with an authenticated POST and publishes
 * the outcome through a LiveData that callers observe. A failure publishes null rather than
 * keeping the previous list.
 */
package app.repo;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.List;

public class BannerRepo {
    private final MutableLiveData<List<BannerInfo>> banners = new MutableLiveData<>();

    public MutableLiveData<List<BannerInfo>> getBanners() {
        return banners;
    }

    public void loadBanners(int advPosition) {
        GetBannerList getBannerList = new GetBannerList();
        // The position is sent as its decimal text, e.g. 3 becomes "3".
        getBannerList.setAdvPosition(String.valueOf(advPosition));
        EasyHttp.post(getBannerList.getPath())
                .headers(Community.getInstance().addToken())
                .params(getBannerList.toMap())

                .execute(new SimpleCallBack<List<BannerInfo>>() {
                    @Override
                    public void onSuccess(final List<BannerInfo> bannerList) {
                        banners.setValue(bannerList);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Observers must read null as a failed load, which is different from an
                        // empty list returned on success.
                        banners.setValue(null);
                    }
                });
    }
}
