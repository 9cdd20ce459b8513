// Stand-in for play-services-ads-identifier's AdvertisingIdClient (not served). Without the Play
// services package it throws as the real client does; with it, the id is made once per install and
// kept in SharedPreferences, as no Play services process is here to hand one out.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Does not check the thread; the real client throws IllegalStateException when called on
        // the main thread.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesNotAvailableException(status);
        }
        synchronized (AdvertisingIdClient.class) {
            SharedPreferences sp = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
            String id = sp.getString("adid_key", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("adid_key", id).apply();
            }
            return new Info(id);
        }
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
