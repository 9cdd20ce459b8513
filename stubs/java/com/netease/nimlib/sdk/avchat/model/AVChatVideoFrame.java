// Stand-in for NetEase AVChat's AVChatVideoFrame (com.netease.nimlib.sdk.avchat.model): a captured video frame handed to the state observer's filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
