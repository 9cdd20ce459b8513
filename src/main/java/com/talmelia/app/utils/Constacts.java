/*
 * Holds the app's shared constants, grouped into static nested classes by area: user-facing text,
 * server paths, field names for signed requests, profile keys and paired int codes, share keys,
 * love-match labels, purchase keys and cache keys. The only code that runs is the static block in
 * LoveConfig, which fills relationMap once when that class is first loaded. Other code reads these
 * values by name. Renaming a constant only touches source, but changing a string value changes the
 * key or path that all users of it see.
 */
package com.talmelia.app.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves only as a namespace: it has no fields or methods of its own, just static nested classes.
 */
public class Constacts {

    /**
     * Plain English literals; MALE and FEMALE differ only by content, and equals checks against
     * them are case-sensitive.
     */
    public static class StringConstants {
        public final static String NET_ERROR = "Connect Error. Please check your internet.";
        public final static String MALE = "Male";
        public final static String FEMALE = "Female";
    }

    public static final class AppUtilsConstants {
        public final static String SP_NAME = "setting";
        public final static String UUID = "YOUR_FIXED_UUID";
    }

    /**
     * Every key here carries the zr_ prefix, which keeps them apart from keys in other groups that
     * reuse words such as type and position.
     */
    public static final class ZbConstant {
        public static final String ZR_TYPE = "zr_type"; //记录记录的分类
        public static final String ZR_RE_KIND = "zr_re_kind"; //记录详情的种类
        public static final String ZR_TITLE = "zr_title"; //记录详情的头部显示
        public static final String ZR_RECORD_POSITION = "zr_record_position";
    }

    /**
     * Two base hosts followed by endpoint paths relative to them, so switching between REAL_HOST
     * and TEST_HOST changes the server without editing any path.
     */
    public static final class UrlConstants {
        public final static String REAL_HOST = "https://prod.host.example/";
        public final static String TEST_HOST = "https://test.host.example/";

        public static final String GET_HOME_INFO = "/home/info";
        public static final String APP_INIT = "/start/app_init";
        public static final String APP_LOGIN = "/first/login";
        public static final String APP_FEEDBACK = "/api/tarot_api/save_feedback_info"; //给app反馈信息
        public static final String BING_FACEBOOK = "/app/sync_facebook";

        public static final String GET_ALL_PROFILE = "/doc/get_all_files";
        public static final String GET_PROFIEN = "/doc/get_one_file";
        public static final String SAVE_ITEM = "/doc/save_own_file";
        public static final String DELETE_PROFILE = "/doc/deleted_file";
        public static final String DELETE_PROFILE_RECORD = "/doc/del_friend_file"; //删除单个Record


        public static final String SET_DEFAULT_PROFILE = "/app/set_doc_default"; //设置默认的
        public static final String GET_CELEBRITY_LIST = "/doc/get_celebrity_list";
        public static final String GET_COUNTRIES = "/doc/get_countries_list";
        public static final String GET_CITY = "/doc/get_cities_list";
        public static final String GET_TEL_CODE = "/start/get_tel_code";
        public static final String GET_INFO_BY_IP = "/start/get_info_by_ip";

        /**
         * Go by the paths, not the names: NEW_STATE points at the invite check path and
         * FRIEND_LIST at the new-invite path, both under /invite.
         */
        public static final String NEW_STATE = "/invite/check_has_invite";
        public static final String FRIEND_LIST = "/invite/get_new_invite";

        public static final String GET_PHONE_CODE = "/start/get_code_secure"; //验证码

        //PAYMENT
        public static final String GET_PAYPAL_ORDER = "/app/andr/get_order";
        public static final String GET_PAYPAL_SUCCESS = "/app/andr/pay_success";
        public static final String MODIFY_PAYPAL = "/app/andr/modify_status";
        /**
         * The membership purchase paths sit under /home/pay with an android suffix, apart from the
         * PayPal order paths under /app/andr above.
         */
        public static final String POST_PURCHASED_SUCCESS = "/home/pay/s_membership_android";
        public static final String GET_PURCHASED_LIST = "/home/pay/remaining_time_android";

