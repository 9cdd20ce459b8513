/*
 * Glide bitmap transformation that crops each image to a circle through
 * TransformationUtils.circleCrop. The fixed ID string feeds the disk cache key, and equals and
 * hashCode treat every instance as the same transformation, so cached results are shared across
 * instances.
 */
package com.talmelia.app.helper.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆形裁剪（头像）
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.talmelia.app.helper.image.GlideCircleTransform";
    /**
     * CHARSET comes from Glide's Key interface; the bytes are computed once and fed into every
     * disk cache key update.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    // 内存缓存按 equals/hashCode 区分变换
    @Override
    public boolean equals(Object o) {
        // The class has no state, so any two instances are interchangeable.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
