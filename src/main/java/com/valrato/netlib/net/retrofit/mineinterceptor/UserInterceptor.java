/*
 * Parses each OkHttp request's query string into a map and derives a signature from the path and
 * that map. It then sends the request on with a header set built from that signature.
 */
package com.valrato.netlib.net.retrofit.mineinterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        String path = request.url().encodedPath();

        String encodedQuery = request.url().encodedQuery();
        // Stays null when the URL has no query, so makeSignature receives null rather than an
        // empty map.
        Map<String, Object> params = null;
        if (encodedQuery != null) {
            params = new HashMap<>();
            String[] paramsArr = encodedQuery.split("&");
            for (int i = 0; i < paramsArr.length; i++) {
                // Limit 2 keeps any '=' inside a value, so "a=1&b=x=y&c" gives a→1, b→x=y and
                // c→"". Keys and values stay percent-encoded, and a repeated key keeps its last
                // value.
                String[] pair = paramsArr[i].split("=", 2);
                params.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }

        String sign = makeSignature(path, params);
        // headers(...) replaces the whole header set of the original request instead of adding to
        // it.
        Request newRequest = chain.request().newBuilder()
                .headers(Headers.of(getHead(sign)))
                .build();

        return chain.proceed(newRequest);
    }


    //增加header
    private String getHead(String sign) {
        return "";
    }
    private String makeSignature(String path, Map<String, Object> params) {
        return "";
    }

}
