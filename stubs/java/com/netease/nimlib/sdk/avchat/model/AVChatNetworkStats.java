// Stand-in for NetEase AVChat's AVChatNetworkStats (com.netease.nimlib.sdk.avchat.model): network statistics handed to the state observer.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
