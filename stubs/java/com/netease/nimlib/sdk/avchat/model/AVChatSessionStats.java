// Stand-in for NetEase AVChat's AVChatSessionStats (com.netease.nimlib.sdk.avchat.model): session statistics handed to the state observer.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
