/*
 * Fetches the banner list for one advert position over HTTP, sends the user's token, and publishes
 * the result through LiveData. A failure, a null list and an empty list each become a one-item
 * list holding a BannerInfo built from an empty string, so observers always receive at least one
 * entry.
 */
package com.zenritor.community.feature.banner;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class BannerViewModel extends ViewModel {
    /**
     * Created lazily by getBannerLiveData. The callbacks in getBannerList post to this field
     * directly, without the getter, so it is expected to exist before a response arrives.
     */
    private MutableLiveData<List<BannerInfo>> bannerLiveData;

    public MutableLiveData<List<BannerInfo>> getBannerLiveData() {
        if (bannerLiveData ==null){
            bannerLiveData = new MutableLiveData<>();
        }
        return bannerLiveData;
    }

    /**
     * 获取banner
     */
    public void getBannerList(int index){
        GetBannerList getBannerList = new GetBannerList();
        // The position is sent as its decimal string, so index 2 becomes "2".
        getBannerList.setAdvPosition(String.valueOf(index));
        HttpHeaders token = Community.getInstance().addToken();
        EasyHttp.post(getBannerList.getPath())
                .headers(token)
                .params(getBannerList.toMap())
                .execute(new SimpleCallBack<List<BannerInfo>>(){
                    @Override
                    public void onError(ApiException e) {
                        // postValue may be called from any thread and delivers the list to
                        // observers on the main thread.
                        List<BannerInfo> list = new ArrayList<>();
                        list.add(new BannerInfo(""));
                        bannerLiveData.postValue(list);
                    }

                    @Override
                    public void onSuccess(List<BannerInfo> list) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (list.isEmpty()) {
                            list.add(new BannerInfo(""));
                        }
                        bannerLiveData.postValue(list);
                    }
                });

    }
}
