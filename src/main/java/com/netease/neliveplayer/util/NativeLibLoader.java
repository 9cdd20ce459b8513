/*
 * Loads native libraries with fallbacks across CPU architectures. loadLibrary searches the app's
 * library path, first by the plain name, then by name_abi for each ABI the device supports, then
 * by name_armeabi-v7a. If every attempt fails it throws one error that joins the failure messages.
 * loadBundledLibrary instead loads a file by absolute path from an ABI-named folder in the app's
 * files directory, picked by flags in the player config.
 */
package com.netease.neliveplayer.util;

import android.annotation.SuppressLint;
import android.os.Build;

import com.netease.neliveplayer.PlayerCore;
import com.netease.neliveplayer.util.logging.LogUtils;

public class NativeLibLoader {

    /**
     * For libName "foo" on a device listing arm64-v8a and armeabi-v7a, the attempts are foo,
     * foo_arm64-v8a, foo_armeabi-v7a and finally foo_armeabi-v7a again. System.loadLibrary maps
     * each name to lib<name>.so.
     */
    @SuppressLint("NewApi")
    public static void loadLibrary(String libName) throws UnsatisfiedLinkError {

        boolean loaded = false;
        Error linkError = null;
        try {
            System.loadLibrary(libName);
            loaded = true;
        } catch ( UnsatisfiedLinkError error) {
            linkError = error;
        }

        if (loaded)
            return;

        // in case of failure, we try architecture specific libs
        String[] supportedABIs = null;
        // Build.SUPPORTED_ABIS exists only from API 21. Older devices report a single
        // Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) { // >= LOLLIPOP
            supportedABIs = Build.SUPPORTED_ABIS;
        }
        if (supportedABIs == null) { // < LOLLIPOP
            supportedABIs = new String[]{Build.CPU_ABI};
        }

        // Replaced by each failing ABI attempt, so the final message carries only the last ABI's
        // error. If the ABI list is empty, this placeholder contributes a null message.
        Error abiError = new UnsatisfiedLinkError();
        for (String abi : supportedABIs) {
            try {
                System.loadLibrary(libName + "_" + abi);
                loaded = true;
            } catch ( UnsatisfiedLinkError error) {
                abiError = error;
            }
            if (loaded)
                break;
        }
        if (!loaded) {
            try {
                System.loadLibrary(libName + "_" + "armeabi-v7a");
            } catch ( UnsatisfiedLinkError error) {
                StringBuilder builder = new StringBuilder("Supported ABI[ ");
                for (String abi : supportedABIs) {
                    builder.append(abi).append(" ");
                }
                builder.append("]");
                StringBuilder message = new StringBuilder();
                // linkError is always set here, because reaching this point means the first
                // loadLibrary call threw.
                message.append(linkError.getMessage()).append("\n")
                        .append(abiError.getMessage()).append("\n")
                        .append(error.getMessage()).append("\n");
                throw new UnsatisfiedLinkError("Can not load " + libName + " ," +
                        builder + "Please use {lib" + libName + ".so or lib" + libName + "_" + Build.CPU_ABI + ".so} \nLinkError: \n" + message);
            }
        }
    }

    /**
     * load Bundled library.
     *
     * @param libName library name
     * @return load success  
     */
    @SuppressLint("NewApi")
    public static boolean loadBundledLibrary(String libName) throws UnsatisfiedLinkError {
        try {
            String privateDir = PlayerCore.getContext().getFilesDir().getAbsolutePath();
            // The flags are checked in order, so the first one that is true picks the folder.
            // isArmeabiv8a maps to the arm64-v8a folder. Because System.load takes a full path,
            // libName must be the complete file name, not a bare library name.
            if (PlayerCore.getConfig().isArmeabi) {
                System.load(privateDir + "/LivePlayer_Android_SDK_v2.1.0_armeabi/" + libName);
            } else if (PlayerCore.getConfig().isArmeabiv7a) {
                System.load(privateDir + "/LivePlayer_Android_SDK_v2.1.0_armeabi-v7a/" + libName);
            } else if (PlayerCore.getConfig().isArmeabiv8a) {
                System.load(privateDir + "/LivePlayer_Android_SDK_v2.1.0_arm64-v8a/" + libName);
            } else if (PlayerCore.getConfig().isX86) {
                System.load(privateDir + "/LivePlayer_Android_SDK_v2.1.0_x86/" + libName);
            }else {
                LogUtils.warn("NEUtils", "dynamicLoadLibrary  false");
                return false;
            }
            return true;
        } catch (UnsatisfiedLinkError error) {
            // A failed load is rethrown as a new UnsatisfiedLinkError that carries the original
            // message.
            String[] supportedABIs = null;
            if (Build.VERSION.SDK_INT >= 21) { // >= LOLLIPOP
                supportedABIs = Build.SUPPORTED_ABIS;
            }
            if (supportedABIs == null) { // < LOLLIPOP
                supportedABIs = new String[]{Build.CPU_ABI};
            }
            StringBuilder builder = new StringBuilder("Supported ABI[ ");
            for (String abi : supportedABIs) {
                builder.append(abi).append(" ");
            }
            builder.append("]");
            StringBuilder message = new StringBuilder();
            message.append(error.getMessage()).append("\n");
            throw new UnsatisfiedLinkError("Can not load " + libName + " library. \n" + message);
        }

    }
}
