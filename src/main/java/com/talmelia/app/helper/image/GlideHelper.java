/*
 * Loads an image URL through Glide and delivers the result to a caller callback. The callback is
 * looked up by the context's class name when the load completes. loadUrlToTarget registers the
 * callback in a shared map and starts the request, and on success or failure it fetches whichever
 * callback is stored under that name at that moment. release removes the entry, after which a
 * pending load reports to no one. The single shared instance is created lazily under a class lock.
 */
package com.talmelia.app.helper.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.talmelia.app.GlideApp;

import java.util.HashMap;
import java.util.Map;

public class GlideHelper {
    /**
     * Keyed by the context's simple class name, so it holds one callback per class. A second load
     * from another instance of the same class replaces the first callback, and both results then
     * go to the newer one.
     */
    private Map<String, GlideTarget> refMap = new HashMap<String, GlideTarget>();
    private static GlideHelper mInstance;

    private GlideHelper() {
    }

    /**
     * The null check is repeated inside the lock, so two threads racing on first use build only
     * one instance.
     */
    public static GlideHelper getInstance() {
        if (mInstance == null) {
            synchronized (GlideHelper.class) {
                if (mInstance == null) {
                    mInstance = new GlideHelper();
                }
            }
        }
        return mInstance;
    }

    public void loadUrlToTarget(Context context, String url, final GlideTarget glideTarget) {

        // A null context, URL or callback makes the call return silently, with no callback.
        if (context == null || url == null || glideTarget == null) {
            return;
        }

        // Only the key is captured, not the callback itself, so release or a later registration
        // decides who receives the result.
        final String name = storeTarget(context, glideTarget);

        GlideApp
                .with(context)
                .load(url)
                .into(new Target<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Finds nothing after release, and the failure is then dropped.
                        GlideTarget target = getTarget(name);
                        if (target != null) {
                            target.onFail(errorDrawable);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        GlideTarget target = getTarget(name);
                        if (target != null) {
                            target.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }

    /**
     * The empty-string branch cannot run from loadUrlToTarget, because that method already rejects
     * null inputs.
     */
    private String storeTarget(Context context, GlideTarget glideTarget) {
        if (context == null || glideTarget == null) {
            return "";
        }
        refMap.put(context.getClass().getSimpleName(), glideTarget);
        return context.getClass().getSimpleName();
    }

    private GlideTarget getTarget(String name) {
        if (name == null) {
            return null;
        }
        return refMap.get(name);
    }

    /**
     * Drops the callback registered for this context's class. It also removes the callback that
     * another instance of the same class registered.
     */
    public void release(Context context) {
        if (context != null) {
            refMap.remove(context.getClass().getSimpleName());
        }
    }

    /**
     * Receives the loaded drawable, or Glide's error drawable, which may be null.
     */
    public interface GlideTarget {
        void onSuccess(Drawable resource);

        void onFail(Drawable errorDrawable);
    }
}
