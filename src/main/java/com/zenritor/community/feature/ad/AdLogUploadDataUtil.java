/*
 * Keeps a local tally of ad exposures and clicks in shared preferences and sends it to the server.
 * Each addNewCountData overload follows the same steps: read the stored list, build one AdLogBean
 * per ad, merge it through addData, and write the whole list back under the same file and key.
 * upload reads the same list, stamps each entry with the current time, and posts it. After a
 * successful post it wipes the preference file and reports back through UploadCallBackListener.
 */
package com.zenritor.community.feature.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.base.MsgHelper;
import com.zenritor.community.Community;
import com.zenritor.community.bean.local.AdEvent;
import com.zenritor.community.bean.remote.req.AdLogUploadReq;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 处理埋点数据流程
 * 存入sp逻辑：uuid、社区、用户都一样时累加计数；否则新加一条数据
 */
public class AdLogUploadDataUtil {
    /**
     * These values match the countCode convention in AdLogBean's constructor: 1 is an exposure and
     * 2 is a click.
     */
    public static  int EXPOSURE_COUNT=1;
    public static  int CLICK_COUNT=2;


    /**
     * Unchecked cast of whatever is stored under "AD". Callers treat null as "nothing tallied yet"
     * and start from an empty list.
     */
    private static List<AdLogBean> getSpData(Context context) {
        return (List<AdLogBean>) new SPUtil(context, "GLOBAL_SP_AD_LOG_INFO").getObject("AD");
    }
    private static void clearData(Context context) {
        // clearAll wipes the entire "GLOBAL_SP_AD_LOG_INFO" file, not just the "AD" key.
        new SPUtil(context, "GLOBAL_SP_AD_LOG_INFO").clearAll();
        if(TextUtils.equals("debug", "gdRelease")){
            Log.d("ADLog", "数据上传成功，数据库相关数据清除");
        }

    }
    /**
     * Counts one event of cuntType for every banner in the list. A null list returns without
     * touching storage. Null banners and banners with an empty uuid are skipped. Duplicates within
     * the same list are merged, so two banners with uuid "5" on an exposure call give one entry
     * with exposureCount 2.
     */
    public static void addNewCountData(int cuntType,Context context,  List<BannerInfo> list,UserInfo.UserBean userBean){
        if(null==list)return;
        List<AdLogBean> adLogBeanList = getSpData(context);
        if(null == adLogBeanList){
            adLogBeanList = new ArrayList();
        }
        for(int i = 0 ; i  < list.size() ; i++){
            BannerInfo item = list.get(i);
            if(null!=item&&!TextUtils.isEmpty(item.getUuid())){
                // Long.parseLong throws NumberFormatException on a non-numeric uuid, which aborts
                // the whole call before anything is saved.
                AdLogBean adlog = new AdLogBean(Long.parseLong(item.getUuid()),cuntType,userBean.getCommunityUuid(),userBean.getUuid());
                addData(adLogBeanList,adlog);
            }
        }
        // The full list is rewritten each time, so the stored data always reflects every merge
        // from this call.
        new SPUtil(context, "GLOBAL_SP_AD_LOG_INFO").putObject("AD",adLogBeanList);


        if(TextUtils.equals("debug", "gdRelease")){
            if(cuntType==1){
                Log.d("ADLog", "添加曝光新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }else{
                Log.d("ADLog", "添加点击新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }
        }
    }

    /**
     * Single-banner form of the list overload. The uuid is parsed with no emptiness check here.
     */
    public static void addNewCountData(int cuntType, Context context, BannerInfo bannerInfo, UserInfo.UserBean userBean){
        if(null==bannerInfo)return;
        List<AdLogBean> adLogBeanList = getSpData(context);
        if(null == adLogBeanList){
            adLogBeanList = new ArrayList();
        }

        AdLogBean adlog = new AdLogBean(Long.parseLong(bannerInfo.getUuid()),cuntType,userBean.getCommunityUuid(),userBean.getUuid());
        addData(adLogBeanList,adlog);

        new SPUtil(context, "GLOBAL_SP_AD_LOG_INFO").putObject("AD",adLogBeanList);
        if(TextUtils.equals("debug", "gdRelease")){
            if(cuntType==1){
                Log.d("ADLog", "添加曝光新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }else{
                Log.d("ADLog", "添加点击新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }
        }
    }

    /**
     * Counts every id in adEvent.getAds() with the event's own type as countCode, so one event can
     * record either exposures or clicks for several ads at once.
     */
    public static void addNewCountData(Context context, AdEvent adEvent, UserInfo.UserBean userBean){
        if(null==adEvent)return;
        List<AdLogBean> adLogBeanList = getSpData(context);
        if(null == adLogBeanList){
            adLogBeanList = new ArrayList();
        }
        for(int i = 0 ; i < adEvent.getAds().size(); i++){
            AdLogBean adlog = new AdLogBean(Long.parseLong(adEvent.getAds().get(i)),adEvent.getType(),userBean.getCommunityUuid(),userBean.getUuid());
            addData(adLogBeanList,adlog);
        }


        new SPUtil(context, "GLOBAL_SP_AD_LOG_INFO").putObject("AD",adLogBeanList);
        if(TextUtils.equals("debug", "gdRelease")){
            if(adEvent.getType()==1){
                Log.d("ADLog", "添加曝光新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }else{
                Log.d("ADLog", "添加点击新数据成功，此时有数据"+adLogBeanList.size()+"条");
            }
        }
    }



    /**
     * 上传埋点数据，成功后清除本地数据
     * @param context
     */
    public static void upload(Context context, MsgHelper msgHelper, UploadCallBackListener listener){
        if(TextUtils.equals("community", "guangdong")){
            List<AdLogBean> adLogBeanList = getSpData(context);
            if(null == adLogBeanList){
                listener.OnSuccess();
                return;
            }
            // Format "yyyy-MM-dd HH:mm:ss". new Date() is evaluated per entry, so entries stamped
            // across a second boundary can differ by one second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for(int i = 0 ; i < adLogBeanList.size(); i++){
                adLogBeanList.get(i).setUploadTime(formatter.format(new Date()));
            }
            AdLogUploadReq req = new AdLogUploadReq();
            req.setLog(adLogBeanList);
            if(TextUtils.equals("debug", "gdRelease")){
                Log.d("ADLog", "准备上传"+adLogBeanList.size()+"条数据");
            }
            EasyHttp.post(req.getPath())
                    .headers(Community.getInstance().addToken())
                    .upJson(req.toJson())
                    .execute(new BaseErrorObserver<JsonElement>(msgHelper, false) {
                        @Override
                        public void onSuccess(JsonElement serviceRsqs) {
                            // Clear storage before notifying, so a listener that triggers another
                            // upload does not resend the same counts.
                            AdLogUploadDataUtil.clearData(context);
                            listener.OnSuccess();
                        }
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            listener.OnFail();
                        }
                    });
        }
        else{
            listener.OnFail();
        }

    }

    /**
     * Merges on the triple (uuid, communityUuid, userUuid), with TextUtils.equals treating two
     * nulls as equal. Example: stored {5, exp 3, click 1} plus a new click bean for the same
     * triple becomes {5, exp 3, click 2}. Only the first match is updated. A bean with no match is
     * appended as-is, so when every add goes through here the list holds at most one entry per
     * triple.
     */
    private static void addData(List<AdLogBean> adLogBeanList, AdLogBean adLogBean) {
        boolean isContain = false;
        for(int i = 0 ; i < adLogBeanList.size();i++){
            AdLogBean item = adLogBeanList.get(i);
            if(adLogBean.getUuid()==item.getUuid()&& TextUtils.equals(adLogBean.getCommunityUuid(),item.getCommunityUuid())&&
                    TextUtils.equals(adLogBean.getUserUuid(),item.getUserUuid())){
                isContain= true;
                item.setClickCount(item.getClickCount()+adLogBean.getClickCount());
                item.setExposureCount(item.getExposureCount()+adLogBean.getExposureCount());
                break;
            }
        }
        if(!isContain){
            adLogBeanList.add(adLogBean);
        }

    }


}
