package com.talmelia.app.coins;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the coin tests share: the user's coins on the server, and the device's Google Play. */
final class Coins {
    private Coins() {
    }

    /**
     * Reads the balance straight from the server, skipping every screen; blockingFirst blocks
     * until the reply arrives.
     */
    static float onServer() {
        return RetrofitUtil.INSTANCE.getService().getUserInfo(new BaseReqBean()).blockingFirst().data.amount;
    }

    /** The device's part: the Google Play services package is installed. */
    static void installPlayServices() {
        // Only the package record is installed; the recharge screen looks for the package, not for
        // a running service.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** The Play Store's billing service, as the device would bind it. */
    static void registerBilling(BillingServiceStandIn billing) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()), billing);
    }

    /** Taps a price row of the recharge screen and returns the text of one of its views. */
    static String choose(Activity recharge, int row, int textId) {
        // Old toasts are cleared, so a toast read afterwards comes from this tap.
        ShadowToast.reset();
        // The row must already be laid out, or its view holder is null.
        View item = ((RecyclerView) recharge.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(row).itemView;
        item.performClick();
        AppDriver.idle();
        return ((TextView) item.findViewById(textId)).getText().toString();
    }
}
