package com.lannevo.gamecommunity.ui.share.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's visible area: when something covers more than a quarter of the screen from
 * below, the soft keyboard is taken as open.
 */
public class KeyboardHelper {

    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastOpen;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
                boolean open = keyboardHeight > screenHeight / 4;
                int height = open ? keyboardHeight : 0;
                if (open != lastOpen || height != lastHeight) {
                    lastOpen = open;
                    lastHeight = height;
                    listener.onKeyboardChanged(open, height);
                }
            }
        });
    }
}
