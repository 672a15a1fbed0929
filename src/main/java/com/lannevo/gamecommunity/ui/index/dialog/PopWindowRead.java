/*
 * Shows a wrap-content popup holding one reward tip text, built from the popwindow_read layout.
 * The constructor inflates and binds the layout before anything else, so setRewardText and
 * setRewardTipStyle can use tvRewardTip straight away. setRewardTipStyle flips the tip's
 * background and end margin between a left and a reversed look.
 */
package com.lannevo.gamecommunity.ui.index.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

public class PopWindowRead extends PopupWindow {

    @BindView(R.id.tvRewardTip)
    TextView tvRewardTip;

    public PopWindowRead(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_read, null, false);
        setContentView(contentView);
        // Binding must follow setContentView's inflated view; the setters below dereference
        // tvRewardTip, which is null until this runs.
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应外部点击事件
        this.setOutsideTouchable(false);
        // With no background drawable the popup draws only the layout's own backgrounds.
        this.setBackgroundDrawable(null);
        setAnimationStyle(R.style.DialogScaleInFadeOut);
    }

    public void setRewardText(String text) {
        tvRewardTip.setText(text);
    }

    /**
     * true gives bg_article_left with no end margin; false gives the reversed drawable and a 15dp
     * end margin. The cast requires the tip's parent to be a FrameLayout.
     */
    public void setRewardTipStyle(boolean left) {
        if (left) {
            tvRewardTip.setBackgroundResource(R.drawable.bg_article_left);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvRewardTip.getLayoutParams();
            lp.setMarginEnd(0);
            tvRewardTip.setLayoutParams(lp);
        }
        else {
            tvRewardTip.setBackgroundResource(R.drawable.bg_article_left_reverse);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvRewardTip.getLayoutParams();
            lp.setMarginEnd(DisplayUtils.dpToPxSystem(15.0F));
            tvRewardTip.setLayoutParams(lp);
        }
    }
}
