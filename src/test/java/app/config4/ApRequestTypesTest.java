package app.config4;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The SDK's requests (log-in first) go where the request settings point. */
public class ApRequestTypesTest {

    @After
    public void clear() {
        System.clearProperty("standin.url");
    }

    @Test
    public void aRunningStandInServerTakesTheRequests() {
        ApRequestTypes.host = "home-gateway.example";
        ApRequestTypes.port = 443;
        ApRequestTypes.environment = "xianshang";
        System.setProperty("standin.url", "http://127.0.0.1:45678/");
        ApRequestTypes.applySettings();
        assertEquals("127.0.0.1", ApRequestTypes.HOST);
        assertEquals(45678, ApRequestTypes.PORT);
        assertEquals("http", ApRequestTypes.scheme);
        assertEquals("http://127.0.0.1:45678", new UrlBuilder().setScheme(ApRequestTypes.scheme)
                .setHost(ApRequestTypes.host).setPort(ApRequestTypes.port).build());
    }

    @Test
    public void tlsPortsAreReachedOverHttps() {
        ApRequestTypes.httpScheme = "http";
        ApRequestTypes.host = "service-portal-test.example";
        ApRequestTypes.port = 10443;
        ApRequestTypes.environment = "test";
        ApRequestTypes.keystoreFile = "cer_test.bks";
        ApRequestTypes.applySettings();
        assertEquals("https", ApRequestTypes.SCHEME);
        assertEquals("https", ApRequestTypes.protocol);
        assertEquals("test", ApRequestTypes.channel);
        assertEquals("cer_test.bks", ApRequestTypes.CERT_ASSET_PATH);
        ApRequestTypes.port = 8085;
        ApRequestTypes.applySettings();
        assertEquals("http", ApRequestTypes.scheme);
    }
}
