/*
 * Reply to a batch share, holding a fail flag, a message and one ShareDeviceInfo per entry, all
 * printed by toString.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class ShareDeviceByBatchResult {

  /**
   * Starts at -1, so a reply whose flag was never set differs from one set to 0.
   */
  public int failflag = -1;
  public String failmsg;
  public List<ShareDeviceInfo> data;

  public ShareDeviceByBatchResult() {
  }

  public List<ShareDeviceInfo> getData() {
    return data;
  }

  public int getFailflag() {
    return failflag;
  }

  public String getFailmsg() {
    return failmsg;
  }

  public void setData(List<ShareDeviceInfo> data) {
    this.data = data;
  }

  public void setFailflag(int failflag) {
    this.failflag = failflag;
  }

  public void setFailmsg(String failmsg) {
    this.failmsg = failmsg;
  }

  @Override
  public String toString() {
    // A null data prints as null. Otherwise the list's toString prints each ShareDeviceInfo
    // through its own toString.
    return String.format(Locale.CHINA,"[failflag=%d, failmsg=%s, data=%s]",failflag,failmsg,
        data == null ? null:data.toString());
  }
}
