/*
 * Holds one shared-device record: device id and name, share id and link, several user identifiers,
 * a view-privilege number and an error code for this record. All eleven fields are public with
 * plain accessors. toString lays every field out in one bracketed line, in declaration order.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class ShareDeviceInfo {

  public String deviceid;
  public String devicename;
  public String useremail;
  public String shareid;
  public String username;
  public String nickname;
  /**
   * telephone and mobile are two separate strings, and nothing here copies one into the other.
   */
  public String telephone;
  /**
   * An int with no range check; it defaults to 0 when not given.
   */
  public int privView;
  public String shareurl;
  public String mobile;
  /**
   * Lets each record in a batch carry its own result apart from the batch's failflag. It defaults
   * to 0.
   */
  public int errorCode;

  public ShareDeviceInfo() {
  }

  public String getDeviceid() {
    return deviceid;
  }

  public String getDevicename() {
    return devicename;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getMobile() {
    return mobile;
  }

  public String getNickname() {
    return nickname;
  }

  public int getPrivView() {
    return privView;
  }

  public String getShareid() {
    return shareid;
  }

  public String getShareurl() {
    return shareurl;
  }

  public String getTelephone() {
    return telephone;
  }

  public String getUseremail() {
    return useremail;
  }

  public String getUsername() {
    return username;
  }

  public void setDeviceid(String deviceid) {
    this.deviceid = deviceid;
  }

  public void setDevicename(String devicename) {
    this.devicename = devicename;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setPrivView(int privView) {
    this.privView = privView;
  }

  public void setShareid(String shareid) {
    this.shareid = shareid;
  }

  public void setShareurl(String shareurl) {
    this.shareurl = shareurl;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public void setUseremail(String useremail) {
    this.useremail = useremail;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString() {
      // Locale.CHINA fixes how the two %d values, privView and errorCode, are formatted regardless
      // of the default locale. Null strings print as null.
      return String.format(Locale.CHINA,"[deviceid=%s, devicename=%s, useremail=%s,shareid=%s, username=%s, nickname=%s," +
          "telephone=%s, privView=%d, shareurl=%s,mobile=%s, errorCode=%d]",
          deviceid, devicename, useremail,shareid,username,nickname,telephone,privView,shareurl,mobile,errorCode);
  }
}
