/*
 * A RecyclerView, horizontal by default, that settles with one item in its centre. The constructor
 * sets up a LinearLayoutManager, a PagerSnapHelper and a scroll listener. Each scroll step
 * reapplies the item transformer, and each time scrolling goes idle the snapped item is checked
 * against currentPosition and the listeners are told if it changed. onLayout pads both ends so the
 * first and last items can be centred, and it posts the first report once there are items.
 * InfiniteScrollAdapter works with this view through getStartPosition and getCurrentItem.
 */
package com.lannevo.gamecommunity.ui.share.view.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.lannevo.gamecommunity.ui.share.view.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that always settles with one item in its centre: a swipe moves to the next item (or, with
 * slide on fling, as far as the fling goes), the centred item is reported to the item-changed
 * listeners, and the item transformer shapes the items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * The view holder can be null when the reported position has no laid-out holder, because
     * notifyCurrentItemChanged passes on whatever findViewHolderForAdapterPosition returns.
     */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * Listeners are called in the order they were added, each with the same holder and position.
     */
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    /**
     * The time for a move of one item's length in smoothScrollToPosition. Longer moves take
     * proportionally longer, up to three times this value.
     */
    private int itemTransitionTimeMillis = 300;
    private boolean centerFromZero;
    /**
     * The last adapter position reported to the listeners. It is NO_POSITION before the first
     * report and again after setAdapter, so the next idle state or layout reports afresh.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout manager is created once and kept; setOrientation changes its orientation
        // instead of replacing it.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Items may then draw into the padding that onLayout adds, so the neighbours of the
        // centred item stay visible beside it.
        setClipToPadding(false);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This runs for every scroll step, so the transformer follows the items while they
                // move and not only when they settle.
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reporting only on idle means listeners hear of the item the list settles on, not
                // of each item passed during a drag or fling.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItemChanged();
                }
            }
        });
    }

    public void setOrientation(com.lannevo.gamecommunity.ui.share.view.discretescrollview.Orientation orientation) {
        layoutManager.setOrientation(orientation == com.lannevo.gamecommunity.ui.share.view.discretescrollview.Orientation.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        // Applied at once to the children already laid out, so the change shows without waiting
        // for a scroll.
        applyItemTransformation();
    }

    /** How many items beside the visible ones are kept laid out. */
    public void setOffscreenItems(int items) {
        setItemViewCacheSize(items);
    }

    /** How long the move to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        // Read only by the scroller in smoothScrollToPosition. Snap-helper flings do not use it.
        this.itemTransitionTimeMillis = millis;
    }

    /** Whether a fling may pass several items (true) or moves one item at a time (false). */
    public void setSlideOnFling(boolean slideOnFling) {
        // The old helper is detached first, since the library refuses to attach a second fling
        // listener to a list that already has one.
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** Start at the first item even when the adapter loops. */
    public void setCenterFromZero(boolean centerFromZero) {
        // Read only in setAdapter, so it must be set before the adapter to have any effect.
        this.centerFromZero = centerFromZero;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Resetting the reported position makes the new adapter's first settled item reach the
        // listeners even if its number equals the old one.
        currentPosition = NO_POSITION;
        if (adapter instanceof InfiniteScrollAdapter && !centerFromZero) {
            // The start position is a multiple of the real item count near the middle of the
            // range, so the list opens on the first real item with room to scroll both ways.
            scrollToPosition(((InfiniteScrollAdapter) adapter).getStartPosition());
        }
    }

    /** The adapter position of the centred item. */
    public int getCurrentItem() {
        // The snap helper picks the child nearest the centre. It is null when no child is laid
        // out.
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return getChildAdapterPosition(snapView);
        }
        // With nothing laid out, this falls back to the last reported position, or 0 if none has
        // been reported.
        return currentPosition == NO_POSITION ? 0 : currentPosition;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the item's centre onto the list's centre. Example: box 0..1080 and view
                // 1200..1800 give 540 − 1500 = −960 px.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // The first child's width or height stands in for one item's size. It is at least
                // 1 to avoid dividing by zero, and 1 when there are no children.
                int itemSize = getChildCount() > 0 ? Math.max(1, layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL
                        ? getChildAt(0).getWidth() : getChildAt(0).getHeight()) : 1;
                // Example with 300 ms and items 600 px wide: dx 600 gives 300 ms, dx 1200 gives
                // 600 ms, and anything over 1800 px is capped at 900 ms. The result is never below
                // 1.
                return Math.max(1, Math.min(itemTransitionTimeMillis * Math.abs(dx) / itemSize, itemTransitionTimeMillis * 3));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Room before the first and after the last item, so that each of them can be centred.
            View child = getChildAt(0);
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Example: a width of 1080 and a child of 800 give 140 px on each side, which puts
                // a start-aligned item exactly in the centre.
                int padding = Math.max(0, (getWidth() - child.getWidth()) / 2);
                // Padding is set only when it differs, because setPadding requests another layout
                // and would otherwise loop.
                if (padding != getPaddingLeft() || padding != getPaddingRight()) {
                    setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                }
            } else {
                int padding = Math.max(0, (getHeight() - child.getHeight()) / 2);
                if (padding != getPaddingTop() || padding != getPaddingBottom()) {
                    setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
                }
            }
        }
        // Children may have moved in this layout, so the transformation is redone.
        applyItemTransformation();
        // Once items are laid out but not yet reported, the first report is posted so it runs
        // after this layout pass has finished. Later calls return early because currentPosition is
        // then set.
        if (currentPosition == NO_POSITION && getAdapter() != null && getAdapter().getItemCount() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyCurrentItemChanged();
                }
            });
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        // The centre of the whole view is used. The padding is symmetric, so this is also the
        // centre of the padded area.
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float size = horizontal ? child.getWidth() : child.getHeight();
            // The distance from the centre in item sizes. Example: width 1080 gives a centre of
            // 540; a child at 940..1740 (800 wide) gives (1340 − 540) / 800 = 1.0. A zero size
            // gives 0 instead of dividing by zero.
            float position = size == 0 ? 0 : (childCenter - center) / size;
            itemTransformer.transformItem(child, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged() {
        // An empty or missing adapter produces no report.
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        int position = getCurrentItem();
        // The same position is not reported twice in a row.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onItemChanged(holder, position);
        }
    }
}
