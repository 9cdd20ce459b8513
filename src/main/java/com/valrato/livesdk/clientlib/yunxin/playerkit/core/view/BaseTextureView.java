/*
 * TextureView subclass that offers the three standard view constructors, so it can be created in
 * code or inflated from layout XML, with or without a style attribute.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 播放器的 TextureView 渲染视图
 */
public class BaseTextureView extends TextureView
{
    public BaseTextureView(Context context) {
        super(context);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
