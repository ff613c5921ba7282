// Stand-in for OkGo's DeleteRequest: a Request sent with HTTP DELETE.
package com.lzy.okgo.request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
