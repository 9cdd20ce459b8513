// Stand-in for NetEase AVChat's AVChatAudioFrame (com.netease.nimlib.sdk.avchat.model): a captured audio frame handed to the state observer's filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
