/*
 * Works as both an item decoration and a touch listener on one RecyclerView. getItemOffsets leaves
 * a gap above the first row of each section, and onDrawOver paints the header views into those
 * gaps and pins the first visible row's header to the top. The touch side matches single taps
 * against where the headers were drawn. Header holders are built and bound once per header id and
 * kept until resetHeaders(). The rectangles from the last frame are shared between drawing and
 * tapping.
 */
package com.lannevo.gamecommunity.ui.share.view.decoration.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the section headers of a StickyHeaderAdapter above the first row of each section, the
 * current section's header pinned to the top of the list, and reports taps on a header.
 */
public class SectionAdapter extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    private final StickyHeaderAdapter adapter;
    /**
     * Holds one bound holder per header id. bindHeader runs only with the first position met for
     * that id, so changed data shows only after resetHeaders().
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    /** The list width each header was last measured for. */
    private final Map<Long, Integer> measuredWidths = new HashMap<>();
    /** Where each header was drawn last, by the position of the row it belongs to. */
    private final Map<Integer, Rect> drawnHeaders = new HashMap<>();
    private OnSectionClickListener sectionClickListener;
    /**
     * Built on the first intercepted event, from the list's context.
     */
    private GestureDetector gestureDetector;

    public SectionAdapter(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnSectionClickListener(OnSectionClickListener listener) {
        this.sectionClickListener = listener;
    }

    /** Forgets the built headers, so they are built and bound again from the current data. */
    public void resetHeaders() {
        headers.clear();
        measuredWidths.clear();
        drawnHeaders.clear();
    }

    private boolean isFirstOfSection(int position) {
        // Sections are runs of equal header ids. Two runs with the same id that are not next to
        // each other count as separate sections but share one header view.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.createHeader(parent);
            adapter.bindHeader(holder, position);
            headers.put(headerId, holder);
        }
        View header = holder.itemView;
        // Measured again whenever the list's width has changed (it is 0 before the first layout).
        Integer measuredWidth = measuredWidths.get(headerId);
        if (measuredWidth == null || measuredWidth != parent.getWidth()) {
            measuredWidths.put(headerId, parent.getWidth());
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A header without layout params fills the list's width less its side padding and
            // takes the height it needs.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            header.measure(childWidth, childHeight);
            // Laid out at 0,0 so onDrawOver can place it with a canvas translation alone.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The gap above a section's first row equals the header's height, so the row is pushed
        // down to make room for the header drawn over it.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() && isFirstOfSection(position)) {
            outRect.top = getHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Cleared each frame, so a tap only hits headers as they were last drawn.
        drawnHeaders.clear();
        int count = parent.getChildCount();
        long previousHeaderId = -1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount()) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // Rows after the first are skipped until one starts a new section. The first visible
            // row always gets a header, even in the middle of a section, and that one is the
            // pinned header.
            if (i != 0 && headerId == previousHeaderId) {
                continue;
            }
            if (i != 0 && !isFirstOfSection(position)) {
                previousHeaderId = headerId;
                continue;
            }
            previousHeaderId = headerId;
            View header = getHeaderView(parent, position);
            int left = parent.getPaddingLeft();
            // A row still in view gets its header just above it. For the first row scrolled past
            // the top, the max pins the header at the top padding.
            int top = Math.max(parent.getPaddingTop(), (int) child.getY() - header.getHeight());
            if (i == 0) {
                // The pinned header is pushed up by the next section's first row.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < state.getItemCount()
                            && adapter.getHeaderId(nextPosition) != headerId) {
                        int nextTop = (int) next.getY() - getHeaderView(parent, nextPosition).getHeight();
                        if (nextTop < top + header.getHeight()) {
                            // For example, a 40 px header at top 0 with the next section's row at
                            // y 60 gives nextTop 20, which is under 0 + 40, so top becomes -20 and
                            // half the pinned header is pushed off.
                            top = nextTop - header.getHeight();
                        }
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            // The key is the row's position, so for the pinned header it is the first visible row,
            // not necessarily the section's first row.
            drawnHeaders.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    for (Map.Entry<Integer, Rect> entry : drawnHeaders.entrySet()) {
                        // The rects are in list coordinates, the same ones the touch events carry.
                        if (entry.getValue().contains((int) event.getX(), (int) event.getY())) {
                            if (sectionClickListener != null) {
                                sectionClickListener.onSectionClick(entry.getKey());
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // The detector's answer is returned, and onSingleTapUp answers true only for a tap inside
        // a drawn header, so that tap is claimed here.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
