/*
 * Hosts a WebView page that loads a bundled asset page named by an intent extra, restored saved
 * state, or a default content URL, and routes each link by scheme either to the WebView or to
 * external apps. The WebView client tracks the last handled URL so an about:blank navigation can
 * return to it or repeat its action. Geolocation prompts from the chrome client are parked in two
 * pending fields until a runtime permission request under code 1 is answered. Page start and
 * finish events drive the refresh menu item, and lifecycle callbacks forward pause and resume to
 * the WebView and the cookie sync manager.
 */
package com.mivorio.dev687679.app858074;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage765130 extends MivorioActivity {
    /**
     * Requested together under request code 1; onRequestPermissionsResult matches that code to
     * answer the parked geolocation prompt.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Assigned in onCreate from R.id.webView1; the later callbacks in this class use it after that
     * point.
     */
    WebView webView;

    /**
     * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it because the menu
     * can be built after a load has already begun.
     */
    private boolean loadingPage = false;

    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem refreshMenuItem;

    /**
     * Callback and origin of a geolocation prompt waiting on a permission dialog or system
     * request; both are cleared once the code 1 permission result is delivered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void updateRefreshIcon() {
        if (this.refreshMenuItem != null) {
            MenuItemCompat.expandActionView(this.refreshMenuItem);
        }
    }

    /**
     * Rejects a URL when its path is missing or any segment, after backslashes become slashes and
     * whitespace is trimmed, equals "..". Example: "/help/../x.html" splits into "", "help", "..",
     * "x.html" and returns false, while "/help/x.html" returns true.
     */
    private static boolean isWithinAssetFolder(String url) {
        String path = Uri.parse(url).getPath();

        if (path == null) {
            return false;
        }

        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; nothing happens when
     * webView is null, and a missing method or failed invocation is ignored.
     */
    private void invokeWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                Method m = WebView.class.getMethod(name);
                m.invoke(this.webView);
            } catch (NoSuchMethodException ignored) {}
              catch (IllegalAccessException ignored) {}
              catch (InvocationTargetException ignored) {}
        }
    }

    /**
     * -1 marks the color as unresolved; onCreate resolves it from the theme only in that case.
     */
    int customColor = -1;
    private int pendingState = -1;

    /**
     * When true, web URLs load in the WebView and other unhandled schemes are opened externally;
     * when false, sms links launch an intent and everything else stays in the WebView, with
     * about:blank returning to the last page.
     */
    private boolean externalLinkMode = true;
    /**
     * When false, the WebView's geolocation setting is left untouched and every geolocation prompt
     * is denied.
     */
    private boolean geolocationEnabled = false;

    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together; the on-screen
     * zoom buttons stay hidden either way.
     */
    private boolean zoomEnabled = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage765130_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Cache the status of the results of the isParentReachable call
     */
    private static MivorioActivity.ParentHelper navigationHelper = new MivorioActivity.ParentHelper();

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing this activity and the "material" key.
        return navigationHelper.checkParentReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only while still at the -1 marker.
        if (this.customColor == -1) {
            this.customColor = ThemeResolver.resolveCustomColor(this);
        }
        this.setToolbarTitle(R.string.Custompage765130_activity_title);

        // Creates the sync manager before onPageFinished, onPause and onResume call getInstance on
        // it.
        CookieSyncManager.createInstance(this);
        this.webView = this.findViewById(R.id.webView1);

        // The chrome client handles database quota requests and geolocation prompts.
        this.webView.setWebChromeClient(new WebChromeClientImpl());

        // The setting is only written when geolocation is enabled, leaving the WebView default
        // otherwise.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(this.geolocationEnabled);
        }

        this.webView.setWebViewClient(new WebViewClientImpl());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);

        this.webView.getSettings().setDatabaseEnabled(true);
        // Database path is the app's own databases directory, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookies are configured only from Lollipop on, where
        // these APIs exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        }

        // Plugin state is set only on releases after ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // Downloads are handed to any app that can view the URL with its MIME type; when no
        // activity matches, the URL is opened externally instead.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri uri = Uri.parse(url);

                intent.setDataAndType(uri, mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DeviceCapabilities.openUrlExternally(Custompage765130.this.webView.getContext(), url);
                }
            }
        });

        // Starts empty because getStringExtra can return null and the check below handles both.
        String pageUrl = "";

        Intent intent = this.getIntent();

        if (intent != null) {
            pageUrl = intent.getStringExtra("com.mivorio.dev687679.app858074.NAVIGATION_PAGE");
        }

        if (pageUrl == null || pageUrl.equals("") || !isWithinAssetFolder("file:///android_asset/Custompage765130" + pageUrl)) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(this.getString(R.string.Custompage765130_webview_content));
            }
        } else {
            String newUrl = "file:///android_asset/Custompage765130" + pageUrl;
            this.webView.loadUrl(newUrl);
        }

        // Requests the content ad into contentAdLayout after the page is set up.
        AdLoader.load(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the content ad request when the base activity signals a delayed ad load.
        super.onDelayedAdLoad();

        AdLoader.load(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * WebChromeClientImpl
     */
    private final class WebChromeClientImpl extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB raises the quota to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The callback's second argument allows or denies the origin, and false for the third
            // means the WebView does not remember the answer.
            if (geolocationEnabled) {
                // Both fine and coarse location must already be granted for the prompt to be
                // allowed at once.
                if ((ContextCompat.checkSelfPermission(Custompage765130.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(Custompage765130.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // we're good
                    callback.invoke(origin, true, false);
                } else {
                    // Remember the request until the permission result arrives
                    pendingGeoCallback = callback;
                    // Stored before any dialog or request so the click, cancel and
                    // permission-result handlers can answer the same prompt later.
                    pendingGeoOrigin = origin;

                    // The explanation dialog appears when the system reports a rationale is due
                    // for either permission; otherwise permissions are requested directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage765130.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage765130.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Show an explanation.

                        String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // OK starts the permission request under code 1; Cancel denies the
                                // parked prompt immediately.
                                switch (which) {
                                    // Yes.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage765130.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Not being allowed.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button denies the prompt just
                                // like Cancel.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        // Both buttons share one listener, told apart by the which argument.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage765130.this).setMessage(message).setPositiveButton(android.R.string.ok, myClickListener).setNegativeButton(android.R.string.cancel, myClickListener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // No explanation needed, just go ahead and ask.
                        ActivityCompat.requestPermissions(Custompage765130.this, locationPermissions, 1);
                    }
                }
            } else {
                // With geolocation off, every prompt is denied without asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Deal with webview specific permissions
        if ((requestCode == 1) && (pendingGeoCallback != null) && (pendingGeoOrigin != null)) {
            // See if all permissions were granted
            boolean allGranted = false;

            // An empty result array, as when the request is interrupted, leaves allGranted false;
            // otherwise a single non-granted entry denies.
            if (grantResults.length > 0) {
                allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);

            // Clearing both fields means a later code 1 result without a parked prompt goes to the
            // base class.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            // Results for other request codes, or with no parked prompt, go to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * WebViewClientImpl
     */
    private final class WebViewClientImpl extends WebViewClient {
        /**
         * Last URL this client handled; the about:blank branch of handleUrl reloads it or repeats
         * its action.
         */
        String lastUrl = "";

        private boolean launchSmsIntent(final Uri uri, final String scheme) {
            // Recorded before launching so about:blank can repeat this sms action later.
            this.lastUrl = uri.toString();

            try {
                Intent intent = DeviceCapabilities.createSmsIntent(uri, scheme);
                Custompage765130.this.startActivity(intent);
            } catch (Exception e) {
                // Any launch failure shows a toast and returns false.
                Toast.makeText(Custompage765130.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();

                return false;
            }

            return true;
        }

        private boolean launchIntent(final String externalAppURI, final Uri uri, final int errorMessageId) {
            // Recorded before launching so about:blank can repeat this action later.
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(externalAppURI, uri);
                Custompage765130.this.startActivity(intent);
            } catch (Exception e) {
                // An errorMessageId of 0 makes a failed launch silent.
                if (errorMessageId != 0) {
                    Toast.makeText(Custompage765130.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }

            return true;
        }

        /**
         * Returns true when the URL is consumed here and false when the WebView should load it.
         * Checks run in order: app scheme, tel, sms (only outside external mode), mailto, geo,
         * market, vnd.youtube, then the mode-specific handling.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UrlUtils.isAppScheme(uri)) {
                // App-scheme URIs are always consumed; a toast appears only when canHandleUri
                // reports false.
                if (!DeviceCapabilities.canHandleUri(Custompage765130.this, uri)) {
                    Toast.makeText(Custompage765130.this.getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();

                return true;
            }

            if ("tel".equals(scheme)) {
                // The phone number is pulled out of the tel URI and rebuilt with flags before the
                // dial action.
                Uri dialUri = UriUtils.withFlags(UrlUtils.getPhoneNumber(uri), 5432);

                launchIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);

                return true;
            }

            // Outside external link mode sms and smsto launch directly; in external mode they fall
            // through to the generic external opening below.
            if (!Custompage765130.this.externalLinkMode) {
                if ("sms".equals(scheme) || "smsto".equals(scheme)) {
                    Uri smsUri = UriUtils.withFlags(uri, 5432);

                    launchSmsIntent(smsUri, scheme);

                    return true;
                }
            }

            if ("mailto".equals(scheme)) {
                Uri emailUri = UriUtils.withFlags(uri, 5418);

                launchIntent(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);

                return true;
            }

            if ("geo".equals(scheme)) {
                Uri geoUri = UriUtils.withFlags(uri, 5418);

                launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);

                return true;
            }

            // Market URLs
            if ("market".equals(scheme)) {
                Uri marketUri = UriUtils.withFlags(uri, 5432);

                launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);

                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = UriUtils.withFlags(uri, 5383);

                launchIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);

                return true;
            }

            // In external mode web URIs return false so the WebView loads them; other URIs are
            // normalized and opened externally, with a toast if no app is found.
            if (Custompage765130.this.externalLinkMode) {
                Uri normalizedUri = null;

                try {
                    if (UrlUtils.isWebUri(uri)) {
                        this.lastUrl = url;
                        return false;
                    }

                    normalizedUri = UriUtils.normalizeUri(uri);
                    url = normalizedUri.toString();

                    try {
                        DeviceCapabilities.openUrlExternally(view.getContext(), url);
                    } catch (ActivityNotFoundException ane) {
                        Toast.makeText(Custompage765130.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    this.lastUrl = url;
                    return true;
                } catch (Exception e) {
                }

                // If we are here we couldn't open it so we tell the user
                if (UrlUtils.isWebUri(uri)) {
                    // Any exception in the block above lands here. The toast text uses the
                    // formatted display URL for web URIs, the normalized URI if normalization
                    // succeeded, or the raw URI otherwise, and the URL is consumed in every case.
                    String displayedUrl = UrlUtils.getDisplayUrl(uri);
                    displayedUrl = UrlUtils.formatUrlArg(displayedUrl);
                    Toast.makeText(Custompage765130.this.getApplicationContext(), getString(R.string.failed_to_open_url, displayedUrl), Toast.LENGTH_SHORT).show();

                    this.lastUrl = url;
                    return true;
                } else if (normalizedUri != null) {
                    Toast.makeText(Custompage765130.this.getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(normalizedUri)), Toast.LENGTH_SHORT).show();

                    this.lastUrl = url;
                    return true;
                } else {
                    Toast.makeText(Custompage765130.this.getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

                    this.lastUrl = url;
                    return true;
                }
            } else {
                // The webkit asset root loads in the WebView without updating lastUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }

                if ("about:blank".equalsIgnoreCase(url)) {
                    // On about:blank we go back to the last page
                    Uri currentPageUri = Uri.parse(this.lastUrl);

                    boolean shouldReload = false;
                    if (currentPageUri != null) {
                        final String lastScheme = currentPageUri.getScheme();
                        // Re-perform the last action if it was an action scheme
                        shouldReload = "mivorio".equals(lastScheme) ||
                                "tel".equals(lastScheme) ||
                                "mailto".equals(lastScheme) ||
                                "geo".equals(lastScheme) ||
                                "market".equals(lastScheme) ||
                                "vnd.youtube".equals(lastScheme) ||
                                "sms".equals(lastScheme) ||
                                "smsto".equals(lastScheme);
                    }

                    if (shouldReload) {
                        // Attempt to re-perform the action
                        this.handleUrl(view, currentPageUri);
                        return true;
                    } else {
                        view.loadUrl(this.lastUrl);
                        return true;
                    }
                }

                // This is internal so we set the last known good url and let the webview deal with it
                this.lastUrl = url;
                return false;
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are blocked and recorded as lastUrl; others go through handleUrl.
            if ((url != null) && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
                this.lastUrl = url;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload used from API 24 on routes through the same handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Marks the page as loading so the refresh item can show its action view, including
            // when the menu is built later.
            Custompage765130.this.loadingPage = true;

            Custompage765130.this.updateRefreshIcon();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading flag, collapses the refresh action view and flushes cookies to
            // storage.
            Custompage765130.this.loadingPage = false;

            if (Custompage765130.this.refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(Custompage765130.this.refreshMenuItem);
            }

            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Captured so page events can expand or collapse it; a page already loading when the menu
        // is built expands it right away.
        this.refreshMenuItem = menu.findItem(R.id.refresh);

        if (this.loadingPage) {
            this.updateRefreshIcon();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Reloads only when the WebView exists, but the item is reported handled either
                // way.
                if (this.webView != null) {
                    this.webView.reload();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and stops cookie syncing; onResume reverses both in the same order.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView state is written beside the base state. onCreate restores it when no valid
        // page extra is present.
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the activity handle
        // the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
