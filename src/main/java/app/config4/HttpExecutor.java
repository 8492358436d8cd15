/*
 * Sends one Request2 over HttpURLConnection and wraps the reply in a Response2. execute starts an
 * InterceptorChain over the config's interceptors, and the last link calls runRequest. runRequest
 * opens the connection with the TLS and timeout settings, writes the headers and any body, then
 * reads the headers and hands over the input stream. The executor remembers the latest connection
 * so that disconnect can close it once the response has been consumed. The steps must run as open,
 * prepare, read, because request properties and streaming mode can only be set before connect.
 */
package app.config4;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import app.session2.AppSession;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http2.Interceptor2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

public class HttpExecutor {
    private static TagLogger logger = TagLogger.getLogger(HttpExecutor.class.getSimpleName());
    /**
     * Set by openConnection and closed by disconnect; only the latest connection is kept.
     */
    private HttpURLConnection connection;
    private Request2 request;//TODO 优化为 不能为全局变量
    private HttpConfig config;


    public HttpExecutor(HttpConfig config, Request2 request) {
        this.request = request;
        this.config = config;
    }

    /**
     * These static accessors let code outside the instance reach the config and start the actual
     * network call.
     */
    public static HttpConfig getConfig(HttpExecutor engine) {
        return engine.config;
    }

    public static Response2 runRequest(HttpExecutor engine, Request2 request) throws IOException {
        return engine.executeRequest(request);
    }

    private URLConnection openConnection(Request2 request) throws IOException {

        URL url = new URL(request.getUrl());
        URLConnection conn;

        SSLContext sslcontext = null;
        if (isHttps(request.getUrl())) {
            if (config.isVerifySsl())
                sslcontext = SslProvider.initSslContext(AppSession.getInstance().getContext());
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            HostnameVerifier verifier;
            // The strict verifier requires the certificate's hostname to match; with verification
            // off, the provider's permissive verifier is used instead.
            if (config.isVerifySsl())
                verifier = new StrictHostnameVerifier();
            else
                verifier = SslProvider.allowAllHostnameVerifier;
            httpsConnection.setHostnameVerifier(verifier);

            if (sslcontext != null) {
                SSLSocketFactory factory = sslcontext.getSocketFactory();
                httpsConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
            }
            conn = httpsConnection;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        connection = (HttpURLConnection) conn;
        // Timeouts are in milliseconds: 15000 for reads and 20000 for connects with the builder
        // defaults.
        connection.setReadTimeout(config.getReadTimeout());
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setRequestProperty("Charset", config.getCharset());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Output is enabled only for POST, PUT or DELETE with a non-null body, so a GET or a
        // bodiless POST only reads.
        if (hasBody(request.getMethod()) && request.getBody() != null) {
            connection.setDoOutput(true);
        } else {
            connection.setDoOutput(false);
        }
        connection.setRequestMethod(request.getMethod());
        return connection;
    }

    private void prepareRequest(URLConnection connection, Request2 request) throws IOException {
        //设置请求头
        Map<String, Object> headerParams = request.getParams();
        // Every param becomes an HTTP header via toString, so param values must be non-null; for
        // example, the Cookie param added by Request2.Builder becomes a Cookie header.
        if (headerParams != null && !headerParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : headerParams.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
            }
        }
        // Streaming mode and request properties must be set before connect, because
        // HttpURLConnection rejects them afterwards.
        setStreamingMode(connection, request);


        if (hasBody(request.getMethod()) && request.getBody() != null) {
            // The content type comes from the body. The body is written after connect, and its
            // stream is closed before the response is read.
            connection.setRequestProperty("Content-Type", request.getBody().contentType());
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            request.getBody().writeTo(outputStream);
            outputStream.flush();
            outputStream.close();
        } else {
            connection.connect();
        }
    }

    private boolean isHttps(String url) throws IOException {
        URL uri = new URL(url);
        // A malformed URL throws MalformedURLException, which is an IOException, before any
        // connection is opened.
        return "https".equals(uri.getProtocol().toLowerCase());
    }


    /**
     * Runs open, prepare and read in that order as the final step of the chain.
     */
    private Response2 executeRequest(Request2 request) throws IOException {
        URLConnection connection = openConnection(request);
        prepareRequest(connection, request);
        return readResponse(connection, request);
    }


