/*
 * Runs a guide described by a GuideBuilder. show checks and raises a per-label count in
 * SharedPreferences, then posts to the decor view to tell the listener and add page 0 as a
 * GuideLayout over the window. Each page's layout is inflated into that layer, and its dismiss ids
 * call next, which removes the layer and shows the following page or calls remove. currentLayout
 * is the layer on screen or null, and current is the index of the last page shown.
 */
package com.lannevo.gamecommunity.ui.share.guide.builder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevo.gamecommunity.ui.share.guide.model.GuidePage;
import com.lannevo.gamecommunity.ui.share.guide.model.HighLight;

/**
 * Shows the pages of a guide one after another over the activity: the screen dimmed except the
 * highlighted views, the page's layout on top. A close id of the page moves on to the next page;
 * after the last the guide is removed. Unless it is to show always, a guide shows once per label.
 */
public class GuideController implements Controller {

    private static final String PREFS = "newbie_guide";

    private final GuideBuilder builder;
    private GuideLayout currentLayout;
    private int current = -1;

    public GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void show() {
        // No pages: nothing is counted and the listener is not told.
        if (builder.pages.isEmpty()) {
            return;
        }
        if (!builder.alwaysShow && prefs().getInt(builder.label, 0) >= 1) {
            return;
        }
        // Counted before the page appears, and also when alwaysShow is set: the first call raises
        // 0 to 1, so a second call without alwaysShow returns above.
        prefs().edit().putInt(builder.label, prefs().getInt(builder.label, 0) + 1).apply();
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        // Deferred to the decor view's queue so the page is added after the current pass, when the
        // views to highlight have usually been laid out.
        decor.post(new Runnable() {
            @Override
            public void run() {
                if (builder.listener != null) {
                    builder.listener.onShowed(GuideController.this);
                }
                showPage(0);
            }
        });
    }

    private void showPage(int index) {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        current = index;
        final GuidePage page = builder.pages.get(index);
        GuideLayout layout = new GuideLayout(builder.activity, page);
        decor.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = layout;
        // A page without a layout has no dismiss ids, so only remove takes it off the screen.
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View dismiss = view.findViewById(id);
                if (dismiss != null) {
                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                // The listener gets the inflated view and this controller, so it can place views
                // or call remove.
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.getEnterAnimation() != null) {
            layout.startAnimation(page.getEnterAnimation());
        }
    }

    private void removeCurrentLayout() {
        if (currentLayout != null) {
            GuidePage page = builder.pages.get(current);
            if (page.getExitAnimation() != null) {
                currentLayout.startAnimation(page.getExitAnimation());
            }
            ViewGroup parent = (ViewGroup) currentLayout.getParent();
            if (parent != null) {
                parent.removeView(currentLayout);
            }
            // Cleared so repeated removals do nothing.
            currentLayout = null;
        }
    }

    private void next() {
        removeCurrentLayout();
        // With three pages, next on page 2 finds 3 not below 3 and ends the guide.
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    @Override
    public void remove() {
        removeCurrentLayout();
        if (builder.listener != null) {
            // onRemoved is called on every remove, whether or not a layer was still showing.
            builder.listener.onRemoved(this);
        }
    }

    /**
     * The dimmed layer with holes for the highlighted views; it takes all touches.
     */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            // FrameLayout skips onDraw by default; this turns it back on.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap, so CLEAR erases the fill to
            // transparent instead of reaching what lies below.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(0xB2000000);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    // The radius is half the longer side; a 100 by 60 rect gets radius 50.
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2, clearPaint);
                } else {
                    canvas.drawRect(rect, clearPaint);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consumes every touch so the screen below cannot be used; child views of the inflated
            // layout still get their own clicks first.
            return true;
        }
    }
}
