/*
 * Binds MoreReplyActivity's view fields to the views in a layout by id and routes taps on etLink
 * to the activity's onClick. The constructor fills every field and attaches a debouncing listener.
 * unbind nulls the fields and detaches that listener, and it can run only once per binding.
 */
package com.lannevo.gamecommunity.ui.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.scrolllayout.ScrollLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreReplyActivity_ViewBinding implements Unbinder {
    private MoreReplyActivity target;

    /**
     * The etLink view is kept so that unbind can remove the click listener it attached.
     */
    private View etLinkView;

    public MoreReplyActivity_ViewBinding(final MoreReplyActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredView throws when the id is missing from the layout, so each of
        // these views must exist.
        target.actionbar = Utils.findRequiredView(source, R.id.action_bar, "field 'actionbar'");
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        target.rlLike = Utils.findRequiredView(source, R.id.rlLike, "field 'rlLike'");
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.etLink, "method 'onClick'");
        etLinkView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // being handled, so rapid taps do not open several reply dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MoreReplyActivity target = this.target;
        // Clearing target first makes a second unbind fail instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.space = null;
        target.ivBack = null;
        target.mScrollLayout = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tvLike = null;
        target.tvShare = null;
        target.rlLike = null;
        target.ivLike = null;
        target.lottie = null;

        // Detaching the listener ends the reference that the anonymous click class holds to the
        // activity.
        etLinkView.setOnClickListener(null);
        etLinkView = null;
    }
}
