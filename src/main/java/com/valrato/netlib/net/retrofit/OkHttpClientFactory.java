/*
 * Enum singleton that builds one OkHttpClient when the enum class initializes, with 30-second
 * connect, read and write timeouts. It hands that same instance to every caller, so all Retrofit
 * instances share its connection pool and dispatcher.
 */
package com.valrato.netlib.net.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 单例，所有 Retrofit 共用一个 OkHttpClient
 */
public enum OkHttpClientFactory {

    INSTANCE;

    private final OkHttpClient mOkHttpClient;

    OkHttpClientFactory() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
