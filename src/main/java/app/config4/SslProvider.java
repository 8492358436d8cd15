/*
 * Builds one process-wide TLS SSLContext whose trust decisions combine app certificate stores with
 * the platform default. initSslContext loads a BKS store bundled in the app's assets and, when it
 * exists, a second BKS file in the app's files directory. Each readable store becomes an
 * X509TrustManager, and these are wrapped together with
 * CompositeTrustManager.defaultTrustManager() in one CompositeTrustManager. The built context and
 * trust manager are cached in static fields, so later calls to initSslContext and getTrustManager
 * reuse them instead of reloading the stores.
 */
package app.config4;

import android.content.Context;

import app.log2.TagLogger;

import app.session2.AppSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书加载类
 */
public class SslProvider {

    private static final TagLogger LOG = TagLogger.getLogger(SslProvider.class.getSimpleName());
    /**
     * Cached context, assigned only while a store list is being turned into a context; a null
     * value makes the next initSslContext call load the stores again.
     */
    private static volatile SSLContext sslContext = null;
    /**
     * Trust manager installed into sslContext; it is assigned inside initSslContext and read
     * without the class lock by getTrustManager.
     */
    private static X509TrustManager trustManager = null;

    /**
     * Location of the optional second store, e.g. "<filesDir>/certificate.bks"; it uses the
     * context held by AppSession, not the one passed to initSslContext.
     */
    public static String getCertificatePath() {
        return AppSession.getInstance().getContext().getFilesDir().getAbsolutePath() + "/certificate.bks";
    }

    /**
     * Opens a "bks" KeyStore from the stream with the shared password and logs failures instead of
     * throwing them. The stream is closed in every case, so callers hand over ownership of it. The
     * result is null when the "bks" type itself cannot be obtained.
     */
    private static KeyStore loadKeyStore(InputStream inputStream) {
        KeyStore keyStore = null;

        try {
            // use 'BKS' keystore for android
            keyStore = KeyStore.getInstance("bks");
            keyStore.load(inputStream, ApRequestTypes.KEY_STORE_PASSWORD.toCharArray());
        } catch (Exception e) {
            LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (Exception e2) {
            }
        }
        return keyStore;
    }

    /**
     * Collects at most two stores in a fixed order: the bundled asset store first, then the file
     * store. A missing asset, a missing file or a store that fails to open is left out, so the
     * list may be empty.
     */
    private static List<KeyStore> loadKeyStores(Context context) {
        List<KeyStore> list = new ArrayList<KeyStore>();
        KeyStore ks1 = null;
        KeyStore ks2 = null;

        try {
            try {
                InputStream localStore_input = context.getResources().getAssets()
                        .open(ApRequestTypes.CERT_ASSET_PATH);
                ks1 = loadKeyStore(localStore_input);
            } catch (IOException e) {
                LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
                e.printStackTrace();
                ks1 = null;
            } catch (Exception e1) {
                LOG.error("cer_tag " + "SSLProvider" + e1.getMessage());
            }

            if (ks1 != null) {
                LOG.error("cer_tag " + "SSLProvider" + "local ks add!");
                list.add(ks1);
            }

            // The file store is optional, and its absence is not logged.
            File remoteStoreFile = new File(getCertificatePath());
            if (remoteStoreFile.exists()) {
                try {
                    InputStream remoteStore_input = new FileInputStream(
                            remoteStoreFile);
                    ks2 = loadKeyStore(remoteStore_input);
                } catch (IOException e) {
                    LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
                    e.printStackTrace();
                    ks2 = null;
                }
                if (ks2 != null) {
                    LOG.error("cer_tag " + "SSLProvider" + "remote ks add!");
                    list.add(ks2);
                }
            }
        } catch (Exception e) {
            LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
        }

        return list;
    }

    /**
     * 创建本地信任管理类
     */
    private static X509TrustManager createTrustManager(KeyStore keyStore) {
        // Initialises a factory of the platform's default algorithm with this single store and
        // takes its first trust manager. A missing algorithm or a keystore error gives null. A
        // first manager that is not X509 throws IllegalStateException, which reaches the catch in
        // initSslContext and makes it return null.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 0 && (trustManagers[0] instanceof X509TrustManager)) {
                return (X509TrustManager) trustManagers[0];
            } else {
                LOG.error("cer_tag " + "SSLProvider" + "Unexpected default trust managers:");
                throw new IllegalStateException((new StringBuilder())
                        .append("Unexpected default trust managers:").append(Arrays.toString(trustManagers))
                        .toString());
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
            e.printStackTrace();
        } catch (KeyStoreException e) {
            LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建信任管理类
     */
    private static X509TrustManager createCompositeTrustManager(List<KeyStore> keyStoreList) {
        // Trust managers are listed in store order (asset store, then file store), and stores
        // whose manager could not be built are dropped.
        List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

        for (KeyStore keyStore : keyStoreList) {
            X509TrustManager trustManager = createTrustManager(keyStore);
            if (trustManager != null) {
                trustManagers.add(trustManager);
            }
        }

        // The platform default trust manager is appended after every store-based one.
        trustManagers.add(CompositeTrustManager.defaultTrustManager());

        if (trustManagers.size() > 0) {
            return new CompositeTrustManager(trustManagers);
        } else {
            return CompositeTrustManager.defaultTrustManager();
        }
    }

    /**
     * 配置SSL
     */
    public static synchronized SSLContext initSslContext(Context context) {
        // Once a context has been built it is returned without touching the stores again; because
        // the method is synchronized, concurrent first callers build it only once.
        if (null != sslContext) {
            LOG.info("cer_tag " + "SSLProvider" + "use cached ssl context");
            return sslContext;
        }

        try {
            //load all the key store
            List<KeyStore> keyStoreList = loadKeyStores(context);

            // With no readable store the method returns null and leaves both caches unset, so a
            // later call retries from scratch.
            if (keyStoreList != null && keyStoreList.size() > 0) {
                LOG.error("cer_tag " + "SSLProvider" + "trustmanager init success!");
                trustManager = createCompositeTrustManager(keyStoreList);
                sslContext = SSLContext.getInstance("TLS");

                // Only server trust is customised: null key managers means no client certificate
                // is offered, and a null SecureRandom uses the default source.
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                LOG.error("cer_tag " + "SSLProvider" + "ssl init success!");
                return sslContext;
            } else {
                LOG.error("cer_tag " + "SSLProvider" + "got zero keystore");
                return null;
            }
        } catch (Exception e) {
            LOG.error("cer_tag " + "SSLProvider" + e.getMessage());
            return null;
        }
    }

    /**
     * 在没有初始化的情况下，自动初始化一次
     */
    public static X509TrustManager getTrustManager(Context context) {
        // Returns the cached trust manager, or runs initSslContext once and returns whatever it
        // left behind. The result is null when no store could be read or initialisation failed
        // before the trust manager was built.
        if (trustManager != null) {
            return trustManager;
        }
        initSslContext(context);

        if (trustManager != null) {
            return trustManager;
        } else {
            return null;
        }
    }

    // Will allow all hostname verify
    public static final HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return true;
        }
    };
}
