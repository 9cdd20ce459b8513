/*
 * Enum singleton whose constructor builds a Retrofit from NetLibConfig.BASE_URL with the shared
 * OkHttp client, RxJava2 call adapter and FastJson converter. getService creates the
 * IRetrofitService lazily and caches it; reset rebuilds Retrofit and drops that cache.
 * getServiceWithBaseUrl builds a fresh, uncached Retrofit on each call.
 */
package com.valrato.netlib.net.retrofit;

import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.net.IRetrofitService;
import com.valrato.netlib.net.retrofit.listener.FastJsonConverterFactory;
import com.valrato.toollib.android.util.Log;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public enum RetrofitUtil {

  /** 单例 */
  INSTANCE;
  private boolean        isInit;
  private Retrofit       mRetrofit;
  private IRetrofitService iRetrofitService;

  RetrofitUtil() {
    initRetrofit();
  }

  /** 初始化 */
  private void initRetrofit() {
    mRetrofit = new Retrofit.Builder()
            .baseUrl(NetLibConfig.BASE_URL)
            .client(OkHttpClientFactory.INSTANCE.getOkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build();
    isInit = true;
  }

  /**
   * Reaching init requires INSTANCE, so construction has already run; the method only logs the
   * flag.
   */
  public void init() {
    Log.I("RetrofitUtil","reset isInit= " + isInit);
  }

  public void reset() {
    initRetrofit();
    // Without clearing it, getService would keep returning the service bound to the old Retrofit.
    iRetrofitService = null;
  }

  /** 获取retrofit服务 */
  public IRetrofitService getService() {
    if(iRetrofitService == null) {
      iRetrofitService = mRetrofit.create(IRetrofitService.class);
    }
    return iRetrofitService;
  }

  /** 获取retrofit服务 ,带自定义baseUrl */
  public IRetrofitService getServiceWithBaseUrl(String baseUrl) {
    return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClientFactory.INSTANCE.getOkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
            .create(IRetrofitService.class);
  }

}
