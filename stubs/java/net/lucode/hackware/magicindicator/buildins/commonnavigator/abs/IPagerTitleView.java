// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): IPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of a CommonNavigator. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The title is being left: leavePercent runs from 0 (still current) to 1 (left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title is being entered: enterPercent runs from 0 (not yet) to 1 (current). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
