// Stand-in for the DorraDex RTMPC engine (org.dorradex.rtmpc_hybrid.RTMPCHybrid): no engine or server
// here; initialising keeps the developer info it is given.
package org.dorradex.rtmpc_hybrid;

import android.content.Context;

public class RTMPCHybrid {

    private static final RTMPCHybrid INSTANCE = new RTMPCHybrid();

    private String developerId;
    private String appId;
    private String appKey;
    private String appToken;

    public static RTMPCHybrid Inst() {
        return INSTANCE;
    }

    public synchronized void initEngineWithDorradexInfo(Context context, String developerId, String appId,
                                                        String appKey, String appToken) {
        this.developerId = developerId;
        this.appId = appId;
        this.appKey = appKey;
        this.appToken = appToken;
    }
}
