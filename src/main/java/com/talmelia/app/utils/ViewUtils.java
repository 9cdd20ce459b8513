/*
 * Static helpers for rendering views into bitmaps.
 */
package com.talmelia.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * View 相关工具
 */
public class ViewUtils {

    /**
     * ScrollView 全部内容（不只是可见部分）的截图，用于分享长图
     */
    public static Bitmap getBitmapLongBitmap(ScrollView scrollView) {
        // Sums the heights of the children, which for a ScrollView is its content child, so the
        // image covers the whole scrolled content and not just the visible part.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        // RGB_565 has no alpha channel, so the canvas is filled white first.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
