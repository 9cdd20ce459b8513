/*
 * Keeps the signed-in user for the whole process and tells the rest of the app when it changes.
 * The user is saved as JSON under "LAST_SAVE_USER" in shared preferences and read back when the
 * singleton is built, so a saved user counts as logged in right after a restart; a null mUser
 * means logged out. Login, refresh and restore all pass through initUser, which also pushes the
 * coin and integral balances into CoinsManager and IntegralManager. refreshUser asks the server
 * for the profile and routes the answer to a callback registered per context, and an
 * "ACTION_LOGOUT" broadcast clears the session and opens LoginActivity.
 */
package com.talmelia.app.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.collection.GrowingIO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.utils.CrashlyticsUtil;
import com.valrato.livesdk.common.YunXinIMHelper;
import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.model.UserModel;
import com.valrato.netlib.business.verify.AppInit;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.BaseSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.CommonConfig;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {

    private static AccountManager mInstance;

    /** Value of Context.RECEIVER_NOT_EXPORTED (API 33). */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Only the application context is kept, so the singleton does not hold on to the Activity that
     * first asked for it.
     */
    private Context mContext;

    private User mUser;

    /**
     * Callbacks for refreshUser, keyed by the caller's context.toString(); there is one entry per
     * key, a second refresh from the same context replaces the first callback, and an entry stays
     * until releaseRefreshCallback removes it.
     */
    private Map<String, RefreshUserCallback> mCallbackMap = new HashMap<>();

    private AccountManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        // initUser(null) restores the saved user, so isLogin already reflects the last session
        // when getInstance first returns.
        initUser(null);
        registerReceiver(this.mContext);
    }

    /**
     * Registered once, from the constructor, on the application context, so the receiver lives as
     * long as the singleton.
     */
    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("ACTION_LOGOUT");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Local logout runs before LoginActivity starts; NEW_TASK is required because the
                // activity is started from the application context rather than from an Activity.
                logout();
                Intent loginIntent = new Intent(mContext.getApplicationContext(), LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(loginIntent);
            }
        };
        // From API 33 the flag marks the receiver as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Returns User.newUser() instead of null when logged out, so callers can read fields without a
     * null check but must use isLogin to tell a real user from the placeholder; the placeholder is
     * not stored.
     */
    public User getUser() {
        if (mUser == null) {
            return User.newUser();
        }
        return mUser;
    }

    public boolean isLogin() {
        return mUser != null;
    }

    /**
     * Besides answering, opens LoginActivity with a slide-in transition when nobody is logged in,
     * then returns false.
     */
    public boolean isLogin(Activity activity) {
        if (isLogin()) {
            return true;
        } else {
            ClassUtil.startActivitySlideInRight(activity, LoginActivity.class);
            return false;
        }
    }

    /**
     * Lazy double-checked creation; only the first caller's context is used, and only for its
     * application context.
     */
    public final static AccountManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {

                    mInstance = new AccountManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * A null param restores the user from preferences; otherwise the given user replaces the
     * current one. When a user results, its amount and integral go to the balance managers, which
     * post an event only on change, and the user is written back to "LAST_SAVE_USER" so the next
     * start restores this copy.
     */
    private void initUser(User param) {
        if (param == null) {
            String lastJson = (String) SpUtils.getSpValue(mContext, "LAST_SAVE_USER", "");
            mUser = ObjectConverter.fromJson(lastJson, User.class);
        } else {
            mUser = param;
        }
        if (mUser != null) {
            CoinsManager.getInstance(mContext).updateCoinCount(mUser.amount);
            IntegralManager.getInstance(mContext).updateIntegralCount(mUser.integral);
            SpUtils.putSpValue(mContext, "LAST_SAVE_USER", ObjectConverter.toJson(mUser));
            JSON.toJSONString(mUser);
        }
    }

    /**
     * 登录成功时
     */
    public void loginSuccess(UserModel user) {
        // initUser has to run first, since every step after it reads mUser.userId; the id then
        // goes to CommonConfig, GrowingIO, Crashlytics and the network library's shared params
        // before the verification SDK, the FCM topic update and the login event, and
        // AppUpdateManager.doWhenLogin runs last with isLaunch false.
        initUser(new User(user));
        CommonConfig.userId = mUser.userId;
        GrowingIO.getInstance().setUserId(String.valueOf(mUser.userId));
        CrashlyticsUtil.setUser(String.valueOf(mUser.userId));
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(mUser.userId));
        NetLibConfig.init(null, params);
        //初始化应用验证sdk
        AppInit.init(mContext, FcmTokenUploader.getToken(), SensorsDataAPI.sharedInstance().getPresetProperties().toString());
        FcmTokenUploader.updateSubscribeTopic(mContext,true);
        // EVENT_USER_LOG_IN announces login, and EVENT_USER_LOG_OUT in logoutSuccess announces logout.
        EventBus.getDefault().post(new UserEvent(EventIdConstant.EVENT_USER_LOG_IN));
        AppUpdateManager.getInstance(mContext).doWhenLogin(mContext, false);
    }

    /**
     * 登出成功时
     */
    public void logoutSuccess() {
        // Clearing the stored JSON as well as mUser keeps the next start from restoring this user;
        // the network library's params are replaced by an empty map, dropping "user_id", and both
        // IM services are logged out after the logout event is posted.
        mUser = null;
        CommonConfig.userId = 0;
        SpUtils.putSpValue(mContext, "LAST_SAVE_USER", "");
        FcmTokenUploader.updateSubscribeTopic(mContext,true);
        GrowingIO.getInstance().clearUserId();
        CrashlyticsUtil.setUser(null);
        NetLibConfig.init(null, new HashMap<String, String>());
        EventBus.getDefault().post(new UserEvent(EventIdConstant.EVENT_USER_LOG_OUT));
        YunXinIMHelper.getInstance().logoutYunXin();
        RongIMHelper.getInstance().logoutRong();
    }

    /**
     * Wraps the server model in a User and takes the same path as a refresh with an existing User.
     */
    public void refreshUserSuccess(UserModel userModel) {
        refreshUserSuccess(new User(userModel));
    }

    /**
     * Unlike loginSuccess, only the stored user and balances are updated before EVENT_USER_REFRESH
     * is posted; the ids given to analytics and the network library stay as they were.
     */
    public void refreshUserSuccess(User tmpUser) {
        initUser(tmpUser);
        UserEvent event = new UserEvent(EventIdConstant.EVENT_USER_REFRESH);
        event.setEventName("EVENT_USER_REFRESH");
        EventBus.getDefault().post(event);
    }

    public void refreshUser(final Context context, boolean showProgressBar, final RefreshUserCallback callback) {
        // Does nothing while logged out, so in that case the callback is not called at all.
        if (!isLogin()) return;
        final String classId = context.toString();
        mCallbackMap.put(classId, callback);
        OnSubscriberNextListener<UserModelBean> userObj = new OnSubscriberNextListener<UserModelBean>() {
            @Override
            public void onNext(UserModelBean userModelBean) {
                // The callback is looked up when the answer arrives, not captured, so a
                // releaseRefreshCallback before then silences it; code 200 stores the new user
                // before onSuccess, and any other code gives onFail with the server's message.
                RefreshUserCallback mCallback = mCallbackMap.get(classId);
                if (userModelBean.code == 200) {
                    refreshUserSuccess(userModelBean.data);
                    if (mCallback != null) mCallback.onSuccess(userModelBean);
                } else {
                    if (mCallback != null) mCallback.onFail(userModelBean.message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                RefreshUserCallback mCallback = mCallbackMap.get(classId);
                if (mCallback != null) mCallback.onFail(errorMsg);
            }
        };

        BaseSubscriber subscriber;
        // showProgressBar picks a ProgressSubscriber over a CommonSubscriber; both hold the
        // context only through a WeakReference.
        if (showProgressBar) {
            subscriber = new ProgressSubscriber<>(new WeakReference<Context>(context), userObj);
        } else {
            subscriber = new CommonSubscriber<>(new WeakReference<Context>(context), userObj);
        }
        RetrofitUtil.INSTANCE.getService()
                .getUserInfo(new BaseReqBean())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Local state is cleared at once, before the server call; the server's answer and any failure
     * are ignored, and the subscriber gets the application context.
     */
    public void logout() {
        logoutSuccess();
        RetrofitUtil.INSTANCE.getService()
                .logOut(new BaseReqBean())
                .compose(SchedulersCompat.applyBackSchedulers())
                .subscribe(new ProgressSubscriber<>(new WeakReference<Context>(mContext), new OnSubscriberNextListener<BaseRespBean>() {

                    @Override
                    public void onNext(BaseRespBean baseRespBean) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * Must be given the same context as refreshUser, since the key is its toString(); an unknown
     * key is ignored.
     */
    public void releaseRefreshCallback(Context context) {
        String classId = context.toString();
        if (mCallbackMap.containsKey(classId)) {
            mCallbackMap.remove(classId);
        }

    }

    /**
     * onSuccess comes only for code 200; onFail gets the server's message or the network error
     * text.
     */
    public interface RefreshUserCallback {

        void onSuccess(UserModelBean userModelBean);

        void onFail(String errorMsg);
    }
}
