package com.velneza.velneza_es;

/**
 * Built-time BuildConfig. Contains information about the built app package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
