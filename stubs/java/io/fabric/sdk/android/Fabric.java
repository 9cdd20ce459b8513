// Stand-in for Fabric's set-up entry point (io.fabric.sdk.android.Fabric): keeps the kits it is given;
// the kits here send nothing, so there is nothing to start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
