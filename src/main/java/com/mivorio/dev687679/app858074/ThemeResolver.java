package com.mivorio.dev687679.app858074;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * The colorPrimary of the context's theme.
     */
    public static int resolveCustomColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The theme id of the screen, or of the app when the context is no screen.
     */
    public static int resolve(Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // fall back to the app's theme
            }
        }
        return context.getApplicationInfo().theme;
    }
}
