/*
 * Holds a settable base URL; the static block joins two endpoint paths onto it.
 */
package app.speaker.assistant;

public class UrlConstants {
  public static String baseUrl;

  // 地址只在此处拼接，未被保存
  static {
    String deviceUrl = baseUrl + "/musesapp/hjqaccess/addDeviceByHjqPre";   //绑定设备
    String loginUrl = baseUrl + "/hjqaccess/andLoginAccess";          //登录
  }
}
