// Stand-in for NetEase AVChat's camera capturer (com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer):
// no camera is opened here; it only knows which side it would capture from.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer {

    private boolean frontCamera = true;

    AVChatCameraCapturer() {
    }

    /** @return 0 for the front camera, 1 for the back one, after switching */
    public int switchCamera() {
        frontCamera = !frontCamera;
        return frontCamera ? 0 : 1;
    }
}
