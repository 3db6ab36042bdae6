package com.mivorio.dev687679.app858074;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * Opens the url in the app that views it.
     *
     * @throws ActivityNotFoundException when no app does
     */
    public static void openUrlExternally(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * An intent that writes a message to the sms: or smsto: uri.
     */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Starts the app that handles the uri; false when there is none.
     */
    public static boolean canHandleUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The first Kindle Fire lets no app set the wallpaper.
     */
    public static boolean isRestrictedDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
    }
}
