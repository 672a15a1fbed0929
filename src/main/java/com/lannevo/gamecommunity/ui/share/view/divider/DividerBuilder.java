/*
 * Collects the gap settings; build copies them into a Decoration. That ItemDecoration reserves the
 * gap in getItemOffsets and, unless it is only a space, paints it after each item in onDraw. Calls
 * to horizontal() or vertical() fix the direction; without them, a LinearLayoutManager's
 * orientation decides. Grids with more than one span share the gap between columns so every column
 * gets the same width.
 */
package com.lannevo.gamecommunity.ui.share.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds the gap between the items of a list: its size in px, its colour (a space when none or
 * asSpace), the direction of the list (horizontal, vertical, or both for a grid; by default the
 * layout manager's), and whether the outer edges get the gap too.
 */
public class DividerBuilder {

    private final Context context;
    private int size = 1;
    private int color = Color.TRANSPARENT;
    /**
     * This stays true until color is called.
     */
    private boolean space = true;
    /**
     * When neither this nor vertical is set, the direction comes from the layout manager.
     */
    private boolean horizontal;
    private boolean vertical;
    private boolean includeEdge;

    private DividerBuilder(Context context) {
        this.context = context;
    }

    public static DividerBuilder with(Context context) {
        return new DividerBuilder(context);
    }

    /** Plain settings: a 1 px gap, no colour, no edges. */
    public DividerBuilder setDefaults() {
        // The direction flags are left as they are.
        size = 1;
        color = Color.TRANSPARENT;
        space = true;
        includeEdge = false;
        return this;
    }

    public DividerBuilder asSpace() {
        space = true;
        return this;
    }

    public DividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    public DividerBuilder color(int color) {
        this.color = color;
        // A colour turns on painting, but a later asSpace turns it off again.
        this.space = false;
        return this;
    }

    public DividerBuilder horizontal() {
        horizontal = true;
        return this;
    }

    public DividerBuilder vertical() {
        vertical = true;
        return this;
    }

    public DividerBuilder includeEdge() {
        includeEdge = true;
        return this;
    }

    public DividerBuilder excludeEdge() {
        includeEdge = false;
        return this;
    }

    public Decoration build() {
        return new Decoration(this);
    }

    public Decoration attachTo(RecyclerView recyclerView) {
        return build().addTo(recyclerView);
    }

    public static class Decoration extends RecyclerView.ItemDecoration {
        private final int size;
        private final boolean space;
        private final boolean horizontal;
        private final boolean vertical;
        private final boolean includeEdge;
        private final Paint paint = new Paint();

        Decoration(DividerBuilder builder) {
            size = builder.size;
            // A transparent colour counts as a space as well, since painting it would show
            // nothing.
            space = builder.space || builder.color == Color.TRANSPARENT;
            horizontal = builder.horizontal;
            vertical = builder.vertical;
            includeEdge = builder.includeEdge;
            paint.setColor(builder.color);
            paint.setStyle(Paint.Style.FILL);
        }

        public Decoration addTo(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(this);
            return this;
        }

        /**
         * Explicit flags win, so setting only vertical() makes this false. A layout manager that
         * is not a LinearLayoutManager counts as vertical; GridLayoutManager is a
         * LinearLayoutManager, so its orientation counts.
         */
        private boolean isHorizontal(RecyclerView parent) {
            if (horizontal || vertical) {
                return horizontal;
            }
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            return lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        }

        /**
         * With both flags set, both directions get gaps.
         */
        private boolean isVertical(RecyclerView parent) {
            if (horizontal || vertical) {
                return vertical;
            }
            return !isHorizontal(parent);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position gets no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int count = state.getItemCount();
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() > 1) {
                int spanCount = ((GridLayoutManager) lm).getSpanCount();
                // This assumes each item takes one span.
                int column = position % spanCount;
                if (isHorizontal(parent)) {
                    if (includeEdge) {
                        // Example with includeEdge, size 30 and 3 spans: the columns get
                        // left/right of 30/10, 20/20 and 10/30. Every inner gap adds up to 30, and
                        // each outer edge is 30.
                        outRect.left = size - column * size / spanCount;
                        outRect.right = (column + 1) * size / spanCount;
                    } else {
                        // Example without edges, size 30 and 3 spans: 0/20, 10/10 and 20/0. The
                        // inner gaps are still 30, and the outer edges are 0.
                        outRect.left = column * size / spanCount;
                        outRect.right = size - (column + 1) * size / spanCount;
                    }
                }
                if (isVertical(parent)) {
                    if (includeEdge) {
                        // With edges, the first row gets a top gap and every row a bottom gap.
                        // Without edges, each row except the first gets a top gap.
                        outRect.top = position < spanCount ? size : 0;
                        outRect.bottom = size;
                    } else {
                        outRect.top = position >= spanCount ? size : 0;
                    }
                }
                // Grids stop here, so the linear rules below do not add to these offsets.
                return;
            }
            // The last item gets no trailing gap unless edges are included.
            boolean last = position == count - 1;
            if (isHorizontal(parent)) {
                outRect.left = includeEdge && position == 0 ? size : 0;
                outRect.right = !last || includeEdge ? size : 0;
            }
            if (isVertical(parent)) {
                outRect.top = includeEdge && position == 0 ? size : 0;
                outRect.bottom = !last || includeEdge ? size : 0;
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // A space only reserves room; nothing is painted.
            if (space) {
                return;
            }
            int count = state.getItemCount();
            boolean horizontalList = isHorizontal(parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // The last item's gap is skipped unless edges are included, matching the offsets
                // it was given.
                if (position == RecyclerView.NO_POSITION || (position == count - 1 && !includeEdge)) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (horizontalList) {
                    // A strip as wide as the gap is drawn just past the child's right margin,
                    // spanning the child's height.
                    int left = child.getRight() + params.rightMargin;
                    canvas.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
                } else {
                    int top = child.getBottom() + params.bottomMargin;
                    // A strip across the list's inner width is drawn just below the child's bottom
                    // margin.
                    canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
                }
            }
        }
    }
}
