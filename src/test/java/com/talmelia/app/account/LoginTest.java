package com.talmelia.app.account;

import com.talmelia.app.AppDriver;
import com.talmelia.app.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logsInWithTheSmsCode() {
        AppDriver.login("13800000001");
        assertEquals("13800000001", AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser().phone);
    }
}
