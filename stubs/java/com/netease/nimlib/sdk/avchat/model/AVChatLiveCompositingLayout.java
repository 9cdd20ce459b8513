// Stand-in for NetEase AVChat's live mixing layout (com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatLiveCompositingLayout {

    private final int mode;

    /** @param mode how the streams of a linked call are laid out in the pushed live picture */
    public AVChatLiveCompositingLayout(int mode) {
        this.mode = mode;
    }
}
