// Stand-in for the image previewer ZoomPreviewPicture (com.previewlibrary): IThumbViewInfo.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One image handed to the previewer: its url, the on-screen bounds of its thumbnail, a video url. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
