/*
 * Keeps the one shown bar in a static field. show removes any previous bar, adds a TextView at the
 * top of the activity's content frame and schedules the shared HIDE runnable on it. dismiss,
 * reached by timeout, tap or direct call, cancels that runnable and detaches the bar.
 */
package com.lannevo.gamecommunity.ui.share.view.topsnakbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * A one-line message bar at the top of the screen, over the content. One bar at a time: a new
 * message replaces the shown one. It hides itself after a while, or on dismiss().
 */
public class TopSnackbar {

    private static final long DURATION = 3000;

    private static TextView current;

    private static final Runnable HIDE = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void show(Activity activity, String message) {
        // Runs first, so an old bar goes away even when the new activity is null or finishing and
        // nothing new is shown.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView bar = new TextView(activity);
        bar.setText(message);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(14);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange));
        int padding = DisplayUtils.dpToPxSystem(10);
        // The status bar height is added to the top padding so the text sits below the status bar.
        bar.setPadding(padding, DisplayUtils.getStatusBarHeight() + padding, padding, padding);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = bar;
        // Posted on the bar itself, and dismiss removes it from that bar, so an old timer cannot
        // hide a newer bar.
        bar.postDelayed(HIDE, DURATION);
    }

    public static void dismiss() {
        TextView bar = current;
        // Cleared before removal, so a repeated dismiss does nothing.
        current = null;
        if (bar != null) {
            bar.removeCallbacks(HIDE);
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }
    }
}
