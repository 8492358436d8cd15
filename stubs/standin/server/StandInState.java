/*
 * Stand-in server data (see StandInServer): everything the stand-in back ends know, in memory, in one
 * place. Handlers read and change it; tests may read it. Nothing is kept after stop().
 */
package standin.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StandInState {

    /** A community account, with the field names of the app's UserInfo.UserBean. */
    public static final class Account {
        /** A number: the app parses it as a long (EventReporter). */
        public String uuid = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1);
        public String mobile;
        public String name;
        public String sex = "1";
        public String residentAvatar = "";
        /** 0 guest, 1 activated, 2 registered, 3 property staff only, -1 normal. */
        public int userType = -1;
        public boolean propertyMember;
        public String propertyRole = "0";
        /** 2 owner, 1 resident, 3 visitor, 4 family, 99 other. */
        public int residentRole = 2;
        public String communityUuid;
        public String communityName;
        public String housesAddress;
        /** A number: the app reads it as a Double. */
        public Long housesUuid;
        public int houseNum;
        public int carNum;
        public int deviceNum;
        public int houseUnderReview;
        public String idNumber = "";
    }

    /** A community the accounts live in. */
    public static final class Community {
        public final String uuid;
        public final String name;
        /** Tab settings as the app's TabConfigRsp.TabConfigBean reads them; empty gives the default tabs. */
        public final List<JsonObject> tabConfig = new ArrayList<>();

        Community(String uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }
    }

    private final SecureRandom random = new SecureRandom();

    public final Map<String, Community> communities = new HashMap<>();
    /** Community accounts by mobile. */
    public final Map<String, Account> accounts = new HashMap<>();
    /** Each account's houses by mobile (Addresses): communityUuid, communityName, housesAddress, housesUuid, residentRole, uuid. */
    public final Map<String, List<JsonObject>> houses = new HashMap<>();
    /** Community log-in tokens to the mobile they belong to. */
    public final Map<String, String> tokens = new HashMap<>();
    /** SMS codes sent and not used yet, by mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Image codes shown and not used yet. */
    public final Set<String> imageCodes = new HashSet<>();
    /** The app config that the config server gives a user (its modules start_* and updateTime), by mobile number. */
    public final Map<String, JsonObject> appConfigs = new HashMap<>();
    /** Smart-home cloud users by mobile number, with the fields that the SDK's login saves. */
    public final Map<String, JsonObject> cloudUsers = new HashMap<>();
    /** Smart-home cloud sessions (sessionId of the SDK log-in) to the mobile number they belong to. */
    public final Map<String, String> cloudSessions = new HashMap<>();
    /** Smart-home cloud tokens (auth/user/getToken) to their mobile number. */
    public final Map<String, String> cloudTokens = new HashMap<>();
    /** Smart-home device-cloud API keys (loginByKey; the API_KEY header) to their mobile number. */
    public final Map<String, String> apiKeys = new HashMap<>();
    /** Camera cloud reminders by remindId, in creation order. */
    public final Map<String, JsonObject> cameraReminds = new java.util.LinkedHashMap<>();
    /** Camera clocks (away, push, cry music) by kind and camera: "Push/mac" to its fields. */
    public final Map<String, JsonObject> cameraClocks = new HashMap<>();
    /** Camera alarm settings by camera, grouped by detection type. */
    public final Map<String, JsonObject> alarmConfigs = new HashMap<>();
    /** Family detection settings by camera, one entry per member (person_id). */
    public final Map<String, Map<String, JsonObject>> familyDetection = new HashMap<>();
    /** Camera cloud SDK (CameraSdkCloud): each account's cameras by mobile, with the device list's field names (deviceid, devicename, serialNumber, onlineStatus, shareid, attachments). */
    public final Map<String, List<JsonObject>> sdkCameras = new HashMap<>();
    /** Cloud timeline events (CameraTimeline) by camera deviceid: eventId, eventType (the cloud's code: 1 motion, 2 sound, 4 person, ...), startTime and endTime in ms. */
    public final Map<String, List<JsonObject>> cameraTimelineEvents = new HashMap<>();
    /** Camera cloud session tokens (user/login/loginByThird) to their mobile, which the SDK's thirdLogin takes. */
    public final Map<String, String> kanhuTokens = new HashMap<>();
    /** Camera cloud SDK tokens (thirdLogin) to their mobile. */
    public final Map<String, String> sdkTokens = new HashMap<>();
    /** Camera cloud business stores (SmbStores): each account's store root by mobile, {orgId, username: the root's account}. */
    public final Map<String, JsonObject> smbRoots = new HashMap<>();
    /** Camera cloud business stores of the organisations: {storeId, storeName, orgId, tag: the share code}. */
    public final List<JsonObject> smbStores = new ArrayList<>();
    /** Check ids the camera cloud issued for binding a wired camera, and the account each is for. */
    public final Map<String, String> cameraCheckIds = new HashMap<>();
    /** Camera add modes by camera type (CameraDevices.addMode). */
    public final Map<String, com.google.gson.JsonArray> cameraAddModes = new HashMap<>();
    /** Bound cameras by mac_id: mac_id, mac_name, owner (user_id), bindTime. */
    public final Map<String, JsonObject> cameras = new java.util.LinkedHashMap<>();
    /** Share windows by camera mac_id (CameraVideo): [{state, image, channel}]. */
    public final Map<String, com.google.gson.JsonArray> cameraChannels = new HashMap<>();
    /** Alarm messages by camera sn (CameraVideo): alarmId, deviceSn, alarmType, alarmTime (ms), type, duration (s, the event's length; none: 0). */
    public final Map<String, List<JsonObject>> cameraAlarms = new HashMap<>();
    /** Cloud recordings by camera mac_id (CameraVideo): start_time, end_time (s). */
    public final Map<String, List<JsonObject>> cameraRecordings = new HashMap<>();
    /** Locks' open records by mac (CameraVideo): create_time, type, data {unlock_time "yyyy-MM-dd HH:mm:ss", unlock_type, user_number}. */
    public final Map<String, List<JsonObject>> lockRecords = new HashMap<>();
    /** Cameras that joined the network from a phone's pairing, by the phone's key (the sound wave's id) to mac_id (CameraVideo). */
    public final Map<String, String> camerasJoined = new HashMap<>();
    /** Face groups by user_id (CameraVideo): group_id, group_name, add_time, persons [{person_id, person_name, faces}]. */
    public final Map<String, JsonObject> faceGroups = new HashMap<>();
    /** Files uploaded to the camera cloud's file store (CameraVideo), by their path here to the upload's size in bytes. */
    public final Map<String, Long> ossFiles = new HashMap<>();
    /** Usage events the camera cloud was sent (CameraVideo), in order: eventId, userId, eventDuration. */
    public final List<JsonObject> cameraEvents = new ArrayList<>();
    /** TV log-in codes to "waiting" or "confirmed". */
    public final Map<String, String> tvLogins = new HashMap<>();
    /** Camera shares by device_id: the phone numbers it is shared with to {phone, username, authority}. */
    public final Map<String, Map<String, JsonObject>> cameraShares = new HashMap<>();
    /** Each user's recorded reminder music by musicId: musicId, name, duration, mp3. */
    public final Map<String, Map<String, JsonObject>> userMusic = new HashMap<>();
    /** Each lock's members by mac: userNumber, userNick, pwdTypeList. */
    public final Map<String, com.google.gson.JsonArray> lockMembers = new HashMap<>();
    /** Lock and cat-eye settings by mac: emergencyPhone, cloudTalkPhone. */
    public final Map<String, JsonObject> lockSettings = new HashMap<>();
    /** Smart-home devices by id (SmartHomeDevices): id, type, desc, connected, parameters [{name, value, index}]; owner, and authToken when bound (DeviceBinding). */
    public final Map<String, JsonObject> devices = new HashMap<>();
    /** The text messages sent through the device cloud (LockPasswords): from, phone, smsTemplateId, params. */
    public final List<JsonObject> texts = new ArrayList<>();
    /** Each smart-home user's alarm notice switches (AlarmNotices): isSmsEnabled, isVoiceEnabled, sms, voice. */
    public final Map<String, JsonObject> alarmSwitches = new HashMap<>();
    /** Smart speakers by the id the app sends as deviceId (SpeakerPlatform): sn, deviceType, deviceRemark, wakeUp, ... */
    public final Map<String, JsonObject> speakers = new HashMap<>();
    /** Speaker platform sessions (hjqTokenLogin) to their mobile number. */
    public final Map<String, String> speakerSessions = new HashMap<>();
    /** Each speaker's alarm clocks (alarmId, alarmTime, repeatType, dateCfg, weekCfg, monthCfg, yearCfg), by serial. */
    public final Map<String, List<JsonObject>> speakerAlarms = new HashMap<>();
    /** Each speaker's dialogue log (msgId, inputAsrText, answerText, msgTime) and voiceprints (voiceAccountId, name, mobile), by serial. */
    public final Map<String, List<JsonObject>> speakerDialogues = new HashMap<>();
    public final Map<String, List<JsonObject>> speakerVoiceprints = new HashMap<>();
    /** Each speaker's timed voice broadcasts and the log of those spoken (infoId, actionType, content, dateTime, weekType), by serial. */
    public final Map<String, List<JsonObject>> speakerBroadcastTasks = new HashMap<>();
    public final Map<String, List<JsonObject>> speakerBroadcastLog = new HashMap<>();
    /** Each speaker's contacts (cId, contactName, contactMobile, charName), by serial. */
    public final Map<String, List<JsonObject>> speakerContacts = new HashMap<>();
    /** The feedback that each user sent from the speaker's pages (proContent, responseContent, proStatus), by mobile. */
    public final Map<String, List<JsonObject>> speakerFeedback = new HashMap<>();
    /** Each speaker's memos (the alarm fields and msgTxt), by serial. */
    public final Map<String, List<JsonObject>> speakerMemos = new HashMap<>();
    /** The speaker content catalogue: its types (typeId, typeName, iconUrl) and its special regions with their contents. */
    public final List<JsonObject> contentTypes = new ArrayList<>();
    public final List<JsonObject> specialRegions = new ArrayList<>();
    /** The speaker's books and albums (contentId, contentName, author, plays), for hot lists and search. */
    public final List<JsonObject> speakerContents = new ArrayList<>();
    /** The infrared remotes' types ({devtype, devtypeid}) and each type's brands ({brand, brandid, hot}). */
    public final List<JsonObject> infraredTypes = new ArrayList<>();
    public final Map<Integer, List<JsonObject>> infraredBrands = new HashMap<>();
    /** Each user's timed tasks (TimingTasks), by mobile. */
    public final Map<String, List<JsonObject>> timeTasks = new HashMap<>();
    /** The books each user collected from the speaker's pages (contentIds, latest first), by mobile. */
    public final Map<String, List<String>> speakerBookCollections = new HashMap<>();
    /** One-off book orders (orderId, mobile, contentId, payMode, paid): they stay unpaid (SpeakerBooks). */
    public final List<JsonObject> speakerOrders = new ArrayList<>();
    /** The SMS codes sent for SMS-paid products (chargeBoss/getSmscode), by mobile/productId. */
    public final Map<String, String> speakerSmsCodes = new HashMap<>();
    /** The songs each user collected (musicCode, musicName, singer), by mobile. */
    public final Map<String, List<JsonObject>> speakerSongCollections = new HashMap<>();
    /** The songs of each Migu music sheet (musicId, musicName, singerName), by sheet id. */
    public final Map<String, List<JsonObject>> miguSheets = new HashMap<>();
    /** The Migu catalogue's sheets of each type id: {musicSheetId, title, imgUrl, description} (Migu.addSheet). */
    public final Map<String, List<JsonObject>> miguSheetTypes = new HashMap<>();
    /** The Migu catalogue's songs that its search finds (Migu.addCatalogueSong): SongNew's fields, and tags. */
    public final List<JsonObject> miguCatalogue = new ArrayList<>();
    /** The ids of the catalogue's songs recommended under each spall id (sdm/gateway/recommend), in order. */
    public final Map<String, List<String>> miguRecommended = new HashMap<>();
    /** The price (li) of the speaker platform's Migu music VIP product (system/getMiguMusicVipInfo). */
    public int miguVipPriceLi = 15000;
    /** The zero types (e.g. "001") of the free Migu memberships offered (chargeCom/zeroQuery); none unless a test opens one. */
    public final Set<String> miguZeroOffers = new HashSet<>();
    /** The free memberships taken, as mobile/zeroType: their takers have the right, and it is no longer offered to them. */
    public final Set<String> miguZeroTaken = new HashSet<>();
    /** The Migu VIP's end (yyyyMMdd) of a VIP key; none bought unless a test puts one in. */
    public final Map<String, String> miguVipEnds = new HashMap<>();
    /** The own sheets of each Migu account (id, title, songs: id, name, artistName), by the UID its log-in gave; the first is its liked songs. */
    public final Map<String, List<JsonObject>> miguOwnSheets = new HashMap<>();
    /** The Migu log-ins begun (login.do): the callback URL of each ticket. */
    public final Map<String, String> miguLogins = new HashMap<>();
    /** The skills speakers offer (SpeakerSkills.addSkill), each for one device type. */
    public final List<JsonObject> speakerSkills = new ArrayList<>();
    /** The speaker home's tab config (name, miguKey, miguIdType, data: tabType, title, show), by device type. */
    public final Map<String, JsonObject> speakerHomeConfigs = new HashMap<>();

    /** The appliance SDK's cloud account (ApplianceCloud): the device ids bound to each access token. */
    public final Map<String, java.util.Set<String>> applianceBindings = new HashMap<>();
    /** The wearable SDK's weather service (WearableWeather): each area's forecast by adCode. */
    public final Map<String, JsonObject> weathers = new HashMap<>();
    /** The add-device catalogue (DeviceCatalogue): brands, categories with their subCategoryList, types with attributes, router types. */
    public final List<JsonObject> deviceBrands = new ArrayList<>();
    public final List<JsonObject> deviceCategories = new ArrayList<>();
    public final List<JsonObject> deviceTypes = new ArrayList<>();
    public final List<JsonObject> routerTypes = new ArrayList<>();
    /** Device codes printed on devices (the QR code's CMEI) to the id of their type (DeviceCodes). */
    public final Map<String, Integer> deviceCodes = new HashMap<>();
    /** Each brand's device package (DevicePackages) by brand id: its version and its files by name
     *  ("<brand>.xml", "<brand>_control.xml", ...), each file's text. */
    public final Map<String, JsonObject> devicePackages = new HashMap<>();
    /** HeMu cameras by the owner's mobile number (HeMuCloud), in the cloud's device-list fields; HeMu tokens to mobile numbers. */
    public final Map<String, List<JsonObject>> hemuCameras = new HashMap<>();
    public final Map<String, String> hemuTokens = new HashMap<>();
    /** The HeMu cameras' cloud-storage orders by the buyer's mobile number (HeMuCloud): devSn (the camera's MAC), packageCode,
     *  packageState ("1" in use, "2" not yet in effect, "3" expired), effectiveTime, failureTime; none unless a test puts one in. */
    public final Map<String, List<JsonObject>> hemuOrders = new HashMap<>();
    /** Each smart-home user's rooms (roomId, name, icon), by mobile number (Rooms). */
    public final Map<String, List<JsonObject>> rooms = new HashMap<>();
    /** Each smart-home user's rules (id, name, status, executions), by mobile number (Rules). */
    public final Map<String, List<JsonObject>> rules = new HashMap<>();
    /** The smart-home service offers (banner, jumpUrl) by service code, e.g. anfang (DeviceServices). */
    public final Map<String, List<JsonObject>> serviceOffers = new HashMap<>();
    /** The device home's index tabs by tabId ([{placeId, order, patternName}]), its places by placeId, and the
     *  banners by position code, e.g. GDL001 (DeviceHome). */
    public final Map<String, List<JsonObject>> indexTabs = new HashMap<>();
    public final Map<String, JsonObject> places = new HashMap<>();
    public final Map<String, List<JsonObject>> banners = new HashMap<>();

    private final Community home = new Community("1001", "示例社区");

    StandInState() {
        communities.put(home.uuid, home);
    }

    public synchronized String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public synchronized String newImageCode() {
        String code = newCode(4);
        imageCodes.add(code);
        return code;
    }

    /** True once for an image code that was shown. */
    public synchronized boolean useImageCode(String code) {
        return imageCodes.remove(code);
    }

    public synchronized String sendSmsCode(String mobile) {
        String code = newCode(6);
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True once for the last code sent to that mobile. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** The account of that mobile, made on first log-in as a resident of the sample community. */
    public synchronized Account account(String mobile) {
        Account account = accounts.get(mobile);
        if (account == null) {
            account = new Account();
            account.mobile = mobile;
            account.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            account.communityUuid = home.uuid;
            account.communityName = home.name;
            account.housesAddress = home.name + "1栋101";
            account.housesUuid = 1000L + accounts.size();
            account.houseNum = 1;
            accounts.put(mobile, account);
        }
        return account;
    }

    /** A guest account: no community, no house. */
    public synchronized Account guest(String mobile) {
        Account account = new Account();
        account.mobile = mobile;
        account.name = "游客";
        account.userType = 0;
        account.residentRole = 3;
        accounts.put(mobile, account);
        return account;
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized String issueToken(String mobile) {
        String token = newId();
        tokens.put(token, mobile);
        return token;
    }

    /** The account a token belongs to, or null for a token that is unknown or logged out. */
    public synchronized Account byToken(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized void dropToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }
}
