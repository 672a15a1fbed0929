// Stand-in for the image previewer ZoomPreviewPicture (com.previewlibrary): MySimpleTarget.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Told by the image loader when a preview image has loaded or failed. */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
