// Stand-in for play-services-base's GoogleApiAvailability (com.google.android.gms.common), which is not
// served: answers from the device whether the Google Play services package is installed.
// ConnectionResult and the exceptions come from the served play-services-basement.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** SUCCESS when the Play services package is installed, otherwise SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Checks presence only; the library also returns SERVICE_DISABLED or
            // SERVICE_VERSION_UPDATE_REQUIRED for disabled or outdated installs.
            context.getPackageManager().getPackageInfo(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Nothing here can install Play services: the task fails unless they are already there. */
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        int status = isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new GooglePlayServicesNotAvailableException(status));
    }
}
