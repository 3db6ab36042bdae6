package com.mivorio.dev687679.app858074;

import android.net.Uri;

public final class UrlUtils {
    private static final String APP_SCHEME = "mivorio";
    private static final String BUNDLED_PAGES = "file:///android_asset/";
    private static final int MAX_URL_ARG_LENGTH = 60;

    private UrlUtils() {
    }

    public static boolean isAppScheme(Uri uri) {
        return APP_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Web pages, and the pages bundled with the app, which load in the app's WebView.
     */
    public static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || uri.toString().startsWith(BUNDLED_PAGES);
    }

    /**
     * A tel: uri of the number that the given tel: uri holds.
     */
    public static Uri getPhoneNumber(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
    }

    /**
     * The uri as a person reads it: decoded, without "scheme://".
     */
    public static String getDisplayUrl(Uri uri) {
        String url = Uri.decode(uri.toString());
        int start = url.indexOf("://");
        return start < 0 ? url : url.substring(start + 3);
    }

    /**
     * A url shortened for a message, with an ellipsis where it was cut.
     */
    public static String formatUrlArg(String url) {
        return url.length() <= MAX_URL_ARG_LENGTH ? url : url.substring(0, MAX_URL_ARG_LENGTH - 1) + "\u2026";
    }
}
