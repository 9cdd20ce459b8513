package com.talmelia.app;

import com.talmelia.app.application.TarotApplication;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.backend.BackendServer;
import com.valrato.toollib.android.util.SpUtils;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The app as tests and the start command run it: TarotApplication, with the BASE_URL preference
 * (the app's own host setting, read by ApiConstants) pointing at the backend replacement, and the
 * QINIU_UPLOAD_HOST preference (read by QiNiuManager) at its Qiniu upload host.
 */
public class TestTarotApplication extends TarotApplication {
    /** One backend replacement per test run, on a free local port. */
    public static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            // The field is static, so each new application in the same JVM reuses the one server.
            if (backend == null) {
                // Port 0 lets the system pick a free port.
                backend = BackendServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // These are written before super.onCreate so the app uses these hosts from its first
        // request.
        SpUtils.putSpValue(this, "BASE_URL", backend.baseUrl());
        SpUtils.putSpValue(this, "QINIU_UPLOAD_HOST", backend.uploadUrl());
        // The audio CDN can't be had: Robolectric's MediaPlayer plays each uploaded key's URL, 75 s long.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                for (String key : backend.uploads().keySet()) {
                    if (source.equals(DataSource.toDataSource(ApiConstants.AUDIO_HOST + "/" + key))) {
                        // Each such source is 75 000 ms long and prepared with no delay; other
                        // sources get null.
                        return new ShadowMediaPlayer.MediaInfo(75000, 0);
                    }
                }
                return null;
            }
        });
        // What Android's ActivityThread.handleBindApplication does and Robolectric does not: below
        // targetSdkVersion 29 SparseArray.setValueAt/valueAt past the size do not throw.
        android.util.UtilConfig.setThrowExceptionForUpperArrayOutOfBounds(getApplicationInfo().targetSdkVersion >= 29);
        // This runs last, after the preferences and the media setup.
        super.onCreate();
    }
}
