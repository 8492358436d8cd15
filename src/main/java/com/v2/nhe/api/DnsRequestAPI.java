package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.api.model.GetGlobalDomainsResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS服务请求：获取云端各服务器的域名
 */
public class DnsRequestAPI extends BaseRequestWrapper {
    private static final String URL_GET_GLOBAL_DOMAINS = "/dns/global/domains";

    private String mDomain;

    private DnsRequestAPI(BaseConfiguration config) {
        mConfig = config;
    }

    public static DnsRequestAPI createDnsRequest(BaseConfiguration config) {
        return new DnsRequestAPI(config);
    }

    public void setRequestDomain(String domain, IDns dns) {
        mDomain = domain;
        mDns = dns;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration baseConfiguration) {
        return null;
    }

    /** Asks on this thread; null when the request fails. */
    public GetGlobalDomainsResult getGlobalDomains(String nonce, String sign, String version, String[] types) {
        JSONObject json = new JSONObject();
        try {
            json.put("nonce", nonce);
            json.put("sign", sign);
            json.put("version", version);
            JSONArray typeList = new JSONArray();
            if (types != null) {
                for (String type : types) {
                    typeList.put(type);
                }
            }
            json.put("types", typeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestSync(mDomain, URL_GET_GLOBAL_DOMAINS, json.toString(), GetGlobalDomainsResult.class);
    }
}
