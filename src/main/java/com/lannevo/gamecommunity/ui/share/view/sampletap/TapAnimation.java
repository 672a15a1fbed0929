package com.lannevo.gamecommunity.ui.share.view.sampletap;

import android.view.MotionEvent;
import android.view.View;

/**
 * The press animation of the sample-tap views: down to 90% on press, back on release.
 */
final class TapAnimation {

    private TapAnimation() {
    }

    static void onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
    }
}
