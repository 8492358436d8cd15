/*
 * Static request builders for a music service. Each method packs its arguments into a
 * string-to-string map, picks an endpoint and a result class, and hands both to PostRequests or
 * GetRequests, which deliver the outcome through the caller's callback. Most calls are POSTs to
 * one service base. The QR-code methods use GETs against a second base, and uploadAuditionBehavior
 * posts without any callback. Validation through ParamChecker, where a method has it, runs before
 * the map is sent. getQnxUserInfo also writes the session key into the SDK singleton, which is
 * shared state that outlives the call.
 */
package app.api;

import android.text.TextUtils;

import app.util.JsonUtil;
import app.util.SignUtil;
import app.util.ParamChecker;
import app.model.Tracklist;
import app.http.request.PostRequests;
import app.http.request.GetRequests;

import com.rich.czlylibary.bean.AlbumMusicResult;
import com.rich.czlylibary.bean.CommonUILoginVerifyInfo;
import com.rich.czlylibary.bean.CommonUILogoutVerifyInfo;
import com.rich.czlylibary.bean.CustomSheet;
import com.rich.czlylibary.bean.DownloadAuthInfo;
import com.rich.czlylibary.bean.DownloadPolicyInfo;
import com.rich.czlylibary.bean.DownloadUrlInfo;
import com.rich.czlylibary.bean.MiguSheetMusicInfo;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetCollectOrCancelInfoResult;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QnxCheckQrCodeLoginStatus;
import com.rich.czlylibary.bean.QnxCustomSheetMusicResult;
import com.rich.czlylibary.bean.QnxCutstomSheetResult;
import com.rich.czlylibary.bean.QnxLoginQrCode;
import com.rich.czlylibary.bean.QnxQrCodeUserInfo;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.RecommendAlikeMusicInfo;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.bean.SDMGatewayRspInfo;
import com.rich.czlylibary.bean.SearchAlbumsNewResult;
import com.rich.czlylibary.bean.SearchAllNewResult;
import com.rich.czlylibary.bean.SearchLyricNewResult;
import com.rich.czlylibary.bean.SearchSingerNewResult;
import com.rich.czlylibary.bean.SearchSingerSAMNewResult;
import com.rich.czlylibary.bean.SearchSongNewResult;
import com.rich.czlylibary.bean.SearchSongsForVoiceBox;
import com.rich.czlylibary.bean.SearchSuggestNewResult;
import com.rich.czlylibary.bean.SearchTagSongNewResult;
import com.rich.czlylibary.bean.SheetList;
import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and keeps no fields, so calls share no state here; the one piece of
 * shared state they touch is the SDK singleton written by getQnxUserInfo.
 */
public class MusicApi {
    /**
     * Private so the class cannot be instantiated; every entry point is static.
     */
    private MusicApi() {}

    /**
     * Sends an empty map and returns the raw response body as a String through the callback, with
     * no parsing into a bean. getNewAlbums, getNewSongs, getRankings and getRadios follow the same
     * pattern with different endpoints.
     */
    public static void getPlaylists(final MiguResultCallback<String> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        PostRequests.postForString("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/playlist/get", params, resultCallback);
    }

    /**
     * Both identifiers are sent unchecked. If either is null, a null value goes into the map, and
     * what PostRequests does with it is decided there.
     */
    public static void getSheetMusics(String playListId, String playListType, final ResultCallback<MiguSheetMusicInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("playListId", playListId);
        params.put("playListType", playListType);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/playlist/queryById", MiguSheetMusicInfo.class, params, resultCallback);
    }

    public static void getNewAlbums(final MiguResultCallback<String> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        PostRequests.postForString("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/newalbum/get", params, resultCallback);
    }

    public static void getNewSongs(final MiguResultCallback<String> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        PostRequests.postForString("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/newsong/get", params, resultCallback);
    }

    public static void getRankings(final MiguResultCallback<String> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        PostRequests.postForString("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/rank/get", params, resultCallback);
    }

    public static void getRadios(MiguResultCallback<String> resultCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        PostRequests.postForString("http://203.0.113.10:9921/sportMusic/1.0/rest/migu/app/radio/get", params, resultCallback);
    }

