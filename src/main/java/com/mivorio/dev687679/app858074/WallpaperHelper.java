package com.mivorio.dev687679.app858074;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Handing a photo to another app with ATTACH_DATA needs its copy on the shared storage.
     */
    public static boolean supportsAttachData() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Amazon's devices have no system picker for SET_WALLPAPER.
     */
    public static boolean hasSystemWallpaperPicker() {
        return !"Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openSystemWallpaperPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
