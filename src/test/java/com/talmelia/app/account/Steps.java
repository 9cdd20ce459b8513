package com.talmelia.app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talmelia.app.R;
import com.talmelia.app.modules.qiniu.QiNiuManager;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.dialog.DailySignDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/** Waits the account tests share, and a stand-in for Qiniu's upload host. */
final class Steps {
    private Steps() {
    }

    /** The key of the last file the stand-in upload host received. */
    static volatile String uploaded;

    /** MainActivity on its Mine tab; the permissions it asks for were granted at an earlier start. */
    static ActivityController<MainActivity> startMine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        click(main.get(), R.id.rb_mine);
        return main;
    }

    static void waitText(final Activity a, final int id, final String regex) {
        waitFor(regex, new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).matches(regex);
            }
        });
    }

    static void waitFinished(final Activity a) {
        waitFor(a.getLocalClassName() + " finished", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static void waitToast(final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(toast());
            }
        });
    }

    /** Waits for the n-th daily sign-in dialog: the notice_info a login sends after get_user_info is answered. */
    static void waitSignIns(final int n) {
        waitFor(n + " sign-in dialogs", new Callable<Boolean>() {
            public Boolean call() {
                int shown = 0;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof DailySignDialog) shown++;
                }
                return shown >= n;
            }
        });
    }

    /** Qiniu's upload host can't be had: the app's UploadManager is pointed at a local one (it has no setting). */
    static void serveQiniuUploads() throws Exception {
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String form = new Scanner(exchange.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next();
                int at = form.indexOf("\r\n\r\n", form.indexOf("name=\"key\"")) + 4;
                uploaded = form.substring(at, form.indexOf("\r\n", at));
                byte[] reply = ("{\"key\":\"" + uploaded + "\",\"hash\":\"h\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("X-Reqid", "up");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        host.start();
        Field field = QiNiuManager.class.getDeclaredField("mUploadManager");
        field.setAccessible(true);
        field.set(QiNiuManager.getInstance(RuntimeEnvironment.getApplication()), new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{"127.0.0.1:" + host.getAddress().getPort()})).useHttps(false).build()));
    }
}
