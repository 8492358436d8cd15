/*
 * Resolves which data-binding class to build for each of this module's layouts, and translates
 * between layout ids, layout tag strings and binding-variable ids for the androidx data binding
 * library. A layout resource id is first turned into a dense internal id from 1 to 143.
 * getDataBinder then requires a tag on the root view and picks one of three helper methods by
 * (internalId - 1) / 50; the helper builds the binding only if the tag string matches exactly.
 * getLayoutId runs the other way, from tag to layout id, and collectDependencies names the mappers
 * of other modules.
 */
package com.zenritor.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.databinding.ActivityAboutBindingImpl;
import com.zenritor.community.databinding.ActivityAddImageBindingImpl;
import com.zenritor.community.databinding.ActivityAddSelectBindingImpl;
import com.zenritor.community.databinding.ActivityAlarmHandleBindingImpl;
import com.zenritor.community.databinding.ActivityAlarmPhoneSettingBindingImpl;
import com.zenritor.community.databinding.ActivityAlarmTimeSettingBindingImpl;
import com.zenritor.community.databinding.ActivityAppQrcodeBindingImpl;
import com.zenritor.community.databinding.ActivityCameraBindingImpl;
import com.zenritor.community.databinding.ActivityCloudTalkManagerBindingImpl;
import com.zenritor.community.databinding.ActivityComVideoBindingImpl;
import com.zenritor.community.databinding.ActivityContactsDisplayBindingImpl;
import com.zenritor.community.databinding.ActivityDefaultEmptyBindingImpl;
import com.zenritor.community.databinding.ActivityDefaultScanResultBindingImpl;
import com.zenritor.community.databinding.ActivityDeviceManagerBindingImpl;
import com.zenritor.community.databinding.ActivityDeviceShareBindingImpl;
import com.zenritor.community.databinding.ActivityDeviceShareNewBindingImpl;
import com.zenritor.community.databinding.ActivityPelmeRiaBindingImpl;
import com.zenritor.community.databinding.ActivityDoorAlarmBindingImpl;
import com.zenritor.community.databinding.ActivityDoorEmptyBindingImpl;
import com.zenritor.community.databinding.ActivityDoorManagerBindingImpl;
import com.zenritor.community.databinding.ActivityEditContactBindingImpl;
import com.zenritor.community.databinding.ActivityEditReminderBindingImpl;
import com.zenritor.community.databinding.ActivityElderCareBindingImpl;
import com.zenritor.community.databinding.ActivityElderSecuirityBindingImpl;
import com.zenritor.community.databinding.ActivityFaceDoorBindingImpl;
import com.zenritor.community.databinding.ActivityImageFullscreenBindingImpl;
import com.zenritor.community.databinding.ActivityIsolationDeviceBindingImpl;
import com.zenritor.community.databinding.ActivityLockOrderBindingImpl;
import com.zenritor.community.databinding.ActivityLoginBindingImpl;
import com.zenritor.community.databinding.ActivityMainBindingImpl;
import com.zenritor.community.databinding.ActivityModifyInfoBindingImpl;
import com.zenritor.community.databinding.ActivityModifyMobileBindingImpl;
import com.zenritor.community.databinding.ActivityMoreBindingImpl;
import com.zenritor.community.databinding.ActivityNbDoorBindingImpl;
import com.zenritor.community.databinding.ActivityNewFaceDoorBindingImpl;
import com.zenritor.community.databinding.ActivityNewNoticeBindingImpl;
import com.zenritor.community.databinding.ActivityNfcSimBindingImpl;
import com.zenritor.community.databinding.ActivityOpenDoorRecordBindingImpl;
import com.zenritor.community.databinding.ActivityOpenResultBindingImpl;
import com.zenritor.community.databinding.ActivityPassQrcodeBindingImpl;
import com.zenritor.community.databinding.ActivityPayDetailBindingImpl;
import com.zenritor.community.databinding.ActivityPayHisBindingImpl;
import com.zenritor.community.databinding.ActivityPayMainBindingImpl;
import com.zenritor.community.databinding.ActivityPayMainGdBindingImpl;
import com.zenritor.community.databinding.ActivityPayResultBindingImpl;
import com.zenritor.community.databinding.ActivityPropertyContactBindingImpl;
import com.zenritor.community.databinding.ActivityPropertyInfoBindingImpl;
import com.zenritor.community.databinding.ActivityPropertyMainBindingImpl;
import com.zenritor.community.databinding.ActivityPropertySettingBindingImpl;
import com.zenritor.community.databinding.ActivityReminderManagementBindingImpl;
import com.zenritor.community.databinding.ActivityRobotAssociationBindingImpl;
import com.zenritor.community.databinding.ActivityScanBindingImpl;
import com.zenritor.community.databinding.ActivitySelectContactBindingImpl;
import com.zenritor.community.databinding.ActivitySelectOrgBindingImpl;
import com.zenritor.community.databinding.ActivitySettingBindingImpl;
import com.zenritor.community.databinding.ActivityShareAppBindingImpl;
import com.zenritor.community.databinding.ActivityShareProtocolBindingImpl;
import com.zenritor.community.databinding.ActivityShareQrcodeBindingImpl;
import com.zenritor.community.databinding.ActivityShareToFamilyBindingImpl;
import com.zenritor.community.databinding.ActivityShareToOrgBindingImpl;
import com.zenritor.community.databinding.ActivityShareToPhoneBindingImpl;
import com.zenritor.community.databinding.ActivitySplashBindingImpl;
import com.zenritor.community.databinding.ActivitySuggestBindingImpl;
import com.zenritor.community.databinding.ActivityUserInfoBindingImpl;
import com.zenritor.community.databinding.ActivityUserQrcodeBindingImpl;
import com.zenritor.community.databinding.ActivityVideoPlaybackBindingImpl;
import com.zenritor.community.databinding.ActivityVideoPlayerBindingImpl;
import com.zenritor.community.databinding.ActivityVideoPreviewBindingImpl;
import com.zenritor.community.databinding.ActivityVisitorBindingImpl;
import com.zenritor.community.databinding.ActivityWebBindingImpl;
import com.zenritor.community.databinding.ActivityWorkBindingImpl;
import com.zenritor.community.databinding.ActivityWorkCardBindingImpl;
import com.zenritor.community.databinding.DialogCancelShareConfirmBindingImpl;
import com.zenritor.community.databinding.DialogOrgShareConfirmBindingImpl;
import com.zenritor.community.databinding.DialogSecurityDoorLayoutBindingImpl;
import com.zenritor.community.databinding.DialogShareConfirmBindingImpl;
import com.zenritor.community.databinding.FragBlankBindingImpl;
import com.zenritor.community.databinding.FragFaceDoorBindingImpl;
import com.zenritor.community.databinding.FragFaceDoorOpenedBindingImpl;
import com.zenritor.community.databinding.FragFaceDoorUploadBindingImpl;
import com.zenritor.community.databinding.FragFindGdBindingImpl;
import com.zenritor.community.databinding.FragHomeNewBindingImpl;
import com.zenritor.community.databinding.FragMaskListBindingImpl;
import com.zenritor.community.databinding.FragMineBindingImpl;
import com.zenritor.community.databinding.FragMyHomeBindingImpl;
import com.zenritor.community.databinding.FragMyHomeConnectBindingImpl;
import com.zenritor.community.databinding.FragMyHomeSmartBindingImpl;
import com.zenritor.community.databinding.FragNbDoorBindingImpl;
import com.zenritor.community.databinding.FragNewFindBindingImpl;
import com.zenritor.community.databinding.FragNewOpenDoorBindingImpl;
import com.zenritor.community.databinding.FragNewWorkMainBindingImpl;
import com.zenritor.community.databinding.FragNfcSimBindingImpl;
import com.zenritor.community.databinding.FragOpenDoorBindingImpl;
import com.zenritor.community.databinding.FragPayCurrentBindingImpl;
import com.zenritor.community.databinding.FragPayHistoryBindingImpl;
import com.zenritor.community.databinding.FragQrcodeDoorBindingImpl;
import com.zenritor.community.databinding.FragSimApplyResultBindingImpl;
import com.zenritor.community.databinding.FragUserGdBindingImpl;
import com.zenritor.community.databinding.FragVideoAlarmBindingImpl;
import com.zenritor.community.databinding.FragVideoCaptureBindingImpl;
import com.zenritor.community.databinding.FragVideoDeviceBindingImpl;
import com.zenritor.community.databinding.FragWebBindingImpl;
import com.zenritor.community.databinding.FragWorkMainBindingImpl;
import com.zenritor.community.databinding.FragmentWorkOrderBindingImpl;
import com.zenritor.community.databinding.ItemContactBindingImpl;
import com.zenritor.community.databinding.ItemContactLetterBindingImpl;
import com.zenritor.community.databinding.ItemDeviceShareBindingImpl;
import com.zenritor.community.databinding.ItemFamilyMemberBindingImpl;
import com.zenritor.community.databinding.ItemHomeTabBindingImpl;
import com.zenritor.community.databinding.ItemIsolationDeviceBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeBannerBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeBannerNewBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeDeviceBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeEmptyBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeEnterBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeServiceBindingImpl;
import com.zenritor.community.databinding.ItemMyHomeTitleBindingImpl;
import com.zenritor.community.databinding.ItemPassRecordBindingImpl;
import com.zenritor.community.databinding.ItemPayHisChildBindingImpl;
import com.zenritor.community.databinding.ItemPayHisGroupBindingImpl;
import com.zenritor.community.databinding.ItemPayMainChildBindingImpl;
import com.zenritor.community.databinding.ItemPayMainGroupBindingImpl;
import com.zenritor.community.databinding.ItemResultPictureAddBindingImpl;
import com.zenritor.community.databinding.ItemResultPictureBindingImpl;
import com.zenritor.community.databinding.ItemSecurityLockBindingImpl;
import com.zenritor.community.databinding.ItemSecuritySensorBindingImpl;
import com.zenritor.community.databinding.ItemServiceBindingImpl;
import com.zenritor.community.databinding.ItemShareOrgBindingImpl;
import com.zenritor.community.databinding.ItemSharedMemberBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainAppItemBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainAppListBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainBulletinBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainEmptyBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainEpidemicBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainOrderBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainOrderEmptyBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainOrderItemBindingImpl;
import com.zenritor.community.databinding.ItemWorkMainSubtitleBindingImpl;
import com.zenritor.community.databinding.LayoutEmptyDoorBindingImpl;
import com.zenritor.community.databinding.LayoutEmptyIsolationDeviceBindingImpl;
import com.zenritor.community.databinding.LayoutShareListEmptyBindingImpl;
import com.zenritor.community.databinding.LayoutUploadImageBindingImpl;
import com.zenritor.community.databinding.LayoutWorkMainToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and keeps no per-instance state, so any number of
 * instances behave the same; every lookup reads the static tables below. For a layout to bind,
 * three places must agree: its entry in layoutIdToInternalIdMap, its case in the helper chosen by
 * its internal id, and its tag entry in LayoutIdLookup. A layout that is in the tag table but
 * missing from layoutIdToInternalIdMap gets an id back from getLayoutId, yet getDataBinder returns
 * null for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 143 with no gaps, in the order the layouts are listed. Starting at
   * 1 matters: SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats
   * any result that is not above 0 as a layout this mapper does not know. A constant set to 0
   * would therefore never bind.
   */
  private static final int layoutIdActivityAbout = 1;

  private static final int layoutIdActivityAddImage = 2;

  private static final int layoutIdActivityAddSelect = 3;

  private static final int layoutIdActivityAlarmHandle = 4;

  private static final int layoutIdActivityAlarmPhoneSetting = 5;

  private static final int layoutIdActivityAlarmTimeSetting = 6;

  private static final int layoutIdActivityAppQrcode = 7;

  private static final int layoutIdActivityCamera = 8;

  private static final int layoutIdActivityCloudTalkManager = 9;

  private static final int layoutIdActivityComVideo = 10;

  private static final int layoutIdActivityContactsDisplay = 11;

  private static final int layoutIdActivityDefaultEmpty = 12;

  private static final int layoutIdActivityDefaultScanResult = 13;

  private static final int layoutIdActivityDeviceManager = 14;

  private static final int layoutIdActivityDeviceShare = 15;

  private static final int layoutIdActivityDeviceShareNew = 16;

  private static final int layoutIdActivityPelmeRia = 17;

  private static final int layoutIdActivityDoorAlarm = 18;

  private static final int layoutIdActivityDoorEmpty = 19;

  private static final int layoutIdActivityDoorManager = 20;

  private static final int layoutIdActivityEditContact = 21;

  private static final int layoutIdActivityEditReminder = 22;

  private static final int layoutIdActivityElderCare = 23;

  private static final int layoutIdActivityElderSecuirity = 24;

  private static final int layoutIdActivityFaceDoor = 25;

  private static final int layoutIdActivityImageFullscreen = 26;

  private static final int layoutIdActivityIsolationDevice = 27;

  private static final int layoutIdActivityLockOrder = 28;

  private static final int layoutIdActivityLogin = 29;

  private static final int layoutIdActivityMain = 30;

  private static final int layoutIdActivityModifyInfo = 31;

  private static final int layoutIdActivityModifyMobile = 32;

  private static final int layoutIdActivityMore = 33;

  private static final int layoutIdActivityNbDoor = 34;

  private static final int layoutIdActivityNewFaceDoor = 35;

  private static final int layoutIdActivityNewNotice = 36;

  private static final int layoutIdActivityNfcSim = 37;

  private static final int layoutIdActivityOpenDoorRecord = 38;

  private static final int layoutIdActivityOpenResult = 39;

  private static final int layoutIdActivityPassQrcode = 40;

  private static final int layoutIdActivityPayDetail = 41;

  private static final int layoutIdActivityPayHis = 42;

  private static final int layoutIdActivityPayMain = 43;

  private static final int layoutIdActivityPayMainGd = 44;

  private static final int layoutIdActivityPayResult = 45;

  private static final int layoutIdActivityPropertyContact = 46;

  private static final int layoutIdActivityPropertyInfo = 47;

  private static final int layoutIdActivityPropertyMain = 48;

  private static final int layoutIdActivityPropertySetting = 49;

  /**
   * Highest id of the first group: (50 - 1) / 50 = 0 in integer division, so getDataBinder sends
   * it to createActivityBinding. If this layout were given a number above 50 and its case were not
   * moved, the helper for the new group would find no case and return null.
   */
  private static final int layoutIdActivityReminderManagement = 50;

  /**
   * First id of the second group: (51 - 1) / 50 = 1, so this id and every id through 100 go to
   * createDialogAndFragmentBinding, even though ids 51 to 72 are activity layouts. Which helper
   * serves a layout depends only on its number, not on what kind of layout it is.
   */
  private static final int layoutIdActivityRobotAssociation = 51;

  private static final int layoutIdActivityScan = 52;

  private static final int layoutIdActivitySelectContact = 53;

  private static final int layoutIdActivitySelectOrg = 54;

  private static final int layoutIdActivitySetting = 55;

  private static final int layoutIdActivityShareApp = 56;

  private static final int layoutIdActivityShareProtocol = 57;

  private static final int layoutIdActivityShareQrcode = 58;

  private static final int layoutIdActivityShareToFamily = 59;

  private static final int layoutIdActivityShareToOrg = 60;

  private static final int layoutIdActivityShareToPhone = 61;

  private static final int layoutIdActivitySplash = 62;

  private static final int layoutIdActivitySuggest = 63;

  private static final int layoutIdActivityUserInfo = 64;

  private static final int layoutIdActivityUserQrcode = 65;

  private static final int layoutIdActivityVideoPlayback = 66;

  private static final int layoutIdActivityVideoPlayer = 67;

  private static final int layoutIdActivityVideoPreview = 68;

  private static final int layoutIdActivityVisitor = 69;

  private static final int layoutIdActivityWeb = 70;

  private static final int layoutIdActivityWork = 71;

  private static final int layoutIdActivityWorkCard = 72;

  /**
   * Dialog layouts take ids 73 to 76, all inside the second group (for 73: 72 / 50 = 1), so their
   * cases sit in createDialogAndFragmentBinding next to the later activity layouts.
   */
  private static final int layoutIdDialogCancelShareConfirm = 73;

  private static final int layoutIdDialogOrgShareConfirm = 74;

  private static final int layoutIdDialogSecurityDoorLayout = 75;

  private static final int layoutIdDialogShareConfirm = 76;

  /**
   * Fragment layouts begin here at 77 and span two groups. Ids 77 to 100 are built in
   * createDialogAndFragmentBinding, while frag_video_device, frag_web, frag_work_main and
   * fragment_work_order (101 to 104) fall into the third group.
   */
  private static final int layoutIdFragBlank = 77;

  private static final int layoutIdFragFaceDoor = 78;

  private static final int layoutIdFragFaceDoorOpened = 79;

  private static final int layoutIdFragFaceDoorUpload = 80;

  private static final int layoutIdFragFindGd = 81;

  private static final int layoutIdFragHomeNew = 82;

  private static final int layoutIdFragMaskList = 83;

  private static final int layoutIdFragMine = 84;

  private static final int layoutIdFragMyHome = 85;

  private static final int layoutIdFragMyHomeConnect = 86;

  private static final int layoutIdFragMyHomeSmart = 87;

  private static final int layoutIdFragNbDoor = 88;

  private static final int layoutIdFragNewFind = 89;

  private static final int layoutIdFragNewOpenDoor = 90;

  private static final int layoutIdFragNewWorkMain = 91;

  private static final int layoutIdFragNfcSim = 92;

  private static final int layoutIdFragOpenDoor = 93;

  private static final int layoutIdFragPayCurrent = 94;

  private static final int layoutIdFragPayHistory = 95;

  private static final int layoutIdFragQrcodeDoor = 96;

  private static final int layoutIdFragSimApplyResult = 97;

  private static final int layoutIdFragUserGd = 98;

  private static final int layoutIdFragVideoAlarm = 99;

  /**
   * Last id of the second group: (100 - 1) / 50 = 1. The next id, 101, crosses into group 2
   * because 100 / 50 = 2.
   */
  private static final int layoutIdFragVideoCapture = 100;

  /**
   * First id of the third group, served by createItemAndLayoutBinding; every id from 101 up to 143
   * divides to 2, since (143 - 1) / 50 = 2 as well.
   */
  private static final int layoutIdFragVideoDevice = 101;

  private static final int layoutIdFragWeb = 102;

  private static final int layoutIdFragWorkMain = 103;

  private static final int layoutIdFragmentWorkOrder = 104;

  /**
   * Item layouts take ids 105 to 138 and the layout_* entries take 139 to 143, all of them in the
   * third group.
   */
  private static final int layoutIdItemContact = 105;

  private static final int layoutIdItemContactLetter = 106;

  private static final int layoutIdItemDeviceShare = 107;

  private static final int layoutIdItemFamilyMember = 108;

  private static final int layoutIdItemHomeTab = 109;

  private static final int layoutIdItemIsolationDevice = 110;

  private static final int layoutIdItemMyHomeBanner = 111;

  private static final int layoutIdItemMyHomeBannerNew = 112;

  private static final int layoutIdItemMyHomeDevice = 113;

  private static final int layoutIdItemMyHomeEmpty = 114;

  private static final int layoutIdItemMyHomeEnter = 115;

  private static final int layoutIdItemMyHomeService = 116;

  private static final int layoutIdItemMyHomeTitle = 117;

  private static final int layoutIdItemPassRecord = 118;

  private static final int layoutIdItemPayHisChild = 119;

  private static final int layoutIdItemPayHisGroup = 120;

  private static final int layoutIdItemPayMainChild = 121;

  private static final int layoutIdItemPayMainGroup = 122;

  private static final int layoutIdItemResultPicture = 123;

  private static final int layoutIdItemResultPictureAdd = 124;

  private static final int layoutIdItemSecurityLock = 125;

  private static final int layoutIdItemSecuritySensor = 126;

  private static final int layoutIdItemService = 127;

  private static final int layoutIdItemShareOrg = 128;

  private static final int layoutIdItemSharedMember = 129;

  private static final int layoutIdItemWorkMainAppItem = 130;

  private static final int layoutIdItemWorkMainAppList = 131;

  private static final int layoutIdItemWorkMainBulletin = 132;

  private static final int layoutIdItemWorkMainEmpty = 133;

  private static final int layoutIdItemWorkMainEpidemic = 134;

  private static final int layoutIdItemWorkMainOrder = 135;

  private static final int layoutIdItemWorkMainOrderEmpty = 136;

  private static final int layoutIdItemWorkMainOrderItem = 137;

  private static final int layoutIdItemWorkMainSubtitle = 138;

  private static final int layoutIdLayoutEmptyDoor = 139;

  private static final int layoutIdLayoutEmptyIsolationDevice = 140;

  private static final int layoutIdLayoutShareListEmpty = 141;

  private static final int layoutIdLayoutUploadImage = 142;

  /**
   * Highest id in use. The switch in getDataBinder has cases for groups 0, 1 and 2 only, which
   * covers ids up to 150. An id of 151 would give (151 - 1) / 50 = 3, find no case, and make
   * getDataBinder return null, so a layout numbered past 150 needs another helper and another
   * case.
   */
  private static final int layoutIdLayoutWorkMainToolbar = 143;

  /**
   * Maps an R.layout resource id to the internal id above. The initial capacity of 143 equals the
   * number of puts in the static block, so the backing arrays need not grow while it is filled.
   * SparseIntArray keeps its keys sorted, finds them by binary search and answers 0 for a missing
   * key, which both getDataBinder overloads rely on.
   */
  private static final SparseIntArray layoutIdToInternalIdMap = new SparseIntArray(143);

  static {
    // Runs once, when the class is initialized and before any method can read the map. The order
    // of puts does not matter because SparseIntArray keeps its keys sorted as they are inserted. A
    // second put with the same layout id would replace the first value, so each R.layout id must
    // appear here exactly once.
    layoutIdToInternalIdMap.put(R.layout.activity_about, layoutIdActivityAbout);
    layoutIdToInternalIdMap.put(R.layout.activity_add_image, layoutIdActivityAddImage);
    layoutIdToInternalIdMap.put(R.layout.activity_add_select, layoutIdActivityAddSelect);
    layoutIdToInternalIdMap.put(R.layout.activity_alarm_handle, layoutIdActivityAlarmHandle);
    layoutIdToInternalIdMap.put(R.layout.activity_alarm_phone_setting, layoutIdActivityAlarmPhoneSetting);
    layoutIdToInternalIdMap.put(R.layout.activity_alarm_time_setting, layoutIdActivityAlarmTimeSetting);
    layoutIdToInternalIdMap.put(R.layout.activity_app_qrcode, layoutIdActivityAppQrcode);
    layoutIdToInternalIdMap.put(R.layout.activity_camera, layoutIdActivityCamera);
    layoutIdToInternalIdMap.put(R.layout.activity_cloud_talk_manager, layoutIdActivityCloudTalkManager);
    layoutIdToInternalIdMap.put(R.layout.activity_com_video, layoutIdActivityComVideo);
    layoutIdToInternalIdMap.put(R.layout.activity_contacts_display, layoutIdActivityContactsDisplay);
    layoutIdToInternalIdMap.put(R.layout.activity_default_empty, layoutIdActivityDefaultEmpty);
    layoutIdToInternalIdMap.put(R.layout.activity_default_scan_result, layoutIdActivityDefaultScanResult);
    layoutIdToInternalIdMap.put(R.layout.activity_device_manager, layoutIdActivityDeviceManager);
    layoutIdToInternalIdMap.put(R.layout.activity_device_share, layoutIdActivityDeviceShare);
    layoutIdToInternalIdMap.put(R.layout.activity_device_share_new, layoutIdActivityDeviceShareNew);
    // Pairs the layout activity_device_sharing with id 17, held in the constant
    // layoutIdActivityPelmeRia. The case for 17 in createActivityBinding checks the tag
    // layout/activity_device_sharing_0 and builds ActivityPelmeRiaBindingImpl, so the map, the
    // case and the tag table agree on the number even though the constant's name does not follow
    // the layout name as its neighbours do.
    layoutIdToInternalIdMap.put(R.layout.activity_device_sharing, layoutIdActivityPelmeRia);
    layoutIdToInternalIdMap.put(R.layout.activity_door_alarm, layoutIdActivityDoorAlarm);
    layoutIdToInternalIdMap.put(R.layout.activity_door_empty, layoutIdActivityDoorEmpty);
    layoutIdToInternalIdMap.put(R.layout.activity_door_manager, layoutIdActivityDoorManager);
    layoutIdToInternalIdMap.put(R.layout.activity_edit_contact, layoutIdActivityEditContact);
    layoutIdToInternalIdMap.put(R.layout.activity_edit_reminder, layoutIdActivityEditReminder);
    layoutIdToInternalIdMap.put(R.layout.activity_elder_care, layoutIdActivityElderCare);
    layoutIdToInternalIdMap.put(R.layout.activity_elder_secuirity, layoutIdActivityElderSecuirity);
    layoutIdToInternalIdMap.put(R.layout.activity_face_door, layoutIdActivityFaceDoor);
    layoutIdToInternalIdMap.put(R.layout.activity_image_fullscreen, layoutIdActivityImageFullscreen);
    layoutIdToInternalIdMap.put(R.layout.activity_isolation_device, layoutIdActivityIsolationDevice);
    layoutIdToInternalIdMap.put(R.layout.activity_lock_order, layoutIdActivityLockOrder);
    layoutIdToInternalIdMap.put(R.layout.activity_login, layoutIdActivityLogin);
    // Worked path: activity_main maps to 30, (30 - 1) / 50 = 0, so a root view whose tag is
    // layout/activity_main_0 is turned into ActivityMainBindingImpl by createActivityBinding.
    layoutIdToInternalIdMap.put(R.layout.activity_main, layoutIdActivityMain);
    layoutIdToInternalIdMap.put(R.layout.activity_modify_info, layoutIdActivityModifyInfo);
    layoutIdToInternalIdMap.put(R.layout.activity_modify_mobile, layoutIdActivityModifyMobile);
    layoutIdToInternalIdMap.put(R.layout.activity_more, layoutIdActivityMore);
    layoutIdToInternalIdMap.put(R.layout.activity_nb_door, layoutIdActivityNbDoor);
    layoutIdToInternalIdMap.put(R.layout.activity_new_face_door, layoutIdActivityNewFaceDoor);
    layoutIdToInternalIdMap.put(R.layout.activity_new_notice, layoutIdActivityNewNotice);
    layoutIdToInternalIdMap.put(R.layout.activity_nfc_sim, layoutIdActivityNfcSim);
    layoutIdToInternalIdMap.put(R.layout.activity_open_door_record, layoutIdActivityOpenDoorRecord);
    layoutIdToInternalIdMap.put(R.layout.activity_open_result, layoutIdActivityOpenResult);
    layoutIdToInternalIdMap.put(R.layout.activity_pass_qrcode, layoutIdActivityPassQrcode);
    layoutIdToInternalIdMap.put(R.layout.activity_pay_detail, layoutIdActivityPayDetail);
    layoutIdToInternalIdMap.put(R.layout.activity_pay_his, layoutIdActivityPayHis);
    layoutIdToInternalIdMap.put(R.layout.activity_pay_main, layoutIdActivityPayMain);
    layoutIdToInternalIdMap.put(R.layout.activity_pay_main_gd, layoutIdActivityPayMainGd);
    layoutIdToInternalIdMap.put(R.layout.activity_pay_result, layoutIdActivityPayResult);
    layoutIdToInternalIdMap.put(R.layout.activity_property_contact, layoutIdActivityPropertyContact);
    layoutIdToInternalIdMap.put(R.layout.activity_property_info, layoutIdActivityPropertyInfo);
    layoutIdToInternalIdMap.put(R.layout.activity_property_main, layoutIdActivityPropertyMain);
    layoutIdToInternalIdMap.put(R.layout.activity_property_setting, layoutIdActivityPropertySetting);
    layoutIdToInternalIdMap.put(R.layout.activity_reminder_management, layoutIdActivityReminderManagement);
    layoutIdToInternalIdMap.put(R.layout.activity_robot_association, layoutIdActivityRobotAssociation);
    layoutIdToInternalIdMap.put(R.layout.activity_scan, layoutIdActivityScan);
    layoutIdToInternalIdMap.put(R.layout.activity_select_contact, layoutIdActivitySelectContact);
    layoutIdToInternalIdMap.put(R.layout.activity_select_org, layoutIdActivitySelectOrg);
    layoutIdToInternalIdMap.put(R.layout.activity_setting, layoutIdActivitySetting);
    layoutIdToInternalIdMap.put(R.layout.activity_share_app, layoutIdActivityShareApp);
    layoutIdToInternalIdMap.put(R.layout.activity_share_protocol, layoutIdActivityShareProtocol);
    layoutIdToInternalIdMap.put(R.layout.activity_share_qrcode, layoutIdActivityShareQrcode);
    layoutIdToInternalIdMap.put(R.layout.activity_share_to_family, layoutIdActivityShareToFamily);
    layoutIdToInternalIdMap.put(R.layout.activity_share_to_org, layoutIdActivityShareToOrg);
    layoutIdToInternalIdMap.put(R.layout.activity_share_to_phone, layoutIdActivityShareToPhone);
    layoutIdToInternalIdMap.put(R.layout.activity_splash, layoutIdActivitySplash);
    layoutIdToInternalIdMap.put(R.layout.activity_suggest, layoutIdActivitySuggest);
    layoutIdToInternalIdMap.put(R.layout.activity_user_info, layoutIdActivityUserInfo);
    layoutIdToInternalIdMap.put(R.layout.activity_user_qrcode, layoutIdActivityUserQrcode);
    layoutIdToInternalIdMap.put(R.layout.activity_video_playback, layoutIdActivityVideoPlayback);
    layoutIdToInternalIdMap.put(R.layout.activity_video_player, layoutIdActivityVideoPlayer);
    layoutIdToInternalIdMap.put(R.layout.activity_video_preview, layoutIdActivityVideoPreview);
    layoutIdToInternalIdMap.put(R.layout.activity_visitor, layoutIdActivityVisitor);
    layoutIdToInternalIdMap.put(R.layout.activity_web, layoutIdActivityWeb);
    layoutIdToInternalIdMap.put(R.layout.activity_work, layoutIdActivityWork);
    layoutIdToInternalIdMap.put(R.layout.activity_work_card, layoutIdActivityWorkCard);
    layoutIdToInternalIdMap.put(R.layout.dialog_cancel_share_confirm, layoutIdDialogCancelShareConfirm);
    layoutIdToInternalIdMap.put(R.layout.dialog_org_share_confirm, layoutIdDialogOrgShareConfirm);
    layoutIdToInternalIdMap.put(R.layout.dialog_security_door_layout, layoutIdDialogSecurityDoorLayout);
    layoutIdToInternalIdMap.put(R.layout.dialog_share_confirm, layoutIdDialogShareConfirm);
    layoutIdToInternalIdMap.put(R.layout.frag_blank, layoutIdFragBlank);
    layoutIdToInternalIdMap.put(R.layout.frag_face_door, layoutIdFragFaceDoor);
    layoutIdToInternalIdMap.put(R.layout.frag_face_door_opened, layoutIdFragFaceDoorOpened);
    layoutIdToInternalIdMap.put(R.layout.frag_face_door_upload, layoutIdFragFaceDoorUpload);
    layoutIdToInternalIdMap.put(R.layout.frag_find_gd, layoutIdFragFindGd);
    layoutIdToInternalIdMap.put(R.layout.frag_home_new, layoutIdFragHomeNew);
    layoutIdToInternalIdMap.put(R.layout.frag_mask_list, layoutIdFragMaskList);
    layoutIdToInternalIdMap.put(R.layout.frag_mine, layoutIdFragMine);
    layoutIdToInternalIdMap.put(R.layout.frag_my_home, layoutIdFragMyHome);
    layoutIdToInternalIdMap.put(R.layout.frag_my_home_connect, layoutIdFragMyHomeConnect);
    layoutIdToInternalIdMap.put(R.layout.frag_my_home_smart, layoutIdFragMyHomeSmart);
    layoutIdToInternalIdMap.put(R.layout.frag_nb_door, layoutIdFragNbDoor);
    layoutIdToInternalIdMap.put(R.layout.frag_new_find, layoutIdFragNewFind);
    layoutIdToInternalIdMap.put(R.layout.frag_new_open_door, layoutIdFragNewOpenDoor);
    layoutIdToInternalIdMap.put(R.layout.frag_new_work_main, layoutIdFragNewWorkMain);
    layoutIdToInternalIdMap.put(R.layout.frag_nfc_sim, layoutIdFragNfcSim);
    layoutIdToInternalIdMap.put(R.layout.frag_open_door, layoutIdFragOpenDoor);
    layoutIdToInternalIdMap.put(R.layout.frag_pay_current, layoutIdFragPayCurrent);
    layoutIdToInternalIdMap.put(R.layout.frag_pay_history, layoutIdFragPayHistory);
    layoutIdToInternalIdMap.put(R.layout.frag_qrcode_door, layoutIdFragQrcodeDoor);
    layoutIdToInternalIdMap.put(R.layout.frag_sim_apply_result, layoutIdFragSimApplyResult);
    layoutIdToInternalIdMap.put(R.layout.frag_user_gd, layoutIdFragUserGd);
    layoutIdToInternalIdMap.put(R.layout.frag_video_alarm, layoutIdFragVideoAlarm);
    layoutIdToInternalIdMap.put(R.layout.frag_video_capture, layoutIdFragVideoCapture);
    layoutIdToInternalIdMap.put(R.layout.frag_video_device, layoutIdFragVideoDevice);
    // frag_web maps to 102; at lookup time (102 - 1) / 50 = 2 routes it to
    // createItemAndLayoutBinding rather than to the helper that holds most fragment layouts.
    layoutIdToInternalIdMap.put(R.layout.frag_web, layoutIdFragWeb);
    layoutIdToInternalIdMap.put(R.layout.frag_work_main, layoutIdFragWorkMain);
    layoutIdToInternalIdMap.put(R.layout.fragment_work_order, layoutIdFragmentWorkOrder);
    layoutIdToInternalIdMap.put(R.layout.item_contact, layoutIdItemContact);
    layoutIdToInternalIdMap.put(R.layout.item_contact_letter, layoutIdItemContactLetter);
    layoutIdToInternalIdMap.put(R.layout.item_device_share, layoutIdItemDeviceShare);
    layoutIdToInternalIdMap.put(R.layout.item_family_member, layoutIdItemFamilyMember);
    layoutIdToInternalIdMap.put(R.layout.item_home_tab, layoutIdItemHomeTab);
    layoutIdToInternalIdMap.put(R.layout.item_isolation_device, layoutIdItemIsolationDevice);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_banner, layoutIdItemMyHomeBanner);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_banner_new, layoutIdItemMyHomeBannerNew);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_device, layoutIdItemMyHomeDevice);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_empty, layoutIdItemMyHomeEmpty);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_enter, layoutIdItemMyHomeEnter);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_service, layoutIdItemMyHomeService);
    layoutIdToInternalIdMap.put(R.layout.item_my_home_title, layoutIdItemMyHomeTitle);
    layoutIdToInternalIdMap.put(R.layout.item_pass_record, layoutIdItemPassRecord);
    layoutIdToInternalIdMap.put(R.layout.item_pay_his_child, layoutIdItemPayHisChild);
    layoutIdToInternalIdMap.put(R.layout.item_pay_his_group, layoutIdItemPayHisGroup);
    layoutIdToInternalIdMap.put(R.layout.item_pay_main_child, layoutIdItemPayMainChild);
    layoutIdToInternalIdMap.put(R.layout.item_pay_main_group, layoutIdItemPayMainGroup);
    layoutIdToInternalIdMap.put(R.layout.item_result_picture, layoutIdItemResultPicture);
    layoutIdToInternalIdMap.put(R.layout.item_result_picture_add, layoutIdItemResultPictureAdd);
    layoutIdToInternalIdMap.put(R.layout.item_security_lock, layoutIdItemSecurityLock);
    layoutIdToInternalIdMap.put(R.layout.item_security_sensor, layoutIdItemSecuritySensor);
    layoutIdToInternalIdMap.put(R.layout.item_service, layoutIdItemService);
    layoutIdToInternalIdMap.put(R.layout.item_share_org, layoutIdItemShareOrg);
    layoutIdToInternalIdMap.put(R.layout.item_shared_member, layoutIdItemSharedMember);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_app_item, layoutIdItemWorkMainAppItem);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_app_list, layoutIdItemWorkMainAppList);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_bulletin, layoutIdItemWorkMainBulletin);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_empty, layoutIdItemWorkMainEmpty);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_epidemic, layoutIdItemWorkMainEpidemic);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_order, layoutIdItemWorkMainOrder);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_order_empty, layoutIdItemWorkMainOrderEmpty);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_order_item, layoutIdItemWorkMainOrderItem);
    layoutIdToInternalIdMap.put(R.layout.item_work_main_subtitle, layoutIdItemWorkMainSubtitle);
    layoutIdToInternalIdMap.put(R.layout.layout_empty_door, layoutIdLayoutEmptyDoor);
    layoutIdToInternalIdMap.put(R.layout.layout_empty_isolation_device, layoutIdLayoutEmptyIsolationDevice);
    layoutIdToInternalIdMap.put(R.layout.layout_share_list_empty, layoutIdLayoutShareListEmpty);
    layoutIdToInternalIdMap.put(R.layout.layout_upload_image, layoutIdLayoutUploadImage);
    // Last put. After this block the map holds 143 keys, one for each constant above, and nothing
    // in this class writes to it again, so later calls only read it.
    layoutIdToInternalIdMap.put(R.layout.layout_work_main_toolbar, layoutIdLayoutWorkMainToolbar);
  }

  /**
   * Lists the mappers of modules this one depends on: the androidx base-adapters mapper, the
   * mapper in package com.chad.library and the base package's mapper. The library's merged mapper
   * adds each listed mapper and asks it about layouts and variable ids this class does not hold. A
   * module left off this list cannot be reached through this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below. Each call builds a new list and new mapper
    // objects; nothing here caches them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zenritor.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id into its name through BrIdNameLookup. SparseArray.get returns null
   * for an absent key, so ids 0 to 14 give a name (4 gives "data", 14 gives "vm") and any other
   * id, such as 15, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNameLookup.brIdToName.get(localId);
  }

  /**
   * Builds the binding for one inflated root view. The layout id is first mapped to an internal
   * id; an unknown layout returns null so another mapper can answer. For a known layout the root
   * view must carry a tag, the internal id picks a helper by group of 50, and that helper compares
   * the tag with the one expected string before constructing the binding, throwing if the two
   * differ.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the map, such as one from a dependency module or an arbitrary int,
    // yields 0 here; it takes no exception path and ends at the final return null.
    int internalId = layoutIdToInternalIdMap.get(layoutId);
    if(internalId > 0) {
      // The tag is read before dispatch because each helper needs it to choose and check the
      // variant; a null tag is rejected at once with a RuntimeException rather than passed on to
      // the helpers.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the ids in blocks of 50: internal 1 to 50 give 0, 51 to 100 give
      // 1, 101 to 150 give 2. Worked example: frag_web has internal id 102, so (102 - 1) / 50 = 2
      // and createItemAndLayoutBinding handles it.
      switch((internalId - 1) / 50) {
        // Group 0 covers internal ids 1 to 50, all of them activity layouts.
        case 0: {
          return createActivityBinding(component, view, internalId, tag);
        }
        // Group 1 covers ids 51 to 100: activity layouts 51 to 72, dialogs 73 to 76 and fragments
        // 77 to 100, despite the helper's name.
        case 1: {
          return createDialogAndFragmentBinding(component, view, internalId, tag);
        }
        // Group 2 covers ids 101 to 150, of which 101 to 143 are in use: four fragment layouts,
        // the item layouts and the layout_* entries.
        case 2: {
          return createItemAndLayoutBinding(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown layout id, or when the chosen helper has no case for the id and
    // returns null itself; a group value of 3 or more would also land here.
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/activity_login_0" to its R.layout id. Both a
   * null tag and a tag missing from the table give 0, which callers read as no layout, since an
   * Android resource id is never 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check a null tag would simply miss; returning
    // early makes the null case explicit and skips the map lookup.
    if (tag == null) {
      return 0;
    }
    // Kept as Integer because HashMap.get returns null for a missing tag; unboxing that null
    // straight into an int would throw NullPointerException, so the next line tests it first.
    Integer tmpVal = LayoutIdLookup.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout given as several root views. A null or empty array returns null. For a
   * layout known here it checks only that the first view carries a tag and throws if not; apart
   * from that exception, every call returns null, since no helper method is called on this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test comes before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown layout gives 0 and skips the tag check, so such a
    // call returns null whatever its views' tags are.
    int internalId = layoutIdToInternalIdMap.get(layoutId);
    if(internalId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case compares the tag with the string
   * "layout/<layout name>_0"; on a match it constructs the binding class for that layout over the
   * given component and view, otherwise it throws IllegalArgumentException naming the layout and
   * the tag it received. An id without a case here falls through to the final return null.
   */
  private ViewDataBinding createActivityBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    // The case labels are the private constants above, so each id must appear in exactly one
    // helper; Java rejects a duplicate label in one switch, but a case placed in the wrong helper
    // compiles and is never reached.
    switch(internalId) {
      case  layoutIdActivityAbout: {
        // The literal is the receiver of equals, so a tag of any type compares without a cast or a
        // null check: an Integer tag, for example, fails the test and leads to the exception below
        // instead of a ClassCastException. Every tag checked in this document ends in _0.
        if("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Thrown when the layout id and the view's tag disagree. Worked example: a layout id of
        // activity_about with a view tagged "layout/activity_main_0" gives "The tag for
        // activity_about is invalid. Received: layout/activity_main_0". The tag is appended with
        // string concatenation, so a non-String tag shows its toString form.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  layoutIdActivityAddImage: {
        if("layout/activity_add_image_0".equals(tag)) {
          return new ActivityAddImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_image is invalid. Received: " + tag);
      }
      case  layoutIdActivityAddSelect: {
        if("layout/activity_add_select_0".equals(tag)) {
          return new ActivityAddSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_select is invalid. Received: " + tag);
      }
      case  layoutIdActivityAlarmHandle: {
        if("layout/activity_alarm_handle_0".equals(tag)) {
          return new ActivityAlarmHandleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_handle is invalid. Received: " + tag);
      }
      case  layoutIdActivityAlarmPhoneSetting: {
        if("layout/activity_alarm_phone_setting_0".equals(tag)) {
          return new ActivityAlarmPhoneSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_phone_setting is invalid. Received: " + tag);
      }
      case  layoutIdActivityAlarmTimeSetting: {
        if("layout/activity_alarm_time_setting_0".equals(tag)) {
          return new ActivityAlarmTimeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_time_setting is invalid. Received: " + tag);
      }
      case  layoutIdActivityAppQrcode: {
        if("layout/activity_app_qrcode_0".equals(tag)) {
          return new ActivityAppQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_qrcode is invalid. Received: " + tag);
      }
      case  layoutIdActivityCamera: {
        if("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  layoutIdActivityCloudTalkManager: {
        if("layout/activity_cloud_talk_manager_0".equals(tag)) {
          return new ActivityCloudTalkManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_talk_manager is invalid. Received: " + tag);
      }
      case  layoutIdActivityComVideo: {
        if("layout/activity_com_video_0".equals(tag)) {
          return new ActivityComVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_com_video is invalid. Received: " + tag);
      }
      case  layoutIdActivityContactsDisplay: {
        if("layout/activity_contacts_display_0".equals(tag)) {
          return new ActivityContactsDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_display is invalid. Received: " + tag);
      }
      case  layoutIdActivityDefaultEmpty: {
        if("layout/activity_default_empty_0".equals(tag)) {
          return new ActivityDefaultEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_empty is invalid. Received: " + tag);
      }
      case  layoutIdActivityDefaultScanResult: {
        if("layout/activity_default_scan_result_0".equals(tag)) {
          return new ActivityDefaultScanResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_scan_result is invalid. Received: " + tag);
      }
      case  layoutIdActivityDeviceManager: {
        if("layout/activity_device_manager_0".equals(tag)) {
          return new ActivityDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
      }
      case  layoutIdActivityDeviceShare: {
        if("layout/activity_device_share_0".equals(tag)) {
          return new ActivityDeviceShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_share is invalid. Received: " + tag);
      }
      case  layoutIdActivityDeviceShareNew: {
        if("layout/activity_device_share_new_0".equals(tag)) {
          return new ActivityDeviceShareNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_share_new is invalid. Received: " + tag);
      }
      // Id 17: the tag expected here, layout/activity_device_sharing_0, must equal the key stored
      // for R.layout.activity_device_sharing in LayoutIdLookup, or getLayoutId and getDataBinder
      // would disagree about this layout.
      case  layoutIdActivityPelmeRia: {
        if("layout/activity_device_sharing_0".equals(tag)) {
          return new ActivityPelmeRiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_sharing is invalid. Received: " + tag);
      }
      case  layoutIdActivityDoorAlarm: {
        if("layout/activity_door_alarm_0".equals(tag)) {
          return new ActivityDoorAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_door_alarm is invalid. Received: " + tag);
      }
      case  layoutIdActivityDoorEmpty: {
        if("layout/activity_door_empty_0".equals(tag)) {
          return new ActivityDoorEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_door_empty is invalid. Received: " + tag);
      }
      case  layoutIdActivityDoorManager: {
        if("layout/activity_door_manager_0".equals(tag)) {
          return new ActivityDoorManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_door_manager is invalid. Received: " + tag);
      }
      case  layoutIdActivityEditContact: {
        if("layout/activity_edit_contact_0".equals(tag)) {
          return new ActivityEditContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_contact is invalid. Received: " + tag);
      }
      case  layoutIdActivityEditReminder: {
        if("layout/activity_edit_reminder_0".equals(tag)) {
          return new ActivityEditReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_reminder is invalid. Received: " + tag);
      }
      case  layoutIdActivityElderCare: {
        if("layout/activity_elder_care_0".equals(tag)) {
          return new ActivityElderCareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_elder_care is invalid. Received: " + tag);
      }
      case  layoutIdActivityElderSecuirity: {
        if("layout/activity_elder_secuirity_0".equals(tag)) {
          return new ActivityElderSecuirityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_elder_secuirity is invalid. Received: " + tag);
      }
      case  layoutIdActivityFaceDoor: {
        if("layout/activity_face_door_0".equals(tag)) {
          return new ActivityFaceDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_door is invalid. Received: " + tag);
      }
      case  layoutIdActivityImageFullscreen: {
        if("layout/activity_image_fullscreen_0".equals(tag)) {
          return new ActivityImageFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_fullscreen is invalid. Received: " + tag);
      }
      case  layoutIdActivityIsolationDevice: {
        if("layout/activity_isolation_device_0".equals(tag)) {
          return new ActivityIsolationDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_isolation_device is invalid. Received: " + tag);
      }
      case  layoutIdActivityLockOrder: {
        if("layout/activity_lock_order_0".equals(tag)) {
          return new ActivityLockOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_order is invalid. Received: " + tag);
      }
      case  layoutIdActivityLogin: {
        if("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Id 30, the activity_main layout; its tag check and construction follow the same pattern as
      // every other case, with no extra handling.
      case  layoutIdActivityMain: {
        if("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  layoutIdActivityModifyInfo: {
        if("layout/activity_modify_info_0".equals(tag)) {
          return new ActivityModifyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_info is invalid. Received: " + tag);
      }
      case  layoutIdActivityModifyMobile: {
        if("layout/activity_modify_mobile_0".equals(tag)) {
          return new ActivityModifyMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_mobile is invalid. Received: " + tag);
      }
      case  layoutIdActivityMore: {
        if("layout/activity_more_0".equals(tag)) {
          return new ActivityMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
      }
      case  layoutIdActivityNbDoor: {
        if("layout/activity_nb_door_0".equals(tag)) {
          return new ActivityNbDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nb_door is invalid. Received: " + tag);
      }
      case  layoutIdActivityNewFaceDoor: {
        if("layout/activity_new_face_door_0".equals(tag)) {
          return new ActivityNewFaceDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_face_door is invalid. Received: " + tag);
      }
      case  layoutIdActivityNewNotice: {
        if("layout/activity_new_notice_0".equals(tag)) {
          return new ActivityNewNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_notice is invalid. Received: " + tag);
      }
      case  layoutIdActivityNfcSim: {
        if("layout/activity_nfc_sim_0".equals(tag)) {
          return new ActivityNfcSimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nfc_sim is invalid. Received: " + tag);
      }
      case  layoutIdActivityOpenDoorRecord: {
        if("layout/activity_open_door_record_0".equals(tag)) {
          return new ActivityOpenDoorRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_door_record is invalid. Received: " + tag);
      }
      case  layoutIdActivityOpenResult: {
        if("layout/activity_open_result_0".equals(tag)) {
          return new ActivityOpenResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_result is invalid. Received: " + tag);
      }
      case  layoutIdActivityPassQrcode: {
        if("layout/activity_pass_qrcode_0".equals(tag)) {
          return new ActivityPassQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pass_qrcode is invalid. Received: " + tag);
      }
      case  layoutIdActivityPayDetail: {
        if("layout/activity_pay_detail_0".equals(tag)) {
          return new ActivityPayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_detail is invalid. Received: " + tag);
      }
      case  layoutIdActivityPayHis: {
        if("layout/activity_pay_his_0".equals(tag)) {
          return new ActivityPayHisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_his is invalid. Received: " + tag);
      }
      case  layoutIdActivityPayMain: {
        if("layout/activity_pay_main_0".equals(tag)) {
          return new ActivityPayMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_main is invalid. Received: " + tag);
      }
      case  layoutIdActivityPayMainGd: {
        if("layout/activity_pay_main_gd_0".equals(tag)) {
          return new ActivityPayMainGdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_main_gd is invalid. Received: " + tag);
      }
      case  layoutIdActivityPayResult: {
        if("layout/activity_pay_result_0".equals(tag)) {
          return new ActivityPayResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
      }
      case  layoutIdActivityPropertyContact: {
        if("layout/activity_property_contact_0".equals(tag)) {
          return new ActivityPropertyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_contact is invalid. Received: " + tag);
      }
      case  layoutIdActivityPropertyInfo: {
        if("layout/activity_property_info_0".equals(tag)) {
          return new ActivityPropertyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_info is invalid. Received: " + tag);
      }
      case  layoutIdActivityPropertyMain: {
        if("layout/activity_property_main_0".equals(tag)) {
          return new ActivityPropertyMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_main is invalid. Received: " + tag);
      }
      case  layoutIdActivityPropertySetting: {
        if("layout/activity_property_setting_0".equals(tag)) {
          return new ActivityPropertySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_setting is invalid. Received: " + tag);
      }
      // Last case of this helper, id 50. Ids 51 and above never reach it, because getDataBinder
      // sends them to the other two helpers.
      case  layoutIdActivityReminderManagement: {
        if("layout/activity_reminder_management_0".equals(tag)) {
          return new ActivityReminderManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reminder_management is invalid. Received: " + tag);
      }
    }
    // Reached only if internalId is in 1 to 50 but has no case above; each of those 50 ids has a
    // case here, so no id in 1 to 50 reaches it.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100, following the same tag-check pattern as
   * createActivityBinding. Despite its name it also holds activity layouts 51 to 72, alongside the
   * four dialog layouts and fragment layouts 77 to 100. Its cases must cover exactly the ids whose
   * (id - 1) / 50 is 1; a case for any other id here would never run.
   */
  private ViewDataBinding createDialogAndFragmentBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the first activity layout in the second group: (51 - 1) / 50 = 1 routes it here
      // rather than to createActivityBinding.
      case  layoutIdActivityRobotAssociation: {
        if("layout/activity_robot_association_0".equals(tag)) {
          return new ActivityRobotAssociationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_robot_association is invalid. Received: " + tag);
      }
      case  layoutIdActivityScan: {
        if("layout/activity_scan_0".equals(tag)) {
          return new ActivityScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      case  layoutIdActivitySelectContact: {
        if("layout/activity_select_contact_0".equals(tag)) {
          return new ActivitySelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_contact is invalid. Received: " + tag);
      }
      case  layoutIdActivitySelectOrg: {
        if("layout/activity_select_org_0".equals(tag)) {
          return new ActivitySelectOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_org is invalid. Received: " + tag);
      }
      case  layoutIdActivitySetting: {
        if("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareApp: {
        if("layout/activity_share_app_0".equals(tag)) {
          return new ActivityShareAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_app is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareProtocol: {
        if("layout/activity_share_protocol_0".equals(tag)) {
          return new ActivityShareProtocolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_protocol is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareQrcode: {
        if("layout/activity_share_qrcode_0".equals(tag)) {
          return new ActivityShareQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_qrcode is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareToFamily: {
        if("layout/activity_share_to_family_0".equals(tag)) {
          return new ActivityShareToFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_to_family is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareToOrg: {
        if("layout/activity_share_to_org_0".equals(tag)) {
          return new ActivityShareToOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_to_org is invalid. Received: " + tag);
      }
      case  layoutIdActivityShareToPhone: {
        if("layout/activity_share_to_phone_0".equals(tag)) {
          return new ActivityShareToPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_to_phone is invalid. Received: " + tag);
      }
      case  layoutIdActivitySplash: {
        if("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  layoutIdActivitySuggest: {
        if("layout/activity_suggest_0".equals(tag)) {
          return new ActivitySuggestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggest is invalid. Received: " + tag);
      }
      case  layoutIdActivityUserInfo: {
        if("layout/activity_user_info_0".equals(tag)) {
          return new ActivityUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      case  layoutIdActivityUserQrcode: {
        if("layout/activity_user_qrcode_0".equals(tag)) {
          return new ActivityUserQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_qrcode is invalid. Received: " + tag);
      }
      case  layoutIdActivityVideoPlayback: {
        if("layout/activity_video_playback_0".equals(tag)) {
          return new ActivityVideoPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_playback is invalid. Received: " + tag);
      }
      case  layoutIdActivityVideoPlayer: {
        if("layout/activity_video_player_0".equals(tag)) {
          return new ActivityVideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
      }
      case  layoutIdActivityVideoPreview: {
        if("layout/activity_video_preview_0".equals(tag)) {
          return new ActivityVideoPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
      }
      case  layoutIdActivityVisitor: {
        if("layout/activity_visitor_0".equals(tag)) {
          return new ActivityVisitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitor is invalid. Received: " + tag);
      }
      case  layoutIdActivityWeb: {
        if("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  layoutIdActivityWork: {
        if("layout/activity_work_0".equals(tag)) {
          return new ActivityWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_work is invalid. Received: " + tag);
      }
      case  layoutIdActivityWorkCard: {
        if("layout/activity_work_card_0".equals(tag)) {
          return new ActivityWorkCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_work_card is invalid. Received: " + tag);
      }
      // Dialog layouts start here at 73. Their binding classes are built the same way as activity
      // bindings, from the component and the single root view.
      case  layoutIdDialogCancelShareConfirm: {
        if("layout/dialog_cancel_share_confirm_0".equals(tag)) {
          return new DialogCancelShareConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cancel_share_confirm is invalid. Received: " + tag);
      }
      case  layoutIdDialogOrgShareConfirm: {
        if("layout/dialog_org_share_confirm_0".equals(tag)) {
          return new DialogOrgShareConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_org_share_confirm is invalid. Received: " + tag);
      }
      case  layoutIdDialogSecurityDoorLayout: {
        if("layout/dialog_security_door_layout_0".equals(tag)) {
          return new DialogSecurityDoorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_security_door_layout is invalid. Received: " + tag);
      }
      case  layoutIdDialogShareConfirm: {
        if("layout/dialog_share_confirm_0".equals(tag)) {
          return new DialogShareConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_confirm is invalid. Received: " + tag);
      }
      // Id 77, the first fragment layout; fragments up to id 100 follow in this helper, the rest
      // in createItemAndLayoutBinding.
      case  layoutIdFragBlank: {
        if("layout/frag_blank_0".equals(tag)) {
          return new FragBlankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_blank is invalid. Received: " + tag);
      }
      case  layoutIdFragFaceDoor: {
        if("layout/frag_face_door_0".equals(tag)) {
          return new FragFaceDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_face_door is invalid. Received: " + tag);
      }
      case  layoutIdFragFaceDoorOpened: {
        if("layout/frag_face_door_opened_0".equals(tag)) {
          return new FragFaceDoorOpenedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_face_door_opened is invalid. Received: " + tag);
      }
      case  layoutIdFragFaceDoorUpload: {
        if("layout/frag_face_door_upload_0".equals(tag)) {
          return new FragFaceDoorUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_face_door_upload is invalid. Received: " + tag);
      }
      case  layoutIdFragFindGd: {
        if("layout/frag_find_gd_0".equals(tag)) {
          return new FragFindGdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_find_gd is invalid. Received: " + tag);
      }
      case  layoutIdFragHomeNew: {
        if("layout/frag_home_new_0".equals(tag)) {
          return new FragHomeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_new is invalid. Received: " + tag);
      }
      case  layoutIdFragMaskList: {
        if("layout/frag_mask_list_0".equals(tag)) {
          return new FragMaskListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_mask_list is invalid. Received: " + tag);
      }
      case  layoutIdFragMine: {
        if("layout/frag_mine_0".equals(tag)) {
          return new FragMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_mine is invalid. Received: " + tag);
      }
      case  layoutIdFragMyHome: {
        if("layout/frag_my_home_0".equals(tag)) {
          return new FragMyHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_my_home is invalid. Received: " + tag);
      }
      case  layoutIdFragMyHomeConnect: {
        if("layout/frag_my_home_connect_0".equals(tag)) {
          return new FragMyHomeConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_my_home_connect is invalid. Received: " + tag);
      }
      case  layoutIdFragMyHomeSmart: {
        if("layout/frag_my_home_smart_0".equals(tag)) {
          return new FragMyHomeSmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_my_home_smart is invalid. Received: " + tag);
      }
      case  layoutIdFragNbDoor: {
        if("layout/frag_nb_door_0".equals(tag)) {
          return new FragNbDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_nb_door is invalid. Received: " + tag);
      }
      case  layoutIdFragNewFind: {
        if("layout/frag_new_find_0".equals(tag)) {
          return new FragNewFindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_new_find is invalid. Received: " + tag);
      }
      case  layoutIdFragNewOpenDoor: {
        if("layout/frag_new_open_door_0".equals(tag)) {
          return new FragNewOpenDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_new_open_door is invalid. Received: " + tag);
      }
      case  layoutIdFragNewWorkMain: {
        if("layout/frag_new_work_main_0".equals(tag)) {
          return new FragNewWorkMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_new_work_main is invalid. Received: " + tag);
      }
      case  layoutIdFragNfcSim: {
        if("layout/frag_nfc_sim_0".equals(tag)) {
          return new FragNfcSimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_nfc_sim is invalid. Received: " + tag);
      }
      case  layoutIdFragOpenDoor: {
        if("layout/frag_open_door_0".equals(tag)) {
          return new FragOpenDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_open_door is invalid. Received: " + tag);
      }
      case  layoutIdFragPayCurrent: {
        if("layout/frag_pay_current_0".equals(tag)) {
          return new FragPayCurrentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_pay_current is invalid. Received: " + tag);
      }
      case  layoutIdFragPayHistory: {
        if("layout/frag_pay_history_0".equals(tag)) {
          return new FragPayHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_pay_history is invalid. Received: " + tag);
      }
      case  layoutIdFragQrcodeDoor: {
        if("layout/frag_qrcode_door_0".equals(tag)) {
          return new FragQrcodeDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_qrcode_door is invalid. Received: " + tag);
      }
      case  layoutIdFragSimApplyResult: {
        if("layout/frag_sim_apply_result_0".equals(tag)) {
          return new FragSimApplyResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_sim_apply_result is invalid. Received: " + tag);
      }
      case  layoutIdFragUserGd: {
        if("layout/frag_user_gd_0".equals(tag)) {
          return new FragUserGdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_user_gd is invalid. Received: " + tag);
      }
      case  layoutIdFragVideoAlarm: {
        if("layout/frag_video_alarm_0".equals(tag)) {
          return new FragVideoAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_video_alarm is invalid. Received: " + tag);
      }
      // Last case of this helper, id 100; frag_video_device has id 101 and is therefore handled by
      // createItemAndLayoutBinding.
      case  layoutIdFragVideoCapture: {
        if("layout/frag_video_capture_0".equals(tag)) {
          return new FragVideoCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_video_capture is invalid. Received: " + tag);
      }
    }
    // Reached only for an id in 51 to 100 that has no case above; every id in that range has one.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 143 with the same tag-check pattern. It starts with
   * the four fragment layouts numbered 101 to 104, then the item layouts 105 to 138 and the
   * layout_* entries 139 to 143. New layouts numbered 144 to 150 would also be routed here and
   * need their cases added to this switch.
   */
  private ViewDataBinding createItemAndLayoutBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2, which is why this fragment layout is built here and not in
      // createDialogAndFragmentBinding.
      case  layoutIdFragVideoDevice: {
        if("layout/frag_video_device_0".equals(tag)) {
          return new FragVideoDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_video_device is invalid. Received: " + tag);
      }
      case  layoutIdFragWeb: {
        if("layout/frag_web_0".equals(tag)) {
          return new FragWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_web is invalid. Received: " + tag);
      }
      case  layoutIdFragWorkMain: {
        if("layout/frag_work_main_0".equals(tag)) {
          return new FragWorkMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_work_main is invalid. Received: " + tag);
      }
      // Id 104. Its layout name starts with fragment_ rather than frag_, and the tag checked is
      // layout/fragment_work_order_0, exactly as stored in LayoutIdLookup.
      case  layoutIdFragmentWorkOrder: {
        if("layout/fragment_work_order_0".equals(tag)) {
          return new FragmentWorkOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_order is invalid. Received: " + tag);
      }
      // Item layouts start at id 105. Each is checked against its own tag, so an item view
      // inflated from a different layout but passed with this layout id throws instead of binding.
      case  layoutIdItemContact: {
        if("layout/item_contact_0".equals(tag)) {
          return new ItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
      }
      case  layoutIdItemContactLetter: {
        if("layout/item_contact_letter_0".equals(tag)) {
          return new ItemContactLetterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_letter is invalid. Received: " + tag);
      }
      case  layoutIdItemDeviceShare: {
        if("layout/item_device_share_0".equals(tag)) {
          return new ItemDeviceShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_share is invalid. Received: " + tag);
      }
      case  layoutIdItemFamilyMember: {
        if("layout/item_family_member_0".equals(tag)) {
          return new ItemFamilyMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_member is invalid. Received: " + tag);
      }
      case  layoutIdItemHomeTab: {
        if("layout/item_home_tab_0".equals(tag)) {
          return new ItemHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_tab is invalid. Received: " + tag);
      }
      case  layoutIdItemIsolationDevice: {
        if("layout/item_isolation_device_0".equals(tag)) {
          return new ItemIsolationDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_isolation_device is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeBanner: {
        if("layout/item_my_home_banner_0".equals(tag)) {
          return new ItemMyHomeBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_banner is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeBannerNew: {
        if("layout/item_my_home_banner_new_0".equals(tag)) {
          return new ItemMyHomeBannerNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_banner_new is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeDevice: {
        if("layout/item_my_home_device_0".equals(tag)) {
          return new ItemMyHomeDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_device is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeEmpty: {
        if("layout/item_my_home_empty_0".equals(tag)) {
          return new ItemMyHomeEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_empty is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeEnter: {
        if("layout/item_my_home_enter_0".equals(tag)) {
          return new ItemMyHomeEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_enter is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeService: {
        if("layout/item_my_home_service_0".equals(tag)) {
          return new ItemMyHomeServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_service is invalid. Received: " + tag);
      }
      case  layoutIdItemMyHomeTitle: {
        if("layout/item_my_home_title_0".equals(tag)) {
          return new ItemMyHomeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_home_title is invalid. Received: " + tag);
      }
      case  layoutIdItemPassRecord: {
        if("layout/item_pass_record_0".equals(tag)) {
          return new ItemPassRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pass_record is invalid. Received: " + tag);
      }
      // The tags for item_pay_his_child and item_pay_his_group differ only in one word; equals
      // compares the whole string, so a group tag reaching this case throws rather than building
      // the child binding.
      case  layoutIdItemPayHisChild: {
        if("layout/item_pay_his_child_0".equals(tag)) {
          return new ItemPayHisChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_his_child is invalid. Received: " + tag);
      }
      case  layoutIdItemPayHisGroup: {
        if("layout/item_pay_his_group_0".equals(tag)) {
          return new ItemPayHisGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_his_group is invalid. Received: " + tag);
      }
      case  layoutIdItemPayMainChild: {
        if("layout/item_pay_main_child_0".equals(tag)) {
          return new ItemPayMainChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_main_child is invalid. Received: " + tag);
      }
      case  layoutIdItemPayMainGroup: {
        if("layout/item_pay_main_group_0".equals(tag)) {
          return new ItemPayMainGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_main_group is invalid. Received: " + tag);
      }
      // Id 123. layout/item_result_picture_0 and layout/item_result_picture_add_0 share a prefix,
      // but equals compares whole strings, so the _add tag never matches here and only passes the
      // check in the case for id 124.
      case  layoutIdItemResultPicture: {
        if("layout/item_result_picture_0".equals(tag)) {
          return new ItemResultPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_result_picture is invalid. Received: " + tag);
      }
      case  layoutIdItemResultPictureAdd: {
        if("layout/item_result_picture_add_0".equals(tag)) {
          return new ItemResultPictureAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_result_picture_add is invalid. Received: " + tag);
      }
      case  layoutIdItemSecurityLock: {
        if("layout/item_security_lock_0".equals(tag)) {
          return new ItemSecurityLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_security_lock is invalid. Received: " + tag);
      }
      case  layoutIdItemSecuritySensor: {
        if("layout/item_security_sensor_0".equals(tag)) {
          return new ItemSecuritySensorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_security_sensor is invalid. Received: " + tag);
      }
      case  layoutIdItemService: {
        if("layout/item_service_0".equals(tag)) {
          return new ItemServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service is invalid. Received: " + tag);
      }
      case  layoutIdItemShareOrg: {
        if("layout/item_share_org_0".equals(tag)) {
          return new ItemShareOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_org is invalid. Received: " + tag);
      }
      case  layoutIdItemSharedMember: {
        if("layout/item_shared_member_0".equals(tag)) {
          return new ItemSharedMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shared_member is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainAppItem: {
        if("layout/item_work_main_app_item_0".equals(tag)) {
          return new ItemWorkMainAppItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_app_item is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainAppList: {
        if("layout/item_work_main_app_list_0".equals(tag)) {
          return new ItemWorkMainAppListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_app_list is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainBulletin: {
        if("layout/item_work_main_bulletin_0".equals(tag)) {
          return new ItemWorkMainBulletinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_bulletin is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainEmpty: {
        if("layout/item_work_main_empty_0".equals(tag)) {
          return new ItemWorkMainEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_empty is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainEpidemic: {
        if("layout/item_work_main_epidemic_0".equals(tag)) {
          return new ItemWorkMainEpidemicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_epidemic is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainOrder: {
        if("layout/item_work_main_order_0".equals(tag)) {
          return new ItemWorkMainOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_order is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainOrderEmpty: {
        if("layout/item_work_main_order_empty_0".equals(tag)) {
          return new ItemWorkMainOrderEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_order_empty is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainOrderItem: {
        if("layout/item_work_main_order_item_0".equals(tag)) {
          return new ItemWorkMainOrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_order_item is invalid. Received: " + tag);
      }
      case  layoutIdItemWorkMainSubtitle: {
        if("layout/item_work_main_subtitle_0".equals(tag)) {
          return new ItemWorkMainSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_main_subtitle is invalid. Received: " + tag);
      }
      // The layout_* entries take ids 139 to 143, the last five in use.
      case  layoutIdLayoutEmptyDoor: {
        if("layout/layout_empty_door_0".equals(tag)) {
          return new LayoutEmptyDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_door is invalid. Received: " + tag);
      }
      case  layoutIdLayoutEmptyIsolationDevice: {
        if("layout/layout_empty_isolation_device_0".equals(tag)) {
          return new LayoutEmptyIsolationDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_isolation_device is invalid. Received: " + tag);
      }
      case  layoutIdLayoutShareListEmpty: {
        if("layout/layout_share_list_empty_0".equals(tag)) {
          return new LayoutShareListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_list_empty is invalid. Received: " + tag);
      }
      case  layoutIdLayoutUploadImage: {
        if("layout/layout_upload_image_0".equals(tag)) {
          return new LayoutUploadImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upload_image is invalid. Received: " + tag);
      }
      // Highest case, id 143; (143 - 1) / 50 = 2 keeps it inside this helper's range.
      case  layoutIdLayoutWorkMainToolbar: {
        if("layout/layout_work_main_toolbar_0".equals(tag)) {
          return new LayoutWorkMainToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_work_main_toolbar is invalid. Received: " + tag);
      }
    }
    // Reached only for an id in 101 to 150 without a case, which in the current numbering means
    // 144 to 150.
    return null;
  }

  /**
   * Static table from binding-variable ids to variable names, read by convertBrIdToString. It
   * holds 15 entries, ids 0 to 14; after id 0 the names are in alphabetical order and the ids
   * follow that order.
   */
  public static class BrIdNameLookup {
    /**
     * SparseArray keyed by int; the capacity of 15 matches the 15 puts below. Nothing in this
     * class writes to it after the static block.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(15);
    static {
      // Id 0 maps to "_all" and the variable names start at 1.
      brIdToName.put(0, "_all");
      // Worked lookup: convertBrIdToString(1) returns "bean", and convertBrIdToString(13) returns
      // "viewModel".
      brIdToName.put(1, "bean");
      brIdToName.put(2, "checkVersionVM");
      brIdToName.put(3, "childInfo");
      brIdToName.put(4, "data");
      brIdToName.put(5, "date");
      brIdToName.put(6, "device");
      brIdToName.put(7, "groupInfo");
      brIdToName.put(8, "info");
      brIdToName.put(9, "profile");
      brIdToName.put(10, "result");
      brIdToName.put(11, "toolbarVM");
      brIdToName.put(12, "view");
      brIdToName.put(13, "viewModel");
      brIdToName.put(14, "vm");
    }

    /**
     * Private constructor so the holder cannot be instantiated; it is used only through its static
     * field.
     */
    private BrIdNameLookup() {}
  }

  /**
   * Static table from a layout tag string to its R.layout id, read by getLayoutId. Its keys must
   * be exactly the strings the helper methods compare against, so that a tag resolved here leads
   * back to a matching case: "layout/frag_web_0" gives R.layout.frag_web, which maps to internal
   * id 102 and passes the check in createItemAndLayoutBinding.
   */
  public static class LayoutIdLookup {
    /**
     * A HashMap asked for capacity 143 sizes its table to 256, the next power of two, and with the
     * default load factor of 0.75 resizes only beyond 192 entries, so the 143 puts below cause no
     * rehash.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(143);
    static {

      // Every key has the form "layout/<layout name>_0"; a duplicate key would replace the earlier
      // id without any error.
      layoutTagToId.put("layout/activity_about_0", R.layout.activity_about);

      layoutTagToId.put("layout/activity_add_image_0", R.layout.activity_add_image);

      layoutTagToId.put("layout/activity_add_select_0", R.layout.activity_add_select);

      layoutTagToId.put("layout/activity_alarm_handle_0", R.layout.activity_alarm_handle);

      layoutTagToId.put("layout/activity_alarm_phone_setting_0", R.layout.activity_alarm_phone_setting);

      layoutTagToId.put("layout/activity_alarm_time_setting_0", R.layout.activity_alarm_time_setting);

      layoutTagToId.put("layout/activity_app_qrcode_0", R.layout.activity_app_qrcode);

      layoutTagToId.put("layout/activity_camera_0", R.layout.activity_camera);

      layoutTagToId.put("layout/activity_cloud_talk_manager_0", R.layout.activity_cloud_talk_manager);

      layoutTagToId.put("layout/activity_com_video_0", R.layout.activity_com_video);

      layoutTagToId.put("layout/activity_contacts_display_0", R.layout.activity_contacts_display);

      layoutTagToId.put("layout/activity_default_empty_0", R.layout.activity_default_empty);

      layoutTagToId.put("layout/activity_default_scan_result_0", R.layout.activity_default_scan_result);

      layoutTagToId.put("layout/activity_device_manager_0", R.layout.activity_device_manager);

      layoutTagToId.put("layout/activity_device_share_0", R.layout.activity_device_share);

      layoutTagToId.put("layout/activity_device_share_new_0", R.layout.activity_device_share_new);

      // Key for the layout whose internal id is 17; it must stay identical to the string checked
      // in that case of createActivityBinding.
      layoutTagToId.put("layout/activity_device_sharing_0", R.layout.activity_device_sharing);

      layoutTagToId.put("layout/activity_door_alarm_0", R.layout.activity_door_alarm);

      layoutTagToId.put("layout/activity_door_empty_0", R.layout.activity_door_empty);

      layoutTagToId.put("layout/activity_door_manager_0", R.layout.activity_door_manager);

      layoutTagToId.put("layout/activity_edit_contact_0", R.layout.activity_edit_contact);

      layoutTagToId.put("layout/activity_edit_reminder_0", R.layout.activity_edit_reminder);

      layoutTagToId.put("layout/activity_elder_care_0", R.layout.activity_elder_care);

      layoutTagToId.put("layout/activity_elder_secuirity_0", R.layout.activity_elder_secuirity);

      layoutTagToId.put("layout/activity_face_door_0", R.layout.activity_face_door);

      layoutTagToId.put("layout/activity_image_fullscreen_0", R.layout.activity_image_fullscreen);

      layoutTagToId.put("layout/activity_isolation_device_0", R.layout.activity_isolation_device);

      layoutTagToId.put("layout/activity_lock_order_0", R.layout.activity_lock_order);

      layoutTagToId.put("layout/activity_login_0", R.layout.activity_login);

      layoutTagToId.put("layout/activity_main_0", R.layout.activity_main);

      layoutTagToId.put("layout/activity_modify_info_0", R.layout.activity_modify_info);

      layoutTagToId.put("layout/activity_modify_mobile_0", R.layout.activity_modify_mobile);

      layoutTagToId.put("layout/activity_more_0", R.layout.activity_more);

      layoutTagToId.put("layout/activity_nb_door_0", R.layout.activity_nb_door);

      layoutTagToId.put("layout/activity_new_face_door_0", R.layout.activity_new_face_door);

      layoutTagToId.put("layout/activity_new_notice_0", R.layout.activity_new_notice);

      layoutTagToId.put("layout/activity_nfc_sim_0", R.layout.activity_nfc_sim);

      layoutTagToId.put("layout/activity_open_door_record_0", R.layout.activity_open_door_record);

      layoutTagToId.put("layout/activity_open_result_0", R.layout.activity_open_result);

      layoutTagToId.put("layout/activity_pass_qrcode_0", R.layout.activity_pass_qrcode);

      layoutTagToId.put("layout/activity_pay_detail_0", R.layout.activity_pay_detail);

      layoutTagToId.put("layout/activity_pay_his_0", R.layout.activity_pay_his);

      layoutTagToId.put("layout/activity_pay_main_0", R.layout.activity_pay_main);

      layoutTagToId.put("layout/activity_pay_main_gd_0", R.layout.activity_pay_main_gd);

      layoutTagToId.put("layout/activity_pay_result_0", R.layout.activity_pay_result);

      layoutTagToId.put("layout/activity_property_contact_0", R.layout.activity_property_contact);

      layoutTagToId.put("layout/activity_property_info_0", R.layout.activity_property_info);

      layoutTagToId.put("layout/activity_property_main_0", R.layout.activity_property_main);

      layoutTagToId.put("layout/activity_property_setting_0", R.layout.activity_property_setting);

      layoutTagToId.put("layout/activity_reminder_management_0", R.layout.activity_reminder_management);

      layoutTagToId.put("layout/activity_robot_association_0", R.layout.activity_robot_association);

      layoutTagToId.put("layout/activity_scan_0", R.layout.activity_scan);

      layoutTagToId.put("layout/activity_select_contact_0", R.layout.activity_select_contact);

      layoutTagToId.put("layout/activity_select_org_0", R.layout.activity_select_org);

      layoutTagToId.put("layout/activity_setting_0", R.layout.activity_setting);

      layoutTagToId.put("layout/activity_share_app_0", R.layout.activity_share_app);

      layoutTagToId.put("layout/activity_share_protocol_0", R.layout.activity_share_protocol);

      layoutTagToId.put("layout/activity_share_qrcode_0", R.layout.activity_share_qrcode);

      layoutTagToId.put("layout/activity_share_to_family_0", R.layout.activity_share_to_family);

      layoutTagToId.put("layout/activity_share_to_org_0", R.layout.activity_share_to_org);

      layoutTagToId.put("layout/activity_share_to_phone_0", R.layout.activity_share_to_phone);

      layoutTagToId.put("layout/activity_splash_0", R.layout.activity_splash);

      layoutTagToId.put("layout/activity_suggest_0", R.layout.activity_suggest);

      layoutTagToId.put("layout/activity_user_info_0", R.layout.activity_user_info);

      layoutTagToId.put("layout/activity_user_qrcode_0", R.layout.activity_user_qrcode);

      layoutTagToId.put("layout/activity_video_playback_0", R.layout.activity_video_playback);

      layoutTagToId.put("layout/activity_video_player_0", R.layout.activity_video_player);

      layoutTagToId.put("layout/activity_video_preview_0", R.layout.activity_video_preview);

      layoutTagToId.put("layout/activity_visitor_0", R.layout.activity_visitor);

      layoutTagToId.put("layout/activity_web_0", R.layout.activity_web);

      layoutTagToId.put("layout/activity_work_0", R.layout.activity_work);

      layoutTagToId.put("layout/activity_work_card_0", R.layout.activity_work_card);

      layoutTagToId.put("layout/dialog_cancel_share_confirm_0", R.layout.dialog_cancel_share_confirm);

      layoutTagToId.put("layout/dialog_org_share_confirm_0", R.layout.dialog_org_share_confirm);

      layoutTagToId.put("layout/dialog_security_door_layout_0", R.layout.dialog_security_door_layout);

      layoutTagToId.put("layout/dialog_share_confirm_0", R.layout.dialog_share_confirm);

      layoutTagToId.put("layout/frag_blank_0", R.layout.frag_blank);

      layoutTagToId.put("layout/frag_face_door_0", R.layout.frag_face_door);

      layoutTagToId.put("layout/frag_face_door_opened_0", R.layout.frag_face_door_opened);

      layoutTagToId.put("layout/frag_face_door_upload_0", R.layout.frag_face_door_upload);

      layoutTagToId.put("layout/frag_find_gd_0", R.layout.frag_find_gd);

      layoutTagToId.put("layout/frag_home_new_0", R.layout.frag_home_new);

      layoutTagToId.put("layout/frag_mask_list_0", R.layout.frag_mask_list);

      layoutTagToId.put("layout/frag_mine_0", R.layout.frag_mine);

      layoutTagToId.put("layout/frag_my_home_0", R.layout.frag_my_home);

      layoutTagToId.put("layout/frag_my_home_connect_0", R.layout.frag_my_home_connect);

      layoutTagToId.put("layout/frag_my_home_smart_0", R.layout.frag_my_home_smart);

      layoutTagToId.put("layout/frag_nb_door_0", R.layout.frag_nb_door);

      layoutTagToId.put("layout/frag_new_find_0", R.layout.frag_new_find);

      layoutTagToId.put("layout/frag_new_open_door_0", R.layout.frag_new_open_door);

      layoutTagToId.put("layout/frag_new_work_main_0", R.layout.frag_new_work_main);

      layoutTagToId.put("layout/frag_nfc_sim_0", R.layout.frag_nfc_sim);

      layoutTagToId.put("layout/frag_open_door_0", R.layout.frag_open_door);

      layoutTagToId.put("layout/frag_pay_current_0", R.layout.frag_pay_current);

      layoutTagToId.put("layout/frag_pay_history_0", R.layout.frag_pay_history);

      layoutTagToId.put("layout/frag_qrcode_door_0", R.layout.frag_qrcode_door);

      layoutTagToId.put("layout/frag_sim_apply_result_0", R.layout.frag_sim_apply_result);

      layoutTagToId.put("layout/frag_user_gd_0", R.layout.frag_user_gd);

      layoutTagToId.put("layout/frag_video_alarm_0", R.layout.frag_video_alarm);

      layoutTagToId.put("layout/frag_video_capture_0", R.layout.frag_video_capture);

      layoutTagToId.put("layout/frag_video_device_0", R.layout.frag_video_device);

      layoutTagToId.put("layout/frag_web_0", R.layout.frag_web);

      layoutTagToId.put("layout/frag_work_main_0", R.layout.frag_work_main);

      layoutTagToId.put("layout/fragment_work_order_0", R.layout.fragment_work_order);

      layoutTagToId.put("layout/item_contact_0", R.layout.item_contact);

      layoutTagToId.put("layout/item_contact_letter_0", R.layout.item_contact_letter);

      layoutTagToId.put("layout/item_device_share_0", R.layout.item_device_share);

      layoutTagToId.put("layout/item_family_member_0", R.layout.item_family_member);

      layoutTagToId.put("layout/item_home_tab_0", R.layout.item_home_tab);

      layoutTagToId.put("layout/item_isolation_device_0", R.layout.item_isolation_device);

      layoutTagToId.put("layout/item_my_home_banner_0", R.layout.item_my_home_banner);

      layoutTagToId.put("layout/item_my_home_banner_new_0", R.layout.item_my_home_banner_new);

      layoutTagToId.put("layout/item_my_home_device_0", R.layout.item_my_home_device);

      layoutTagToId.put("layout/item_my_home_empty_0", R.layout.item_my_home_empty);

      layoutTagToId.put("layout/item_my_home_enter_0", R.layout.item_my_home_enter);

      layoutTagToId.put("layout/item_my_home_service_0", R.layout.item_my_home_service);

      layoutTagToId.put("layout/item_my_home_title_0", R.layout.item_my_home_title);

      layoutTagToId.put("layout/item_pass_record_0", R.layout.item_pass_record);

      layoutTagToId.put("layout/item_pay_his_child_0", R.layout.item_pay_his_child);

      layoutTagToId.put("layout/item_pay_his_group_0", R.layout.item_pay_his_group);

      layoutTagToId.put("layout/item_pay_main_child_0", R.layout.item_pay_main_child);

      layoutTagToId.put("layout/item_pay_main_group_0", R.layout.item_pay_main_group);

      layoutTagToId.put("layout/item_result_picture_0", R.layout.item_result_picture);

      layoutTagToId.put("layout/item_result_picture_add_0", R.layout.item_result_picture_add);

      layoutTagToId.put("layout/item_security_lock_0", R.layout.item_security_lock);

      layoutTagToId.put("layout/item_security_sensor_0", R.layout.item_security_sensor);

      layoutTagToId.put("layout/item_service_0", R.layout.item_service);

      layoutTagToId.put("layout/item_share_org_0", R.layout.item_share_org);

      layoutTagToId.put("layout/item_shared_member_0", R.layout.item_shared_member);

      layoutTagToId.put("layout/item_work_main_app_item_0", R.layout.item_work_main_app_item);

      layoutTagToId.put("layout/item_work_main_app_list_0", R.layout.item_work_main_app_list);

      layoutTagToId.put("layout/item_work_main_bulletin_0", R.layout.item_work_main_bulletin);

      layoutTagToId.put("layout/item_work_main_empty_0", R.layout.item_work_main_empty);

      layoutTagToId.put("layout/item_work_main_epidemic_0", R.layout.item_work_main_epidemic);

      layoutTagToId.put("layout/item_work_main_order_0", R.layout.item_work_main_order);

      layoutTagToId.put("layout/item_work_main_order_empty_0", R.layout.item_work_main_order_empty);

      layoutTagToId.put("layout/item_work_main_order_item_0", R.layout.item_work_main_order_item);

      layoutTagToId.put("layout/item_work_main_subtitle_0", R.layout.item_work_main_subtitle);

      layoutTagToId.put("layout/layout_empty_door_0", R.layout.layout_empty_door);

      layoutTagToId.put("layout/layout_empty_isolation_device_0", R.layout.layout_empty_isolation_device);

      layoutTagToId.put("layout/layout_share_list_empty_0", R.layout.layout_share_list_empty);

      layoutTagToId.put("layout/layout_upload_image_0", R.layout.layout_upload_image);

      // Last put; the table then holds 143 tags, one for each layout in layoutIdToInternalIdMap.
      layoutTagToId.put("layout/layout_work_main_toolbar_0", R.layout.layout_work_main_toolbar);
    }

    /**
     * Private constructor; like BrIdNameLookup, this class is only a holder for its static map.
     */
    private LayoutIdLookup() {}
  }
}
