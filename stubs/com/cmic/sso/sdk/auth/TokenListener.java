// Stand-in for the China Mobile one-key login SDK's token listener (quick_login, not served).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
