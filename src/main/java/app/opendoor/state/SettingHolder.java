/*
 * Mutable holder for one AbNbSetting, which stays null until setSetting is called.
 */
package app.opendoor.state;

import com.zenritor.community.bean.local.AbNbSetting;

public class SettingHolder {
  private AbNbSetting setting;

  public AbNbSetting getSetting() {
    return setting;
  }

  public void setSetting(AbNbSetting setting) {
    this.setting = setting;
  }
}
