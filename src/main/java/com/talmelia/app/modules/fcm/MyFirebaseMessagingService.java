/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new token goes to
 * FcmTokenUploader.sendRegistrationToServer. A data message becomes a PushNoticeModel and triggers
 * a user refresh; if it has a title and body, it is shown as a notification on the main thread.
 * The notification opens SplashActivity with extras naming its source. On Android O and later it
 * uses a channel that is created once and remembered by a SharedPreferences flag. channelId is
 * read in onCreate and must be set before any notification is built.
 */
package com.talmelia.app.modules.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talmelia.app.R;
import com.talmelia.app.helper.image.GlideHelper;
import com.talmelia.app.manager.AccountManager;
import com.valrato.toollib.ToolLibConfig;
import com.valrato.toollib.android.util.SpUtils;

import java.util.Map;

/**
 * @Description:
 *  这是一个用来处理google fcm推送汇报类
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    // Ids count up from the time the process started, so no two pushes share one.
    private static int sNextId = (int) System.currentTimeMillis();
    /**
     * Set in onCreate from resources; createChannel and the Android O branch of sendNotification
     * both use it, so the channel created and the one posted to match.
     */
    private String channelId;

    @Override
    public void onCreate() {
        super.onCreate();
        channelId = getString(R.string.default_notification_channel_id);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        log("onNewToken= " + token);
        // The uploader caches the token even when logged out but uploads it only when logged in.
        FcmTokenUploader.sendRegistrationToServer(this, token);
    }

    /**
     * 收到推送，
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        log("from=" + remoteMessage.getFrom());
        log("data=" + remoteMessage.getData());
        Map<String, String> message = remoteMessage.getData();
        // A null or empty data map yields a model with no title, which doOnUIThread rejects as
        // invalid.
        final PushNoticeModel model = new PushNoticeModel(message);
        //推送的时候刷新用户信息
        AccountManager.getInstance(this).refreshUser(this, false, null);
        // The user refresh above runs for every push, including those doOnUIThread then drops as
        // invalid.
        doOnUIThread(model);
    }

    private void doOnUIThread(final PushNoticeModel model) {
        if(model == null || model.invalid()){
            return;
        }
        // On the main thread the notification is posted at once. Otherwise a Handler bound to the
        // main looper posts it, holding the model in its closure; the message number 0 is never
        // read.
        if ((Looper.getMainLooper() == Looper.myLooper())) {
            sendNotification(model);
        } else {
            Handler handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    sendNotification(model);
                }
            };
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * @Description:下载图片
     *  
     */
    private void downloadImage(final PushNoticeModel noticeModel) {
        log("downloadImage imageUri = " + noticeModel.image);
        GlideHelper.getInstance().loadUrlToTarget(this, noticeModel.image,
                new GlideHelper.GlideTarget() {
                    @Override
                    public void onSuccess(Drawable t) {
                        log("onResourceReady");
                    }

                    @Override
                    public void onFail(Drawable e) {

                    }
                });
    }

    /**
     * 显示通知栏消息
     * @param model
     */
    private void sendNotification(PushNoticeModel model) {
        // The launcher icon is decoded into a new bitmap for each notification.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Intent intent = new Intent();
        // The activity is named by a string, so renaming or moving it is not caught at compile
        // time.
        intent.setComponent(new ComponentName(getPackageName(), "com.talmelia.app.ui.activity.SplashActivity"));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SPLASH_START_TYPE", "StartFromNotification");
        // noticeType is null when the payload has no fromType entry.
        intent.putExtra(PushNoticeModel.NOTICE_FROM_TYPE, model.noticeType);

        // A code of its own keeps PendingIntents for different pushes from replacing one another.
        int requestCode = sNextId++;
        int flags = PendingIntent.FLAG_ONE_SHOT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this , requestCode, intent, flags);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)//设置通知的大图标
                .setColor(getResources().getColor(R.color.waterMelon))
                .setContentTitle(model.title)
                .setContentText(model.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)//设置通知铃声
                .setOngoing(false)//不是正在进行的   true为正在进行  效果和.flag一样
                .setContentIntent(pendingIntent);

        // Before Android O there are no channels, so the builder gets no channel id and
        // createChannel is skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel();
            notificationBuilder.setChannelId(channelId);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // An id of its own, so a later push does not replace an earlier notification.
        requestCode = sNextId++;
        log("sendNotification notify");
        notificationManager.notify(requestCode, notificationBuilder.build());
    }

    private void createChannel() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        // 是否已经创建成功
        boolean hadCreate = (boolean) SpUtils.getSpValue(this, "HAD_CREATE_CHANEL", false);
        log("createChanel hadCreate= " + hadCreate);
        // Checked before every post; once the flag is true, the channel set-up below is skipped
        // for as long as the app's preferences keep it.
        if (hadCreate) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelName =  getString(R.string.default_notification_channel_name);
        String channelDesc =  getString(R.string.default_notification_channel_desc);
        // Channel settings are fixed at creation; changing them here has no effect on devices that
        // already have the channel.
        // Default importance: below it the channel plays no sound and does not vibrate.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(channelDesc);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        // The pattern alternates off and on durations in milliseconds, starting with a 100 ms wait
        // before 200 ms of vibration.
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(notificationChannel);
        // Set only after createNotificationChannel returns, so a throw there leaves the flag false
        // and the next post tries again.
        SpUtils.putSpValue(this, "HAD_CREATE_CHANEL", true);
    }

    private void log(String info) {
        // The DEBUG flag itself is logged at error level on every call; the message is logged only
        // when DEBUG is true.
        Log.e(TAG, "ToolLibConfig.DEBUG= " + ToolLibConfig.DEBUG);
        if(ToolLibConfig.DEBUG){
            Log.e(TAG,  info);
        }
    }
}
