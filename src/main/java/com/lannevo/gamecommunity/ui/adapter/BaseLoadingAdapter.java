/*
 * Shows skeleton rows in a BaseQuickAdapter list until real data arrives. While the loading flag
 * is set, item rows are not bound. Instead, their empty leaf views get a placeholder-colored
 * background and a repeating alpha pulse whose start is staggered by position. Calling setNewData
 * clears the flag; from then on each bind first strips the painted background and cancels the
 * pulse, then binds normally. Header rows join the pulse only when headerLoading is on, while
 * empty and footer rows are bound normally in both phases. The painted background is kept in the
 * view's tag, which lets clearing tell painted views from views styled elsewhere.
 */
package com.lannevo.gamecommunity.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadingAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    //stagger item anim delay
    private long staggerDelay = 150;
    //anim duration
    private long animDuration = 300;
    /**
     * Curve for the pulse; the constructor sets AnticipateOvershootInterpolator as the default.
     */
    private Interpolator interpolator;
    //loading flag
    private boolean loading;

    /**
     * When true, the header layout pulses with the rows while loading and is reset once loaded;
     * when false the header is bound normally in both phases.
     */
    private boolean headerLoading;

    /**
     * Read on each pass of createPlaceholders' loop, possibly during construction before subclass
     * fields are set, so it must not depend on them.
     */
    public abstract int getPlaceholderCount();

    /**
     * Called once per placeholder row, possibly from the constructor before subclass fields are
     * initialized.
     */
    public abstract T createPlaceholderItem();

    public BaseLoadingAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        interpolator = new AnticipateOvershootInterpolator();
        // The list handed to super is replaced here; with null data the adapter starts with
        // getPlaceholderCount items, e.g. a count of 5 gives five skeleton rows.
        mData = data == null ? createPlaceholders() : data;
        // Set even when real data is supplied, so that data is still shown as skeleton until
        // setNewData is called.
        loading = true;
    }

    BaseLoadingAdapter(List<T> data) {
        // Passes layout id 0; BaseMultiItemLoadingAdapter supplies its layouts per view type
        // instead.
        this(0, data);
    }

    public void setHeaderLoading(boolean headerLoading)
    {
        this.headerLoading = headerLoading;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        // Example: a 400 ms duration gives a 200 ms stagger, so the leaves of row 3 start pulsing
        // 600 ms in.
        this.staggerDelay = animDuration / 2;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    protected List<T> createPlaceholders() {
        List<T> data = new ArrayList<T>();
        for (int i = 0; i < getPlaceholderCount(); i++) {
            data.add(createPlaceholderItem());
        }
        return data;
    }

    @Override
    public void setNewData(List<T> data) {
        // Cleared before the superclass call so any bind that follows already takes the loaded
        // branch.
        this.loading = false;
        super.setNewData(data);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Placeholder rows skip super.onBindViewHolder, so subclass bind code does not see
        // placeholder items while loading.
        if (loading) {
            switch (holder.getItemViewType()) {
                case HEADER_VIEW:
                    if (headerLoading) {
                        if (getHeaderLayoutCount() > 0) {
                            // The header is pulsed using its adapter position as the stagger index
                            // instead of being bound.
                            animateGroup(getHeaderLayout(), position, true);
                        }
                    }
                    else {
                        super.onBindViewHolder(holder, position);
                    }
                    break;
                case EMPTY_VIEW:
                case FOOTER_VIEW:
                    super.onBindViewHolder(holder, position);
                    break;
                default:
                    // Disabled while it is a skeleton; the loaded branch enables it again.
                    holder.itemView.setEnabled(false);
                    if (holder.itemView instanceof ViewGroup) {
                        animateGroup(((ViewGroup) holder.itemView), position, true);
                    } else {
                        // A single-view row uses the full duration per position rather than the
                        // stagger: row 2 with 300 ms starts at 600 ms.
                        long startDelay = position * animDuration;
                        applyPlaceholder(holder.itemView, startDelay);
                    }
                    break;
            }
        } else {
            // Recycled holders may still carry placeholder styling, so it is undone before the
            // normal bind below.
            switch (holder.getItemViewType()) {
                case EMPTY_VIEW:
                case FOOTER_VIEW:
                    break;
                case HEADER_VIEW:
                    if (headerLoading) {
                        if (getHeaderLayoutCount() > 0) {
                            resetGroup(getHeaderLayout());
                        }
                    }
                    break;
                default:
                    holder.itemView.setEnabled(true);
                    if (holder.itemView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) holder.itemView;
                        resetGroup(viewGroup);
                    } else {
                        clearPlaceholder(holder.itemView);
                    }
                    break;
            }
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Clears every leaf in the subtree, depth first.
     */
    private void resetGroup(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                resetGroup(((ViewGroup) child));
            } else {
                clearPlaceholder(child);
            }
        }
    }

    private void animateGroup(ViewGroup viewGroup, long index, boolean odd) {
        // The top-level call multiplies by the stagger, while nested groups add one stagger to the
        // parent's delay. With 150 ms, row 2 leaves start at 300 ms, leaves one group deeper at
        // 450, and two deeper at 600.
        long startDelay = (odd ? index * staggerDelay : index + staggerDelay);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                animateGroup(((ViewGroup) child), startDelay, false);
            } else {
                applyPlaceholder(child, startDelay);
            }
        }
    }

    private void applyPlaceholder(View view, long startDelay) {
        // Only empty, unstyled leaves are painted, but every leaf pulses. The tag holds the
        // painted drawable so clearPlaceholder removes only backgrounds set here.
        if (PlaceholderUtils.isPlaceholderView(view)) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPlaceHolder));
            view.setTag(view.getBackground());
        }
        startPlaceholderAnim(view, startDelay);
    }

    private void clearPlaceholder(View view) {
        // Views whose tag is not a Drawable keep their own background; only the running animation
        // is cancelled.
        if (view.getTag() instanceof Drawable) {
            view.setBackground(null);
            view.setTag(null);
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
    }

    private void startPlaceholderAnim(View view, long startDelay) {
        // Alpha runs from 0.65 to 1 and repeats until clearPlaceholder cancels it.
        Animation animation = new AlphaAnimation(0.65f, 1.0f);
        animation.setDuration(animDuration);
        animation.setInterpolator(interpolator);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(startDelay);
        view.setAnimation(animation);
        animation.start();
    }

    public void clearPlaceholders() {
        // Does nothing once loaded, so real data is never replaced by null here.
        if (loading) {
            setNewData(null);
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
