// Stand-in for MediaPicker (vn.tungdx.mediapicker): MediaOptions.
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

/** What the picker lets the user pick (photos), how many, and whether it crops them. */
public class MediaOptions implements Parcelable {
    private final boolean canSelectMultiPhoto;
    private final int maxPhotoCount;
    private final boolean isCropped;
    private final boolean fixAspectRatio;

    private MediaOptions(Builder builder) {
        canSelectMultiPhoto = builder.canSelectMultiPhoto;
        maxPhotoCount = builder.maxPhotoCount;
        isCropped = builder.isCropped;
        fixAspectRatio = builder.fixAspectRatio;
    }

    protected MediaOptions(Parcel in) {
        canSelectMultiPhoto = in.readByte() != 0;
        maxPhotoCount = in.readInt();
        isCropped = in.readByte() != 0;
        fixAspectRatio = in.readByte() != 0;
    }

    public boolean canSelectMultiPhoto() {
        return canSelectMultiPhoto;
    }

    /** At most this many photos when several may be picked. */
    public int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public boolean isCropped() {
        return isCropped;
    }

    /** A cropped photo is cut to a square. */
    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canSelectMultiPhoto ? 1 : 0));
        dest.writeInt(maxPhotoCount);
        dest.writeByte((byte) (isCropped ? 1 : 0));
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    public static class Builder {
        private boolean canSelectMultiPhoto = false;
        private int maxPhotoCount = Integer.MAX_VALUE;
        private boolean isCropped = false;
        private boolean fixAspectRatio = false;

        public Builder() {
        }

        /** Photos are all the picker offers: no-op. */
        public Builder selectPhoto() {
            return this;
        }

        public Builder setIsCropped(boolean isCropped) {
            this.isCropped = isCropped;
            return this;
        }

        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Builder setCanSelectMultiPhoto(boolean canSelectMulti) {
            canSelectMultiPhoto = canSelectMulti;
            return this;
        }

        public Builder setMaxPhotoCount(int maxPhotoCount) {
            this.maxPhotoCount = maxPhotoCount;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
