// Stand-in for loopj's AsyncHttpClient under its shrunk name (com.a.a.a.a_2): the served AsyncHttpClient.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** Asynchronous HTTP client. */
public class a_2 extends AsyncHttpClient {

    /** post(url, params, handler). */
    public RequestHandle b(String url, RequestParams params, ResponseHandlerInterface handler) {
        return post(url, params, handler);
    }
}
