// Stand-in for the NetEase player SDK's global state (com.netease.neliveplayer.PlayerCore), read by
// the in-tree copies of the SDK's util and proxy classes. The vendor's player start-up would set the
// context and the log callback; the app's player kit drives NEMediaPlayerEngine without it, so both
// stay null.
package com.netease.neliveplayer;

import android.content.Context;
import android.os.Build;

public final class PlayerCore {

    private static Context context;
    private static LogCallback logCallback;
    private static Config config;

    private PlayerCore() {
    }

    public static Context getContext() {
        return context;
    }

    /** The native-library flavour to load, from the device's primary ABI. */
    public static synchronized Config getConfig() {
        if (config == null) {
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            config = new Config();
            config.isArmeabi = "armeabi".equals(abi);
            config.isArmeabiv7a = "armeabi-v7a".equals(abi);
            config.isArmeabiv8a = "arm64-v8a".equals(abi);
            config.isX86 = "x86".equals(abi);
        }
        return config;
    }

    public static LogCallback getLogCallback() {
        return logCallback;
    }

    public static void dispatchLog(int level, String tag, String msg) {
        if (logCallback != null) {
            logCallback.onLog(level, tag, msg);
        }
    }

    public static class Config {
        public boolean isArmeabi;
        public boolean isArmeabiv7a;
        public boolean isArmeabiv8a;
        public boolean isX86;
    }

    /** Receives the SDK's log lines. */
    public interface LogCallback {
        void onLog(int level, String tag, String msg);
    }
}
