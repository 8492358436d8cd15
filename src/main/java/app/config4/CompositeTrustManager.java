/*
 * Combines several X509 trust managers into one that accepts a certificate chain as soon as any
 * delegate accepts it. Both check methods try the delegates in list order, stop at the first
 * success, and otherwise rethrow the last failure. The static helpers build a single
 * X509TrustManager from a TrustManagerFactory for a chosen or default algorithm and key store, and
 * such managers can serve as delegates. getAcceptedIssuers merges the issuers of every delegate.
 */
package app.config4;

import app.log2.TagLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {
  private static final TagLogger LOG = TagLogger.getLogger(CompositeTrustManager.class.getSimpleName());
    /**
     * Delegates in the order they are consulted, so earlier entries get the first chance to accept
     * a chain.
     */
    private final List<X509TrustManager> trustManagers;

    public CompositeTrustManager(List<X509TrustManager> trustManagers) {
        // The list is copied, so later changes to the caller's list do not change which delegates
        // are tried.
        this.trustManagers = new ArrayList<>(trustManagers);
    }

    public static X509TrustManager defaultTrustManager() {
        // A null key store makes the factory fall back to the platform's default trust source, so
        // this yields the system trust manager for the default algorithm.
        return defaultTrustManagerFor(null);
    }

    public static X509TrustManager trustManagerFor(String alg,KeyStore ks) {
        // Stays null if the factory yields no X509TrustManager or if creating or initialising the
        // factory fails, so callers must handle a null result.
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(alg);
            factory.init(ks);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers != null && trustManagers.length>0) {
                for (TrustManager tm : trustManagers) {
                    // A factory may return managers of other kinds; only the first X509 one is
                    // kept.
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // The failure is only printed, not rethrown, and the method then returns null.
            e.printStackTrace();
        }
        return trustManager;
    }

    public static X509TrustManager defaultTrustManagerFor(KeyStore ks) {
       return  trustManagerFor(TrustManagerFactory.getDefaultAlgorithm(),ks);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        // Holds the most recent delegate failure: with delegates A and B that both reject, B's
        // exception is the one thrown.
        CertificateException failure = null;
        // With an empty delegate list the loop never runs, failure stays null, and the method
        // returns without throwing.
        for (int i = 0; i < trustManagers.size(); i++) {
            X509TrustManager tm = trustManagers.get(i);
            try {
                tm.checkClientTrusted(certificates, s);
                LOG.error("cer_tag SSLProviderComposite index server" + i + "successtotal" + trustManagers.size());
                // The first acceptance wins, and later delegates are not consulted.
                return;
            } catch (CertificateException e) {
                failure = e;
                LOG.error("cer_tag SSLProviderComposite index server" + i + e.getMessage() + "total" + trustManagers.size());
            } catch (Exception e) {
                // Other errors from a delegate are wrapped, so the declared exception type is kept
                // and the loop can go on to the next delegate.
                failure = new CertificateException(e);
                LOG.error("cer_tag SSLProviderComposite index server" + i + e.getMessage());
            }
        }
        // no delegate accepted the chain
        if (failure != null) {
            throw failure;
        }
    }



    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        // Uses the same first-success rule for server chains: if delegate 0 throws and delegate 1
        // accepts, the call returns normally.
        CertificateException failure = null;
        for (int i = 0; i < trustManagers.size(); i++) {
            X509TrustManager tm = trustManagers.get(i);
            try {
                tm.checkServerTrusted(certificates, s);
                LOG.error("cer_tag SSLProviderComposite index server" + i + "successtotal" + trustManagers.size());
                return;
            } catch (CertificateException e) {
                failure = e;
                LOG.error("cer_tag SSLProviderComposite index server" + i + e.getMessage() + "total" + trustManagers.size());
            } catch (Exception e) {
                failure = new CertificateException(e);
                LOG.error("cer_tag SSLProviderComposite index server" + i + e.getMessage());
            }
        }
        // no delegate accepted the chain
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Issuers are appended in delegate order, and duplicates across delegates are kept.
        List<X509Certificate> all = new LinkedList<>();
        for (X509TrustManager trustManager : trustManagers) {
            X509Certificate[] certificates = trustManager.getAcceptedIssuers();
            for (X509Certificate certificate : certificates) {
                all.add(certificate);
            }
        }
        return all.toArray(new X509Certificate[all.size()]);
    }
}
