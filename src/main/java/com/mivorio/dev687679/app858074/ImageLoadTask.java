/*
 * Each instance loads one asset. The constructor takes the resources and the shared cache while
 * the view is at hand, doInBackground opens and decodes the asset on a pool thread, and
 * onPostExecute, on the main thread, caches the result before looking at the view.
 * ImageCache.getDrawable starts the task when the cache misses.
 */
package com.mivorio.dev687679.app858074;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a photo asset off the main thread, caches it, and shows it in the view if the view's
 * tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String asset;
    private final Resources resources;
    private final ImageCache imageCache;

    public ImageLoadTask(ImageView view, String asset) {
        // Holding the view weakly lets a discarded page or cell be collected while the decode
        // runs.
        this.viewRef = new WeakReference<>(view);
        this.asset = asset;
        this.resources = view.getResources();
        this.imageCache = ImageCache.getInstance(view.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = resources.getAssets().open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A missing or undecodable asset caches nothing, so a later getDrawable starts a new load.
        if (drawable == null) {
            return;
        }
        imageCache.put(asset, drawable);
        ImageView view = viewRef.get();
        // A view reused for another asset meanwhile keeps its own image, though the cache still
        // gains this one.
        if (view != null && asset.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
