/*
 * Builds one viewer page from its arguments bundle. newInstance stores the asset, title, caption
 * and caption visibility there, onCreateView reads them back, and setCaptionsVisible writes the
 * new visibility into the same bundle. A page whose view is built again later therefore shows the
 * current state. The photo comes from the shared ImageCache, or from the ImageLoadTask that the
 * cache starts on a miss.
 */
package com.mivorio.dev687679.app858074;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET = "asset";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;

    public static PhotoViewerFragment newInstance(String asset, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET, asset);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache lives only in a field and not in the bundle, so a fragment the system
        // re-creates has none until onCreateView takes the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        TextView caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        caption.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String asset = args.getString(ARG_ASSET);
        if (imageCache == null) {
            // a page that the pager restored after the activity was re-created
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The task is built on every call, but getDrawable starts it only when the cache has no
        // entry for the asset.
        ImageLoadTask imageLoadTask = new ImageLoadTask(photo, asset);
        // The tag names the asset this view waits for; ImageLoadTask shows its drawable only while
        // the tag still equals that asset.
        photo.setTag(asset);
        BitmapDrawable cachedDrawable = imageCache.getDrawable(asset, imageLoadTask);
        // On a miss the photo stays empty until the task's onPostExecute sets it.
        if (cachedDrawable != null) {
            photo.setImageDrawable(cachedDrawable);
        }
        getActivity().registerForContextMenu(photo);
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Writing the flag before the view check means a page whose view does not exist yet still
        // picks up the new state in onCreateView.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        View view = getView();
        if (view == null) {
            return;
        }
        View caption = view.findViewById(R.id.caption);
        // The fade only plays when asked; the visibility is set either way, so without animate the
        // caption simply appears or disappears.
        if (animate) {
            caption.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        caption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
