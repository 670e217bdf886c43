// Stand-in for Google Play Services (not available here): only what AcordeonFragment calls. It draws nothing.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
    /** SUCCESS only when the package com.google.android.gms is installed on the device. */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Unlike the real library, this checks no version, so it never asks for an update.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
