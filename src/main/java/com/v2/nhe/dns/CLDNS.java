package com.v2.nhe.dns;

import com.v2.nhe.model.DnsDomain;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The camera cloud's server addresses. The domain list that the cloud's DNS service gives
 * (updateGlobalDomains) names each server; a server the list does not name is at the address
 * that the system property standin.url gives (the local stand-in server), which is also where the
 * DNS service itself is asked.
 */
public class CLDNS {

    public static final String URL_PROPERTY = "standin.url";

    /** The cloud environment: production or staging, in China or international. */
    public enum ServerEnv {
        Pro,
        ProInt,
        Stg,
        StgInt
    }

    /** Fetches the domain list, and hears how the update ended. */
    public interface CLDNSDataSource {
        List<DnsDomain> getDnsDomains();

        void onResult(boolean success, List<DnsDomain> domains);
    }

    private static final Map<String, String> DOMAINS = new ConcurrentHashMap<>();
    private static volatile String filesDir = "";
    private static volatile ServerEnv serverEnv = ServerEnv.Pro;

    protected CLDNS() {
    }

    public static void init(String dir, ServerEnv env) {
        filesDir = dir == null ? "" : dir;
        serverEnv = env == null ? ServerEnv.Pro : env;
    }

    public static ServerEnv getServerEnv() {
        return serverEnv;
    }

    /**
     * Asks dataSource for the domain list, up to retryTimes more times while it gives none, keeps
     * the servers it names and tells dataSource the outcome. With isCallback the update runs on its
     * own thread (the caller hears of it through the callback); else before this returns.
     */
    public static void updateGlobalDomains(boolean isCallback, final int retryTimes, final CLDNSDataSource dataSource) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                List<DnsDomain> list = null;
                for (int i = 0; i <= Math.max(0, retryTimes) && list == null; i++) {
                    list = dataSource.getDnsDomains();
                }
                if (list != null) {
                    for (DnsDomain domain : list) {
                        if (domain != null && domain.getName() != null && domain.getAddress() != null) {
                            DOMAINS.put(domain.getName(), domain.getAddress());
                        }
                    }
                }
                dataSource.onResult(list != null, list);
            }
        };
        if (isCallback) {
            new Thread(update, "CLDNS-update").start();
        } else {
            update.run();
        }
    }

    static String server(String name) {
        String address = DOMAINS.get(name);
        return address != null ? address : System.getProperty(URL_PROPERTY);
    }

    /** The host name of a server whose callers take a host (the STUN and TURN servers), not its URL. */
    static String host(String name) {
        String address = server(name);
        okhttp3.HttpUrl url = address == null ? null : okhttp3.HttpUrl.parse(address);
        return url != null ? url.host() : address;
    }

    /** The addresses of all known servers, for the HTTP client's list of trusted domains. */
    public static List<String> getDomainList() {
        Set<String> all = new LinkedHashSet<>(DOMAINS.values());
        String standIn = System.getProperty(URL_PROPERTY);
        if (standIn != null) {
            all.add(standIn);
        }
        return new ArrayList<>(all);
    }

    public static String getCloudServer() {
        return server("cloud");
    }

    public static String getLecamPurchaseServer() {
        return server("purchase");
    }

    public static String getDnsServer() {
        return server("dns");
    }

    public static String getLookupServer() {
        return server("lookup");
    }

    public static String getImServer() {
        return server("im");
    }

    public static String getNewStunServer() {
        return host("stun");
    }

    public static String getNewReTurnServer() {
        return host("turn");
    }

    public static String getConfigFilePath() {
        return filesDir + "/config.ini";
    }

    public static String getCertFilePath() {
        return filesDir + "/cert.pem";
    }
}
