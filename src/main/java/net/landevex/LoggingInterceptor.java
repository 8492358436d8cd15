/*
 * Logs each request's URL, its business type and its parameters. It logs the body too, except for
 * multipart bodies. It then forwards the request down the chain and logs the response body in
 * chunks. Parameters are printed as "key:value | " pairs.
 */
package net.landevex;

import app.config4.Request2;
import app.config4.Response2;

import app.log2.TagLogger;

import com.evrerel.universalapp.base.http2.Interceptor2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * logging all the request & response info (include header & body)
 */
public class LoggingInterceptor implements Interceptor2 {

    private static TagLogger LOG = TagLogger.getLogger(LoggingInterceptor.class.getSimpleName());


    /**
     * Splits the body into 5000-character pieces, so a 12000-character body is logged as 0–5000,
     * 5000–10000 and 10000–12000. The method is synchronized on the interceptor, so pieces from
     * concurrent calls through the same instance are not interleaved.
     */
    private synchronized void logBody(String body) {

        if (body == null) {
            return;
        }
        int maxLogSize = 5000;

        int len = body.length();

        for (int i = 0; i < len; i += maxLogSize) {
            if ((i + maxLogSize) < len) {
                LOG.debug("         body --> " + body.substring(i, i + maxLogSize));
            } else {
                LOG.debug("         body --> " + body.substring(i, len));
            }
        }
    }

    @Override
    public Response2 intercept(Chain chain) throws IOException {
        Request2 request = chain.request();

        LOG.debug("request --> url --> " + request.getUrl());
        // log the business type of request
        if (request.getTag() != null && (request.getTag() instanceof RequestTag)) {
            RequestTag requestTag = (RequestTag) request.getTag();
            if (requestTag.getBusinessType() != null) {
                LOG.info("request --> business type --> name : " + requestTag.getBusinessType().getTypeName() + " , ordinal : " + requestTag.getBusinessType().getOrdinal());
            }
        }
        Map<String, Object> params = request.getParams();
        Iterator<String> iter = params.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = params.get(key);
            builder.append(key).append(":").append(value).append(" | ");
        }
        LOG.debug("request --> header --> " + builder.toString());
        String multipartHeader = "multipart/form-data";
        if (request.getBody() != null) {
            // Multipart bodies, such as file uploads, are not printed. Other bodies are written
            // into memory and decoded as UTF-8.
            if (request.getBody().contentType().startsWith(multipartHeader)) {
                LOG.debug("request --> body --> is the multipart body ,and don't print it.");
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                request.getBody().writeTo(out);
                out.flush();
                String body = new String(out.toByteArray(), "UTF-8");
                out.close();
                LOG.debug("request --> body --> " + body);
            }
        }

        // The request is forwarded unchanged, so everything logged above describes it as it
        // reached this interceptor.
        Response2 response = chain.proceed(request);
        LOG.debug("response --> body --> ");
        logBody(response.getBody().readText());
        return response;
    }
}
