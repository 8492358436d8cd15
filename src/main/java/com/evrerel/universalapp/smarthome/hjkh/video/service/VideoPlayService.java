/*
 * Runs as an unbound background service that listens for P2P event messages from the EventCallBack
 * singleton for its whole lifetime. It logs the recording, screenshot and password codes. On code
 * 8201 (heartbeat failure) it clears every link held by LinkManager. Because the listener is added
 * in onCreate and removed in onDestroy, events reach it only while the service is alive.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.device.manage.LinkManager;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;

import androidx.annotation.Nullable;

/**
 * 视频模块服务，负责处理P2P事件，比如心跳失败的处理
 */
public class VideoPlayService extends Service implements BaseEventCallback.OnEventListener {

  private static TagLogger logger = TagLogger.getLogger(VideoPlayService.class.getSimpleName());

  public VideoPlayService() {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Registered once in onCreate and removed in onDestroy.
    EventCallBack.getInstance().addCallbackListener(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onEventMessage(EventMessage eventMessage) {
    logger.debug("videoPlayService receive eventMessage:"+eventMessage.getMessageCode());
    // Codes not listed fall through without any action or log beyond the line above.
    switch (eventMessage.getMessageCode()) {
      case 4100: // 录像结束
        logger.debug("video record finish");
        break;
      case 4117: // 截图成功
        logger.debug("Screenshot successfully");
        break;
      case 4118: // 截图失败
        logger.debug("Screenshot failed");
        break;
      case 12306: // 密码错误
        logger.debug("Wrong password");
        break;
      case 8201: // 心跳失败
        logger.debug("收到心跳失败消息，清除所有的预打洞link");
        // The application context is passed, so the LinkManager singleton does not hold on to this
        // service.
        LinkManager.getInstance(getApplicationContext()).clearAll();
        break;
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service works only when started.
    return null;
  }

  @Override
  public void onDestroy() {
    // Removing the listener before super.onDestroy stops event callbacks from reaching a destroyed
    // service.
    EventCallBack.getInstance().removeListener(this);
    super.onDestroy();
  }
}
