/*
 * Exposes BaseTextureView in this package through the three standard Android view constructors.
 * Each hands its arguments unchanged to the superclass, so creating it in code or inflating it
 * from XML works as in the base.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrato.livesdk.clientlib.yunxin.playerkit.core.view.BaseTextureView;

public class AdvanceTextureView extends BaseTextureView
{
    public AdvanceTextureView(Context context) {
        super(context);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
