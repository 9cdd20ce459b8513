/*
 * Sends every request from ApiHelper through one shared OkHttp client and turns each reply into a
 * success or failure callback. getRequest appends params.getParams() to the URL, and postRequest
 * copies the url parameters into a form body. Both go through httpRequest, which prefixes the
 * host, enqueues the call and decides the outcome from the reply's error field.
 */
package com.talmelia.app.deprecated.net;

import android.util.Log;

import com.talmelia.app.base.RequestCallback;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.utils.Logger;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {
  // Okhttp客户端
  private static final OkHttpClient okClient = getOkClient();

  public static void getRequest(String url, RequestParams params,
                                RequestCallback<JSONObject, String> callback) {
    httpRequest(url, params, null, callback);
  }


  public static void postRequest(String url, RequestParams params,
                                 RequestCallback<JSONObject, String> callback) {
    FormBody.Builder builder = new FormBody.Builder();
    // Every url parameter becomes one form field; the same params are also logged by httpRequest.
    for (String key : params.getUrlParams().keySet()) {
      builder.add(key, params.getUrlParams().get(key));
    }
    httpRequest(url, params, builder.build(), callback);
  }

  public static String getHost() {
    // DEVConfig.DEBUG_API selects the test host instead of the production one; the endpoint path
    // is appended to it.
    return DEVConfig.DEBUG_API ? "https://test-api.example/" : "https://api.example/";
  }


  /**
   * okhttp get post
   *
   * @param url          请求地址
   * @param params       参数
   * @param body         null 为get，有值为post
   * @param responseHandler okhttp 处理接口
   */
  private static void httpRequest(String url, RequestParams params, RequestBody body,
                                  final RequestCallback<JSONObject, String> responseHandler) {
    Logger.e("okHttp", "params: " + params.getParams());
    String baseUrl = getHost();
    String reqUrl = baseUrl + url;
    Request.Builder builder = new Request.Builder();
    // A body means POST with the bare URL; with no body the parameters are appended to the URL, so
    // a GET carries them only in its address.
    if (body != null) {
      builder.url(reqUrl);
      builder.post(body);
    } else {
      String finalUrl = reqUrl + params.getParams();
      builder.url(finalUrl);
    }
    Request request = builder.build();

    okClient.newCall(request).enqueue(new Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        // Network failures get a fixed user-facing message; the exception is only logged.
        responseHandler.failure("Connect Error. Please check your internet.");
        Logger.e("okHttp", "onFailure: exception: " + e.toString() + " " + call
            .request().toString());
      }

      @Override
      public void onResponse(Call call, Response response) {
        Logger.e("okHttp", "onResponse: " + response.toString());
        // 请求成功回调，此方法不在主线程
        try {
          // string() reads the whole body and closes it, so it can be consumed only once per
          // reply.
          String string = response.body().string();
          JSONObject jsonObject = new JSONObject(string);
          // optInt gives 0 when error is missing or not numeric, so such replies count as success;
          // any value of 1 or more is a failure carrying the message field, e.g.
          // {"error":2,"message":"x"} fails with "x".
          if (jsonObject.optInt("error") >= 1) {
            responseHandler.failure(jsonObject.optString("message"));
          } else {
            Log.i("okHttp", "jsonObject= " + jsonObject.toString());
            responseHandler.success(jsonObject);
          }
        } catch (IOException e) {
          Logger.e("okHttp", "IOException: " + e.toString());
          responseHandler.failure("Connect Error. Please check your internet.");
        } catch (JSONException e) {
          Logger.e("okHttp", "JSONException: " + e.toString());
          responseHandler.failure("Connect Error. Please check your internet.");
        }
      }
    });
  }


  public static OkHttpClient getOkClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);
    return builder.build();
  }


  private static class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
      return true;
    }
  }

  public static class MyTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(
        java.security.cert.X509Certificate[] chain, String authType)
        throws CertificateException {
    }

    @Override
    public void checkServerTrusted(
        java.security.cert.X509Certificate[] chain, String authType)
        throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  }
}