    /**
     * The single spallId value is the only parameter. The response is parsed into
     * SDMGatewayRspInfo rather than returned as a String.
     */
    public static void getSdmRecommend(String spallId, final ResultCallback<SDMGatewayRspInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("spallId", spallId);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/sdm/gateway/recommend", SDMGatewayRspInfo.class, params, resultCallback);
    }

    /**
     * bindMsisdn, rechargeNotify and unbindMsisdn post an empty map and receive a plain Result.
     * Any caller identity must come from whatever PostRequests attaches itself, because nothing
     * here supplies it.
     */
    public static void bindMsisdn(final ResultCallback<Result> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/sdm/nonhome/bindMsisdn", Result.class, params, resultCallback);
    }

    public static void rechargeNotify(final ResultCallback<Result> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/sdm/nonhome/rechargeNotify", Result.class, params, resultCallback);
    }

    public static void unbindMsisdn(final ResultCallback<Result> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/sdm/nonhome/unbindMsisdn", Result.class, params, resultCallback);
    }

    /**
     * Signs the request instead of sending the keyword: the signature covers the endpoint path,
     * the timestamp and the keyword joined in that order, but only sign and time go into the map.
     */
    public static void querySdkSearch(final String keyword, final ResultCallback<QueryForSDKResult> resultCallback) {
        // Both checks run before the timestamp is taken, so a rejected call never computes a
        // signature.
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkNotEmpty(keyword, "key");
        HashMap<String, String> params = new HashMap<String, String>(2);
        // Produces a 14-digit local-time stamp: four year digits, then two each for month, day,
        // hour, minute and second. The same string is used in the signature and in the time
        // parameter, so both must come from this one value.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The path string here must match the path in the URL below, or the signed text and the
        // request disagree. The signature is lowercased before it is sent.
        String sign = SignUtil.sign("/sportMusic/2.0/rest/sdm/queryForSDK" + time + keyword).toLowerCase();
        params.put("sign", sign);
        params.put("time", time);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/sdm/queryForSDK", QueryForSDKResult.class, params, resultCallback);
    }

