/*
 * Inflates one child per entry into the ViewFlipper and advances them on a main-thread timer.
 * startPlaying posts a runnable that calls showNext every INTERVAL ms and reposts itself while
 * playing is on and more than one child exists. setDatas and setCustomViewLayoutRes rebuild every
 * child from the stored list. stopPlaying or detaching removes the pending callback.
 */
package com.lannevo.gamecommunity.ui.share.view.textbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lannevo.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows its entries one after another, each sliding up out as the next slides
 * in. Each entry is shown in the item layout (setCustomViewLayoutRes), whose tvSymbol, tvPrice
 * and tvChange get the entry's texts.
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private int itemLayoutRes = R.layout.include_recommend_textbanner;
    private final List<TextBannerItem> items = new ArrayList<>();
    private boolean playing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The runnable stops reposting once playing is off or fewer than two children remain;
            // showNext wraps from the last child back to the first.
            if (playing && getChildCount() > 1) {
                showNext();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The incoming entry starts one own height below and slides into place, while the outgoing
        // one moves one height up.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setCustomViewLayoutRes(int layoutRes) {
        this.itemLayoutRes = layoutRes;
        build();
    }

    public void setDatas(List<? extends TextBannerItem> datas) {
        items.clear();
        if (datas != null) {
            // Copies the entries, so later changes to the caller's list are not shown.
            items.addAll(datas);
        }
        build();
        // Restarts the timer, so the first flip after new data waits a full interval.
        if (playing) {
            startPlaying();
        }
    }

    private void build() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TextBannerItem item : items) {
            // Inflating against this parent without attaching gives each row the flipper's layout
            // params.
            View view = inflater.inflate(itemLayoutRes, this, false);
            setText(view, R.id.tvSymbol, item.getSymbol());
            setText(view, R.id.tvPrice, item.getPriceText());
            setText(view, R.id.tvChange, item.getChangeText());
            addView(view);
        }
    }

    private static void setText(View view, int id, String text) {
        View child = view.findViewById(id);
        // Ids missing from the layout, or not TextViews, are skipped silently.
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    public void startPlaying() {
        playing = true;
        // Removing first keeps repeated calls from starting a second chain of posts, which would
        // flip twice as often.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopPlaying() {
        playing = false;
        handler.removeCallbacks(next);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the callback is removed; playing stays true, so setDatas or startPlaying resumes
        // the timer.
        handler.removeCallbacks(next);
    }
}
