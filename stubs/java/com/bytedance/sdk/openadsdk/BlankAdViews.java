// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the plain blank ad views it hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

final class BlankAdViews {
    static final int AD_BACKGROUND = Color.rgb(0xEE, 0xEE, 0xEE);

    private BlankAdViews() {
    }

    /** The small "广告" mark every ad carries. */
    static TextView adMark(Context context) {
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextColor(Color.GRAY);
        mark.setTextSize(10);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        mark.setPadding(pad, pad, pad, pad);
        return mark;
    }

    static FrameLayout.LayoutParams corner(int gravity) {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int bottomLeft() {
        return Gravity.BOTTOM | Gravity.START;
    }
}
