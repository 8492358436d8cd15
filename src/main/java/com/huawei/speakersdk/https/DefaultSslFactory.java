package com.huawei.speakersdk.https;

import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS socket factory, used when the SDK's own certificates cannot be loaded.
 */
class DefaultSslFactory {

    SSLSocketFactory create() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
