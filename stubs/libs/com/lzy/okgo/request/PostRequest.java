// Stand-in for OkGo's PostRequest: a Request sent with HTTP POST.
package com.lzy.okgo.request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
