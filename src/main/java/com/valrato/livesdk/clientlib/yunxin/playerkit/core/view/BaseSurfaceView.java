/*
 * SurfaceView subclass that offers the three standard view constructors, so it can be created in
 * code or inflated from layout XML, with or without a default style attribute.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 播放器的 SurfaceView 渲染视图
 */
public class BaseSurfaceView extends SurfaceView
{
    public BaseSurfaceView(Context context)
    {
        super(context);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
