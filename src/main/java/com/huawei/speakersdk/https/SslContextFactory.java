/*
 * Builds the TLS socket factory for the HTTP clients from a bundled BKS keystore plus certificate
 * files read from assets. loadCertificates reads five named assets into a static map of raw bytes.
 * Later, createSocketFactory picks certificates for a URL's host through getCertificateStreams,
 * adds them to the keystore, and turns the keystore into key and trust managers for a TLSv1.2
 * SSLContext. loadCertificates must run first, or the map is empty and only the keystore's own
 * entries are used. A null context, an empty URL or any listed failure returns DefaultSslFactory's
 * factory instead.
 */
package com.huawei.speakersdk.https;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.netconfig.common.util.CryptoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 创建SSLSocketFactory
 *
 */
public class SslContextFactory {

    /**
     * Maps each asset file name to its full bytes. storeCertificate fills it and
     * getCertificateStreams reads it; a name that failed to load has no entry.
     */
    private static Map<String, byte[]> certificateData = new HashMap<>();

    /**
     * Loads the assets one after another; a missing or unreadable asset is logged and skipped, and
     * the rest still load.
     */
    public static void loadCertificates(Context context) {
        loadCertificate(context, "root.cer");
        loadCertificate(context, "rootpem.cer");
        loadCertificate(context, "Class3SecureCA.cer");
        loadCertificate(context, "SecureSiteCA.cer");
        loadCertificate(context, "hicloudDigiCert.cer");
    }

    private static void loadCertificate(Context context, String certName) {
        Logger2.info("ClientSSLSocketFactory", "开始读取证书数据" + certName);
        InputStream inputStream = null;
        try {
            // Opened through the application context. The finally block closes the stream whether
            // or not storing succeeds.
            inputStream = context.getApplicationContext().getAssets().open(certName);
            storeCertificate(certName, inputStream);
        } catch (IOException e) {
            Logger2.error("ClientSSLSocketFactory", "读取证书数据失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException localIOException) {
                    Logger2.error("ClientSSLSocketFactory", localIOException.getMessage());
                }
            }
        }
    }

    /**
     * Reads in chunks until the end of the stream, then concatenates them in order.
     */
    private static void storeCertificate(String certName, InputStream inputStream) {
        Logger2.info("ClientSSLSocketFactory", "开始添加证书数据");
        if (inputStream != null) {
            int totalLength = 0;
            List<byte[]> result = new ArrayList<>();
            try {
                int readLen;
                // The buffer is reused on every read, so each chunk is copied at its exact read
                // length before the next read overwrites it.
                byte[] buffer = new byte[4096];
                while ((readLen = inputStream.read(buffer)) != -1) {
                    Logger2.info("ClientSSLSocketFactory", "inputStream read = " + readLen);
                    totalLength += readLen;
                    result.add(Arrays.copyOf(buffer, readLen));
                }
                // For example, a 5000-byte asset read as 4096 and then 904 bytes gives totalLength
                // 5000, and the two copies land at offsets 0 and 4096.
                byte[] merged = new byte[totalLength];
                int index = 0;
                for(byte[] temp : result){
                    int length = temp.length;
                    System.arraycopy(temp,0,merged,index,length);
                    index += length;
                }
                // Stored only after the whole stream has been read, so an IOException mid-read
                // leaves no entry. Loading the same name again replaces the bytes.
                certificateData.put(certName, merged);
            } catch (IOException e) {
                Logger2.error("ClientSSLSocketFactory", "addCertificate:");
            }
        }
    }

    private static List<InputStream> getCertificateStreams(String url){
        Logger2.info("ClientSSLSocketFactory", "getCertsInputstream");
        List<InputStream> certList = new ArrayList<>();
        // With nothing loaded, the caller builds its context from the BKS keystore alone.
        if(certificateData == null || certificateData.isEmpty()){
            Logger2.debug("ClientSSLSocketFactory", "certsData为空");
            return certList;
        }

        // host part of "scheme://host:port"
        switch (url.split(":")[1].substring(2)) {
            case "skill-main.example":
            case "skill-staging.example":
                certList.add(new ByteArrayInputStream(certificateData.get("root.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("rootpem.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("Class3SecureCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("SecureSiteCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("hicloudDigiCert.cer")));
            break;
            case "alpha-test.example":
                certList.add(new ByteArrayInputStream(certificateData.get("root.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("rootpem.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("Class3SecureCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("SecureSiteCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("hicloudDigiCert.cer")));
            break;
            case "device-hub.example":
            case "skill-backup.example":
            case "skill-backup.example:9443":
                certList.add(new ByteArrayInputStream(certificateData.get("root.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("rootpem.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("Class3SecureCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("SecureSiteCA.cer")));
                certList.add(new ByteArrayInputStream(certificateData.get("hicloudDigiCert.cer")));
            break;
            // A host not listed here gets an empty list, so only the BKS keystore's entries end up
            // trusted.
            default:
            break;
        }

        // Fresh streams are made on every call, so repeated calls read the stored bytes from the
        // start.
        return certList;
    }

    public static SSLSocketFactory createSocketFactory(Context context, String url) {
        if(context == null || TextUtils.isEmpty(url)){
            return new DefaultSslFactory().create();
        }

        InputStream inputStream = null;
        InputStream certInputStream = null;
        KeyStore keyStore;
        try {
            // BKS is the Bouncy Castle keystore type. If it is unavailable, the default factory is
            // returned before any asset is opened.
            keyStore = KeyStore.getInstance("bks");
        } catch (KeyStoreException e) {
            Logger2.error("ClientSSLSocketFactory", "KeyStoreException");
            return new DefaultSslFactory().create();
        }

        // Both the keystore load and the key manager init below pass a null password.
        try {
            //加载证书校验文件
            inputStream = context.getAssets().open("hmsrootcas-1.0.2.305.bks");
            //加载bks有效证书文件
            keyStore.load(inputStream, null);
            //生成证书schema
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            List<InputStream> certInputStreams = getCertificateStreams(url);
            int numberOfCerts = certInputStreams.size();
            for (int i = 0; i < numberOfCerts; i++) {
                // Each alias is the list index as text, "0" to "4" for the five-certificate hosts.
                // An existing trusted certificate under the same alias is replaced.
                certInputStream = certInputStreams.get(i);
                // 获取证书
                Certificate certificate = certificateFactory.generateCertificate(certInputStream);
                // 放入证书KeyStore
                keyStore.setCertificateEntry(Integer.toString(i), certificate);
                // Each stream is closed after parsing. certInputStream holds the current one, so
                // the finally block can close it if parsing throws midway.
                if (certInputStream != null) {
                    certInputStream.close();
                }
            }
            //创建X509算法的KeyManagerFactory并用keyStore初始化
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(keyStore, null);
            //创建上下文
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // 信任库.信任证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust comes only from this keystore, that is the BKS contents plus the host's
            // certificates, and not from the system store.
            trustManagerFactory.init(keyStore);

            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException | UnrecoverableKeyException exception) {
            Logger2.error("ClientSSLSocketFactory", "init SSLSocketFactory failed ");
        } finally {
            CryptoUtil.closeStream(inputStream);
            CryptoUtil.closeStream(certInputStream);
        }
        // Reached after any caught failure, once the finally block has closed both streams.
        return new DefaultSslFactory().create();
    }
}