        /**
         * GET_FATE_INFO and GET_ASTRO_INFO share the /chart prefix but are separate endpoints.
         */
        public static final String GET_FATE_INFO = "/chart/get_fate_info"; //获取chart数据
        public static final String GET_ASTRO_INFO = "/chart/get_planet_info"; //获取chart数据

        //DICE
        public static final String SAVE_DICE = "/dice/save_dices";
        public static final String GET_ALL_DICE = "/dice/get_all_dices";
        public static final String GET_DICE_INFO = "/dice/get_dice_info";

        //AUTH_CODE
        public static final String AUTH_CODE = "/start/authCode";
    }

    /**
     * Mixes two kinds of constant: field names such as APIKEY, SIGN_CODE, HASH, SEED, TIME_STAMP
     * and the user fields, and literal values such as STARMISS_AGENT, WEB_AGENT, APIKEY_RANDOM and
     * WEB_JS. Field names keep their exact spelling, including camelCase like signCode and
     * timeStamp.
     */
    public static final class ApiConstants {
        //计算签名
        public static final String APIKEY = "apikey";
        public static final String SIGN_CODE = "signCode";
        public static final String HASH = "hash";
        public static final String AGENT = "agent";
        public static final String SEED = "seed";
        public static final String STARMISS_AGENT = "andr.star";


        public static final String WEB_AGENT = "starmiss_browser_android_v20502";

        /**
         * Ends with the STARMISS_AGENT value andr.star, so changing the agent here without also
         * changing this string leaves the two out of step.
         */
        public static final String APIKEY_RANDOM = "Android::Apikey::andr.star";
        public static final String APIKEY_SERCET = "YOUR_APIKEY_SECRET";
        public static final String SECRET_DEFAULT = "YOUR_DEFAULT_SECRET";
        public static final String SECRET = "secret";

        public static final String LANG = "lang";
        public static final String VS = "vs";

        public static final String WEB_JS = "starmiss_app";

        public static final String TIME_STAMP = "timeStamp";
        /**
         * CODE has the same literal as AddProfileConstants.COUNTRY_CODE, and CHANNEL the same as
         * Purchased.BUY_CHANNEL. Entries under equal keys overwrite each other if both are put
         * into one map or bundle.
         */
        public static final String CODE = "code";
        public static final String CHANNEL = "channel";
        public static final String USERNAME = "username";
        public static final String UUID = "uuid";
        public static final String USERID = "userId";
        public static final String USERICON = "usericon";
        public static final String FACEBOOKID = "facebookId";
        public static final String DATA_CELEBRITY = "celebrity";
        public static final String DATA_FRIENDS = "friends";

        // WEB
        public static final String WEB_URL = "web_url";
    }

    /**
     * String keys for profile data, plus int request and result codes that come in pairs.
     */
    public static final class AddProfileConstants {
        public static final String TYPE = "type";
        public static final String PROFILE_COMING_TYPE = "profile_coming_type";
        /**
         * Equal to ApiConstants.CODE, so the two cannot sit together in one map or bundle.
         */
        public static final String COUNTRY_CODE = "code";

        public static final String COUNTRY = "country";
        public static final String CITY = "city";
        public static final String DATA = "data";

        public static final String PROFILE = "profile";
        public static final String BIRTH_COUNTRY_TYPE = "birth_country";
        public static final String BIRTH_CITY_TYPE = "birth_city";
        public static final String LIVING_COUNTRY_TYPE = "living_country";
        public static final String LIVING_CITY_TYPE = "living_city";
        public static final String PHONE_CODE_TYPE = "phone_code";
        public static final String USER_ICON = "user_icon";

        public static final String NAME = "name";
        public static final String TIME_BIRTH = "birth_time";
        public static final String CHAET_TYPE = "chart_type";
        public static final String CHAET_TIME = "chart_time";
        public static final String SCORE = "score";

