/*
 * Wraps another adapter. When looping, it reports Integer.MAX_VALUE items and maps each list
 * position onto the wrapped adapter with a modulo, so the items repeat. Binding, view types and
 * holder lifecycle calls are forwarded to the wrapped adapter, with positions mapped where they
 * take one. Any change in the wrapped data notifies the whole list and jumps the attached list
 * back to the start position. Auto play posts a runnable on the main looper that smooth-scrolls a
 * DiscreteScrollView one item forward and re-posts itself while enabled.
 */
package com.lannevo.gamecommunity.ui.share.view.discretescrollview;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps an adapter so that its items repeat without end in both directions. Positions given to
 * and by the list are wrapped positions; getRealPosition maps them back to the wrapped adapter's.
 * It can also turn the pages by itself (auto play).
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Milliseconds before the first auto-play step and between later ones.
     */
    private static final int AUTO_PLAY_DELAY = 3000;

    private final RecyclerView.Adapter<T> wrapped;
    private boolean infinite = true;
    private boolean autoPlay;
    /**
     * Set on attach and cleared on detach. While it is null, data changes cause no scroll and auto
     * play does not move.
     */
    private RecyclerView recyclerView;
    /**
     * The main looper makes the auto-play steps run on the UI thread, where scrolling views is
     * allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // A step happens only inside a DiscreteScrollView with at least two real items.
            // Otherwise the runnable just keeps rescheduling itself.
            if (autoPlay && recyclerView instanceof DiscreteScrollView && getRealItemCount() > 1) {
                DiscreteScrollView scrollView = (DiscreteScrollView) recyclerView;
                scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
            }
            if (autoPlay) {
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    /**
     * The only way to create one, since the constructor is private.
     */
    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        // Every kind of change is turned into a full refresh and a jump back to the start. The
        // wrapped adapter's ranges do not map to single positions in the repeated list, and the
        // current item returns to real position 0.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(getStartPosition());
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        // Only the item count changes here; the list is not moved to a new start position.
        notifyDataSetChanged();
    }

    /** Auto play: the next page every few seconds while the list is shown. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Any pending step is removed first, so repeated calls never queue two runnables.
        handler.removeCallbacks(nextPage);
        if (autoPlay) {
            handler.postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        setAutoPlay(enabled);
    }

    private int getRealItemCount() {
        return wrapped.getItemCount();
    }

    private boolean isLooping() {
        // Looping needs both the flag and at least two items. With zero or one item, the plain
        // count is used.
        return infinite && getRealItemCount() > 1;
    }

    /** The wrapped position the list starts at: a middle one when looping, so both ways are open. */
    int getStartPosition() {
        if (!isLooping()) {
            return 0;
        }
        // Example: Integer.MAX_VALUE / 2 is 1073741823. With 5 items, 1073741823 % 5 = 3, giving
        // 1073741820, which maps to real position 0.
        int middle = Integer.MAX_VALUE / 2;
        return middle - middle % getRealItemCount();
    }

    public int getRealPosition(int position) {
        int count = getRealItemCount();
        if (count == 0) {
            return 0;
        }
        // The second modulo keeps negative input in range: −1 with 5 items gives (−1 + 5) % 5 = 4.
        return ((position % count) + count) % count;
    }

    public int getCurrentRealPosition() {
        if (recyclerView instanceof DiscreteScrollView) {
            return getRealPosition(((DiscreteScrollView) recyclerView).getCurrentItem());
        }
        return 0;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        wrapped.onBindViewHolder(holder, getRealPosition(position), payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // In looping mode the list sees the largest int as its count.
        return isLooping() ? Integer.MAX_VALUE : getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        // Detaching stops pending steps but leaves the autoPlay flag set. Attaching again does not
        // restart it until setAutoPlay is called.
        handler.removeCallbacks(nextPage);
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(T holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(T holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(T holder) {
        wrapped.onViewRecycled(holder);
    }
}
