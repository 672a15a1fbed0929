// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): BadgeAnchor.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** The edge of the inner title that a badge is placed against. */
public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
