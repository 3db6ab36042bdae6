/*
 * Shows a swipeable full-screen gallery of images. The file names, titles and captions come from
 * string-array resources, and the images live in an asset folder, with one PhotoViewerFragment per
 * page. PhotoPagerAdapter builds each page from the three parallel arrays and keeps weak
 * references to the fragments by position. This lets the caption visibility flag be pushed to live
 * pages when the pager scrolls or the options menu toggles it. Setting a wallpaper first checks
 * the storage permission. It then either streams the asset straight into WallpaperManager, or
 * copies it to the public Pictures folder, registers it with the media store and offers an
 * ATTACH_DATA chooser. Sharing sends an ACTION_SEND with a content URI built from the asset path,
 * and caption visibility survives recreation under the "CaptionState" key.
 */
package com.mivorio.dev687679.app858074;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery174403_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so every instance of this activity shares one checker; it is only consulted by
     * isParentReachable.
     */
    private static ParentHelper parentChecker = new ParentHelper();

    PhotoPagerAdapter pagerAdapter;

	int currentPosition = -1;
	
	// determines whether to set initial position from intent when the activity is created
	private boolean restoreIndexFromIntent = true; 

	// state associated with context menu
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestrictedDevice();
    /**
     * Not reassigned anywhere in this class, so the share menu entry, share context item and share
     * intent are built every time.
     */
    private boolean shareEnabled = true;
	private boolean captionsAvailable = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the same receiver instance must
     * live for the activity's whole lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();  // responds to wallpaper change by showing a toast
	
	/**
	 * Lets the receiver tell a wallpaper change this activity started apart from changes made by
	 * anything else on the device.
	 */
	private boolean wallpaperPending = false;  // set by setAsWallpaper, for use by WallpaperChangedReceiver
    /**
     * The initializer only copies captionsAvailable at construction; onCreate and
     * onRestoreInstanceState overwrite it before any page is built or shown.
     */
    private boolean captionsVisible = captionsAvailable;  // set in onCreate from savedInstanceState

	/**
	 * Assigned in onCreate before the adapter exists, so every fragment created by getItem
	 * receives the same cache instance.
	 */
	private ImageCache imageCache = null;  // shared by all pages

    // handles wallpaper change notification, using a toast to show "Wallpaper set" message
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
		/**
		 * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the toast only appears
		 * when wallpaperPending was set by setAsWallpaper. Clearing the flag keeps later,
		 * unrelated changes silent.
		 */
		public final void onReceive(Context context, Intent intent) {
    		if (wallpaperPending) {
    			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
    		}
		}
	}
    // attempts to export an image asset to the pictures folder, returns the file uri or null if export failed
    private Uri exportImageToPictures(int photo, boolean wallpaper) {
        // An empty string means the position has no valid asset, and the method then returns null
        // at once.
        String photoFile = getPhotoAssetPath(photo);
        if (photoFile != "") {
            Uri assetUri = Uri.parse(photoFile);
            if (assetUri != null) {
                String segment = assetUri.getLastPathSegment();  // includes extension
                // The last path segment must contain a dot; extStr keeps the dot, for example
                // ".png" for a segment ending in ".png".
                String extStr = segment.substring(segment.lastIndexOf("."));
                String baseStr = segment;
                // if exporting as wallpaper, use a generic file name
                if (wallpaper) {
                    if (baseStr == null || "".equals(baseStr)) {
                        baseStr = "wallpaper";
                        extStr = ".jpg";
                    } else {
                        // Wallpaper copies are always named "wallpaper" plus the asset's
                        // extension. Repeated exports therefore become wallpaper.jpg,
                        // wallpaper1.jpg, wallpaper2.jpg and so on through uniqueFileUri.
                        baseStr = "wallpaper";
                        extStr = segment.substring(segment.lastIndexOf("."));
                    }
                }
                // if we don't have a file name for some reason, arbitrarily use "image.jpg"
                else if (baseStr == null || "".equals(baseStr)) {
                    baseStr = "image";
                    extStr = ".jpg";
                }
                // determine our destination folder
                File destFolder;
                // From API 8 on, the platform's public Pictures directory is used; older devices
                // build the same Pictures subfolder path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Saludos de amor");
                } else {
                    destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos de amor");
                }
                if (!destFolder.exists()) {
                    // The folder has to exist before uniqueFileUri probes for free names and
                    // before FileOutputStream creates the copy inside it.
                    destFolder.mkdirs();
                }
                String fileUriStr = null;
                String filePath = destFolder.getAbsolutePath();
                if (filePath != null) {
                    fileUriStr = uniqueFileUri(filePath, baseStr, extStr);
                }
                File file = null;
                Uri fileUri = null;
                if (fileUriStr != null) {
                    fileUri = Uri.parse(fileUriStr);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    // copy the image asset to the storage folder
                    AssetFileDescriptor src;
                    try {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package. In that case the catch below logs the error and the
                        // method returns null, which setAsWallpaper reports as a failure toast.
                        src = getResources().getAssets().openFd(photoFile);
                        copyAsset(src, file);
                        // insert the file in the media provider
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }
        return null;
    }
    // returns a file uri in the folder whose name does not exist yet, numbering the base name if needed
    private static String uniqueFileUri(String folderPathStr, String baseFileNameStr, String extensionStr) {
        // Tries the bare name first and then appends 1, 2, 3 and so on. For example, with
        // wallpaper.jpg and wallpaper1.jpg already present, the loop checks i=1 (exists) and then
        // i=2, and returns a URI ending in wallpaper2.jpg.
        String fileNameToTry = baseFileNameStr + extensionStr;
        File folder = new File(folderPathStr);
        File file = new File(folder, fileNameToTry);
        int i = 0;
        while (file.exists()) {
            i = i + 1;
            fileNameToTry = baseFileNameStr + i + extensionStr;
            file = new File(folder, fileNameToTry);
        }
        return "file://" + folderPathStr + File.separator + fileNameToTry;
    }

    // copies the asset to the destination file
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies in 8 KB chunks until read returns -1, so the file size is not limited by
            // memory.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged here and rethrown, so exportImageToPictures sees the failure
            // and returns null instead of a URI to a partial file.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private int permissionRequestCode;

    private void checkStoragePermissionAndSetWallpaper() {
        // Stores the request code that onRequestPermissionsResult handles in its case 2; the
        // dialog's OK button reuses this field when it requests the permission.
        permissionRequestCode = 2;
        // With the permission already granted, the wallpaper is set at once for the page the pager
        // currently shows.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            int currentPosition = photoPager.getCurrentItem();
            setAsWallpaper(currentPosition);
        } else {
            // When the system says a rationale is due, a dialog explains why storage is needed
            // first. OK re-issues the request, and Cancel leaves the wallpaper unset.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery174403_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // user canceled, nothing to do
                                break;
                        }
                    }
                };
                String message = getString(R.string.file_save_permission_request);
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();
            } else {
                // request permission - response will be handled in onRequestPermissionsResult
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Handles the storage request from checkStoragePermissionAndSetWallpaper. The pager's
            // current item is read again here because it is checked when the result arrives, not
            // when the request was made.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, set as wallpaper
                    int currentPosition = photoPager.getCurrentItem();
                    setAsWallpaper(currentPosition);
                } else {
                    // permission denied
                }
                // A denial ends here silently, with no wallpaper set and no message shown.
                break;
            }
            // Other request codes belong to the base activity, so they are passed up unchanged.
            default: {
                // fall back to super class handling of other permission requests
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

	private void updateFragmentCaptions(int position, boolean visible, boolean smooth) {
		// The bounds check lets callers pass neighbour positions blindly; for example, position+1
		// on the last page is simply ignored.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			// FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for
			// that position, or creates one through getItem. The cast relies on getItem only
			// producing PhotoViewerFragment instances.
			PhotoViewerFragment currentFrag = (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, position);
			if (currentFrag != null) {
				currentFrag.setCaptionsVisible(visible, smooth);
			}
		}
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	// this gets called many times in rapid succession while the view changes from one pane to the next
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// update the current pane and the next one
		updateFragmentCaptions(position, captionsVisible, false);
		// While swiping, the page at position+1 is the one sliding in, so it gets the current
		// caption state too and does not show stale captions mid-scroll.
		updateFragmentCaptions(position+1, captionsVisible, false);
	}
	@Override
	public final void onPageSelected(int position) {
		photoPager.pendingPage = null;
		updateFragmentCaptions(position, captionsVisible, false);
	}

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    	
    	/**
    	 * Maps a page position to a weak reference, so the map never keeps a destroyed fragment
    	 * alive. Entries are cleared but not removed, which makes get() return null for pages no
    	 * longer held.
    	 */
    	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    	
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
        	// The count comes from the file-name array alone, so the titles and captions arrays
        	// must be at least as long, because getItem indexes all three with the same position.
        	return Gallery174403_Content.this.getResources().getStringArray(R.array.Gallery174403_photo_files).length;
        }
        
        @Override
        public Fragment getItem(int position) {
            Resources resources = Gallery174403_Content.this.getResources();
            if (resources != null) {
            	String[] photoFiles = resources.getStringArray(R.array.Gallery174403_photo_files);
            	String[] photoTitles = resources.getStringArray(R.array.Gallery174403_photo_titles);
            	String[] photoCaptions = resources.getStringArray(R.array.Gallery174403_photo_captions);
            	if (photoFiles != null && photoTitles != null && photoCaptions != null) {
            		// The asset prefix here must match the one in getPhotoAssetPath, or paging and
            		// wallpaper/share would point at different files. Passing captionsVisible
            		// makes a newly created page start in the current caption state.
            		return PhotoViewerFragment.newInstance("Gallery174403/gallery_858074_687679_174403/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
            	}
            }
            return null;
        }
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// clear fragment from the map
			WeakReference<Fragment> weakFrag = fragmentRefs.get(position);
			if (weakFrag != null) {
				// Clearing the reference makes the caption toggle loop in onOptionsItemSelected
				// skip this position until the page is instantiated again.
				weakFrag.clear();
			}
		}
		// override instantiate item to get and cache the fragment for later reference
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment)obj;
				// check for an existing fragment reference, and clear it just in case
				WeakReference<Fragment> weakFrag = fragmentRefs.get(position);
				if (weakFrag != null) {
					// A position can be instantiated again after being destroyed, so any old
					// reference is dropped before the new fragment is recorded.
					weakFrag.clear();
				}
				// set new fragment reference
				weakFrag = new WeakReference<Fragment>(frag);
				fragmentRefs.put(position, weakFrag);
			}
            return obj;
		}
    }
    PhotoViewPager photoPager;

	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	@Override
	protected int getDetailOverridesResId() {
		int defaultResId = super.getDetailOverridesResId();
		// use the pinned variants of the unpinned detail resources during this activity
		if (defaultResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (defaultResId == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		} else {
			return defaultResId;
		}
	}
	// photo viewer does not handle a custom window color
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery174403_activity_title);

		// if restoring caption visibility, do so early so we can keep the fragments initialized accordingly
		captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

		imageCache = ImageCache.getInstance(this);
		
		// Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		photoPager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages; for example, at a display density of
		// 2.0 the margin is 32 px.
		photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(this);

		if (restoreIndexFromIntent) {
			// detect the case in which we're setting the initial index from extras
			Bundle extras = this.getIntent().getExtras();
			// An intent without the "index_position" extra yields -1, and the pager then stays on
			// its default first page.
			int selectedIndex = (extras != null ? extras.getInt("index_position", -1) : -1);
			if (selectedIndex != -1) {
				// set initially current page to launching position
				photoPager.setCurrentItem(selectedIndex, false);
			}
		}

        // load ad into layout
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	// save the caption visibility
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
        	// Saved under the same key that onCreate and onRestoreInstanceState read back.
        	outState.putBoolean("CaptionState", captionsVisible);
		}
	}
	@Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
		   // Runs after onCreate on recreation and reads the same key with the same default, so
		   // the value stays consistent with what the fragments were built with.
		   captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }
	
	// return parent classes
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.checkParentReachable(this, "material");
	}

	@Override
    public boolean onContextItemSelected(MenuItem item) {
    	int currentPosition = photoPager.getCurrentItem();
    	if (currentPosition != -1) {
	    	// Every context menu item is added with item id 0, so entries are told apart by group
	    	// id. Group 1 is wallpaper and group 3 is share, matching onCreateContextMenu, and
	    	// group 2 is consumed without any action.
	    	switch (item.getGroupId()) {
	            case 1:  // wallpaper
	            	if (wallpaperEnabled) {
	            		checkStoragePermissionAndSetWallpaper();
	            	}
	                return true;
	            case 2:
	                return true;
	            case 3:  // share
	            	if (shareEnabled) {
	            		// createShareIntent returns null when the current position has no asset,
	            		// and in that case nothing is started.
	            		Intent intent = createShareIntent(currentPosition);
	            		if (intent != null) {
	            			startActivity(intent); 
	            		}
	            	}
	            	return true;
	            default:
	                return super.onContextItemSelected(item);
	    	}
    	} else {
    		return super.onContextItemSelected(item);
    	}
    }
    private Intent createShareIntent(int currentPosition) {
		Intent intent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				// An empty path means there is no asset for this position; the intent is then
				// discarded and the method returns null.
				String photoFile = getPhotoAssetPath(currentPosition);
				if (photoFile != "") {
					// The stream is a content URI made of the package's provider authority
					// followed by the asset path. The MIME type is fixed as image/jpeg whatever
					// the file's extension is.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev687679.app858074.provider.FileAssetProvider/" + photoFile));
				} else {
					intent = null;
				}
			}
			if (intent != null) {
				// Wrapping the send intent in a chooser makes the user pick the receiving app each
				// time, with the share_using title.
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
        return intent;
    }
    private String getPhotoAssetPath(int position) {
        Resources resources = getResources();
        String[] photos = resources
                .getStringArray(R.array.Gallery174403_photo_files);
        // Returns the empty string for positions out of range or blank entries; callers treat that
        // as "no photo" and skip the action.
        if (position >= 0 && position < photos.length && !"".equals(photos[position])) {
            return "Gallery174403/gallery_858074_687679_174403/" + photos[position];
        } else {
            return "";
        }
    }
	private void setAsWallpaper(int position)
	{
		// use legacy code path for older devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
			if (wallpaperEnabled) {
				String photoFile = getPhotoAssetPath(position);
				if (photoFile != "") {
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(photoFile);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						// On failure the flag is reset, so a later unrelated wallpaper change does
						// not show the success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
        } else {
			if (wallpaperEnabled) {
                String photoFile = getPhotoAssetPath(position);
				if (photoFile != "") {
					// Copies the asset to the public Pictures folder under a "wallpaper" name; a
					// null result means the copy failed, and a toast is shown.
					Uri uri = exportImageToPictures(position, wallpaperEnabled);
					if (uri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
                    File file = new File(uri.getPath());
                    String path = file.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks up the media store row whose DATA column equals the exported file's
                    // absolute path, so an existing entry is reused instead of duplicated.
                    Cursor cursor = resolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {BaseColumns._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] {path}, null);
                    Uri newUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(BaseColumns._ID));
                        // Builds the item URI from the row id, for example id 42 becomes the
                        // images media URI with "/42" appended.
                        newUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                                        .valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        // The file exists but has not been indexed by the scanner yet, so a row is
                        // inserted directly to get a content URI for the chooser.
                        newUri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (newUri != null) {
                        // ACTION_ATTACH_DATA lets the user choose an app that uses the image, such
                        // as a wallpaper setter. The read and write grants let the chosen app open
                        // the media store URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(newUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK is added to the chooser intent itself, after it wraps the
                        // attach intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// With no app for the attach intent, the system wallpaper picker is
							// tried next. Failing that, the asset is streamed into
							// WallpaperManager directly as in the legacy path.
							if (WallpaperHelper.hasSystemWallpaperPicker()) {
								// try calling the system setwallpaper activity if possible
								WallpaperHelper.openSystemWallpaperPicker(this);
							} else {
								try {
									if (photoFile != "") {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(photoFile);
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(is);
										is.close();
										getActivityTitleForAnalytics();
									}
								} catch (IOException ile) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								} catch (NullPointerException ne) {
									// do nothing here
								}
							}
						}
                    }
                }
			}
        }
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery174403_activity_title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Menu items are removed to match the feature flags, so the XML menu only needs to
			// declare the full set.
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// The share item is added in code rather than inflated, and is always shown as a
			// toolbar action with the share icon.
			MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuItem != null) {
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.set_as_wallpaper:
            	checkStoragePermissionAndSetWallpaper();
                return true;

            case R.id.captions:
        		// Flips the shared flag and animates only the current page. Every other live
        		// fragment found through the weak references is updated without animation.
        		// Positions without a live fragment are skipped and pick up the flag from getItem
        		// when they are created.
        		captionsVisible = !captionsVisible;
            	int currentPosition = photoPager.getCurrentItem();
        		// animate in/out the current fragment
        		updateFragmentCaptions(currentPosition, captionsVisible, true);
        		// set the caption visibility for the other fragments; otherwise the action won't update on visible fragments
    			for (int i = 0; i < pagerAdapter.getCount(); i++) {
    				WeakReference<Fragment> weakFrag = pagerAdapter.fragmentRefs.get(i);
    				PhotoViewerFragment frag = null;
    				if (weakFrag != null) {
    					frag = (PhotoViewerFragment)weakFrag.get();
    				}
    				if (i != currentPosition && frag != null) {
    					// set visibility on other fragments without animation
    					frag.setCaptionsVisible(captionsVisible, false);
    				}
    			}
    			return true;
            case R.id.share:
                // Shares the page the pager currently shows.
                startActivity(createShareIntent(photoPager.getCurrentItem()));
                return true;
        }
        return super.onOptionsItemSelected(item);
	}

	// overrides MivorioActivity.setContentView
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	menu.setHeaderTitle(R.string.photo_context_menu_title);
    	if (wallpaperEnabled) {
    		// Group ids 1 and 3 are what onContextItemSelected switches on, so changing them here
    		// requires changing them there.
    		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    	}
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Reloads the content ad into the same container after the base activity's delayed-load
        // callback.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }
}
