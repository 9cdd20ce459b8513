/*
 * Application that records itself in a static field during onCreate, before base setup runs, so
 * getAppContext returns this instance anywhere.
 */
package com.talmelia.app.application;

import com.talmelia.app.base.BaseApplication;

/**
 * 自定义 Application
 */

public class TarotApplication extends BaseApplication {


    private static TarotApplication mInstance;

    @Override
    public void onCreate() {
        mInstance = this;
        super.onCreate();
    }


    public static TarotApplication getAppContext() {
        return mInstance;
    }

}