        public static final String NOTIFY_TIME = "notify_time";
        public static final String NOTIFY_TEXT = "notify_text";
        public static final String APP_NOTICE = "notice";
        public static final String ST = "st";
        public static final String REFERSG_HOEM = "refersh_home";
        public static final String SHOW_FIRST = "show_first";
        public static final String INVITE_FRIEND_FLAG = "invite_friend_flag";
        public static final String POSITION = "position";
        /**
         * Codes run in pairs from 1001 to 1020: each request is odd and its result is the next
         * even number, e.g. NAME_REQUEST 1005 pairs with NAME_RESULT 1006. A new pair continues at
         * 1021 to stay unique within this class.
         */
        public static final int BIRTH_REQUEST = 1001;
        public static final int BIRTH_RESULT = 1002;
        public static final int LIVING_REQUEST = 1003;
        public static final int LIVING_RESULT = 1004;
        public static final int NAME_REQUEST = 1005;
        public static final int NAME_RESULT = 1006;
        public static final int GENDER_REQUEST = 1007;
        public static final int GENDER_RESULT = 1008;
        public static final int TIME_REQUEST = 1009;
        public static final int TIME_RESULT = 1010;
        public static final int BIRTH_CITY_REQUEST = 1011;
        public static final int BIRTH_CITY_RESULT = 1012;
        public static final int LIVING_CITY_REQUEST = 1013;
        public static final int LIVING_CITY_RESULT = 1014;
        public static final int ADD_CHART_REQUEST = 1015;
        public static final int ADD_CHART_RESULT = 1016;
        public static final int LOVE_COM_REQUEST = 1017;
        public static final int LOVE_COM_RESULT = 1018;
        public static final int PHONE_CODE_REQUEST = 1019;
        public static final int PHONE_CODE_RESULT = 1020;

        public static final String CHOOSE_DATA_FLAG = "choose_date_flag";
        public static final String CHOOSE_DATA_POS = "choose_data_pos";
        /**
         * At 999 this lies outside the 1001 to 1020 run, so it cannot clash with the paired codes
         * above.
         */
        public static final int CHOOSE_FALG_RESUILT_CODE = 999;


        public static final String PROFILE_PASS_FLAG = "profile_pass_flag";
    }

    public static final class AstroShow {
        /**
         * Reuses 1001 and 1002, the same values as BIRTH_REQUEST and BIRTH_RESULT, the Logout pair
         * and Purchased.GOOGLE_PLAY_REQUEST and PAYPAL_REQUEST. A handler that receives codes from
         * more than one of these groups cannot tell them apart by value alone.
         */
        public static final int ASTRO_REQUEST = 1001;
        public static final int ASTRO_RESULT = 1002;

        public static final String TRANS_CHART = "trans";

        public static final String DICE_URL = "dice_url";
    }

    public static final class Logout {
        public final static int LOGOUT_REQUEST = 1001;
        public final static int LOGOUT_RESULT = 1002;
    }

    /**
     * SHARE_TYEP is the literal type, the same string as AddProfileConstants.TYPE and
     * Purchased.BUY_TYPE. SHARE_HOME, SHARE_LOVE, SHARE_CHART and SHARE_DICE are distinct short
     * values.
     */
    public static final class Share {
        public final static String SHARE_TYEP = "type";
        public final static String SHARE_HOME = "home";
        public final static String SHARE_LOVE = "love";
        public final static String SHARE_CHART = "chart";
        public final static String CHART_DATA = "chart_data";
        public final static String LOVE_DATA = "love_data";
        public final static String DICE_DATA = "dice_date";
        public final static String SHARE_DICE = "dice";
        public final static String LUCKY_ITME = "lucky";
        public final static String LOVE_SCORE = "love_score";
        public final static String LOVE_NAME = "love_name";
        public final static String LOVE_ICON = "love_icon";
    }

