// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTCountdownView.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** The "跳过 n" mark of a splash ad: counts down once a second from the time it is shown. */
public class TTCountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private Runnable onFinish;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                setText("跳过 0");
                if (onFinish != null) {
                    onFinish.run();
                }
            } else {
                setText("跳过 " + secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TTCountdownView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(pad * 2);
        setBackground(background);
    }

    /** Counts down from seconds and then runs onFinish. */
    public void start(int seconds, Runnable onFinish) {
        this.secondsLeft = seconds;
        this.onFinish = onFinish;
        setText("跳过 " + seconds);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
