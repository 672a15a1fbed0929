/*
 * Connects a CommunityFragment to its inflated layout by finding each required view by id,
 * assigning it to the fragment's field and routing clicks on eight of those views to the
 * fragment's single onClick method. The constructor does all the binding at once, and unbind
 * reverses it by clearing the fragment fields and detaching every listener. The eight clickable
 * views are also held in private fields so unbind can reach them; four of them (flTop, tvBack,
 * toolbar, rlWiki) are bound only for clicks and never stored on the fragment. unbind may run only
 * once; a second call throws.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.behavior.AppBarLayoutNoFling;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.share.view.tumblr.TumblrRelativeLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunityFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a null value is what marks the
     * bindings as already cleared.
     */
    private CommunityFragment target;

    /**
     * Each view that gets a click listener is kept here only so unbind can remove that listener
     * later.
     */
    private View viewTvWiki;
    private View viewTvDownload;
    private View viewRlDown;
    private View viewFlExpand;
    private View viewFlTop;
    private View viewTvBack;
    private View viewToolbar;
    private View viewRlWiki;

    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing from source or the
        // view is not of the requested class; the quoted text only names the field in that error
        // message.
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayoutNoFling.class);
        target.tumblrLayout = Utils.findRequiredViewAsType(source, R.id.tumblrLayout, "field 'tumblrLayout'", TumblrRelativeLayout.class);
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPostNumber = Utils.findRequiredViewAsType(source, R.id.tvPostNumber, "field 'tvPostNumber'", TextView.class);
        target.tvSmallPostNumber = Utils.findRequiredViewAsType(source, R.id.tvSmallPostNumber, "field 'tvSmallPostNumber'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvExpand = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand'");
        target.smallCardView = Utils.findRequiredView(source, R.id.smallCardView, "field 'smallCardView'");
        target.ivSmallLogo = Utils.findRequiredViewAsType(source, R.id.ivSmallLogo, "field 'ivSmallLogo'", ImageView.class);
        target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
        // The description names both the field and the click method, so a missing tvWiki reports
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.tvWiki, "field 'tvWiki' and method 'onClick'");
        // The view was already found above, so castView only checks and converts its type before
        // storing it on the fragment.
        target.tvWiki = Utils.castView(view, R.id.tvWiki, "field 'tvWiki'", TextView.class);
        viewTvWiki = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the main
        // thread has re-enabled clicks after the previous one, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view forwards to the same fragment method and passes itself as
                // the argument, so one handler serves all eight views.
                target.onClick(clicked);
            }
        });
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
        target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tvSummaryContent, "field 'tvSummaryContent'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.tvDownload, "field 'tvDownload' and method 'onClick'");
        target.tvDownload = Utils.castView(view, R.id.tvDownload, "field 'tvDownload'", TextView.class);
        viewTvDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDown, "field 'rlDown' and method 'onClick'");
        // rlDown is stored as a plain View, so no cast is needed.
        target.rlDown = view;
        viewRlDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.flExpand, "field 'flExpand' and method 'onClick'");
        target.flExpand = view;
        viewFlExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        // flTop is looked up only to attach the click handler; the error text therefore mentions
        // just the method.
        view = Utils.findRequiredView(source, R.id.flTop, "method 'onClick'");
        viewFlTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar, "method 'onClick'");
        viewToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWiki, "method 'onClick'");
        viewRlWiki = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for the clean-up below after the field is
        // cleared.
        CommunityFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the already-nulled listener
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every fragment field drops its references to the view hierarchy that is being
        // torn down.
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.tumblrLayout = null;
        target.space = null;
        target.ivBack = null;
        target.coverView = null;
        target.tvName = null;
        target.tvPostNumber = null;
        target.tvSmallPostNumber = null;
        target.ivLogo = null;
        target.tvExpand = null;
        target.smallCardView = null;
        target.ivSmallLogo = null;
        target.tvSmallTitle = null;
        target.tvWiki = null;
        target.tvSummary = null;
        target.tvSummaryContent = null;
        target.ivBackground = null;
        target.mViewPager = null;
        target.statusLayout = null;
        target.tvDownload = null;
        target.rlDown = null;
        target.flExpand = null;
        target.magicIndicator = null;

        // The listeners are anonymous classes that capture the fragment, so removing them breaks
        // the link from these views back to it.
        viewTvWiki.setOnClickListener(null);
        viewTvWiki = null;
        viewTvDownload.setOnClickListener(null);
        viewTvDownload = null;
        viewRlDown.setOnClickListener(null);
        viewRlDown = null;
        viewFlExpand.setOnClickListener(null);
        viewFlExpand = null;
        viewFlTop.setOnClickListener(null);
        viewFlTop = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewToolbar.setOnClickListener(null);
        viewToolbar = null;
        viewRlWiki.setOnClickListener(null);
        viewRlWiki = null;
    }
}