    /**
     * Starts the QR-code login by requesting a code. The request data travels URL-encoded in the
     * query string, and the map stays empty.
     */
    public static void getQnxLoginQrCode(final ResultCallback<QnxLoginQrCode> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String encode = "";
        try {
            // Encodes the literal {type:"01"} so its braces, colon and quotes become percent
            // escapes. UTF-8 is a charset every Java runtime must support, so the catch branch is
            // not expected to run; if it did, the URL would end in "data=" with nothing after it.
            encode = URLEncoder.encode("{type:\"01\"}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "/rest/qnx/getQrCode.do?data=" + encode;
        // This is the only call in the file that uses getForResultList, so the callback type
        // QnxLoginQrCode is filled from a list-shaped response by that helper.
        GetRequests.getForResultList("http://music-api.example/order" + url, QnxLoginQrCode.class, params, resultCallback);
    }

    /**
     * The session key is not put into the map. It is stored as the uid on the SDK singleton
     * immediately before the GET, and that write remains in effect for every later call that reads
     * the uid.
     */
    public static void getQnxUserInfo(String sessionkey, final ResultCallback<QnxQrCodeUserInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        MiguCzlySDK.getInstance().setUid(sessionkey);
        GetRequests.getForResult("http://music-api.example/order/rest/qnx/queryUserInfo.do", QnxQrCodeUserInfo.class, params, resultCallback);
    }

    /**
     * pageNo and pageSize are passed through as strings with no paging check, unlike the search
     * methods.
     */
    public static void getQnxMySheets(String pageNo, String pageSize, final ResultCallback<QnxCutstomSheetResult> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        GetRequests.getForResult("http://music-api.example/order/rest/qnx/myMusicLists.do", QnxCutstomSheetResult.class, params, resultCallback);
    }

    /**
     * Same paging pair as getQnxMySheets, plus the list id; none of the three values is validated.
     */
    public static void getQnxSheetMusics(String musicListId, String pageNo, String pageSize, final ResultCallback<QnxCustomSheetMusicResult> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("musicListId", musicListId);
        GetRequests.getForResult("http://music-api.example/order/rest/qnx/queryMusicListSongs.do", QnxCustomSheetMusicResult.class, params, resultCallback);
    }

    /**
     * Polls the QR-code login state for a session key by wrapping the key in a small JSON-like
     * object in the query string.
     */
    public static void checkQrCodeLoginStatus(String sessionKey, final ResultCallback<QnxCheckQrCodeLoginStatus> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Builds {sessionKey:"<key>"} by plain concatenation, with no escaping of the key. For a
        // key abc this gives {sessionKey:"abc"}.
        StringBuilder sessionKeyBuilder = new StringBuilder().append("{sessionKey:").append("\"").append(sessionKey).append("\"").append("}");
        String encode = "";
        try {
            // For the abc example the result is %7BsessionKey%3A%22abc%22%7D. On the practically
            // unreachable encoding failure, encode stays empty and the query ends at "data=".
            encode = URLEncoder.encode(sessionKeyBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "/rest/qnx/qrCodeLogin.do?data=" + encode;
        GetRequests.getForResult("http://music-api.example/order" + url, QnxCheckQrCodeLoginStatus.class, params, resultCallback);
    }

    /**
     * Reports one listening interval and expects no reply. Times come from the two long
     * epoch-millisecond arguments; the startTime and stopTime string parameters are not read
     * anywhere in the method.
     */
    public static void uploadAuditionBehavior(final String contentId, String startTime, String stopTime, final long startPlaytime, final long stopPlaytime) {
        // Drops the report silently when there is no content id or the interval is empty or
        // reversed. For example start 5000 and stop 5000 returns here, while start 1000 and stop
        // 4500 continues.
        if (TextUtils.isEmpty(contentId) || (stopPlaytime <= startPlaytime)) {
            return;
        }
        // The pattern writes milliseconds followed by a literal 000, giving six fractional digits.
        // With SimpleDateFormat a year field of three letters prints the full year, not a
        // shortened one.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss.SSS'000'");
        HashMap<String, String> params = new HashMap<String, String>(12);
        params.put("contentId", contentId);
        params.put("toneQuality", "0");
        params.put("startTime", "" + dateFormat.format(new Date(startPlaytime)));
        // Running time is the raw millisecond difference. For the 1000 to 4500 example, "3500" is
        // sent.
        params.put("runningTime", "" + (stopPlaytime - startPlaytime));
        params.put("stopTime", "" + dateFormat.format(new Date(stopPlaytime)));
        params.put("deviceType", "Android");
        // Fire-and-forget: postAndLog takes no callback, so the caller never learns whether the
        // upload succeeded.
        PostRequests.postAndLog("http://203.0.113.10:9920/sportUpload/upload/audition/behavior", params);
    }

    /**
     * The tag must be non-empty. Only PostRequests.cancel is called, so this method does not reach
     * requests issued through GetRequests.
     */
    public static void cancelRequests(String tag) {
        ParamChecker.checkNotEmpty(tag, "tag");
        PostRequests.cancel(tag);
    }

    /**
     * Forwards the callback URL unchanged. login and logout differ only in endpoint and result
     * bean.
     */
    public static void login(String callBackUrl, final ResultCallback<CommonUILoginVerifyInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("callBackUrl", callBackUrl);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/rest/common/login.do", CommonUILoginVerifyInfo.class, params, resultCallback);
    }

    public static void logout(String callBackUrl, final ResultCallback<CommonUILogoutVerifyInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("callBackUrl", callBackUrl);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/rest/common/logout.do", CommonUILogoutVerifyInfo.class, params, resultCallback);
    }

    /**
     * musicId must be non-empty and the callback non-null before anything is sent.
     */
    public static void getMusicInfo(String musicId, String picSize, final ResultCallback<MusicinfoResult> resultCallback) {
        ParamChecker.checkNotEmpty(musicId, "musicId");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("musicId", musicId);
        // picSize is optional: null or "" leaves the key out of the map entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(picSize)) {
            params.put("picSize", picSize);
        }
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/music/get", MusicinfoResult.class, params, resultCallback);
    }

    /**
     * musicId is sent without a check, so a null id reaches the map as a null value.
     */
    public static void getAlikeMusic(String musicId, final ResultCallback<RecommendAlikeMusicInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("musicId", musicId);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/recommend/alike/music", RecommendAlikeMusicInfo.class, params, resultCallback);
    }

    /**
     * Renaming requires a non-empty id and a non-empty new name; the callback only receives a
     * generic Result.
     */
    public static void modifySheet(String sheetId, String sheetName, final ResultCallback<Result> resultCallback) {
        ParamChecker.checkNotEmpty(sheetId, "sheetId");
        ParamChecker.checkNotEmpty(sheetName, "sheetName");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("sheetId", sheetId);
        params.put("sheetName", sheetName);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/sheet/modify", Result.class, params, resultCallback);
    }

    /**
     * The whole id list is serialized by the shared JSON converter into one string parameter, so
     * the server receives a single JSON value rather than repeated keys.
     */
    public static void addMusicsToCollection(@NonNull List<String> musicIds, String sheetId, final ResultCallback<Result> resultCallback) {
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("musicIds", JsonUtil.getConverter().toJson(musicIds));
        // An empty or null sheetId omits the key. The add is then sent without naming any sheet.
        if (!ParamChecker.isEmpty(sheetId)) {
            //如果sheetId合法则添加
            params.put("sheetId", sheetId);
        }
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/add", Result.class, params, resultCallback);
    }

    /**
     * Unlike addMusicsToCollection, the list itself is null-checked here before serialization.
     */
    public static void addMusicSheetsToCollection(@NonNull List<String> musicSheetIds, final ResultCallback<MusicSheetCollectOrCancelInfoResult> resultCallback) {
        ParamChecker.checkNotNull(musicSheetIds, "musicSheetIds");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("musicSheetIds", JsonUtil.getConverter().toJson(musicSheetIds));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/music/sheet/collection/add", MusicSheetCollectOrCancelInfoResult.class, params, resultCallback);
    }

    /**
     * checkRange validates the start/end pair before either is converted; the bounds are then sent
     * as decimal strings, so 0 and 19 become "0" and "19".
     */
    public static void queryCollectedMusicSheets(int startNum, int endNum, final ResultCallback<QueryMusicSheetInfo> resultCallback) {
        ParamChecker.checkRange(startNum, endNum);
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("startNum", String.valueOf(startNum));
        params.put("endNum", String.valueOf(endNum));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/music/sheet/collection/query", QueryMusicSheetInfo.class, params, resultCallback);
    }

    /**
     * typeId is not range-checked; any int, including negative values, is sent as its decimal
     * string.
     */
    public static void querySheetsByType(int typeId, final ResultCallback<QueryMusicSheetInfo> resultCallback) {
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("typeId", String.valueOf(typeId));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/musicSheet/query", QueryMusicSheetInfo.class, params, resultCallback);
    }

    /**
     * Only the sheet id and callback are checked. startNum, endNum and picSize go into the map
     * even when null, unlike getMusicInfo, which drops an empty picSize.
     */
    public static void queryMusicSheetMusics(String musicSheetId, String startNum, String endNum, String picSize, final ResultCallback<QuerySheetMusicInfo> resultCallback) {
        ParamChecker.checkNotEmpty(musicSheetId, "musicSheetId");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("musicSheetId", musicSheetId);
        params.put("startNum", startNum);
        params.put("endNum", endNum);
        params.put("picSize", picSize);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/musicSheet/music/query", QuerySheetMusicInfo.class, params, resultCallback);
    }

    /**
     * Runs queryMusicSheetMusics with a wrapping callback that removes entries which cannot be
     * shown or played. The caller's resultCallback must be non-null, because every event is
     * forwarded to it and the null check inside queryMusicSheetMusics sees only the wrapper.
     */
    public static void queryPlayableSheetMusics(String musicSheetId, String startNum, String endNum, String picSize, final ResultCallback<QuerySheetMusicInfo> resultCallback) {
        queryMusicSheetMusics(musicSheetId, startNum, endNum, picSize, new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {
                // Start and finish pass straight through, so the caller sees the same lifecycle as
                // an unfiltered query.
                resultCallback.onStart();
            }

            @Override
            public void onFinish() {
                resultCallback.onFinish();
            }

            @Override
            public void onSuccess(QuerySheetMusicInfo result) {
                // Keeps an entry only if it is non-null and has a non-empty name, singer name and
                // listen URL. For example, three entries where one lacks a listen URL leave two.
                ArrayList<MusicInfo> musicInfos = result.getMusicInfos();
                ArrayList<MusicInfo> musicInfos1 = new ArrayList<MusicInfo>();
                if (musicInfos != null && musicInfos.size() > 0) {
                    for (MusicInfo musicInfo : musicInfos) {
                        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getMusicName())
                                && !TextUtils.isEmpty(musicInfo.getSingerName())
                                && !TextUtils.isEmpty(musicInfo.getListenUrl())) {
                            musicInfos1.add(musicInfo);
                        }
                    }
                }
                // Replaces the list inside the received result object rather than copying it. A
                // null or empty list from the server becomes an empty list, and onSuccess is still
                // called.
                result.setMusicInfos(musicInfos1);
                resultCallback.onSuccess(result);

            }

            @Override
            public void onFailed(String code, String errorDesc) {
                // Failures are forwarded untouched; no filtering applies on this path.
                resultCallback.onFailed(code, errorDesc);
            }
        });
    }

