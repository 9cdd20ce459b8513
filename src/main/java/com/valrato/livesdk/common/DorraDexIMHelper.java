/*
 * Lazy singleton that starts the RTMPCHybrid engine with the developer id, app id, key and token
 * taken from an IMInitConfig. The holder class creates the single instance on the first
 * getInstance call.
 */
package com.valrato.livesdk.common;

import android.content.Context;

import org.dorradex.rtmpc_hybrid.RTMPCHybrid;

public class DorraDexIMHelper {


    private DorraDexIMHelper() {
    }

    public static DorraDexIMHelper getInstance() {
        return DorraDexIMHelperHolder.INSTANCE;
    }

    public void init(Context context,IMInitConfig imInitConfig) {
        RTMPCHybrid.Inst().initEngineWithDorradexInfo(context, imInitConfig.strDeveloperId,
                imInitConfig.strAppId,imInitConfig.strAppKey,imInitConfig.strAppToken);
    }

    static class DorraDexIMHelperHolder {
        private static DorraDexIMHelper INSTANCE = new DorraDexIMHelper();
    }


}
