/*
 * Snapshot of a view's geometry (layout bounds, size and an x/y pair) that can be parceled and
 * later applied back to a view. capture and captureWithFlag build a snapshot; restore writes the
 * bounds, position and size back, and restoreSize writes only position and size. The x/y pair is
 * either the on-screen location or the view's parent-relative x/y, depending on how the snapshot
 * was taken, and both restore methods apply it through setX and setY.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class Position implements Parcelable {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int width;
    public int height;
    public float x;
    public float y;

    public Position() {
    }

    private Position(int left, int right, int top, int bottom, int width, int height, float x, float y) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    private Position(Parcel in) {
        left = in.readInt();
        right = in.readInt();
        top = in.readInt();
        bottom = in.readInt();
        width = in.readInt();
        height = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
    }

    /**
     * Left, right, top and bottom are relative to the parent, width and height are the measured
     * size, and x/y are absolute screen coordinates from getLocationOnScreen. Width and height are
     * 0 if the view has not been measured yet.
     */
    public static Position capture(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Position(v.getLeft(), v.getRight(), v.getTop(), v.getBottom(), v.getMeasuredWidth(),
                v.getMeasuredHeight(), location[0], location[1]);
    }

    /**
     * With the flag true this is the same as capture. With false it takes the laid-out width and
     * height plus getX and getY, which are left and top plus translation within the parent.
     */
    public static Position captureWithFlag(View v, boolean postion) {
        if (postion) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            return new Position(v.getLeft(), v.getRight(), v.getTop(), v.getBottom(), v.getMeasuredWidth(),
                    v.getMeasuredHeight(), location[0], location[1]);
        }
        return new Position(v.getLeft(), v.getRight(), v.getTop(), v.getBottom(), v.getWidth(),
                v.getHeight(), v.getX(), v.getY());
    }

    /**
     * setX and setY run first, and View stores them as translation relative to the current left
     * and top. The later setLeft and setTop therefore shift the view's resulting x and y by
     * however much those bounds change. The size goes through the layout params, so it takes
     * effect on the next layout pass.
     */
    public static void restore(View v, Position p) {
        v.setX(p.x);
        v.setY(p.y);
        v.setLeft(p.left);
        v.setRight(p.right);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = p.height;
        params.width = p.width;
        v.setLayoutParams(params);
        v.setBottom(p.bottom);
        v.setTop(p.top);
    }

    /**
     * Position always comes from p. Size comes from defP unless any extra int is passed, in which
     * case p's size is used; only the presence of defXY matters, not its values. For example,
     * restoreSize(v, p, d) applies d's size, while restoreSize(v, p, d, 0) applies p's.
     */
    public static void restoreSize(View v, Position p, Position defP, int... defXY) {
        v.setX(p.x);
        v.setY(p.y);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = defP.height;
        params.width = defP.width;
        if (defXY != null && defXY.length > 0){
            params.height = p.height;
            params.width = p.width;
        }
        v.setLayoutParams(params);
    }

    /**
     * Reads six ints and then two floats, the same order in which writeToParcel writes them.
     */
    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(right);
        dest.writeInt(top);
        dest.writeInt(bottom);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public String toString() {
        return "Position{" +
                "left=" + left +
                ", right=" + right +
                ", top=" + top +
                ", bottom=" + bottom +
                ", width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
