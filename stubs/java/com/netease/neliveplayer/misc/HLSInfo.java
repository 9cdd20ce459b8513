// Stand-in for the NetEase player engine's HLS key info (com.netease.neliveplayer.misc.HLSInfo).
package com.netease.neliveplayer.misc;

public class HLSInfo {

    private final String version;
    private final String privateData;

    public HLSInfo(String version, String privateData) {
        this.version = version;
        this.privateData = privateData;
    }

    public String getVersion() {
        return version;
    }

    public String getPrivateData() {
        return privateData;
    }
}
