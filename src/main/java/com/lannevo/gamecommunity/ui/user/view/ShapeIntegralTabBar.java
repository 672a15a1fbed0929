/*
 * Builds in code a horizontal bar of two tappable tabs, each a RelativeLayout with a centred
 * icon-and-text label, and swaps their background shapes to show which one is chosen. A click on
 * the unselected tab calls selectTab. selectTab tells the TabSelectListener first and then flips
 * the selected flags and backgrounds, with 0 meaning the left tab and 1 the right. The listener is
 * optional and can be set at any time, since every notification checks it for null.
 */
package com.lannevo.gamecommunity.ui.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

public class ShapeIntegralTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Kept so onClick can tell which tab was hit and selectTab can restyle both.
     */
    private View leftTab, rightTab;
    private TabSelectListener listener;

    /**
     * Both constructors end in initViews(), so the tabs exist before any selectTab call.
     */
    public ShapeIntegralTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIntegralTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // Both tabs use MATCH_PARENT width with weight 1, so the LinearLayout splits its width
        // equally between them.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(56.0F));
        RelativeLayout tab = new RelativeLayout(getContext());
        lp.gravity = Gravity.CENTER;
        lp.weight = 1;
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(getContext().getString(R.string.score_task));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_integral_task);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon is drawn at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        title.setCompoundDrawables(drawable, null, null, null);
        title.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(3.0F));
        // The left tab starts with the checked shape and the right with the unchecked one, but
        // neither is marked selected, so the first click on either tab still goes through
        // selectTab.
        tab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_left_check));
        title.setTextSize(16);
        // Both titles share one text color, so selection shows only through the tab backgrounds.
        title.setTextColor(Color.parseColor("#FF717781"));
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(title, tp);
        leftTab = tab;
        leftTab.setOnClickListener(this);

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(56.0F));
        RelativeLayout tab2 = new RelativeLayout(getContext());
        lp2.gravity = Gravity.CENTER;
        lp2.weight = 1;
        TextView title2 = new TextView(getContext());
        title2.setGravity(Gravity.CENTER);
        title2.setText(getContext().getString(R.string.score_detail));
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_integral_detail);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        title2.setCompoundDrawables(drawable2, null, null, null);
        title2.setCompoundDrawablePadding(DisplayUtils.dpToPxSystem(3.0F));
        tab2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_right_uncheck));
        title2.setTextSize(16);
        title2.setTextColor(Color.parseColor("#FF717781"));
        RelativeLayout.LayoutParams tp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab2.addView(title2, tp2);
        rightTab = tab2;
        rightTab.setOnClickListener(this);

        // Adding tab before tab2 puts the R.string.score_task tab on the left, matching index 0.
        addView(tab, lp);
        addView(tab2, lp2);
    }

    /**
     * Any position other than 0 selects the right tab and reports 1, so selectTab(5) behaves like
     * selectTab(1). It does not check the current state, so a direct call notifies the listener
     * again even if that tab is already selected.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                // The listener runs before the flags and backgrounds change, so inside
                // onTabSelected both tabs still show the old selection.
                if (listener != null) {
                    listener.onTabSelected(0);
                }
                leftTab.setSelected(true);
                leftTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_left_check));
                rightTab.setSelected(false);
                rightTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_right_uncheck));
                break;

            default:
                if (listener != null) {
                    listener.onTabSelected(1);
                }
                leftTab.setSelected(false);
                leftTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_left_uncheck));
                rightTab.setSelected(true);
                rightTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_integral_right_check));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A click on the tab already selected is ignored, so the listener fires only on a change.
        // After selectTab(1), for example, tapping the right tab does nothing and tapping the left
        // calls selectTab(0).
        if (view == leftTab && !leftTab.isSelected()) {
            selectTab(0);
        } else if (view == rightTab && !rightTab.isSelected()) {
            selectTab(1);
        }
    }

    /**
     * Null is accepted and simply stops notifications.
     */
    public void setOnTabClickListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Gets 0 for the left tab and 1 for the right, both from selectTab.
     */
    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}