    /**
     * Same start/end contract as queryCollectedMusicSheets, but against the newer collection
     * endpoint, and it returns a SheetList.
     */
    public static void querySheets(int startNum, int endNum, final ResultCallback<SheetList> resultCallback) {
        ParamChecker.checkRange(startNum, endNum);
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("startNum", String.valueOf(startNum));
        params.put("endNum", String.valueOf(endNum));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/sheet/query", SheetList.class, params, resultCallback);
    }

    /**
     * Without a sheetId the query is sent with no sheet key. picSize is always put, even when
     * null.
     */
    public static void queryCollectedMusics(int startNum, int endNum, String sheetId, String picSize, final ResultCallback<QuerySheetMusicInfo> resultCallback) {
        ParamChecker.checkRange(startNum, endNum);
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("startNum", String.valueOf(startNum));
        params.put("endNum", String.valueOf(endNum));
        params.put("picSize", picSize);
        if (!ParamChecker.isEmpty(sheetId)) {
            params.put("sheetId", sheetId);
        }
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/query", QuerySheetMusicInfo.class, params, resultCallback);
    }

    /**
     * checkPaging is applied to both the page number and the page size; the values are then sent
     * as decimal strings.
     */
    public static void queryAlbumMusics(String albumId, int pageNumber, int numberPerPage, final ResultCallback<AlbumMusicResult> resultCallback) {
        ParamChecker.checkNotEmpty(albumId, "albumId");
        ParamChecker.checkPaging(pageNumber);
        ParamChecker.checkPaging(numberPerPage);
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("albumId", albumId);
        params.put("pageNumber", "" + pageNumber);
        params.put("numberPerPage", "" + numberPerPage);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/rest/search/music/listbyalbum.do", AlbumMusicResult.class, params, resultCallback);
    }

