package com.mivorio.dev687679.app858074;

/**
 * Told which photo of the grid was tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
