/*
 * Shows a grid of photos bundled as app assets and lets the user open one in a detail screen, set
 * it as wallpaper or share it. PhotoAdapter reads file names from a string array resource and
 * binds thumbnails through ImageCache. Its view holders forward taps to onPhotoClick and build a
 * context menu whose group id picks the action and whose item id carries the adapter position. The
 * wallpaper path checks storage permission first, keeping the position in selectedPosition so
 * onRequestPermissionsResult can resume it; setAsWallpaper then copies the asset into the public
 * Pictures folder through getPhotoUri and offers it to an ACTION_ATTACH_DATA chooser, with direct
 * WallpaperManager writes as fallback. wallpaperSetPending links a direct write to the
 * WALLPAPER_CHANGED receiver registered in onCreate and unregistered in onDestroy, which shows the
 * success toast.
 */
package com.mivorio.dev687679.app858074;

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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery174403 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Computed once when the class loads and shared by the activity and the static view holder,
	 * which uses it to decide whether the wallpaper menu entry appears.
	 */
	private static boolean canSetWallpaper = !DeviceCapabilities.isRestrictedDevice();
	private static boolean canShare = true;

	/**
	 * On API 9 and above, or when WallpaperHelper reports attach-data support, copies the asset to
	 * external storage, finds or creates its MediaStore row and hands that content URI to a
	 * chooser; otherwise streams the asset straight into WallpaperManager. The copy needs
	 * WRITE_EXTERNAL_STORAGE, which onContextItemSelected obtains before calling here.
	 */
	private void setAsWallpaper(int position) {
		if (canSetWallpaper) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
				if (canSetWallpaper) {
					String photoFile = getAssetPath(position);
					// If the photo file is invalid, don't do anything
					if (photoFile != "") {

						// getPhotoUri returns null when the copy fails, so the user sees the
						// failure toast and nothing else runs.
						Uri photoUri = getPhotoUri(position, canSetWallpaper);
						if (photoUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File photoFileHandle = new File(photoUri.getPath());
						String absolutePath = photoFileHandle.getAbsolutePath();

						ContentResolver contentResolver = getContentResolver();
						// Looks for an existing image row whose DATA column equals the copy's
						// path, so a file the media store already knows reuses its id instead of
						// getting a second row.
						Cursor c = contentResolver.query(Media.EXTERNAL_CONTENT_URI, new String[] { MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? ", new String[] {
							absolutePath
						}, null);

						ContentValues values;
						Uri imageUri = null;
						if (c != null && c.moveToFirst()) {
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (photoFileHandle.exists()) {
							values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, absolutePath);
							imageUri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null) {
							c.close();
						}

						if (imageUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The read and write grants let whichever app is picked open the
							// content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent destIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							destIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(destIntent);
							} catch (ActivityNotFoundException e) {
								// Order on failure: the system wallpaper picker first, then writing
								// the asset straight to WallpaperManager.
								if (WallpaperHelper.hasSystemWallpaperPicker()) {
									WallpaperHelper.openSystemWallpaperPicker(this);
								} else {
									try {
										// No app found to handle ACTION_ATTACH_DATA for the image type
										// Attempt to set the wallpaper directly
										if (photoFile != "") {
											// If the photo file is invalid, don't do anything
											try {
												// Set before setStream so the WALLPAPER_CHANGED
												// broadcast that follows makes
												// WallpaperChangeReceiver show the success toast;
												// reset on IOException so a later unrelated change
												// stays silent.
												wallpaperSetPending = true;
												// Reads straight from the APK assets, so this
												// fallback needs no copy on external storage.
												InputStream is = getResources().getAssets().open(photoFile);
												WallpaperManager wpm = WallpaperManager.getInstance(this);
												wpm.setStream(is);
												is.close();
												getActivityTitleForAnalytics();
											} catch (IOException e1) {
												wallpaperSetPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										} // If photo file valid
									} catch (NullPointerException npe) {
										// Ignore.
									}
								}
							}
						}
					}
				}
			} else {
				// Older API: set the wallpaper directly
				String photoFile = getAssetPath(position);
				// If the photo file is invalid, don't do anything
				if (photoFile != "") {
					try {
						// Same flag handshake with WallpaperChangeReceiver as the fallback above.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(photoFile);
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						wpm.setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				} // If photo file valid
			} // If previous or current API version
		}
	}

	private Uri getPhotoUri(int position, boolean forWallpaper) {
		// If the photo file is invalid, don't do anything
		Uri returnValue = null;
		String photoFile = getAssetPath(position);
		if (photoFile != "") {
			// Add the photo to the user's external storage
			Uri assetUri = Uri.parse(photoFile);
			if (assetUri != null) {
				File photoFileHandle = null;
				String fileName = assetUri.getLastPathSegment();
				String fileNameStem = fileName;
				// The extension keeps its dot: "rose.jpg" gives ".jpg".
				String extension = fileName.substring(fileName.lastIndexOf("."));
				if (forWallpaper) {
					fileNameStem = "wallpaper";
					if (fileName == null || "".equals(fileName)) {
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileNameStem = "image";
						extension = ".jpg";
					}
				}

				// Try to save the photo into the picture folder
				File destFolder = null;
				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same Pictures path by hand under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saludos de amor");
				} else {
					destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saludos de amor");
				}

				// A failed mkdirs shows up later as an IOException from copyAsset, which makes
				// this method return null.
				if (!destFolder.exists()) {
					destFolder.mkdirs();
				}
				String absolutePath = destFolder.getAbsolutePath();
				if (absolutePath != null) {
					String photoPath = uniqueFilePath(absolutePath, fileNameStem, extension);

					Uri uri = null;
					if (photoPath != null) {
						uri = Uri.parse(photoPath);
						if (uri != null) {
							photoFileHandle = new File(uri.getPath());
						}
					}

					// The URI is returned only if the copy below succeeds.
					returnValue = uri;
				}
				if (photoFileHandle != null) {
					try {
						AssetManager am = getResources().getAssets();
						AssetFileDescriptor afd = am.openFd(photoFile);
						copyAsset(afd, photoFileHandle);
						// Asks the media scanner to index the new file so gallery apps see it.
						Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnValue);
						this.sendBroadcast(mediaScan);
					} catch (IOException e) {
						e.printStackTrace();
						returnValue = null;
					}
				}
			}
		}
		return returnValue;
	}

	private static String uniqueFilePath(String parentDir, String fileNameWithoutExtension, String extension) {
		String fileName = fileNameWithoutExtension + extension;
		int i = 0;
		File file = new File(parentDir, fileName);
		while (file.exists()) {
			fileName = fileNameWithoutExtension + (++i) + extension;
			file = new File(parentDir, fileName);
		}
		return "file://" + parentDir + File.separator + fileName;
	}

	/**
	 * Streams the asset in 8 KB chunks into toLocation, creating or truncating that file.
	 * IOExceptions are printed and rethrown so getPhotoUri can null its result, and both streams
	 * are closed in finally, input before output.
	 */
	private static void copyAsset(AssetFileDescriptor file, File toLocation) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buff = new byte[8192];
			in = new BufferedInputStream(file.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(toLocation));

			int read = 0;
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw (e);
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
				throw (e);
			}
		}
	}

	@Override
	public final void onPhotoClick(int position) {

		try {
			Class c = Class.forName("com.mivorio.dev687679.app858074.Gallery174403_Content");
			Intent intent = new Intent(this, c);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException ex) {
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		String[] photoFiles;
		/**
		 * Thumbnails come from this index array, while getAssetPath reads the photo_files array;
		 * both are indexed by the same adapter position, so the two arrays must keep the same
		 * length and order.
		 */
		int photoArrayId = R.array.Gallery174403_photo_index_files;
		Resources resources;
		private PhotoClickListener clickListener;
		private int thumbnailSize;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) vh;
			if (holder != null) {
				if (holder.thumbnail != null) {
					// The asset path serves as cache key and as the ImageView tag. On a hit the
					// drawable is shown at once and the tag cleared; on a miss this method sets no
					// drawable, leaves the tag in place and has already passed imageLoadTask to
					// getDrawable.
					String imageFile = "Gallery174403/gallery_858074_687679_174403/" + photoFiles[position];
					ImageLoadTask imageLoadTask = new ImageLoadTask(holder.thumbnail, imageFile);
					holder.thumbnail.setTag(imageFile);

					BitmapDrawable cachedDrawable = imageCache.getDrawable(imageFile, imageLoadTask);
					if (cachedDrawable != null) {
						holder.thumbnail.setImageDrawable(cachedDrawable);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		/**
		 * Every holder gets a square thumbnail of the thumbnailSize computed in onCreate.
		 */
		@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(v, thumbnailSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;

				itemView.setOnClickListener(this);
				// The menu listener is attached only when at least one action is enabled, so a
				// long press never opens a menu with no entries.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id; onContextItemSelected ignores -1,
				// the value returned while an item has no position.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Group 1: set as wallpaper, group 3: share
				if (canSetWallpaper) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}

		}
	}

	/**
	 * Position waiting on a permission result: written before the request and read back in
	 * onRequestPermissionsResult.
	 */
	private int selectedPosition;
	/**
	 * Request code for the rationale dialog; set to 2, the only code onRequestPermissionsResult
	 * handles.
	 */
	int pendingAction;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						pendingAction = 2;
						selectedPosition = itemId;
						// Without the permission, either explain first with a dialog whose OK
						// button requests it, or request it directly; both return early, and the
						// wallpaper is set later in onRequestPermissionsResult only if granted.
						// With the permission already held it is set right away.
						int hasStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery174403.this, new String[] {
													android.Manifest.permission.WRITE_EXTERNAL_STORAGE
												}, pendingAction);
												break;
										}
									}
								};

								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
								return true;
							} else {
								ActivityCompat.requestPermissions(this, new String[] {
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE
								}, 2);
								return true;
							}
						}

						setAsWallpaper(selectedPosition);
					}
					return true;
				case 2:
					return true;
				case 3:
					if (canShare) {
						Intent toBeShared = null;
						if (canShare) {
							// Shares through a content URI served by the app's FileAssetProvider
							// with the asset path as its path, so nothing is copied and no storage
							// permission is needed. The type is image/jpeg whatever the file's
							// extension.
							toBeShared = new Intent(Intent.ACTION_SEND);
							toBeShared.setType("image/jpeg");
							String photoFile = getAssetPath(itemId);
							if (photoFile != "") {
								toBeShared.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev687679.app858074.provider.FileAssetProvider/" + photoFile));
								toBeShared = Intent.createChooser(toBeShared, getString(R.string.share_using));
							} else {
								toBeShared = null;
							}
						}
						if (toBeShared != null) {
							startActivity(toBeShared);
						}
					}
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// grantResults can be empty when the request is interrupted, hence the length
				// check before reading the first entry.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Maps a position to the asset path under the gallery folder, or "" when the array entry is
	 * empty, which every caller treats as "do nothing". A position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery174403_photo_files);
		if (!"".equals(photoFiles[position])) {
			return "Gallery174403/gallery_858074_687679_174403/" + photoFiles[position];
		}
		return "";
	}

	private int columnCount = 0;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	// 0: list, 1: grid
	private int layoutMode = 1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// -1 means the theme has not been resolved yet.
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Gallery174403_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			// Determine the scaled size of the thumbnail
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter side, rounds the column count up, then shrinks
			// the thumbnail so the columns fill the width. Example: 1000x1920 gives min(333, 640)
			// = 333, 1000/333 = 3, and 3 < 3.003 bumps it to 4 columns of 1000/4 = 250. At
			// 1080x1920 it stays 3 columns of 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;

			if (columnCount < (double) display.getWidth() / thumbnailSize) {
				columnCount++;
			}

			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new ColumnGridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutMode == 1) {
				// Spacing is only added in grid mode; the list layout gets none.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}
		LinearLayout adLinearLayout = findViewById(R.id.contentAdLayout);
		// The same load runs again in onDelayedAdLoad into the same layout.
		AdLoader.load(this, adLinearLayout, AdConfig.Placement.CONTENT);

	}

	private static MivorioActivity.ParentHelper parentChecker = new MivorioActivity.ParentHelper();
	private boolean wallpaperSetPending = false;

	@Override
	protected boolean isParentReachable() {
		return parentChecker.checkParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected String getActivityTypeForAnalytics() { return "Photo Index"; }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery174403_activity_title);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	private int thumbnailSize = 0;
	int themeId = -1;
	private int savedPosition = -1;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Shows the success toast only when the change follows a direct write from this activity, and
	 * clears the flag on every broadcast so a later change made elsewhere stays silent; the
	 * chooser path never sets the flag.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			}
			wallpaperSetPending = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLinearLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLinearLayout, AdConfig.Placement.CONTENT);
	}

}
