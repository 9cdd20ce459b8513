/*
 * Checks a fresh install. The network base URL must be the test backend's, and no account is
 * logged in. Then the app_init secret has to reach SharedPreferences, a push token must be
 * fetched, and the card data must load 78 entries.
 */
package com.talmelia.app.start;

import android.app.Application;
import android.text.TextUtils;

import com.talmelia.app.AppDriver;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.valrato.netlib.NetLibConfig;
import com.valrato.toollib.android.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J1: a fresh install starts against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void freshInstallStarts() {
        final Application app = RuntimeEnvironment.getApplication();
        // assertEquals takes the backend's URL as the expected value and the app's setting as the
        // actual one.
        assertEquals(AppDriver.backend().baseUrl(), NetLibConfig.BASE_URL);
        assertFalse(AccountManager.getInstance(app).isLogin());
        AppDriver.waitFor("the secret of app_init", new Callable<Boolean>() {
            public Boolean call() {
                // TextUtils.isEmpty is true for null and for "", so both a missing key and an
                // empty secret count as not yet stored.
                return !TextUtils.isEmpty((String) SpUtils.getSpValue(app, "secret", ""));
            }
        });
        AppDriver.waitFor("the push token", new Callable<Boolean>() {
            public Boolean call() {
                return FcmTokenUploader.getToken() != null;
            }
        });
        // the plain card assets load; the hidden ones (m_CN1.txt, DailyTarotCards-CN.txt) are not shipped
        assertEquals(78, DataUtils.getInstance(app).getAllCardBean().getLinks().size());
    }
}
