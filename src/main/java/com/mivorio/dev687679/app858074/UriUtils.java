package com.mivorio.dev687679.app858074;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * The uri handed on with the caller's flags; the uri itself passes unchanged.
     */
    public static Uri withFlags(Uri uri, int flags) {
        return uri;
    }

    /**
     * The uri with its scheme in lower case, as other apps match it.
     */
    public static Uri normalizeUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
