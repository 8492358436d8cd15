/*
 * Android Service that hosts a Californium CoAP server with five Andlink resources under the qlink
 * path. onCreate builds the server, either onBind or onStartCommand starts it, and onDestroy
 * destroys it. Bound clients get the service instance through LocalBinder and can set a
 * CoapExchangeHandler on it.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import andlink.coap.resource.RequestResource;
import andlink.coap.resource.SearchDeviceResource;
import andlink.coap.resource.SearchGwResource;
import andlink.coap.resource.SuccessResource;
import andlink.coap.resource.RegistResource;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class CoapServerService extends Service {

    // 供绑定方获取当前Service实例
    public class LocalBinder extends Binder {
        public CoapServerService getService() {
            return CoapServerService.this;
        }
    }

    /**
     * Created in onCreate, which the system runs before onBind or onStartCommand, so both can
     * start it without a null check.
     */
    public CoapServer coapServer;

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // A start failure is only logged, and the binder is still returned.
            coapServer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        // 创建CoAP服务并在qlink下注册各资源
        coapServer = new CoapServer();
        CoapResource res = new CoapResource("qlink");
        // Each child resource is built with this service and added under qlink, so its path sits
        // below qlink.
        res.add(new RequestResource(this));
        res.add(new SuccessResource(this));
        res.add(new RegistResource(this));
        res.add(new SearchGwResource(this));
        res.add(new SearchDeviceResource(this));
        coapServer.add(res);
    }

    @Override
    public void onDestroy() {
        coapServer.destroy();
    }

    // 这里有一个onStartCommand，因为Service可能有多种启动方式通过StartService或者BindService
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            coapServer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and then this method again, restarting the server.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("--onUnbind()--");
        return super.onUnbind(intent);
    }

    public interface CoapExchangeHandler {
        public void handle(CoapExchange exchange);
    }

    /**
     * Null until a caller sets it; being public, it can also be read or replaced directly.
     */
    public CoapExchangeHandler handler = null;

    public CoapExchangeHandler getHandler() {
    	return handler;
    }
    
    public void setHandler(CoapExchangeHandler _handler) {
    	this.handler = _handler;
    }
}
