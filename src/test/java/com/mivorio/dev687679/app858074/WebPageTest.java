/*
 * Tests the web-page activity Custompage765130 by driving its WebView through Robolectric's
 * shadow. start builds the activity, idles the looper, keeps the WebView and the WebViewClient
 * that the activity installed, and returns the first URL loaded. Tests then call the client, the
 * download listener, the chrome client and the key handlers directly, and read the intents or
 * toasts that result. installViewerOf fakes another app. checkActivities(true) makes startActivity
 * throw when no activity matches, which leads the activity down its toast and fallback paths.
 */
package com.mivorio.dev687679.app858074;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Base URL of the bundled pages; every page the activity loads from its extra must stay under
     * this folder.
     */
    private static final String PAGES = "file:///android_asset/Custompage765130";
    private static final String EXTRA = "com.mivorio.dev687679.app858074.NAVIGATION_PAGE";

    private Custompage765130 activity;
    private WebView webView;
    private WebViewClient client;

    /**
     * Each call replaces activity, webView and client, so a test that starts twice checks the
     * latest activity only.
     */
    private String start(Intent intent) {
        activity = Robolectric.buildActivity(Custompage765130.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loadsTheBundledPageOrTheOneTheExtraNamesInsideTheFolder() {
        String home = PAGES + "/index.html";
        // The extra is resolved inside the bundled folder. A path that climbs out with "..", and
        // an empty value, both fall back to index.html.
        assertEquals(home, start(new Intent()));
        assertEquals(PAGES + "/page2.html", start(new Intent().putExtra(EXTRA, "/page2.html")));
        assertEquals(home, start(new Intent().putExtra(EXTRA, "/sub/../../secret.html")));
        assertEquals(home, start(new Intent().putExtra(EXTRA, "")));
    }

    @Test
    public void linksGoWhereHandleUrlSends() {
        start(new Intent());
        // Web links and bundled pages stay in the WebView (the client returns false) and start no
        // other activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(webView, PAGES + "/page2.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A phone link opens the dialer with ACTION_DIAL, not a direct call. The other schemes are
        // passed unchanged as ACTION_VIEW.
        assertOpens("tel:5550100", Intent.ACTION_DIAL, "tel:5550100");
        for (String url : new String[] {"mailto:hello@example.com", "geo:0,0?q=park", "market://details?id=x", "vnd.youtube:abc", "ftp://example.com/a"}) {
            assertOpens(url, Intent.ACTION_VIEW, url);
        }
        // A viewer for the custom scheme is installed before a VIEW intent for it is expected.
        installViewerOf("mivorio");
        assertOpens("mivorio://open/photos", Intent.ACTION_VIEW, "mivorio://open/photos");
    }

    /**
     * The link must be taken over (the client returns true), and the started intent must carry
     * exactly this action and data string.
     */
    private void assertOpens(String url, String action, String data) {
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
    }

    @Test
    public void linksThatNoAppTakesToastWhy() {
        start(new Intent());
        // From here on, starting an intent that no installed activity handles throws, so each link
        // below ends in the activity's toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        String[][] cases = {
                {"tel:5550100", activity.getString(R.string.dialer_not_available)},
                {"mailto:hello@example.com", activity.getString(R.string.no_email_clients_configured)},
                {"geo:0,0", activity.getString(R.string.no_app_found_to_open_map_location)},
                {"market://details?id=x", activity.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:abc", activity.getString(R.string.no_app_found_to_open_url)},
                {"ftp://example.com/a", activity.getString(R.string.no_app_found_to_open_url)},
                {"mivorio://open/photos", activity.getString(R.string.failed_to_open_url, "open/photos")},
        };
        for (String[] c : cases) {
            assertTrue(client.shouldOverrideUrlLoading(webView, c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileAPageLoads() {
        start(new Intent());
        // The refresh item reloads once. Its action view stays expanded between onPageStarted and
        // onPageFinished, which serves as the progress indicator.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, PAGES + "/index.html", null);
        assertTrue(activity.refreshMenuItem.isActionViewExpanded());
        client.onPageFinished(webView, PAGES + "/index.html");
        assertFalse(activity.refreshMenuItem.isActionViewExpanded());
    }

    @Test
    public void downloadsGoToAViewerOrElseOutside() {
        start(new Intent());
        String url = "https://example.com/a.pdf";
        // Before checkActivities is on, every start succeeds, so the first intent recorded is the
        // VIEW intent typed application/pdf.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals(url, viewer.getDataString());

        // Now only an untyped https viewer exists. The typed intent finds no match, so the
        // activity falls back to a plain VIEW of the same URL with no type.
        shadowOf(activity.getApplication()).checkActivities(true);
        installViewerOf("https");
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertNull(outside.getType());
        assertEquals(url, outside.getDataString());
    }

    @Test
    public void backWalksThePageHistoryBeforeLeaving() {
        start(new Intent());
        shadowOf(webView).setCanGoBack(true);
        // While the WebView has history, onKeyDown consumes back, calls goBack once, and leaves
        // the activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        // With no history, the full down/up pair goes through dispatchKeyEvent, so the default
        // back handling finishes the activity without another goBack.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void geolocationIsDeniedAtOnce() {
        start(new Intent());
        List<Boolean> answers = new ArrayList<>();
        // The callback is answered synchronously, so exactly one answer exists right after the
        // call. It denies the request and asks for no runtime permission.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answers.add(allow));
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Another app that views links of the scheme, of no particular type.
     */
    private void installViewerOf(String scheme) {
        // The filter lists only the VIEW action, the DEFAULT category and the scheme, with no MIME
        // type. Intents carrying a type therefore do not match it, as the download test relies on.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
