/*
 * Runs a Facebook login that asks for the public profile and hands the user id, name, token and
 * avatar address to one Callback. startFacebookLogin must run before onActivityResult, because it
 * creates the CallbackManager that the host activity's result is forwarded to. The SDK's answer
 * then comes back through the registered FacebookCallback. When the profile is not loaded yet, a
 * ProfileTracker waits for it and success is reported from there. release clears the callback and
 * stops that tracker, so results that arrive later are dropped.
 */
package com.talmelia.app.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valrato.toollib.android.util.Log;

import java.util.Arrays;
import java.util.Set;

public class LoginFbManager {

    /**
     * Created anew by each startFacebookLogin and null before the first call, so onActivityResult
     * needs a login to have been started.
     */
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    /**
     * Side of the requested square avatar in pixels. It is set from the screen density at each
     * login and stays 0 before that.
     */
    private int dimensionPixelSize = 0;
    private Callback mCallback;

    public LoginFbManager(Callback callback) {
        mCallback = callback;
        // A token left from an earlier session is cleared here, before any new login starts.
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.D("LoginFbManager logOut first");
            LoginManager.getInstance().logOut();
        }

    }

    /**
     * 判断照片权限有没有获取到
     */
    public boolean isFbPhotoPermissionGranted() {
        // Looks only at the current token's granted set. It returns false when there is no token,
        // no set, or no exact "user_photos" entry.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Set<String> permissions = accessToken.getPermissions();
            if (permissions == null) {
                return false;
            }
            for (String permission : permissions) {
                Log.D("isFbPhotoPermissionGranted permission = " + permission);
                if (TextUtils.equals(permission, "user_photos")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void onCallbackSuccess(Profile profile) {
        // Reads the token again instead of taking it from the LoginResult. On the tracker path,
        // this is called only after the token was checked to be not null.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.D("onCallbackSuccess: hasToken= " + (accessToken.getToken() != null));
        Log.D("onCallbackSuccess: userId= " + accessToken.getUserId());
        String userName = null;
        Uri avatarUri = null;
        if (profile != null) {
            // Width and height both use dimensionPixelSize, so the avatar is square, for example
            // 540 by 540 pixels on a density of 3.0.
            avatarUri = profile.getProfilePictureUri(dimensionPixelSize, dimensionPixelSize);
            userName = profile.getName();
        }
        Log.D("onCallbackSuccess: mCallback==null?" + (mCallback == null));
        if (mCallback != null) {
            mCallback.onSuccess(accessToken.getUserId(), userName, accessToken.getToken(), avatarUri);
        }
    }

    public void startFacebookLogin(Context context) {
        //before login
        dimensionPixelSize = (int) (context.getResources().getDisplayMetrics().density * 180f);
        // A fresh manager for each login, registered with the shared LoginManager. Results reach
        // it only if the activity forwards them through onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Profile profile = Profile.getCurrentProfile();

                        // When the profile is not loaded yet, success waits for the tracker's next
                        // change, once. The tracker is kept in a field so it stays reachable until then.
                        if (profile == null) {
                            profileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    // Stopping first makes this fire at most once, even if the
                                    // profile changes again.
                                    stopTracking();
                                    if (AccessToken.getCurrentAccessToken() != null) {
                                        onCallbackSuccess(currentProfile);
                                    } else {
                                        if (mCallback != null) {
                                            // userCancel is false here, so the caller sees a
                                            // failure rather than a cancel.
                                            mCallback.onFail(false, "Can't get token, please try again");
                                        }
                                    }
                                }
                            };
                        } else {
                            onCallbackSuccess(profile);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.D("onCancel");
                        if (mCallback != null) {
                            // userCancel is true only on this path; the other failures pass false.
                            mCallback.onFail(true, "User cancel");
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.D("LoginFbManager FacebookException error = " + error.getLocalizedMessage());
                        error.printStackTrace();
                        if (mCallback != null) {
                            mCallback.onFail(false, error.getLocalizedMessage());
                        }
                    }
                });
        // Only the public profile is requested here; no photo permission is asked for.
        String[] permissions = {"public_profile"};

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList(permissions));

    }

    /**
     * Drops the callback and stops a waiting profile tracker. Login results that arrive later are
     * ignored.
     */
    public void release() {
        mCallback = null;
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    public interface Callback {
        void onSuccess(String facebookId, String userName, String userToken, Uri avatarUri);

        void onFail(boolean userCancel, String errorMsg);
    }
}
