/*
 * Static text and number formatters: Chinese-character detection and weighted length,
 * special-character checks, color-to-hex conversion, content marker stripping, count and price
 * formatting, URL validation, phone masking and token appending. Most are pure functions of their
 * arguments. formatPriceApprox and appendUserToken also read the current AppSettings instance, and
 * appendUserToken reads ShareConfig.channel as well. The decimal formatters share one branch
 * ladder keyed on magnitude and differ in how many fraction digits they keep and whether they
 * floor.
 */
package com.lannevo.gamecommunity.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Lowercase digits, indexed by a 4-bit nibble in toColorString.
     */
    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Capture groups: 1 scheme, 2 user info, 3 host or bracketed IPv6 literal, 4 port digits, 5
     * path up to any '#'. Matching is case-insensitive.
     */
    static Pattern URL_PATTERN = Pattern.compile(
            "(?:(http|https|file)\\:\\/\\/)?" +
                    "(?:([-A-Za-z0-9$_.+!*'(),;?&=]+(?:\\:[-A-Za-z0-9$_.+!*'(),;?&=]+)?)@)?" +
                    "([a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF%_-][a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF%_\\.-]*|\\[[0-9a-fA-F:\\.]+\\])?" +
                    "(?:\\:([0-9]*))?(\\/?[^#]*)?.*",
            Pattern.CASE_INSENSITIVE);

    public static final String[] URL_SCHEMES = {"http://", "https://", "file://"};

    /**
     * Finds any character from U+4E00 to U+9FA5. The pattern is recompiled on every call, and a
     * null string throws.
     */
    public static boolean containsChinese(String str) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Counts each U+4E00 to U+9FA5 character as 2 and anything else as 1, and returns true only
     * when the sum exceeds limit; null or empty input returns false. Example: "ab中" weighs 4, so a
     * limit of 3 gives true and a limit of 4 gives false.
     */
    public static boolean isLengthWithinLimit(String str, int limit) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        int sum = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                sum += 2;
            } else {
                sum += 1;
            }
        }

        if (sum > limit) {
            return true;
        }

        return false;
    }

    public static boolean containsSpecialChar(String str) {
        // Covers ASCII punctuation, the space, full-width Chinese punctuation, and newline,
        // carriage return and tab.
        String regEx = "[ `~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Builds hex digits from the lowest nibble up with no fixed width, then appends alpha after
     * them. Example: 0xFF0000 gives "#ff0000" plus alpha, and 5 gives "#05" plus alpha. The
     * unsigned shift makes a negative int stop after 8 digits instead of looping forever.
     */
    public static String toColorString(int color, String alpha) {
        if (color == 0) {
            return "#00" + alpha;
        }

        String str = "";
        while (color != 0) {
            str = HEX_DIGITS[color & 0xf] + str;
            color >>>= 4;
        }
        if (str.length() < 2) str = "0" + str;
        str = "#" + str + alpha;
        return str;
    }

    /**
     * The newline-suffixed markers are removed first so their trailing line break goes with them.
     * Null or empty input is returned as is.
     */
    public static String stripImageLinkTags(String content) {
        if (!TextUtils.isEmpty(content))
            return content
                    .replace("#&&&&IMAGE\n", "")
                    .replace("#&&&&LINK\n", "")
                    .replace("#&&&&IMAGE", "")
                    .replace("#&&&&LINK", "");
        return content;
    }

    /**
     * Only counts of at least 1000000 are shortened, by integer division: 1234567 gives "123万",
     * while 999999 stays "999999".
     */
    public static String formatCount(int count) {
        String unit = "";
        if (count >= 1000000) {
            count /= 10000;
            unit = "万";
        }

        return count + unit;
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(URL_SCHEMES[0]) && !url.startsWith(URL_SCHEMES[1])) {
            url = URL_SCHEMES[0] + url;
        }
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Example: "13812345678" gives "138****5678". Characters past the eleventh are dropped, and
     * shorter or empty input comes back unchanged.
     */
    public static String maskPhoneNumber(String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            //11位，取前3位和后4位中间加****
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        return mobile;
    }

    /**
     * Keeps up to six fraction digits, cut off by FLOOR: 3.14159265 gives "3.141592", and values
     * above 100000000 lose their fraction. NaN and zero both give "0", and separators follow the
     * default locale.
     */
    public static String formatNumber(double num) {
        if (Double.isNaN(num)) {
            return "0";
        }
        if (num == 0) {
            return "0";
        }
        DecimalFormat df;
        if (num <= 1) {
            df = new DecimalFormat("0.######");
        } else if (num < 100) {
            df = new DecimalFormat("0.######");
        } else if (num >= 100 && num <= 10000) {
            df = new DecimalFormat("###.######");
        } else if (num > 1000 && num <= 10000) {
            df = new DecimalFormat("###.######");
        } else if (num > 10000 && num <= 100000000) {
            df = new DecimalFormat("###.######");
        } else {
            df = new DecimalFormat("###");
        }
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(num);
    }

    /**
     * Uses the same ladder as formatNumber but never calls setRoundingMode, so DecimalFormat's
     * default HALF_EVEN applies: 3.14159265 gives "3.141593".
     */
    public static String formatNumberPlain(double data) {

        if (Double.isNaN(data)) {
            return "0";
        }

        if (data == 0) {
            return "0";
        }
        String dataPrice = "";
        DecimalFormat decimalFormat;
        if (data <= 1) {
            decimalFormat = new DecimalFormat("0.######");
        } else if (data < 100) {
            decimalFormat = new DecimalFormat("0.######");
        } else if (data >= 100 && data <= 10000) {
            decimalFormat = new DecimalFormat("###.######");
        } else if (data > 1000 && data <= 10000) {
            decimalFormat = new DecimalFormat("###.######");
        } else if (data > 10000 && data <= 100000000) {
            decimalFormat = new DecimalFormat("###.######");
        } else {
            decimalFormat = new DecimalFormat("###");
        }
        dataPrice = decimalFormat.format(data);
        return dataPrice;
    }

    /**
     * Keeps up to four fraction digits below 100 and two from 100 up, floored, and prefixes "≈ ¥"
     * when the coin type is "CNY" and "≈ $" otherwise. Example: 1234.567 gives "≈ ¥1234.56". NaN
     * or zero give "~" with no sign.
     */
    public static String formatPriceApprox(double num) {
        if (Double.isNaN(num)) {
            return "~";
        }
        if (num == 0) {
            return "~";
        }
        DecimalFormat df;
        if (num <= 1) {
            df = new DecimalFormat("0.####");
        } else if (num < 100) {
            df = new DecimalFormat("0.####");
        } else if (num >= 100 && num <= 10000) {
            df = new DecimalFormat("###.##");
        } else if (num > 1000 && num <= 10000) {
            df = new DecimalFormat("###.##");
        } else if (num > 10000 && num <= 100000000) {
            df = new DecimalFormat("###.##");
        } else {
            df = new DecimalFormat("###");
        }
        df.setRoundingMode(RoundingMode.FLOOR);
        String sign = "CNY".equals(AppSettings.getInstance().getCoinType()) ? "≈ ¥" : "≈ $";
        return sign + df.format(num);
    }

    /**
     * Two fraction digits, floored: 0.129 gives "0.12".
     */
    public static String formatDecimal(double num) {
        if (Double.isNaN(num)) {
            return "0";
        }
        if (num == 0) {
            return "0";
        }
        DecimalFormat df;
        if (num <= 1) {
            df = new DecimalFormat("0.##");
        } else if (num < 100) {
            df = new DecimalFormat("0.##");
        } else if (num >= 100 && num <= 10000) {
            df = new DecimalFormat("###.##");
        } else if (num > 1000 && num <= 10000) {
            df = new DecimalFormat("###.##");
        } else if (num > 10000 && num <= 100000000) {
            df = new DecimalFormat("###.##");
        } else {
            df = new DecimalFormat("###");
        }
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(num);
    }

    /**
     * Truncating steps: 1500 gives "1K", 250000 gives "25W", 300000000 gives "300M". Non-numeric or
     * null input is returned unchanged after the stack trace is printed.
     */
    public static String formatShortCount(String count) {
        try {
            // Values outside the int range, such as "3000000000", also throw and come back
            // unchanged.
            int countInt = Integer.valueOf(count);
            if (countInt >= 1000 && countInt < 100000) {
                count = (countInt / 1000 + "K");
            } else if (countInt >= 100000 && countInt < 100000000) {
                count = (countInt / 10000 + "W");
            } else if (countInt >= 100000000) {
                count = (countInt / 1000000 + "M");
            } else {
                count = String.valueOf(countInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Values from 10000 up to under 1000000 are divided into 万, and values from 100000000 up into
     * 亿, each with two floored fraction digits: 25000 gives "2.5万" and 300000000 gives "3亿".
     * Exactly 10000 takes the earlier branch and stays "10000". Values from 1000000 up to under
     * 100000000 fall to "###" with no unit.
     */
    public static String formatChineseUnit(double num) {
        if (num == 0) {
            return "0";
        }
        DecimalFormat df;
        String unit = "";
        if (num <= 1) {
            df = new DecimalFormat("0.####");
        } else if (num < 100) {
            df = new DecimalFormat("0.####");
        } else if (num >= 100 && num <= 10000) {
            df = new DecimalFormat("###.##");
        } else if (num >= 10000 && num < 1000000) {
            num = num / 10000;
            unit = "万";
            df = new DecimalFormat("###.##");
        } else if (num >= 100000000) {
            num = num / 100000000;
            unit = "亿";
            df = new DecimalFormat("###.##");
        } else {
            df = new DecimalFormat("###");
        }
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(num) + unit;
    }

    /**
     * Returns the second ':'-separated piece: "a:b:c" gives "b". Text with no colon, or whose only
     * colon is trailing, is returned whole; null text throws.
     */
    public static String extractAfterColon(String text) {
        String[] arr = text.split(":");
        if (arr.length > 1) {
            return arr[1];
        }
        return text;
    }

    /**
     * A URL that already contains "token" anywhere is returned as is. Otherwise the user id is
     * appended as token, along with the share channel, joined with & or ? depending on whether the
     * URL already contains '?'.
     */
    public static String appendUserToken(String url) {
        if (url.contains("token")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&token=" + AppSettings.getInstance().getUserId()
                    + "&channel=" + ShareConfig.channel;
        }
        return url + "?token=" + AppSettings.getInstance().getUserId()
                + "&channel=" + ShareConfig.channel;
    }

}
