/*
 * Finds one device's setup guide inside an XML guide file and builds a GuideModel from it, caching
 * some results per device type id. loadGuideModel opens the file from app assets or from the
 * filesystem, streams it with a pull parser and acts only on start tags. Three cursors carry state
 * from tag to tag: the model is created when a deviceTypeId element matches the requested id, the
 * current page when a guidePage starts, and the current tip when a cannotConnect, notReady or
 * guideTip starts. Each later field tag fills whichever cursor it belongs to, and any exception
 * while opening or parsing makes the method return null.
 */
package app.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import app.session2.AppSession;

import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class GuideParser {

    /**
     * Keyed by the requested device type id and holding the model found for it. Entries are added
     * only when parsing stops early at the next deviceGuide, so a match in the file's last
     * deviceGuide is parsed again on every call.
     */
    private static final Map<String,GuideModel> guideCache = new HashMap<>();

    /**
     * deviceTypeId is compared with each deviceTypeId element's text by exact, case-sensitive
     * equals; guidePath is an asset path when fileSource is 2 and a filesystem path for any other
     * value.
     */
    public static GuideModel loadGuideModel(String deviceTypeId, String guidePath,int fileSource){
        // A null or empty id or path returns null before the cache is consulted.
        if(TextUtils.isEmpty(guidePath) || TextUtils.isEmpty(deviceTypeId)){
            return null;
        }
        // A hit returns the stored instance itself, so every caller asking for this id shares one
        // model, and changes made by one caller are seen by the next.
        if(guideCache.containsKey(deviceTypeId)){
            return guideCache.get(deviceTypeId);
        }
        GuideModel guideModel = null;
        InputStream is = null;
        try {
            // Assets are read through the application context held by AppSession.
            if(fileSource == 2) {
                is = AppSession.getInstance().getContext().getResources().getAssets().open(guidePath);
            } else {
                is = new FileInputStream(guidePath);
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的xml数据
            int eventType = parser.getEventType();
            GuidePage guidePage = null;
            GuideTip guideTip = null;
            // Set once a new deviceGuide begins after a match, which marks the end of the matched
            // guide's content.
            boolean isNeedBreak = false;
            // Text and end-tag events fall through without action. Element nesting is not tracked,
            // so a field is attached to the most recently created cursor, not to its enclosing
            // element.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName(); // 获取解析器当前指向的元素的名称
                         switch (name){
                             case "deviceGuide":
                                 // Example: guides A (id "x") then B (id "y"). Asking for "x"
                                 // builds the model inside A, then B's start tag sets this flag;
                                 // the model is cached and returned without reading B. Asking for
                                 // "y" leaves the model null through A, builds it in B and reaches
                                 // the end of the document.
                                 if(guideModel != null){   //判断前面是不是已经有符合条件的Guide，如果有，直接结束
                                     isNeedBreak = true;
                                 }
                                 break;
                             case "deviceTypeId":
                                 String deviceTypeStr = parser.nextText();   //判断devicetypeid是不是你想要的
                                 // Field tags in a deviceGuide that come before its deviceTypeId
                                 // element are dropped, because no model exists yet when they are
                                 // read.
                                 if(!TextUtils.isEmpty(deviceTypeStr) && deviceTypeStr.equals(deviceTypeId)){
                                     // Both lists are created up front so later page and tip tags
                                     // can add to them without null checks.
                                     guideModel = new GuideModel();
                                     guideModel.setPageList(new ArrayList<GuidePage>());
                                     guideModel.setCannotConnectTips(new ArrayList<GuideTip>());
                                     guideModel.setDeviceTypeId(deviceTypeStr);
                                 }
                                 break;
                             case "deviceName":
                                 if(guideModel != null) guideModel.setDeviceName(parser.nextText());
                                 break;
                             case "deviceType":
                                 if(guideModel != null) guideModel.setDeviceType(parser.nextText());
                                 break;
                             case "deviceFactory":
                                 if(guideModel != null) guideModel.setDeviceFactory(parser.nextText());
                                 break;
                             case "guideType":
                                 if(guideModel != null) {
                                     try{
                                         // A non-numeric value is swallowed and leaves guideType
                                         // at whatever GuideModel holds by default.
                                         guideModel.setGuideType(Integer.parseInt(parser.nextText()));
                                     }catch (Exception e){}
                                 }
                                 break;
                             case "directZigbee":
                                 // Boolean.parseBoolean gives true only for "true" in any letter
                                 // case; every other text, including empty, gives false.
                                 if(guideModel != null) guideModel.setDirectZigbee(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "gatewayToZigbee":
                                 if(guideModel != null) guideModel.setGatewayToZigbee(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "newGuideType":
                                 if(guideModel != null) {
                                     try{
                                         guideModel.setNewGuideType(Integer.parseInt(parser.nextText()));
                                     }catch (Exception e){
                                         // Unlike guideType, a value that fails to parse stores -1
                                         // here.
                                         guideModel.setNewGuideType(-1);
                                     }
                                 }
                                 break;
                             case "guideLink":
                                 if(guideModel != null) guideModel.setGuideLink(parser.nextText());
                                 break;
                             case "supportCloud":
                                 if(guideModel != null) guideModel.setSupportCloud(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "guideTestLink":
                                 if(guideModel != null) guideModel.setGuideTestLink(parser.nextText());
                                 break;
                             case "sendPairInfoType":
                                 if(guideModel != null) guideModel.setSendPairInfoType(parser.nextText());
                                 break;
                             case "sendPairInfoTypeNew":
                                 if(guideModel != null) guideModel.setSendPairInfoTypeNew(parser.nextText());
                                 break;
                             case "pairType":
                                 if(guideModel != null) guideModel.setPairType(parser.nextText());
                                 break;
                             case "searchDevicePeriod":
                                 try{
                                     // The try surrounds the null check too, but the effect
                                     // matches the other numeric fields: a bad value is ignored.
                                     if(guideModel != null) guideModel.setSearchDevicePeriod(Integer.parseInt(parser.nextText()));
                                 }catch (Exception e){}
                                 break;
                             case "windowPeriod":
                                 if(guideModel != null){
                                     try{
                                         guideModel.setWindowPeriod(Integer.parseInt(parser.nextText()));
                                     }catch (Exception e){}
                                 }
                                 break;
                             case "version":
                                 if(guideModel != null) guideModel.setVersion(parser.nextText());
                                 break;
                             case "permitJoinTag":
                                 if(guideModel != null) guideModel.setPermitJoinTag(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "deviceAddFailedRetryShow":
                                 if(guideModel != null) guideModel.setDeviceAddFailedRetryShow(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "cannotConnectDesc":
                                 if(guideModel != null) guideModel.setCannotConnectDesc(parser.nextText());
                                 break;
                             case "deviceAddFailedTips":
                                 if(guideModel != null) guideModel.setDeviceAddFailedTips(parser.nextText());
                                 break;
                             case "cannotConnect":
                                 if(guideModel != null) {
                                     // The tip joins the list at once; following imageUrl,
                                     // subguideType, imageHttpUrl and mainTips tags fill it in
                                     // place.
                                     guideTip = new GuideTip();
                                     guideModel.getCannotConnectTips().add(guideTip);
                                 }
                                 break;
                             case "videoUrl":
                                 if(guideModel != null) guideModel.setVideoUrl(parser.nextText());
                                 break;
                             case "guidePage":
                                 if(guideModel != null) {
                                     // The page joins the list at once, and page-level tags fill
                                     // it until the next guidePage starts.
                                     guidePage = new GuidePage();
                                     guidePage.setGuideTipList(new ArrayList<GuideTip>());
                                     guidePage.setNotReadyTips(new ArrayList<GuideTip>());
                                     guideModel.getPageList().add(guidePage);
                                 }
                                 break;
                             case "title":
                                 // guidePage is never reset when a page ends, so a title appearing
                                 // after a page closes still lands on the last page.
                                 if(guidePage != null) guidePage.setTitle(parser.nextText());
                                 break;
                             case "subTitle":
                                 if(guidePage != null) guidePage.setSubTitle(parser.nextText());
                                 break;
                             case "inputLength":
                                 if(guidePage != null){
                                     try{
                                         guidePage.setInputLength(Integer.parseInt(parser.nextText()));
                                     }catch (Exception e){}
                                 }
                                 break;
                             case "pageType":
                                 if(guidePage != null) guidePage.setPageType(parser.nextText());
                                 break;
                             case "pageLink":
                                 if(guidePage != null) guidePage.setPageLink(parser.nextText());
                                 break;
                             case "pageRedirectLink":
                                 if(guidePage != null) guidePage.setPageRedirectLink(parser.nextText());
                                 break;
                             case "isWindowPeriodShow":
                                 if(guidePage != null) guidePage.setWindowPeriodShow(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "checkStateDesc":
                                 if(guidePage != null) guidePage.setCheckStateDesc(parser.nextText());
                                 break;
                             case "nextButton":
                                 if(guidePage != null) guidePage.setNextButton(parser.nextText());
                                 break;
                             case "notReadyDesc":
                                 if(guidePage != null) guidePage.setNotReadyDesc(parser.nextText());
                                 break;
                             case "notReady":
                                 if(guidePage != null) {
                                     // Not-ready tips go to the current page's own list, separate
                                     // from the model's cannotConnect tips.
                                     guideTip = new GuideTip();
                                     guidePage.getNotReadyTips().add(guideTip);
                                 }
                                 break;
                             case "isNotReadyRetryShow":
                                 if(guidePage != null) guidePage.setNotReadyRetryShow(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "sendRequest":
                                 if(guidePage != null) guidePage.setSendRequest(Boolean.parseBoolean(parser.nextText()));
                                 break;
                             case "guideTip":
                                 if(guidePage != null) {
                                     guideTip = new GuideTip();
                                     guidePage.getGuideTipList().add(guideTip);
                                 }
                                 break;
                             case "imageUrl":
                                 // Tip fields go to the tip most recently created by
                                 // cannotConnect, notReady or guideTip, whichever came last.
                                 if(guideTip != null) guideTip.setImageUrl(parser.nextText());
                                 break;
                             case "subguideType":
                                 // This parse has no local try, so non-numeric text reaches the
                                 // outer catch: the whole load returns null and nothing is cached.
                                 if(guideTip != null) guideTip.setSubguideType(Integer.parseInt(parser.nextText()));
                                 break;
                             case "imageHttpUrl":
                                 if(guideTip != null) guideTip.setImageHttpUrl(parser.nextText());
                                 break;
                             case "mainTips":
                                 if(guideTip != null) guideTip.setMainTips(parser.nextText());
                                 break;
                             default:
                                 break;
                         }
                        break;
                }
                // Stores the result and stops, so the rest of the file is never read.
                if(isNeedBreak){
                    guideCache.put(deviceTypeId, guideModel);
                    break;
                }
                eventType = parser.next(); // 获取解析器的当前解析为,并解析下一个标记
            }
            // Closed here on the normal path; the catch below closes it when parsing throws.
            is.close();
            if(isNeedBreak){
                return guideModel;
            }else {
                // End-of-document path: a model exists only if some deviceTypeId matched, so this
                // returns the match from the last deviceGuide, uncached, or null.
                if (guideModel != null && !TextUtils.isEmpty(guideModel.getDeviceTypeId()) && guideModel.getDeviceTypeId().equals(deviceTypeId)){
                    return guideModel;
                }else {
                    return null;
                }
            }
        }catch ( Exception e){
            // Closing can itself throw; that is ignored so the method still returns null.
            if(is != null){
                try{
                    is.close();
                }catch (Exception ignored){}
            }
            return null;
        }
    }
}
