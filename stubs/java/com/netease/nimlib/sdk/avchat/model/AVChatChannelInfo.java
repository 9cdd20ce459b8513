// Stand-in for NetEase AVChat's AVChatChannelInfo (com.netease.nimlib.sdk.avchat.model): what the server tells of a created room; the app reads none of it.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
