/*
 * Holds a parsed URL and a parameter map, and renders them as one URL with a query string. Because
 * params is a TreeMap, parameters come out in key order, and a repeated key keeps only its last
 * value.
 */
package app.config4;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * 带参数请求
 */
public class UrlWithParams {
    public URL url;
    public Map<String,Object> params = new TreeMap<String,Object>();
    public UrlWithParams(String  string) throws MalformedURLException {
        url = new URL(string);
    }
    public UrlWithParams addParam(String key,Object value){
        params.put(key,value);
        return this;
    }
    @Override
    public String toString() {
        String urlString = url.toString();
        StringBuffer buffer = new StringBuffer();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            String text = value == null ? "" : value.toString();
            // Each pair is emitted as "&key=value"; a null value gives "key=".
            buffer.append("&"+key+"="+text);
        }
        if (urlString.indexOf("?")>=0){
            urlString += buffer.toString();
        }else {
            urlString += buffer.toString().replaceFirst("&","?");
        }
        return urlString;
    }
}
