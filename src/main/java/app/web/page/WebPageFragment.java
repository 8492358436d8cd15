package app.web.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.main.R;
import app.config3.AppConfig;
import app.web.page.bridge.CloseWebViewHandler;
import app.web.page.bridge.DeviceNameBridgeHandler;
import app.web.page.bridge.GoToAppBridgeHandler;
import app.web.page.bridge.JumpToNativeBridgeHandler;
import app.web.page.bridge.SetCannotBackBridgeHandler;
import app.web.page.bridge.StopSoundWaveBridgeHandler;
import app.web.page.bridge.WebToNativeBridgeHandler;
import app.smarthome.util.AppStatistics;
import app.index.webview.BaseWebFragment;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.AddDeviceBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.AppEventBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.GetWifiNameBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.GetWifiNameListBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.SendSoundWaveBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge.UploadLogBridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

public class WebPageFragment extends BaseWebFragment {

    private TitleBar titleBar;
    private boolean cannotGoBack = false ; // true: back press closes the page instead of going back in web history

    @Override
    public void initUrlProcessors(List<RedirectResolver> urlProcessors) {
    }

    @Override
    public void registerPageHandlers(BridgeWebView mWebView) {

        // call by js to stop back navigation inside the webview
        mWebView.registerHandler("setCannotBack",new SetCannotBackBridgeHandler(this));
        // call by js when finish self
        mWebView.registerHandler("closeWebVC",new CloseWebViewHandler(getActivity()));
        // call by js to fetch serialNumber relative name
        mWebView.registerHandler("fetchSdDeviceNameDicWithSerialNumbers",new DeviceNameBridgeHandler(getActivity()));
        // call by js to upload logs
        mWebView.registerHandler("uploadLog",new UploadLogBridgeHandler(getContext()));
        // call by js to open a url in another app
        mWebView.registerHandler("simulateBrowser",new GoToAppBridgeHandler(getActivity()));

        mWebView.registerHandler("recordEvent", new AppEventBridgeHandler(new AppEventBridgeHandler.AppEventListener() {
            @Override
            public void onAppEvent(String eventID, String mac) {
                AppStatistics.reportEvent(eventID, AppConfig.deviceId, 0);
            }
         }));

        mWebView.registerHandler("addDevice", new AddDeviceBridgeHandler(new AddDeviceBridgeHandler.AddDeviceCallback() {
            @Override
            public void onAddDeviceDone() {
                SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getContext());
            }
        }));

        // call by js to fetch the wifi name list
        mWebView.registerHandler("getWifiNameList",new GetWifiNameListBridgeHandler(getActivity()));
        // call by js to open a native page by url and close this one
        mWebView.registerHandler("jumpToNative",new JumpToNativeBridgeHandler(getActivity()));
        // call by js to open a native page by url for a device and close this one
        mWebView.registerHandler("webToNative",new WebToNativeBridgeHandler(getActivity()));
        // call by js to send a sound wave
        mWebView.registerHandler("sendSoundWave",new SendSoundWaveBridgeHandler(getActivity()));
        // call by js to get ssid's name
        mWebView.registerHandler("getWifiName",new GetWifiNameBridgeHandler(getActivity()));
        // call by js to stop playing the sound wave
        mWebView.registerHandler("stopSoundWave",new StopSoundWaveBridgeHandler());
    }

    @Override
    public TitleBar createTitleBarPresenter() {
        return titleBar == null ? new TitleBarHolder() : titleBar;
    }

    @Override
    public boolean onBackPress() {
        if (cannotGoBack) { // can not jump to webView anymore
            if(getActivity() != null){
                getActivity().finish();
            }
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if(getActivity() != null){ // default
            getActivity().finish();
        }
        return true;
    }

    public void resumeRecordAudio(){ // can not jump to webView anymore
        cannotGoBack = true  ;
    }

    public class TitleBarHolder implements TitleBar {

        private View rootView;

        @Override
        public View getBackView() {
            return rootView.findViewById(R.id.tvClose);
        }

        @Override
        public View createView(ViewGroup parent) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_bar_index_web_view, parent, true);
            bindAddDeviceAction();
            return rootView;
        }

        private void bindAddDeviceAction() {
            boolean isAddDevice = getArguments().getBoolean("is_add_device");
            if(isAddDevice){
                ImageView tvToolbarAction1 = (ImageView) rootView.findViewById(R.id.tv_toolbar_action1);
                tvToolbarAction1.setVisibility(View.VISIBLE);
                tvToolbarAction1.setImageResource(R.drawable.hekanhu_ic_home);
                final String urlBindJump = getArguments().getString("urlBindJump");
                tvToolbarAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(TextUtils.isEmpty(urlBindJump) ? "cmcc://digitalhome/hejiakanhu" : urlBindJump));
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        }

        @Override
        public List<View> getMenuViews() {
            List<View> menuViews = new ArrayList<>();
            menuViews.add(rootView.findViewById(R.id.tv_toolbar_action1));
            menuViews.add(rootView.findViewById(R.id.tv_toolbar_action2));
            return menuViews;
        }

        @Override
        public TextView getTitleText() {
            return (TextView) rootView.findViewById(R.id.tvBarTitle);
        }

        @Override
        public View getRightView() {
            return rootView.findViewById(R.id.ivBack);
        }
    }
}
