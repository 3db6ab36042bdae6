/*
 * Robolectric tests that start each activity the manifest declares and check what MivorioActivity
 * gives every screen: the action bar title, Up to a reachable parent, the ad slot after a delayed
 * load, and the log line written on resume. startEveryScreen runs each activity through setup(),
 * which creates, starts and resumes it, and returns them in manifest order. The index-based checks
 * depend on that order.
 */
package com.mivorio.dev687679.app858074;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * Starts every screen that the manifest names, in its order.
     */
    private static List<MivorioActivity> startEveryScreen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        List<MivorioActivity> screens = new ArrayList<>();
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // asSubclass throws ClassCastException if any declared activity is not a
            // MivorioActivity, so such a screen fails the test instead of being skipped.
            Class<? extends MivorioActivity> screen = Class.forName(info.name).asSubclass(MivorioActivity.class);
            screens.add(Robolectric.buildActivity(screen, new Intent().setClassName(pkg, info.name)).setup().get());
        }
        return screens;
    }

    @Test
    public void everyScreenOfTheManifestStartsWithItsTitleInTheActionBar() throws Exception {
        List<MivorioActivity> screens = startEveryScreen();
        // Three screens are expected, and their titles are checked by index in manifest order.
        assertEquals(3, screens.size());
        String[] titles = {"Photos", "Photos", "Web Page"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], screens.get(i).getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void upLeadsToTheReachableParentScreen() throws Exception {
        List<MivorioActivity> screens = startEveryScreen();
        // The first screen shows no Up, while the third has it.
        assertEquals(0, screens.get(0).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        MivorioActivity page = screens.get(2);
        assertTrue((page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The home click goes through onOptionsItemSelected: findParentClass returns the first
        // name from getParentClassNamesArray, other than the screen's own, that loads as a class.
        // The screen starts that parent with CLEAR_TOP and finishes itself.
        shadowOf(page).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(page).getNextStartedActivity();
        assertEquals(Gallery174403.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());

        // the answer of a helper is kept: each screen class holds its own
        MivorioActivity.ParentHelper helper = new MivorioActivity.ParentHelper();
        // This first call stores false in the helper's reachable field. The next call, on a screen
        // that does have a parent, returns that stored false instead of looking again.
        assertFalse(helper.checkParentReachable(screens.get(0), "material"));
        assertFalse(helper.checkParentReachable(page, "material"));
    }

    @Test
    public void adSlotHoldsOnePlaceholderBannerAfterEveryLoad() throws Exception {
        for (MivorioActivity screen : startEveryScreen()) {
            LinearLayout slot = screen.findViewById(R.id.contentAdLayout);
            // The slot holds one child before and after onDelayedAdLoad, so a reload must replace
            // the banner and not add a second one.
            assertEquals(1, slot.getChildCount());
            screen.onDelayedAdLoad();
            assertEquals(1, slot.getChildCount());
            assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void analyticsNameEachScreenWhenItResumes() throws Exception {
        startEveryScreen();
        List<String> lines = new ArrayList<>();
        // Each screen was resumed once in setup, and onResume logs its type and title under this
        // tag, so exactly three lines arrive in manifest order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MivorioActivity")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList("Photo Index: Photos", "Photo: Photos", "Custom Page: Web Page"), lines);
    }
}