    /**
     * All search methods post to the same endpoint and are told apart only by the type value: 1
     * for songs, 2 albums, 3 singers, 4 tag songs, 5 all, 6 suggestions, 7 singersSam, 8 lyrics.
     * Changing a type here changes which bean the response must fit.
     */
    public static void searchSingers(@NonNull String keyword, int pageIndex, int pageSize, int issemantic, int isCorrect, final ResultCallback<SearchSingerNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "3");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchSingerNewResult.class, params, resultCallback);
    }

    /**
     * Same checks as searchSingers, but type 7 and no issemantic or isCorrect flags, and the
     * response is parsed into SearchSingerSAMNewResult.
     */
    public static void searchSingersSam(@NonNull String keyword, int pageIndex, int pageSize, final ResultCallback<SearchSingerSAMNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "7");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchSingerSAMNewResult.class, params, resultCallback);
    }

    /**
     * Identical to searchSingers apart from type 2 and the album result bean.
     */
    public static void searchAlbums(@NonNull String keyword, int pageIndex, int pageSize, int issemantic, int isCorrect, final ResultCallback<SearchAlbumsNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "2");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchAlbumsNewResult.class, params, resultCallback);
    }

    /**
     * Lyric search sends only text, type and paging; there are no semantic or correction flags.
     */
    public static void searchLyrics(@NonNull String keyword, int pageIndex, int pageSize, final ResultCallback<SearchLyricNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "8");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchLyricNewResult.class, params, resultCallback);
    }

    /**
     * Suggestion search uses type 6 with the same minimal parameter set as searchLyrics.
     */
    public static void searchSuggestions(@NonNull String keyword, int pageIndex, int pageSize, final ResultCallback<SearchSuggestNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "6");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchSuggestNewResult.class, params, resultCallback);
    }

    /**
     * The only song search where the caller chooses searchType; searchSongsInRange fixes it at 4.
     */
    public static void searchSongs(@NonNull String keyword, int pageIndex, int pageSize, int searchType, int issemantic, int isCorrect, final ResultCallback<SearchSongNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "1");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("searchType", "" + searchType);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchSongNewResult.class, params, resultCallback);
    }

    /**
     * Restricts a song search to the given track list by fixing searchType at 4 and sending the
     * list as JSON in searchRange.
     */
    public static void searchSongsInRange(@NonNull String keyword, int pageIndex, int pageSize, int issemantic, int isCorrect, Tracklist trackList, final ResultCallback<SearchSongNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "1");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("searchType", "" + 4);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        // JsonUtil.toJson is called here with a second null argument, unlike the
        // getConverter().toJson calls elsewhere in this file.
        params.put("searchRange", JsonUtil.toJson(trackList, null));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchSongNewResult.class, params, resultCallback);
    }

    /**
     * Type 5 search sends searchType and isCorrect but no issemantic.
     */
    public static void searchAll(@NonNull String keyword, int pageIndex, int pageSize, int searchType, int isCorrect, final ResultCallback<SearchAllNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        HashMap<String, String> params = new HashMap<String, String>(7);
        params.put("text", keyword);
        params.put("type", "5");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("searchType", "" + searchType);
        params.put("isCorrect", "" + isCorrect);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchAllNewResult.class, params, resultCallback);
    }

    /**
     * The map is created before the paging checks here. That order has no effect, because nothing
     * is sent until the final line.
     */
    public static void searchTagSongs(@NonNull String keyword, int pageIndex, int pageSize, int issemantic, int isCorrect, final ResultCallback<SearchTagSongNewResult> resultCallback) {
        ParamChecker.checkNotEmpty(keyword, "keyword");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(7);
        ParamChecker.checkPaging(pageIndex);
        ParamChecker.checkPaging(pageSize);
        params.put("text", keyword);
        params.put("type", "4");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/search/music/new/listbykey", SearchTagSongNewResult.class, params, resultCallback);
    }

    /**
     * Performs no validation at all. Every argument goes into the map, including null strings for
     * expire or contentFilter, and no type key is sent because this uses its own endpoint.
     */
    public static void searchVoiceBoxSongs(String text, int pageIndex, int pageSize, int searchType,
                                           int sort, int issemantic, int isCorrect, int isCopyright,
                                           String expire, int sortType, String contentFilter,
                                           int matchType, Tracklist searchResultCustom, final ResultCallback<SearchSongsForVoiceBox> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("text", text);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("searchType", "" + searchType);
        params.put("sort", "" + sort);
        params.put("issemantic", "" + issemantic);
        params.put("isCorrect", "" + isCorrect);
        params.put("isCopyright", "" + isCopyright);
        params.put("expire", expire);
        params.put("sortType", "" + sortType);
        params.put("contentFilter", contentFilter);
        params.put("matchType", "" + matchType);
        // Serializes the optional track list the same way as searchSongsInRange.
        params.put("searchRange", JsonUtil.toJson(searchResultCustom, null));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/rest/search/voiceBoxSearchSong", SearchSongsForVoiceBox.class, params, resultCallback);
    }

    /**
     * Requires a non-empty sheet id and a callback. The deletion outcome arrives only as a generic
     * Result.
     */
    public static void deleteSheet(String sheetId, final ResultCallback<Result> resultCallback) {
        ParamChecker.checkNotEmpty(sheetId, "sheetId");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("sheetId", sheetId);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/collection/sheet/del", Result.class, params, resultCallback);
    }

    /**
     * The list is null-checked and serialized to JSON. An empty sheetId omits the sheet key, just
     * as in addMusicsToCollection.
     */
    public static void deleteMusicsFromCollection(@NonNull List<String> musicIds, String sheetId, final ResultCallback<Result> resultCallback) {
        ParamChecker.checkNotNull(musicIds, "musicIds");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("musicIds", JsonUtil.getConverter().toJson(musicIds));
        if (!ParamChecker.isEmpty(sheetId)) {
            //如果sheetId合法则添加
            params.put("sheetId", sheetId);
        }
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/del", Result.class, params, resultCallback);
    }

    /**
     * Mirrors addMusicSheetsToCollection, with the delete endpoint and the same result bean.
     */
    public static void deleteMusicSheetsFromCollection(@NonNull List<String> musicSheetIds, final ResultCallback<MusicSheetCollectOrCancelInfoResult> resultCallback) {
        ParamChecker.checkNotNull(musicSheetIds, "musicSheetIds");
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("musicSheetIds", JsonUtil.getConverter().toJson(musicSheetIds));
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/1.0/rest/music/sheet/collection/del", MusicSheetCollectOrCancelInfoResult.class, params, resultCallback);
    }

    /**
     * Creates a named sheet that can start empty.
     */
    public static void createSheet(List<String> musicIds, String sheetName, final ResultCallback<CustomSheet> resultCallback) {
        ParamChecker.checkNotNull(resultCallback, "resultCallback");
        ParamChecker.checkNotEmpty(sheetName, "sheetName");
        HashMap<String, String> params = new HashMap<String, String>(12);
        // A null or empty id list leaves musicIds out of the request, so the sheet is created with
        // only a name.
        if (musicIds != null && musicIds.size() > 0) {
            params.put("musicIds", JsonUtil.getConverter().toJson((musicIds)));
        }
        params.put("sheetName", sheetName);
        PostRequests.postForResult("http://203.0.113.10:9921/sportMusic/2.0/rest/collection/sheet/create", CustomSheet.class, params, resultCallback);
    }

    /**
     * Posts a fresh empty map and returns the authorization info as DownloadAuthInfo.
     */
    public static void getDownloadAuth(ResultCallback<DownloadAuthInfo> resultCallback) {
        PostRequests.postForResult(
                "http://203.0.113.10:9921/sportMusic/1.0/rest/download/bjhy/auth",
                DownloadAuthInfo.class,
                new HashMap<String, String>(),
                resultCallback);
    }

    /**
     * musicId and resource are sent unchecked, so null values reach PostRequests as-is.
     */
    public static void getDownloadPolicy(String musicId, String resource, ResultCallback<DownloadPolicyInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("musicId", musicId);
        params.put("resource", resource);
        PostRequests.postForResult(
                "http://203.0.113.10:9921/sportMusic/1.0/rest/download/music/policy",
                DownloadPolicyInfo.class,
                params,
                resultCallback);
    }

    /**
     * Extends the policy request with bizCode and bizType. None of the four values is checked
     * before the post.
     */
    public static void getDownloadUrl(String musicId, String resource, String bizCode, String bizType, ResultCallback<DownloadUrlInfo> resultCallback) {
        HashMap<String, String> params = new HashMap<String, String>(4);

        params.put("musicId", musicId);
        params.put("resource", resource);
        params.put("bizCode", bizCode);
        params.put("bizType", bizType);
        PostRequests.postForResult(
                "http://203.0.113.10:9921/sportMusic/1.0/rest/download/music/do"
                , DownloadUrlInfo.class, params, resultCallback
        );

    }

}
