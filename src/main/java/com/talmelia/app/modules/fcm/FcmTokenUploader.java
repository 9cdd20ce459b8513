/*
 * Uploads the FCM registration token to the server and keeps the device's topic subscriptions in
 * line with login state and language. fetchFcmToken gets the token from Firebase and caches it in
 * the static token field. It uploads the token only if the server has not yet accepted it, then
 * calls updateSubscribeTopic. updateSubscribeTopic re-uploads the token and sets the login/logout
 * and language topics, but only when forced or when the token has changed since its last run. Two
 * SharedPreferences keys record the accepted token and the token used for the last topic update.
 */
package com.talmelia.app.modules.fcm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.utils.Logger;
import com.valrato.netlib.business.bean.FcmReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.netlib.net.util.NetParamUtil;
import com.valrato.toollib.android.util.SpUtils;

/**
 *  * @Description:google fcm推送token信息处理类
 *  
 */
public class FcmTokenUploader {

    private static Logger logger = new Logger("FcmTokenUploader");
    private static final String TOPIC_LOGIN = "topics_tarot_login";
    private static final String TOPIC_LOGOUT = "topics_tarot_logout";
    private static final String TOPIC_ENGLISH = "topics_tarot_english";
    private static final String TOPIC_CHINA = "topics_tarot_china";
    private static final String TOPIC_JAPAN = "topics_tarot_japan";
    private static final String TOPIC_KOREA = "topics_tarot_korea";
    /**
     * Shared cache of the latest token. It stays null until sendRegistrationToServer runs or a
     * fetch succeeds, and updateSubscribeTopic and getToken read it.
     */
    private static String token;
    /**
     * SharedPreferences key holding the last token the server answered with code 200;
     * fetchFcmToken compares against it to skip a repeat upload.
     */
    private static final String SEND_TOKEN_SUCCESS = "SEND_TOKEN_SUCCESS";
    /**
     * SharedPreferences key holding the token for which the topics were last set up;
     * updateSubscribeTopic compares against it.
     */
    private static final String SUBSCRIBE_TOPICS_V2_1_0 = "SUBSCRIBE_TOPICS_V2_1_0";

    /**
     * 更新token
     * @param token
     */
    public static void sendRegistrationToServer(Context context, final String token) {
        logger.V("sendRegistrationToServer token= " + token);
        // Cached before the login check, so a token that arrives while logged out is kept for a
        // later updateSubscribeTopic call, which uploads it once the user is logged in.
        FcmTokenUploader.token = token;
        if (!AccountManager.getInstance(context).isLogin()) {
            return;
        }
        FcmReqBean fcmReqBean = new FcmReqBean();
        fcmReqBean.device_tokens = token;
        // A failure, or any code other than 200, is only logged, with no retry, and leaves the
        // accepted token in preferences unchanged, so the next fetchFcmToken tries again.
        RetrofitUtil.INSTANCE.getService().sendFcmToken(fcmReqBean)
                .compose(SchedulersCompat.applyBackSchedulers())
                .subscribe(new CommonSubscriber<BaseRespBean>(null, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean baseRespBean) {
                        logger.V("sendRegistrationToServer baseRespBean= " + JSON.toJSONString(baseRespBean));
                        if (baseRespBean.code == 200) {
                            // Stores the token this request sent, so a newer token set meanwhile
                            // is only recorded by its own upload.
                            SpUtils.putSpValue(context,SEND_TOKEN_SUCCESS, token);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        logger.V("sendRegistrationToServer onFailure msg= " + msg);
                    }
                }));
    }

    public static void fetchFcmToken(final Context context) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        logger.V("fetchFcmToken id= " + instanceIdResult.getId());
                        logger.V("fetchFcmToken token= " + instanceIdResult.getToken());
                        token = instanceIdResult.getToken();
                        String sendTokenSuccess = (String)SpUtils.getSpValue(context, SEND_TOKEN_SUCCESS, "");
                        // Uploads only when the server has not yet accepted this token: stored "A"
                        // and fetched "B" uploads, stored "B" and fetched "B" skips.
                        if(TextUtils.isEmpty(sendTokenSuccess) || !TextUtils.equals(sendTokenSuccess,token) ){
                            sendRegistrationToServer(context,token);
                        }

                        // Runs whether or not an upload happened; with false it acts only if the
                        // token changed since the last topic update.
                        updateSubscribeTopic(context, false);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                logger.V("fetchFcmToken onFailure= " + e.getLocalizedMessage());
            }
        });
    }

    public static void updateSubscribeTopic(Context context, boolean trySubScribeTopicAgain) {
        logger.I("updateSubscribeTopic token= " + token  + " forceUpdate= " + trySubScribeTopicAgain );
        // Before any token is known the whole method is a no-op and nothing is recorded.
        if(token != null ){
            String currentSubscribeTopic = (String)SpUtils.getSpValue(context, SUBSCRIBE_TOPICS_V2_1_0, "");
            // Acts when forced or when the recorded token differs: recorded "A", current "A" and
            // false skips; recorded "A", current "B" proceeds.
            if(trySubScribeTopicAgain || TextUtils.isEmpty(currentSubscribeTopic) || !TextUtils.equals(currentSubscribeTopic, token)){
                if(AccountManager.getInstance(context).isLogin()) {
                    // This upload ignores the accepted-token key, so it goes out on every topic
                    // update made while logged in.
                    sendRegistrationToServer(context,token);
                    subscribeToTopic(TOPIC_LOGIN);
                    unSubscribeToTopic(TOPIC_LOGOUT);
                }else{
                    subscribeToTopic(TOPIC_LOGOUT);
                    unSubscribeToTopic(TOPIC_LOGIN);
                }

                subscribeAboutLanguage(context);
                // Recorded as soon as the requests are issued, before the Firebase tasks finish,
                // so a failed subscription is repeated only by a forced call or a new token.
                SpUtils.putSpValue(context,SUBSCRIBE_TOPICS_V2_1_0, token);
            }
        }
    }

    public static String getToken(){
        return token;
    }

    private static void subscribeToTopic(String topic) {
        // A failed task reaches both listeners, so a failure is logged twice; neither retries.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        logger.V("subscribeToTopic task.isSuccessful()= " + task.isSuccessful());
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                logger.V("subscribeToTopic e= " + e.getLocalizedMessage());
            }
        });
    }

    private static void unSubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        logger.V("unSubscribeToTopic task.isSuccessful()= " + task.isSuccessful());
                    }
                });
    }

    /**
     *  * @Description:语言订阅
     *  
     */
    private static void subscribeAboutLanguage(Context context) {
        // Maps the language code to one topic: "zh", "ja" and "ko" pick their own topics, and null
        // or any other code, such as "fr", falls back to English.
        String language = NetParamUtil.getLanguage();
        String topic = TOPIC_ENGLISH;
        if (language != null) {
            switch (language) {
                // Chinese
                case "zh":
                    topic = TOPIC_CHINA;
                    break;
                //japanese
                case "ja":
                    topic = TOPIC_JAPAN;
                    break;
                case "ko":
                    topic = TOPIC_KOREA;
                    break;
                default:
                    //english
                    topic = TOPIC_ENGLISH;
                    break;
            }
        }

        // Only the current language's topic is touched, subscribed when logged in and unsubscribed
        // when logged out; topics for other languages are left as they are.
        if(AccountManager.getInstance(context).isLogin()) {
            subscribeToTopic(topic);
        }else{
            unSubscribeToTopic(topic);
        }

    }
}
