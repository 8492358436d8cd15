/*
 * Builds the app's local H5 page URLs from AppConfig.scheme; initUrls must run after scheme is
 * set, and until it runs both fields stay empty.
 */
package app.config3;

/**
 * APP本地H5页面配置文件
 */
public class H5Urls {
    public static String functionApGroupUrl = ""; // 分组AP
    public static String ralviLiaUrl = ""; // webview页面

    public static void initUrls() {
        functionApGroupUrl = AppConfig.scheme + "://hejiaqinsdk/function_APGroup"; // 分组AP页面URL
        String gatewayH5Url = AppConfig.scheme + "://hejiaqinsdk/gateway_ralviLia"; // 检查网关H5页面URL
        ralviLiaUrl = AppConfig.scheme + "://digitalhome/index/webview";// webview页面URL
    }
}
