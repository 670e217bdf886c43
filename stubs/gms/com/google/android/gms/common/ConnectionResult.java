// Stand-in for Google Play Services (not available here): only what AcordeonFragment calls. It draws nothing.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
