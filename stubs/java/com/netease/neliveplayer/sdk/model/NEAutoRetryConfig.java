// Stand-in for the NetEase player SDK's auto-retry settings (com.netease.neliveplayer.sdk.model.NEAutoRetryConfig):
// the app's AutoRetryConfig extends it and sets nothing.
package com.netease.neliveplayer.sdk.model;

public class NEAutoRetryConfig {
}
