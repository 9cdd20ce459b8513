package com.talmelia.app;

import com.talmelia.app.application.TarotApplication;
import com.talmelia.backend.BackendServer;
import com.valrato.toollib.android.util.SpUtils;

import java.io.IOException;

/**
 * The app as tests and the start command run it: TarotApplication, with the BASE_URL preference
 * (the app's own host setting, read by ApiConstants) pointing at the backend replacement.
 */
public class TestTarotApplication extends TarotApplication {
    /** One backend replacement per test run, on a free local port. */
    public static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                backend = BackendServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SpUtils.putSpValue(this, "BASE_URL", backend.baseUrl());
        // What Android's ActivityThread.handleBindApplication does and Robolectric does not: below
        // targetSdkVersion 29 SparseArray.setValueAt/valueAt past the size do not throw.
        android.util.UtilConfig.setThrowExceptionForUpperArrayOutOfBounds(getApplicationInfo().targetSdkVersion >= 29);
        super.onCreate();
    }
}
