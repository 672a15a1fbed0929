// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): PositionData.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

import java.util.List;

/** Where one title sits in the navigator: its view bounds and the bounds of its content. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }

    /** The entry at index, clamped to the first or last one; the list must not be empty. */
    public static PositionData positionAt(List<PositionData> list, int index) {
        return list.get(Math.max(0, Math.min(list.size() - 1, index)));
    }
}
