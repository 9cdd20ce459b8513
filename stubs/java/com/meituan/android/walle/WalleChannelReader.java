// Stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader). Walle's packaging
// tool writes the channel into the signed APK; the builds here write none, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** @return the package's channel, or null when it carries none */
    public static String getChannel(Context context) {
        return null;
    }
}
