/*
 * Answers a page's bridge call asking whether an Android package is installed. handler parses the
 * JSON payload with fastjson, reads the package name from its androidFeature key, and passes it to
 * isPackageInstalled, which scans the installed-package list. The reply is "1" when the package is
 * found and "0" otherwise. Before any parsing, a WebViewCallback whose canGoForward() returns
 * false ends the call with "authority fail".
 */
package app.bridge.toolbar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 判断本地是否安装指定客户端。
 */
public class AppInstalledHandler implements BridgeHandler {
  private static final TagLogger logger = TagLogger.getLogger(AppInstalledHandler.class.getSimpleName());

  private Context context;
  private WebViewCallback checker;

  public AppInstalledHandler(Context context, WebViewCallback checker) {
    this.context = context;
    this.checker = checker;
  }

  /**
   * Walks every installed package and compares names case-insensitively, so "Com.Example.App"
   * matches "com.example.app". A null or empty list gives false, and entries with a null
   * packageName are skipped. packageName must be non-null; handler only calls this after ruling
   * out null and "".
   */
  private boolean isPackageInstalled(Context context, String packageName) {
    boolean installedFlag = false;
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> pkgList = pm.getInstalledPackages(0);
    if (pkgList == null) {
      return false;
    }

    if (pkgList.size() == 0) {
      return false;
    }
    for (int i = 0; i < pkgList.size(); ++i) {
      PackageInfo pi = pkgList.get(i);
      if (pi.packageName == null) {
        continue;
      }

      if (pi.packageName.toLowerCase().equals(packageName.toLowerCase())) {
        installedFlag = true;
        break;
      }
    }

    return installedFlag;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("apiName", "isAppInstalled");
    // With a null checker the gate is skipped entirely. Only a checker that is present and reports
    // false blocks the call.
    if (null != checker && !checker.canGoForward()) {
      logger.error("isAppInstalled : checkSignatureSuccess failed.");
      if (callback != null) {
        callback.onCallBack("authority fail");
      }
      return;
    }
    String packageName = "";
    try {
      JSONObject jsonObject = JSON.parseObject(data);
      packageName = jsonObject.getString("androidFeature");
    } catch (Exception e) {
      e.printStackTrace();
      callback.onCallBack("");
      return;
    }
    // A missing or empty androidFeature value gets "0", the same reply as an uninstalled package.
    if (packageName == null || "".equals(packageName)) {
      callback.onCallBack(String.valueOf(0));
      return;
    }
    boolean installed = isPackageInstalled(context, packageName);
    callback.onCallBack(installed ? String.valueOf(1) : String.valueOf(0));
  }
}
