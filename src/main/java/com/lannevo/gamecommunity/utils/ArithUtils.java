/*
 * Does double arithmetic through BigDecimal to avoid binary rounding noise, e.g. subtract2(0.3,
 * 0.1) gives 0.2 where 0.3 - 0.1 gives 0.19999999999999998.
 */
package com.lannevo.gamecommunity.utils;

import java.math.BigDecimal;

public class ArithUtils {
    public static double subtract2(double v1, double v2) {
        // Double.toString yields the shortest decimal form ("0.1"), not the exact binary expansion
        // that new BigDecimal(double) would keep.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply2(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double divide2(double v1, double v2) {
        return divideWithScale(v1, v2, 10);
    }

    public static double divideWithScale(double v1, double v2, int scale) {
        if (scale >= 0) {
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so divide2(2, 3) gives 0.6666666667; a
            // zero divisor makes BigDecimal throw ArithmeticException.
            return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, 4).doubleValue();
        }
        throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }
}
