/* Stand-in for RxEasyHttp's POST request (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }
}
