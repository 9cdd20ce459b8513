/*
 * Bitmap helpers. One stacks two images into a new ARGB_8888 bitmap. The other shrinks a large
 * image so that its longer side becomes MAX_SIDE pixels, keeping the aspect ratio.
 */
package com.valrato.toollib.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap 拼接与缩放
 */
public class BitmapUtil {

    /**
     * 最长边的上限，getSmallerBitmap 用
     */
    private static final int MAX_SIDE = 720;

    /**
     * 上下拼接两张图，bottom 按 top 的宽度等比缩放
     */
    public static Bitmap addVerticalBitmap(Bitmap top, Bitmap bottom) {
        int width = top.getWidth();
        // Integer math keeps the ratio: a 400x300 bottom under a 200-wide top becomes 300*200/400
        // = 150 pixels high.
        int bottomHeight = bottom.getHeight() * width / bottom.getWidth();
        Bitmap scaledBottom = Bitmap.createScaledBitmap(bottom, width, bottomHeight, true);
        // The canvas height is both heights stacked, and bottom is drawn starting at y equal to
        // top's height.
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(scaledBottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * 等比缩小到最长边不超过 MAX_SIDE，本来就小的图原样返回
     */
    public static Bitmap getSmallerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIDE) {
            // The same instance comes back, so callers cannot assume they hold a copy.
            return bitmap;
        }
        // For 1440x1080 the scale is 0.5, giving 720x540; sizes are rounded, not truncated.
        float scale = (float) MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
