// Stand-in for the image previewer ZoomPreviewPicture (com.previewlibrary): IZoomMediaLoader.
package com.previewlibrary.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

/** The app's image loader that the previewer loads its images with. */
public interface IZoomMediaLoader {
    void displayImage(FragmentActivity context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(FragmentActivity context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(FragmentActivity context);

    void clearMemory(Context c);
}
