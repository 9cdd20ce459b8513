/*
 * Exposes BaseSurfaceView in this package through the three standard Android view constructors.
 * Each passes its arguments straight to the superclass, so creating it in code or inflating it
 * from XML behaves as the base does.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrato.livesdk.clientlib.yunxin.playerkit.core.view.BaseSurfaceView;

public class AdvanceSurfaceView extends BaseSurfaceView
{
    public AdvanceSurfaceView(Context context)
    {
        super(context);
    }

    public AdvanceSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdvanceSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
