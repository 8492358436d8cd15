// Page side of the JsBridge stand-in (stubs/com/github/lzyzsd/js/BridgeWebView.java); BaseWebFragment loads it too.
(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var handlers = {}, callbacks = {}, uid = 0, defaultHandler;
    function post(msg) { window.bridgeNative.callFromH5(encodeURIComponent(JSON.stringify(msg))); }
    function call(msg, callback) {
        if (callback) { var id = 'cb_' + (++uid) + '_' + Date.now(); callbacks[id] = callback; msg.callbackId = id; }
        post(msg);
    }
    window.WebViewJavascriptBridge = {
        init: function (handler) { defaultHandler = handler; },
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: function (name, data, callback) { call({handlerName: name, data: data}, callback); },
        send: function (data, callback) { call({data: data}, callback); },
        _handleMessageFromNative: function (json) {
            var m = JSON.parse(json);
            if (m.responseId) {
                var cb = callbacks[m.responseId];
                delete callbacks[m.responseId];
                if (cb) { cb(m.responseData); }
                return;
            }
            var reply = function (data) { if (m.callbackId) { post({responseId: m.callbackId, responseData: data}); } };
            var handler = (m.handlerName && handlers[m.handlerName]) || defaultHandler;
            if (handler) { handler(m.data, reply); }
        }
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
