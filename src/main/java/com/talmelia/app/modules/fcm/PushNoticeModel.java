/*
 * Carries the title, body and fromType taken from an FCM data map, and tells the service through
 * invalid() whether the push can be shown; the constructor never sets router or image.
 */
package com.talmelia.app.modules.fcm;

import android.text.TextUtils;

import java.util.Map;

public class PushNoticeModel {

        // 通知的标题
        public static final String TITLE = "title";
        // 通知对用户的提示语
        public static final String BODY = "body";
        private static final String TAG = "PushNoticeModel";
        // 根据type 进行来源的跳转使用
        public static final String NOTICE_FROM_TYPE = "fromType";
        public static final String FROME_TYPE_REPORT = "0";
        public static final String FROME_TYPE_REPLY = "1";
        public static final String FROME_TYPE_ASK= "2";

        public String router;
        public String image;
        public String title;
        public String body;
        public String noticeType;


        public PushNoticeModel(Map<String, String> message) {
            // A null or empty map leaves every field null, so invalid() returns true.
            if(message != null && message.size() != 0){
                title = message.get(TITLE);
                body = message.get(BODY);
                noticeType = message.get(NOTICE_FROM_TYPE);
            }
        }

        public boolean invalid(){
            // Title and body must both be non-empty; a push with only a title is dropped.
            if(TextUtils.isEmpty(title) || TextUtils.isEmpty(body)){
                return true;
            }
            return false;
        }
    }
