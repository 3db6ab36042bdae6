/*
 * Launches one activity of the app under Robolectric, with native graphics and a 360 × 640 dp
 * xhdpi screen. start picks the activity from the -Dactivity property or from the manifest, sets
 * it up, and waits until every image view under the decor view has a drawable. It then hands the
 * decor view to print, which walks the view tree depth first, and draws the same decor view into
 * the PNG.
 */
package com.mivorio.dev687679.app858074;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, on a phone-size screen: the manifest's launcher activity,
 * or the one that -Dactivity names. Prints the texts that the screen shows and writes its picture
 * to target/screen.png. Run it with: mvn -q test -Dtest=StartApp [-Dactivity=Custompage765130]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty property means no activity was named. A named activity must sit directly in the
        // app's package, since its class name is built as package + "." + name.
        String name = System.getProperty("activity", "");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + "." + name);
        if (name.isEmpty()) {
            // the first launcher entry in the manifest's order
            List<String> launchers = new ArrayList<>();
            // The resolved launcher list only decides which activities count as launchers. The
            // order comes from the package's activity list below, and the first match wins. If no
            // launcher matches, the intent keeps the class name that ends in ".", and
            // Class.forName fails.
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), 0)) {
                launchers.add(info.activityInfo.name);
            }
            for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
                if (launchers.contains(info.name)) {
                    intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(pkg, info.name);
                    break;
                }
            }
        }
        // asSubclass throws a ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        TestSupport.await(() -> TestSupport.imagesShown(decor));

        System.out.println("Screen: " + screen.getSimpleName());
        print(decor);

        // The bitmap takes the decor's laid-out size. Under native graphics mode, drawing produces
        // real pixels, and PNG compression ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * An invisible or gone view is skipped together with its whole subtree. A TextView with text
     * or a WebView ends the walk at that view, so only other view groups are descended into.
     */
    private static void print(View view) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println("Page: " + url);
            String asset = "file:///android_asset/";
            // Only pages under the asset folder can be read back for their text; any other URL is
            // printed as the page address only.
            if (url != null && url.startsWith(asset)) {
                try (InputStream in = view.getContext().getAssets().open(url.substring(asset.length()))) {
                    // With \A as the delimiter, next() returns the whole stream as one token.
                    String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    // Removes the head section and every tag, then collapses whitespace. For
                    // example, "<head>x</head><p>Hi  there</p>" prints "Hi there".
                    System.out.println("Page text: " + html.replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
