// Stand-in for MediaPicker (vn.tungdx.mediapicker): MediaItem.
package vn.tungdx.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One picked photo or video: its original Uri and, when cropping was asked for, the cropped one. */
public class MediaItem implements Parcelable {
    /**
     * This stub defines only the PHOTO type. MediaPicker's MediaItem also has a VIDEO type.
     */
    public static final int PHOTO = 1;

    private final int type;
    private final Uri uriOrigin;
    private Uri uriCropped;

    public MediaItem(int mediaType, Uri uriOrigin) {
        this.type = mediaType;
        this.uriOrigin = uriOrigin;
    }

    protected MediaItem(Parcel in) {
        type = in.readInt();
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
        uriCropped = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** Null unless the picker cropped the photo. */
    public Uri getUriCropped() {
        return uriCropped;
    }

    public void setUriCropped(Uri uriCropped) {
        this.uriCropped = uriCropped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
        dest.writeParcelable(uriCropped, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