    private Response2 readResponse(URLConnection connection, Request2 request) throws IOException {
        Map<String, String> headers = new HashMap<>();

        // A header name with several values keeps only the last one, so two Set-Cookie lines leave
        // only the second.
        Map<String, List<String>> map = connection.getHeaderFields();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                List<String> o = map.get(key);
                if (o != null && o.size() > 0) {
                    headers.put(key, o.get(o.size() - 1));
                }
            }
        }
        HttpURLConnection conn = (HttpURLConnection) connection;
        // Non-200 codes are only logged. For codes of 400 and above, getInputStream then throws,
        // so the error reaches the caller as an IOException.
        if (conn.getResponseCode() != 200) {
            Log.e("HttpEngine", "response code = " + conn.getResponseCode());
        }
        // The stream is handed over unread, so the connection must stay open until the body is
        // consumed; this is why disconnect is a separate call.
        ResponseBody2 resBody2 = new ResponseBody2(headers, connection.getInputStream());
        Response2.Builder builder = new Response2.Builder();
        builder.request(this.request)
                .body(resBody2)
                .setCode(conn.getResponseCode());
        return builder.build();
    }

    private boolean hasBody(String method) {
        // Only POST, PUT and DELETE may carry a body; any body set on a request with another
        // method is not sent.
        return HttpPost.METHOD_NAME.equals(method) || HttpPut.METHOD_NAME.equals(method) || HttpDelete.METHOD_NAME.equals(method);
    }

    private void setStreamingMode(URLConnection connection, Request2 request) throws IOException {
        if (connection == null || !(connection instanceof HttpURLConnection))
            return;
        if (hasBody(request.getMethod()) && request.getBody() != null) {
            long length = request.getBody().contentLength();
            // The long overload exists from API 19 on; earlier releases only take an int, hence
            // the size check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Both casts reach the same HttpURLConnection method, because HttpsURLConnection
                // extends it.
                if (isHttps(request.getUrl()))
                    ((HttpsURLConnection) connection).setFixedLengthStreamingMode(length);
                else
                    ((HttpURLConnection) connection).setFixedLengthStreamingMode(length);
            } else {
                // A body of Integer.MAX_VALUE bytes or more cannot fit the int overload and is
                // rejected.
                if (length >= Integer.MAX_VALUE)
                    throw new IllegalArgumentException("the request content larger than the system support.");
                if (isHttps(request.getUrl()))
                    ((HttpsURLConnection) connection).setFixedLengthStreamingMode((int) length);
                else
                    ((HttpURLConnection) connection).setFixedLengthStreamingMode((int) length);
            }
        }
        // Without a body nothing is streamed: a streaming mode there makes HttpURLConnection try to
        // open the (disabled) output before it reads the answer.
    }

    public void disconnect() {
        // Does nothing if openConnection never ran.
        if (connection != null)
            connection.disconnect();
    }

    public Response2 execute() throws IOException {
        // Starts at interceptor 0 with the executor's own request.
        InterceptorChain chain = new InterceptorChain(0, request);
        return chain.proceed(request);
    }

    public class InterceptorChain implements Interceptor2.Chain {
        /**
         * Position of the next interceptor to run; each link keeps a fixed index and creates a new
         * link for the next one.
         */
        private int index = 0;
        private Request2 request;

        public InterceptorChain(int index, Request2 request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request2 request() {
            return request;
        }

        @Override
        @NonNull
        public Response2 proceed(Request2 request) throws IOException {
            // With the two default interceptors, link 0 runs the header interceptor with link 1.
            // Link 1's proceed runs the logging interceptor with link 2, and link 2's proceed
            // sends the request.
            if (index < config.getInterceptors().size()) {
                InterceptorChain chain = new InterceptorChain(index + 1, request);
                Interceptor2 interceptor = config.getInterceptors().get(index);
                // The request is sent only if every interceptor calls proceed on the chain it
                // receives, and an interceptor may pass a different request on.
                Response2 response = interceptor.intercept(chain);
                return response;
            } else {
                return runRequest(HttpExecutor.this, request);
            }
        }
    }
}
