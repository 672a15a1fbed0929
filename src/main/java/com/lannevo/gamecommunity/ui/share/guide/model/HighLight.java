package com.lannevo.gamecommunity.ui.share.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A view that a guide page leaves uncovered, in a shape around it, grown (or, when negative,
 * shrunk) by padding px.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int padding;

    public HighLight(View view, Shape shape, int padding) {
        this.view = view;
        this.shape = shape;
        this.padding = padding;
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * The view's bounds relative to the given overlay, grown by padding.
     */
    public RectF getRectF(View overlay) {
        int[] viewLocation = new int[2];
        int[] overlayLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        overlay.getLocationInWindow(overlayLocation);
        float left = viewLocation[0] - overlayLocation[0];
        float top = viewLocation[1] - overlayLocation[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }
}
