/*
 * Static plane-geometry helpers that treat y as growing downward: quadrant lookup, offsetting an
 * angle by quadrant, distance, a pair of points offset in both directions along a slope, and
 * radians to degrees.
 */
package com.lannevo.gamecommunity.ui.share.view.particle;

import android.graphics.PointF;

import java.util.List;

public class GeometryUtils {
    public static double quadrantAngle(double angle, int quadrant) {
        // A negative angle is moved up by π/2, then each quadrant after the first adds another
        // π/2; e.g. −π/6 in quadrant 3 gives π/3 + π = 4π/3.
        angle = angle < 0 ? Math.PI / 2 + angle : angle;
        double offsetAngle = (quadrant - 1) * (Math.PI / 2);
        angle += offsetAngle;
        return angle;
    }

    public static int quadrantOf(PointF point, PointF orgin) {
        // With y pointing down, 1 is right and above, 2 is left and above, 3 is left and below, 4
        // is right and below; a point on either axis through the origin gives −1.
        if (point.x > orgin.x) {
            if (point.y > orgin.y) {
                return 4;
            } else if (point.y < orgin.y) {
                return 1;
            }
        } else if (point.x < orgin.x) {
            if (point.y > orgin.y) {
                return 3;
            } else if (point.y < orgin.y) {
                return 2;
            }
        }
        return -1;
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.sqrt(Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2));
    }

    public static void addOffsetPoints(PointF origin, float maxOffset, Double slope, List<PointF> container) {
        float offsetX, offsetY;
        offsetX = offsetY = 0;
        // A null slope leaves both offsets at 0, so the origin is added twice; otherwise the two
        // points lie maxOffset away on each side along the slope, e.g. slope 1 and maxOffset 10
        // give about ±7.07 in x and in y.
        if (slope != null) {
            float slopeAngle = (float) Math.atan(slope);
            offsetY = (float) (maxOffset * Math.sin(slopeAngle));
            offsetX = (float) (maxOffset * Math.cos(slopeAngle));
        }
        container.add(new PointF(origin.x + offsetX, origin.y + offsetY));
        container.add(new PointF(origin.x - offsetX, origin.y - offsetY));
    }

    public static double radiansToDegrees(double radians) {
        return radians / (Math.PI * 2) * 360;
    }
}
