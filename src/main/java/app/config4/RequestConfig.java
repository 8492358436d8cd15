/*
 * Holds a request method that defaults to POST, plus header, POST and GET parameter maps, and
 * exposes them only through toString.
 */
package app.config4;

import org.apache.http.client.methods.HttpPost;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {
    private String requestMethod = HttpPost.METHOD_NAME;//默认post
    private Map<String, Object> headers = new HashMap<>();//请求头

    private Map<String, Object> postParams = new HashMap<>();//post的参数
    private Map<String, Object> getParams = new HashMap<>();//get的参数

    @Override
    public String toString() {
        // Each map is printed through its own toString, in the order method, headers, POST params,
        // GET params.
        return "Config{" +
                ", requestMethod='" + requestMethod + '\'' +
                ", header=" + headers +
                ", postParams=" + postParams +
                ", getParams=" + getParams +
                '}';
    }
}
