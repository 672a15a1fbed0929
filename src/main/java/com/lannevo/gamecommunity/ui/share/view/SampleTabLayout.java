/*
 * A tab bar built from its inflated children. Each child gets equal weight, its index as tag and
 * this view as click listener. A click scales the tab and may send the user to login. It then
 * counts as a repeat on the same tab within 300ms (onTabLongPressed), a tap on the centre slot
 * when hasCenter is set (onTabReselected, selection kept), or a normal selection (onTabSelected).
 * With a centre slot, child indices and listener positions differ by one past the middle.
 * selectTab, showBadge and hideBadge take listener positions and convert them; selectTab also logs
 * an analytics event for each tab.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.util.Date;

public class SampleTabLayout extends LinearLayout implements View.OnClickListener {

    private static final Interpolator scaleInterpolator = new LinearInterpolator();
    private static final Interpolator rotateInterpolator = new LinearInterpolator();
    /**
     * Child index of the selected tab, matched against each child's index to set its selected
     * state.
     */
    private int selectedPosition;
    private TabSelectListener tabListener;
    /**
     * Updated only when a click is handled as a selection. Clicks at 0, 200 and 400ms on one tab
     * give a select, a long press, then a select again.
     */
    private long lastClickTime = 0;
    private RotateAnimation rotateAnimation;
    private ScaleAnimation scaleAnimation;
    /**
     * Set on every click that gets past the login check, including repeats and centre taps.
     */
    private int previousPosition;
    private boolean hasCenter;
    /**
     * Used to find the centre slot as maxChild / 2, while selectTab and adjustPosition use
     * getChildCount() / 2.
     */
    private int maxChild;

    public SampleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SampleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Weight 1 on every child gives each tab the same share of the row.
            childLayoutParams.weight = 1;
            child.setLayoutParams(childLayoutParams);
        }
    }

    public void setHasCenter(boolean hasCenter) {
        this.hasCenter = hasCenter;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Each layout request re-tags and re-binds the children, so tabs added later become
        // clickable without a separate call.
        refreshTabs();
    }

    public void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setClickable(true);
            child.setSelected(selectedPosition == i);
            child.setTag(i);
            child.setOnClickListener(this);
        }
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setMaxChild(int maxChild) {
        this.maxChild = maxChild;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, even one that is then sent to login.
        startScale(v);
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            if (ShareConfig.shareType == 0) {
                // With share type 0, tags 2 and 3 need a signed-in user. Without a user id the
                // login screen opens, and the selection and the listener are left alone.
                if ((tag == 3 || tag == 2) && TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
            }
            previousPosition = selectedPosition;
            selectedPosition = tag;
            long cTime = (new Date()).getTime();
            // For example, clicks at 1000ms and 1250ms on tab 1 report a long press; rotations are
            // not cleared and lastClickTime stays at 1000.
            if (cTime - lastClickTime < 300 && selectedPosition == previousPosition) {
                if (tabListener != null) {
                    tabListener.onTabLongPressed(tag);
                }
            } else {
                clearRotations();
                lastClickTime = cTime;
                // With maxChild 5 the centre slot is 2, so tags from 2 up take this branch.
                if (hasCenter && selectedPosition >= maxChild / 2) {
                    if (tabListener != null) {
                        if (selectedPosition == maxChild / 2) {
                            // Putting the previous selection back means no child changes its
                            // selected state on a centre tap.
                            selectedPosition = previousPosition;
                            tabListener.onTabReselected();
                        } else {
                            updateSelection();
                            // Past the middle, tags shift down by one so listener positions skip
                            // the centre; with 5 children, tag 3 reports 2.
                            if (selectedPosition > getChildCount() / 2) {
                                tabListener.onTabSelected(tag - 1);
                            } else {
                                tabListener.onTabSelected(tag);
                            }
                        }
                    }
                } else {
                    updateSelection();
                    if (tabListener != null) {
                        tabListener.onTabSelected(tag);
                    }
                }
            }
        }
    }

    /**
     * Starts an endless 250ms spin on the tab's ivTab icon; the next click handled as a selection,
     * or another animateTab call, stops it.
     */
    public void animateTab(final int position) {
        View child = getChildAt(position);
        View icon = child.findViewById(R.id.ivTab);
        startRotate(icon, position);
    }

    private void startRotate(View icon, int position) {
        if (icon != null) {
            cancelRotate(icon);
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(250);
            rotateAnimation.setInterpolator(rotateInterpolator);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            icon.startAnimation(rotateAnimation);
        }
    }

    public void clearRotations() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View icon = child.findViewById(R.id.ivTab);
            cancelRotate(icon);
        }
    }

    /**
     * Shrinks the view to 85% around its centre over 100ms; with no fill-after set, it returns to
     * full size when done.
     */
    private void startScale(View icon) {
        cancelScale(icon);
        scaleAnimation = new ScaleAnimation(1, 0.85f, 1, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(scaleInterpolator);
        icon.startAnimation(scaleAnimation);
    }

    /**
     * Cancels the one stored rotation, whichever view is passed, so only the latest spin is ever
     * tracked.
     */
    private void cancelRotate(View icon) {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    private void cancelScale(View icon) {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(selectedPosition == i);
        }
    }

    private int adjustPosition(int position) {
        // Maps a listener position to a child index: positions from childCount / 2 on move up by
        // one. For example, with 5 children, 3 → 4 and 2 → 3.
        return hasCenter ? (position >= getChildCount() / 2 ? position + 1 : position) : position;
    }

    /**
     * Takes a listener position, not a child index, and does nothing if that child has no tvBadge
     * view.
     */
    public void showBadge(int tabIndex) {
        if (tabIndex > getChildCount()) {
            return;
        }
        View child = getChildAt(adjustPosition(tabIndex));
        View tvBadge = child.findViewById(R.id.tvBadge);
        if (tvBadge != null) {
            tvBadge.setVisibility(View.VISIBLE);
        }
    }

    public void hideBadge(int tabIndex) {
        if (tabIndex > getChildCount()) {
            return;
        }
        View child = getChildAt(adjustPosition(tabIndex));
        View tvBadge = child.findViewById(R.id.tvBadge);
        if (tvBadge != null) {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a listener position and shifts it past the centre just as adjustPosition does. It logs
     * the event for the resulting child index and marks that child selected. The listener is not
     * notified and previousPosition does not change.
     */
    public void selectTab(int tabIndex) {
        if (tabIndex > getChildCount()) {
            return;
        }
        if (hasCenter) {
            if (tabIndex >= getChildCount() / 2) {
                tabIndex++;
            }
        }
        // Share type 1 maps child indices 0 to 3 to events; other types map 0 to 4 with an extra
        // event at 2. Any other index logs nothing.
        if (ShareConfig.shareType == 1) {
            switch (tabIndex) {
                case 0:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_find));
                    break;
                case 1:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_community));
                    break;
                case 2:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_game_library));
                    break;
                case 3:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_mine));
                    break;
                default:
                    break;
            }
        } else {
            switch (tabIndex) {
                case 0:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_find));
                    break;
                case 1:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_community));
                    break;
                case 2:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_mining));
                    break;
                case 3:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_game_library));
                    break;
                case 4:
                    EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_mine));
                    break;
                default:
                    break;
            }
        }
        // Kept as a child index so it matches the tags onClick compares against.
        selectedPosition = tabIndex;
        syncSelection();
    }

    private void syncSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(selectedPosition == i);
        }
    }


    public void setOnTabClickListener(final TabSelectListener listener) {
        tabListener = listener;
    }

    public interface TabSelectListener {
        void onTabReselected();

        void onTabSelected(int position);

        void onTabLongPressed(int position);
    }
}
