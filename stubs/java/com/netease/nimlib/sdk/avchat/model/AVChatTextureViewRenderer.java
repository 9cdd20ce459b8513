// Stand-in for NetEase AVChat's video view (com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer):
// a TextureView that layouts can hold; no video engine draws into it here.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AVChatTextureViewRenderer extends TextureView {

    public AVChatTextureViewRenderer(Context context) {
        super(context);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
