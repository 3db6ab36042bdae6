/*
 * Robolectric tests of the Gallery174403 photo grid. Each test starts once every thumbnail is
 * shown, then checks decoding and caching, the column count, tapping into the viewer, and the
 * long-press menu with its wallpaper and share items. The wallpaper tests follow the copy written
 * under the public Pictures folder and the ATTACH_DATA chooser. The share test reads the photo
 * back through FileAssetProvider. The static helpers at the end turn assets, copies and streams
 * into byte arrays for comparing.
 */
package com.mivorio.dev687679.app858074;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the photos; the shared uri is the provider authority followed by this path.
     */
    static final String PHOTOS = "Gallery174403/gallery_858074_687679_174403/";
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Gallery174403 activity;
    private RecyclerView grid;

    @Before
    public void start() throws InterruptedException {
        Robolectric.setupContentProvider(TestSupport.LegacyMediaStore.class, android.provider.MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Gallery174403.class).setup().get();
        grid = activity.findViewById(R.id.recycler);
        // Thumbnails decode on the thread pool and arrive through onPostExecute, so the test
        // blocks until the grid shows them all.
        TestSupport.await(() -> TestSupport.imagesShown(grid));
    }

    @Test
    public void gridShowsEveryPhotoDecodedInTheBackgroundAndCached() {
        String[] files = activity.getResources().getStringArray(R.array.Gallery174403_photo_index_files);
        // One grid child per entry of the index array, which assumes every cell is laid out at
        // once.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            BitmapDrawable shown = (BitmapDrawable) thumbnail.getDrawable();
            assertEquals(160, shown.getIntrinsicWidth());
            // The null task is never touched, because getDrawable starts a task only on a miss;
            // the equality shows the thumbnail holds the cached drawable.
            assertEquals(shown, ImageCache.getInstance(activity).getDrawable(PHOTOS + files[i], null));
        }
        // 320 px wide: thumbnails of 106 px fit three times with a remainder, so four columns
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertTrue(manager instanceof ColumnGridLayoutManager);
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void aLoadedPhotoGoesOnlyToAViewStillWaitingForIt() throws InterruptedException {
        ImageView moved = new ImageView(activity);
        moved.setTag(PHOTOS + "green.jpg");
        // The view's tag names green.jpg while the task loads red.jpg, so onPostExecute caches
        // red.jpg but leaves the view empty.
        ImageLoadTask task = new ImageLoadTask(moved, PHOTOS + "red.jpg");
        task.execute();
        TestSupport.await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNull(moved.getDrawable());
    }

    @Test
    public void columnCountFollowsTheGridWidthOnATabletOnly() {
        // With the default qualifiers the manager keeps the requested three columns, although the
        // grid is twice the screen wide.
        assertEquals(3, spanCountOfAGridTwiceTheScreenWide());
        // A smallest width of 800dp passes the 600dp tablet rule of ScreenUtils.isTablet.
        RuntimeEnvironment.setQualifiers("sw800dp-w800dp-h1280dp");
        // the columns keep the width that three have on the screen: six across twice the width
        assertEquals(6, spanCountOfAGridTwiceTheScreenWide());
    }

    /**
     * Hosts a RecyclerView with a three-column ColumnGridLayoutManager in a plain Activity, sizes
     * it twice the screen wide and 100 px high, and lays it out by idling the main looper.
     */
    private static int spanCountOfAGridTwiceTheScreenWide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(host);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(host, 3);
        recycler.setLayoutManager(manager);
        FrameLayout frame = new FrameLayout(host);
        frame.addView(recycler, new ViewGroup.LayoutParams(2 * ScreenUtils.getScreenWidth(host), 100));
        host.setContentView(frame);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // attached again, the count is worked out from the same three columns
        frame.removeView(recycler);
        frame.addView(recycler);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return manager.getSpanCount();
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        // Tapping the third cell must start the viewer with index_position 2 and CLEAR_TOP.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery174403_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        // The menu is built as a long press builds it; the later tests take item 0 for wallpaper
        // and item 1 for share.
        Menu menu = longPress(1);
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderFreeNamesAndOffersIt() throws IOException {
        // With the permission already granted, choosing wallpaper copies the photo at once,
        // without asking first.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onContextItemSelected(longPress(1).getItem(0));
        assertAttachData(shadowOf(activity).getNextStartedActivity());
        // Position 1 holds green.jpg, and its copy must match the asset byte for byte.
        assertArrayEquals(asset(activity, PHOTOS + "green.jpg"), read(copy("wallpaper.jpg")));

        // wallpaper.jpg is already taken, so the blue.jpg copy goes to wallpaper1.jpg.
        activity.onContextItemSelected(longPress(2).getItem(0));
        assertArrayEquals(asset(activity, PHOTOS + "blue.jpg"), read(copy("wallpaper1.jpg")));
        assertAttachData(shadowOf(activity).getNextStartedActivity());

        // Once a plain file holds the folder's name, the copy fails: nothing is started and the
        // failure toast shows.
        takeTheCopiesFolderName();
        activity.onContextItemSelected(longPress(2).getItem(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperAsksForStorageFirstAndGoesOnOnlyWhenGranted() throws IOException {
        // With a rationale wanted and no grant, choosing wallpaper shows a dialog first; its
        // positive button leads to a permission request with code 2.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.onContextItemSelected(longPress(3).getItem(0));
        android.app.Dialog rationale = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) rationale).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Taking this start off the queue leaves the later null check to see only starts made
        // after the results.
        shadowOf(activity).getNextStartedActivity(); // the permission request

        // A denial and an empty result array, as from an interrupted request, must both leave no
        // copy and start nothing.
        activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[0]);
        assertFalse(copy("wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Only the granted result goes on: position 3's yellow.jpg is copied and offered.
        assertArrayEquals(asset(activity, PHOTOS + "yellow.jpg"), read(copy("wallpaper.jpg")));
        assertAttachData(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperSetToastShowsOnlyForADirectSetFromThisScreen() {
        // A wallpaper change that this screen did not make shows no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // no app takes ATTACH_DATA and the device has no system picker: the photo is set directly
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // checkActivities(true) makes unresolved intents throw ActivityNotFoundException, and the
        // Amazon manufacturer makes hasSystemWallpaperPicker false.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowBuild.setManufacturer("Amazon");
        activity.onContextItemSelected(longPress(0).getItem(0));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheProviderUriThatOtherAppsRead() throws IOException {
        activity.onContextItemSelected(longPress(2).getItem(1));
        android.net.Uri stream = assertShared(shadowOf(activity).getNextStartedActivity(), "blue.jpg");

        // The authority must resolve to a declared provider, and opening the uri goes through
        // FileAssetProvider.openAssetFile, whose bytes must equal the asset.
        assertNotNull(activity.getPackageManager().resolveContentProvider(stream.getAuthority(), 0));
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(activity, PHOTOS + "blue.jpg"), read(in));
        }
    }

    /**
     * Builds a context menu for a grid cell through the view's own createContextMenu, the same
     * path a long press takes, without any touch events.
     */
    private Menu longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    /**
     * The chooser must wrap a SEND whose stream uri uses the provider class's full name as
     * authority, followed by the photo's asset path.
     */
    static android.net.Uri assertShared(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev687679.app858074.provider.FileAssetProvider/" + PHOTOS + photo, stream.toString());
        return stream;
    }

    /**
     * The offered data must be a media store uri, served here by the provider registered in start.
     */
    static void assertAttachData(Intent chooser) {
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/"));
    }

    /**
     * A file takes the copies' folder name, so no copy can be written.
     */
    static void takeTheCopiesFolderName() throws IOException {
        // Every step is asserted, so a leftover file or a failed delete fails the test and does
        // not leave the next check meaningless.
        File folder = copy("wallpaper.jpg").getParentFile();
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(folder.delete() && folder.createNewFile());
    }

    static File copy(String name) {
        // Copies live in the "Saludos de amor" folder under the public Pictures directory, as the
        // names wallpaper.jpg and wallpaper1.jpg show.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saludos de amor"), name);
    }

    static byte[] asset(Activity activity, String path) throws IOException {
        try (InputStream in = activity.getAssets().open(path)) {
            return read(in);
        }
    }

    static byte[] read(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return read(in);
        }
    }

    /**
     * Reads 8 KB at a time until read returns -1, so a stream of any length comes back whole.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
