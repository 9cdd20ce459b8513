/*
 * Static shortcuts that load images into ImageViews through the app's Glide entry point. Each one
 * adds options such as placeholders, error images, circle or rounded-corner crops, a 180-degree
 * turn, or a caller callback. initImageHelper stores the application context, and every method
 * except showImgCacheSource uses it as the request owner. It therefore has to run first, and
 * requests are tied to the application rather than to a screen's lifecycle.
 */
package com.talmelia.app.helper.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talmelia.app.GlideApp;
import com.talmelia.app.R;

public class ImageHelper {
    /**
     * Set only by initImageHelper. It stays null until then, and preloadImg is the only method
     * that checks for that.
     */
    private static Context mContext;

    public static void initImageHelper(Context context) {
        // Taking the application context means the stored reference does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public static void showImage(ImageView imageView, String url) {
        GlideApp.with(mContext)
                .load(url)
                .into(imageView);
    }

    public static void showImageWithLoadingError(ImageView imageView, String url) {
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }

    public static void showImageWithLoading(ImageView imageView, String url, @DrawableRes int loadingRes) {
        GlideApp.with(mContext)
                .load(url)
                .placeholder(loadingRes)
                .into(imageView);
    }

    /**
     * Uses the caller's context as the request owner, and caches only the decoded and transformed
     * resource on disk, not the source data.
     */
    public static void showImgCacheSource(Context context, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 显示旋转图片
     */
    public static void showRotateImg(final ImageView imageView, String url) {
        GlideApp.with(mContext)
                .load(url)
                .error(R.drawable.img_load_error)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // The rotation is a property of the view, so it stays at 180 degrees for
                        // any later image shown in the same view.
                        imageView.setImageDrawable(resource);
                        imageView.setRotation(180);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Falls back to the default handling, which shows the error drawable given
                        // above.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    public static void showCircleImage(ImageView imageView, String url) {
        // Each call builds a new circle transform, and a failed load shows the default photo
        // drawable.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideCircleTransform());
        GlideApp.with(mContext)
                .load(url)
                .apply(requestOptions)
                .error(R.drawable.ic_default_photo)
                .into(imageView);
    }

    public static void showCircleImageWithLoading(ImageView imageView, String url, @DrawableRes int loadingRes) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideCircleTransform());
        GlideApp.with(mContext)
                .load(url)
                .apply(requestOptions)
                .placeholder(loadingRes)
                .error(R.drawable.ic_default_photo)
                .into(imageView);
    }

    /**
     * @param radius    dp
     */
    public static void showCropRoundImage(ImageView imageView, String url, float radius) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // For example, a density of 3 and a radius of 4 dp give 12 px. The system display metrics
        // are used rather than the app context's metrics.
        int px = (int) (metrics.density * radius);
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(px));
        GlideApp.with(mContext)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void showImageToTarget(
            ImageView imageView,
            String url,
            final PreloadCallback callback) {
        GlideApp
                .with(mContext)
                .load(url)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // The view is never given the drawable here, so the callback must display
                        // it if the image should appear.
                        if (callback != null) {
                            callback.onCallback(true, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The default handling shows no error image because none is configured,
                        // and the callback then gets false with no drawable.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onCallback(false, null);
                        }
                    }
                });
    }

    public static void preloadImg(Context context, String urlStr,
                                  final PreloadCallback callback) {
        // Returns without loading anything when initImageHelper has not run yet.
        if (mContext == null) {
            return;
        }
        GlideApp.with(mContext)
                .load(urlStr)
                .into(Integer.MIN_VALUE, Integer.MIN_VALUE);//加载原尺寸，会消耗一部分内存，加载一些大图可能OOM
    }


    /**
     * A false isSuccess always comes with a null drawable from showImageToTarget.
     */
    public interface PreloadCallback {
        void onCallback(boolean isSuccess, Drawable resource);
    }
}
