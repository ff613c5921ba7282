// Stand-in for OkGo's GetRequest: a Request sent with HTTP GET.
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
