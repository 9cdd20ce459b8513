/*
 * Holds the server addresses the app talks to and picks the active business-API base once, when
 * the class loads. A URL saved earlier in SpUtils storage under the key BASE_URL wins; otherwise
 * DEVConfig.DEBUG_API chooses between TEST_HOST and REAL_HOST. switchApi can later replace
 * BASE_URL at run time and saves the choice under the same key, so the next class load picks it
 * up. The CDN hosts, their bucket names and PHP_SERVER are plain values for other code to read.
 */
package com.talmelia.app.net;

import android.text.TextUtils;

import com.talmelia.app.application.TarotApplication;
import com.talmelia.app.config.DEVConfig;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SpUtils;

public class ApiConstants {

    /**
     * Preference key that the static block reads and switchApi writes.
     */
    private static final String CONSTANT_BASE_URL = "BASE_URL";
    /* 业务接口基本路径 */
    public static String BASE_URL;
    static{
        // An empty default means nothing has been saved yet, so control falls through to the
        // DEBUG_API choice.
        String baseUrl = (String) SpUtils.getSpValue(TarotApplication.getAppContext(), CONSTANT_BASE_URL, "");
        if(!TextUtils.isEmpty(baseUrl)){
            BASE_URL = baseUrl;
        }else if(DEVConfig.DEBUG_API){
            // TEST_HOST and REAL_HOST are compile-time string constants, so reading them here
            // works even though they are declared further down.
            BASE_URL = ApiConstants.TEST_HOST;
        }else{
            BASE_URL = ApiConstants.REAL_HOST;
        }
        Log.D(ApiConstants.class.getSimpleName(), "BASE_URL= " +BASE_URL);
    }

    /* 业务接口基本路径 */
    public static final String REAL_HOST = "https://api.service.example/";
    public static final String TEST_HOST = "https://testapi.service.example/";

    //音频库 CDN
    public static final String AUDIO_HOST = "https://audio.service.example";
    public static final String AUDIO_BUCKET = "tarotaudio";

    //塔罗牌图库CDN
    public static final String ICON_HOST = "https://icon.service.example";
    public static final String ICON_BUCKET = "taroticon";

    //直播图库CDN
    public static final String LIVE_ICON_HOST = "https://live.service.example";
    public static final String LIVE_ICON_BUCKET = "tarotlive";

    /**
     *  旧版php接口地址
     */
    public static String PHP_SERVER = "https://www.legacy.example/ccsrv/";

    /**
     * app切换API
     * @param api true 为测试api ，反之则为正式api
     * @return 0 正常，1 为已经是测试了api，无需切换，2 为已经是正式api，无需切换，3 为已经切换为测试api，4 为已经切换为正式api
     */
    public static int switchApi(boolean api){
        // Outside DEV builds the switch is refused: 0 is returned and BASE_URL stays unchanged.
        if(!DEVConfig.DEV){
            return 0;
        }
        // The current target is judged only by whether BASE_URL contains "test". Asking for test
        // while already on such a URL gives 1, and asking for live while not on one gives 2.
        // Otherwise BASE_URL is replaced and saved, returning 3 for test and 4 for live.
        int change = 0;
        //api为true，需要切换为测试平台api
        if(api && BASE_URL.contains("test")){
           change = 1;
        }else if(!api && !BASE_URL.contains("test")){
            change = 2;
        }else if(api){
            change = 3;
            BASE_URL = TEST_HOST;
            // Saving makes the new base survive a restart, because the static block prefers the
            // stored value.
            SpUtils.putSpValue(TarotApplication.getAppContext(), CONSTANT_BASE_URL, BASE_URL);
        }else{
            change = 4;
            BASE_URL = REAL_HOST;
            SpUtils.putSpValue(TarotApplication.getAppContext(), CONSTANT_BASE_URL, BASE_URL);
        }
        return change;
    }
}