    /**
     * KEYS and relationMap each hold six entries, but KEYS uses Chinese labels while relationMap
     * is keyed by lowercase romanized names. Code that moves from a KEYS entry to a map lookup
     * needs its own mapping between the two.
     */
    public static final class LoveConfig {
        public final static int RATIO = 4;
        public final static String REALTION = "Your Relationship is:";
        public static final String[] KEYS = {"默契", "羁绊", "亲密", "承诺", "激情", "玩乐"};
        /**
         * Each list holds exactly one English title, e.g. get("qinmi") returns a list containing
         * Dearest. A get with any other key, including a KEYS entry, returns null, as HashMap does
         * for absent keys.
         */
        public static Map<String, List<String>> relationMap ;
        static {
            // Runs once, when LoveConfig is first initialised, so the map is filled before any
            // code can read it through the class.
            relationMap = new HashMap<>();
            List<String> relationTitle_moqi = new ArrayList<>();
            relationTitle_moqi.add("Comrade");
            relationMap.put("moqi",relationTitle_moqi);

            List<String> relationTitle_qinmi = new ArrayList<>();
            relationTitle_qinmi.add("Dearest");
            relationMap.put("qinmi",relationTitle_qinmi);

            List<String> relationTitle_jiban = new ArrayList<>();
            relationTitle_jiban.add("Fate");
            relationMap.put("jiban",relationTitle_jiban);

            List<String> relationTitle_jiqing = new ArrayList<>();
            relationTitle_jiqing.add("Fire");
            relationMap.put("jiqing",relationTitle_jiqing);

            List<String> relationTitle_chengnuo = new ArrayList<>();
            relationTitle_chengnuo.add("Pledge");
            relationMap.put("chengnuo",relationTitle_chengnuo);

            List<String> relationTitle_wanle = new ArrayList<>();
            relationTitle_wanle.add("Party");
            relationMap.put("wanle",relationTitle_wanle);
        }
    }

    /**
     * RESPONSE_CODE, INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE and BUY_INTENT match the key names
     * of Google Play in-app billing result bundles, so that API fixes their spelling.
     */
    public static final class Purchased {
        public final static String RESPONSE_CODE = "RESPONSE_CODE";
        public final static String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
        public final static String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
        public final static String BILLING_RESPONSE_RESULT_OK = "BILLING_RESPONSE_RESULT_OK";
        public final static String BUY_TYPE = "type";
        public final static String BUY_CHANNEL = "channel";
        public final static String BUY = "buy";
        public final static String UNBUY = "unbuy";
        public final static String INAPP = "inapp";
        public final static String BUY_YEAR = "year";
        public final static String BUY_MONTH = "month";
        public final static String BUY_REPORT = "report";
        public final static String BUY_PROFILE = "profile_chart";
        public final static String BUY_INTENT = "BUY_INTENT";
        /**
         * These two are request codes, 1001 and 1002, while PAYPAL_FAIL and PAYPAL_CANCLE below
         * are a separate set of status ints; the two sets should not be compared with each other.
         */
        public final static int GOOGLE_PLAY_REQUEST = 1001;
        public final static int PAYPAL_REQUEST = 1002;

        public final static int PAYPAL_FAIL = 2;
        public final static int PAYPAL_CANCLE = 3;

        public final static String PAYPAL = "paypal";
        public final static String GOOGLE_PLAY = "google_play";
    }

    /**
     * Keys for cached values; changing a value means data already stored under the old key is no
     * longer found.
     */
    public static final class Cache {
        public static final String MESSAGE = "message";
        public static final String IS_NOTIFY = "notify";
        public static final String IS_VIP = "isVip";//是否是vip
        public static final String PROFILE_LIST = "profile_list";//缓存获取的profile列表
        public static final String HOME_INFO_CACHE = "home_info_cache";//缓存home页面从服务端获取的信息
        public static final String ALARM= "alarm";
    }
}
