package com.mivorio.dev687679.app858074;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * A tablet is a screen whose smallest side is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
