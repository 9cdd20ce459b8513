// Stand-in for NetEase NIM's start options (com.netease.nimlib.sdk.SDKOptions); the app sets none.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
