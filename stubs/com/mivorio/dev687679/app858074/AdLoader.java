// Stand-in for the ad service, which is not rebuilt here: it fills a screen's ad slot with one
// plain placeholder banner and loads no ad.
package com.mivorio.dev687679.app858074;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdLoader {
    private AdLoader() {
    }

    /**
     * Puts the placeholder banner into the slot, replacing the one that a former load put there.
     */
    public static void load(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        TextView banner = new TextView(activity);
        banner.setText(R.string.ad_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
        banner.setBackgroundResource(R.color.ad_background);
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
