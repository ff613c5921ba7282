// Stand-in for OkGo's PutRequest: a Request sent with HTTP PUT.
package com.lzy.okgo.request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
