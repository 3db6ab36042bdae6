/*
 * Drives the photo-detail activity Gallery174403_Content under Robolectric. Each test builds it
 * through start, which sets up the activity with an intent and drains the main looper. The test
 * then reaches single pages through the pager adapter's fragment references. The tests cover the
 * page opened by the index_position extra, swiping, caption toggling across pages and across a
 * recreate, and setting a wallpaper and sharing from both the options menu and a long-press
 * context menu. They also cover the menus on a device that is offered no wallpaper, the window
 * theme, and how AspectRatioImageView sizes itself.
 */
package com.mivorio.dev687679.app858074;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.mivorio.dev687679.app858074.GalleryTest.PHOTOS;
import static com.mivorio.dev687679.app858074.GalleryTest.WRITE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Kept so a test can recreate the same activity; each start call replaces it, so helpers
     * always act on the latest one.
     */
    private ActivityController<Gallery174403_Content> controller;
    private Gallery174403_Content activity;

    /**
     * setup() runs create, start, resume and visible. Idling the main looper afterwards lets
     * posted work, such as the pager creating its fragments, run before any page is looked up.
     */
    private void start(Intent intent) {
        controller = Robolectric.buildActivity(Gallery174403_Content.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        // Expects the pager to have created the page at that position already. A page it has not
        // built yet has no recorded fragment or view to return.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private void swipeTo(int position) {
        // Moving the pager alone only queues work; idling the looper lets the new page be built
        // before page() or assertPage asks for it.
        activity.photoPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean captionShown(int position) {
        return page(position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    /**
     * The title and caption are checked at once, but the photo loads in the background.
     * TestSupport.await keeps idling for at most 500 rounds of 10 ms until every image view in the
     * page holds a drawable. The last line then requires the photo view itself to have one.
     */
    private void assertPage(int position, String title, String caption) throws InterruptedException {
        View page = page(position);
        assertEquals(position, activity.photoPager.getCurrentItem());
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        TestSupport.await(() -> TestSupport.imagesShown(page));
        assertNotNull(((AspectRatioImageView) page.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void opensAtTheGivenPhotoAndSwipesToOthers() throws InterruptedException {
        // Without the extra the pager opens at position 0. The second start builds a fresh
        // activity that opens at the third photo.
        start(new Intent());
        assertPage(0, "Red", "A red placeholder photo");
        start(new Intent().putExtra("index_position", 2));
        assertPage(2, "Blue", "A blue placeholder photo");
        swipeTo(3);
        assertPage(3, "Yellow", "A yellow placeholder photo");
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveARestart() {
        start(new Intent());
        // The first click hides captions on the current page and on page 1, which the pager has
        // already built.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertFalse(captionShown(0));
        assertFalse(captionShown(1));
        // Page 3 is created after the toggle, so it must pick up the hidden setting when it is
        // built, not only have it applied to pages that already exist.
        swipeTo(3);
        assertFalse(captionShown(3));
        // A second click shows captions again, both on page 3 and on its already built neighbour,
        // page 2.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(true, captionShown(3));
        assertEquals(true, captionShown(2));

        // A third click hides them again. The setting must outlive recreate, which destroys the
        // activity and builds a new instance, so the field is read again.
        shadowOf(activity).clickMenuItem(R.id.captions);
        controller.recreate();
        activity = controller.get();
        swipeTo(0);
        assertFalse(captionShown(0));
    }

    @Test
    public void setAsWallpaperFromTheMenuAndFromALongPress() throws IOException {
        // Registers TestSupport.LegacyMediaStore under the media store authority, so that
        // inserting the wallpaper copy by file path returns a row id.
        Robolectric.setupContentProvider(TestSupport.LegacyMediaStore.class, MediaStore.AUTHORITY);
        start(new Intent().putExtra("index_position", 1));
        // Position 1 is green.jpg. Without the write permission the activity asks for it with
        // request code 2 instead of setting the wallpaper.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // Robolectric does not answer permission requests, so the grant is recorded and the result
        // is delivered by hand. The activity then copies the photo to wallpaper.jpg and starts the
        // attach-data intent.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        GalleryTest.assertAttachData(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(GalleryTest.asset(activity, PHOTOS + "green.jpg"), GalleryTest.read(GalleryTest.copy("wallpaper.jpg")));

        // Item 0 of the long-press menu is the wallpaper entry. A second copy goes to
        // wallpaper1.jpg rather than overwriting wallpaper.jpg, and both copies hold the asset's
        // exact bytes.
        activity.onContextItemSelected(longPress(1).getItem(0));
        GalleryTest.assertAttachData(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(GalleryTest.asset(activity, PHOTOS + "green.jpg"), GalleryTest.read(GalleryTest.copy("wallpaper1.jpg")));

        // Once GalleryTest.takeTheCopiesFolderName has run, the next wallpaper attempt starts no
        // activity and shows the failure toast instead.
        GalleryTest.takeTheCopiesFolderName();
        activity.onContextItemSelected(longPress(1).getItem(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromTheActionBarAndFromALongPress() {
        start(new Intent().putExtra("index_position", 3));
        // The share item in the options menu must carry an icon.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.share).getIcon());
        shadowOf(activity).clickMenuItem(R.id.share);
        GalleryTest.assertShared(shadowOf(activity).getNextStartedActivity(), "yellow.jpg");
        // When the wallpaper entry is offered, share is item 1 of the long-press menu.
        activity.onContextItemSelected(longPress(3).getItem(1));
        GalleryTest.assertShared(shadowOf(activity).getNextStartedActivity(), "yellow.jpg");
    }

    @Test
    public void aDeviceThatSetsNoWallpaperIsOfferedNone() {
        // The manufacturer and model are set before start, because the menus built afterwards must
        // leave out the wallpaper item on this device.
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("Kindle Fire");
        start(new Intent());
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // Without the wallpaper entry, the context menu keeps only share, which is now at index 0.
        Menu menu = longPress(0);
        assertEquals(1, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle());
    }

    /**
     * Nothing shows the menu in this test. createContextMenu fills a ContextMenuBuilder by calling
     * the photo view's creation callbacks, and tests then pass its items straight to
     * onContextItemSelected.
     */
    private Menu longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(position).findViewById(R.id.photo).createContextMenu(menu);
        return menu;
    }

    @Test
    public void appliesThePinnedDetailStyleBeforeItsContent() {
        start(new Intent());
        TypedValue value = new TypedValue();
        // With resolveRefs false, the window background stays as the color resource id, so the
        // theme must name detail_background directly.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, false);
        assertEquals(R.color.detail_background, value.data);
        // With resolveRefs true, the action-bar overlay flag resolves to its boolean data, where 0
        // means false.
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, value, true);
        assertEquals(0, value.data);
        // The decor view's background must be a ColorDrawable holding the resolved detail color.
        assertEquals(activity.getColor(R.color.detail_background), ((android.graphics.drawable.ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void aspectRatioImageViewKeepsItsDrawablesRatio() {
        // A plain Activity is enough here; it only supplies a context for the frames that
        // assertMeasured builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a 100x50 drawable
        assertMeasured(host, "width", null, makeMeasureSpec(300, EXACTLY), makeMeasureSpec(1000, AT_MOST), 300, 150);
        // Height is exactly 200 and width is at most 1000, so the width follows the 2:1 drawable
        // ratio: 200 × 2 = 400.
        assertMeasured(host, "height", null, makeMeasureSpec(1000, AT_MOST), makeMeasureSpec(200, EXACTLY), 400, 200);
        // Both dimensions may adjust inside an exact 400 × 300 box. The drawable fills the width
        // at 400, giving 400 / 2 = 200 high, which fits within 300.
        assertMeasured(host, "width|height", null, makeMeasureSpec(400, EXACTLY), makeMeasureSpec(300, EXACTLY), 400, 200);
        // within half the height of the ancestor with the relativeTo id, 200 px high
        FrameLayout ancestor = new FrameLayout(host);
        // The ancestor carries the id that relativeTo names, and its layout params make it 200 px
        // high. heightRatio 0.5 caps the view at 200 × 0.5 = 100 px, and the 2:1 ratio then gives
        // 200 wide, even though the spec allows 400 × 300.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 200));
        assertMeasured(ancestor, "width|height", "0.5", makeMeasureSpec(400, EXACTLY), makeMeasureSpec(300, EXACTLY), 200, 100);
    }

    private static void assertMeasured(Object parent, String adjust, String heightRatio, int widthSpec, int heightSpec, int width, int height) {
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust);
        if (heightRatio != null) {
            attrs.addAttribute(R.attr.heightRatio, heightRatio).addAttribute(R.attr.relativeTo, "@id/pager");
        }
        // A FrameLayout argument serves as the ancestor itself; an Activity argument only supplies
        // the context for a new, empty frame.
        FrameLayout frame = parent instanceof FrameLayout ? (FrameLayout) parent : new FrameLayout((Activity) parent);
        AspectRatioImageView view = new AspectRatioImageView(frame.getContext(), attrs.build());
        view.setImageDrawable(new BitmapDrawable(frame.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        frame.addView(view);
        view.measure(widthSpec, heightSpec);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }
}
