/*
 * Reacts to system connectivity broadcasts by reading the active network and then taking one of
 * two paths. If a network is available, it enables FlagStore and, when the network type differs
 * from the last one recorded, restarts P2P through MediaControl and posts ConnectEvent(2). If no
 * network is available, it posts ConnectEvent(1) and disables the flag. The static netState keeps
 * the last type across receiver instances and is rewritten at the end of each handled broadcast,
 * so dealNetStateChange always compares against the previous broadcast's value.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log2.TagLogger;
import app.net.api.FlagStore;
import app.smarthome.util.NetworkUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.galsania.avlib.basemedia.MediaControl;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络连接状态改变的BroadCaseReceiver监听器
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

  private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

  //上一次网络状态
  private static volatile int netState = -2;

  /**
   * 处理网络状态改变，网络类型变化时重新初始化P2P
   */
  private void dealNetStateChange(Context context) {
    logger.debug("dealNetStateChange");

    //发生网络改变的网络类型
    int currentNetType = NetworkUtils.getNetworkType(context);
    // -2 means no broadcast has finished yet, so the first broadcast after loading only records
    // the type without restarting P2P; a current type of -1 is also skipped.
    if (currentNetType == -1 || netState == -2) {
      logger.debug("dealNetStateChange return ,netState:" + netState + ",currentNetType:" + currentNetType);
      return;
    }

    switch (currentNetType) {
      // 可用的网络类型
      case 1:
      case 2:
      case 3:
      case 4:
        // P2P is torn down and rebuilt only on a real type change (for example 1 to 2);
        // reconnecting on the same type posts nothing.
        if(currentNetType != netState) {
          logger.debug("video init ConnectEvent change network");
          MediaControl.getInstance().unInitP2P();
          MediaControl.getInstance().initP2P();
          EventBus.getDefault().post(new ConnectEvent(2));
        }
        break;
      case 5:
        logger.debug("NET_UNKNOWN_NUMBER");
        break;
      default:
        logger.debug("无法确定的网络类型");
        break;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      NetworkInfo networkInfo;
      try {
        networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      } catch (Exception e) {
        logger.debug("onReceive net changed ,getActiveNetworkInfo error" + e);
        return;
      }
      logger.debug("onReceive net changed ,last state value：" + netState);

      if (networkInfo != null && networkInfo.isAvailable()) {
        logger.debug("available ,net name:" + networkInfo.getTypeName());
        FlagStore.getInstance().setEnabled(true);
        dealNetStateChange(context);
      } else {
        //网络不可用时处理
        // 将事件抛给给订阅者
        logger.debug("ConnectEvent no network");
        EventBus.getDefault().post(new ConnectEvent(1));
        FlagStore.getInstance().setEnabled(false);
      }

      //必须在最后设置该状态
      netState = NetworkUtils.getNetworkType(context);
    }
  }
}
